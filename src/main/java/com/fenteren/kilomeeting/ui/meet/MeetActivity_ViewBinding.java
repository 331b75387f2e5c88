/*
 * Binds the meeting screen's layout views onto fields of a MeetActivity and wires their input
 * handlers, then undoes all of it in unbind. The constructor finds each id under a source view,
 * checks it against the declared widget type and stores it in the activity. Views that react to
 * input also get a listener that forwards to the activity's onViewClicked or onTouch, and are kept
 * in a private Ref field. unbind may run once, after construction: it nulls every activity field
 * it set, then detaches each stored listener so neither side keeps the views reachable.
 */
package com.fenteren.kilomeeting.ui.meet;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.widget.ChristmasView;
import com.lihang.ShadowLayout;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class MeetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind, and that null is what makes a second
   * unbind call fail.
   */
  private MeetActivity target;

  /**
   * Each Ref field keeps a view that received a listener so unbind can detach it later; views
   * fetched without a listener need no such field.
   */
  private View rlSmallView1Ref;

  private View rlSmallView2Ref;

  private View rlSmallView3Ref;

  private View rlSmallView4Ref;

  private View rlSmallView5Ref;

  private View tvMeetNumRef;

  private View rlMainViewRef;

  private View tvRoomIdRef;

  private View tvSwitchTalkingRef;

  private View tvVoiceRef;

  private View tvLocalCameraRef;

  private View imgCloseMeetRef;

  private View tvSwitchCameraRef;

  private View btnStartMeetRef;

  private View imgFullScreenRef;

  private View llTouyingRef;

  private View imgFullBackRef;

  private View imgDanMuRef;

  private View imgExclamationMarkRef;

  private View imgQuestionMarkRef;

  private View imgScanRef;

  /**
   * Searches from the window's decor view, so it only succeeds once the activity's content view is
   * set; called earlier, the first required lookup fails and throws.
   */
  public MeetActivity_ViewBinding(MeetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up views under source in a fixed order; a missing id or wrong widget type throws at once
   * and leaves the activity with only the fields assigned before that point. The quoted
   * descriptions appear only in those exception messages, naming the field and handler involved.
   */
  public MeetActivity_ViewBinding(final MeetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no descendant with this id, so the layout must contain
    // every id used below.
    view = Utils.findRequiredView(source, R.id.rl_small_view_1, "field 'rlSmallView1' and method 'onViewClicked'");
    // castView checks the found view against RelativeLayout and throws on a mismatch; the same
    // view object is reused for the field, the Ref and the listener.
    target.rlSmallView1 = Utils.castView(view, R.id.rl_small_view_1, "field 'rlSmallView1'", RelativeLayout.class);
    rlSmallView1Ref = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click listener here calls the same onViewClicked, and the clicked view passed in
        // is the only thing that tells the sources apart.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step for views that get no
    // listener, so no Ref is kept.
    target.tvSmallName1 = Utils.findRequiredViewAsType(source, R.id.tv_small_name_1, "field 'tvSmallName1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_small_view_2, "field 'rlSmallView2' and method 'onViewClicked'");
    target.rlSmallView2 = Utils.castView(view, R.id.rl_small_view_2, "field 'rlSmallView2'", RelativeLayout.class);
    rlSmallView2Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSmallName2 = Utils.findRequiredViewAsType(source, R.id.tv_small_name_2, "field 'tvSmallName2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_small_view_3, "field 'rlSmallView3' and method 'onViewClicked'");
    target.rlSmallView3 = Utils.castView(view, R.id.rl_small_view_3, "field 'rlSmallView3'", RelativeLayout.class);
    rlSmallView3Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSmallName3 = Utils.findRequiredViewAsType(source, R.id.tv_small_name_3, "field 'tvSmallName3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_small_view_4, "field 'rlSmallView4' and method 'onViewClicked'");
    target.rlSmallView4 = Utils.castView(view, R.id.rl_small_view_4, "field 'rlSmallView4'", RelativeLayout.class);
    rlSmallView4Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSmallName4 = Utils.findRequiredViewAsType(source, R.id.tv_small_name_4, "field 'tvSmallName4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_small_view_5, "field 'rlSmallView5' and method 'onViewClicked'");
    target.rlSmallView5 = Utils.castView(view, R.id.rl_small_view_5, "field 'rlSmallView5'", RelativeLayout.class);
    rlSmallView5Ref = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSmallName5 = Utils.findRequiredViewAsType(source, R.id.tv_small_name_5, "field 'tvSmallName5'", TextView.class);
    // This text view is clickable too and goes through the same onViewClicked as the layout
    // containers.
    view = Utils.findRequiredView(source, R.id.tv_meet_num, "field 'tvMeetNum' and method 'onViewClicked'");
    target.tvMeetNum = Utils.castView(view, R.id.tv_meet_num, "field 'tvMeetNum'", TextView.class);
    tvMeetNumRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMainName = Utils.findRequiredViewAsType(source, R.id.tv_main_name, "field 'tvMainName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_main_view, "field 'rlMainView' and method 'onViewClicked'");
    target.rlMainView = Utils.castView(view, R.id.rl_main_view, "field 'rlMainView'", RelativeLayout.class);
    rlMainViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSelfView = Utils.findRequiredViewAsType(source, R.id.rl_self_view, "field 'rlSelfView'", RelativeLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_id, "field 'tvRoomId' and method 'onViewClicked'");
    target.tvRoomId = Utils.castView(view, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    tvRoomIdRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_talking, "field 'tvSwitchTalking' and method 'onViewClicked'");
    target.tvSwitchTalking = Utils.castView(view, R.id.tv_switch_talking, "field 'tvSwitchTalking'", TextView.class);
    tvSwitchTalkingRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSwitchTalking = Utils.findRequiredViewAsType(source, R.id.ll_switch_talking, "field 'llSwitchTalking'", LinearLayout.class);
    // The one view wired for touch instead of clicks; its listener is not debounced, so every
    // MotionEvent on it (down, move, up) reaches the activity.
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onTouch'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceRef = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's result is returned unchanged: true consumes the event so the view's own
        // onTouchEvent does not run, false lets it run.
        return target.onTouch(v, event);
      }
    });
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_local_camera, "field 'tvLocalCamera' and method 'onViewClicked'");
    // The cast requires ImageView, not TextView, so the layout must declare this id as an
    // ImageView or subclass; the same holds for the switch-camera view below.
    target.tvLocalCamera = Utils.castView(view, R.id.tv_local_camera, "field 'tvLocalCamera'", ImageView.class);
    tvLocalCameraRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_meet, "field 'imgCloseMeet' and method 'onViewClicked'");
    target.imgCloseMeet = Utils.castView(view, R.id.img_close_meet, "field 'imgCloseMeet'", ImageView.class);
    imgCloseMeetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // Typed as LinearLayout, unlike the ConstraintLayout fields bound further down, so the element
    // with this id must be a LinearLayout or subclass.
    target.clControlModule = Utils.findRequiredViewAsType(source, R.id.cl_control_module, "field 'clControlModule'", LinearLayout.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    // Library widget types such as ShadowLayout, and later DanMuView, DanMuParentView and
    // ChristmasView, are checked the same way as framework ones and throw on a mismatch.
    target.flVoice = Utils.findRequiredViewAsType(source, R.id.fl_voice, "field 'flVoice'", ShadowLayout.class);
    target.imgSmallView1Bg = Utils.findRequiredViewAsType(source, R.id.img_small_view_1_bg, "field 'imgSmallView1Bg'", ImageView.class);
    target.imgSmallView2Bg = Utils.findRequiredViewAsType(source, R.id.img_small_view_2_bg, "field 'imgSmallView2Bg'", ImageView.class);
    target.imgSmallView3Bg = Utils.findRequiredViewAsType(source, R.id.img_small_view_3_bg, "field 'imgSmallView3Bg'", ImageView.class);
    target.imgSmallView4Bg = Utils.findRequiredViewAsType(source, R.id.img_small_view_4_bg, "field 'imgSmallView4Bg'", ImageView.class);
    target.imgSmallView5Bg = Utils.findRequiredViewAsType(source, R.id.img_small_view_5_bg, "field 'imgSmallView5Bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch_camera, "field 'tvSwitchCamera' and method 'onViewClicked'");
    target.tvSwitchCamera = Utils.castView(view, R.id.tv_switch_camera, "field 'tvSwitchCamera'", ImageView.class);
    tvSwitchCameraRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_meet, "field 'btnStartMeet' and method 'onViewClicked'");
    target.btnStartMeet = Utils.castView(view, R.id.btn_start_meet, "field 'btnStartMeet'", Button.class);
    btnStartMeetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views like this are only fetched; giving one a handler later also needs a Ref field and a
    // matching removal in unbind.
    target.rlReady = Utils.findRequiredViewAsType(source, R.id.rl_ready, "field 'rlReady'", RelativeLayout.class);
    target.tvWaitStart = Utils.findRequiredViewAsType(source, R.id.tv_wait_start, "field 'tvWaitStart'", TextView.class);
    target.imgSmallView2Avatar = Utils.findRequiredViewAsType(source, R.id.img_small_view_2_avatar, "field 'imgSmallView2Avatar'", ImageView.class);
    target.imgSmallView3Avatar = Utils.findRequiredViewAsType(source, R.id.img_small_view_3_avatar, "field 'imgSmallView3Avatar'", ImageView.class);
    target.imgSmallView4Avatar = Utils.findRequiredViewAsType(source, R.id.img_small_view_4_avatar, "field 'imgSmallView4Avatar'", ImageView.class);
    target.imgSmallView5Avatar = Utils.findRequiredViewAsType(source, R.id.img_small_view_5_avatar, "field 'imgSmallView5Avatar'", ImageView.class);
    target.imgSelfViewBg = Utils.findRequiredViewAsType(source, R.id.img_self_view_bg, "field 'imgSelfViewBg'", ImageView.class);
    target.imgSelfViewAvatar = Utils.findRequiredViewAsType(source, R.id.img_self_view_avatar, "field 'imgSelfViewAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_full_screen, "field 'imgFullScreen' and method 'onViewClicked'");
    target.imgFullScreen = Utils.castView(view, R.id.img_full_screen, "field 'imgFullScreen'", ImageView.class);
    imgFullScreenRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clSmallView1 = Utils.findRequiredViewAsType(source, R.id.cl_small_view_1, "field 'clSmallView1'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_touying, "field 'llTouying' and method 'onViewClicked'");
    target.llTouying = Utils.castView(view, R.id.ll_touying, "field 'llTouying'", LinearLayout.class);
    llTouyingRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clSmallView2 = Utils.findRequiredViewAsType(source, R.id.cl_small_view_2, "field 'clSmallView2'", ConstraintLayout.class);
    target.clSmallView3 = Utils.findRequiredViewAsType(source, R.id.cl_small_view_3, "field 'clSmallView3'", ConstraintLayout.class);
    target.clSmallView4 = Utils.findRequiredViewAsType(source, R.id.cl_small_view_4, "field 'clSmallView4'", ConstraintLayout.class);
    target.clSmallView5 = Utils.findRequiredViewAsType(source, R.id.cl_small_view_5, "field 'clSmallView5'", ConstraintLayout.class);
    target.clMainView = Utils.findRequiredViewAsType(source, R.id.cl_main_view, "field 'clMainView'", ConstraintLayout.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.clSelfView = Utils.findRequiredViewAsType(source, R.id.cl_self_view, "field 'clSelfView'", ConstraintLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    // The danmaku view and its parent container are bound separately, each checked against its own
    // library type.
    target.danmakuContainerRoom = Utils.findRequiredViewAsType(source, R.id.danmaku_container_room, "field 'danmakuContainerRoom'", DanMuView.class);
    target.dpvBroadcast = Utils.findRequiredViewAsType(source, R.id.dpv_broadcast, "field 'dpvBroadcast'", DanMuParentView.class);
    target.imgMainBg = Utils.findRequiredViewAsType(source, R.id.img_main_bg, "field 'imgMainBg'", ImageView.class);
    target.imgMainIcon = Utils.findRequiredViewAsType(source, R.id.img_main_icon, "field 'imgMainIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_full_back, "field 'imgFullBack' and method 'onViewClicked'");
    target.imgFullBack = Utils.castView(view, R.id.img_full_back, "field 'imgFullBack'", ImageView.class);
    imgFullBackRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dan_mu, "field 'imgDanMu' and method 'onViewClicked'");
    target.imgDanMu = Utils.castView(view, R.id.img_dan_mu, "field 'imgDanMu'", ImageView.class);
    imgDanMuRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_exclamation_mark, "field 'imgExclamationMark' and method 'onViewClicked'");
    target.imgExclamationMark = Utils.castView(view, R.id.img_exclamation_mark, "field 'imgExclamationMark'", ImageView.class);
    imgExclamationMarkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_question_mark, "field 'imgQuestionMark' and method 'onViewClicked'");
    target.imgQuestionMark = Utils.castView(view, R.id.img_question_mark, "field 'imgQuestionMark'", ImageView.class);
    imgQuestionMarkRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.christmasView = Utils.findRequiredViewAsType(source, R.id.christmasView, "field 'christmasView'", ChristmasView.class);
    view = Utils.findRequiredView(source, R.id.img_scan, "field 'imgScan' and method 'onViewClicked'");
    target.imgScan = Utils.castView(view, R.id.img_scan, "field 'imgScan'", ImageView.class);
    imgScanRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; reaching the end means every required id was present and correctly typed.
    target.llMusic = Utils.findRequiredViewAsType(source, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
  }

  /**
   * Releases in two passes: first every activity field set by the constructor, then the listeners
   * on the stored views.
   */
  @Override
  public void unbind() {
    // Kept in a local because this.target is cleared just below, while the fields still have to be
    // nulled through it.
    MeetActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so if a later step throws, the binding still counts as
    // released.
    this.target = null;

    // Code in the activity that runs after unbind will find these fields null.
    target.rlSmallView1 = null;
    target.tvSmallName1 = null;
    target.rlSmallView2 = null;
    target.tvSmallName2 = null;
    target.rlSmallView3 = null;
    target.tvSmallName3 = null;
    target.rlSmallView4 = null;
    target.tvSmallName4 = null;
    target.rlSmallView5 = null;
    target.tvSmallName5 = null;
    target.tvMeetNum = null;
    target.tvMainName = null;
    target.rlMainView = null;
    target.rlSelfView = null;
    target.tvRoomName = null;
    target.tvRoomId = null;
    target.tvSwitchTalking = null;
    target.llSwitchTalking = null;
    target.tvVoice = null;
    target.llVoice = null;
    target.tvLocalCamera = null;
    target.imgCloseMeet = null;
    target.tvDuration = null;
    target.clControlModule = null;
    target.imgVoice = null;
    target.flVoice = null;
    target.imgSmallView1Bg = null;
    target.imgSmallView2Bg = null;
    target.imgSmallView3Bg = null;
    target.imgSmallView4Bg = null;
    target.imgSmallView5Bg = null;
    target.tvSwitchCamera = null;
    target.btnStartMeet = null;
    target.rlReady = null;
    target.tvWaitStart = null;
    target.imgSmallView2Avatar = null;
    target.imgSmallView3Avatar = null;
    target.imgSmallView4Avatar = null;
    target.imgSmallView5Avatar = null;
    target.imgSelfViewBg = null;
    target.imgSelfViewAvatar = null;
    target.imgFullScreen = null;
    target.clSmallView1 = null;
    target.llTouying = null;
    target.clSmallView2 = null;
    target.clSmallView3 = null;
    target.clSmallView4 = null;
    target.clSmallView5 = null;
    target.clMainView = null;
    target.llLeft = null;
    target.clSelfView = null;
    target.llRight = null;
    target.rlTop = null;
    target.danmakuContainerRoom = null;
    target.dpvBroadcast = null;
    target.imgMainBg = null;
    target.imgMainIcon = null;
    target.imgFullBack = null;
    target.imgDanMu = null;
    target.imgExclamationMark = null;
    target.imgQuestionMark = null;
    target.christmasView = null;
    target.imgScan = null;
    target.llMusic = null;

    // Removing the listener drops the anonymous class that captured target, so the view no longer
    // keeps the activity reachable.
    rlSmallView1Ref.setOnClickListener(null);
    rlSmallView1Ref = null;
    rlSmallView2Ref.setOnClickListener(null);
    rlSmallView2Ref = null;
    rlSmallView3Ref.setOnClickListener(null);
    rlSmallView3Ref = null;
    rlSmallView4Ref.setOnClickListener(null);
    rlSmallView4Ref = null;
    rlSmallView5Ref.setOnClickListener(null);
    rlSmallView5Ref = null;
    tvMeetNumRef.setOnClickListener(null);
    tvMeetNumRef = null;
    rlMainViewRef.setOnClickListener(null);
    rlMainViewRef = null;
    tvRoomIdRef.setOnClickListener(null);
    tvRoomIdRef = null;
    tvSwitchTalkingRef.setOnClickListener(null);
    tvSwitchTalkingRef = null;
    // This view got a touch listener, not a click listener, so it is detached with
    // setOnTouchListener; clearing the click listener instead would leave the touch handler
    // attached.
    tvVoiceRef.setOnTouchListener(null);
    tvVoiceRef = null;
    tvLocalCameraRef.setOnClickListener(null);
    tvLocalCameraRef = null;
    imgCloseMeetRef.setOnClickListener(null);
    imgCloseMeetRef = null;
    tvSwitchCameraRef.setOnClickListener(null);
    tvSwitchCameraRef = null;
    btnStartMeetRef.setOnClickListener(null);
    btnStartMeetRef = null;
    imgFullScreenRef.setOnClickListener(null);
    imgFullScreenRef = null;
    llTouyingRef.setOnClickListener(null);
    llTouyingRef = null;
    imgFullBackRef.setOnClickListener(null);
    imgFullBackRef = null;
    imgDanMuRef.setOnClickListener(null);
    imgDanMuRef = null;
    imgExclamationMarkRef.setOnClickListener(null);
    imgExclamationMarkRef = null;
    imgQuestionMarkRef.setOnClickListener(null);
    imgQuestionMarkRef = null;
    imgScanRef.setOnClickListener(null);
    imgScanRef = null;
  }
}
