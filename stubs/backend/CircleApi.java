/*
 * Stand-in for the app's backend server: the social side — circle posts (insert, lists by time,
 * by distance, by followed users and by one user's own posts, like once per user, comments with
 * paging, delete own post), reports (tip/tip), articles (list, like, comments; images are file
 * names served under public/uploadfile/article/), and system messages / invitations with the
 * unread count.
 *
 * Post type filter of circle/rel_user_friend and circle/rel_friend (the "type" parameter sent by
 * GzQuanbu/GzDongtai/GzYundong): posts are created with type "text", "image" or "video" only, so
 * the filter is decided from that post type: 0 全部 = every post; 1 动态 = "text" and "image"
 * posts; 2 运动 = "video" posts (the recorded clips are the sport posts).
 */
package backend;

import backend.StubServer.Reply;
import backend.StubServer.Req;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

final class CircleApi {

    private final Store store;

    CircleApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.add("circle/insert_rel", true, this::insert);
        s.add("circle/recommend_time", false, this::byTime);
        s.add("circle/recommend_nearby", false, this::nearby);
        s.add("circle/rel_user_friend", false, r -> byUsers(r, true));
        s.add("circle/rel_friend", false, r -> byUsers(r, false));
        s.add("circle/rel_comment", false, this::postComments);
        s.add("circle/up_comment", true, this::likePost);
        s.add("circle/comment", true, this::commentPost);
        s.add("circle/del_rel", true, this::deletePost);
        s.add("tip/tip", true, this::report);
        s.add("article/article_list", false, this::articles);
        s.add("article/comment", true, this::commentArticle);
        s.add("article/rel_comment", false, this::articleComments);
        s.add("article/up_comment", true, this::likeArticle);
        s.add("circle/system", true, this::invite);
        s.add("circle/system_list", true, this::messages);
        s.add("circle/get_is_read", true, this::unread);
    }

    /** 0 all, 1 text+image, 2 video (see the top comment). */
    private static boolean matches(Store.Post p, int type) {
        if (type == 1) {
            return p.type.equals("text") || p.type.equals("image");
        }
        if (type == 2) {
            return p.type.equals("video");
        }
        return true;
    }

    private <T> List<T> page(List<T> all, Req r) {
        int size = r.pageSize();
        int start = (r.page() - 1) * size;
        if (start >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(start, Math.min(all.size(), start + size));
    }

    /** CircleModel row as the request's user sees it (up_u, jul from the request position). */
    private JSONObject postJson(Store.Post p, Req r) {
        JSONObject o = new JSONObject(true);
        o.put("id", p.id);
        o.put("user_id", p.userId);
        o.put("type", p.type);
        o.put("text", p.text);
        o.put("city", p.city);
        o.put("width", p.width);
        o.put("height", p.height);
        o.put("comment", p.comment);
        o.put("up_count", p.upCount);
        o.put("up_u", r.user != null && store.likes.contains("c:" + p.id + ":" + r.user.id) ? 1 : 0);
        o.put("passtime", Store.time(p.time));
        o.put("jul", jul(p, r));
        o.put("user", store.miniUser(store.users.get(p.userId)));
        JSONObject images = new JSONObject(true);
        images.put("download_url", p.downloadUrl);
        o.put("images", images);
        JSONObject video = new JSONObject(true);
        video.put("video_url", p.videoUrl);
        video.put("thumbnail", p.thumbnail);
        o.put("video", video);
        JSONObject share = new JSONObject(true);
        share.put("title", store.config.getString("share_title"));
        share.put("content", p.text.isEmpty() ? store.config.getString("share_content") : p.text);
        String img = p.type.equals("image") && !p.downloadUrl.isEmpty() ? p.downloadUrl.split(",")[0]
                : p.type.equals("video") && !p.thumbnail.isEmpty() ? p.thumbnail : store.config.getString("share_imgurl");
        share.put("img", img);
        share.put("url", store.config.getString("share_clickurl") + "circle/" + p.id);
        o.put("share_arr", share);
        return o;
    }

    /** Metres between the viewer's position and the post's, or "未知" when either is missing. */
    private String jul(Store.Post p, Req r) {
        double[] me = r.pos();
        if (me == null && r.user != null && !Double.isNaN(r.user.lon)) {
            me = new double[]{r.user.lon, r.user.lat};
        }
        if (me == null || Double.isNaN(p.lon)) {
            return "未知";
        }
        return String.valueOf(Math.round(Store.distance(me[0], me[1], p.lon, p.lat)));
    }

    /**
     * A page with no rows answers status 0 ("暂无数据") with an empty array, as the lists expect:
     * they show their empty view (ll_nopic) when nothing is loaded yet and keep their rows when
     * loading past the end.
     */
    private Reply postList(List<Store.Post> list, Req r) {
        List<Store.Post> rows = page(list, r);
        if (rows.isEmpty()) {
            return Reply.fail("暂无数据").data(new JSONArray());
        }
        JSONArray out = new JSONArray();
        for (Store.Post p : rows) {
            out.add(postJson(p, r));
        }
        return Reply.ok("", out);
    }

    private List<Store.Post> newestFirst() {
        List<Store.Post> all = new ArrayList<>(store.posts.values());
        Collections.reverse(all);
        return all;
    }

    private Reply insert(Req r) {
        String type = r.text("type");
        String text = r.params.containsKey("text") && r.params.get("text") != null ? r.params.get("text").trim() : "";
        String images = r.text("download_url");
        String video = r.text("video_url");
        if (!type.equals("text") && !type.equals("image") && !type.equals("video")) {
            return Reply.fail("动态类型错误");
        }
        if (type.equals("text") && text.isEmpty()) {
            return Reply.fail("请输入内容");
        }
        if (type.equals("image") && images.isEmpty()) {
            return Reply.fail("请选择图片");
        }
        if (type.equals("video") && video.isEmpty()) {
            return Reply.fail("请选择视频");
        }
        Store.Post p = new Store.Post();
        p.id = store.newId();
        p.userId = r.user.id;
        p.type = type;
        p.text = text;
        p.city = r.str("city") == null ? r.user.city : r.str("city");
        p.width = r.intOr("width", 0);
        p.height = r.intOr("height", 0);
        p.downloadUrl = type.equals("image") ? images.replaceAll(",+$", "") : "";
        p.videoUrl = type.equals("video") ? video : "";
        p.thumbnail = type.equals("video") ? r.text("thumbnail") : "";
        double[] pos = r.pos();
        if (pos != null) {
            p.lon = pos[0];
            p.lat = pos[1];
            r.user.lon = pos[0];
            r.user.lat = pos[1];
        }
        p.time = store.now();
        store.posts.put(p.id, p);
        JSONObject data = new JSONObject(true);
        data.put("id", p.id);
        return Reply.ok("发布成功", data);
    }

    private Reply byTime(Req r) {
        return postList(newestFirst(), r);
    }

    /** Nearest first; posts without a position (jul "未知") come last, newest first among them. */
    private Reply nearby(final Req r) {
        final double[] me = r.pos() != null ? r.pos()
                : r.user != null && !Double.isNaN(r.user.lon) ? new double[]{r.user.lon, r.user.lat} : null;
        List<Store.Post> all = newestFirst();
        if (me != null) {
            Collections.sort(all, new Comparator<Store.Post>() {
                @Override
                public int compare(Store.Post a, Store.Post b) {
                    double da = Double.isNaN(a.lon) ? Double.MAX_VALUE : Store.distance(me[0], me[1], a.lon, a.lat);
                    double db = Double.isNaN(b.lon) ? Double.MAX_VALUE : Store.distance(me[0], me[1], b.lon, b.lat);
                    return Double.compare(da, db);
                }
            });
        }
        return postList(all, r);
    }

    /** followed = posts of the users user_id follows; otherwise user_id's own posts. */
    private Reply byUsers(Req r, boolean followed) {
        Store.User of = store.userById(r.str("user_id"));
        if (of == null) {
            of = r.user;
        }
        if (of == null) {
            return Reply.fail("用户不存在");
        }
        int type = r.intOr("type", 0);
        Set<Integer> authors = followed ? store.followingOf(of.id) : Collections.singleton(of.id);
        List<Store.Post> list = new ArrayList<>();
        for (Store.Post p : newestFirst()) {
            if (authors.contains(p.userId) && matches(p, type)) {
                list.add(p);
            }
        }
        return postList(list, r);
    }

    private JSONArray commentRows(int kind, int targetId, Req r) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.kind == kind && c.targetId == targetId) {
                list.add(c);
            }
        }
        JSONArray out = new JSONArray();
        for (Store.Comment c : page(list, r)) {
            Store.User u = store.users.get(c.userId);
            JSONObject o = new JSONObject(true);
            o.put("id", c.id);
            o.put("user_id", u.id);
            o.put("nick_name", u.nick);
            o.put("avatar", u.avatar);
            o.put("content", c.content);
            o.put("passtime", Store.time(c.time));
            out.add(o);
        }
        return out;
    }

    private Store.Post post(Req r) {
        String id = r.str("p_id");
        try {
            return id == null ? null : store.posts.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Store.Article article(String id) {
        try {
            return id == null ? null : store.articles.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Reply postComments(Req r) {
        Store.Post p = post(r);
        if (p == null) {
            return Reply.fail("动态不存在").data(new JSONArray());
        }
        return Reply.ok("", commentRows(0, p.id, r));
    }

    private Reply likePost(Req r) {
        Store.Post p = post(r);
        if (p == null) {
            return Reply.fail("动态不存在");
        }
        if (!store.likes.add("c:" + p.id + ":" + r.user.id)) {
            return Reply.fail("您已经点过赞了");
        }
        p.upCount++;
        store.users.get(p.userId).likesReceived++;
        return Reply.ok("点赞成功", "");
    }

    private Store.Comment addComment(int kind, int targetId, Req r, String content) {
        Store.Comment c = new Store.Comment();
        c.id = store.newId();
        c.kind = kind;
        c.targetId = targetId;
        c.userId = r.user.id;
        c.content = content;
        c.time = store.now();
        store.comments.add(c);
        return c;
    }

    private Reply commentPost(Req r) {
        Store.Post p = post(r);
        if (p == null) {
            return Reply.fail("动态不存在");
        }
        if (r.str("content") == null) {
            return Reply.fail("评论内容不能为空");
        }
        addComment(0, p.id, r, r.str("content"));
        p.comment++;
        return Reply.ok("评论成功", "");
    }

    private Reply deletePost(Req r) {
        Store.Post p = post(r);
        if (p == null) {
            return Reply.fail("动态不存在");
        }
        if (p.userId != r.user.id) {
            return Reply.fail("只能删除自己的动态");
        }
        store.posts.remove(p.id);
        List<Store.Comment> gone = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.kind == 0 && c.targetId == p.id) {
                gone.add(c);
            }
        }
        store.comments.removeAll(gone);
        return Reply.ok("删除成功", "");
    }

    /** type "0" = circle post (id = its author), "1" = article. */
    private Reply report(Req r) {
        String type = r.text("type");
        int targetId = r.intOr("p_id", 0);
        if (type.equals("0")) {
            if (!store.posts.containsKey(targetId)) {
                return Reply.fail("动态不存在");
            }
        } else if (type.equals("1")) {
            if (!store.articles.containsKey(targetId)) {
                return Reply.fail("文章不存在");
            }
        } else {
            return Reply.fail("举报类型错误");
        }
        if (r.str("remark") == null) {
            return Reply.fail("请填写举报理由");
        }
        Store.Report rep = new Store.Report();
        rep.id = store.newId();
        rep.reporterId = r.user.id;
        rep.reportedUserId = type.equals("0") ? store.posts.get(targetId).userId : r.intOr("id", 0);
        rep.type = type;
        rep.targetId = targetId;
        rep.remark = r.str("remark");
        rep.time = store.now();
        store.reports.add(rep);
        return Reply.ok("举报成功，我们会尽快处理", "");
    }

    private Reply articles(Req r) {
        List<Store.Article> all = new ArrayList<>(store.articles.values());
        Collections.sort(all, new Comparator<Store.Article>() {
            @Override
            public int compare(Store.Article a, Store.Article b) {
                return b.ctDate.compareTo(a.ctDate);
            }
        });
        List<Store.Article> rows = page(all, r);
        if (rows.isEmpty()) {
            return Reply.fail("暂无数据").data(new JSONArray());
        }
        JSONArray out = new JSONArray();
        for (Store.Article a : rows) {
            JSONObject o = new JSONObject(true);
            o.put("id", a.id);
            o.put("title", a.title);
            o.put("content", a.content);
            o.put("img", a.img);
            o.put("ct_date", a.ctDate);
            o.put("comment", a.comment);
            o.put("up_count", a.upCount);
            o.put("up_u", r.user != null && store.likes.contains("a:" + a.id + ":" + r.user.id) ? 1 : 0);
            JSONObject share = new JSONObject(true);
            share.put("title", a.title);
            share.put("content", a.content);
            share.put("img", store.base + "public/uploadfile/article/" + a.img);
            share.put("url", store.config.getString("share_clickurl") + "article/" + a.id);
            o.put("share_arr", share);
            out.add(o);
        }
        return Reply.ok("", out);
    }

    private Reply commentArticle(Req r) {
        Store.Article a = article(r.str("id"));
        if (a == null) {
            return Reply.fail("文章不存在");
        }
        if (r.str("content") == null) {
            return Reply.fail("评论内容不能为空");
        }
        addComment(1, a.id, r, r.str("content"));
        a.comment++;
        return Reply.ok("评论成功", "");
    }

    private Reply articleComments(Req r) {
        Store.Article a = article(r.str("id"));
        if (a == null) {
            return Reply.fail("文章不存在").data(new JSONArray());
        }
        return Reply.ok("", commentRows(1, a.id, r));
    }

    private Reply likeArticle(Req r) {
        Store.Article a = article(r.str("p_id"));
        if (a == null) {
            return Reply.fail("文章不存在");
        }
        if (!store.likes.add("a:" + a.id + ":" + r.user.id)) {
            return Reply.fail("您已经点过赞了");
        }
        a.upCount++;
        return Reply.ok("点赞成功", "");
    }

    /** options 1 = team invitation (组队), 2 = supervision invitation (监督); type = the task type. */
    private Reply invite(Req r) {
        Store.Task t = store.task(r.str("task_id"));
        Store.User to = store.userById(r.str("s_userid"));
        int options = r.intOr("options", 0);
        if (t == null) {
            return Reply.fail("任务不存在");
        }
        if (to == null) {
            return Reply.fail("用户不存在");
        }
        if (to.id == r.user.id) {
            return Reply.fail("不能邀请自己");
        }
        if (options != 1 && options != 2) {
            return Reply.fail("邀请类型错误");
        }
        if (options == 1 && (t.roomId == 0 || t.state != 2)) {
            return Reply.fail(t.roomId == 0 ? "该任务不是组队任务" : "任务已开始，无法邀请");
        }
        if (options == 2 && (t.state == 0 || t.state == 3)) {
            return Reply.fail("任务已结束");
        }
        String name = store.typeName(t.typeId);
        String text = options == 1 ? r.user.nick + "邀请您加入" + name + "组队任务" : r.user.nick + "邀请您监督他的" + name + "任务";
        store.addMessage(to.id, r.user.id, options, t.id, r.intOr("type", t.typeId), text);
        return Reply.ok("邀请已发送", "");
    }

    /** SysModel rows for the token user, newest first; reading them marks them read. */
    private Reply messages(Req r) {
        JSONArray out = new JSONArray();
        for (int i = store.messages.size() - 1; i >= 0; i--) {
            Store.SysMsg m = store.messages.get(i);
            if (m.toUserId != r.user.id) {
                continue;
            }
            Store.User from = store.users.get(m.fromUserId);
            Store.Task t = store.tasks.get(m.taskId);
            JSONObject o = new JSONObject(true);
            o.put("id", m.id);
            o.put("category", m.category);
            o.put("task_id", m.taskId);
            o.put("type_id", m.typeId);
            o.put("f_userid", m.fromUserId);
            o.put("nick_name", from == null ? "系统提示" : from.nick);
            o.put("avatar", from == null ? store.config.getString("logo") : from.avatar);
            o.put("text", m.text);
            o.put("deposit", t == null ? "0.00" : Store.money(t.owner().deposit));
            o.put("cycle", t == null ? 0 : t.cycle);
            o.put("type_name", t == null ? "" : store.typeName(t.typeId));
            o.put("is_read", m.read ? 1 : 0);
            o.put("ct_tm", Store.time(m.time));
            out.add(o);
            m.read = true;
        }
        return Reply.ok("", out);
    }

    private Reply unread(Req r) {
        int n = 0;
        for (Store.SysMsg m : store.messages) {
            if (m.toUserId == r.user.id && !m.read) {
                n++;
            }
        }
        return Reply.ok("", n);
    }
}
