/*
 * Draws the source through a shader into a new ARGB bitmap of the requested size. The image is
 * scaled to cover the whole output, centred, and clipped by a rounded rectangle.
 */
package com.fenteren.kilomeeting.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Crops a bitmap to the given size (centre crop) and to a circle.
 */
public class RoundedCornersUtil {
    public RoundedCornersUtil(Context context, boolean circle) {
    }

    public Bitmap transform(Bitmap source, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The larger ratio makes the image cover both sides. For a 200x100 source into 100x100,
        // the scale is max(0.5, 1.0) = 1.0, and the width overflows by 100.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image by shifting it half the overflow: (100 - 200) / 2 = -50 px
        // horizontally, 0 vertically.
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // A radius of half the shorter side turns a square output into a circle and a non-square
        // one into a pill shape.
        float r = Math.min(width, height) / 2f;
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        return result;
    }
}
