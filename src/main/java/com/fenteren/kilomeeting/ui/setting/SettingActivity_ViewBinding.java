/*
 * Connects SettingActivity's annotated view fields and its click handler to the inflated layout,
 * and undoes that in unbind. The constructor looks up each id in the source view and casts it to
 * the field's type. For the four clickable ids it also installs a listener that forwards to
 * onViewClicked, and keeps those views in fields so that unbind can detach their listeners.
 * ButterKnife.bind(activity) reaches this class through the one-argument constructor, which
 * searches from the window's decor view.
 */
package com.fenteren.kilomeeting.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View imgBackView;

  private View llTouyingView;

  private View llFankuiView;

  private View btnLogoutView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts after the first click has run, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlTitle has no click binding, so it is found and cast in one step, and no view is kept for
    // unbind.
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_touying, "field 'llTouying' and method 'onViewClicked'");
    target.llTouying = Utils.castView(view, R.id.ll_touying, "field 'llTouying'", LinearLayout.class);
    llTouyingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFankui' and method 'onViewClicked'");
    target.llFankui = Utils.castView(view, R.id.ll_feedback, "field 'llFankui'", LinearLayout.class);
    llFankuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.imgBack = null;
    target.rlTitle = null;
    target.llTouying = null;
    target.llFankui = null;
    target.llContent = null;
    target.tvVersion = null;
    target.btnLogout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llTouyingView.setOnClickListener(null);
    llTouyingView = null;
    llFankuiView.setOnClickListener(null);
    llFankuiView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
