package com.miderex.project.videoplay;

import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;
import com.miderex.project.base.BaseActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 描述：扫描二维码，扫描结果以 "result" 返回给调用页面
 * The scanner view is built in code: barcodescanner 1.9 reads R.styleable only when inflated from XML.
 */
public class QRCodeScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    private ZXingScannerView mScannerView;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle("扫一扫");
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("result", result.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
