/*
 * Declares the calls between the scan-result screen and its presenter: the presenter receives the
 * code through authorization and answers with authorizationSuccess or authorizationFail.
 */
package com.fenteren.kilomeeting.ui.scanResult;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

/**
*@描述     ScanResult  MVP协议类
*/
public interface ScanResultContract {
    /**
    *@描述     V使用接口
    */
    interface View extends BaseView {
        //在V接口中添加V需要暴露的方法
        BaseActivity getBaseActivity();

        void authorizationSuccess();

        void authorizationFail(String msg);
    }

    /**
     *@描述     P使用接口
     */
    interface Presenter {
        void authorization(String msg);
    }
}
