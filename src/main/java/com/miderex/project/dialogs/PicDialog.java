/*
 * Shows a bottom-anchored, full-width dialog with a vertical, divided list of the given strings.
 * The constructor builds the adapter first and then binds it in initContentView, so the list is
 * ready before show. Callers attach item handling through setOnItemClick, which only forwards to
 * the adapter. show sizes the window again on every call before displaying it.
 */
package com.miderex.project.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.miderex.project.R;
import com.miderex.project.adapter.dialogs.PicDialogAdapter;
import com.miderex.project.base.RecycleViewDivider;

import java.util.List;

public class PicDialog extends Dialog{
    private Activity context = null;
    private PicDialogAdapter adapter;
    private RecyclerView recyclerview;

    public PicDialog(Activity context, List<String> list){
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        // The list is handed to the adapter here, and the dialog keeps no other reference to it.
        adapter = new PicDialogAdapter(list, context, Gravity.CENTER);
        initContentView();
    }

    private void initContentView() {
        setContentView(R.layout.fragment_recyclerview);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.addItemDecoration(new RecycleViewDivider(context, 0));
        adapter.notifyDataSetChanged();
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
        // Width comes from the activity's default display, so the sheet spans the screen; with
        // BOTTOM|LEFT gravity, x and y of zero pin it to the bottom-left corner.
        p.width = d.getWidth();

        dialogWindow.setAttributes(p);
        super.show();
    }

    /**
     * Returns this, so the call can be chained between construction and show().
     */
    public PicDialog setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        adapter.setOnItemClickListener(onItemClick);
        return this;
    }
}
