/*
 * Stand-in for the app's backend server (not the real one): the in-memory state of one server
 * instance, loaded from the seed file, and the builders that turn that state into the JSON beans
 * the app reads (field names = the app's bean field names).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds one server instance's in-memory state and turns it into the JSON beans clients read. The
 * constructor parses the seed file and runs load(), which indexes the seeded catalogue by id and
 * copies each course's courseId onto its chapters. It stores seeded users with an MD5 hash in
 * place of the password and moves their per-user lists into separate maps. Seeded
 * "daysAgo"/"minutesAgo" values become times counted back from startMs. The bean builders
 * recompute live state, paid status and counts from the current clock and orders on every call. Of
 * all the methods, only nextId is synchronized.
 */
final class Store {
    static final long MIN = 60_000L, DAY = 86_400_000L;

    final JsonObject seed;
    final Path mediaDir;
    final Path uploadDir;
    final long startMs = System.currentTimeMillis();
    private int seq = 1000;

    // seeded catalogue
    final Map<String, JsonObject> regions = new LinkedHashMap<>(), grades = new LinkedHashMap<>(),
            subjects = new LinkedHashMap<>(), schools = new LinkedHashMap<>(), teachers = new LinkedHashMap<>(),
            courses = new LinkedHashMap<>(), chapters = new LinkedHashMap<>(), materials = new LinkedHashMap<>(),
            packages = new LinkedHashMap<>(), couponTpls = new LinkedHashMap<>();
    final Set<String> seedMedia = new HashSet<>();

    // accounts
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Set<String>> trustedDevices = new HashMap<>();
    final Map<String, String> currentDevice = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();       // target|type -> code|timeMs
    final Map<String, Long> resetAllowed = new HashMap<>();  // phone -> time of check_code type 4

    // per-user state
    final Map<String, List<JsonObject>> carts = new HashMap<>();        // {resourceId, resourceType}
    final Map<String, Set<String>> focus = new HashMap<>();
    final Map<String, Set<String>> study = new HashMap<>();
    final Map<String, Integer> progress = new HashMap<>();              // user|course|chapter -> mark
    final Map<String, JsonObject> lastPlay = new HashMap<>();           // user|course -> {chapterId, timeMs}
    final Map<String, List<JsonObject>> points = new HashMap<>();
    final Map<String, Set<String>> signs = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> coupons = new ArrayList<>();
    final Set<String> redeemed = new HashSet<>();
    final Map<String, String> qrGranted = new HashMap<>();              // qr|user -> couponsId
    final List<JsonObject> comments = new ArrayList<>();
    final Map<String, JsonObject> questions = new LinkedHashMap<>();
    final List<JsonObject> notes = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<String, Path> uploads = new HashMap<>();

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Path dir = seedFile.toAbsolutePath().getParent();
        mediaDir = dir.resolve("media");
        uploadDir = Files.createTempDirectory("stubserver-uploads");
        load();
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    private void load() {
        index("regions", "regionId", regions);
        index("grades", "gradeId", grades);
        index("subjects", "subjectId", subjects);
        index("schools", "schoolId", schools);
        index("teachers", "teacherId", teachers);
        index("courses", "courseId", courses);
        index("materials", "materialId", materials);
        index("packages", "resourceId", packages);
        index("couponTemplates", "tplId", couponTpls);
        for (JsonObject c : courses.values())
            for (JsonElement e : J.a(c, "chapters")) {
                JsonObject ch = e.getAsJsonObject();
                ch.addProperty("courseId", J.s(c, "courseId"));
                chapters.put(J.s(ch, "chapterId"), ch);
            }
        collectMedia(seed);
        for (JsonElement e : J.a(seed, "users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            String uid = J.s(u, "userId");
            u.addProperty("pwd", J.md5(J.s(u, "password")));
            u.remove("password");
            users.put(uid, u);
            for (JsonElement c : J.a(u, "focus")) set(focus, uid).add(c.getAsString());
            for (JsonElement c : J.a(u, "study")) set(study, uid).add(c.getAsString());
            for (JsonElement c : J.a(u, "cart")) cart(uid).add(J.obj("resourceId", c.getAsString(), "resourceType", 1));
            for (JsonElement c : J.a(u, "coupons")) grantCoupon(uid, couponTpls.get(c.getAsString()), false);
            for (JsonElement p : J.a(u, "points")) {
                JsonObject po = p.getAsJsonObject();
                addPoints(uid, J.i(po, "integraNum", 0), J.s(po, "integraSource"), J.i(po, "integraSourceType", 0),
                        startMs - J.i(po, "daysAgo", 0) * DAY);
            }
            for (String k : new String[]{"focus", "study", "cart", "coupons", "points"}) u.remove(k);
        }
        for (JsonElement e : J.a(seed, "comments")) {
            JsonObject c = e.getAsJsonObject();
            addComment(J.s(c, "courseId"), J.s(c, "userId"), J.d(c, "commentFraction", 5), J.s(c, "commentDetail"),
                    "1".equals(J.s(c, "isAnonymity")), "评论标题", startMs - J.i(c, "minutesAgo", 0) * MIN);
        }
        for (JsonElement e : J.a(seed, "questions")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject q = J.pick(s, "questionId", "courseId", "userId", "questionTitle", "questionDetail", "sameQuestionCount");
            q.add("pics", J.a(s, "questionPicList"));
            q.addProperty("timeMs", startMs - J.i(s, "minutesAgo", 0) * MIN);
            q.addProperty("hasNewReply", J.b(s, "newReply"));
            JsonArray answers = new JsonArray();
            for (JsonElement ae : J.a(s, "answers")) {
                JsonObject a = ae.getAsJsonObject();
                boolean teacher = a.has("teacherId");
                answers.add(J.obj("answerId", J.s(a, "answerId"), "kind", teacher ? "teacher" : "user",
                        "authorId", J.s(a, teacher ? "teacherId" : "userId"), "answerDetail", J.s(a, "answerDetail"),
                        "timeMs", startMs - J.i(a, "minutesAgo", 0) * MIN, "best", J.b(a, "best")));
            }
            q.add("answers", answers);
            questions.put(J.s(q, "questionId"), q);
        }
        for (JsonElement e : J.a(seed, "notes")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject n = J.pick(s, "noteId", "userId", "courseId", "chapterId", "noteContent", "audioList");
            n.addProperty("courseName", J.s(courses.get(J.s(s, "courseId")), "courseName"));
            n.addProperty("chapterName", J.s(chapters.get(J.s(s, "chapterId")), "chapterName"));
            n.addProperty("creatTime", J.min(startMs - J.i(s, "minutesAgo", 0) * MIN));
            notes.add(n);
        }
        for (JsonElement e : J.a(seed, "notices")) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("timeMs", startMs - J.i(n, "minutesAgo", 0) * MIN);
            notices.add(n);
        }
    }

