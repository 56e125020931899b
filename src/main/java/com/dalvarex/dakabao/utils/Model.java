/*
 * App-wide static slots that hold one circle model and one article model at a time.
 */
package com.dalvarex.dakabao.utils;

import com.dalvarex.dakabao.models.CircleModel;
import com.dalvarex.dakabao.models.WenzhangModel;

/**
 * 类描述：临时存放，模态变量
 */
public class Model {
    public static CircleModel circleModel;   //查看详情圈子  模态类
    public static WenzhangModel wenzhangModel;   //查看详情文章  模态类
}
