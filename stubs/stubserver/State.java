package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the app maker's backend server: its in-memory data (videos, per-user
 * likes and collections, comments, users, statistics reports), seeded from seed.json. Every method
 * answers the "data" of one call; a failure throws IllegalArgumentException with the message the
 * app shows. All access is synchronized.
 */
class State {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final List<JsonObject> videos = new ArrayList<>();
    private final Map<Long, JsonObject> gathers = new HashMap<>();
    private final JsonObject adverts;
    private final JsonObject version;
    // Per-user video state, keyed "userId/videoId".
    private final Set<String> loves = new HashSet<>();
    private final Set<String> collects = new HashSet<>();
    private final Set<String> dislikes = new HashSet<>();
    private final Map<Long, Integer> reports = new HashMap<>();
    // Comments and replies in posting order; comment likes keyed "userId/commentId".
    private final List<JsonObject> comments = new ArrayList<>();
    private final Set<String> commentLikes = new HashSet<>();
    private final Map<String, Long> users = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final List<JsonObject> statistics = new ArrayList<>();
    private final Random random = new Random();
    private long nextCommentId = 1;
    private long nextUserId = 1001;

    /**
     * Reads the seed text: "{base}" becomes the server's base URL, and the version record can be
     * changed by the system properties stubserver.version and stubserver.force (true: 20, forced).
     */
    State(String seedText, String baseUrl) {
        JsonObject seed = JsonParser.parseString(seedText.replace("{base}", baseUrl)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            videos.add(e.getAsJsonObject());
        }
        videos.sort(Comparator.comparingLong(v -> id(v)));
        for (JsonElement e : seed.getAsJsonArray("gathers")) {
            gathers.put(id(e.getAsJsonObject()), e.getAsJsonObject());
        }
        adverts = seed.getAsJsonObject("adverts");
        version = seed.getAsJsonObject("version");
        version.addProperty("androidVersion", System.getProperty("stubserver.version", version.get("androidVersion").getAsString()));
        if (System.getProperty("stubserver.force") != null) {
            version.addProperty("forceUpdate", Boolean.getBoolean("stubserver.force") ? 20 : 10);
        }
        version.addProperty("androidAddress", version.get("androidAddress").getAsString()
                .replace("{version}", version.get("androidVersion").getAsString()));
    }

    synchronized JsonElement smallVideoList(String userId, String positionName, String history) {
        Set<String> seen = new HashSet<>();
        for (String part : history.split(",")) {
            if (!part.trim().isEmpty()) {
                seen.add(part.trim());
            }
        }
        List<JsonObject> left = new ArrayList<>();
        for (JsonObject v : videos) {
            if (type(v) == 20 && !seen.contains(String.valueOf(id(v))) && !dislikes.contains(userId + "/" + id(v))) {
                left.add(v);
            }
        }
        JsonObject data = new JsonObject();
        data.add("page", views(left.subList(0, Math.min(10, left.size())), userId));
        data.add("advertVos", adverts(positionName));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("page", page(1, 10, left.size()));
        return answer;
    }

    /** Type: 10 collect, 20 like, 30 watch, 40 uncollect, 50 unlike, 60 dislike, 70 report. */
    synchronized JsonElement updateCount(String userId, String videoId, String type) {
        JsonObject v = video(videoId);
        String key = userId + "/" + id(v);
        switch (type) {
            case "10":
                toggle(collects, key, true, v, "collectionCount", "already collected");
                break;
            case "40":
                toggle(collects, key, false, v, "collectionCount", "not collected");
                break;
            case "20":
                toggle(loves, key, true, v, "loveCount", "already liked");
                break;
            case "50":
                toggle(loves, key, false, v, "loveCount", "not liked");
                break;
            case "30":
                add(v, "watchCount", 1);
                break;
            case "60":
                dislikes.add(key);
                break;
            case "70":
                reports.merge(id(v), 1, Integer::sum);
                break;
            default:
                throw new IllegalArgumentException("unknown type " + type);
        }
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement addFirstCommentReply(String content, String toNickname, String toUid, String fromUid,
                                                  String fromNickname, String videoId, String videoType) {
        JsonObject v = video(videoId);
        JsonObject c = newComment(content, toNickname, toUid, fromUid, fromNickname);
        c.addProperty("pcommentId", c.get("commentId").getAsString());
        c.addProperty("videoId", id(v));
        c.addProperty("videoType", videoType);
        comments.add(c);
        add(v, "commentCount", 1);
        return c.get("commentId");
    }

    synchronized JsonElement addCommentReply(String parentId, String content, String toNickname, String toUid,
                                             String fromUid, String fromNickname, String pcommentId) {
        JsonObject thread = comment(pcommentId);
        if (!pcommentId.equals(thread.get("pcommentId").getAsString())) {
            throw new IllegalArgumentException("unknown comment " + pcommentId);
        }
        JsonObject c = newComment(content, toNickname, toUid, fromUid, fromNickname);
        c.addProperty("pcommentId", pcommentId);
        c.addProperty("parentId", parentId);
        c.add("videoId", thread.get("videoId"));
        c.add("videoType", thread.get("videoType"));
        comments.add(c);
        add(thread, "replyNum", 1);
        return c.get("commentId");
    }

    /** A video's first-level comments; sort type 10 oldest first, 20 newest first, 30 most liked first. */
    synchronized JsonElement queryVideoReply(int pageNo, int pageSize, String videoId, String videoType, String user,
                                             String sortType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (isFirstLevel(c) && videoId.equals(c.get("videoId").getAsString())
                    && videoType.equals(c.get("videoType").getAsString())) {
                list.add(c);
            }
        }
        if (!"10".equals(sortType)) {
            Collections.reverse(list);
        }
        if ("30".equals(sortType)) {
            list.sort(Comparator.comparingInt(c -> -c.get("likeNum").getAsInt()));
        }
        Long id = tokens.get(user);
        return commentPage(list, pageNo, pageSize, id != null ? String.valueOf(id) : user);
    }

