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
 * Glide transformation: rounded corners, or a circle.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final boolean circle;
    private final RoundedCornersUtil util;

    public RoundedCornersTransformation(Context context, boolean circle) {
        this.circle = circle;
        this.util = new RoundedCornersUtil(context, circle);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return util.transform(toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).circle == circle;
    }

    @Override
    public int hashCode() {
        return circle ? 1 : 0;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedCornersTransformation" + circle).getBytes(StandardCharsets.UTF_8));
    }
}
