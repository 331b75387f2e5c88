/*
 * Shows and edits the signed-in user's profile: avatar, nickname and phone, plus a row that opens
 * the password screen. On create it fills the views from the JSON cached under the "userInfo"
 * preference key, then asks the presenter to refetch that JSON; the refetch writes the cache and
 * posts on the "userInfo" bus channel. Tapping the avatar makes the presenter pick, crop and
 * upload an image, whose returned URL reaches avatarUrl through updateAvatarUrl. Save sends
 * avatarUrl and the trimmed nickname, and on success the presenter calls updateInfo, which patches
 * the cache, redraws the views and closes the screen.
 */
package com.fenteren.kilomeeting.ui.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.model.UserInfo;
import com.fenteren.kilomeeting.ui.updatePassword.UpdatePasswordActivity;
import com.fenteren.kilomeeting.util.GsonUtil;
import com.fenteren.kilomeeting.util.LiveDataBus;
import com.fenteren.kilomeeting.util.SPUtils;
import com.fenteren.kilomeeting.util.ToastUtils;
import com.fenteren.kilomeeting.util.glide.GlideUtil;
import com.fenteren.kilomeeting.util.glide.RoundedCornersTransformation;

public class InfoActivity extends BaseActivity<InfoPresenter> implements InfoContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.img_avatar)
    ImageView imgAvatar;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;

    /**
     * Last parsed copy of the cached profile; null when nothing is cached, in which case the save
     * handler skips its no-change test.
     */
    private UserInfo userInfo;

    /**
     * It starts as the cached avatar URL and is replaced by the URL an upload returns; while it
     * equals the cached one, no new avatar is pending.
     */
    private String avatarUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        // Binding must follow setContentView because it looks each view up in the inflated layout;
        // before it every @BindView field is null.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .init();

        // Filling from the cache first shows data at once; the refetch after it writes the cache
        // and posts to the bus rather than setting these views.
        updateUserInfo();

        presenter.getUserInfo();
    }

    /**
     * Reads the cached profile JSON and, when it parses with code 200, loads the rounded avatar
     * with the default picture as thumbnail, puts the nickname in the editor and shows the phone.
     * An empty cache sets userInfo to null and shows only the default avatar; JSON that fails to
     * parse or carries another code leaves the views untouched.
     */
    private void updateUserInfo() {
        String userInfoJson = (String) SPUtils.get(mContext, "userInfo", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            userInfo = GsonUtil.fromJson(userInfoJson, UserInfo.class);
            if (userInfo != null) {
                if (userInfo.getCode() == 200) {
                    RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(mContext, true);

                    // Seeding avatarUrl with the cached URL lets an unchanged avatar compare equal
                    // at save time.
                    avatarUrl = userInfo.getData().getAvatar_url();

                    GlideUtil.init().load(mContext, userInfo.getData().getAvatar_url())
                            .bitmapTransform(roundedCornersTransformation)
                            .thumbnail(mContext, R.mipmap.pic_def_1avatar, roundedCornersTransformation)
                            .into(imgAvatar);

                    edtName.setText(userInfo.getData().getNickname());
                    // Places the cursor after the last character so typing appends to the
                    // nickname.
                    edtName.setSelection(edtName.length());
                    String phone = userInfo.getData().getCellphone();
                    // Without a phone number the password entry is hidden
                    if (TextUtils.isEmpty(phone)) {
                        llPassword.setVisibility(View.GONE);
                        // The phone field shows "-" when the cached number is empty.
                        phone = "-";
                    } else {
                        llPassword.setVisibility(View.VISIBLE);
                    }
                    tvPhone.setText(phone);
                }
            }
        } else {
            userInfo = null;
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(mContext, true);
            GlideUtil.init().load(mContext, R.mipmap.pic_def_1avatar)
                    .bitmapTransform(roundedCornersTransformation)
                    .into(imgAvatar);
        }


    }

    @Override
    protected InfoPresenter initPresent() {
        return new InfoPresenter(this);
    }


    @Override
    public void updateAvatarUrl(String url) {
        avatarUrl = url;
    }

    /**
     * Runs after the server accepted an edit. It re-reads the cache instead of reusing userInfo,
     * overwrites only fields that arrived non-empty, and writes the JSON back. Example: avatar_url
     * "" and nickname "Ann" keep the cached avatar and store the nickname Ann.
     */
    @Override
    public void updateInfo(String avatar_url, String nickname) {
        String userInfoJson = (String) SPUtils.get(mContext, "userInfo", "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            userInfo = GsonUtil.fromJson(userInfoJson, UserInfo.class);
            if (userInfo != null) {
                if (userInfo.getCode() == 200) {
                    if (!TextUtils.isEmpty(avatar_url)) {
                        userInfo.getData().setAvatar_url(avatar_url);
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        userInfo.getData().setNickname(nickname);
                    }
                    SPUtils.put(mContext, "userInfo", GsonUtil.toJson(userInfo));
                    // The payload here is an empty string, unlike the full JSON the presenter's
                    // refetch posts, so it carries no profile data itself.
                    LiveDataBus.get().with("userInfo").post("");

                    RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(mContext, true);
                    GlideUtil.init().load(mContext, userInfo.getData().getAvatar_url())
                            .bitmapTransform(roundedCornersTransformation)
                            .thumbnail(mContext, R.mipmap.pic_def_1avatar, roundedCornersTransformation)
                            .into(imgAvatar);

                    edtName.setText(userInfo.getData().getNickname());
                    edtName.setSelection(edtName.length());
                    String phone = userInfo.getData().getCellphone();
                    if (TextUtils.isEmpty(phone)) {
                        phone = "-";
                    }
                    tvPhone.setText(phone);
                }
            }
        }
        // The screen closes whether or not the cache could be patched.
        finishAnimActivity();
    }


    @OnClick({R.id.img_back, R.id.tv_save, R.id.img_avatar, R.id.ll_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finishAnimActivity();
                break;
            case R.id.tv_save:
                // Example: cached nickname "Ann" and typed text " Ann " trim to "Ann"; with no new
                // upload avatarUrl still equals the cached URL, so the no-change toast shows and
                // nothing is sent.
                String nickname = edtName.getText().toString().trim();
                if (nickname.length() == 0) {
                    ToastUtils.showShortToast(mContext, R.string.str_name_no_empty);
                    return;
                } else if (userInfo != null && nickname.equals(userInfo.getData().getNickname()) && TextUtils.equals(avatarUrl, userInfo.getData().getAvatar_url())) {
                    ToastUtils.showShortToast(mContext, R.string.str_no_change);
                    return;
                }
                // avatarUrl is sent even when unchanged; the presenter leaves it out only when it
                // is empty.
                presenter.updateInfo(avatarUrl, nickname);
                break;
            case R.id.img_avatar:
                // The upload's URL reaches avatarUrl later through updateAvatarUrl; until then a
                // save sends the previous value.
                presenter.updateInfoToAvatar(imgAvatar);
                break;
            case R.id.ll_password:
                startAnimActivity(UpdatePasswordActivity.class);
                break;
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }


}
