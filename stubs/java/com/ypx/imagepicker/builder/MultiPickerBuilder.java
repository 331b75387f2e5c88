/*
 * Stand-in for com.ypx.imagepicker (see ImagePicker): the picker's options, then crop(...) runs it.
 * The camera entry, the minimum crop margin and the crop style belong to the picker's own screens,
 * which the system picker replaces; they change nothing here.
 */
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;

public class MultiPickerBuilder {
    private static final String FRAGMENT_TAG = "image_picker";
    private final IPickerPresenter presenter;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private boolean cropSaveInDCIM;
    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private boolean cropAsCircle;
    private int cropGapBackgroundColor;

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    /** true: the crop is saved in the public pictures folder; false: in the app's cache. */
    public MultiPickerBuilder cropSaveInDCIM(boolean cropSaveInDCIM) {
        this.cropSaveInDCIM = cropSaveInDCIM;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    /** The crop keeps the circle inside the crop rectangle. */
    public MultiPickerBuilder cropAsCircle() {
        this.cropAsCircle = true;
        return this;
    }

    public MultiPickerBuilder cropStyle(int cropStyle) {
        return this;
    }

    /** The colour outside the circle of a circular crop. */
    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        this.cropGapBackgroundColor = color;
        return this;
    }

    /**
     * Lets the user pick one image, crops it and hands it to the listener.
     */
    @SuppressWarnings("deprecation")
    public void crop(Activity activity, OnImagePickCompleteListener2 listener) {
        android.app.FragmentManager manager = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.builder = this;
        fragment.listener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType mimeType : mimeTypes) {
            types[i++] = mimeType.type;
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        fragment.startActivityForResult(intent, PickFragment.PICK);
    }

    /** Centre crop of the image to the ratio, as a circle when asked, written as PNG. */
    File cropToFile(Activity activity, Uri uri) throws Exception {
        Bitmap source;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        }
        if (source == null) {
            throw new IllegalArgumentException("not an image: " + uri);
        }
        // The crop area is fixed here: the largest region of the set ratio, centred in the image.
        // For example, a 4000x3000 image at 1:1 gives height 4000, which is more than 3000, so the
        // crop becomes 3000x3000 from left 500, top 0. The picker library's own crop screen
        // instead lets the user move and scale the crop before it is saved.
        int width = source.getWidth();
        int height = width * cropRatioY / cropRatioX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * cropRatioX / cropRatioY;
        }
        int left = (source.getWidth() - width) / 2;
        int top = (source.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Rect from = new Rect(left, top, left + width, top + height);
        Rect to = new Rect(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (cropAsCircle) {
            canvas.drawColor(cropGapBackgroundColor);
            Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circle);
            circleCanvas.drawOval(new RectF(to), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            circleCanvas.drawBitmap(source, from, to, paint);
            canvas.drawBitmap(circle, 0, 0, null);
        } else {
            canvas.drawBitmap(source, from, to, paint);
        }
        File dir = cropSaveInDCIM
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                : activity.getCacheDir();
        dir.mkdirs();
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A fragment without a view that receives the system picker's answer. */
    @SuppressWarnings("deprecation")
    public static class PickFragment extends Fragment {
        static final int PICK = 3;
        MultiPickerBuilder builder;
        OnImagePickCompleteListener2 listener;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != PICK || listener == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                listener.onPickFailed(PickerError.CANCEL);
                return;
            }
            try {
                File file = builder.cropToFile(getActivity(), data.getData());
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(new ImageItem(data.getData().toString(), file.getAbsolutePath()));
                listener.onImagePickComplete(items);
            } catch (Exception e) {
                builder.presenter.tip(getActivity(), e.getMessage());
                listener.onPickFailed(PickerError.CROP_ERROR);
            }
        }
    }
}
