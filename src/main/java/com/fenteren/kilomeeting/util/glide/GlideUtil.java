/*
 * Each init() returns a fresh builder, so one chain never leaks settings into another.
 * bitmapTransform and applyDefault collect into options, which is applied only in into, so their
 * order relative to load does not matter. thumbnail changes the request itself and so must come
 * after load.
 */
package com.fenteren.kilomeeting.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.fenteren.kilomeeting.R;

/**
 * A chained image load over Glide: init().load(...)[.bitmapTransform/.thumbnail/.applyDefault].into(view).
 */
public class GlideUtil {
    private RequestBuilder<Drawable> request;
    private RequestOptions options = new RequestOptions();

    public static GlideUtil init() {
        return new GlideUtil();
    }

    public GlideUtil load(Context context, Object model) {
        // Glide.with ties the load to the lifecycle of the given context.
        request = Glide.with(context).load(model);
        return this;
    }

    public GlideUtil bitmapTransform(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }

    /**
     * Shows the resource, with the same transformation, while the image loads or when it fails.
     */
    public GlideUtil thumbnail(Context context, int resId, Transformation<Bitmap> transformation) {
        // The placeholder is a separate request for the resource with its own transformation,
        // independent of the main request's options.
        RequestBuilder<Drawable> placeholder = Glide.with(context).load(resId).apply(RequestOptions.bitmapTransform(transformation));
        request = request.thumbnail(placeholder).error(placeholder);
        return this;
    }

    /**
     * The default avatar while loading and when the image fails.
     */
    public GlideUtil applyDefault() {
        options = options.placeholder(R.mipmap.pic_def_1avatar).error(R.mipmap.pic_def_1avatar);
        return this;
    }

    public void into(ImageView imageView) {
        // load must have been called first; otherwise request is null here.
        request.apply(options).into(imageView);
    }
}
