/*
 * Connects MainActivity's layout views to its fields and sends taps on eight of them to the
 * activity's single onViewClicked handler. The constructor looks up each view by id under a source
 * root, which is the window's decor view by default. It casts each view and stores it in the
 * activity. Each clickable view is also kept in a private field here, so it can still be reached
 * once the activity's fields are cleared. unbind() reverses everything: it nulls the activity's
 * fields first, then detaches and drops the listeners. Calling it a second time throws.
 */
package com.fenteren.kilomeeting.ui.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;
import com.king.view.superswiperefreshlayout.SwipeRefreshLoadLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * These eight fields hold the same views that get click listeners, so unbind() can detach the
   * listeners after the activity's own fields have already been nulled.
   */
  private View imgSettingClick;
  private View imgScanClick;
  private View btnLoginClick;
  private View llWechatClick;
  private View imgAvatarClick;
  private View imgStartMeetClick;
  private View imgCloseClick;
  private View llCreateMeetClick;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups below fail.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with its description string when the id is absent under source or
   * the view is not of the expected class, so a layout change that drops or retypes one of these
   * ids breaks binding here.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
    target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    imgSettingClick = view;
    // All eight listeners forward to the same target.onViewClicked, which has to tell the views
    // apart by the clicked view's id; the debouncing base class collapses rapid repeat taps into
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views that have no click handler are found and cast in one step and are not kept in this
    // class.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llAccountLogin = Utils.findRequiredViewAsType(source, R.id.ll_account_login, "field 'llAccountLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    llWechatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'llThirdLogin'", LinearLayout.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    imgAvatarClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.edtRoomId = Utils.findRequiredViewAsType(source, R.id.edt_room_id, "field 'edtRoomId'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_start_meet, "field 'imgStartMeet' and method 'onViewClicked'");
    target.imgStartMeet = Utils.castView(view, R.id.img_start_meet, "field 'imgStartMeet'", ImageView.class);
    imgStartMeetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMeet = Utils.findRequiredViewAsType(source, R.id.ll_meet, "field 'llMeet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'llNotify'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_create_meet, "field 'llCreateMeet' and method 'onViewClicked'");
    target.llCreateMeet = Utils.castView(view, R.id.ll_create_meet, "field 'llCreateMeet'", LinearLayout.class);
    llCreateMeetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLoadLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind() hits the guard above, even though the
    // cleanup below keeps using the local copy.
    this.target = null;

    target.imgSetting = null;
    target.imgScan = null;
    target.edtPhone = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.llAccountLogin = null;
    target.llWechat = null;
    target.llThirdLogin = null;
    target.llUser = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.rlLeft = null;
    target.edtRoomId = null;
    target.imgStartMeet = null;
    target.llMeet = null;
    target.imgClose = null;
    target.llNotify = null;
    target.llCreateMeet = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.llRight = null;

    // Listeners are detached through the saved views, because the activity fields that referred to
    // the same views were nulled just above.
    imgSettingClick.setOnClickListener(null);
    imgSettingClick = null;
    imgScanClick.setOnClickListener(null);
    imgScanClick = null;
    btnLoginClick.setOnClickListener(null);
    btnLoginClick = null;
    llWechatClick.setOnClickListener(null);
    llWechatClick = null;
    imgAvatarClick.setOnClickListener(null);
    imgAvatarClick = null;
    imgStartMeetClick.setOnClickListener(null);
    imgStartMeetClick = null;
    imgCloseClick.setOnClickListener(null);
    imgCloseClick = null;
    llCreateMeetClick.setOnClickListener(null);
    llCreateMeetClick = null;
  }
}
