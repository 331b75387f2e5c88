/*
 * Pairs the profile screen's view and presenter: the presenter picks and uploads avatars, saves
 * edits and refetches the profile, reporting back through updateAvatarUrl and updateInfo.
 */
package com.fenteren.kilomeeting.ui.info;

import android.widget.ImageView;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

public interface InfoContract {

    interface View extends BaseView {

        BaseActivity getBaseActivity();

        void updateAvatarUrl(String url);

        void updateInfo(String avatar_url,String nickname);
    }

    interface Presenter {
        void updateInfoToAvatar(ImageView imageView);

        void updateInfo(String avatar_url,String nickname);

        void getUserInfo();
    }
}
