/*
 * Loads images into ImageViews through Glide, using one shared helper bound to the application
 * context. Each overload shows R.mipmap.ic_launcher if loading fails. The String and Urls
 * overloads do nothing when given an empty or null source, so the view keeps its current image.
 */
package com.miderex.project.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.miderex.project.BaseApplication;
import com.miderex.project.R;

import java.io.File;

public class ImageHelper{
    /*Application生命周期*/
    private Context mContext;

    /*ImageHelper单例*/
    private static ImageHelper instance;

    /**
     * 构造
     *
     * @param context Application context
     */
    public ImageHelper(Context context) {
        super();
        mContext = context;
    }

    /**
     * 获取单例
     * @return instance
     */
    public static ImageHelper getInstance() {
        // The first call creates the helper with BaseApplication.getApplication(), and later calls
        // return the same object. The application context is used rather than an Activity, so
        // loads are not tied to one screen.
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null) {
                    instance = new ImageHelper(BaseApplication.getApplication());
                }
            }
        }
        return instance;
    }

    public void load(String url,ImageView imageView){
        load(url,imageView,0);
    }

    public void load(String url, ImageView imageView,int defaultImage){
        if (!TextUtils.isEmpty(url)){
            // A defaultImage of 0 or less means no placeholder. The two-argument load always
            // passes 0.
            if (defaultImage > 0){
                Glide.with(mContext).load(url).placeholder(defaultImage).error(R.mipmap.ic_launcher).into(imageView);
            }else {
                Glide.with(mContext).load(url).error(R.mipmap.ic_launcher).into(imageView);
            }
        }
    }

    public void load(String url, ImageView imageView,int width,int height){
        if (!TextUtils.isEmpty(url)){
            // override asks Glide to decode the image at width by height pixels instead of sizing
            // it from the ImageView.
            Glide.with(mContext).load(url).error(R.mipmap.ic_launcher).override(width,height).into(imageView);
        }
    }

    public void load(Urls url,ImageView imageView){
        if (url != null){
            Glide.with(mContext).load(url).error(R.mipmap.ic_launcher).into(imageView);
        }
    }

    public void load(int resourceId,ImageView imageView){
        Glide.with(mContext).load(resourceId).error(R.mipmap.ic_launcher).into(imageView);
    }

    public void load(File file,ImageView imageView){
        Glide.with(mContext).load(file).error(R.mipmap.ic_launcher).into(imageView);
    }
}
