/*
 * Floats avatar bubbles up from the bottom centre of this layout. addChristmas builds a vertical
 * container with a "!" label over a 30dp image, adds and measures it, and starts a Glide load into
 * the image. It then runs a 300 ms pop-in followed by a 3 s cubic Bézier flight to the top edge,
 * and removes the container when the flight ends. The layout size comes from onMeasure, and the
 * size of the latest container is kept in fields that getBezierAnimator reads. The view must
 * therefore be measured with a non-zero size before addChristmas is called.
 */
package com.fenteren.kilomeeting.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.util.RoundedCornersUtil;

import java.util.Random;

public class ChristmasView extends RelativeLayout {
    /**
     * Kept to create the child views and to start Glide loads.
     */
    private Context context;


    /**
     * Zero until the first onMeasure; random.nextInt in getBezierAnimator throws
     * IllegalArgumentException while width or height / 2 is zero.
     */
    private int width;//界面宽
    private int height;//界面高
    private Random random = new Random();
    /**
     * Overwritten by each addChristmas call, first with the image side and then with the measured
     * container size, which is what getBezierAnimator reads.
     */
    private int drawableWidth;
    private int drawableHeight;

    public ChristmasView(Context context) {
        this(context, null);
    }

    public ChristmasView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChristmasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void addChristmas(Object url) {

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        container.addView(textView);
        ImageView imageView = new ImageView(context);
        container.addView(imageView);
        textView.setText("!");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        // 头像边长
        int avatarSizeDp = 30;
        int drawableWidth = dpToPx(context, avatarSizeDp);
        int drawableHeight = drawableWidth;
        // Set to the image side for the moment; replaced just below by the full container size,
        // while the local variables keep the image side for Glide.
        this.drawableWidth = drawableWidth;
        this.drawableHeight = drawableHeight;

        // Not null here, because LinearLayout.addView gave the image default layout params.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = drawableWidth;
        layoutParams.height = drawableHeight;
        imageView.setLayoutParams(layoutParams);
        // Bottom-centre placement is only the first layout spot; setX and setY in the flight
        // animator move the container away from it.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        container.setLayoutParams(params);
        addView(container);

        // 动画使用整个容器的尺寸
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED gives the natural size at once, before any layout pass, so
        // the start point of the flight can be computed now.
        this.drawableWidth = container.getMeasuredWidth();
        this.drawableHeight = container.getMeasuredHeight();

        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .placeholder(R.mipmap.pic_def_1avatar)
                .fallback(R.mipmap.pic_def_1avatar)
                .error(R.mipmap.pic_def_1avatar)
                .override(drawableWidth)
                .priority(Priority.HIGH);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);//启用磁盘缓存

        Glide.with(context).load(url)
                .apply(requestOptions)
                .thumbnail()
                .into(new SimpleTarget<Drawable>() {




                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Set as the background rather than the image source, so the 30dp size
                        // from the layout params decides the size shown.
                        imageView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Builds a rounded bitmap from the default avatar itself; the cast assumes
                        // that resource decodes to a BitmapDrawable.
                        Drawable def = context.getResources().getDrawable(R.mipmap.pic_def_1avatar);
                        RoundedCornersUtil transformation = new RoundedCornersUtil(context, true);
                        Bitmap bitmap = ((BitmapDrawable) def).getBitmap();
                        // These are the local image-side values, not the container-size fields.
                        Bitmap resource = transformation.transform(bitmap, drawableWidth, drawableHeight);
                        imageView.setBackground(new BitmapDrawable(resource));
                    }
                });

        // Starts at once, while the avatar may still be loading; the placeholder shows until the
        // load finishes.
        AnimatorSet set = getAnimatorSet(container);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Takes each finished bubble out of the layout so children do not pile up.
                removeView(container);
            }
        });
        set.start();


    }


    private AnimatorSet getAnimatorSet(ViewGroup viewGroup) {
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet popIn = new AnimatorSet();
        // Alpha, scaleX and scaleY grow together from 30% to full over 300 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(viewGroup, "alpha", .3f, 1f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewGroup, "scaleX", .3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewGroup, "scaleY", .3f, 1f);
        popIn.setDuration(300);
        popIn.playTogether(alpha, scaleX, scaleY);
        // The pop-in runs first and the flight follows, about 3.3 s in all.
        animatorSet.playSequentially(popIn, getBezierAnimator(viewGroup));
        return animatorSet;
    }


    private ValueAnimator getBezierAnimator(final ViewGroup viewGroup) {

        // Start point, with the container centred across and its bottom on the bottom edge; with
        // width 1080, height 1920 and a 90 by 120 container, this gives (495, 1800), using integer
        // division.
        PointF pointF0 = new PointF((width - drawableWidth) / 2, height - drawableHeight);

        // The first control point falls in the upper half and the second in the lower half, so
        // each flight bends differently.
        PointF pointF1 = new PointF(random.nextInt(width), random.nextInt(height / 2));

        PointF pointF2 = new PointF(random.nextInt(width), random.nextInt(height / 2) + height / 2);

        // End point on the top edge; nextInt throws if the container is not narrower than the
        // layout.
        PointF pointF3 = new PointF(random.nextInt(width - drawableWidth), 0);


        // No target object, so this works as a plain ValueAnimator whose PointF values come from
        // BezierEvaluator.
        ValueAnimator animator = ObjectAnimator.ofObject(new BezierEvaluator(pointF1, pointF2), pointF0, pointF3);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();

                viewGroup.setX(pointF.x);

                viewGroup.setY(pointF.y);

                // 随动画进度线性淡出
                float graph = animation.getAnimatedFraction();
                // Alpha runs from 1.2 at the start to 0.2 at the end, with 0.7 at the halfway
                // point, so the bubble is still faintly visible when it is removed.
                float alpha = 1 - graph + 0.2f;
                viewGroup.setAlpha(alpha);

            }
        });

        return animator;

    }

    // 三阶贝塞尔曲线
    public class BezierEvaluator implements TypeEvaluator<PointF> {
        private PointF pointF1;
        private PointF pointF2;

        public BezierEvaluator(PointF pointF1, PointF pointF2) {
            this.pointF1 = pointF1;
            this.pointF2 = pointF2;
        }

        /**
         * Cubic Bernstein form: (1-t)^3·P0 + 3t(1-t)^2·P1 + 3t^2(1-t)·P2 + t^3·P3. t = 0 gives P0
         * and t = 1 gives P3, and at t = 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
         */
        @Override
        public PointF evaluate(float time, PointF pointF0, PointF pointF3) {
            PointF pointF = new PointF();
            pointF.x = pointF0.x * (1 - time) * (1 - time) * (1 - time) +
                    pointF1.x * 3 * time * (1 - time) * (1 - time) +
                    pointF2.x * 3 * time * time * (1 - time) +
                    pointF3.x * time * time * time;

            pointF.y = pointF0.y * (1 - time) * (1 - time) * (1 - time) +
                    pointF1.y * 3 * time * (1 - time) * (1 - time) +
                    pointF2.y * 3 * time * time * (1 - time) +
                    pointF3.y * time * time * time;

            return pointF;
        }
    }

    /**
     * Multiplies dp by the screen density and truncates the result; 30dp at density 3 gives 90 px.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
