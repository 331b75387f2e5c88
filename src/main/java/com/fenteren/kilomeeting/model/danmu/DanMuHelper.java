/*
 * A helper is created with a context and then given its target view through add. Each addDanMu
 * call builds one horizontal row in code and hands it to that view. release frees the view and
 * drops it. Before add, or after release, addDanMu does nothing.
 */
package com.fenteren.kilomeeting.model.danmu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anbetter.danmuku.DanMuView;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.util.glide.GlideUtil;
import com.fenteren.kilomeeting.util.glide.RoundedCornersTransformation;

/**
 * Builds floating comments (avatar and text) and hands them to the danmaku view.
 */
public class DanMuHelper {
    private final Context context;
    private DanMuView danMuView;

    public DanMuHelper(Context context) {
        this.context = context;
    }

    public void add(DanMuView danMuView) {
        this.danMuView = danMuView;
    }

    /**
     * Shows one comment; with showAvatar the sender's avatar goes before the text.
     */
    public void addDanMu(DanmakuEntity entity, boolean showAvatar) {
        if (danMuView == null) {
            return;
        }
        LinearLayout item = new LinearLayout(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 32 dp to pixels: at density 3.0 the avatar is 96 by 96 px.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        if (showAvatar) {
            ImageView avatar = new ImageView(context);
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, true);
            // The default avatar, cropped the same way, shows while the image loads and if the
            // load fails.
            GlideUtil.init().load(context, entity.getAvatar())
                    .bitmapTransform(transformation)
                    .thumbnail(context, R.mipmap.pic_def_1avatar, transformation)
                    .into(avatar);
        }
        TextView text = new TextView(context);
        // Name and text are joined with nothing between them, so any separator must already be
        // part of one of them.
        text.setText(entity.getName() + entity.getText());
        text.setTextColor(Color.WHITE);
        // The one-argument setTextSize uses scaled pixels, so this is 20 sp.
        text.setTextSize(20);
        item.addView(text);
        danMuView.add(item);
    }

    public void release() {
        if (danMuView != null) {
            danMuView.release();
            // Clearing the field turns later addDanMu and release calls into no-ops until add is
            // called again.
            danMuView = null;
        }
    }
}
