/*
 * Builds and shows the meeting screen's dialogs: a leave or end-meeting confirmation, a tip
 * dialog, a right-hand participant panel and a meeting-finished notice, plus a filter that drops
 * participants whose is_share_ppt flag is 1. Every dialog follows one pattern: a
 * CustomDialog.Builder sets the layout and window options, an init listener applies ImmersionBar
 * full-screen with hidden bars to the dialog window, looks up its views and wires clicks, and
 * after build() a dismiss listener applies the same ImmersionBar settings to the activity again.
 * The view and activity captured in the constructor are shared by all methods. Button handlers
 * call the optional MeetContract.CallBack first and dismiss afterwards.
 */
package com.fenteren.kilomeeting.ui.meet;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BasePresenter;
import com.fenteren.kilomeeting.model.MeetUserInfo;
import com.qmai.dialoglib.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetPresenter extends BasePresenter implements MeetContract.Presenter {

    /**
     * The contract view that supplies the activity and is read again through getBaseActivity()
     * when each dialog is initialised or dismissed.
     */
    MeetContract.View view;
    /**
     * Read once in the constructor, so it stays the activity the view returned at that moment and
     * is used for resources, the adapter and the layout manager.
     */
    Activity activity;

    public MeetPresenter(MeetContract.View view) {
        this.view = view;
        this.activity = view.getBaseActivity();
    }

    /**
     * Asks the user to confirm leaving; isHost picks the wording and button styles, and callBack
     * may be null, in which case buttons only dismiss.
     */
    @Override
    public void closeMeetDialogTip(boolean isHost,MeetContract.CallBack callBack) {
        CustomDialog.Builder builder = new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_binding_phone_tip)
                .setFullScreen(true)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.0f)
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    // Set in init before any listener is attached, so the click handler never
                    // reads it before a click is possible.
                    private CustomDialog dialog;
                    // The lambda parameter shadows the presenter's view field, so inside it view
                    // is the clicked widget and getId() selects the branch; the callback runs
                    // before dismiss, so it sees the dialog still open.
                    private View.OnClickListener clickListener = view -> {
                        int id = view.getId();
                        switch (id) {
                            case R.id.img_close:
                                if (callBack != null) {
                                    callBack.close();
                                }
                                dialog.dismiss();
                                break;

                            case R.id.btn_cancel:
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                dialog.dismiss();
                                break;

                            case R.id.btn_ok:
                                if (callBack != null) {
                                    callBack.confirm();
                                }
                                dialog.dismiss();
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        // This call targets the dialog's own window, so the dialog also opens
                        // full-screen with system bars hidden.
                        ImmersionBar.with(view.getBaseActivity(), dialog)
                                .fullScreen(true)
                                .hideBar(BarHide.FLAG_HIDE_BAR)
                                .init();

                        this.dialog = dialog;
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        TextView tv_content = dialog.findViewById(R.id.tv_content);
                        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);
                        // A host gets the end-meeting text, a red OK labelled end meeting and a
                        // blue cancel with white text labelled temporary leave; anyone else gets
                        // the exit text, a blue OK labelled leave and a light-blue cancel.
                        if (isHost) {
                            tv_content.setText(R.string.str_are_you_sure_end_meeting);
                            btn_ok.setBackgroundResource(R.drawable.shape_btn_red);
                            btn_cancel.setBackgroundResource(R.drawable.shape_btn_blue);

                            // Only the host branch changes the cancel text colour, so a non-host
                            // keeps the layout's colour and cancel label.
                            btn_cancel.setTextColor(activity.getResources().getColorStateList(R.color.white));

                            btn_ok.setText(R.string.str_end_meet);
                            btn_cancel.setText(R.string.str_temporary_leave);
                        } else {
                            tv_content.setText(R.string.str_are_you_sure_exit_meeting);
                            btn_ok.setBackgroundResource(R.drawable.shape_btn_blue);
                            btn_cancel.setBackgroundResource(R.drawable.shape_btn_wathet_blue);

                            btn_ok.setText(R.string.str_leave);
                        }

                        // All three controls share one listener, which tells them apart by view
                        // id.
                        img_close.setOnClickListener(clickListener);
                        btn_cancel.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                });
        CustomDialog customDialog = builder.build();
        // Once the dialog closes, ImmersionBar is applied to the activity alone, so the screen
        // underneath stays full-screen with bars hidden.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ImmersionBar.with(view.getBaseActivity())
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
            }
        });
    }

    /**
     * Shows a tip dialog with no callback; its only wired control is the close icon, which just
     * dismisses.
     */
    @Override
    public void showTouyingDialogTip() {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setContentView(R.layout.dialog_touying_tip)
                .setFullScreen(true)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.0f)
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    private CustomDialog dialog;
                    private View.OnClickListener clickListener = view -> {
                        int id = view.getId();
                        switch (id) {
                            // No other id is handled, because the close icon is the only view
                            // given this listener.
                            case R.id.img_close:
                                dialog.dismiss();
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        ImmersionBar.with(view.getBaseActivity(), dialog)
                                .fullScreen(true)
                                .hideBar(BarHide.FLAG_HIDE_BAR)
                                .init();

                        this.dialog = dialog;
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        TextView tv_content = dialog.findViewById(R.id.tv_content);

                        // The text is set from a string resource at init, replacing whatever the
                        // layout holds.
                        tv_content.setText(activity.getResources().getString(R.string.str_touying_content));

                        img_close.setOnClickListener(clickListener);
                    }
                });
        CustomDialog customDialog = builder.build();
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ImmersionBar.with(view.getBaseActivity())
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
            }
        });
    }

    /**
     * Shows the participant list as a panel built from the given map after filtering; the caller's
     * map is not modified.
     */
    @Override
    public void showMeetUserDialog(Map<Integer, MeetUserInfo> meetUserInfoList) {
        // With wrap-content width and match-parent height, this makes a full-height side panel on
        // the right edge.
        CustomDialog customDialog = new CustomDialog.Builder(activity)
                .setContentView(R.layout.dialog_right)
                .setFullScreen(true)
                .setExistDialogLined(true)
                .setBackgroundDrawable(true)
                .setGravity(Gravity.RIGHT)
                .setDimAmount(0.0f)
                .setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    RecyclerView recyclerView;

                    @Override
                    public void init(CustomDialog dialog) {
                        ImmersionBar.with(view.getBaseActivity(), dialog)
                                .fullScreen(true)
                                .hideBar(BarHide.FLAG_HIDE_BAR)
                                .init();
                        recyclerView = dialog.findViewById(R.id.recyclerView);
                        // Passing null gives the adapter an empty list of its own, which
                        // addNewDatas then fills.
                        MeetUserAdapter adapter = new MeetUserAdapter(activity, null);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(adapter);

                        // Entries with is_share_ppt equal to 1 are removed before display, so they
                        // never appear in the panel.
                        Map<Integer, MeetUserInfo> map = getFilterWinList(meetUserInfoList);

                        // The list follows the filtered HashMap's iteration order, not the order
                        // of the caller's map, so rows are not sorted by key.
                        List<MeetUserInfo> list = new ArrayList<>();
                        for (Map.Entry<Integer, MeetUserInfo> entry : map.entrySet()) {
                            list.add(entry.getValue());
                        }
                        // addNewDatas clears the adapter list before adding, so the panel holds
                        // only this call's filtered entries.
                        adapter.addNewDatas(list);
                    }
                })
                .build();
        // Restores the activity's full-screen, bars-hidden state when the side panel closes.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ImmersionBar.with(view.getBaseActivity())
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
            }
        });
    }

    /**
     * Copies every entry whose is_share_ppt is not 1 into a new HashMap, keeping its key. For
     * example {5: flag 0, 7: flag 1, 9: flag 2} gives {5, 9}; an empty map gives an empty map.
     */
    @Override
    public Map<Integer, MeetUserInfo> getFilterWinList(Map<Integer, MeetUserInfo> map) {
        Map<Integer, MeetUserInfo> meetUserInfoMap = new HashMap<>();
        for (Map.Entry<Integer, MeetUserInfo> entry : map.entrySet()){
            Integer integer = entry.getKey();
            MeetUserInfo meetUserInfo = entry.getValue();
            // Only the exact value 1 excludes an entry; 0, 2 or any other value keeps it.
            if(meetUserInfo.getIs_share_ppt() != 1){
                meetUserInfoMap.put(integer,meetUserInfo);
            }
        }
        return meetUserInfoMap;
    }

    /**
     * Tells the user the meeting has finished; unlike the other dialogs the builder is not given
     * setFullScreen(true), though init still applies ImmersionBar to the dialog window.
     */
    @Override
    public void showMeetFinishDialog(MeetContract.CallBack callBack){
        CustomDialog.Builder builder = new CustomDialog.Builder(view.getBaseActivity())
                .setContentView(R.layout.dialog_login_tip)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setDimAmount(0.0f)
                .setBackgroundDrawable(true)
                .setOnInitListener(new CustomDialog.Builder.OnInitListener() {
                    private CustomDialog dialog;
                    private View.OnClickListener clickListener = view -> {
                        int id = view.getId();
                        switch (id) {
                            // Runs cancel and then dismisses, in the same order as the confirm
                            // branch.
                            case R.id.btn_cancel:
                                if (callBack != null) {
                                    callBack.cancel();
                                }
                                dialog.dismiss();
                                break;

                            case R.id.btn_ok:
                                if (callBack != null) {
                                    callBack.confirm();
                                }
                                dialog.dismiss();
                                break;
                        }
                    };

                    @Override
                    public void init(CustomDialog dialog) {
                        ImmersionBar.with(view.getBaseActivity(), dialog)
                                .fullScreen(true)
                                .hideBar(BarHide.FLAG_HIDE_BAR)
                                .init();

                        this.dialog = dialog;

                        TextView tv_content = dialog.findViewById(R.id.tv_content);
                        ImageView img_close = dialog.findViewById(R.id.img_close);
                        Button btn_ok = dialog.findViewById(R.id.btn_ok);

                        // The message comes from a string resource set here, whatever text the
                        // shared layout provides.
                        tv_content.setText(R.string.str_meet_finish);

                        // The close icon is hidden, so btn_ok is the visible control here that
                        // calls confirm and then dismisses.
                        img_close.setVisibility(View.GONE);

                        img_close.setOnClickListener(clickListener);
                        btn_ok.setOnClickListener(clickListener);
                    }
                });
        CustomDialog customDialog = builder.build();
        // As with the other dialogs, full-screen with hidden bars is applied to the activity again
        // after this dialog closes.
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ImmersionBar.with(view.getBaseActivity())
                        .fullScreen(true)
                        .hideBar(BarHide.FLAG_HIDE_BAR)
                        .init();
            }
        });
    }
}
