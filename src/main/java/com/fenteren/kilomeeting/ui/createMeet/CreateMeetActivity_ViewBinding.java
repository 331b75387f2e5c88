/*
 * Connects CreateMeetActivity's annotated fields and click handler to its layout. Each view is
 * looked up by id under a root view and assigned into the activity's fields. The back and create
 * views get click listeners that route to onViewClicked. unbind reverses this by clearing the
 * fields and detaching those two listeners, and it can run only once.
 */
package com.fenteren.kilomeeting.ui.createMeet;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenteren.kilomeeting.R;

public class CreateMeetActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private CreateMeetActivity target;

    /**
     * The back and create views are kept so unbind can remove their click listeners after the
     * activity's fields have been cleared.
     */
    private View imgBackView;

    private View btnCreateView;

    public CreateMeetActivity_ViewBinding(CreateMeetActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CreateMeetActivity_ViewBinding(final CreateMeetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout. The description string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener drops clicks that arrive in quick succession before passing a
        // click on to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // findRequiredViewAsType throws if the view is missing or is not of the given class.
        target.edtRoomId = Utils.findRequiredViewAsType(source, R.id.edt_room_id, "field 'edtRoomId'", EditText.class);
        target.llRoomId = Utils.findRequiredViewAsType(source, R.id.ll_room_id, "field 'llRoomId'", LinearLayout.class);
        target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edt_room_name, "field 'edtRoomName'", EditText.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
        btnCreateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CreateMeetActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.edtRoomId = null;
        target.llRoomId = null;
        target.edtRoomName = null;
        target.llName = null;
        target.btnCreate = null;
        target.llContent = null;

        // Detaching the listeners releases their reference to the activity.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        btnCreateView.setOnClickListener(null);
        btnCreateView = null;
    }
}
