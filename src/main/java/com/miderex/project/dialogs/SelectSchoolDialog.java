/*
 * Two-step picker: it first lists areas and, when one is tapped, requests that area's schools from
 * the server and swaps them into the same RecyclerView. When a school is tapped, it is posted on
 * EventBus and the dialog closes. A single click listener serves both steps and uses the type
 * field to decide which list the clicked position indexes. The context must be a BaseActivity,
 * because its window manager and progress dialog are used.
 */
package com.miderex.project.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miderex.project.Bean.course.AreaBean;
import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.adapter.dialogs.SelectSchoolAdapter;
import com.miderex.project.adapter.dialogs.SelectSchoolAdapter2;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectSchoolDialog extends Dialog {
    private Context context;
    private BaseActivity activity = null;
    /**
     * Public so callers can reach the header views after construction.
     */
    public TextView dialog_title,tv_select_sheng,tv_select_sheng_line,tv_select_school,tv_select_school_line;
    public RelativeLayout rl_select_sheng,rl_select_school;
    public RecyclerView recyclerview_select_school;
    private BaseRecyclerAdapter adapter = null;
    private List<AreaBean> list_area;
    private List<SchoolBean> list_school;
    private int type = 0;//标识type为0的时候是省份列表，为2的时候是学院列表

    /**
     * The cast throws ClassCastException when the context is not a BaseActivity. The area list is
     * kept by reference and indexed directly on each click.
     */
    public SelectSchoolDialog(Context context,List<AreaBean> list){
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        activity = (BaseActivity) context;
        list_area = list;
        initContentView();
    }

    private void initContentView() {
        setContentView(R.layout.dialog_select_school);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        tv_select_sheng = (TextView) findViewById(R.id.tv_select_sheng);
        tv_select_sheng_line = (TextView) findViewById(R.id.tv_select_sheng_line);
        rl_select_sheng = (RelativeLayout) findViewById(R.id.rl_select_sheng);
        tv_select_school = (TextView) findViewById(R.id.tv_select_school);
        tv_select_school_line = (TextView) findViewById(R.id.tv_select_school_line);
        rl_select_school = (RelativeLayout) findViewById(R.id.rl_select_school);
        recyclerview_select_school = (RecyclerView) findViewById(R.id.recyclerview_select_school);
        // The school tab stays hidden until an area has been tapped.
        rl_select_school.setVisibility(View.GONE);
        initAreaData();
    }

    private void initAreaData() {
        adapter = new SelectSchoolAdapter(list_area,context, Gravity.LEFT
                | Gravity.CENTER_VERTICAL);
        recyclerview_select_school.setAdapter(adapter);
        recyclerview_select_school.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();
        // The same listener instance is attached again to the school adapter, which is why it
        // branches on type.
        adapter.setOnItemClickListener(onItemClickListener);
        type = 0;
    }


    @Override
    public void show() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM| Gravity.LEFT);
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.x = 0;
        p.y = 0;
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
        super.show();
    }

    /**
     * The clicked position indexes the list that matches type. For example, with type 0 and
     * position 3, list_area.get(3).getRegionId() is requested and that area's name fills the
     * header. type changes only when the school response arrives, so taps made before then still
     * index list_area.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(type == 0){//省份列表
                if(list_area!=null){
                    loadChooseSchool(list_area.get(position).getRegionId());  //加载学院列表
                    // The school tab is shown at once, before the request completes.
                    rl_select_school.setVisibility(View.VISIBLE);
                    tv_select_sheng.setText(list_area.get(position).getAreaName());
                    tv_select_sheng.setTextColor(0xff666666);
                    tv_select_sheng_line.setVisibility(View.INVISIBLE);
                }
            }else if(type == 2){//学院列表
                if(list_school!=null){

                    SchoolBean school = list_school.get(position);
                    // Subscribers receive the SchoolBean object itself, and the dialog then
                    // closes.
                    EventBus.getDefault().post(school);
                    dismiss();
                }
            }

        }
    };

    /**
     * Shows the host activity's progress dialog, posts regionId under the
     * "transcode_choose_school" code, and hides the progress dialog in the callback whatever the
     * outcome.
     */
    private void loadChooseSchool(String regionId) {
        HttpU http = new HttpU();
        Map<String,Object> map = new HashMap<>();
        map.put("regionId",regionId);
        activity.dialogShow();
        http.postList(context, "transcode_choose_school", map, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                activity.dialogDismiss();
                if(resId == UICallBack.OK){
                    // On OK, obj holds items parsed as the SchoolBean class passed as the last
                    // argument, and the field is replaced.
                    list_school = (List<SchoolBean>) obj;
                    initSchoolData(list_school);
                }else {
                    // On failure, the area list and type 0 stay as they are; a toast shows only
                    // when the server sent a message.
                    if (!TextUtils.isEmpty(resMsg)) {
                        Toast.makeText(context, resMsg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, SchoolBean.class);
    }

    /**
     * The parameter shadows the field, but it is always called with that field. A new adapter
     * replaces the area adapter, and setting type to 2 makes later taps index list_school.
     */
    private void initSchoolData(List<SchoolBean> list_school) {
        adapter = new SelectSchoolAdapter2(list_school,context, Gravity.LEFT
                | Gravity.CENTER_VERTICAL);
        recyclerview_select_school.setAdapter(adapter);
        recyclerview_select_school.setLayoutManager(new LinearLayoutManager(context));
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(onItemClickListener);
        type = 2;
    }
}