    private void index(String key, String id, Map<String, JsonObject> into) {
        for (JsonElement e : J.a(seed, key)) into.put(J.s(e.getAsJsonObject(), id), e.getAsJsonObject());
    }

    private void collectMedia(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) collectMedia(x.getValue());
        else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectMedia(x);
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("/media/")) seedMedia.add(e.getAsString().substring(7));
    }

    static <K, V> Set<V> set(Map<K, Set<V>> m, K k) {
        return m.computeIfAbsent(k, x -> new LinkedHashSet<>());
    }

    List<JsonObject> cart(String uid) {
        return carts.computeIfAbsent(uid, x -> new ArrayList<>());
    }

    static String url(String base, String rel) {
        return rel != null && rel.startsWith("/") ? base + rel : (rel == null ? "" : rel);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) if (J.s(u, "username").equals(phone)) return u;
        return null;
    }

    JsonObject userByMail(String mail) {
        for (JsonObject u : users.values()) if (J.s(u, "mailbox").equalsIgnoreCase(mail)) return u;
        return null;
    }

    // ---- points, sign, coupons, comments ----

    void addPoints(String uid, int num, String source, int sourceType, long timeMs) {
        List<JsonObject> l = points.computeIfAbsent(uid, x -> new ArrayList<>());
        l.add(0, J.obj("integralId", nextId("i"), "integraType", num >= 0 ? 1 : 2, "integraNum", Math.abs(num),
                "integraSource", source, "integraSourceType", sourceType, "integraTime", J.min(timeMs), "recommend", ""));
    }

    int pointsTotal(String uid) {
        int t = 0;
        for (JsonObject p : points.getOrDefault(uid, new ArrayList<>()))
            t += (J.i(p, "integraType", 1) == 2 ? -1 : 1) * J.i(p, "integraNum", 0);
        return t;
    }

    boolean signedToday(String uid) {
        return signs.getOrDefault(uid, new HashSet<>()).contains(J.day(System.currentTimeMillis()));
    }

    int pointRule(String key, int def) {
        return J.i(J.o(seed, "points"), key, def);
    }

    JsonObject grantCoupon(String uid, JsonObject tpl, boolean isVoid) {
        long now = System.currentTimeMillis();
        String end = tpl.has("endDate") ? J.s(tpl, "endDate") : J.day(now + J.i(tpl, "validDays", 30) * DAY);
        JsonObject c = J.pick(tpl, "couponsName", "couponsAmount", "couponsQuota", "couponsType", "discount");
        String id = nextId("cp");
        c.addProperty("couponsId", id);
        c.addProperty("couponsCode", "CP" + id.substring(2) + Integer.toString((int) (Math.random() * 900) + 100));
        c.addProperty("owner", uid);
        c.addProperty("tplId", J.s(tpl, "tplId"));
        c.addProperty("startTime", J.day(Math.min(now, startMs)));
        c.addProperty("endTime", end);
        c.addProperty("state", isVoid ? 3 : 1);
        coupons.add(c);
        return c;
    }

    /** 1 unused, 2 used, 3 void, 4 expired. */
    int couponStatus(JsonObject c) {
        int st = J.i(c, "state", 1);
        if (st == 1 && J.s(c, "endTime").compareTo(J.day(System.currentTimeMillis())) < 0) return 4;
        return st;
    }

    JsonObject couponBean(JsonObject c, int status, String message) {
        JsonObject b = J.pick(c, "couponsId", "couponsName", "couponsCode", "couponsQuota", "couponsType", "discount", "startTime", "endTime");
        b.addProperty("couponsAmount", J.s(c, "couponsAmount"));
        b.addProperty("couponsStatus", status);
        b.addProperty("message", message != null ? message : couponText(c));
        return b;
    }

    String couponText(JsonObject c) {
        String q = J.s(c, "couponsQuota");
        String cond = J.d(c, "couponsQuota", 0) > 0 ? "满" + q + "元可用" : "无门槛";
        return cond + "，有效期至" + J.s(c, "endTime");
    }

    JsonObject couponByCode(String uid, String code) {
        for (JsonObject c : coupons) if (J.s(c, "owner").equals(uid) && J.s(c, "couponsCode").equals(code)) return c;
        return null;
    }

    void addComment(String courseId, String uid, double fraction, String detail, boolean anon, String title, long timeMs) {
        JsonObject u = users.get(uid);
        comments.add(0, J.obj("commentId", nextId("cm"), "resourceId", courseId, "userId", uid,
                "userName", anon || u == null ? "匿名用户" : J.s(u, "nickname"), "isAnonymity", anon ? "1" : "0",
                "commentName", title, "commentFraction", fraction, "commentDetail", detail, "commentType", "1",
                "creatTime", J.min(timeMs)));
    }

    List<JsonObject> commentsOf(String courseId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : comments) if (J.s(c, "resourceId").equals(courseId)) l.add(c);
        return l;
    }

    /** Share of comments rated 4 or more, as "0.67"; "0" when there are none. */
    String goodRatio(String courseId) {
        List<JsonObject> l = commentsOf(courseId);
        if (l.isEmpty()) return "0";
        int good = 0;
        for (JsonObject c : l) if (J.d(c, "commentFraction", 0) >= 4) good++;
        return String.format(java.util.Locale.US, "%.2f", good / (double) l.size());
    }

    // ---- courses, purchases, progress ----

    JsonObject courseOf(String courseId, String chapterId) {
        JsonObject c = courses.get(courseId);
        if (c == null && chapters.containsKey(chapterId)) c = courses.get(J.s(chapters.get(chapterId), "courseId"));
        return c;
    }

    List<JsonObject> chaptersOf(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : J.a(c, "chapters")) l.add(e.getAsJsonObject());
        return l;
    }

    long chapterStart(JsonObject ch) {
        return startMs + J.i(ch, "liveOffsetMin", 0) * MIN;
    }

    long chapterEnd(JsonObject ch) {
        JsonObject c = courses.get(J.s(ch, "courseId"));
        return chapterStart(ch) + J.i(c, "lessonMinutes", 45) * MIN;
    }

    /** 1 not started, 2 live, 3 ended (replay). */
    int liveState(JsonObject ch) {
        long now = System.currentTimeMillis();
        return now < chapterStart(ch) ? 1 : now < chapterEnd(ch) ? 2 : 3;
    }

    /** The next chapter not yet ended, else the last one. */
    JsonObject nextChapter(JsonObject c) {
        List<JsonObject> l = chaptersOf(c);
        for (JsonObject ch : l) if (liveState(ch) != 3) return ch;
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    List<String> coursesOfResource(String resourceId, int type) {
        List<String> l = new ArrayList<>();
        if (type == 2 && packages.containsKey(resourceId)) {
            for (JsonElement e : J.a(packages.get(resourceId), "courseIds")) l.add(e.getAsString());
        } else if (courses.containsKey(resourceId)) l.add(resourceId);
        return l;
    }

    boolean isPaid(String uid, String courseId) {
        JsonObject c = courses.get(courseId);
        if (c != null && J.d(c, "currentPrice", 0) <= 0) return true;
        for (JsonObject o : orders) {
            if (!J.s(o, "userId").equals(uid) || J.i(o, "orderStatus", 1) != 2) continue;
            for (JsonElement g : J.a(o, "goods"))
                if (coursesOfResource(J.s(g.getAsJsonObject(), "resourceId"), J.i(g.getAsJsonObject(), "resourceType", 1)).contains(courseId))
                    return true;
        }
        return false;
    }

    int buyCount(String courseId) {
        int n = J.i(courses.get(courseId), "buyCount", 0);
        for (JsonObject o : orders) {
            if (J.i(o, "orderStatus", 1) != 2) continue;
            for (JsonElement g : J.a(o, "goods"))
                if (coursesOfResource(J.s(g.getAsJsonObject(), "resourceId"), J.i(g.getAsJsonObject(), "resourceType", 1)).contains(courseId))
                    n++;
        }
        return n;
    }

    int focusNum(String courseId) {
        int n = J.i(courses.get(courseId), "focusBase", 0);
        for (Set<String> s : focus.values()) if (s.contains(courseId)) n++;
        return n;
    }

    /** Watched share of a course for a user, "42.0" (marks capped at each chapter's length). */
    String progressOf(String uid, JsonObject c) {
        double total = 0, seen = 0;
        for (JsonObject ch : chaptersOf(c)) {
            int len = Math.max(1, J.i(ch, "videoDuratton", 1));
            total += len;
            seen += Math.min(len, progress.getOrDefault(uid + "|" + J.s(c, "courseId") + "|" + J.s(ch, "chapterId"), 0));
        }
        return String.format(java.util.Locale.US, "%.1f", total == 0 ? 0 : seen * 100 / total);
    }

    // ---- bean builders ----

    JsonObject userInfo(JsonObject u, String base) {
        JsonObject r = J.pick(u, "userId", "username", "nickname", "mailbox", "sex", "name", "birth", "schoolName",
                "classId", "className", "address", "gradeId");
        r.addProperty("avatarUrl", url(base, J.s(u, "avatarUrl")));
        r.addProperty("gradeName", J.s(grades.get(J.s(u, "gradeId")), "gradeName"));
        r.addProperty("sign", signedToday(J.s(u, "userId")) ? 1 : 0);
        r.addProperty("status", 0);
        return r;
    }

    JsonObject schoolBean(JsonObject s, String base) {
        JsonObject r = J.pick(s, "schoolId", "schoolName", "schoolDescription", "regionId");
        r.addProperty("picPath", url(base, J.s(s, "picPath")));
        return r;
    }

    JsonObject teacherBean(JsonObject t, String base) {
        JsonObject r = J.pick(t, "teacherId", "teacherName", "teacherLevel", "teacherTitle", "teacherIntroduce", "keyWords", "schoolId");
        r.addProperty("picPath", url(base, J.s(t, "picPath")));
        r.addProperty("schoolName", J.s(schools.get(J.s(t, "schoolId")), "schoolName"));
        return r;
    }

    /** CourseBean: every name the app's lists read (logo/imgUrl/imgAddress/coursePicPath are one image). */
    JsonObject courseBean(JsonObject c, String base) {
        String cid = J.s(c, "courseId");
        JsonObject t = teachers.get(J.s(c, "teacherId"));
        JsonObject next = nextChapter(c);
        long now = System.currentTimeMillis();
        long toStart = next == null ? 0 : Math.max(0, Math.min(Integer.MAX_VALUE, chapterStart(next) - now));
        String img = url(base, J.s(c, "logo"));
        JsonObject r = J.pick(c, "courseId", "courseName", "sourcePrice", "currentPrice", "regionId", "schoolId", "gradeId", "subjectId", "isDownload");
        JsonObject first = chaptersOf(c).isEmpty() ? new JsonObject() : chaptersOf(c).get(0);
        r.addProperty("chapterId", J.s(first, "chapterId"));
        r.addProperty("chapterName", J.s(first, "chapterName"));
        for (String k : new String[]{"logo", "imgUrl", "imgAddress", "coursePicPath"}) r.addProperty(k, img);
        r.addProperty("teacherName", J.s(t, "teacherName"));
        r.addProperty("teacerLevel", J.s(t, "teacherLevel"));
        r.addProperty("teacherLevel", J.s(t, "teacherLevel"));
        r.addProperty("focusNum", String.valueOf(focusNum(cid)));
        r.addProperty("buyCount", buyCount(cid));
        r.addProperty("satisfaction", goodRatio(cid));
        r.addProperty("liveStart", String.valueOf(toStart));
        r.addProperty("countDown", (int) toStart);
        r.addProperty("startTime", next == null ? "" : J.min(chapterStart(next)));
        r.addProperty("endTime", next == null ? "" : J.min(chapterEnd(next)));
        r.addProperty("playStatus", next == null ? 2 : liveState(next) - 1);
        r.addProperty("regionName", J.s(regions.get(J.s(c, "regionId")), "regionName"));
        r.addProperty("schoolName", J.s(schools.get(J.s(c, "schoolId")), "schoolName"));
        r.addProperty("gradeName", J.s(grades.get(J.s(c, "gradeId")), "gradeName"));
        r.addProperty("subjectName", J.s(subjects.get(J.s(c, "subjectId")), "subjectName"));
        return r;
    }

    /** CourseCataLogBean for one chapter, with the user's own flags. */
    JsonObject chapterBean(JsonObject ch, String uid, String base) {
        JsonObject c = courses.get(J.s(ch, "courseId"));
        String cid = J.s(c, "courseId");
        boolean paid = isPaid(uid, cid);
        int state = liveState(ch);
        JsonObject r = J.pick(ch, "chapterId", "chapterName", "chapterDescribe", "videoDuratton", "courseId");
        r.addProperty("courseName", J.s(c, "courseName"));
        r.addProperty("videoUrl", url(base, J.s(ch, paid || J.b(ch, "free") ? "videoUrl" : "essenceVideoUrl")));
        r.addProperty("essenceVideoUrl", url(base, J.s(ch, "essenceVideoUrl")));
        r.addProperty("essenceVideoDuratton", J.s(ch, "videoDuratton"));
        r.addProperty("downloadPath", paid ? url(base, J.s(ch, "videoUrl")) : "");
        r.addProperty("liveState", state);
        long left = Math.max(0, (chapterStart(ch) - System.currentTimeMillis()) / 1000);
        r.addProperty("countdown", String.valueOf(left));
        r.addProperty("countDown", String.valueOf(left * 1000));
        r.addProperty("isPay", paid ? 2 : 1);
        r.addProperty("isFocus", focus.getOrDefault(uid, new HashSet<>()).contains(cid) ? 0 : 1);
        r.addProperty("isStudy", study.getOrDefault(uid, new HashSet<>()).contains(cid) ? 0 : 1);
        r.addProperty("isDownload", paid && J.i(c, "isDownload", 0) == 0 ? 0 : 1);
        r.addProperty("learningMark", progress.getOrDefault(uid + "|" + cid + "|" + J.s(ch, "chapterId"), 0));
        r.addProperty("voidStart", J.time(chapterStart(ch), "yyyy.MM.dd HH:mm"));
        r.addProperty("voidEnd", J.time(chapterEnd(ch), "HH:mm"));
        for (String k : new String[]{"regionId", "schoolId", "gradeId"}) r.addProperty(k, J.s(c, k));
        r.addProperty("regionName", J.s(regions.get(J.s(c, "regionId")), "regionName"));
        r.addProperty("schoolName", J.s(schools.get(J.s(c, "schoolId")), "schoolName"));
        r.addProperty("gradeName", J.s(grades.get(J.s(c, "gradeId")), "gradeName"));
        return r;
    }

    /** MyDetails: one course line of a cart item or an order. */
    JsonObject myDetails(JsonObject c, String base) {
        JsonObject t = teachers.get(J.s(c, "teacherId"));
        JsonObject first = chaptersOf(c).isEmpty() ? null : chaptersOf(c).get(0);
        return J.obj("courseId", J.s(c, "courseId"), "imgUrl", url(base, J.s(c, "logo")), "courseName", J.s(c, "courseName"),
                "satrtTime", first == null ? "" : J.min(chapterStart(first)), "teacherLevel", J.s(t, "teacherLevel"),
                "teacherName", J.s(t, "teacherName"), "coursePrice", J.s(c, "currentPrice"),
                "courseOriginalPrice", J.s(c, "sourcePrice"), "courseDescribe", chaptersOf(c).size() + "课时 · " + J.s(t, "teacherTitle"));
    }

    /** MyShopBean for a course (type 1) or package (type 2); null when unknown. */
    JsonObject shopBean(String resourceId, int type, String base) {
        JsonArray details = new JsonArray();
        for (String cid : coursesOfResource(resourceId, type)) details.add(myDetails(courses.get(cid), base));
        if (details.size() == 0) return null;
        if (type == 2) {
            JsonObject p = packages.get(resourceId);
            return J.obj("resourceId", resourceId, "resourceType", 2, "resourceName", J.s(p, "packageName"),
                    "resourcePrice", J.s(p, "packagePrice"), "resourceOriginalPrice", J.s(p, "packageSourcePrice"), "details", details);
        }
        JsonObject c = courses.get(resourceId);
        return J.obj("resourceId", resourceId, "resourceType", 1, "resourceName", J.s(c, "courseName"),
                "resourcePrice", J.s(c, "currentPrice"), "resourceOriginalPrice", J.s(c, "sourcePrice"), "details", details);
    }

    double price(String resourceId, int type) {
        return type == 2 ? J.d(packages.get(resourceId), "packagePrice", 0) : J.d(courses.get(resourceId), "currentPrice", 0);
    }

    String authorName(JsonObject a) {
        JsonObject who = "teacher".equals(J.s(a, "kind")) ? teachers.get(J.s(a, "authorId")) : users.get(J.s(a, "authorId"));
        return J.s(who, "teacher".equals(J.s(a, "kind")) ? "teacherName" : "nickname");
    }

    String authorPic(JsonObject a, String base) {
        JsonObject who = "teacher".equals(J.s(a, "kind")) ? teachers.get(J.s(a, "authorId")) : users.get(J.s(a, "authorId"));
        return url(base, J.s(who, "teacher".equals(J.s(a, "kind")) ? "picPath" : "avatarUrl"));
    }

    boolean solved(JsonObject q) {
        for (JsonElement a : J.a(q, "answers")) if (J.b(a.getAsJsonObject(), "best")) return true;
        return false;
    }

    JsonObject questionBean(JsonObject q, String base) {
        JsonObject u = users.get(J.s(q, "userId"));
        JsonArray pics = new JsonArray();
        for (JsonElement p : J.a(q, "pics")) pics.add(J.obj("picUrl", url(base, p.getAsString())));
        return J.obj("questionId", J.s(q, "questionId"), "courseId", J.s(q, "courseId"),
                "questionUserName", J.s(u, "nickname"), "questionUserPic", url(base, J.s(u, "avatarUrl")),
                "questionTitle", J.s(q, "questionTitle"), "questionDetail", J.s(q, "questionDetail"),
                "questionState", solved(q) ? 0 : 1, "questionPicList", pics, "questionTime", J.min(q.get("timeMs").getAsLong()),
                "sameQuestionCount", J.i(q, "sameQuestionCount", 0), "replayCount", J.a(q, "answers").size(),
                "hasNewReply", J.b(q, "hasNewReply") ? 1 : 0);
    }

    JsonObject answerBean(JsonObject a, boolean solved, String base) {
        boolean best = J.b(a, "best");
        return J.obj("answerId", J.s(a, "answerId"), "answerUserId", J.s(a, "authorId"), "answerUserName", authorName(a),
                "answerUserPic", authorPic(a, base), "answerDetail", J.s(a, "answerDetail"),
                "answerTime", J.min(a.get("timeMs").getAsLong()), "answerStatic", best ? 1 : solved ? 2 : 0, "isBest", best ? 0 : 1);
    }

    /** Monday 00:00 of the current week. */
    static long weekStart(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        int dow = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday = 0
        return cal.getTimeInMillis() - dow * DAY;
    }
}
