/*
 * Camera screen that reads QR codes and passes each decoded text to RichScanPresenter. onCreate
 * binds the views and makes the status bar transparent. It then builds a ScanManager around the
 * preview surface, container, crop frame and scan line, with this activity as its ScanListener.
 * ScanManager follows onResume and onPause. A decode arrives in scanResult, which hands the text
 * to presenter.scan. The presenter answers with startScanResult, which opens ScanResultActivity
 * and closes this screen, or with scanFail, which shows a toast and closes it.
 */
package com.fenteren.kilomeeting.ui.scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.gyf.immersionbar.ImmersionBar;
import com.fenteren.kilomeeting.R;
import com.fenteren.kilomeeting.base.BaseActivity;
import com.fenteren.kilomeeting.ui.scanResult.ScanResultActivity;
import com.fenteren.kilomeeting.util.LogUtil;
import com.fenteren.kilomeeting.util.ToastUtils;

import org.dync.zxinglibrary.ScanImageView;
import org.dync.zxinglibrary.zxing.ScanListener;
import org.dync.zxinglibrary.zxing.ScanManager;

public class RichScanActivity extends BaseActivity<RichScanPresenter> implements ScanListener, RichScanContract.View {
    /**
     * Checked as the request code in onActivityResult, and also passed to setResult whenever this
     * screen or ScanResultActivity finishes.
     */
    public static final int REQUEST_CODE = 0x111;

    @BindView(R.id.capture_preview)
    SurfaceView capturePreview;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_scan_result)
    TextView tvScanResult;
    @BindView(R.id.top_mask)
    RelativeLayout topMask;
    @BindView(R.id.left_mask)
    ImageView leftMask;
    @BindView(R.id.capture_scan_line)
    ImageView captureScanLine;
    @BindView(R.id.scan_image)
    ScanImageView scanImage;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.capture_crop_view)
    RelativeLayout captureCropView;
    @BindView(R.id.right_mask)
    ImageView rightMask;
    @BindView(R.id.bottom_mask)
    RelativeLayout bottomMask;
    @BindView(R.id.rich_scan_layout)
    LinearLayout richScanLayout;
    @BindView(R.id.capture_container)
    RelativeLayout captureContainer;

    /**
     * Created in initData during onCreate. onResume, onPause and startScan use it without a null
     * check, so initData must run before the first resume.
     */
    ScanManager scanManager;
    private int scanMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_scan);
        ButterKnife.bind(this);

        ImmersionBar.with(mActivity)
                .transparentStatusBar()
                .init();
        setStatusBarMarginTop(titleBar);

        initData();
    }

    private void initData() {
        // Falls back to 768 when the launching intent carries no ScanMode extra; the value goes
        // unchanged into the ScanManager constructor.
        scanMode = getIntent().getIntExtra("ScanMode", 768);
        scanImage.setMarginColor(getResources().getColor(R.color.colorPrimary));
        // This activity is passed twice: once as the host, and once as the ScanListener that
        // receives scanResult and scanError.
        scanManager = new ScanManager(this, capturePreview, captureContainer, captureCropView, captureScanLine, scanMode, this);
        scanManager.setPlayBeepAndVibrate(false, true);
    }

    @Override
    protected RichScanPresenter initPresent() {
        return new RichScanPresenter(this);
    }

    // 相机的一些回调统一在本类处理
    @Override
    public void onResume() {
        super.onResume();
        // Forwarded so that ScanManager follows this activity's resume/pause pair; onPause
        // forwards the other half.
        scanManager.onResume();
        scanImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanManager.onPause();
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle) {
        scanImage.setVisibility(View.VISIBLE);
        LogUtil.i(rawResult.getText());
        // Only the decoded text goes on to the presenter; the Bundle supplied with the result is
        // not used.
        presenter.scan(rawResult.getText());
    }

    @Override
    public void scanError(Exception e) {
        // Errors only produce a short toast; nothing here restarts scanning.
        ToastUtils.showShortToast(mContext, e.getMessage());
    }

    //清空扫描图片并重新启动扫码
    public void startScan() {
        scanImage.setVisibility(View.VISIBLE);
        // The previous bitmap is cleared before reScan so the overlay starts empty for the next
        // code.
        scanImage.setImageBitmap(null);
        scanManager.reScan();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanning restarts only on a RESULT_OK reply to REQUEST_CODE; any other pair leaves the
        // scanner as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            startScan();
        }
    }

    @Override
    public void onBackPressed() {
        finishAnimActivity();
    }

    @Override
    public void finishAnimActivity() {
        // The result is set before the base finish, so the caller receives REQUEST_CODE as the
        // result code. Back press, the back button, startScanResult and scanFail all end here.
        setResult(REQUEST_CODE);
        super.finishAnimActivity();
    }

    @Override
    public void startScanResult(int scanStatus, String scanMsg) {
        Bundle bundle = new Bundle();
        // The keys scanStatus and scanMsg must match the ones ScanResultActivity reads in
        // onCreate. Status 1 comes from a server-accepted code and status 0 from raw text.
        bundle.putInt("scanStatus", scanStatus);
        bundle.putString("scanMsg", scanMsg);
        startAnimActivity(ScanResultActivity.class, bundle);
        // This screen closes right after launching the result screen, so it is not resumed when
        // that screen finishes.
        finishAnimActivity();
    }

    @Override
    public void scanFail(String msg) {
        ToastUtils.showLongToast(mActivity, msg);
        finishAnimActivity();
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @OnClick({R.id.btn_back, R.id.iv_light})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finishAnimActivity();
                break;
            case R.id.iv_light:
                // The null check keeps a click harmless if scanManager was never assigned.
                if (scanManager != null) {
                    scanManager.switchLight();
                }
                break;
        }
    }
}
