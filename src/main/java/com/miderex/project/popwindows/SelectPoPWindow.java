/*
 * Shows a screen-wide selection window listing the given strings and reports each pick to an
 * outside callback, tagged with the kind of list it came from. The constructor stores the type,
 * inflates the layout, creates the adapter and wires the list in initRecycler. It then sizes the
 * window to the display width and full height. Clicks pass from the adapter through an anonymous
 * listener to IPopItemClick together with the stored type, so one callback can serve province,
 * school and grade windows.
 */
package com.miderex.project.popwindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.SelectPopAdapter;
import com.miderex.project.base.RecycleViewDivider;

import java.util.List;

public class SelectPoPWindow extends PopupWindow {

    /**
     * Values for the type argument. They are passed back unchanged as the first argument of
     * IPopItemClick.onItemClick so the receiver can tell which list was picked from.
     */
    public static final int TYPE_PROVINCE = 0;
    public static final int TYPE_SCHOOLE = 1;
    public static final int TYPE_GRADE = 2;

    private IPopItemClick popItemClick = null;
    private View contentView;
    private RecyclerView recyclerView;
    private Activity context;
    private SelectPopAdapter adapter;
    private int type = TYPE_PROVINCE;

    public SelectPoPWindow(Activity context, List<String> list, int type) {
        this.context = context;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_select, null);
        setContentView(contentView);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_popu_select);
        adapter = new SelectPopAdapter(list, context);
        initRecycler();

        // Display width in pixels, used so the window spans the screen horizontally.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();

        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupWindowAnimation);
    }

    private void initRecycler(){
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL));
        // popItemClick is read only when a click happens. It can therefore be set after
        // construction, but setPopItemClick must be called before the user picks an item.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popItemClick.onItemClick(type, adapterView, view, i, l);
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggle: shows the window directly below parent with no offset while hidden, and dismisses it
     * while it is showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 0);

        } else {
            this.dismiss();
        }
    }

    public void setPopItemClick(IPopItemClick popItemClick) {
        this.popItemClick = popItemClick;
    }

    /**
     * Callback for picks; position and id are the values the adapter reports for the clicked row.
     */
    public interface IPopItemClick {

        public void onItemClick(int type, AdapterView<?> adapterView, View view, int position, long id);
    }

}
