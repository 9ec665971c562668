/*
 * Binds school entries, each a name and a picture, into rows for two screens that share this
 * adapter. onCreateViewHolder picks the row layout from the type of the context given to the
 * constructor. The holder looks up the same two ids in either layout, so both layouts must define
 * index_famous_school_iv and index_famous_school_tv. bindItemData sets the name and passes the
 * picture path to the shared ImageHelper loader.
 */
package com.miderex.project.adapter.school;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.school.SchoolBean;
import com.miderex.project.R;
import com.miderex.project.activity.school.FamousSchoolActivity;
import com.miderex.project.base.BaseRecyclerAdapter;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

public class IndexFamousShcoolAdapter extends BaseRecyclerAdapter<SchoolBean,IndexFamousShcoolAdapter.IndexFamousShcoolViewHolder> {
    /**
     * Holds the same context that was passed to super; onCreateViewHolder reads it to choose the
     * layout.
     */
    private Context mContext;
    private List<SchoolBean> mSchoolBeenList;

    public IndexFamousShcoolAdapter(List<SchoolBean> mDatas, Context context) {
        super(mDatas, context);
        mContext=context;
    }
    @Override
    public IndexFamousShcoolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        // Only a FamousSchoolActivity context gets famous_school_item; any other context gets
        // index_famous_school_item.
        if (mContext instanceof FamousSchoolActivity){
            contentView = LayoutInflater.from(mContext).inflate(R.layout.famous_school_item, parent, false);
        }else{
            contentView = LayoutInflater.from(mContext).inflate(R.layout.index_famous_school_item, parent, false);
        }
        IndexFamousShcoolViewHolder vh = new IndexFamousShcoolViewHolder(contentView);
        return vh;
    }

    @Override
    protected void bindItemData(IndexFamousShcoolViewHolder viewHolder, SchoolBean data, int position) {
        viewHolder.indexFamousSchoolTv.setText(data.getSchoolName());
        // The ImageHelper singleton fills the ImageView from the picture path, on every bind, so a
        // reused row gets the new picture.
        ImageHelper.getInstance().load(data.getPicPath(),viewHolder.indexFamousSchoolIv);
    }

    public static class IndexFamousShcoolViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView indexFamousSchoolIv;
        public TextView indexFamousSchoolTv;
        public IndexFamousShcoolViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.indexFamousSchoolIv = (ImageView) rootView.findViewById(R.id.index_famous_school_iv);
            this.indexFamousSchoolTv = (TextView) rootView.findViewById(R.id.index_famous_school_tv);
        }
    }
}
