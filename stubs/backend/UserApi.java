/*
 * Stand-in for the app's backend server: accounts and app data — SMS codes (the SMS gateway
 * stand-in logs the code it "sends"), phone/WeChat/QQ login and binding, logout, user info with
 * the viewer-relative is_follow, profile update, follow/unfollow with fans and follow lists, pay
 * password, ranking, agent level (binding an upline by ID), push device, chat account, app config,
 * banners and the upload token for the storage (signed here, where the storage key is kept).
 */
package backend;

import backend.StubServer.Reply;
import backend.StubServer.Req;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class UserApi {

    /** The storage's key pair (fake local keys for the upload stand-in) and bucket. */
    private static final String QINIU_ACCESS_KEY = "local-access-key";
    private static final String QINIU_SECRET_KEY = "local-secret-key";
    private static final String QINIU_BUCKET = "dakabao";

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.add("sms/get_reg_code", false, this::getRegCode);
        s.add("token/login", false, this::phoneLogin);
        s.add("token/wx_login", false, r -> openidLogin(r, true));
        s.add("token/qq_login", false, r -> openidLogin(r, false));
        s.add("token/phone_bangding", true, this::bindPhone);
        s.add("token/wx_bangding", true, r -> bindOpenid(r, true));
        s.add("token/qq_bangding", true, r -> bindOpenid(r, false));
        s.add("token/logout", false, this::logout);
        s.add("user/checking_user", true, this::checkingUser);
        s.add("user/get_info", false, this::getInfo);
        s.add("user/update_user", true, this::updateUser);
        s.add("user/user_fans", true, r -> userList(r, true));
        s.add("user/user_follow", true, r -> userList(r, false));
        s.add("user/follow", true, this::follow);
        s.add("user/del_follow", true, this::unfollow);
        s.add("user/pay_password_check", true, this::payPasswordCheck);
        s.add("user/pay_password_update", true, this::payPasswordUpdate);
        s.add("user/search_ranking", false, this::ranking);
        s.add("user/user_level", true, this::userLevel);
        s.onAuthFailure("user/user_level", Reply.fail("登录已失效，请重新登录").data(new JSONArray())
                .with("money", "0.00").with("level_id", "0"));
        s.add("Umeng/set_device", true, this::setDevice);
        s.add("hx/open_register", true, this::hxRegister);
        s.add("app/config", false, r -> Reply.ok("", store.config));
        s.add("slider/slider_list", false, r -> Reply.ok("", store.banners));
        s.add("qiniu/upload_token", true, this::uploadToken);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private void rememberPosition(Store.User u, Req r) {
        double[] p = r.pos();
        if (p != null) {
            u.lon = p[0];
            u.lat = p[1];
        }
    }

    // type 1 phone login, 2 pay password, 3 bind phone
    private Reply getRegCode(Req r) {
        String phone = r.str("phone");
        String type = r.text("type");
        if (!isPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            return Reply.fail("验证码类型错误");
        }
        if (type.equals("2") && store.userByPhone(phone) == null) {
            return Reply.fail("该手机号未注册");
        }
        if (type.equals("3") && store.userByPhone(phone) != null) {
            return Reply.fail("该手机号已绑定其他账号");
        }
        int countdown = store.sendCode(phone, type);
        return Reply.ok("验证码已发送", "").with("countdown", countdown);
    }

    private Reply loggedIn(Store.User u, Req r) {
        rememberPosition(u, r);
        return Reply.ok("登录成功", store.userJson(u, u)).with("access_token", store.issueToken(u));
    }

    private Reply phoneLogin(Req r) {
        String phone = r.str("phone");
        if (!isPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        if (r.str("code") == null) {
            return Reply.fail("请输入验证码");
        }
        if (!store.useCode(phone, "1", r.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        Store.User u = store.userByPhone(phone);
        if (u == null) {
            u = store.newUser(phone);
        }
        return loggedIn(u, r);
    }

    private Reply openidLogin(Req r, boolean wx) {
        String openid = r.str("openid");
        if (openid == null) {
            return Reply.fail(wx ? "微信授权失败" : "QQ授权失败");
        }
        Store.User found = null;
        for (Store.User u : store.users.values()) {
            if (openid.equals(wx ? u.wxOpenid : u.qqOpenid)) {
                found = u;
            }
        }
        if (found == null) {
            found = store.newUser(null);
            found.nick = (wx ? "微信用户" : "QQ用户") + found.id;
            if (wx) {
                found.wxOpenid = openid;
            } else {
                found.qqOpenid = openid;
            }
        }
        if (wx) {
            found.wxToken = r.text("access_token");
        } else {
            found.qqToken = r.text("access_token");
        }
        return loggedIn(found, r);
    }

    private Reply bindPhone(Req r) {
        Store.User u = r.user;
        String phone = r.str("phone");
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return Reply.fail("用户信息不一致");
        }
        if (!isPhone(phone)) {
            return Reply.fail("请输入正确的手机号");
        }
        Store.User other = store.userByPhone(phone);
        if (other != null && other != u) {
            return Reply.fail("该手机号已绑定其他账号");
        }
        if (!store.useCode(phone, "3", r.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        u.phone = phone;
        return Reply.ok("绑定成功", store.userJson(u, u));
    }

    private Reply bindOpenid(Req r, boolean wx) {
        Store.User u = r.user;
        String openid = r.str("openid");
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return Reply.fail("用户信息不一致");
        }
        if (openid == null) {
            return Reply.fail(wx ? "微信授权失败" : "QQ授权失败");
        }
        for (Store.User other : store.users.values()) {
            if (other != u && openid.equals(wx ? other.wxOpenid : other.qqOpenid)) {
                return Reply.fail(wx ? "该微信已绑定其他账号" : "该QQ已绑定其他账号");
            }
        }
        if (wx) {
            u.wxOpenid = openid;
            u.wxToken = r.sdkToken();
        } else {
            u.qqOpenid = openid;
            u.qqToken = r.sdkToken();
        }
        return Reply.ok("绑定成功", store.userJson(u, u));
    }

    /** Idempotent: an unknown token is already logged out. */
    private Reply logout(Req r) {
        if (r.token != null) {
            store.tokens.remove(r.token);
        }
        return Reply.ok("退出成功", "");
    }

    private Reply checkingUser(Req r) {
        Store.User u = r.user;
        JSONObject o = new JSONObject(true);
        o.put("weixin", u.wxOpenid != null ? 1 : 0);
        o.put("qq", u.qqOpenid != null ? 1 : 0);
        o.put("phone", u.phone.isEmpty() ? 0 : 1);
        return Reply.ok("", o);
    }

    private Reply getInfo(Req r) {
        String id = r.str("id");
        if (id == null) {
            if (r.user == null) {
                return Reply.fail("登录已失效，请重新登录");
            }
            rememberPosition(r.user, r);
            return Reply.ok("", store.userJson(r.user, r.user));
        }
        Store.User u = store.userById(id);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        return Reply.ok("", store.userJson(u, r.user));
    }

    /** Partial update: only the fields present in the request change. */
    private Reply updateUser(Req r) {
        Store.User u = r.user;
        Map<String, String> p = r.params;
        if (p.containsKey("nick_name") && r.str("nick_name") == null) {
            return Reply.fail("昵称不能为空");
        }
        if (r.str("weight") != null && (r.num("weight") == null || r.num("weight") <= 0)) {
            return Reply.fail("体重格式不正确");
        }
        if (r.str("height") != null && (r.num("height") == null || r.num("height") <= 0)) {
            return Reply.fail("身高格式不正确");
        }
        if (r.str("push_active") != null && !r.text("push_active").matches("[12]")) {
            return Reply.fail("参数错误");
        }
        if (r.str("motion_recode") != null && !r.text("motion_recode").matches("[12]")) {
            return Reply.fail("参数错误");
        }
        if (r.str("nick_name") != null) {
            u.nick = r.str("nick_name");
        }
        if (r.str("avatar") != null) {
            u.avatar = r.str("avatar");
        }
        if (r.str("sex") != null) {
            u.sex = r.intOr("sex", u.sex);
        }
        if (r.str("weight") != null) {
            u.weight = r.str("weight");
            u.bmi = "";
        }
        if (r.str("height") != null) {
            u.height = r.str("height");
            u.bmi = "";
        }
        if (r.str("city") != null) {
            u.city = r.str("city");
        }
        if (r.str("birthday") != null) {
            u.birthday = r.str("birthday");
        }
        if (r.str("bmi") != null) {
            u.bmi = r.str("bmi");
        }
        if (r.str("push_active") != null) {
            u.pushActive = r.intOr("push_active", 1);
        }
        if (r.str("motion_recode") != null) {
            u.motionRecode = r.intOr("motion_recode", 1);
        }
        return Reply.ok("修改成功", store.userJson(u, u));
    }

    /** FansModel rows: fans of user_id, or the users user_id follows; is_follow is the token user's. */
    private Reply userList(Req r, boolean fans) {
        Store.User of = store.userById(r.str("user_id"));
        if (of == null) {
            return Reply.fail("用户不存在");
        }
        List<Integer> ids = fans ? store.fansOf(of.id) : new ArrayList<>(store.followingOf(of.id));
        Collections.reverse(ids);
        JSONArray out = new JSONArray();
        for (int id : ids) {
            Store.User u = store.users.get(id);
            JSONObject o = store.miniUser(u);
            o.put("is_follow", store.follows(r.user, u.id) ? 1 : 0);
            o.put("city", u.city);
            out.add(o);
        }
        return Reply.ok("", out);
    }

    private Reply follow(Req r) {
        Store.User target = store.userById(r.str("follow_id"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        if (target.id == r.user.id) {
            return Reply.fail("不能关注自己");
        }
        Set<Integer> mine = store.followingOf(r.user.id);
        if (mine.contains(target.id)) {
            return Reply.ok("已关注", "");
        }
        mine.add(target.id);
        return Reply.ok("关注成功", "");
    }

    private Reply unfollow(Req r) {
        Store.User target = store.userById(r.str("follow_id"));
        if (target == null) {
            return Reply.fail("用户不存在");
        }
        store.followingOf(r.user.id).remove(target.id);
        return Reply.ok("已取消关注", "");
    }

    private Reply payPasswordCheck(Req r) {
        Store.User u = r.user;
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return Reply.fail("用户信息不一致");
        }
        if (u.payPassword.isEmpty()) {
            return Reply.fail("您还未设置支付密码");
        }
        if (!u.payPassword.equals(r.text("pay_password"))) {
            return Reply.fail("支付密码错误");
        }
        return Reply.ok("验证成功", "");
    }

    private Reply payPasswordUpdate(Req r) {
        Store.User u = r.user;
        String phone = r.str("phone");
        if (u.phone.isEmpty()) {
            return Reply.fail("请先绑定手机号");
        }
        if (!u.phone.equals(phone)) {
            return Reply.fail("手机号与账号绑定的不一致");
        }
        String pwd = r.text("pay_password");
        if (!pwd.matches("\\d{6}")) {
            return Reply.fail("支付密码须为六位数字");
        }
        if (!pwd.equals(r.text("pay_password2"))) {
            return Reply.fail("两次输入的密码不一致");
        }
        if (!store.useCode(phone, "2", r.str("code"))) {
            return Reply.fail("验证码错误或已过期");
        }
        u.payPassword = pwd;
        return Reply.ok("支付密码设置成功", "");
    }

    /**
     * Ranking by the reward money (gulik, 鼓励金: task rewards and like rewards) earned in the
     * period: ranking_id 4 this week, 3 this month, 2 this quarter, 1 all time. Always an array.
     */
    private Reply ranking(Req r) {
        LocalDate today = store.today();
        LocalDate from;
        switch (r.text("ranking_id")) {
            case "1":
                from = LocalDate.MIN;
                break;
            case "2":
                from = LocalDate.of(today.getYear(), (today.getMonthValue() - 1) / 3 * 3 + 1, 1);
                break;
            case "3":
                from = today.withDayOfMonth(1);
                break;
            default:
                from = today.with(DayOfWeek.MONDAY);
                break;
        }
        final Map<Integer, Double> sums = new java.util.HashMap<>();
        for (Store.Entry e : store.ledger) {
            if ((e.kind == Store.K_REWARD || e.kind == Store.K_LIKE) && !Store.day(e.time).isBefore(from)) {
                Double old = sums.get(e.userId);
                sums.put(e.userId, (old == null ? 0 : old) + e.amount);
            }
        }
        List<Store.User> all = new ArrayList<>(store.users.values());
        Collections.sort(all, (a, b) -> {
            int c = Double.compare(sums.containsKey(b.id) ? sums.get(b.id) : 0, sums.containsKey(a.id) ? sums.get(a.id) : 0);
            return c != 0 ? c : Integer.compare(a.id, b.id);
        });
        int size = r.pageSize();
        int start = (r.page() - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            Store.User u = all.get(i);
            JSONObject o = store.miniUser(u);
            o.put("gulik", Store.money(sums.containsKey(u.id) ? sums.get(u.id) : 0));
            o.put("ranking", i + 1);
            o.put("city", u.city);
            out.add(o);
        }
        return Reply.ok("", out);
    }

    /**
     * The agent page: level_id (when sent) is the ID of the upline to bind, once. Reply: data =
     * the users who bound this user as upline (page of 10), money = agent earnings, level_id =
     * the upline's ID or "0". data is always an array (the caller ignores the status).
     */
    private Reply userLevel(Req r) {
        Store.User u = r.user;
        String msg = "";
        int status = 1;
        String want = r.str("level_id");
        if (want != null && !want.equals(String.valueOf(u.uplineId))) {
            Store.User up = store.userById(want);
            if (u.uplineId != 0) {
                status = 0;
                msg = "您已绑定上级，不能更改";
            } else if (up == null) {
                status = 0;
                msg = "用户不存在";
            } else if (up.id == u.id) {
                status = 0;
                msg = "不能绑定自己";
            } else if (isBelow(up, u)) {
                status = 0;
                msg = "不能绑定自己的下级";
            } else {
                u.uplineId = up.id;
                u.uplineTime = store.now();
                msg = "绑定成功";
            }
        }
        List<Store.User> downs = new ArrayList<>();
        for (Store.User x : store.users.values()) {
            if (x.uplineId == u.id) {
                downs.add(x);
            }
        }
        double total = 0;
        for (Store.Entry e : store.ledger) {
            if (e.userId == u.id && e.kind == Store.K_AGENT) {
                total += e.amount;
            }
        }
        int size = r.pageSize();
        int start = (r.page() - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = start; i < Math.min(downs.size(), start + size); i++) {
            Store.User d = downs.get(i);
            double fromHim = 0;
            for (Store.Entry e : store.ledger) {
                if (e.userId == u.id && e.kind == Store.K_AGENT && e.fromUserId == d.id) {
                    fromHim += e.amount;
                }
            }
            JSONObject o = store.miniUser(d);
            o.put("money", Store.money(fromHim));
            o.put("ct_tm", Store.time(d.uplineTime));
            out.add(o);
        }
        Reply reply = status == 1 ? Reply.ok(msg, out) : Reply.fail(msg).data(out);
        return reply.with("money", Store.money(total)).with("level_id", String.valueOf(u.uplineId));
    }

    /** True when candidate is (directly or further down) invited by u. */
    private boolean isBelow(Store.User candidate, Store.User u) {
        Store.User x = candidate;
        for (int guard = 0; x != null && x.uplineId != 0 && guard < 1000; guard++) {
            if (x.uplineId == u.id) {
                return true;
            }
            x = store.users.get(x.uplineId);
        }
        return false;
    }

    private Reply setDevice(Req r) {
        if (r.str("device_token") == null) {
            return Reply.fail("设备号为空");
        }
        r.user.deviceToken = r.str("device_token");
        r.user.deviceType = r.text("device_type");
        return Reply.ok("", "");
    }

    /** The chat account of a user is ce448afc70c884ac<id> (the name MainActivity logs in with). */
    private Reply hxRegister(Req r) {
        Store.User u = r.str("user_id") == null ? r.user : store.userById(r.str("user_id"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        u.hxRegistered = true;
        JSONObject o = new JSONObject(true);
        o.put("username", "ce448afc70c884ac" + u.id);
        o.put("nickname", u.nick);
        return Reply.ok("注册成功", o);
    }

    /**
     * 七牛上传凭证 for the bucket (any key in it), valid for an hour, made the way Qiniu's Auth makes it:
     * accessKey + ":" + urlsafe_base64(hmac_sha1(secretKey, encodedPolicy)) + ":" + encodedPolicy,
     * where encodedPolicy = urlsafe_base64({"scope":bucket,"deadline":unix seconds}).
     */
    private Reply uploadToken(Req r) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", QINIU_BUCKET);
        policy.put("deadline", store.now() / 1000 + 3600);
        Base64.Encoder b64 = Base64.getUrlEncoder();
        String encodedPolicy = b64.encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sign = b64.encodeToString(mac.doFinal(encodedPolicy.getBytes(StandardCharsets.UTF_8)));
            return Reply.ok("", QINIU_ACCESS_KEY + ":" + sign + ":" + encodedPolicy);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
