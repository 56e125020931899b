/*
 * Stand-in for the app's backend server: check-in tasks — task types and cycles (seed data),
 * personal and team tasks paid with a deposit (a recharge from pay/app_pay), team rooms and
 * members (at most 8), start, cancel (deposit back to the wallet while not started, forfeited
 * once running), daily sign-in once per day (plain; running with mileage in metres and seconds;
 * weight loss with a photo and the weight), the calendar's sign list, task_all_count routing
 * data, task detail as owner, team member or supervisor, supervisors, user task and
 * supervision lists.
 *
 * States (is_start): 2 waiting, 1 running, 0 ended, 3 given up / room dissolved. A member who
 * signs in on `cycle` days completes the task: deposit back plus the reward (deposit x
 * rules.reward_rate; the trial task pays config.task_ratio yuan) into the wallet. A running task
 * whose last day has passed ends; members who did not complete lose the deposit.
 * Team members are addressed with the creator's task_id; every call resolves "task_id + token
 * user" to that user's membership.
 */
package backend;

import backend.StubServer.Reply;
import backend.StubServer.Req;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

final class TaskApi {

    private final Store store;

    TaskApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.add("task/task_type", false, r -> Reply.ok("", store.taskTypes));
        s.add("task/task_cycle", false, this::cycles);
        s.add("task/task_all_count", true, this::allCount);
        s.onAuthFailure("task/task_all_count", Reply.fail("登录已失效，请重新登录").data(countData(0, 0, "")));
        s.add("task/personal_task", true, r -> create(r, false));
        s.add("task/team_task", true, r -> create(r, true));
        s.add("task/join_team_task", true, this::join);
        s.add("task/start_task", true, this::start);
        s.add("task/cancel_task", true, this::cancel);
        s.add("task/sign_personal", true, r -> sign(r, false));
        s.add("task/sign_team", true, r -> sign(r, true));
        s.add("task/sign_list", true, this::signList);
        s.add("task/task_detail", true, this::detail);
        s.add("task/search_task", true, this::searchTask);
        s.add("task/supervisor_task", true, this::supervisorTasks);
        s.add("task/supervisor", true, this::addSupervisor);
    }

    private Reply cycles(Req r) {
        String sort = r.str("sort");
        JSONArray out = new JSONArray();
        for (int i = 0; i < store.cycles.size(); i++) {
            JSONObject c = store.cycles.getJSONObject(i);
            if (sort == null || sort.equals(c.getString("company_desc"))) {
                out.add(c);
            }
        }
        return Reply.ok("", out.isEmpty() ? store.cycles : out);
    }

    private static JSONObject countData(int num, int team, String taskId) {
        JSONObject o = new JSONObject(true);
        o.put("num", num);
        o.put("is_single_team", team);
        o.put("task_id", taskId);
        return o;
    }

    /** For the token user and task type `type`: his waiting/running task, if any. */
    private Reply allCount(Req r) {
        int type = r.intOr("type", 0);
        Store.Member m = store.activeMembership(r.user.id, type);
        if (m == null) {
            return Reply.ok("", countData(0, 0, ""));
        }
        Store.Task t = store.tasks.get(m.taskId);
        return Reply.ok("", countData(1, t.roomId != 0 ? 1 : 0, String.valueOf(t.id)));
    }

    /** The paid, unused recharge of this user named by recharge_id, or an error message. */
    private Object recharge(Req r) {
        String id = r.str("recharge_id");
        if (id == null) {
            return "请先支付押金";
        }
        Store.Recharge rc;
        try {
            rc = store.recharges.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            rc = null;
        }
        if (rc == null || rc.userId != r.user.id) {
            return "支付信息无效";
        }
        if (!rc.paid) {
            return "订单未支付";
        }
        if (rc.used) {
            return "该笔支付已使用";
        }
        return rc;
    }

    /** A failure after a valid payment: the payment goes back to the wallet. */
    private Reply failRefund(String msg, Store.Recharge rc) {
        if (rc == null) {
            return Reply.fail(msg);
        }
        rc.used = true;
        store.credit(store.users.get(rc.userId), Store.K_REFUND, "押金退还", rc.amount);
        return Reply.fail(msg + "，支付金额已退回钱包");
    }

    private Store.Member newMember(Store.Task t, Req r, double deposit, boolean creator) {
        Store.Member m = new Store.Member();
        m.userId = r.user.id;
        m.taskId = t.id;
        m.creator = creator;
        m.deposit = deposit;
        m.reward = Store.round2(deposit * store.rules.getDoubleValue("reward_rate"));
        m.state = t.state;
        m.joined = store.now();
        if ("fat".equals(store.taskType(t.typeId).getString("sign"))) {
            m.imgFat = r.text("img_fat");
            m.fatTarget = r.text("fat_weight_target");
            m.fatCurrent = r.text("fat_weight_current");
        }
        t.members.add(m);
        return m;
    }

    private Reply create(Req r, boolean team) {
        Store.User u = r.user;
        boolean trial = !team && r.intOr("is_temp", 0) == 1;
        Store.Recharge rc = null;
        if (!trial) {
            Object x = recharge(r);
            if (x instanceof String) {
                return Reply.fail((String) x);
            }
            rc = (Store.Recharge) x;
        }
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return failRefund("用户信息不一致", rc);
        }
        int typeId = r.intOr("task_type_id", 0);
        JSONObject type = store.taskType(typeId);
        if (type == null) {
            return failRefund("任务类型不存在", rc);
        }
        int day = r.intOr("day", 0);
        if (day <= 0) {
            return failRefund("请选择任务周期", rc);
        }
        if (trial && u.experience != 1) {
            return Reply.fail("您已参加过新人体验");
        }
        if (store.activeMembership(u.id, typeId) != null) {
            return failRefund("您已有进行中的" + type.getString("name") + "任务", rc);
        }
        Store.Task t = new Store.Task();
        t.id = store.newId();
        t.ownerId = u.id;
        t.typeId = typeId;
        t.roomId = team ? store.newRoomId() : 0;
        t.cycle = day;
        t.isTemp = trial ? 1 : 0;
        t.city = r.text("city");
        t.created = store.now();
        t.updated = t.created;
        store.tasks.put(t.id, t);
        Store.Member m = newMember(t, r, rc == null ? 0 : rc.amount, true);
        if (trial) {
            m.reward = Store.round2(store.config.getDoubleValue("task_ratio"));
            u.experience = 0;
        } else {
            rc.used = true;
        }
        JSONObject data = new JSONObject(true);
        data.put("task_id", String.valueOf(t.id));
        data.put("room_id", t.roomId);
        return Reply.ok(team ? "房间已创建，快去邀请好友吧" : "任务创建成功", data);
    }

    private Reply join(Req r) {
        Object x = recharge(r);
        if (x instanceof String) {
            return Reply.fail((String) x);
        }
        Store.Recharge rc = (Store.Recharge) x;
        int roomId = r.intOr("room_id", 0);
        Store.Task t = null;
        for (Store.Task each : store.tasks.values()) {
            if (roomId != 0 && each.roomId == roomId) {
                t = each;
            }
        }
        if (t == null) {
            return failRefund("房间不存在", rc);
        }
        if (t.state == 1) {
            return failRefund("任务已开始", rc);
        }
        if (t.state == 0) {
            return failRefund("任务已结束", rc);
        }
        if (t.state == 3) {
            return failRefund("房间已解散", rc);
        }
        if (Store.memberOf(t, r.user.id) != null) {
            return failRefund("您已在该房间中", rc);
        }
        if (store.activeMembership(r.user.id, t.typeId) != null) {
            return failRefund("您已有进行中的" + store.typeName(t.typeId) + "任务", rc);
        }
        int inRoom = 0;
        for (Store.Member m : t.members) {
            if (!m.left) {
                inRoom++;
            }
        }
        if (inRoom >= store.rules.getIntValue("room_size")) {
            return failRefund("任务人数已满", rc);
        }
        newMember(t, r, rc.amount, false);
        rc.used = true;
        t.updated = store.now();
        JSONObject data = new JSONObject(true);
        data.put("task_id", String.valueOf(t.id));
        data.put("room_id", t.roomId);
        return Reply.ok("加入成功", data);
    }

    private Reply start(Req r) {
        Store.Task t = store.task(r.str("task_id"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (t.ownerId != r.user.id) {
            return Reply.fail("只有发起人可以开始任务");
        }
        if (t.state == 1) {
            return Reply.ok("任务已开始", "");
        }
        if (t.state != 2) {
            return Reply.fail("任务已结束");
        }
        int inRoom = 0;
        for (Store.Member m : t.members) {
            if (!m.left && m.state == 2) {
                inRoom++;
            }
        }
        if (t.roomId != 0 && inRoom < 2) {
            return Reply.fail("至少需要2人才能开始任务");
        }
        LocalDate today = store.today();
        t.state = 1;
        t.from = today;
        t.to = today.plusDays(t.cycle - 1);
        t.updated = store.now();
        for (Store.Member m : t.members) {
            if (!m.left && m.state == 2) {
                m.state = 1;
            }
        }
        return Reply.ok("任务已开始", "");
    }

    private void refund(Store.Member m, String title) {
        if (m.deposit > 0) {
            store.credit(store.users.get(m.userId), Store.K_REFUND, title, m.deposit);
        }
    }

    private Reply cancel(Req r) {
        Store.Task t = store.task(r.str("task_id"));
        Store.Member me = t == null ? null : Store.memberOf(t, r.user.id);
        if (me == null) {
            return Reply.fail("任务不存在");
        }
        if (me.state == 0) {
            return Reply.fail("任务已结束");
        }
        if (me.state == 3) {
            return Reply.fail("任务已放弃");
        }
        boolean waiting = me.state == 2;
        t.updated = store.now();
        if (t.roomId != 0 && me.creator) {
            // the room is dissolved: the others get their deposits back
            for (Store.Member m : t.members) {
                if (m.left || m.state == 0 || m.state == 3) {
                    continue;
                }
                if (m != me || waiting) {
                    refund(m, "房间解散，押金退还");
                }
                m.state = 3;
            }
            t.state = 3;
            return Reply.ok(waiting ? "房间已解散，押金已退还至钱包" : "已放弃任务，押金不予退还，房间已解散", "");
        }
        me.state = 3;
        if (waiting) {
            refund(me, "取消任务，押金退还");
            if (t.roomId != 0) {
                me.left = true;
            } else {
                t.state = 3;
            }
            return Reply.ok(t.roomId != 0 ? "已退出房间，押金已退还至钱包" : "任务已取消，押金已退还至钱包", "");
        }
        if (t.roomId == 0) {
            t.state = 3;
        } else {
            endIfNobodyRuns(t);
        }
        return Reply.ok("已放弃任务，押金不予退还", "");
    }

    private static void endIfNobodyRuns(Store.Task t) {
        for (Store.Member m : t.members) {
            if (m.state == 1) {
                return;
            }
        }
        t.state = 0;
    }

    private Reply sign(Req r, boolean team) {
        Store.Task t = store.task(r.str("task_id"));
        Store.Member me = t == null ? null : Store.memberOf(t, r.user.id);
        if (me == null) {
            return Reply.fail("您没有参加该任务");
        }
        if (team && t.roomId == 0) {
            return Reply.fail("该任务不是组队任务");
        }
        if (!team && t.roomId != 0) {
            return Reply.fail("该任务是组队任务");
        }
        if (me.state == 2) {
            return Reply.fail("任务还未开始");
        }
        if (me.state == 0) {
            return Reply.fail("任务已结束");
        }
        if (me.state == 3) {
            return Reply.fail("任务已放弃");
        }
        LocalDate today = store.today();
        if (me.signs.containsKey(today)) {
            return Reply.fail("今天已经签到过了");
        }
        Store.Sign s = new Store.Sign();
        s.date = today;
        s.time = store.now();
        String kind = store.taskType(t.typeId).getString("sign");
        if ("run".equals(kind)) {
            double needMetres = store.config.getDoubleValue("task_role_distance");
            int needSeconds = store.config.getIntValue("task_role_duration");
            Double metres = r.num("mileage");
            Double seconds = r.num("hours");
            if (metres == null || seconds == null || metres < needMetres || seconds < needSeconds) {
                return Reply.fail("未达到签到要求：至少跑" + Store.trimNumber(needMetres) + "米、" + (needSeconds / 60) + "分钟");
            }
            s.metres = metres;
            s.seconds = (int) Math.round(seconds);
        } else if ("fat".equals(kind)) {
            Double weight = r.num("target");
            if (r.str("img_fat") == null || weight == null || weight <= 0) {
                return Reply.fail("请上传体重照片并填写当前体重");
            }
            s.weight = weight;
            s.img = r.str("img_fat");
            r.user.weight = Store.trimNumber(weight);
            r.user.bmi = "";
        }
        me.signs.put(today, s);
        t.updated = store.now();
        JSONObject data = new JSONObject(true);
        data.put("sign_num", me.signs.size());
        data.put("is_sign", 1);
        if (me.signs.size() >= t.cycle) {
            me.state = 0;
            me.done = true;
            Store.User u = r.user;
            refund(me, store.typeName(t.typeId) + "任务完成，押金退还");
            if (me.reward > 0) {
                store.credit(u, Store.K_REWARD, store.typeName(t.typeId) + "任务鼓励金", me.reward);
            }
            if (t.roomId == 0) {
                t.state = 0;
            } else {
                endIfNobodyRuns(t);
            }
            data.put("is_complete", 1);
            return Reply.ok("签到成功，任务完成！押金和鼓励金已转入钱包", data);
        }
        data.put("is_complete", 0);
        return Reply.ok("签到成功", data);
    }

    /** Days the token user signed any task, as unpadded yyyy-M-d (the calendar's format). */
    private Reply signList(Req r) {
        TreeSet<LocalDate> days = new TreeSet<>();
        for (Store.Task t : store.tasks.values()) {
            for (Store.Member m : t.members) {
                if (m.userId == r.user.id) {
                    days.addAll(m.signs.keySet());
                }
            }
        }
        JSONArray out = new JSONArray();
        for (LocalDate d : days) {
            JSONObject o = new JSONObject(true);
            o.put("dat", d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
            out.add(o);
        }
        return Reply.ok("", out);
    }

    /**
     * TaskDetailModel of the task as the token user (or, with user_id — searchSupervisor — as that
     * user) sees it: his own deposit, sign_num and is_sign when he is a member, else the owner's.
     */
    private Reply detail(Req r) {
        Store.Task t = store.task(r.str("task_id"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        Store.User who = r.user;
        if (r.str("user_id") != null) {
            who = store.userById(r.str("user_id"));
            if (who == null) {
                return Reply.fail("用户不存在");
            }
        }
        Store.Member m = Store.memberOf(t, who.id);
        JSONObject o = store.taskJson(t, m, who);
        o.put("is_supervisor", t.supervisorId == r.user.id ? 1 : 0);
        return Reply.ok("", o);
    }

    private <T> List<T> page(List<T> all, Req r) {
        int size = r.pageSize();
        int start = (r.page() - 1) * size;
        if (start >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(start, Math.min(all.size(), start + size));
    }

    /** DqTastModel rows: every task of user_id, newest first. */
    private Reply searchTask(Req r) {
        Store.User of = r.str("user_id") == null ? r.user : store.userById(r.str("user_id"));
        if (of == null) {
            return Reply.fail("用户不存在");
        }
        List<Store.Member> list = new ArrayList<>();
        for (Store.Task t : store.tasks.values()) {
            Store.Member m = Store.memberOf(t, of.id);
            if (m != null) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        JSONArray out = new JSONArray();
        for (Store.Member m : page(list, r)) {
            out.add(store.taskJson(store.tasks.get(m.taskId), m, of));
        }
        return Reply.ok("", out);
    }

    /** JianduModel rows: tasks supervised by supervisor_id; user_* are the task owner's. Always an array. */
    private Reply supervisorTasks(Req r) {
        Store.User of = r.str("supervisor_id") == null ? r.user : store.userById(r.str("supervisor_id"));
        if (of == null) {
            return Reply.fail("用户不存在").data(new JSONArray());
        }
        List<Store.Task> list = new ArrayList<>();
        for (Store.Task t : store.tasks.values()) {
            if (t.supervisorId == of.id) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        JSONArray out = new JSONArray();
        for (Store.Task t : page(list, r)) {
            JSONObject o = store.taskJson(t, t.owner(), store.users.get(t.ownerId));
            o.remove("room");
            out.add(o);
        }
        return Reply.ok("", out);
    }

    /** The token user becomes the supervisor of user_id's task task_id. */
    private Reply addSupervisor(Req r) {
        Store.Task t = store.task(r.str("task_id"));
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(t.ownerId))) {
            return Reply.fail("任务信息有误");
        }
        if (t.ownerId == r.user.id) {
            return Reply.fail("不能监督自己的任务");
        }
        if (t.state == 0 || t.state == 3) {
            return Reply.fail("任务已结束");
        }
        if (t.supervisorId == r.user.id) {
            return Reply.ok("您已是该任务的监督人", "");
        }
        if (t.supervisorId != 0) {
            return Reply.fail("该任务已有监督人");
        }
        t.supervisorId = r.user.id;
        t.updated = store.now();
        return Reply.ok("已成为监督人", "");
    }
}
