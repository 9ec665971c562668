/*
 * Bottom share sheet with six fixed targets shown in a four-column grid. Tapping a target hands
 * its SHARE_MEDIA value, together with the ShareModel and callback given at construction, to
 * ShareUtils.share and then closes the sheet. The cancel text only closes it. The constructor
 * fills the list before creating the adapter, because the adapter receives that list.
 */
package com.miderex.project.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miderex.project.Bean.dialogs.ShareBean;
import com.miderex.project.R;
import com.miderex.project.adapter.dialogs.ShareAdapter;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import simbest.com.sharelib.IShareCallback;
import simbest.com.sharelib.ShareModel;
import simbest.com.sharelib.ShareUtils;

public class ShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context = null;
    private ShareAdapter adapter = null;
    private RecyclerView recyclerview;
    LayoutInflater inflater;
    private List<ShareBean> list;
    private TextView tv_share_cancel;
    private ShareModel shareModel;
    private ShareUtils shareUtils;
    private IShareCallback iShareCallback;

    public ShareDialog(Activity context, ShareModel shareModel, IShareCallback iShareCallback) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.shareModel = shareModel;
        this.iShareCallback = iShareCallback;
        initShareList();
        inflater = LayoutInflater.from(context);
        adapter = new ShareAdapter(list, context);
        initContentView();
        shareUtils = new ShareUtils(context);
    }

    /**
     * The order here sets both the grid position and the index used in onItemClick. The first two
     * entries use the same drawable and differ only in label and media.
     */
    private void initShareList() {
        list = new ArrayList<ShareBean>();
        list.add(new ShareBean("微信", R.drawable.share_wechat, SHARE_MEDIA.WEIXIN));
        list.add(new ShareBean("朋友圈", R.drawable.share_wechat, SHARE_MEDIA.WEIXIN_CIRCLE));
        list.add(new ShareBean("QQ", R.drawable.share_qq, SHARE_MEDIA.QQ));
        list.add(new ShareBean("QQ-Zone", R.drawable.share_qq_zone, SHARE_MEDIA.QZONE));
        list.add(new ShareBean("短信", R.drawable.share_message, SHARE_MEDIA.SMS));
        list.add(new ShareBean("邮箱", R.drawable.share_mail, SHARE_MEDIA.EMAIL));
    }

    public void initContentView() {
        setContentView(R.layout.dialog_share);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_share);
        tv_share_cancel = (TextView) findViewById(R.id.tv_share_cancel);
        recyclerview.setAdapter(adapter);
        // Four columns put the six entries into a row of 4 and a row of 2.
        recyclerview.setLayoutManager(new GridLayoutManager(context, 4));
        adapter.notifyDataSetChanged();

        tv_share_cancel.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void show() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM| Gravity.LEFT);
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        p.y = 0;
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        super.show();
    }

    /**
     * Only tv_share_cancel is registered with this listener, so any click here simply closes the
     * sheet.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }


    /**
     * Position indexes list, so position 2 shares to SHARE_MEDIA.QQ. The dialog closes straight
     * after the call, and the outcome arrives through iShareCallback.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        shareUtils.share(list.get(position).share_media, shareModel, iShareCallback);
        dismiss();
    }
}
