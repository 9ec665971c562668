/*
 * Drives the cart's ExpandableListView: each group is a MyShopBean cart entry, and its children
 * are that entry's MyDetails courses. The caller supplies data through setData and a
 * CheckInterface through setCheckInterface, and neither call refreshes the list. A group row shows
 * the resource type and a checkbox that mirrors the entry's choosed flag; type-1 entries also get
 * a link that opens PackageRecommendActivity. Ticking a group checkbox writes the flag into the
 * entry before reporting the group position and the new state to the CheckInterface. Child rows
 * show course details with formatted prices.
 */
package com.miderex.project.adapter.mycenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miderex.project.Bean.mycenter.MyDetails;
import com.miderex.project.Bean.mycenter.MyShopBean;
import com.miderex.project.R;
import com.miderex.project.activity.mycenter.PackageRecommendActivity;
import com.miderex.project.adapter.interfaces.CheckInterface;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.NumberFormatTest;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表的适配器
 */
public class MyShopExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    /**
     * Starts out empty, so the counts are 0 before setData is called. setData then stores the
     * caller's list reference, not a copy.
     */
    private List<MyShopBean> mlist = new ArrayList<>();


    /**
     * Optional listener. When it is null, tapping a group checkbox still updates the entry but
     * reports nothing.
     */
    private CheckInterface checkInterface;

    public MyShopExpandableAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyShopBean> mlist){
        this.mlist = mlist;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    @Override
    public int getGroupCount() {
        return mlist != null ? mlist.size() : 0;
    }

    /**
     * A group whose details list is null counts as having no children, so no child rows are
     * requested for it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (mlist != null){
            List<MyDetails> list = mlist.get(groupPosition).getDetails();
            if (list != null){
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mlist != null ? mlist.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mlist != null){
            List<MyDetails> list = mlist.get(groupPosition).getDetails();
            if (list != null){
                return list.get(childPosition);
            }
        }
        return  null;
    }

    /**
     * The ids are plain positions and hasStableIds returns false, so an id does not identify an
     * entry across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    /**
     * Type 1 shows 单科 and the recommend link, and type 2 shows 套餐 and hides the link. Any other
     * value leaves both the label and the link as the recycled view last had them.
     */
    private void setResourceType(GroupViewHolder viewHolder, MyShopBean data) {
        int resourceType = data.getResourceType();
        switch (resourceType){
            case 1:
                viewHolder.tv_shop_resource_type.setText("单科");
                viewHolder.ll_shop_recommend.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.tv_shop_resource_type.setText("套餐");
                viewHolder.ll_shop_recommend.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        // A new row is inflated only when there is no view to reuse. The holder is kept in the
        // view's tag so that reused rows skip findViewById.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.include_shop_cart_signle, parent,false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        final MyShopBean data = mlist.get(groupPosition);
        setResourceType(groupViewHolder,data);

        // The listener is attached again on every call because the view may have been reused from
        // another group; each new listener captures this call's data and groupPosition. The new
        // checked state is written into the entry before checkInterface is told, so the entry is
        // already up to date when the interface runs.
        groupViewHolder.cb_signle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setChoosed(((CheckBox)v).isChecked());
                if (checkInterface != null)
                    checkInterface.checkGroup(groupPosition, ((CheckBox)v).isChecked());// 暴露组选接口
            }
        });
        // This runs after the listener is attached, but setChecked does not fire an
        // OnClickListener, so restoring the state here never reports to checkInterface.
        groupViewHolder.cb_signle.setChecked(data.isChoosed());//CheckBox初始化时根据isChoose字段设置其不同的状态
        // The recommend link opens PackageRecommendActivity with no extras, whichever group was
        // tapped.
        groupViewHolder.ll_shop_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PackageRecommendActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_list, parent, false);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // getDetails is non-null here because getChildrenCount returns 0 for a group with a null
        // list, so such a group has no child positions.
        final MyDetails data = mlist.get(groupPosition).getDetails().get(childPosition);
        ImageHelper.getInstance().load(data.getImgUrl(), childViewHolder.iv_shop_cart_pic, R.drawable.logo);
        childViewHolder.tv_school_subjects.setText(data.getCourseName());
        childViewHolder.tv_start_time.setText(data.getSatrtTime());
        childViewHolder.tv_teji_teacher.setText(data.getTeacherLevel()+"：");
        childViewHolder.tv_super_teacher.setText(data.getTeacherName());
        // Both prices go through formatPrice, and the original price is wrapped as "￥…/年".
        childViewHolder.tv_coures_price.setText(NumberFormatTest.formatPrice(data.getCoursePrice()));
        childViewHolder.tv_del_price.setText("￥"+NumberFormatTest.formatPrice(data.getCourseOriginalPrice())+"/年");
        childViewHolder.tv_del_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    /**
     * Returning false means course rows cannot be selected and do not report child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public static class GroupViewHolder{
        public View rootView;
        public CheckBox cb_signle;
        public TextView tv_shop_resource_type;
        public LinearLayout ll_shop_recommend;

        public GroupViewHolder(View rootView) {
            this.rootView = rootView;
            cb_signle = (CheckBox) rootView.findViewById(R.id.cb_signle);
            tv_shop_resource_type = (TextView) rootView.findViewById(R.id.tv_shop_resource_type);
            ll_shop_recommend = (LinearLayout) rootView.findViewById(R.id.ll_shop_recommend);
        }
    }

    /**
     * Views of one child row. It uses the item_shop_cart_list layout, the same one
     * MyShopCartListAdapter inflates, so the ids match that adapter's holder.
     */
    public static class ChildViewHolder{
        public View rootView;
        public CheckBox checkbox_shop_cart;
        public ImageView iv_shop_cart_pic;
        public TextView tv_school_subjects;
        public TextView tv_start_time;
        public TextView tv_teji_teacher;
        public TextView tv_super_teacher;
        public TextView tv_price_icon;
        public TextView tv_coures_price;
        public TextView tv_coures_year;
        public TextView tv_del_price;

        public ChildViewHolder(View rootView) {
            this.rootView = rootView;
            checkbox_shop_cart = (CheckBox) rootView.findViewById(R.id.checkbox_shop_cart);
            iv_shop_cart_pic = (ImageView) rootView.findViewById(R.id.iv_shop_cart_pic);
            tv_school_subjects = (TextView) rootView.findViewById(R.id.tv_school_subjects);
            tv_start_time = (TextView) rootView.findViewById(R.id.tv_start_time);
            tv_teji_teacher = (TextView) rootView.findViewById(R.id.tv_teji_teacher);
            tv_super_teacher = (TextView) rootView.findViewById(R.id.tv_super_teacher);
            tv_price_icon = (TextView) rootView.findViewById(R.id.tv_price_icon);
            tv_coures_price = (TextView) rootView.findViewById(R.id.tv_coures_price);
            tv_coures_year = (TextView) rootView.findViewById(R.id.tv_coures_year);
            tv_del_price = (TextView) rootView.findViewById(R.id.tv_del_price);

        }
    }
}
