/*
 * Groups a share label, an int icon value and a Umeng SHARE_MEDIA target in public fields that the
 * constructor sets once but any caller can overwrite later.
 */
package com.miderex.project.Bean.dialogs;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBean {
    public String shareStr;
    public int shareIcon;
    public SHARE_MEDIA share_media;

    public ShareBean(String shareStr, int shareIcon, SHARE_MEDIA share_media) {
        this.shareStr = shareStr;
        this.shareIcon = shareIcon;
        this.share_media = share_media;
    }
}
