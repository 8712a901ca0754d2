// Replacement backend for the app's server: the circle (focus classes, posts, tips, forwards, comments, upvotes, collections, user homepages).
package com.jalnotor.backend;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Seeded from circle.json. Posts (kind 0), forwards (kind 1) and tips (kind 2, "小知识") share one id
 * space; the app names the kind as "type" or "isForward" ("0", "1", "2") next to the id. A forward
 * shows the post it forwards (topicId) with the forwarder's comment, and counts as a forward of the
 * item it was made from (fromId). A class's newRecomId is its newest item id, so the app's "new"
 * badge comes back when something is added. Circle users are the doctor accounts and the patients
 * of {@link PatientRoutes}, whose follows are the ones counted and listed here.
 */
public class CircleRoutes implements Routes {

    static class FocusClass {
        int id;
        String className;
        String classDesc;
        String classIcon;
    }

    static class Item {
        int id;
        int kind;
        int focusId;
        String userId;
        /** Post text; a tip's body. */
        String content;
        List<String> imgIds = new ArrayList<>();
        String createDate;
        /** Forward: the post shown, the item forwarded, and the forwarder's comment. */
        int topicId;
        int fromId;
        String comment;
        /** Tip title. */
        String title;
    }

    static class Comment {
        int itemId;
        String userId;
        String comment;
        String createDate;
    }

    static class Mark {
        String userId;
        int itemId;

        Mark(String userId, int itemId) {
            this.userId = userId;
            this.itemId = itemId;
        }

        boolean is(String user, int item) {
            return userId.equals(user) && itemId == item;
        }
    }

    private static class Seed {
        List<FocusClass> classes;
        List<Item> items;
        List<Comment> comments;
        List<Mark> upvotes;
        List<Mark> collects;
    }

    private static final int PAGE_SIZE = 10;

    final List<FocusClass> classes = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Mark> upvotes = new ArrayList<>();
    final List<Mark> collects = new ArrayList<>();
    private int nextId;

    @Override
    public void register(Backend b) {
        b.route("CircleAPI/getFocusClassList", this::classList);
        b.route("CircleAPI/getTopicListByClass", req -> feed(req,
                i -> i.focusId == req.intParam("focusId", -1)));
        b.route("CircleAPI/getTopicListByKeyword", req -> feed(req,
                i -> i.kind != 2 && (root(i).content.contains(keyword(req)) || i.kind == 1 && i.comment.contains(keyword(req)))));
        b.route("CommonAPI/getUserTopicList", req -> feed(req,
                i -> i.kind != 2 && i.userId.equals(req.param("toUserId"))));
        b.route("CommonAPI/getUserCollectList", this::collectList);
        b.route("CircleAPI/getForwardEvalUpvote", this::counts);
        b.route("CircleAPI/getForwardReplyList", this::replyList);
        b.route("CircleAPI/getKnowledgeEvalList", req -> replies(req, item("2", req.param("topicId")), 1));
        b.route("CircleAPI/getSmallKnowledgeDetail", this::tipDetail);
        b.route("circle/tips/*", this::tipPage);
        b.route("CircleAPI/getTopicInfoById", this::topicInfo);
        b.route("CircleAPI/getTopicHomePageUserInfo", this::homePage);
        b.route("CommonAPI/getAttentionList", req -> people(req, true));
        b.route("CommonAPI/getFansList", req -> people(req, false));
        b.route("CircleAPI/saveForumTopic", this::publish);
        b.route("CircleAPI/forwardTopic", this::forward);
        b.route("CircleAPI/evaluateTopic", this::evaluate);
        b.route("CircleAPI/upvoteTopic", req -> mark(req, upvotes, true, "点赞成功", "已点赞"));
        b.route("CircleAPI/cancelUpvoteTopic", req -> mark(req, upvotes, false, "已取消点赞", "尚未点赞"));
        b.route("CircleAPI/collectTopic", req -> mark(req, collects, true, "收藏成功", "已收藏"));
        b.route("CircleAPI/cancelCollect", req -> mark(req, collects, false, "已取消收藏", "尚未收藏"));
    }

