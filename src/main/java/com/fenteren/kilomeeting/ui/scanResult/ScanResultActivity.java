/*
 * Shows the outcome of a scan and lets the user confirm it. onCreate reads scanStatus and scanMsg
 * from the extras that RichScanActivity.startScanResult supplies. Status 1 shows the llResult
 * panel; any other value shows the raw text in tvContent. Confirm passes scanMsg to
 * ScanResultPresenter.authorization, whose callbacks close the screen on success or show a toast
 * on failure. All exits go through finishAnimActivity.
 */
package com.fenteren.kilomeeting.ui.scanResult;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.ui.scan.RichScanActivity;
import com.fenteren.kilomeeting.util.ToastUtils;

public class ScanResultActivity extends BaseActivity<ScanResultPresenter> implements ScanResultContract.View {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title_desc)
    TextView tvTitleDesc;

    /**
     * Bundle.getInt returns 0 when the key is absent, which selects the plain-text view.
     */
    private int scanStatus;
    /**
     * For status 1 this holds the part after the colon of the scanned code; for status 0 it holds
     * the full decoded text.
     */
    private String scanMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ButterKnife.bind(this);

        ImmersionBar.with(mActivity)
                .statusBarDarkFont(true)
                .transparentStatusBar()
                .fitsSystemWindows(true)
                .init();
        setStatusBarMarginTop(titleBar);

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            scanStatus = extra.getInt("scanStatus");
            scanMsg = extra.getString("scanMsg");
            if (scanStatus == 1) {
                llResult.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
            } else {
                llResult.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(scanMsg);
            }
        } else {
            // Without extras there is nothing to show, so the screen closes at once.
            finishAnimActivity();
        }
    }

    @Override
    protected ScanResultPresenter initPresent() {
        return new ScanResultPresenter(this);
    }

    @Override
    public void onBackPressed() {
        finishAnimActivity();
    }

    @Override
    public void finishAnimActivity() {
        // Matches RichScanActivity.finishAnimActivity, so both screens return REQUEST_CODE as
        // their result code.
        setResult(RichScanActivity.REQUEST_CODE);
        super.finishAnimActivity();
    }

    @Override
    public BaseActivity getBaseActivity() {
        // Returns null, so the ScanResultPresenter built in initPresent stores null as its
        // activity.
        return null;
    }

    @Override
    public void authorizationSuccess() {
        finishAnimActivity();
    }

    @Override
    public void authorizationFail(String msg) {
        // The screen stays open after a failure, so the user can confirm again or cancel.
        ToastUtils.showLongToast(mActivity, msg);
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Sends the stored code; the reply arrives later in authorizationSuccess or
                // authorizationFail.
                presenter.authorization(scanMsg);
                break;
            case R.id.btn_cancel:
                finishAnimActivity();
                break;
            case R.id.btn_back:
                finishAnimActivity();
                break;
            default:
                break;
        }
    }
}
