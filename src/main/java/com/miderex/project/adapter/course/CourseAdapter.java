/*
 * Shows a scrolling list of courses, one row per CourseBean, and handles the row actions. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder, which also registers the adapter
 * as the bean's count-down listener. Each timeChanged callback then rebinds every row, so the
 * left-time text refreshes. Tapping a row goes to the listener set through setOnItemClickListener,
 * the cart area posts an add-to-cart request, and the package text opens PackageRecommendActivity.
 * The list is shared by reference: setData swaps it, while addAll, insert, remove and clear change
 * it in place.
 */
package com.miderex.project.adapter.course;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.miderex.project.BaseApplication;
import com.miderex.project.Bean.course.CourseBean;
import com.miderex.project.R;
import com.miderex.project.activity.login.LoginActivity;
import com.miderex.project.activity.mycenter.PackageRecommendActivity;
import com.miderex.project.base.BaseActivity;
import com.miderex.project.callback.UICallBack;
import com.miderex.project.common.GlobalConfig;
import com.miderex.project.common.TimeCountUtils;
import com.miderex.project.interfaces.TimeCountDownEntity;
import com.miderex.project.interfaces.TimeCountDownListener;
import com.miderex.project.utils.HttpU;
import com.miderex.project.utils.ImageHelper;
import com.miderex.project.utils.ToastHelper;
import com.lzy.okhttpserver.L;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 适配器
 * 动态改变
 * （1）item数目动态变化
 */
public class CourseAdapter extends BaseRecyclerAdapter<CourseAdapter.CourseAdapterViewHolder> implements TimeCountDownListener {
    /**
     * The list the adapter reads from; it is the caller's own list object, so addAll, insert,
     * remove and clear change that list itself.
     */
    private List<CourseBean> mCourseBeanList;
    /**
     * Must be a BaseActivity whenever the cart button is used, because requestAddShopingCart casts
     * it to open the login screen and to show and dismiss the progress dialog.
     */
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private CourseAdapterViewHolder holder = null;

    public CourseAdapter(List<CourseBean> mCourseBeanList, Context context) {
        this.mCourseBeanList = mCourseBeanList;
        this.mContext = context;
    }

