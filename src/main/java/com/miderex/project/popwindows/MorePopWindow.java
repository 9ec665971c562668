/*
 * Builds a drop-down menu window listing three fixed icon-and-label entries in a vertical list.
 * The constructor sets up the window and then fills the list in initData, which is where the
 * adapter is created. showPopupWindow opens or closes the window against an anchor view.
 * setOnItemClick hands a listener to that adapter, so it relies on construction having run.
 */
package com.miderex.project.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.miderex.project.Bean.popwindow.PopWindowMoreBean;
import com.miderex.project.R;
import com.miderex.project.adapter.popwindow.MorePopuAdapter;
import com.miderex.project.base.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class MorePopWindow extends PopupWindow {

    /**
     * Menu entries in display order, built once in initData and given to the adapter.
     */
    private List<PopWindowMoreBean> list;
    private View contentView;
    private RecyclerView recycler_popu_more;
    private MorePopuAdapter adapter;

    public MorePopWindow(final Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_more, null);

        recycler_popu_more = (RecyclerView) contentView.findViewById(R.id.recycler_popu_more);

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimationPreview);

        initData(context);

    }

    /**
     * The order of the add calls fixes the on-screen order: message at index 0, home at 1, search
     * at 2.
     */
    private void initData(Activity context) {
        list = new ArrayList<>();
        list.add(new PopWindowMoreBean(R.drawable.pop_message, "消息"));
        list.add(new PopWindowMoreBean(R.drawable.pop_home, "首页"));
        list.add(new PopWindowMoreBean(R.drawable.pop_search, "搜索"));
        adapter = new MorePopuAdapter(list, context);
        recycler_popu_more.setAdapter(adapter);
        recycler_popu_more.setLayoutManager(new LinearLayoutManager(context));
        recycler_popu_more.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL));  //设置分割线
    }

    /**
     * Works as a toggle. If the window is hidden, it opens below parent, shifted by offsetX and
     * offsetY pixels; if it is showing, it closes, so one button can both open and close the menu.
     */
    public void showPopupWindow(View parent,int offsetX,int offsetY) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, offsetX, offsetY);

        } else {
            this.dismiss();
        }
    }

    /**
     * The adapter is always assigned in the constructor, so the listener is simply passed on to
     * it.
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick){
        adapter.setOnItemClickListener(onItemClick);
    }
}
