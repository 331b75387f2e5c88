/*
 * Stand-in for the dialog library com.qmai.dialoglib, which no registry here serves: a Dialog built
 * from a layout by a Builder, with the setters this app chains.
 */
package com.qmai.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int layoutId;
        private boolean cancelable = true;
        private int gravity = -1;
        private float dimAmount = 0.5f;
        private boolean transparentBackground;
        private boolean fullScreen;
        private boolean existDialogLined;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private OnInitListener onInitListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Whether Back and a touch outside close the dialog. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** How dark the screen behind gets, 0 to 1. */
        public Builder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /** true: the window itself is transparent, so only the layout's own background shows. */
        public Builder setBackgroundDrawable(boolean transparent) {
            this.transparentBackground = transparent;
            return this;
        }

        /** true: the dialog's window hides the status bar. */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        /** true: touches outside the dialog still reach the screen below it. */
        public Builder setExistDialogLined(boolean existDialogLined) {
            this.existDialogLined = existDialogLined;
            return this;
        }

        public Builder setLayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setOnInitListener(OnInitListener onInitListener) {
            this.onInitListener = onInitListener;
            return this;
        }

        /**
         * Inflates the layout, runs the init listener and shows the dialog.
         */
        public CustomDialog build() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            dialog.setCancelable(cancelable);
            Window window = dialog.getWindow();
            window.setLayout(width, height);
            window.setDimAmount(dimAmount);
            if (gravity != -1) {
                window.setGravity(gravity);
            }
            if (transparentBackground) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (existDialogLined) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
            if (onInitListener != null) {
                onInitListener.init(dialog);
            }
            dialog.show();
            return dialog;
        }

        public interface OnInitListener {
            void init(CustomDialog dialog);
        }
    }
}
