// Stand-in for com.umeng.socialize.media (not the real library): the picture of a share, given as
// bytes, a drawable id or a URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final byte[] mBytes;
    private final int mResId;
    private final String mUrl;

    public UMImage(Context context, byte[] bytes) {
        this(bytes, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, String url) {
        this(null, 0, url);
    }

    private UMImage(byte[] bytes, int resId, String url) {
        mBytes = bytes;
        mResId = resId;
        mUrl = url;
    }
}
