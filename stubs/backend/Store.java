/*
 * Stand-in for the app's backend server: the in-memory data of the stand-in (users and tokens,
 * SMS codes, follows, posts, comments, likes, reports, articles, system messages, tasks with their
 * rooms, members and daily sign-ins, recharges, the wallet ledger, reward claims) plus the seed
 * data read from backend/seed.json (config, task types, cycles, banners, articles, reward tiers,
 * placeholder images) and the JSON shapes shared by several handlers (user, mini user, task row).
 * All access happens with the Store object locked (StubServer does that for every request).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Store {

    // ledger kinds (wallet history)
    static final int K_REWARD = 1;   // 任务鼓励金 (earning)
    static final int K_LIKE = 2;     // 点赞奖励 (earning)
    static final int K_AGENT = 3;    // 代理收益 (earning)
    static final int K_REFUND = 4;   // 押金退还
    static final int K_PAY = 5;      // 余额支付 (expense)
    static final int K_CASHOUT = 6;  // 提现 (expense)

    final String base;
    final JSONObject config;
    final JSONObject rules;
    final JSONArray taskTypes;
    final JSONArray cycles;
    final JSONArray banners;
    final JSONArray rewardTiers;
    final Map<String, byte[]> files = new HashMap<>();
    long clockOffsetMs;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new LinkedHashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, String> lastCode = new HashMap<>();
    /** follower id -> ids he follows, in follow order */
    final Map<Integer, Set<Integer>> following = new HashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Article> articles = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    /** "c:<post>:<user>" and "a:<article>:<user>" */
    final Set<String> likes = new HashSet<>();
    final List<Report> reports = new ArrayList<>();
    final List<SysMsg> messages = new ArrayList<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final Map<Integer, Recharge> recharges = new LinkedHashMap<>();
    final List<Entry> ledger = new ArrayList<>();
    /** "<user>:<task_reward_id>" */
    final Set<String> claims = new HashSet<>();

    private int nextUser = 10001;
    private int nextId = 1;
    private int nextRoom = 1;
    private final SecureRandom random = new SecureRandom();

    Store(String base) {
        this.base = base;
        JSONObject seed = JSON.parseObject(readSeed().replace("{base}", base), Feature.OrderedField);
        config = seed.getJSONObject("config");
        rules = seed.getJSONObject("rules");
        taskTypes = seed.getJSONArray("task_types");
        cycles = seed.getJSONArray("cycles");
        banners = seed.getJSONArray("banners");
        rewardTiers = seed.getJSONArray("reward_tiers");
        for (int i = 0; i < seed.getJSONArray("articles").size(); i++) {
            JSONObject a = seed.getJSONArray("articles").getJSONObject(i);
            Article art = new Article();
            art.id = a.getIntValue("id");
            art.title = a.getString("title");
            art.content = a.getString("content");
            art.img = a.getString("img");
            art.ctDate = a.getString("ct_date");
            articles.put(art.id, art);
            nextId = Math.max(nextId, art.id + 1);
        }
        for (int i = 0; i < seed.getJSONArray("images").size(); i++) {
            JSONObject img = seed.getJSONArray("images").getJSONObject(i);
            files.put(img.getString("path"), png(img.getString("color"),
                    img.containsKey("w") ? img.getIntValue("w") : 48, img.containsKey("h") ? img.getIntValue("h") : 48));
        }
    }

    private static String readSeed() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("backend/seed.json is not on the class path");
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour PNG placeholder (written by hand: no AWT needed). */
    static byte[] png(String color, int w, int h) {
        int rgb = Integer.parseInt(color.substring(1), 16);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(zipped);
        try {
            dos.write(raw);
            dos.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteBuffer ihdr = ByteBuffer.allocate(13);
            ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(out, "IHDR", ihdr.array());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Keeps an uploaded file (multipart request) and returns its URL. */
    String saveUpload(String fileName, byte[] content) {
        String name = "upload/" + (nextId++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, content);
        return base + "public/uploadfile/" + name;
    }

    int newId() {
        return nextId++;
    }

    int newRoomId() {
        return nextRoom++;
    }

    // ------------------------------------------------------------------ clock and formats

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    LocalDate today() {
        return day(now());
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String trimNumber(double d) {
        if (d == Math.rint(d)) {
            return String.valueOf((long) d);
        }
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** Great-circle distance in metres (WGS84 mean radius), as the app's AMapUtils computes it. */
    static double distance(double lon1, double lat1, double lon2, double lat2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ------------------------------------------------------------------ users, tokens, SMS

    User newUser(String phone) {
        User u = new User();
        u.id = nextUser++;
        u.phone = phone == null ? "" : phone;
        u.nick = phone != null && phone.length() >= 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + u.id;
        // one address per user, as each user's own picture would have (the file is the shared default)
        u.avatar = rules.getString("default_avatar") + "?u=" + u.id;
        u.weight = rules.getString("default_weight");
        u.height = rules.getString("default_height");
        u.money = round2(rules.getDoubleValue("start_money"));
        u.created = now();
        users.put(u.id, u);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    User userById(String id) {
        if (id == null) {
            return null;
        }
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    User userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        tokens.put(sb.toString(), u.id);
        return sb.toString();
    }

    String tokenOf(User u) {
        String last = null;
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == u.id) {
                last = e.getKey();
            }
        }
        return last != null ? last : issueToken(u);
    }

    /** Makes (or re-sends, within the countdown) the code for (phone,type); returns the seconds left to wait. */
    int sendCode(String phone, String type) {
        String key = phone + "|" + type;
        Sms s = sms.get(key);
        int countdown = rules.getIntValue("sms_countdown");
        long now = now();
        if (s != null && now - s.sentAt < countdown * 1000L) {
            return (int) Math.max(1, countdown - (now - s.sentAt) / 1000);
        }
        s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sentAt = now;
        sms.put(key, s);
        lastCode.put(phone, s.code);
        System.out.println("[backend stand-in SMS] to " + phone + " (type " + type + "): 您的验证码是 " + s.code);
        return countdown;
    }

    /** True (and the code is used up) when code matches an unexpired code sent to (phone,type). */
    boolean useCode(String phone, String type, String code) {
        String key = phone + "|" + type;
        Sms s = sms.get(key);
        if (s == null || code == null || !s.code.equals(code.trim())
                || now() - s.sentAt > rules.getIntValue("sms_valid_minutes") * 60000L) {
            return false;
        }
        sms.remove(key);
        return true;
    }

    Set<Integer> followingOf(int userId) {
        Set<Integer> s = following.get(userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            following.put(userId, s);
        }
        return s;
    }

    boolean follows(User viewer, int userId) {
        return viewer != null && followingOf(viewer.id).contains(userId);
    }

    List<Integer> fansOf(int userId) {
        List<Integer> out = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : following.entrySet()) {
            if (e.getValue().contains(userId)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ wallet

    /** Adds money to the wallet with a ledger line; rewards also pay the upline its agent share. */
    Entry credit(User u, int kind, String title, double amount) {
        amount = round2(amount);
        u.money = round2(u.money + amount);
        Entry e = entry(u, kind, title, amount);
        if ((kind == K_REWARD || kind == K_LIKE) && u.uplineId != 0 && users.containsKey(u.uplineId)) {
            double share = round2(amount * rules.getDoubleValue("agent_rate"));
            if (share > 0) {
                User up = users.get(u.uplineId);
                Entry a = credit(up, K_AGENT, "代理收益（" + u.nick + "）", share);
                a.fromUserId = u.id;
            }
        }
        return e;
    }

    Entry debit(User u, int kind, String title, double amount) {
        amount = round2(amount);
        u.money = round2(u.money - amount);
        return entry(u, kind, title, -amount);
    }

    private Entry entry(User u, int kind, String title, double amount) {
        Entry e = new Entry();
        e.id = newId();
        e.userId = u.id;
        e.kind = kind;
        e.title = title;
        e.amount = amount;
        e.time = now();
        ledger.add(e);
        return e;
    }

    static boolean isEarning(int kind) {
        return kind == K_REWARD || kind == K_LIKE || kind == K_AGENT;
    }

    // ------------------------------------------------------------------ messages

    SysMsg addMessage(int toUserId, int fromUserId, int category, int taskId, int typeId, String text) {
        SysMsg m = new SysMsg();
        m.id = newId();
        m.toUserId = toUserId;
        m.fromUserId = fromUserId;
        m.category = category;
        m.taskId = taskId;
        m.typeId = typeId;
        m.text = text;
        m.time = now();
        messages.add(m);
        return m;
    }

    // ------------------------------------------------------------------ tasks

    JSONObject taskType(int id) {
        for (int i = 0; i < taskTypes.size(); i++) {
            if (taskTypes.getJSONObject(i).getIntValue("id") == id) {
                return taskTypes.getJSONObject(i);
            }
        }
        return null;
    }

    String typeName(int id) {
        JSONObject t = taskType(id);
        return t == null ? "" : t.getString("name");
    }

    Task task(String id) {
        if (id == null) {
            return null;
        }
        try {
            return tasks.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The user's membership still in the task (not one he left while it was waiting). */
    static Member memberOf(Task t, int userId) {
        for (Member m : t.members) {
            if (m.userId == userId && !m.left) {
                return m;
            }
        }
        return null;
    }

    /** The user's task of that type that is waiting or running, or null. */
    Member activeMembership(int userId, int typeId) {
        for (Task t : tasks.values()) {
            if (t.typeId != typeId) {
                continue;
            }
            Member m = memberOf(t, userId);
            if (m != null && (m.state == 1 || m.state == 2)) {
                return m;
            }
        }
        return null;
    }

    /** Ends every running task whose period is over: members who did not complete lose the deposit. */
    void tick() {
        LocalDate today = today();
        for (Task t : tasks.values()) {
            if (t.state == 1 && t.to != null && today.isAfter(t.to)) {
                for (Member m : t.members) {
                    if (m.state == 1) {
                        m.state = 0;
                    }
                }
                t.state = 0;
            }
        }
    }

    // ------------------------------------------------------------------ JSON shapes

    JSONObject miniUser(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("nick_name", u.nick);
        o.put("avatar", u.avatar);
        return o;
    }

    /** UserModel as seen by viewer (is_follow). */
    JSONObject userJson(User u, User viewer) {
        double metres = 0;
        long seconds = 0;
        double lost = 0;
        int join = 0;
        int complete = 0;
        String ratio = "0/0";
        long ratioJoined = -1;
        for (Task t : tasks.values()) {
            for (Member m : t.members) {
                if (m.userId != u.id) {
                    continue;
                }
                join++;
                if (m.done) {
                    complete++;
                }
                for (Sign s : m.signs.values()) {
                    metres += s.metres;
                    seconds += s.seconds;
                }
                lost += m.weightLost();
                if (!m.left && (m.state == 1 || m.state == 2) && m.joined > ratioJoined) {
                    ratioJoined = m.joined;
                    ratio = m.signs.size() + "/" + t.cycle;
                }
            }
        }
        double earned = 0;
        for (Entry e : ledger) {
            if (e.userId == u.id && isEarning(e.kind)) {
                earned += e.amount;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("nick_name", u.nick);
        o.put("avatar", u.avatar);
        o.put("phone", u.phone);
        o.put("sex", u.sex);
        o.put("birthday", u.birthday);
        o.put("city", u.city);
        o.put("weight", u.weight);
        o.put("height", u.height);
        o.put("bmi", bmi(u));
        o.put("task_ratio", ratio);
        o.put("follow_count", followingOf(u.id).size());
        o.put("fans_count", fansOf(u.id).size());
        o.put("mileage", money(metres / 1000.0));
        o.put("hours", money(seconds / 3600.0));
        o.put("weight_loss", trimNumber(round2(lost)));
        o.put("complete", complete);
        o.put("join", join);
        o.put("remaining", money(u.money));
        o.put("use_remaining", money(earned));
        o.put("wechat", u.wxOpenid != null ? "微信（" + u.nick + "）" : "未绑定微信");
        o.put("is_follow", follows(viewer, u.id) ? 1 : 0);
        o.put("push_active", u.pushActive);
        o.put("motion_recode", u.motionRecode);
        o.put("experience", u.experience);
        o.put("pay_password", u.payPassword.isEmpty() ? "" : "******");
        o.put("level_id", u.uplineId);
        o.put("likes", u.likesReceived);
        o.put("ct_tm", time(u.created));
        return o;
    }

    static String bmi(User u) {
        if (u.bmi != null && !u.bmi.isEmpty()) {
            return u.bmi;
        }
        try {
            double w = Double.parseDouble(u.weight);
            double h = Double.parseDouble(u.height) / 100.0;
            if (w > 0 && h > 0) {
                return String.format(Locale.ROOT, "%.1f", w / (h * h));
            }
        } catch (NumberFormatException ignored) {
        }
        return "0";
    }

    /**
     * The task as one of its members (or, when member is null, its owner) sees it: the fields of
     * TaskDetailModel / DqTastModel / JianduModel, room = members still in the room.
     */
    JSONObject taskJson(Task t, Member m, User viewer) {
        Member own = m != null ? m : t.owner();
        User owner = users.get(t.ownerId);
        User sup = t.supervisorId == 0 ? null : users.get(t.supervisorId);
        LocalDate today = today();
        JSONObject o = new JSONObject(true);
        o.put("id", t.id);
        o.put("user_id", t.ownerId);
        o.put("ct_tm", time(t.created));
        o.put("is_start", m != null ? m.state : t.state);
        o.put("group_id", 0);
        o.put("from_date", t.from == null ? "" : t.from.toString());
        o.put("to_date", t.to == null ? "" : t.to.toString());
        o.put("deposit", money(own.deposit));
        o.put("room_id", t.roomId);
        o.put("is_del", 0);
        o.put("role", t.roomId == 0 ? "personal" : "team");
        o.put("reward", money(own.reward));
        o.put("up_tm", time(t.updated));
        o.put("deduction_deposit", money(own.state == 3 || (own.state == 0 && !own.done) ? own.deposit : 0));
        o.put("cycle_id", t.cycle);
        o.put("task_type_id", t.typeId);
        o.put("day", String.valueOf(t.cycle));
        o.put("img_fat", own.imgFat);
        o.put("fat_weight_target", own.fatTarget);
        o.put("fat_weight_current", own.fatCurrent);
        o.put("up_count", 0);
        o.put("reward_count", 0);
        o.put("status_get", own.done ? 1 : 0);
        o.put("is_pay", 1);
        o.put("supervisor_name", sup == null ? "" : sup.nick);
        o.put("supervisor_user_id", t.supervisorId);
        o.put("is_temp", t.isTemp);
        o.put("type_name", typeName(t.typeId));
        o.put("type_nmae", typeName(t.typeId));
        o.put("user_name", owner.nick);
        o.put("nick_name", owner.nick);
        o.put("avatar", owner.avatar);
        o.put("is_task_end_date", t.to != null && !today.isBefore(t.to) ? 1 : 0);
        o.put("sign_num", own.signs.size());
        o.put("is_sign", own.signs.containsKey(today) ? 1 : 0);
        o.put("is_creator", viewer != null && viewer.id == t.ownerId ? 1 : 0);
        JSONArray room = new JSONArray();
        if (t.roomId != 0) {
            for (Member x : t.members) {
                if (x.left) {
                    continue;
                }
                User u = users.get(x.userId);
                JSONObject r = new JSONObject(true);
                r.put("id", u.id);
                r.put("nick_name", u.nick);
                r.put("user_name", u.nick);
                r.put("avatar", u.avatar);
                r.put("deposit", money(x.deposit));
                r.put("is_pay", 1);
                r.put("is_creator", x.creator ? 1 : 0);
                r.put("room_id", t.roomId);
                r.put("reward", x.reward);
                r.put("cycle", t.cycle);
                r.put("sign_num", x.signs.size());
                r.put("sign_day", x.signs.containsKey(today) ? 1 : 0);
                r.put("fat_weight_target", x.fatTarget);
                r.put("is_start", x.state);
                room.add(r);
            }
        }
        o.put("room", room);
        return o;
    }

    // ------------------------------------------------------------------ records

    static final class User {
        int id;
        String phone = "";
        String nick;
        String avatar;
        int sex;
        String birthday = "";
        String city = "全国";
        String weight;
        String height;
        String bmi = "";
        String wxOpenid;
        String wxToken;
        String qqOpenid;
        String qqToken;
        String payPassword = "";
        int pushActive = 1;
        int motionRecode = 1;
        int experience = 1;
        double money;
        int uplineId;
        long uplineTime;
        String deviceToken = "";
        String deviceType = "";
        boolean hxRegistered;
        double lon = Double.NaN;
        double lat = Double.NaN;
        int likesReceived;
        long created;
    }

    static final class Sms {
        String code;
        long sentAt;
    }

    static final class Post {
        int id;
        int userId;
        String type;
        String text;
        String city;
        int width;
        int height;
        String downloadUrl;
        String videoUrl;
        String thumbnail;
        double lon = Double.NaN;
        double lat = Double.NaN;
        long time;
        int upCount;
        int comment;
    }

    static final class Article {
        int id;
        String title;
        String content;
        String img;
        String ctDate;
        int upCount;
        int comment;
    }

    static final class Comment {
        int id;
        /** 0 circle post, 1 article */
        int kind;
        int targetId;
        int userId;
        String content;
        long time;
    }

    static final class Report {
        int id;
        int reporterId;
        int reportedUserId;
        /** "0" circle post, "1" article */
        String type;
        int targetId;
        String remark;
        long time;
    }

    static final class SysMsg {
        int id;
        int toUserId;
        int fromUserId;
        /** 1 team invitation, 2 supervision invitation, 0 plain notice */
        int category;
        int taskId;
        int typeId;
        String text;
        long time;
        boolean read;
    }

    static final class Task {
        int id;
        int ownerId;
        int typeId;
        /** 0 = personal task */
        int roomId;
        int cycle;
        int isTemp;
        String city = "";
        /** 2 waiting, 1 running, 0 ended, 3 given up / dissolved */
        int state = 2;
        LocalDate from;
        LocalDate to;
        int supervisorId;
        long created;
        long updated;
        final List<Member> members = new ArrayList<>();

        Member owner() {
            for (Member m : members) {
                if (m.userId == ownerId) {
                    return m;
                }
            }
            return members.get(0);
        }
    }

    static final class Member {
        int userId;
        int taskId;
        boolean creator;
        double deposit;
        /** reward paid on completion */
        double reward;
        /** 2 waiting, 1 running, 0 ended, 3 given up / dissolved */
        int state = 2;
        /** left a waiting room (no longer listed) */
        boolean left;
        /** completed every day of the cycle */
        boolean done;
        String imgFat = "";
        String fatTarget = "";
        String fatCurrent = "";
        long joined;
        final TreeMap<LocalDate, Sign> signs = new TreeMap<>();

        double weightLost() {
            double start;
            try {
                start = Double.parseDouble(fatCurrent);
            } catch (NumberFormatException e) {
                return 0;
            }
            Double last = null;
            for (Sign s : signs.values()) {
                if (s.weight != null) {
                    last = s.weight;
                }
            }
            return last == null ? 0 : Math.max(0, start - last);
        }
    }

    static final class Sign {
        LocalDate date;
        double metres;
        int seconds;
        Double weight;
        String img = "";
        long time;
    }

    static final class Recharge {
        int id;
        int userId;
        double amount;
        /** "wallet" (pay/app_pay) or "alipay" */
        String channel;
        boolean paid;
        boolean used;
        long time;
    }

    static final class Entry {
        int id;
        int userId;
        int kind;
        String title;
        /** positive = into the wallet */
        double amount;
        long time;
        int fromUserId;
        /** MingxiModel.status: 0 a withdrawal waiting for payout, 1 paid out or credited */
        int status = 1;
    }
}