    /** The replies in thread pcommentId, oldest first. */
    synchronized JsonElement querySecComment(int pageNo, int pageSize, String pcommentId, String uid) {
        comment(pcommentId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (!isFirstLevel(c) && pcommentId.equals(c.get("pcommentId").getAsString())) {
                list.add(c);
            }
        }
        return commentPage(list, pageNo, pageSize, uid);
    }

    synchronized JsonElement likeComment(String userId, String commentId, boolean like) {
        toggle(commentLikes, userId + "/" + commentId, like, comment(commentId), "likeNum",
                like ? "already liked" : "not liked");
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement login(String name) {
        if (name.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        Long id = users.get(name);
        if (id == null) {
            id = nextUserId++;
            users.put(name, id);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("name", name);
        user.addProperty("token", token);
        return user;
    }

    synchronized JsonElement gatherVideos(String gatherId) {
        return gatherVo(gather(gatherId), null);
    }

    /** The gather's videos after videoId (step "left") or before it (step "right"), up to 5. */
    synchronized JsonElement videosByHomePage(String gatherId, String step, String videoId) {
        List<JsonObject> list = gatherList(gather(gatherId));
        int index = list.indexOf(video(videoId));
        if (index < 0) {
            throw new IllegalArgumentException("video " + videoId + " is not in gather " + gatherId);
        }
        List<JsonObject> part;
        if ("left".equals(step)) {
            part = list.subList(index + 1, Math.min(index + 6, list.size()));
        } else if ("right".equals(step)) {
            part = list.subList(Math.max(0, index - 5), index);
        } else {
            throw new IllegalArgumentException("unknown step " + step);
        }
        JsonObject data = new JsonObject();
        data.add("videoBeanList", views(part, ""));
        return data;
    }

    /** Home videos related to videoId: same category first, then the others, 4 a page. */
    synchronized JsonElement firstVideoDetailList(String videoId, String userId, int pageNo, String positionName) {
        JsonObject video = video(videoId);
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject v : videos) {
            if (type(v) == 10 && v != video) {
                (v.get("catId").equals(video.get("catId")) ? same : others).add(v);
            }
        }
        same.addAll(others);
        int from = Math.min((pageNo - 1) * 4, same.size());
        JsonObject data = new JsonObject();
        data.add("videos", views(same.subList(from, Math.min(from + 4, same.size())), userId));
        data.add("advertVos", adverts(positionName));
        if (video.has("gatherId")) {
            data.add("videoGatherVo", gatherVo(gather(video.get("gatherId").getAsString()), video));
        }
        return data;
    }

    /**
     * limit home videos at random, of category catId when it is not "0" and has any. Where the
     * placement has an advert, the first is an ad entry carrying it (its ad shows before it plays).
     */
    synchronized JsonElement randomVideos(String catId, int limit, String positionName) {
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> ofCat = new ArrayList<>();
        for (JsonObject v : videos) {
            if (type(v) == 10) {
                all.add(v);
                if (v.get("catId").getAsString().equals(catId)) {
                    ofCat.add(v);
                }
            }
        }
        List<JsonObject> pick = !"0".equals(catId) && !ofCat.isEmpty() ? ofCat : all;
        Collections.shuffle(pick, random);
        JsonObject data = new JsonObject();
        JsonArray list = views(pick.subList(0, Math.min(limit, pick.size())), "");
        JsonArray ads = adverts(positionName);
        if (ads.size() > 0 && list.size() > 0) {
            JsonObject entry = list.get(0).getAsJsonObject();
            entry.addProperty("ad", true);
            entry.addProperty("changeAd", true);
            entry.add("mAdRec25", ads.get(0));
        }
        data.add("data", list);
        return data;
    }

    synchronized JsonElement checkUpdate() {
        return version.deepCopy();
    }

    synchronized String androidVersion() {
        return version.get("androidVersion").getAsString();
    }

    /** The file name the version record's address names. */
    synchronized String apkName() {
        String address = version.get("androidAddress").getAsString();
        return address.substring(address.lastIndexOf('/') + 1);
    }

    synchronized JsonElement report(JsonObject report) {
        report.addProperty("receivedAt", System.currentTimeMillis());
        statistics.add(report);
        return JsonNull.INSTANCE;
    }

    synchronized JsonElement statisticsList() {
        JsonArray list = new JsonArray();
        for (JsonObject report : statistics) {
            list.add(report.deepCopy());
        }
        return list;
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static int type(JsonObject v) {
        return v.get("videoType").getAsInt();
    }

    private static void add(JsonObject o, String count, int by) {
        o.addProperty(count, o.get(count).getAsInt() + by);
    }

    /** Turns a per-user mark on or off and moves its count; doing what is already done fails. */
    private static void toggle(Set<String> marks, String key, boolean on, JsonObject o, String count, String failure) {
        if (marks.contains(key) == on) {
            throw new IllegalArgumentException(failure);
        }
        if (on) {
            marks.add(key);
        } else {
            marks.remove(key);
        }
        add(o, count, on ? 1 : -1);
    }

    private static JsonObject page(int pageNo, int pageSize, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("pageNo", pageNo);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", total);
        return page;
    }

    private JsonObject video(String videoId) {
        for (JsonObject v : videos) {
            if (String.valueOf(id(v)).equals(videoId)) {
                return v;
            }
        }
        throw new IllegalArgumentException("unknown video " + videoId);
    }

    private JsonArray views(List<JsonObject> list, String userId) {
        JsonArray array = new JsonArray();
        for (JsonObject v : list) {
            JsonObject view = v.deepCopy();
            view.addProperty("love", loves.contains(userId + "/" + id(v)) ? "1" : "0");
            view.addProperty("collection", collects.contains(userId + "/" + id(v)) ? "1" : "0");
            array.add(view);
        }
        return array;
    }

    private JsonArray adverts(String positionName) {
        return adverts.has(positionName) ? adverts.getAsJsonArray(positionName).deepCopy() : new JsonArray();
    }

    private JsonObject gather(String gatherId) {
        JsonObject gather = gathers.get(Long.parseLong(gatherId));
        if (gather == null) {
            throw new IllegalArgumentException("unknown gather " + gatherId);
        }
        return gather;
    }

    private List<JsonObject> gatherList(JsonObject gather) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos) {
            if (v.has("gatherId") && v.get("gatherId").getAsLong() == id(gather)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingDouble(v -> v.get("totalWeight").getAsDouble()));
        return list;
    }

    /**
     * A gather with all its videos, or with just the one before around and the two after it (the app
     * loads the rest).
     */
    private JsonObject gatherVo(JsonObject gather, JsonObject around) {
        List<JsonObject> list = gatherList(gather);
        JsonObject vo = new JsonObject();
        vo.addProperty("id", String.valueOf(id(gather)));
        vo.add("title", gather.get("title"));
        vo.addProperty("count", String.valueOf(list.size()));
        if (around != null) {
            int index = list.indexOf(around);
            list = list.subList(Math.max(0, index - 1), Math.min(index + 3, list.size()));
        }
        vo.add("searchData", views(list, ""));
        return vo;
    }

    private JsonObject newComment(String content, String toNickname, String toUid, String fromUid, String fromNickname) {
        if (content.isEmpty()) {
            throw new IllegalArgumentException("the comment is empty");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentId", String.valueOf(nextCommentId++));
        c.addProperty("content", content);
        c.addProperty("fromUid", Long.parseLong(fromUid));
        c.addProperty("fromNickname", fromNickname);
        c.addProperty("toNickname", toNickname);
        c.addProperty("toUid", toUid);
        c.addProperty("createdAt", LocalDateTime.now().format(TIME));
        c.addProperty("likeNum", 0);
        c.addProperty("replyNum", 0);
        return c;
    }

    private JsonObject comment(String commentId) {
        for (JsonObject c : comments) {
            if (c.get("commentId").getAsString().equals(commentId)) {
                return c;
            }
        }
        throw new IllegalArgumentException("unknown comment " + commentId);
    }

    private static boolean isFirstLevel(JsonObject c) {
        return c.get("commentId").equals(c.get("pcommentId"));
    }

    private JsonObject commentPage(List<JsonObject> list, int pageNo, int pageSize, String userId) {
        JsonArray data = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(pageNo * pageSize, list.size()); i++) {
            JsonObject c = list.get(i).deepCopy();
            c.addProperty("hasLike", commentLikes.contains(userId + "/" + c.get("commentId").getAsString()));
            data.add(c);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.add("page", page(pageNo, pageSize, list.size()));
        return answer;
    }
}
