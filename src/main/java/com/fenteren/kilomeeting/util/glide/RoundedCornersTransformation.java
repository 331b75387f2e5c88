/*
 * Adapts RoundedCornersUtil to Glide: transform passes the target size on and does not use the
 * pool. Every instance is equal to every other, hashes to 1 and writes the same fixed bytes into
 * the disk cache key. Glide therefore treats them all as one transformation and reuses cached
 * results across them.
 */
package com.fenteren.kilomeeting.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.fenteren.kilomeeting.util.RoundedCornersUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: a circle.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final RoundedCornersUtil util;

    public RoundedCornersTransformation(Context context, boolean circle) {
        this.util = new RoundedCornersUtil(context, circle);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Each call creates a new bitmap rather than taking one from the pool.
        return util.transform(toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // This key must change whenever the drawing in RoundedCornersUtil changes; otherwise
        // bitmaps cached under the old drawing are still served.
        messageDigest.update("RoundedCornersTransformation".getBytes(StandardCharsets.UTF_8));
    }
}
