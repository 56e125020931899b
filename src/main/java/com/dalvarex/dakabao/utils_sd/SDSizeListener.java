/*
 * Callback for a width or height change, passing measured sizes, screen width and caller data.
 */
package com.dalvarex.dakabao.utils_sd;

/**
 * 类描述：尺寸改变监听
 */
public interface SDSizeListener<T> {
    void onWidthChanged(int mMeasureWidth, int mMeasureHeight, int mScreenWidth, T data);

    void onHeightChanged(int mMeasureWidth, int mMeasureHeight, int mScreenWidth, T data);
}
