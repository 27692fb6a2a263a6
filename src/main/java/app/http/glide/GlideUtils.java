package app.http.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points that forward to Glide; the GlideRequests casts assume Glide was set up to hand
 * out that request type, otherwise they throw ClassCastException.
 */
public final class GlideUtils {
  private GlideUtils() {
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void enableHardwareBitmaps() {
    Glide.enableHardwareBitmaps();
  }

  @NonNull
  public static Glide get(@NonNull final Context context) {
    return Glide.get(context);
  }

  @Nullable
  public static File getDiskCacheDirectory(@NonNull final Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  @Nullable
  public static File getNamedDiskCacheDirectory(@NonNull final Context context,
      @NonNull final String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * Must run before the first call that obtains Glide for the builder's settings to take effect.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initialize(@NonNull final Context context,
      @NonNull final GlideBuilder builder) {
    Glide.init(context, builder);
  }

  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initializeWith(final Glide glide) {
    Glide.init(glide);
  }

  /**
   * Clears the shared state held by Glide so tests can start again from scratch; not meant for
   * production code.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    Glide.tearDown();
  }

  @NonNull
  @Deprecated
  public static GlideRequests getRequestsFor(@NonNull final Activity activity) {
    // Requests obtained here follow the lifecycle of the given activity, so loads stop when it is
    // destroyed.
    return (GlideRequests) Glide.with(activity);
  }

  @NonNull
  @Deprecated
  public static GlideRequests getRequestsFor(@NonNull final Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final Context context) {
    return (GlideRequests) Glide.with(context);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final View view) {
    return (GlideRequests) Glide.with(view);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final androidx.fragment.app.Fragment view) {
    return (GlideRequests) Glide.with(view);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final FragmentActivity view) {
    return (GlideRequests) Glide.with(view);
  }
}
