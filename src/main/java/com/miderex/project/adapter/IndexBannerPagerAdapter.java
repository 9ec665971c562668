/*
 * Feeds banner images to a ViewPager. instantiateItem maps each page index onto the banner list
 * with a modulo, creates a fresh ImageView, starts its image load through ImageHelper and adds it
 * to the container. destroyItem removes that view again, so views are never reused across pages.
 */
package com.miderex.project.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miderex.project.Bean.index.BannerBean;
import com.miderex.project.utils.ImageHelper;

import java.util.List;

/**
 * 描述：首页轮播图 Adapter
 * The page count is effectively endless so the auto-play can keep moving forward; page i shows
 * banner i % size.
 */
public class IndexBannerPagerAdapter extends PagerAdapter {

    /** 轮播图默认个数；IndexBannerFragment 按实际的圆点个数把页码折算成圆点下标 */
    public static final int DEFAULT_BANNER_SIZE = 4;

    private Context mContext;
    private List<BannerBean> mDatas;

    /**
     * @param viewPager 承载轮播页的 ViewPager
     */
    public IndexBannerPagerAdapter(Context context, ViewPager viewPager, List<BannerBean> datas) {
        // The ViewPager argument is not stored; only the context and the list are kept.
        this.mContext = context;
        // Held by reference, so the pages follow the caller's list once the pager is notified.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages, so instantiateItem is never called with a zero
        // divisor.
        return mDatas == null || mDatas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The ImageView returned by instantiateItem is itself the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // E.g. with 3 banners, page 7 shows banner 7 % 3 = 1.
        BannerBean bean = mDatas.get(position % mDatas.size());
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageHelper.getInstance().load(bean.getPicPath(), imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A page scrolled back into range gets a newly built ImageView.
        container.removeView((View) object);
    }
}
