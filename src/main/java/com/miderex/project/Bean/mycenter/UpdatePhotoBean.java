/*
 * Same shape as UpdatePicBean: a list of nested ParamsBean entries, each holding one url string.
 */
package com.miderex.project.Bean.mycenter;

import java.util.List;

/**
 * 文件上传返回，params 里是上传后的地址
 */
public class UpdatePhotoBean {

    /**
     * Null until set; reading the first address through getParams().get(0).getUrl() throws on a
     * null or empty list.
     */
    private List<ParamsBean> params;//上传结果

    public List<ParamsBean> getParams() {
        return params;
    }

    public void setParams(List<ParamsBean> params) {
        this.params = params;
    }

    public static class ParamsBean {

        private String url;//文件地址

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
