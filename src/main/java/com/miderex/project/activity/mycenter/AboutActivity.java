/*
 * About screen: onActivityCreate sets the layout and fills the version line, and the toolbar's
 * right icon shares through ShareHttp. The title is set in onCreate after super.onCreate returns.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.R;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.model.ShareHttp;

public class AboutActivity extends BaseActivity {

    private ImageView iv_about_logo;
    private TextView tv_about_version;
    private ImageView iv_about_qrcode;
    private TextView tv_about_copyright;
    private TextView tv_about_copyright_node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.about);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        iv_about_logo = (ImageView) findViewById(R.id.iv_about_logo);
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        iv_about_qrcode = (ImageView) findViewById(R.id.iv_about_qrcode);
        tv_about_copyright = (TextView) findViewById(R.id.tv_about_copyright);
        tv_about_copyright_node = (TextView) findViewById(R.id.tv_about_copyright_node);
        // The version line is built from fixed literals, so it does not follow the installed
        // package's version and has to be edited here whenever that changes.
        StringBuilder sb    = new StringBuilder("For Android v");
        sb.append("1.1.0");
        sb.append(" du");
        sb.append("2017-09-07");
        tv_about_version.setText(sb.toString());
    }

    @Override
    protected int toolbarRightIcon() {
        return R.drawable.share_send;
    }

    @Override
    protected void toolbarRightIconOnClick() {
        transcodeShare();
    }

    /**
     * Shares with MODEL_SOFT and no item id, unlike the question screen, which passes its question
     * id.
     */
    private void transcodeShare(){
        ShareHttp shareHttp = new ShareHttp(this);
        shareHttp.transcodeShare(ShareHttp.MODEL_SOFT, null);
    }
}
