/*
 * Binds the change-phone screen's views to the activity's fields by id, and routes the back,
 * send-code and submit clicks to its single onViewClicked handler. The three clickable views are
 * kept here so unbind can detach their listeners and clear every field.
 */
package com.fenteren.kilomeeting.ui.changePhone;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View imgBackView;

  private View tvSendCaptchaView;

  private View btnCreateView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found once, cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, which limits
    // double sends.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three click views end up here, and onViewClicked tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    target.llphone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llphone'", LinearLayout.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.llCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'llCaptcha'", LinearLayout.class);
    target.edtCaptcha = Utils.findRequiredViewAsType(source, R.id.edt_captcha, "field 'edtCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'onViewClicked'");
    target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    tvSendCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
    btnCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.llphone = null;
    target.edtPhone = null;
    target.llCaptcha = null;
    target.edtCaptcha = null;
    target.tvSendCaptcha = null;
    target.btnCreate = null;
    target.llContent = null;

    // Listeners are removed before the views are released, so the views no longer reference the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSendCaptchaView.setOnClickListener(null);
    tvSendCaptchaView = null;
    btnCreateView.setOnClickListener(null);
    btnCreateView = null;
  }
}