    @Override
    public void seed(Backend b) {
        Seed seed = Backend.load("circle.json", Seed.class);
        classes.clear();
        classes.addAll(seed.classes);
        items.clear();
        items.addAll(seed.items);
        comments.clear();
        comments.addAll(seed.comments);
        upvotes.clear();
        upvotes.addAll(seed.upvotes);
        collects.clear();
        collects.addAll(seed.collects);
        nextId = 1 + items.stream().mapToInt(i -> i.id).max().orElse(0);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String keyword(Request req) {
        String k = req.param("hotTopic");
        return k == null ? "" : k;
    }

    /** Name and avatar url of a doctor account or a patient. */
    private static String[] person(Backend b, String userId) {
        for (Account a : b.accounts.values()) {
            if (a.userId.equals(userId)) {
                String name = a.nickName != null ? a.nickName : a.doctorName != null ? a.doctorName
                        : a.realName != null ? a.realName : a.mobile;
                return new String[]{name, b.fileUrl(a.avatar)};
            }
        }
        PatientRoutes.Patient p = b.module(PatientRoutes.class).patient(userId);
        if (p == null) {
            throw new ApiError("用户不存在");
        }
        return new String[]{p.nickName, b.fileUrl(p.avatar)};
    }

    private Item byId(int id) {
        for (Item i : items) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    /** The item of the given kind ("0" post, "1" forward, "2" tip) and id. */
    private Item item(String type, String id) {
        Item i;
        try {
            i = byId(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            i = null;
        }
        if (i == null || !String.valueOf(i.kind).equals(type)) {
            throw new ApiError("内容不存在");
        }
        return i;
    }

    /** The post an item shows: a forward's post, else the item itself. */
    private Item root(Item i) {
        return i.kind == 1 ? byId(i.topicId) : i;
    }

    private static Map<String, Object> page(Request req, List<?> all) {
        int page = Math.max(1, req.intParam("pageNum", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Backend.map("list", all.subList(from, to), "isLastPage", to >= all.size());
    }

    /** A page of the items that pass the filter, newest first, as the userId parameter sees them. */
    private Object feed(Request req, Predicate<Item> filter) {
        List<Item> list = new ArrayList<>();
        items.stream().filter(filter).forEach(list::add);
        list.sort(Comparator.comparing((Item i) -> i.createDate).thenComparing(i -> i.id).reversed());
        return rows(req, list, req.param("userId"));
    }

    /** The signed-in user's collected items, latest collected first. */
    private Object collectList(Request req) {
        String viewer = req.user().userId;
        List<Item> list = new ArrayList<>();
        for (Mark m : collects) {
            if (m.userId.equals(viewer)) {
                list.add(0, byId(m.itemId));
            }
        }
        return rows(req, list, viewer);
    }

    private Object rows(Request req, List<Item> list, String viewer) {
        List<Object> rows = new ArrayList<>();
        for (Item i : list) {
            rows.add(row(req.backend, i, viewer));
        }
        return page(req, rows);
    }

    private Map<String, Object> row(Backend b, Item i, String viewer) {
        Item root = root(i);
        String[] author = person(b, root.userId);
        List<Object> imgs = new ArrayList<>();
        for (String id : root.imgIds) {
            imgs.add(Backend.map("topicPic", b.fileUrl(id)));
        }
        Map<String, Object> row = Backend.map("id", i.id, "isForward", i.kind == 1 ? "1" : "0",
                "isKnowledge", i.kind == 2 ? "1" : "0", "userId", root.userId, "nickName", author[0],
                "avatarUrl", author[1], "topicContent", root.content, "imgList", imgs, "createDate", i.createDate,
                "upvoteStatus", upvotes.stream().anyMatch(m -> m.is(viewer, i.id)) ? 1 : 0,
                "collectStatus", collects.stream().anyMatch(m -> m.is(viewer, i.id)) ? 1 : 0);
        if (i.kind == 1) {
            String[] forwarder = person(b, i.userId);
            row.putAll(Backend.map("forwardUserId", i.userId, "forwardNickName", forwarder[0],
                    "forwardAvatarUrl", forwarder[1], "comment", i.comment));
        } else if (i.kind == 2) {
            row.putAll(Backend.map("nickName", i.title, "avatarUrl", b.fileUrl("placeholder")));
        }
        return row;
    }

    private Object classList(Request req) {
        List<Object> list = new ArrayList<>();
        for (FocusClass c : classes) {
            int newest = items.stream().filter(i -> i.focusId == c.id).mapToInt(i -> i.id).max().orElse(0);
            list.add(Backend.map("id", c.id, "className", c.className, "classDesc", c.classDesc,
                    "classIcon", req.backend.fileUrl(c.classIcon), "newRecomId", newest));
        }
        return Backend.map("classList", list);
    }

    private long forwardsOf(Item i) {
        return items.stream().filter(f -> f.kind == 1 && f.fromId == i.id).count();
    }

    private long commentsOf(Item i) {
        return comments.stream().filter(c -> c.itemId == i.id).count();
    }

    private long upvotesOf(Item i) {
        return upvotes.stream().filter(m -> m.itemId == i.id).count();
    }

    private Object counts(Request req) {
        Item i = item(req.param("isForward"), req.param("topicId"));
        return Backend.map("forwardNum", forwardsOf(i), "replyNum", commentsOf(i), "upvoteNum", upvotesOf(i));
    }

    private Object replyList(Request req) {
        return replies(req, item(req.param("isForward"), req.param("topicId")), req.intParam("type", 1));
    }

    /** Forwards (type 0) or comments (type 1) of an item as reply rows, newest first. */
    private Object replies(Request req, Item item, int type) {
        List<Object> rows = new ArrayList<>();
        if (type == 0) {
            for (Item f : items) {
                if (f.kind == 1 && f.fromId == item.id) {
                    rows.add(reply(req.backend, f.userId, f.comment, f.createDate));
                }
            }
        } else {
            for (Comment c : comments) {
                if (c.itemId == item.id) {
                    rows.add(reply(req.backend, c.userId, c.comment, c.createDate));
                }
            }
        }
        Collections.reverse(rows);
        return page(req, rows);
    }

    private static Object reply(Backend b, String userId, String comment, String createDate) {
        String[] p = person(b, userId);
        return Backend.map("nickName", p[0], "avatarUrl", p[1], "comment", comment, "createDate", createDate);
    }

    private Object tipDetail(Request req) {
        Item tip = item("2", req.param("topicId"));
        String viewer = req.param("userId");
        return Backend.map("id", tip.id, "topicContent", req.backend.baseUrl() + "circle/tips/" + tip.id,
                "replyNum", commentsOf(tip), "upvoteNum", upvotesOf(tip),
                "upvoteStatus", upvotes.stream().anyMatch(m -> m.is(viewer, tip.id)) ? 1 : 0,
                "collectStatus", collects.stream().anyMatch(m -> m.is(viewer, tip.id)) ? 1 : 0);
    }

    /** The tip's article, the page the app's web view opens. */
    private Object tipPage(Request req) {
        Item tip = item("2", req.path.substring("circle/tips/".length()));
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + tip.title + "</h3><p>"
                + tip.content + "</p></body></html>";
        return new Backend.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Preview of the post a forward will show: its first image, else its author's avatar. */
    private Object topicInfo(Request req) {
        Item root = root(item(req.param("isForward"), req.param("topicId")));
        String[] author = person(req.backend, root.userId);
        boolean avatar = root.imgIds.isEmpty();
        return Backend.map("imgUrl", avatar ? author[1] : req.backend.fileUrl(root.imgIds.get(0)),
                "isAvatar", avatar ? 1 : 0, "nickName", author[0], "topicContent", root.content,
                "forwardedUserId", root.userId);
    }

    private Object homePage(Request req) {
        String viewer = req.param("userId");
        String toUserId = req.param("toUserId");
        String[] p = person(req.backend, toUserId == null ? "" : toUserId);
        PatientRoutes patients = req.backend.module(PatientRoutes.class);
        long fans = patients.attentions.values().stream().filter(s -> s.contains(toUserId)).count();
        return Backend.map("nickName", p[0], "avatarUrl", p[1], "fansNum", fans,
                "attentionNum", patients.attentions.getOrDefault(toUserId, Collections.emptySet()).size(),
                "forumNum", items.stream().filter(i -> i.kind != 2 && i.userId.equals(toUserId)).count(),
                "attentionStatus", patients.follows(viewer == null ? "" : viewer, toUserId) ? "1" : "0");
    }

    /** The users toUserId follows (or its fans), with whether the userId parameter follows each. */
    private Object people(Request req, boolean follows) {
        String viewer = req.param("userId") == null ? "" : req.param("userId");
        String toUserId = req.param("toUserId");
        PatientRoutes patients = req.backend.module(PatientRoutes.class);
        List<String> ids = new ArrayList<>();
        if (follows) {
            ids.addAll(patients.attentions.getOrDefault(toUserId, Collections.emptySet()));
        } else {
            patients.attentions.forEach((fan, followed) -> {
                if (followed.contains(toUserId)) {
                    ids.add(fan);
                }
            });
        }
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            String[] p = person(req.backend, id);
            rows.add(Backend.map("userId", id, "nickName", p[0], "deptPosition", "", "avatarUrl", p[1],
                    "attentionStatus", patients.follows(viewer, id) ? "1" : "0"));
        }
        return page(req, rows);
    }

    private Object publish(Request req) {
        Account user = req.user();
        int focusId = req.intParam("focusId", -1);
        if (classes.stream().noneMatch(c -> c.id == focusId)) {
            throw new ApiError("请先选择聚焦");
        }
        String content = req.param("topicContent");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("文本不能为空");
        }
        Item post = new Item();
        post.id = nextId++;
        post.focusId = focusId;
        post.userId = user.userId;
        post.content = content.trim();
        String imgIds = req.param("imgIds");
        if (imgIds != null && !imgIds.isEmpty()) {
            post.imgIds.addAll(Arrays.asList(imgIds.split(",")));
        }
        post.createDate = now();
        items.add(post);
        return new Backend.Reply(1, "发布成功", null);
    }

    private Object forward(Request req) {
        Account user = req.user();
        Item from = item(req.param("isForward"), req.param("topicId"));
        if (from.kind == 2) {
            throw new ApiError("内容不存在");
        }
        Item f = new Item();
        f.id = nextId++;
        f.kind = 1;
        f.userId = user.userId;
        f.topicId = root(from).id;
        f.focusId = root(from).focusId;
        f.fromId = from.id;
        f.comment = req.param("comment") == null ? "" : req.param("comment");
        f.createDate = now();
        items.add(f);
        return new Backend.Reply(1, "转发成功", null);
    }

    private Object evaluate(Request req) {
        Account user = req.user();
        Item i = item(req.param("type"), req.param("topicId"));
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("请输入内容");
        }
        Comment c = new Comment();
        c.itemId = i.id;
        c.userId = user.userId;
        c.comment = content.trim();
        c.createDate = now();
        comments.add(c);
        return new Backend.Reply(1, "评论成功", null);
    }

    /** Adds or removes the user's upvote or collection of an item. */
    private Object mark(Request req, List<Mark> marks, boolean add, String done, String already) {
        Account user = req.user();
        Item i = item(req.param("type"), req.param("topicId"));
        if (marks.stream().anyMatch(m -> m.is(user.userId, i.id)) == add) {
            throw new ApiError(already);
        }
        if (add) {
            marks.add(new Mark(user.userId, i.id));
        } else {
            marks.removeIf(m -> m.is(user.userId, i.id));
        }
        return new Backend.Reply(1, done, null);
    }
}
