/*
 * App-wide static holders for the user model, a video view, and the access token that MyParams
 * attaches to each request.
 */
package com.dalvarex.dakabao.utils;

import com.dalvarex.dakabao.aavideo.VideoPlayView;
import com.dalvarex.dakabao.models.UserModel;

public class User {
    public static UserModel userModel;  //个人信息的 模态类
    public static VideoPlayView videoItemView;
    public static String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";  //数据接口的 身份验证
}
