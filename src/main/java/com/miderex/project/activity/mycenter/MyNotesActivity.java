/*
 * Lists the current user's notes and deletes a note when its row is tapped. loadData posts the
 * userId stored in SPUtils and, on success, replaces list with the returned notes and builds the
 * adapter over that same list object. A later tap sends a delete request for that note, and a
 * successful response removes the row from the shared list and refreshes the adapter. Failures
 * show the server message when one is present.
 */
package com.miderex.project.activity.mycenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.miderex.project.Bean.mycenter.NotesBean;
import com.miderex.project.R;
import com.miderex.project.adapter.mycenter.NotesAdapter;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.base.RecycleViewDivider;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNotesActivity extends BaseActivity {

    private RecyclerView recycler_notes;
    private NotesAdapter notesAdapter;
    List<NotesBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTitle(R.string.my_notes);
        setContentView(R.layout.activity_mynotes);
        initView();
        loadData();
    }

    private void loadData() {
        final HttpU u = new HttpU();
        Map<String, Object> params = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        params.put("userId",userId);
        dialogShow();
        // postList is given NotesBean.class, so obj is expected to arrive as a list of NotesBean.
        u.postList(this, "transcode_myNote_list", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                dialogDismiss();
                if (resId==UICallBack.OK){
                    // The adapter is built here, after the data arrives, so it wraps the very list
                    // that delData later mutates.
                    list = (List) obj;
                    notesAdapter = new NotesAdapter(list, mContext);
                    recycler_notes.setAdapter(notesAdapter);
                    recycler_notes.setLayoutManager(new LinearLayoutManager(mContext));
                    recycler_notes.addItemDecoration(new RecycleViewDivider(
                            mContext, LinearLayoutManager.HORIZONTAL));
                    notesAdapter.setOnItemClickListener(onItemClickListener);
                }else {
                    // On failure no adapter is created, so row taps cannot reach delData.
                    setEmptyView();
                    if (!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },NotesBean.class);
    }

    private void initView() {
        recycler_notes = (RecyclerView) findViewById(R.id.recycler_notes);
    }

    /**
     * Any tap on a row deletes that note right away, without confirmation.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (list!=null){
                NotesBean notesBean = list.get(position);
                delData(notesBean,position);
            }
        }
    };

    /**
     * 删除笔记
     * @param notesBean
     * @param delposition
     */
    private void delData(NotesBean notesBean,final int delposition) {
        final HttpU u = new HttpU();
        Map<String, Object> params = new HashMap<>();
        String userId = SPUtils.getString("userId", "");
        String noteId = notesBean.getNoteId();
        params.put("userId",userId);
        params.put("noteId",noteId);
        u.postObject(mContext, "transcode_myNote_delete", params, new UICallBack() {
            @Override
            public void onResponse(int resId, String resMsg, Object obj) {
                if (resId==UICallBack.OK){
                    // The captured position is removed from the shared list, and the whole adapter
                    // is refreshed to match.
                    list.remove(delposition);
                    notesAdapter.notifyDataSetChanged();
                    Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                }else {
                    if (!TextUtils.isEmpty(resMsg)){
                        Toast.makeText(mContext,""+resMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },String.class);
    }
}
