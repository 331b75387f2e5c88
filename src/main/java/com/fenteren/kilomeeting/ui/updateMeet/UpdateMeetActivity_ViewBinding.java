/*
 * Connects UpdateMeetActivity's annotated view fields and onViewClicked to its layout, and tears
 * that down in unbind. Three ids, img_back, ll_name and ll_update_room, get a debounced listener
 * that forwards to onViewClicked. Their views are kept so unbind can remove those listeners. The
 * other six fields are only looked up and cast. The one-argument constructor, which
 * ButterKnife.bind(activity) uses, searches from the window's decor view.
 */
package com.fenteren.kilomeeting.ui.updateMeet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

public class UpdateMeetActivity_ViewBinding implements Unbinder {
  private UpdateMeetActivity target;

  private View imgBackView;

  private View llNameView;

  private View llUpdateRoomView;

  public UpdateMeetActivity_ViewBinding(UpdateMeetActivity target) {
    // The decor view holds the content only after setContentView, which is why onCreate binds
    // after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMeetActivity_ViewBinding(final UpdateMeetActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    // findRequiredViewAsType checks the found view against the given class and throws, quoting the
    // description, if the view is absent or of another type.
    target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edt_room_name, "field 'edtRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onViewClicked'");
    target.llName = Utils.castView(view, R.id.ll_name, "field 'llName'", LinearLayout.class);
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_room, "field 'llUpdateRoom' and method 'onViewClicked'");
    target.llUpdateRoom = Utils.castView(view, R.id.ll_update_room, "field 'llUpdateRoom'", LinearLayout.class);
    llUpdateRoomView = view;
    // Each clickable view gets its own listener object; all of them call the same onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRoomNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'tvRoomNumber'", TextView.class);
    target.edtRoomEndTime = Utils.findRequiredViewAsType(source, R.id.edt_room_end_time, "field 'edtRoomEndTime'", TextView.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateMeetActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvRoomId = null;
    target.edtRoomName = null;
    target.llName = null;
    target.llUpdateRoom = null;
    target.tvRoomNumber = null;
    target.edtRoomEndTime = null;
    target.llEndTime = null;
    target.llContent = null;

    // Only the three views that were given listeners were kept, so only they need their listeners
    // removed.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llUpdateRoomView.setOnClickListener(null);
    llUpdateRoomView = null;
  }
}
