/*
 * Connects RichScanActivity's annotated view fields and its onViewClicked handler to the views of
 * the inflated layout, and undoes that connection. ButterKnife.bind(this) in onCreate builds this
 * object. It finds each id under the window's decor view, casts it to the field's type and stores
 * it on the activity. The back and light views also get debouncing click listeners that forward to
 * onViewClicked. unbind clears fields and listeners exactly once; a second call throws.
 */
package com.fenteren.kilomeeting.ui.scan;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

import org.dync.zxinglibrary.ScanImageView;

public class RichScanActivity_ViewBinding implements Unbinder {
  private RichScanActivity target;

  private View btnBackView;

  private View ivLightView;

  public RichScanActivity_ViewBinding(RichScanActivity target) {
    // The decor view is the search root, so setContentView must run before binding or the lookups
    // find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public RichScanActivity_ViewBinding(final RichScanActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field if the layout lacks the id or holds another view
    // type, instead of leaving the field null.
    target.capturePreview = Utils.findRequiredViewAsType(source, R.id.capture_preview, "field 'capturePreview'", SurfaceView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // The same lookup serves both the typed field and the click listener, so the message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // Kept as a plain View reference so unbind can remove the listener after the typed field has
    // been cleared.
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tvScanResult'", TextView.class);
    target.topMask = Utils.findRequiredViewAsType(source, R.id.top_mask, "field 'topMask'", RelativeLayout.class);
    target.leftMask = Utils.findRequiredViewAsType(source, R.id.left_mask, "field 'leftMask'", ImageView.class);
    target.captureScanLine = Utils.findRequiredViewAsType(source, R.id.capture_scan_line, "field 'captureScanLine'", ImageView.class);
    target.scanImage = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scanImage'", ScanImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onViewClicked'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.captureCropView = Utils.findRequiredViewAsType(source, R.id.capture_crop_view, "field 'captureCropView'", RelativeLayout.class);
    target.rightMask = Utils.findRequiredViewAsType(source, R.id.right_mask, "field 'rightMask'", ImageView.class);
    target.bottomMask = Utils.findRequiredViewAsType(source, R.id.bottom_mask, "field 'bottomMask'", RelativeLayout.class);
    target.richScanLayout = Utils.findRequiredViewAsType(source, R.id.rich_scan_layout, "field 'richScanLayout'", LinearLayout.class);
    target.captureContainer = Utils.findRequiredViewAsType(source, R.id.capture_container, "field 'captureContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RichScanActivity target = this.target;
    // target is nulled right after this check, so any second unbind hits it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.capturePreview = null;
    target.titleBar = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvScanResult = null;
    target.topMask = null;
    target.leftMask = null;
    target.captureScanLine = null;
    target.scanImage = null;
    target.ivLight = null;
    target.captureCropView = null;
    target.rightMask = null;
    target.bottomMask = null;
    target.richScanLayout = null;
    target.captureContainer = null;

    // Removing the listeners means the views no longer hold the anonymous classes that reference
    // the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
  }
}
