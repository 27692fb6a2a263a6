package app.http.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options type GlideRequests keeps, in the shape Glide's annotation processor
 * generates.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
}
