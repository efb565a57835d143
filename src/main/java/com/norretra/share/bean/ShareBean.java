/*
 * Plain mutable holder for one share's data, with no checks. Fields stay null until they are set,
 * and the bitmap is kept by reference.
 */
package com.norretra.share.bean;

import android.graphics.Bitmap;

/**
 * What one share carries: title, text, link, image url and an image bitmap.
 */
public class ShareBean {

    private String title;
    private String content;
    private String url;
    private String photoUrl;
    /**
     * Holding a Bitmap keeps its pixel memory alive for as long as this bean is referenced.
     */
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
