/*
 * Lists notes in item_notes rows that slide open to show a delete button, and plays a note's first
 * audio clip on tap. bindItemData fills the texts, tags the delete and sound views with the row
 * position, and sends their clicks to this adapter's onClick, which reads the tag to pick the
 * item. Each holder registers the adapter as its SlidingButtonView listener. mMenu tracks the open
 * row: onMenuIsOpen records it, and onDownOrMove closes it when a touch starts on another row. A
 * delete click closes that row and reports the position to the inherited item click listener.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.NotesAudio;
import com.miderex.project.Bean.mycenter.NotesBean;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.Utils;
import com.miderex.project.utils.player.Player;
import com.miderex.project.widage.SlidingButtonView;

import java.util.List;

/**
 * 描述：笔记Adapter
 */

public class NotesAdapter extends BaseRecyclerAdapter<NotesBean, NotesAdapter.NotesViewHolder> implements SlidingButtonView.IonSlidingButtonListener, View.OnClickListener {
    /**
     * The row whose sliding menu is open, or null if none; menuIsOpen only checks this field.
     */
    private SlidingButtonView mMenu = null;
    /**
     * Replaced with a new Player on each sound click and read from the playback thread's Runnable.
     */
    private Player player;

    public NotesAdapter(List<NotesBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(NotesViewHolder viewHolder, NotesBean data, int position) {
        // The content area's width is set to the full screen width from Utils.getScreenWidth on
        // every bind.
        viewHolder.layout_content.getLayoutParams().width = Utils.getScreenWidth(mContext);
        viewHolder.tv_notes_time.setText(data.getCreatTime());
        viewHolder.tv_notes_content.setText(data.getNoteContent());
        viewHolder.tv_notes_chapter.setText(data.getChapterName());
        viewHolder.tv_notes_course.setText(data.getCourseName());
        // The tag holds the position that onClick reads back; the adapter itself is the one click
        // listener shared by all rows.
        viewHolder.tv_delete.setTag(position);
        viewHolder.tv_delete.setOnClickListener(this);

        /*****************声音播放************************/
        List<NotesAudio> audioList = data.getAudioList();
        viewHolder.tv_notes_sound.setTag(position);
        if (audioList != null && audioList.size() > 0) {
            // Only the first clip's duration is shown, as text; a note with no clips shows "0".
            viewHolder.tv_notes_sound.setText(String.valueOf(data.getAudioList().get(0).getAudioDuration()));
        } else {
            viewHolder.tv_notes_sound.setText("0");
        }


        viewHolder.tv_notes_sound.setOnClickListener(this);
    }

    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_notes, parent, false);
        NotesViewHolder vh = new NotesViewHolder(contentView);
        return vh;
    }

    /**
     * 实现SlidingButtonView监听事件
     *
     * @param view
     */
    @Override
    public void onMenuIsOpen(View view) {
        // A row's SlidingButtonView calls this when its menu opens; only that one row is
        // remembered.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on a different row while one is open closes the open one; a touch on the open
        // row leaves it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Needs an open row, meaning mMenu must be set, as menuIsOpen reports.
        mMenu.closeMenu();
        mMenu = null;
    }


    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Not static, so the constructor can pass NotesAdapter.this as the sliding listener.
     */
    public class NotesViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView tv_delete, tv_notes_time, tv_notes_content, tv_notes_sound, tv_notes_course, tv_notes_chapter;
        public RelativeLayout layout_content;

        /**
         * The root of item_notes must be a SlidingButtonView, because itemView is cast to it to
         * register this adapter as its listener.
         */
        public NotesViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tv_delete = (TextView) rootView.findViewById(R.id.tv_delete);
            tv_notes_time = (TextView) rootView.findViewById(R.id.tv_notes_time);
            tv_notes_content = (TextView) rootView.findViewById(R.id.tv_notes_content);
            tv_notes_sound = (TextView) rootView.findViewById(R.id.tv_notes_sound);
            tv_notes_course = (TextView) rootView.findViewById(R.id.tv_notes_course);
            tv_notes_chapter = (TextView) rootView.findViewById(R.id.tv_notes_chapter);
            layout_content = (RelativeLayout) rootView.findViewById(R.id.layout_content);
            ((SlidingButtonView) itemView).setSlidingButtonListener(NotesAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views carry their position as an Integer tag from bindItemData; any other
        // view routed here would fail this cast.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.tv_delete:
                if (mItemClickListener != null) {
                    // The row is closed before the listener is told, and only when a listener
                    // exists. The position goes as the third argument, with 0 as the id.
                    closeMenu();
                    mItemClickListener.onItemClick(null, null, position, 0);
                }
                break;
            case R.id.tv_notes_sound:
                // The Player is built on the tapped TextView. playUrl then runs on a new thread
                // with the first clip's path and duration; a note without clips starts no thread.
                player = new Player((TextView) v);
                final List<NotesAudio> audioList = mDatas.get(position).getAudioList();
                if (player != null && audioList != null && audioList.size() > 0) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(audioList.get(0).getAudioPath(), audioList.get(0).getAudioDuration());
                        }
                    });
                    thread.start();
                }
                break;
        }

    }
}
