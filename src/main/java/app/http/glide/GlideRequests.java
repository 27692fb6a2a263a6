/*
 * Narrows Glide's RequestManager so that requests it starts are typed as GlideRequest and options
 * it stores are GlideRequestOptions. The as override builds GlideRequest objects directly. The
 * as*, download and load overrides call the superclass, which creates its builders through that
 * override, and then cast the result. Default listener and option methods also delegate to the
 * superclass and cast its return back to GlideRequests, so chained calls keep the narrower type.
 */
package app.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * 一个 GLide 模块封装的请求管理器
 */

public class GlideRequests extends RequestManager {

    /**
     * All arguments go straight to RequestManager; lifecycle and treeNode tie this manager's
     * requests to the host's lifecycle.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 修改一个请求配置
     */
    @Override
    public void setRequestOptions(@NonNull RequestOptions options) {
        // Options that are not already a GlideRequestOptions are first passed through apply() on a
        // fresh GlideRequestOptions, so the superclass only ever stores that subclass. Matching
        // instances go through unchanged.
        super.setRequestOptions(!(options instanceof GlideRequestOptions)
                ? new GlideRequestOptions().apply(options)
                : options);
    }

    /**
     * 增加一个请求监听
     */
    @NonNull
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // The superclass returns this same manager, so the cast holds and callers can keep
        // chaining GlideRequests methods.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    /**
     * 应用一个请求配置
     */
    @NonNull
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions options) {
        // Synchronized like the superclass method; the options are merged into the current
        // defaults, whereas setDefaultRequestOptions replaces them.
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Builds the request from the glide and context fields inherited from RequestManager.
        // Because the superclass's typed helpers route through this method, their results really
        // are GlideRequest instances, which makes every downcast below valid.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // Example: asBitmap resolves to as(Bitmap.class) with bitmap decode options applied, so
        // the object returned is the GlideRequest created by the override above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Starts from the GlideRequest<File> that downloadOnly builds and sets the given model on
        // it; the annotation allows a null model.
        return (GlideRequest<File>) super.download(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        // Downloads into the disk cache and yields a File, so the result type is
        // GlideRequest<File> rather than Drawable.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
        // The Integer is read as a drawable or raw resource id, as the annotations mark.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Marked @Deprecated to match the superclass overload it overrides; the URL is still
        // passed through unchanged.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * Same rule as applyDefaultRequestOptions: the cast is valid only while the superclass returns this GlideRequests.
     */
    @NonNull
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            @NonNull RequestOptions toAdd) {
        return (GlideRequests) super.setDefaultRequestOptions(toAdd);
    }
}
