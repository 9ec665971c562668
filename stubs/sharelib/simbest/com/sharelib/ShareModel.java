// Stand-in for simbest.com.sharelib (not the real library): what is shared (title, text, link, picture).
package simbest.com.sharelib;

import com.umeng.socialize.media.UMImage;

public class ShareModel {
    private String mTitle;
    private String mContent;
    private UMImage mImageMedia;
    private String mTargetUrl;

    public void setTitle(String title) {
        mTitle = title;
    }

    String getTitle() {
        return mTitle;
    }

    public void setContent(String content) {
        mContent = content;
    }

    String getContent() {
        return mContent;
    }

    public void setImageMedia(UMImage imageMedia) {
        mImageMedia = imageMedia;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }
}
