package com.dalvarex.dakabao.models;

/**
 * One home banner: rows of slider/slider_list; url is opened in the browser on tap.
 */
public class BannerModel {

    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
