package com.dalvarex.dakabao.utils;

public class Share {
    /**
     * These are global static values; each share overwrites the previous one.
     */
    public static String cilicUrl; //分享链接
    public static String title; //分享标题
    public static String content; //分享内容
    public static String imgUrl; //分享图片
}
