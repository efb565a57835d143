/*
 * Describes the newest release offered by the server. UpdateCustomDialog shows versionName and
 * content and downloads the package from url.
 */
package com.quavazo.checkpaytreasure.ui.update.bean;

import com.norretra.retrofit.BaseBean;

/**
 * 服务器上的最新版本：versionCode为数字字符串，url为安装包地址
 */
public class VersionBean extends BaseBean<VersionBean> {

    /**
     * Kept as a string, so comparing it with the installed version code needs parsing first.
     */
    private String versionCode;
    private String versionName;
    private String content;
    private String url;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