    @Override
    public void onBindViewHolder(CourseAdapterViewHolder holder, final int position, boolean isItem) {
        final CourseBean courseBean = mCourseBeanList.get(position);
        holder.courseNameTv.setText(courseBean.getCourseName());
        holder.courseTeacherNameTv.setText(courseBean.getTeacherName());
        // A null or empty focus count shows as 0; otherwise the text must parse as an int, e.g.
        // "12" gives "订购:12人".
        int courseNum = 0;
        if (TextUtils.isEmpty(courseBean.getFocusNum())) {
            courseNum = 0;
        } else {
            courseNum = Integer.parseInt(courseBean.getFocusNum());
        }
        holder.courseBuyNumTv.setText("订购:" + courseNum + "人");
        // Satisfaction is a fraction scaled to a percent and truncated by the int cast, so "0.956"
        // becomes 95.6 and shows as "好评:95%".
        holder.courseBuyGoodRateTv.setText("好评:" + (int) (Float.parseFloat(courseBean.getSatisfaction()) * 100) + "%");
        holder.courseStartTimeTv.setText(courseBean.getStartTime());
        holder.coursePackagePriceTv.setText("￥" + courseBean.getCurrentPrice());
        holder.coursePackageTotalPriceTv.setText("￥" + courseBean.getSourcePrice());
        holder.courseSeachLefttimeTv.setText(courseBean.getLeftTime());

        // 加入倒计时，改变时间
        courseBean.addLinstener(this);
        // Once registered, count-down callbacks reach timeChanged, which redraws the list so
        // getLeftTime above is read again on the next bind.
        TimeCountUtils.addTimeCountDown(courseBean);

        // The image URL is stored under the tag_first tag so a recycled row can tell whether it
        // already shows this course's logo.
        if (!courseBean.getImgUrl().equals(holder.courseLogoIv.getTag(R.id.tag_first))) {
            ImageHelper.getInstance().load(courseBean.getImgUrl(), holder.courseLogoIv);
            holder.courseLogoIv.setTag(R.id.tag_first, courseBean.getImgUrl());
        }
        ImageHelper.getInstance().load(courseBean.getImgUrl(), holder.courseLogoIv);

        // Installs a row tap handler only if a listener is already set; that handler passes a null
        // view to onItemClick.
        setupOnItemClick(holder, position);

        // Set afterwards, this handler takes the place of the one from setupOnItemClick and passes
        // the tapped view; it checks for a listener at click time, so a listener set after binding
        // is still used.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });

        // The bean is captured at bind time, so the cart and package buttons act on the course
        // currently shown in this row.
        holder.courseShoppingLlyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAddShopingCart(courseBean);
            }
        });

        holder.course_package_des_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPackageRecommendActivity(courseBean);
            }
        });
    }

    /**
     * Protected so a subclass can change how a row tap is wired; position is the index captured at
     * bind time.
     */
    protected void setupOnItemClick(CourseAdapterViewHolder viewHolder, final int position) {
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(null, position);
                }
            });
        }
    }

    /**
     * Every row uses the same view type, 0.
     */
    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return mCourseBeanList.size();
    }

    @Override
    public CourseAdapterViewHolder getViewHolder(View view) {
        // Passing false skips the view lookups, so all view fields of this holder stay null.
        return new CourseAdapterViewHolder(view, false);
    }

    /**
     * Replaces the list reference and redraws everything; later addAll, insert, remove and clear
     * act on this new list.
     */
    public void setData(List<CourseBean> datas) {
        this.mCourseBeanList = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends each element in order; a null argument adds nothing but still triggers a full
     * redraw.
     */
    public void addAll(List<CourseBean> datas) {
        if (null != datas) {
            for (CourseBean course : datas) {
                mCourseBeanList.add(course);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CourseAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_recylerview_item, parent, false);
        // Passing true makes the holder find all its row views; the new holder is also kept in the
        // holder field.
        holder = new CourseAdapterViewHolder(v, true);
        return holder;
    }

    /**
     * insert, remove and clear hand the current list to the base adapter's helpers of the same
     * name.
     */
    public void insert(CourseBean item, int position) {
        insert(mCourseBeanList, item, position);
    }


    public void remove(int position) {
        remove(mCourseBeanList, position);
    }

    public void clear() {
        clear(mCourseBeanList);
    }

    @Override
    public void timeChanged(TimeCountDownEntity info) {
        // Reached for any bean this adapter registered with in onBindViewHolder; the whole list is
        // redrawn, not just the row whose time changed.
        L.i("time:" + info.toString());
        notifyDataSetChanged();
    }

    public class CourseAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView courseNameTv;
        public TextView courseTeacherNameTv;
        public TextView courseBuyNumTv;
        public TextView courseBuyGoodRateTv;
        public TextView courseStartTimeTv;
        public TextView coursePackagePriceTv;
        public TextView coursePackageTotalPriceTv;
        public TextView courseSeachLefttimeTv;
        public ImageView courseShoppingIv;
        public ImageView courseLogoIv;
        public LinearLayout courseShoppingLlyt;
        public TextView course_package_des_tv;
        public int position;

        /**
         * With isItem false no lookups run and every view field stays null.
         */
        public CourseAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                courseNameTv = (TextView) itemView.findViewById(R.id.course_name_tv);
                courseTeacherNameTv = (TextView) itemView.findViewById(R.id.course_teacher_name_tv);
                courseBuyNumTv = (TextView) itemView.findViewById(R.id.course_buy_num_tv);
                courseBuyGoodRateTv = (TextView) itemView.findViewById(R.id.course_buy_good_rate_tv);
                courseStartTimeTv = (TextView) itemView.findViewById(R.id.course_start_time_tv);
                coursePackagePriceTv = (TextView) itemView.findViewById(R.id.course_package_price_tv);
                coursePackageTotalPriceTv = (TextView) itemView.findViewById(R.id.course_package_total_price_tv);
                courseSeachLefttimeTv = (TextView) itemView.findViewById(R.id.course_seach_lefttime_tv);
                courseShoppingIv = (ImageView) itemView.findViewById(R.id.course_shopping_iv);
                courseLogoIv = (ImageView) itemView.findViewById(R.id.course_logo_iv);
                courseShoppingLlyt = (LinearLayout) itemView.findViewById(R.id.course_shopping_llyt);
                course_package_des_tv = (TextView) itemView.findViewById(R.id.course_package_des_tv);
            }
        }
    }


    /**
     * Returns null for a position at or past the end instead of throwing; a negative position
     * still reaches get.
     */
    public CourseBean getItem(int position) {
        return position < mCourseBeanList.size() ? mCourseBeanList.get(position) : null;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    /**
     * item点击回调
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 添加购物车
     *
     * @param courseBean
     */
    private void requestAddShopingCart(CourseBean courseBean) {
        // A null course shows the submit-failed toast, and a logged-out user is sent to
        // LoginActivity instead of posting; no dialog is opened in either case.
        if (courseBean == null) {
            ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.shopping_submit_failed));
            return;
        }
        if (!GlobalConfig.getInstance().isLogin()) {
            ((BaseActivity) mContext).startActivity(LoginActivity.class);
            return;
        }
        ((BaseActivity) mContext).dialogShow();

        // The request names the course by its id with resource type 1 and the user's id;
        // getUserInfo is only reached after the login check above.
        Map<String, Object> params = new HashMap<>();
        params.put("resourceId", courseBean.getCourseId());
        params.put("resourceType", 1);
        params.put("userId", GlobalConfig.getInstance().getUserInfo().getUserId());

        new HttpU().postObject(mContext, "transcode_add_soppingcart",
                params, new UICallBack() {
                    @Override
                    public void onResponse(int resId, String resMsg, Object obj) {
                        ((BaseActivity) mContext).dialogDismiss();
                        // The dialog shown before the post is dismissed first whatever the
                        // outcome; on failure the server's message is shown only when it is
                        // non-empty, otherwise nothing appears.
                        if (resId == UICallBack.OK) {
                            ToastHelper.getInstance().showToast(BaseApplication.getContext().getString(R.string.shopping_submit_succuss));
                        } else {
                            if (!TextUtils.isEmpty(resMsg)) {
                                Toast.makeText(mContext, resMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, String.class);

    }


    /**
     * Passes the course's region, school and grade ids and names as extras under the keys
     * regionId, regionName, schoolId, schoolName, gradeId and gradeName.
     */
    private void startPackageRecommendActivity(CourseBean courseBean) {
        Intent intent = new Intent(mContext, PackageRecommendActivity.class);
        intent.putExtra("regionId", courseBean.getRegionId());
        intent.putExtra("regionName", courseBean.getRegionName());
        intent.putExtra("schoolId", courseBean.getSchoolId());
        intent.putExtra("schoolName", courseBean.getSchoolName());
        intent.putExtra("gradeId", courseBean.getGradeId());
        intent.putExtra("gradeName", courseBean.getGradeName());
        mContext.startActivity(intent);
    }

}
