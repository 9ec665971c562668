/*
 * Displays a list of GradeBean items in a RecyclerView inside a dialog pinned to the bottom-left
 * edge and stretched to the full display width. The constructor builds the adapter and sets the
 * content at once, so setOnItemClick can be chained on a new instance before show. Item clicks are
 * handed to the adapter's listener.
 */
package com.miderex.project.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.miderex.project.Bean.GradeBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.StringDialogAdapter;

import java.util.List;

public class BottomInDialog extends Dialog {
    private RecyclerView recycler_edit_info;
    private TextView tv_dialog_edit_info_title;
    private List<GradeBean> list;
    private StringDialogAdapter adapter;
    private Activity context;
    LayoutInflater inflater;

    public BottomInDialog(Activity context, List<GradeBean> list) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // The gravity passed to the adapter lays the items out left-aligned and vertically
        // centred.
        adapter = new StringDialogAdapter(list, context,Gravity.LEFT | Gravity.CENTER_VERTICAL);
        initContentView();
    }


    /**
     * This runs from the constructor, so the views exist before show. The LinearLayoutManager
     * gives a vertical list.
     */
    public void initContentView() {
        setContentView(R.layout.dialog_edit_info);
        tv_dialog_edit_info_title = (TextView) findViewById(R.id.tv_dialog_edit_info_title);
        recycler_edit_info = (RecyclerView) findViewById(R.id.recycler_edit_info);
        recycler_edit_info.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_edit_info.setLayoutManager(manager);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void show() {
        // Window attributes are set before super.show, so the dialog first appears with
        // bottom-left gravity, zero x and y offsets, and a width equal to the display width in
        // pixels.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.x = 0;                           //新位置X坐标
        lp.y = 0;                         //新位置Y坐标
        lp.width = d.getWidth();               //宽度
        dialogWindow.setAttributes(lp);
        super.show();
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public BottomInDialog setOnItemClick(AdapterView.OnItemClickListener onItemClick){
        adapter.setOnItemClickListener(onItemClick);
        return this;
    }
}
