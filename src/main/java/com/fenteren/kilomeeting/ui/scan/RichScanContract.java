/*
 * Declares the calls between the scan screen and its presenter: the presenter receives decoded
 * text through scan and answers with startScanResult or scanFail.
 */
package com.fenteren.kilomeeting.ui.scan;

import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.base.BaseView;

/**
*@描述     RichScanActivity MVP协议类
*/
public interface RichScanContract{
    /**
    *@描述     V使用接口
    */
    interface View extends BaseView {
        //在V接口中添加V需要暴露的方法
        BaseActivity getBaseActivity();
        void startScanResult(int scanStatus, String scanMsg);
        void scanFail(String msg);
    }

    /**
     *@描述     P使用接口
     */
    interface Presenter{
        void scan(String value);
    }
}
