/*
 * Collects the app's server calls as static methods, each of which builds one request, fills its
 * body fields and starts it asynchronously through the xUtils HTTP manager. Each method returns
 * the Cancelable so the caller can abort the request. The phone, wx and qq login calls and getCode
 * build RequestParams on BASEURL plus a path and add the location pair from MapManager. app_config
 * also builds on BASEURL but adds nothing, and every other call builds MyParams from a relative
 * path only. Every method takes a MyCommonCall, whose default cancel, error and finish hooks leave
 * callers to write only onSuccess. The three static URL strings are the only state here, and no
 * call order is enforced in this class.
 */
package com.dalvarex.dakabao.utils;

import android.text.TextUtils;

import org.xutils.common.Callback;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * All members are static and no instance state exists. Each method returns as soon as the request
 * is handed to x.http(), so results arrive only through the callback.
 */
public class CommonInterface {

	/**
	 * Root address. BASEURL and WENZHANG are concatenated from it once, during class
	 * initialization, so assigning a new value to URL later leaves both of them built on the old
	 * root.
	 */
	public static String URL = "https://www.service.example/";
	public static String BASEURL = URL + "api/";
	public static String WENZHANG = URL + "public/uploadfile/article/";
    /**
     * 手机号码登陆
     */
    public static Cancelable phoneLogin(String phone, String code,
                                        MyCommonCall<String> callback) {
        // Uses the absolute BASEURL form rather than the relative-path MyParams form used by most
        // methods below.
        RequestParams paramsExceptToken = new RequestParams(BASEURL + "token/login");
        paramsExceptToken.addBodyParameter("phone", phone);
        paramsExceptToken.addBodyParameter("code", code);
        // Fixed type "1" for phone plus code. wxLogin and qqLogin send "2" under the same key, and
        // phoneBangding sends "3".
        paramsExceptToken.addBodyParameter("type", "1");
        // position_x carries the longitude and position_y the latitude from the shared MapManager
        // instance. Both are read at the moment the request is built, so the request sends
        // whatever MapManager holds at that time.
        paramsExceptToken.addBodyParameter("position_x", MapManager.getInstance().getLongitude());
        paramsExceptToken.addBodyParameter("position_y", MapManager.getInstance().getLatitude());
        // Starts the request asynchronously. The returned Cancelable lets the caller abort it, for
        // example when the screen waiting for the reply goes away.
        Cancelable cancelable = x.http().post(paramsExceptToken, callback);
        return cancelable;
    }
    /**
     * 手机绑定微信
     */
    public static Cancelable phoneBangding(String user_id,String phone, String code,
                                        MyCommonCall<String> callback) {
        // Unlike phoneLogin, this goes through MyParams with a relative path and adds the user_id
        // of the account being bound next to phone and code.
        MyParams myParams = new MyParams("token/phone_bangding");
        myParams.addBodyParameter("phone", phone);
        myParams.addBodyParameter("user_id", user_id);
        myParams.addBodyParameter("code", code);
        // Differs from phoneLogin's "1" while the key name stays the same; no location fields are
        // added here.
        myParams.addBodyParameter("type", "3");
        Cancelable cancelable = x.http().post(myParams, callback);
        return cancelable;
    }
    /**
     * 微信登录
     */
    public static Cancelable wxLogin( String openid, String access_token,
                                       MyCommonCall<String> callback) {
        // Same request shape as phoneLogin, with openid and access_token in place of phone and
        // code.
        RequestParams paramsExceptToken = new RequestParams(BASEURL + "token/wx_login");
        paramsExceptToken.addBodyParameter("openid", openid);
        paramsExceptToken.addBodyParameter("access_token", access_token);
        // Sends "2", the same value qqLogin uses, so the two calls differ only in their path.
        paramsExceptToken.addBodyParameter("type", "2");
        paramsExceptToken.addBodyParameter("position_x", MapManager.getInstance().getLongitude());
        paramsExceptToken.addBodyParameter("position_y", MapManager.getInstance().getLatitude());
        Cancelable cancelable = x.http().post(paramsExceptToken, callback);
        return cancelable;
    }
    /**
     * 微信绑定手机号
     */
    public static Cancelable wxBang(String user_id, String openid, String access_token,
                                      MyCommonCall<String> callback) {
        // Sends user_id, openid and access_token only; no type or location fields are added.
        MyParams params = new MyParams("token/wx_bangding");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("access_token", access_token);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 检查是否是否需要跟新用户信息
     */
    public static Cancelable checking_user(
            MyCommonCall<String> callback) {
        // No body fields are added, so the request carries only what MyParams itself puts in.
        MyParams params = new MyParams("user/checking_user");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * qq登录
     */
    public static Cancelable qqLogin( String openid, String access_token,
                                       MyCommonCall<String> callback) {
        // Mirrors wxLogin field for field, including type "2" and the location pair; only the
        // "token/qq_login" path differs.
        RequestParams paramsExceptToken = new RequestParams(BASEURL + "token/qq_login");
        paramsExceptToken.addBodyParameter("openid", openid);
        paramsExceptToken.addBodyParameter("access_token", access_token);
        paramsExceptToken.addBodyParameter("type", "2");
        paramsExceptToken.addBodyParameter("position_x", MapManager.getInstance().getLongitude());
        paramsExceptToken.addBodyParameter("position_y", MapManager.getInstance().getLatitude());
        Cancelable cancelable = x.http().post(paramsExceptToken, callback);
        return cancelable;
    }
    /**
     * qq绑定手机号
     */
    public static Cancelable qqBang(String user_id, String openid, String access_token,
                                      MyCommonCall<String> callback) {
        // Mirrors wxBang, posting user_id, openid and access_token to "token/qq_bangding".
        MyParams params = new MyParams("token/qq_bangding");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("access_token", access_token);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取验证码(更换支付宝,更好支付密码)
     */
    public static Cancelable getCode(String phone,String type,
                                     MyCommonCall<String> callback) {
        // type comes from the caller, so one endpoint serves every code purpose.
        // pay_password_update later sends its own fixed "2" under the same key.
        RequestParams paramsExceptToken = new RequestParams(BASEURL + "sms/get_reg_code");
        paramsExceptToken.addBodyParameter("type", type);
        paramsExceptToken.addBodyParameter("phone", phone);
        // The location pair is added here as in the login calls, even though no login happens in
        // this request.
        paramsExceptToken.addBodyParameter("position_x", MapManager.getInstance().getLongitude());
        paramsExceptToken.addBodyParameter("position_y", MapManager.getInstance().getLatitude());
        Cancelable cancelable = x.http().post(paramsExceptToken, callback);
        return cancelable;
    }
    /**
     * 获取用户基本信息
     */
    public static Cancelable getUserInfo(String id,
                                         MyCommonCall<String> callback) {
        // id is optional. TextUtils.isEmpty is true for both null and "", so in either case no
        // "id" field is sent, while "42" sends id=42.
        MyParams params = new MyParams("user/get_info");
        if (!TextUtils.isEmpty(id)) {
            params.addBodyParameter("id", id);
        }
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 更新个人资料
     */
    public static Cancelable update_user_info(String head, int sex, String weight, String height, String name, String city, String birthday, String bmi,
                                              MyCommonCall<String> callback) {
        MyParams params = new MyParams("user/update_user");
        params.addBodyParameter("avatar", head);
        // The int is turned into text by concatenation, so sex 1 is posted as "1". Every other
        // field is passed exactly as given.
        params.addBodyParameter("sex", "" + sex);
        params.addBodyParameter("weight", weight);
        params.addBodyParameter("height", height);
        params.addBodyParameter("nick_name", name);
        params.addBodyParameter("city", city);
        params.addBodyParameter("birthday", birthday);
        params.addBodyParameter("bmi", bmi);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人资料推送接口
     * @param isPush 是否接受
     * @param callback 回调
     */
    public static Cancelable update_user_push(String isPush,
                                              MyCommonCall<String> callback) {
        // Posts to the same path as update_user_info, but the request holds only push_active.
        MyParams params = new MyParams("user/update_user");
        params.addBodyParameter("push_active", isPush);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人资料记录接口
     * @param isRecode 是否记录
     * @param callback 回调
     */
    public static Cancelable update_user_recode(String isRecode,
                                             MyCommonCall<String> callback) {
        // The same shared path again, carrying motion_recode alone.
        MyParams params = new MyParams("user/update_user");
        params.addBodyParameter("motion_recode", isRecode);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 用户Token注销
     */
    public static Cancelable phoneLogout(
                                    MyCommonCall<String> callback) {
        // from_type is fixed at "0".
        MyParams params = new MyParams("token/logout");
        params.addBodyParameter("from_type", "0");
        // The only call in this class sent with get rather than post. Its field is still added
        // with addBodyParameter.
        Cancelable cancelable = x.http().get(params, callback);
        return cancelable;
    }
    //圈子页面展示
    public static Cancelable circle_recommend_time(int page,MyCommonCall<String> callback) {
        // page becomes decimal text ("" + 2 gives "2") and page_size is fixed at "10". The nearby,
        // friend, comment and article lists use the same pair.
        MyParams params = new MyParams("circle/recommend_time");
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子好友按最近时间展示
    public static Cancelable circle_recommend_nearby(int page,MyCommonCall<String> callback) {
        // Same paging pair as circle_recommend_time; only the path differs.
        MyParams params = new MyParams("circle/recommend_nearby");
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子标签好友
    public static Cancelable circle_friend_list(int u,int type,int page,MyCommonCall<String> callback) {
        // The int u is sent as text under "user_id" and type is converted the same way.
        // circle_user_list below builds identical fields for another path.
        MyParams params = new MyParams("circle/rel_user_friend");
        params.addBodyParameter("user_id", ""+u);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子好友
    public static Cancelable circle_user_list(int u,int type,int page,MyCommonCall<String> callback) {
        // Identical to circle_friend_list except for the path "circle/rel_friend".
        MyParams params = new MyParams("circle/rel_friend");
        params.addBodyParameter("user_id", ""+u);
        params.addBodyParameter("type", "" + type);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子评论列表
    public static Cancelable circle_comment(int id,int page,MyCommonCall<String> callback) {
        // The post id goes under "p_id" here. The article comment calls use "id" instead, and only
        // article_zan uses "p_id".
        MyParams params = new MyParams("circle/rel_comment");
        params.addBodyParameter("p_id", "" + id);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子点赞
    public static Cancelable circle_zan(int id,MyCommonCall<String> callback) {
        // Only p_id is sent; the request carries no like or unlike flag.
        MyParams params = new MyParams("circle/up_comment");
        params.addBodyParameter("p_id", "" + id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子发表评论
    public static Cancelable circle_comment_send(int id,String content,MyCommonCall<String> callback) {
        // Sends p_id plus the comment text, with content passed as given.
        MyParams params = new MyParams("circle/comment");
        params.addBodyParameter("p_id", "" + id);
        params.addBodyParameter("content", content);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子删除
    public static Cancelable circle_del_rel(int id,MyCommonCall<String> callback) {
        // p_id alone identifies the post to delete.
        MyParams params = new MyParams("circle/del_rel");
        params.addBodyParameter("p_id", "" + id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子举报
    public static Cancelable circle_jubao(String type,int usre_id,int p_id,String content,MyCommonCall<String> callback) {
        // Reports are posted to "tip/tip" rather than to a circle path.
        MyParams params = new MyParams("tip/tip");
        // A user id of 0 means no user, and the "id" field is left out. usre_id 0 sends only type,
        // p_id and remark, while usre_id 42 also sends id=42.
        if (usre_id!=0) {
            params.addBodyParameter("id", "" + usre_id);
        }
        params.addBodyParameter("type", type);
        // p_id is sent even when it is 0, unlike the user id above.
        params.addBodyParameter("p_id", "" + p_id);
        params.addBodyParameter("remark", content);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //圈子发表
    public static Cancelable circle_insert(String type,String text,int w,int h,String city,String imgUrl,String videoUrl,String videoImg,MyCommonCall<String> callback) {
        // Width and height are ints turned into text. imgUrl goes under "download_url" and
        // videoImg under "thumbnail", so the key names do not match the parameter names.
        MyParams params = new MyParams("circle/insert_rel");
        params.addBodyParameter("type", type);
        params.addBodyParameter("text", text);
        params.addBodyParameter("width", "" + w);
        params.addBodyParameter("height", "" + h);
        params.addBodyParameter("city", city);
        params.addBodyParameter("download_url", imgUrl);
        params.addBodyParameter("video_url", videoUrl);
        params.addBodyParameter("thumbnail", videoImg);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //七牛上传凭证: signed by the server, which keeps the storage key; the token is the reply's "data"
    public static Cancelable qiniu_token(MyCommonCall<String> callback) {
        // No body fields are added; the reply body reaches the callback as a String.
        MyParams params = new MyParams("qiniu/upload_token");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //文章列表
    public static Cancelable article_list(int page,MyCommonCall<String> callback) {
        // Uses the same page and page_size "10" pair as the circle lists.
        MyParams params = new MyParams("article/article_list");
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //文章评论
    public static Cancelable article_comment_send(int id,String content,MyCommonCall<String> callback) {
        // The article id goes under "id" here, not "p_id".
        MyParams params = new MyParams("article/comment");
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("content", content);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //文章评论列表
    public static Cancelable article_comment(int id,int page,MyCommonCall<String> callback) {
        // Sends "id" plus the usual page and a page_size of "10".
        MyParams params = new MyParams("article/rel_comment");
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("page_size", "10");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //文章点赞
    public static Cancelable article_zan(int id,MyCommonCall<String> callback) {
        // Likes send the article id under "p_id", unlike the two comment calls above, which use
        // "id".
        MyParams params = new MyParams("article/up_comment");
        params.addBodyParameter("p_id", "" + id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    //任务类型
    public static Cancelable task_type(
            MyCommonCall<String> callback) {
        // No body fields are added.
        MyParams params = new MyParams("task/task_type");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 我的任务的TAB展示(type=1个人任务，2团队任务，3监督任务，4邀请任务)
     */
    public static Cancelable task_all_count(String type,
                                                  MyCommonCall<String> callback) {
        // type is passed through as text with no check on its value.
        MyParams params = new MyParams("task/task_all_count");
        params.addBodyParameter("type", type);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 任务详情
     */
    public static Cancelable task_detail(String task_id,
                                            MyCommonCall<String> callback) {
        // Same path that searchSupervisor uses, but without a user_id field.
        MyParams params = new MyParams("task/task_detail");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 开始任务
     */
    public static Cancelable task_start(String task_id,MyCommonCall<String> callback) {
        // Sends only task_id.
        MyParams params = new MyParams("task/start_task");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 加入团队任务接口（type_id:2-减脂任务、3-戒烟任务、4-健走任务、5-复试任务、6-跑步任务、7-健身任务）
     */
    public static Cancelable join_team_task(String room_id,String recharge_id,String city,String img_fat,String fat_weight_target,String fat_weight_current,String type_id,MyCommonCall<String> callback) {
        // type_id only decides whether the three fat fields are added; it is never sent itself. It
        // must not be null, because equals is called on it.
        MyParams params = new MyParams("task/join_team_task");
        params.addBodyParameter("room_id", room_id);
        params.addBodyParameter("recharge_id", recharge_id);
        params.addBodyParameter("city", city);
        // Only "2" adds img_fat and the two weight values. For "6", for example, the request holds
        // room_id, recharge_id and city alone, and the fat arguments are ignored.
        if (type_id.equals("2")) {
            params.addBodyParameter("img_fat", img_fat);
            params.addBodyParameter("fat_weight_target", fat_weight_target);
            params.addBodyParameter("fat_weight_current", fat_weight_current);
        }
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 取消任务
     */
    public static Cancelable task_cancel(String task_id,
                                             MyCommonCall<String> callback) {
        // Sends only task_id.
        MyParams params = new MyParams("task/cancel_task");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人任务完成
     */
    public static Cancelable sign_personal(String task_id,
                                           MyCommonCall<String> callback) {
        // Plain completion with task_id only. sign_personal_run and sign_personal_fat post to the
        // same path with extra fields.
        MyParams params = new MyParams("task/sign_personal");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人任务完成（type_id:  6跑步   2减脂  运动其它）
     */
    public static Cancelable sign_personal_run(String task_id,
                                               String juli,
                                               String time,
                                               MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/sign_personal");
        params.addBodyParameter("task_id", task_id);
        // juli is sent as "mileage" and time as "hours", both as given.
        params.addBodyParameter("mileage", juli);
        params.addBodyParameter("hours", time);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }

    /**
     * Same path as sign_personal, but it carries the image under "img_fat" and the fat value under
     * "target".
     */
    public static Cancelable sign_personal_fat(String task_id,
                                               String img,
                                               String fat,
                                               MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/sign_personal");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("img_fat", img);
        params.addBodyParameter("target", fat);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人团队完成（type_id:  6跑步   2减脂  运动其它）
     */
    public static Cancelable sign_team(String task_id,
                                           MyCommonCall<String> callback) {
        // Team counterpart of sign_personal: task_id only, posted to "task/sign_team".
        MyParams params = new MyParams("task/sign_team");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }

    /**
     * Team version of sign_personal_run, sending juli as "mileage" and time as "hours".
     */
    public static Cancelable sign_team_run(String task_id,
                                               String juli,
                                               String time,
                                               MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/sign_team");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("mileage", juli);
        params.addBodyParameter("hours", time);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }

    /**
     * Team version of sign_personal_fat, sending img as "img_fat" and fat as "target".
     */
    public static Cancelable sign_team_fat(String task_id,
                                               String img,
                                               String fat,
                                               MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/sign_team");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("img_fat", img);
        params.addBodyParameter("target", fat);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 任务周期
     */
    public static Cancelable task_cycle(MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/task_cycle");
        // The "sort" value is a fixed literal, not a parameter.
        params.addBodyParameter("sort", "天");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 个人创建接口
     */
    public static Cancelable task_personal(int user_id,String recharge_id,int day, String task_type_id,int is_temp,String city,String img_fat,String fat_weight_target,String fat_weight_current,MyCommonCall<String> callback) {
        // The int arguments are converted with "" +, so user_id 7, day 30 and is_temp 0 go out as
        // "7", "30" and "0".
        MyParams params = new MyParams("task/personal_task");
        params.addBodyParameter("user_id", "" + user_id);
        params.addBodyParameter("recharge_id", recharge_id);
        params.addBodyParameter("day", "" + day);
        params.addBodyParameter("task_type_id", task_type_id);
        params.addBodyParameter("is_temp", "" + is_temp);
        params.addBodyParameter("city", city);
        // As in join_team_task, task_type_id must be non-null and only "2" adds the fat fields.
        // Unlike there, task_type_id itself is also sent.
        if (task_type_id.equals("2")) {
            params.addBodyParameter("img_fat", img_fat);
            params.addBodyParameter("fat_weight_target", fat_weight_target);
            params.addBodyParameter("fat_weight_current", fat_weight_current);
        }
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 团队创建接口
     */
    public static Cancelable task_team(int user_id,String recharge_id,int day, String task_type_id,String city,String img_fat,String fat_weight_target,String fat_weight_current,MyCommonCall<String> callback) {
        // Same fields as task_personal minus is_temp.
        MyParams params = new MyParams("task/team_task");
        params.addBodyParameter("user_id", "" + user_id);
        params.addBodyParameter("recharge_id", recharge_id);
        params.addBodyParameter("day", "" + day);
        params.addBodyParameter("task_type_id", task_type_id);
        params.addBodyParameter("city", city);
        // Same rule: only "2" adds the three fat fields.
        if (task_type_id.equals("2")) {
            params.addBodyParameter("img_fat", img_fat);
            params.addBodyParameter("fat_weight_target", fat_weight_target);
            params.addBodyParameter("fat_weight_current", fat_weight_current);
        }
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 搜索可加入的任务
     */
    public static Cancelable task_search(int user_id,int page,MyCommonCall<String> callback) {
        // page is sent without page_size, unlike the circle and article lists.
        MyParams params = new MyParams("task/search_task");
        params.addBodyParameter("user_id", "" + user_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 监督任务
     */
    public static Cancelable task_supervisor(int user_id,int page, MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/supervisor_task");
        // The caller's user_id goes under "supervisor_id", not "user_id".
        params.addBodyParameter("supervisor_id", "" + user_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 轮播图
     */
    public static Cancelable slider_list(MyCommonCall<String> callback) {
        // No body fields are added.
        MyParams params = new MyParams("slider/slider_list");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 支付宝支付接口
     */
    public static Cancelable pay_alipay(String money,MyCommonCall<String> callback) {
        // The amount string is sent as given; no formatting or check happens here.
        MyParams params = new MyParams("pay/alipay");
        params.addBodyParameter("amount", money);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 微信支付接口
     */
    public static Cancelable pay_wxpay(String task_id,MyCommonCall<String> callback) {
        // Keyed by task_id rather than by an amount, unlike pay_alipay and dan_app_pay.
        MyParams params = new MyParams("pay/wxpay");
        params.addBodyParameter("task_id", task_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 单独的支付
     */
    public static Cancelable dan_app_pay(String money,MyCommonCall<String> callback) {
        // Same single "amount" field as pay_alipay, but posted to "pay/app_pay".
        MyParams params = new MyParams("pay/app_pay");
        params.addBodyParameter("amount", money);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 提现接口
     */
    public static Cancelable notecase_record(int user_id, String money,
                                          MyCommonCall<String> callback) {
        // user_id is converted to text and money is passed as given.
        MyParams params = new MyParams("notecase/record");
        params.addBodyParameter("user_id", ""+user_id);
        params.addBodyParameter("money", money);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取收益列表
     */
    public static Cancelable notecase_shouyi(int user_id, int page,
                                          MyCommonCall<String> callback) {
        // page is sent without page_size.
        MyParams params = new MyParams("notecase/income");
        params.addBodyParameter("user_id", ""+user_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取提现记录
     */
    public static Cancelable notecase_tixianjilu(int user_id, int page,
                                             MyCommonCall<String> callback) {
        // Same fields as notecase_shouyi, sent to the "notecase/cashout" path.
        MyParams params = new MyParams("notecase/cashout");
        params.addBodyParameter("user_id", ""+user_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * Builds on BASEURL like the login calls, but adds no fields at all, not even the location
     * pair.
     */
    public static Cancelable app_config(
                                        MyCommonCall<String> callback) {
        RequestParams paramsExceptToken = new RequestParams(BASEURL + "app/config");
        Cancelable cancelable = x.http().post(paramsExceptToken, callback);
        return cancelable;
    }
    /**
     * 获取粉丝列表
     */
    public static Cancelable user_fans(String user_id,MyCommonCall<String> callback) {
        MyParams params = new MyParams("user/user_fans");
        // "" + user_id leaves a string unchanged, except that a null user_id becomes the text
        // "null".
        params.addBodyParameter("user_id", "" + user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取关注列表
     */
    public static Cancelable user_follow(String user_id,MyCommonCall<String> callback) {
        MyParams params = new MyParams("user/user_follow");
        // The same concatenation applies, so a null user_id is also sent as "null".
        params.addBodyParameter("user_id", "" + user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 添加用户关注
     */
    public static Cancelable user_add_follow(int id,MyCommonCall<String> callback) {
        // The int id goes under "follow_id".
        MyParams params = new MyParams("user/follow");
        params.addBodyParameter("follow_id",""+id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * Sends the same body as user_add_follow to "user/del_follow".
     */
    public static Cancelable user_del_follow(int id,MyCommonCall<String> callback) {
        MyParams params = new MyParams("user/del_follow");
        params.addBodyParameter("follow_id",""+id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 根据用户检测密码
     */
    public static Cancelable pay_password_check(String pay_password,int user_id,MyCommonCall<String> callback) {
        // pay_password is sent as given and user_id as text.
        MyParams params = new MyParams("user/pay_password_check");
        params.addBodyParameter("pay_password",pay_password);
        params.addBodyParameter("user_id",""+user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 更改支付密码
     * @param phone 手机号
     * @param code 验证码
     * @param pay_password 密码
     * @param pay_password2 密码验证
     */
    public static Cancelable pay_password_update(String phone,String code,String pay_password,String pay_password2,MyCommonCall<String> callback) {
        MyParams params = new MyParams("user/pay_password_update");
        params.addBodyParameter("phone",phone);
        params.addBodyParameter("code",code);
        // type is fixed at "2" here, the same key that getCode leaves to its caller.
        params.addBodyParameter("type","2");
        // Both password entries are sent, and this method does not compare them.
        params.addBodyParameter("pay_password",pay_password);
        params.addBodyParameter("pay_password2",pay_password2);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 注册环信
     * @param id 当前用户的id
     */
    public static Cancelable hx_open_register(int id,MyCommonCall<String> callback) {
        // The id is converted to text and sent as "user_id".
        MyParams params = new MyParams("hx/open_register");
        params.addBodyParameter("user_id","" + id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 当日总签到次数以及任务编号
     */
    public static Cancelable task_sign_list(MyCommonCall<String> callback) {
        // No body fields are added.
        MyParams params = new MyParams("task/sign_list");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 奖励表
     */
    public static Cancelable task_reward(MyCommonCall<String> callback) {
        MyParams params = new MyParams("task/task_reward");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取奖励列表
     */
    public static Cancelable reward_list(MyCommonCall<String> callback) {
        MyParams params = new MyParams("slider/reward_list");
        // The key "nun" and its fixed value "15" are sent exactly as written.
        params.addBodyParameter("nun","15");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 用户领取奖励
     */
    public static Cancelable notecase_reward(int money,int task_reward_id,MyCommonCall<String> callback) {
        MyParams params = new MyParams("notecase/reward");
        // Both ints become text, so money 5 and task_reward_id 3 go out as "5" and "3".
        params.addBodyParameter("money", ""+ money);
        params.addBodyParameter("task_reward_id",""+task_reward_id );
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 系统发消息接口
     */
    public static Cancelable yaoqingpengyou(String task_id,String s_userid,String type,int options,MyCommonCall<String> callback) {
        // Only options is an int and is converted. task_id, s_userid and type are sent as given.
        MyParams params = new MyParams("circle/system");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("s_userid",s_userid );
        params.addBodyParameter("type",type );
        params.addBodyParameter("options", ""+options);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 展示系统消息的列表
     */
    public static Cancelable system_list(MyCommonCall<String> callback) {
        MyParams params = new MyParams("circle/system_list");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 添加任务监督人
     */
    public static Cancelable addSupervisor(String task_id,String user_id,MyCommonCall<String> callback) {
        // Both ids are strings and are sent as given.
        MyParams params = new MyParams("task/supervisor");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("user_id", user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取用户的状态信息
     */
    public static Cancelable searchSupervisor(String task_id,String user_id,MyCommonCall<String> callback) {
        // Reuses "task/task_detail", adding user_id to the task_id that task_detail sends.
        MyParams params = new MyParams("task/task_detail");
        params.addBodyParameter("task_id", task_id);
        params.addBodyParameter("user_id", user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 将友盟存储
     */
    public static Cancelable umeng(String device_token,MyCommonCall<String> callback) {
        MyParams params = new MyParams("Umeng/set_device");
        params.addBodyParameter("device_token",device_token);
        // device_type is fixed at "1".
        params.addBodyParameter("device_type","1");
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * 获取系统新消息与新邀请
     */
    public static Cancelable getNum(String user_id,MyCommonCall<String> callback) {
        MyParams params = new MyParams("circle/get_is_read");
        // user_id is sent as given.
        params.addBodyParameter("user_id",user_id);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * @param ranking_id 1 每日计步     2千米消耗     3减脂
     */
    public static Cancelable getRanking(String user_id,String ranking_id,int page,MyCommonCall<String> callback) {
        // ranking_id is passed through as text, and page is converted from int.
        MyParams params = new MyParams("user/search_ranking");
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("ranking_id",ranking_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * @param level_id 1 苦行僧     2打卡王     3交际花
     */
    public static Cancelable getLevel(String user_id,String level_id,int page,MyCommonCall<String> callback) {
        // Same shape as getRanking, posted to "user/user_level".
        MyParams params = new MyParams("user/user_level");
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("level_id",level_id);
        params.addBodyParameter("page", "" + page);
        Cancelable cancelable = x.http().post(params, callback);
        return cancelable;
    }
    /**
     * Base callback taken by every method above. It fills in the cancel, error and finish hooks,
     * so a subclass supplies only onSuccess, which receives the response as T (String at every
     * call site here).
     */
    public abstract static class MyCommonCall<T> implements Callback.CommonCallback<T> {
        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // The error is only printed and isOnCallback is not consulted. A subclass that must
            // react to failures has to override onError itself.
            ex.printStackTrace();
        }

        /**
         * Left empty; onCancelled above is empty as well.
         */
        @Override
        public void onFinished() {
        }
    }
}
