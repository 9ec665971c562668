/*
 * Lists payment methods as rows with an icon, a text and a checkbox, and keeps exactly one row
 * chosen. Each row's checkbox follows the isChoosed flag in its data item. A click moves the flag
 * from the old row to the new one and redraws both rows. selectPosition holds the chosen index,
 * and getSelectPosition returns it to the caller.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miderex.project.Bean.PageData;
import com.miderex.project.R;
import com.miderex.project.base.BaseRecyclerAdapter;

import java.util.List;

public class MyPayWayAdapter extends BaseRecyclerAdapter<PageData, MyPayWayAdapter.PayWayViewHolder>  {

    /**
     * Starts at 0 whatever the isChoosed flags say. When another row is chosen, the click handler
     * clears the flag at this index.
     */
    private int selectPosition = 0;

    public MyPayWayAdapter(List<PageData> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected void bindItemData(final PayWayViewHolder viewHolder, PageData data, final int position) {
        viewHolder.tv_item_pay_way_text.setText(data.text);

        viewHolder.iv_item_pay_way_icon.setImageResource(data.picId);

        // The checked state is read from the data on every bind, so a reused holder shows its
        // current row's state.
        viewHolder.cb_pay_way.setChecked(data.isChoosed);
        viewHolder.cb_pay_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking a CheckBox toggles it before this listener runs. Clicking the already
                // chosen row would uncheck it, so it is set back to checked.
                if (selectPosition == position) {
                    ((CheckBox)view).setChecked(true);
                } else {
                    // For example, with row 0 chosen and row 2 clicked: item 2 becomes true, item
                    // 0 false, both rows are redrawn, and selectPosition becomes 2.
                    mDatas.get(position).isChoosed  =true;
                    mDatas.get(selectPosition).isChoosed = false;
                    MyPayWayAdapter.this.notifyItemChanged(position);
                    MyPayWayAdapter.this.notifyItemChanged(selectPosition);
                }
                selectPosition = position;
            }
        });
    }

    @Override
    public PayWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way , parent , false);
        PayWayViewHolder vh = new PayWayViewHolder(contentView);
        return vh;
    }

    public int getSelectPosition(){
        return selectPosition;
    }

    public static class PayWayViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView iv_item_pay_way_icon;
        public TextView tv_item_pay_way_text;
        public CheckBox cb_pay_way;
        public PayWayViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iv_item_pay_way_icon = (ImageView) rootView.findViewById(R.id.iv_item_pay_way_icon);
            tv_item_pay_way_text = (TextView) rootView.findViewById(R.id.tv_item_pay_way_text);
            cb_pay_way = (CheckBox) rootView.findViewById(R.id.cb_pay_way);
        }
    }

}
