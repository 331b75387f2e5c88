/*
 * Wires InfoActivity's @BindView fields and its click handler to the views of a layout, and undoes
 * that wiring on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument one looks each id up in source and throws if a view is missing or of the wrong
 * type. The four clickable views (back, save, avatar and password row) are also kept here so
 * unbind can detach their listeners, and each forwards clicks to onViewClicked.
 */
package com.fenteren.kilomeeting.ui.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

public class InfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private InfoActivity target;

  /**
   * This and the next three fields hold the clickable views so unbind can clear their listeners
   * after the target's fields are nulled.
   */
  private View imgBackView;

  private View tvSaveView;

  private View imgAvatarView;

  private View llPasswordView;

  public InfoActivity_ViewBinding(InfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // A debouncing listener ignores clicks that arrive before its reset, posted to the main
    // thread, has run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_password, "field 'llPassword' and method 'onViewClicked'");
    target.llPassword = Utils.castView(view, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    llPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvSave = null;
    target.imgAvatar = null;
    target.llName = null;
    target.tvPhone = null;
    target.llContent = null;
    target.edtName = null;
    target.tvPassword = null;
    target.llPassword = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views stop
    // referencing the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    imgAvatarView.setOnClickListener(null);
    imgAvatarView = null;
    llPasswordView.setOnClickListener(null);
    llPasswordView = null;
  }
}
