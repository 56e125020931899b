/*
 * Stand-in for the app's backend server: the wallet — paying a deposit from the balance
 * (pay/app_pay → recharge_id), Alipay orders (pay/alipay → recharge_id and data.urlstr; the order
 * stays unpaid, as no Alipay can be had here), WeChat pay (not offered), withdrawals, the income
 * and withdrawal histories, the like rewards (task/task_reward tiers and the notecase/reward
 * claim) and the reward ticker (slider/reward_list).
 * Balance = UserModel.remaining; use_remaining = everything earned (rewards + agent share).
 */
package backend;

import backend.StubServer.Reply;
import backend.StubServer.Req;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class WalletApi {

    private final Store store;

    WalletApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.add("pay/app_pay", true, this::appPay);
        s.add("pay/alipay", true, this::alipay);
        s.add("pay/wxpay", true, r -> Reply.fail("暂未开通微信支付"));
        s.add("notecase/record", true, this::withdraw);
        s.add("notecase/income", true, r -> history(r, false));
        s.add("notecase/cashout", true, r -> history(r, true));
        s.add("task/task_reward", true, this::rewardTiers);
        s.add("notecase/reward", true, this::claim);
        s.add("slider/reward_list", false, this::ticker);
    }

    private Double amount(Req r, String name) {
        Double d = r.num(name);
        return d == null || d <= 0 ? null : Store.round2(d);
    }

    private Store.Recharge newRecharge(Store.User u, double amount, String channel, boolean paid) {
        Store.Recharge rc = new Store.Recharge();
        rc.id = store.newId();
        rc.userId = u.id;
        rc.amount = amount;
        rc.channel = channel;
        rc.paid = paid;
        rc.time = store.now();
        store.recharges.put(rc.id, rc);
        return rc;
    }

    private Reply appPay(Req r) {
        Store.User u = r.user;
        Double amount = amount(r, "amount");
        if (amount == null) {
            return Reply.fail("请输入正确的金额");
        }
        if (u.money < amount) {
            return Reply.fail("余额不足，请选择其他支付方式");
        }
        store.debit(u, Store.K_PAY, "余额支付押金", amount);
        Store.Recharge rc = newRecharge(u, amount, "wallet", true);
        JSONObject data = new JSONObject(true);
        data.put("recharge_id", String.valueOf(rc.id));
        data.put("amount", Store.money(amount));
        data.put("remaining", Store.money(u.money));
        return Reply.ok("支付成功", data).with("recharge_id", String.valueOf(rc.id));
    }

    private Reply alipay(Req r) {
        Double amount = amount(r, "amount");
        if (amount == null) {
            return Reply.fail("请输入正确的金额");
        }
        Store.Recharge rc = newRecharge(r.user, amount, "alipay", false);
        String biz = "{\"out_trade_no\":\"DKB" + rc.id + "\",\"total_amount\":\"" + Store.money(amount)
                + "\",\"subject\":\"打卡宝押金\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String urlstr;
        try {
            // Here the sign parameter is a fixed string, and so is app_id. A real Alipay app-pay
            // order string carries an RSA2 signature over its other parameters, so the Alipay SDK
            // will not accept this order.
            urlstr = "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&version=1.0"
                    + "&timestamp=" + URLEncoder.encode(Store.time(store.now()), "UTF-8")
                    + "&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&sign=stand-in";
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        JSONObject data = new JSONObject(true);
        data.put("urlstr", urlstr);
        data.put("recharge_id", String.valueOf(rc.id));
        return Reply.ok("", data).with("recharge_id", String.valueOf(rc.id));
    }

    private Reply withdraw(Req r) {
        Store.User u = r.user;
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return Reply.fail("用户信息不一致");
        }
        Double amount = amount(r, "money");
        if (amount == null) {
            return Reply.fail("请输入正确的金额");
        }
        if (amount < 1) {
            return Reply.fail("提现金额必须大于1元");
        }
        if (u.money < amount) {
            return Reply.fail("余额不足");
        }
        Store.Entry e = store.debit(u, Store.K_CASHOUT, "提现", amount);
        e.status = 0;
        return Reply.ok("提现申请已提交，请等待审核", "");
    }

    /** MingxiModel rows, newest first: income = money into the wallet; cashout = withdrawals. A page with no rows fails. */
    private Reply history(Req r, boolean cashout) {
        Store.User u = r.user;
        if (r.str("user_id") != null && !r.str("user_id").equals(String.valueOf(u.id))) {
            return Reply.fail("无权查看");
        }
        List<Store.Entry> list = new ArrayList<>();
        for (Store.Entry e : store.ledger) {
            if (e.userId == u.id && (cashout ? e.kind == Store.K_CASHOUT : e.amount > 0)) {
                list.add(e);
            }
        }
        Collections.reverse(list);
        int size = r.pageSize();
        int start = (r.page() - 1) * size;
        if (start >= list.size()) {
            // the wallet shows its "no records" picture only on a failed status
            return Reply.fail("暂无记录");
        }
        JSONArray out = new JSONArray();
        for (int i = start; i < Math.min(list.size(), start + size); i++) {
            Store.Entry e = list.get(i);
            JSONObject o = new JSONObject(true);
            o.put("id", e.id);
            o.put("type", e.kind);
            o.put("title", e.title);
            o.put("money", Store.money(Math.abs(e.amount)));
            o.put("status", e.status);
            o.put("ct_tm", Store.time(e.time));
            out.add(o);
        }
        return Reply.ok("", out);
    }

    /** RewardModel rows: collect up_count likes on your posts to claim reward_count yuan. */
    private Reply rewardTiers(Req r) {
        Store.User u = r.user;
        JSONArray out = new JSONArray();
        for (int i = 0; i < store.rewardTiers.size(); i++) {
            JSONObject tier = store.rewardTiers.getJSONObject(i);
            JSONObject o = new JSONObject(true);
            o.put("task_reward_id", tier.getIntValue("task_reward_id"));
            o.put("up_count", tier.getIntValue("up_count"));
            o.put("reward_count", tier.getString("reward_count"));
            o.put("is_ok", store.claims.contains(u.id + ":" + tier.getIntValue("task_reward_id")) ? 1 : 0);
            o.put("is_may", u.likesReceived >= tier.getIntValue("up_count") ? 1 : 0);
            o.put("likes", u.likesReceived);
            out.add(o);
        }
        return Reply.ok("", out);
    }

    private Reply claim(Req r) {
        Store.User u = r.user;
        int id = r.intOr("task_reward_id", 0);
        JSONObject tier = null;
        for (int i = 0; i < store.rewardTiers.size(); i++) {
            if (store.rewardTiers.getJSONObject(i).getIntValue("task_reward_id") == id) {
                tier = store.rewardTiers.getJSONObject(i);
            }
        }
        if (tier == null) {
            return Reply.fail("奖励不存在");
        }
        if (store.claims.contains(u.id + ":" + id)) {
            return Reply.fail("该奖励已领取");
        }
        if (u.likesReceived < tier.getIntValue("up_count")) {
            return Reply.fail("点赞数不足，暂不能领取");
        }
        store.claims.add(u.id + ":" + id);
        double money = tier.getDoubleValue("reward_count");
        store.credit(u, Store.K_LIKE, "收集" + tier.getIntValue("up_count") + "个赞奖励", money);
        return Reply.ok("领取成功，" + Store.money(money) + "元已转入钱包", "");
    }

    /** The latest `nun` rewards paid to anyone (task rewards and like rewards). */
    private Reply ticker(Req r) {
        int n = Math.max(1, r.intOr("nun", 15));
        JSONArray out = new JSONArray();
        for (int i = store.ledger.size() - 1; i >= 0 && out.size() < n; i--) {
            Store.Entry e = store.ledger.get(i);
            if (e.kind != Store.K_REWARD && e.kind != Store.K_LIKE) {
                continue;
            }
            Store.User u = store.users.get(e.userId);
            JSONObject o = store.miniUser(u);
            o.put("user_id", u.id);
            o.put("money", Store.money(e.amount));
            o.put("title", e.title);
            // XunaHuanModel.type_name, what was done: "早起" of "早起任务鼓励金", "收集10个赞" of
            // "收集10个赞奖励"; the ticker shows "<nick> 完成了<type_name>任务，获得鼓励金<money>元".
            o.put("type_name", e.title.replaceAll("(任务鼓励金|奖励)$", ""));
            o.put("text", u.nick + "获得" + e.title + Store.money(e.amount) + "元");
            o.put("ct_tm", Store.time(e.time));
            out.add(o);
        }
        return Reply.ok("", out);
    }
}
