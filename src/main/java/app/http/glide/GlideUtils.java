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

import d.g.a.c_2;
import d.g.a.d_2;

import java.io.File;

/**
 * Static entry points that forward to c_2; the GlideRequests casts assume c_2 was set up to hand
 * out that request type, otherwise they throw ClassCastException.
 */
public final class GlideUtils {
  private GlideUtils() {
  }

  /**
   * Clears the shared state held by c_2 so tests can start again from scratch; not meant for
   * production code.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void tearDown() {
    c_2.d();
  }

  @NonNull
  public static c_2 getRequests(@NonNull final Context context) {
    return c_2.e(context);
  }

  @Nullable
  public static File getDiskCacheDirectory(@NonNull final Context context) {
    return c_2.k(context);
  }

  @Nullable
  public static File getNamedDiskCacheDirectory(@NonNull final Context context,
      @NonNull final String cacheName) {
    return c_2.l(context, cacheName);
  }

  /**
   * Must run before the first call that obtains c_2 for the builder's settings to take effect.
   */
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initialize(@NonNull final Context context,
      @NonNull final d_2 builder) {
    c_2.p(context, builder);
  }

  @Deprecated
  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void initializeWith(final c_2 glide) {
    c_2.q(glide);
  }

  @VisibleForTesting
  @SuppressLint("VisibleForTests")
  public static void clearAll() {
    c_2.x();
  }

  @NonNull
  @Deprecated
  public static GlideRequests getRequestsFor(@NonNull final Activity activity) {
    // Requests obtained here follow the lifecycle of the given activity, so loads stop when it is
    // destroyed.
    return (GlideRequests) c_2.B(activity);
  }

  @NonNull
  @Deprecated
  public static GlideRequests getRequestsFor(@NonNull final Fragment fragment) {
    return (GlideRequests) c_2.C(fragment);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final Context context) {
    return (GlideRequests) c_2.D(context);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final View view) {
    return (GlideRequests) c_2.E(view);
  }

  /**
   * Named differently because an overload taking the support Fragment would clash in readability
   * with the framework Fragment overload above.
   */
  @NonNull
  public static GlideRequests getRequestsFor2(@NonNull final androidx.fragment.app.Fragment view) {
    return (GlideRequests) c_2.F(view);
  }

  @NonNull
  public static GlideRequests getRequestsFor(@NonNull final FragmentActivity view) {
    return (GlideRequests) c_2.G(view);
  }
}
