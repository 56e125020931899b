package com.dalvarex.dakabao.utils;

/**
 * Shared request codes and fixed settings, so a request and the handler for its result compare
 * against the same value.
 */
public class Code {
    /**
     * Hex literals equal to 3 and 4.
     */
    public static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0X03;
    public static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0X04;
    /**
     * Consecutive codes 160 to 162 tell gallery, camera and result replies apart.
     */
    public final static int CODE_GALLERY_REQUEST = 160;
    public final static int CODE_CAMERA_REQUEST = 161;
    public final static int CODE_RESULT_REQUEST = 162;
    /**
     * Both sides are 480, a square output size.
     */
    public static final int OUTPUT_X = 480;
    public static final int OUTPUT_Y = 480;
    public static final int WRITE_EXTERNAL_STORAGE_CODE = 101;//写入外部存储权限
    public static final int BAIDU_READ_PHONE_STATE = 102;//百度 读取电话状态
    public static final int READ_PHONE_STATE = 103;//读取电话状态
    public static final String CHAT_NAME="CHAT_ACCOUNT_PLACEHOLDER";//chatSdk创建账号
    public static final String CHAT_PWD="CHAT_PASSWORD_PLACEHOLDER";//chatSdk创建密码


    /**
     * These two fields are not final, so code can reassign them at runtime.
     */
    public static int REQUEST_VIDEO = 100;
    public static int REQUEST_PICTURE = 101;

    //相册选取代码
    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM = 16542;
    //启动相机代码
    public static final int REQUEST_CODE_GET_PHOTO_FROM_CAMERA = 16543;
}
