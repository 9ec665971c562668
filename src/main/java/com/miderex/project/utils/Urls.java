package com.miderex.project.utils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 描述：图片地址，可直接交给 Glide 加载（ImageHelper.load(Urls, ImageView)）
 */
public class Urls extends GlideUrl {

    public Urls(String url) {
        super(url);
    }
}
