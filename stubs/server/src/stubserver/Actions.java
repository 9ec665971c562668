/*
 * Stand-in for the app's backend server (not the real one): the transcode_* actions. Each answer
 * is computed from the Store and the request. Rules kept (as the app's HttpU reads the answers):
 * list actions send an array, bean actions a non-empty object, "String" actions no params,
 * login failures still carry {status, username}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

final class Actions {
    static final class Reply {
        final int res;
        final String msg;
        final JsonElement params;

        Reply(int res, String msg, JsonElement params) {
            this.res = res;
            this.msg = msg;
            this.params = params;
        }
    }

    private final Store st;
    private final Random random = new Random();
    // the request being handled (calls are serialised on the store)
    private JsonObject p;
    private String base, dev, uid;

    Actions(Store st) {
        this.st = st;
    }

    Reply handle(String action, JsonObject params, String deviceId, String baseUrl) {
        synchronized (st) {
            p = params == null ? new JsonObject() : params;
            base = baseUrl;
            dev = deviceId == null ? "" : deviceId;
            uid = s("userId");
            String a = action.startsWith("transcode_") ? action.substring(10) : action;
            switch (a) {
                case "login": return login();
                case "register": return register();
                case "verification_code": return verificationCode();
                case "check_code": return checkCode();
                case "reset_password": return resetPassword();
                case "personal_password_modify": return passwordModify();
                case "phone_modify": return phoneModify();
                case "mail_modify": return mailModify();
                case "updaterAchives": return updateArchives();
                case "personal_information_modify": return informationModify();
                case "recommend_people": return st.userByPhone(s("phoneNum")) != null ? done("推荐人验证成功") : fail("推荐人不存在");
                case "sign": return sign();
                case "region_list": return regionList();
                case "city_list": return ok(regionList().params.getAsJsonObject().get("regionList"));
                case "index": return index();
                case "banner": return banner();
                case "province_list": return provinceList();
                case "choose_school": case "school_list": return chooseSchool();
                case "choose_grade": return listOf(st.grades.values(), "gradeId", "gradeName");
                case "choose_subject": return listOf(st.subjects.values(), "subjectId", "subjectName");
                case "qr_code": return qrCode();
                case "version_upgrade": return versionUpgrade();
                case "h5url": return h5url();
                case "share": return share();
                case "search": return search(false);
                case "myFocus": return search(true);
                case "focus": return focus(true);
                case "cancleFocus": return focus(false);
                case "courseVideo_detail": return videoDetail();
                case "catalog_list": return catalogList();
                case "course_detail": return courseDetail();
                case "add_soppingcart": return addToCart();
                case "add_learning": return addLearning();
                case "save_progress": return saveProgress();
                case "comment_list": return commentList();
                case "add_comment": return addComment();
                case "question": return questionList("course");
                case "myQuestion_list": return questionList("mine");
                case "newReplay_list": return questionList("newReply");
                case "myAnswer_list": return questionList("answered");
                case "addQuestion": return addQuestion();
                case "question_detail": return questionDetail();
                case "bestAnswer": return bestAnswer();
                case "note": return note();
                case "myNote_list": return noteList();
                case "myNote_delete": return noteDelete();
                case "studyMaterial_list": return materialList();
                case "course_list": return schoolCourses();
                case "teacher_list": return teacherList();
                case "teacher_detail": return teacherDetail();
                case "mySchedule": return schedule();
                case "study_course": return studyCourses();
                case "notice": return noticeList();
                case "myIntegral": return user() == null ? new Reply(1, "暂无积分", J.obj("integralTotal", 0))
                        : ok(J.obj("integralTotal", st.pointsTotal(uid)));
                case "myIntegral_detail": return user() == null ? fail("请先登录") : ok(array(st.points.get(uid)));
                case "feedback": return feedback();
                case "shoppingCart_list": return cartList();
                case "recommend": return recommend();
                case "discount_rule": return ok(J.a(st.seed, "discountRules"));
                case "use_coupons": return useCoupons();
                case "coupons": return couponList();
                case "coupons_verificationCode": return redeem();
                case "searchPackage": return searchPackage();
                case "confirm_order": return confirmOrder();
                case "payWay_list": return payWays();
                case "placeOrder": return placeOrder();
                case "order_list": return orderList();
                case "order_delete": return orderDelete();
                default: return fail("未知的交易码: " + action);
            }
        }
    }

    // ---- small helpers ----

    private String s(String k) {
        return J.s(p, k);
    }

    private int i(String k, int def) {
        return J.i(p, k, def);
    }

    private Reply ok(JsonElement params) {
        return new Reply(0, "", params);
    }

    private Reply ok(JsonElement params, String msg) {
        return new Reply(0, msg, params);
    }

    private Reply done(String msg) {
        return new Reply(0, msg, null);
    }

    private Reply fail(String msg) {
        return new Reply(1, msg, null);
    }

    private JsonObject user() {
        return J.empty(uid) ? null : st.users.get(uid);
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        if (items != null) for (JsonObject o : items) a.add(o);
        return a;
    }

    private int pageSize() {
        int n = i("pageSize", 10);
        return n > 0 ? n : 10;
    }

    /** Items of 0-based page number {@code page}. */
    private <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static boolean match(String filter, String value) {
        return J.empty(filter) || filter.equals(value);
    }

    private boolean otherDevice() {
        String cur = J.empty(uid) ? null : st.currentDevice.get(uid);
        return cur != null && !dev.isEmpty() && !cur.equals(dev);
    }

    private boolean useCode(String target, String type, String code) {
        String v = st.codes.get(target + "|" + type);
        if (v == null || J.empty(code)) return false;
        String[] cv = v.split("\\|");
        if (!cv[0].equals(code.trim()) || System.currentTimeMillis() - Long.parseLong(cv[1]) > 10 * Store.MIN) return false;
        st.codes.remove(target + "|" + type);
        return true;
    }

    private void userNotice(String userId, int type, String name, String content) {
        st.notices.add(J.obj("noticeId", st.nextId("n"), "userId", userId, "noticeType", type, "noticeName", name,
                "noticeContent", content, "timeMs", System.currentTimeMillis()));
    }

    // ---- account ----

    private Reply login() {
        String phone = s("username");
        JsonObject u = st.userByPhone(phone);
        if (u == null || !J.s(u, "pwd").equalsIgnoreCase(s("password")))
            return new Reply(1, "用户名或密码错误", J.obj("status", 1, "username", phone));
        String id = J.s(u, "userId");
        Set<String> trusted = Store.set(st.trustedDevices, id);
        if (!dev.isEmpty()) {
            if (trusted.isEmpty()) trusted.add(dev);
            else if (!trusted.contains(dev))
                return new Reply(1, "新设备登录，请先验证手机号", J.obj("status", 2, "username", phone));
            st.currentDevice.put(id, dev);
        }
        return ok(st.userInfo(u, base), "登录成功");
    }

    private Reply register() {
        String phone = s("username"), pwd = s("password");
        if (J.empty(phone) || J.empty(pwd)) return fail("手机号和密码不能为空");
        if (st.userByPhone(phone) != null) return fail("该手机号已注册");
        if (!useCode(phone, "0", s("verification_code"))) return fail("验证码错误或已过期");
        String id = st.nextId("u");
        JsonObject u = J.obj("userId", id, "username", phone, "pwd", pwd.toLowerCase(Locale.US),
                "nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)), "mailbox", s("mailbox"), "sex", 0,
                "name", "", "birth", "", "schoolName", "", "classId", "", "className", "", "address", "", "gradeId", "",
                "avatarUrl", "/img/avatar-" + id + ".png");
        st.users.put(id, u);
        if (!dev.isEmpty()) {
            Store.set(st.trustedDevices, id).add(dev);
            st.currentDevice.put(id, dev);
        }
        return ok(st.userInfo(u, base), "注册成功");
    }

    private Reply verificationCode() {
        String target = s("phone_number"), type = s("type");
        if (J.empty(target)) return fail("请输入手机号");
        switch (type) {
            case "0": case "2":
                if (st.userByPhone(target) != null) return fail("该手机号已注册");
                break;
            case "1": case "4":
                if (st.userByPhone(target) == null) return fail("该手机号未注册");
                break;
            case "3":
                if (!target.contains("@")) return fail("邮箱格式不正确");
                if (st.userByMail(target) != null) return fail("该邮箱已被使用");
                break;
            default:
                return fail("验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        st.codes.put(target + "|" + type, code + "|" + System.currentTimeMillis());
        // The code is only written to the server log in this stub and reaches no phone or mailbox,
        // although the reply says it was sent; a backend that really sends codes delivers them by
        // SMS or mail.
        StubServer.log("CODE " + target + " " + code);
        return done("3".equals(type) ? "验证码已发送到邮箱" : "验证码已发送");
    }

    private Reply checkCode() {
        String phone = s("phoneNum"), type = s("type");
        JsonObject u = st.userByPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (!useCode(phone, type, s("code"))) return fail("验证码错误或已过期");
        if ("1".equals(type) && !dev.isEmpty()) Store.set(st.trustedDevices, J.s(u, "userId")).add(dev);
        if ("4".equals(type)) st.resetAllowed.put(phone, System.currentTimeMillis());
        return done("1".equals(type) ? "验证成功，请重新登录" : "验证成功");
    }

    private Reply resetPassword() {
        String phone = s("phoneNum");
        JsonObject u = st.userByPhone(phone);
        Long at = st.resetAllowed.get(phone);
        if (u == null || at == null || System.currentTimeMillis() - at > 30 * Store.MIN) return fail("请先验证手机号");
        if (J.empty(s("newPwd")) || !s("newPwd").equalsIgnoreCase(s("confirmPwd"))) return fail("两次输入的密码不一致");
        st.resetAllowed.remove(phone);
        u.addProperty("pwd", s("newPwd").toLowerCase(Locale.US));
        return done("密码重置成功");
    }

    private Reply passwordModify() {
        JsonObject u = user();
        if (u == null) return fail("请先登录");
        if (!J.s(u, "pwd").equalsIgnoreCase(s("oldPwd"))) return fail("原密码错误");
        if (J.empty(s("newPwd")) || !s("newPwd").equalsIgnoreCase(s("confirmPwd"))) return fail("两次输入的密码不一致");
        u.addProperty("pwd", s("newPwd").toLowerCase(Locale.US));
        return done("密码修改成功");
    }

    private Reply phoneModify() {
        JsonObject u = user();
        String phone = s("newPhoneNum");
        if (u == null) return fail("请先登录");
        if (!J.s(u, "pwd").equals(J.md5(s("password")))) return fail("密码错误");
        if (J.empty(phone) || st.userByPhone(phone) != null) return fail("该手机号已被使用");
        if (!useCode(phone, "2", s("verification_code"))) return fail("验证码错误或已过期");
        u.addProperty("username", phone);
        return done("手机号修改成功");
    }

    private Reply mailModify() {
        JsonObject u = user();
        String mail = s("newMailAddress");
        if (u == null) return fail("请先登录");
        if (!J.s(u, "pwd").equals(J.md5(s("password")))) return fail("密码错误");
        if (!useCode(mail, "3", s("verification_code"))) return fail("验证码错误或已过期");
        u.addProperty("mailbox", mail);
        return done("邮箱修改成功");
    }

    private Reply updateArchives() {
        JsonObject u = user();
        if (u == null) return fail("请先登录");
        String[][] map = {{"userName", "name"}, {"userBirthday", "birth"}, {"schoolName", "schoolName"},
                {"gradeId", "gradeId"}, {"className", "className"}, {"address", "address"}};
        for (String[] m : map) if (p.has(m[0])) u.addProperty(m[1], s(m[0]));
        return done("保存成功");
    }

    private Reply informationModify() {
        JsonObject u = user();
        if (u == null) return fail("请先登录");
        for (String k : new String[]{"nickname", "sex", "avatarUrl"}) if (p.has(k)) u.addProperty(k, s(k));
        return done("保存成功");
    }

    private Reply sign() {
        if (user() == null) return fail("请先登录");
        boolean signed = st.signedToday(uid);
        if (i("state", 0) == 1) return new Reply(signed ? 2 : 4, signed ? "今日已签到" : "今日未签到", null);
        if (signed) return new Reply(2, "今日已签到", null);
        Store.set(st.signs, uid).add(J.day(System.currentTimeMillis()));
        int n = st.pointRule("sign", 5);
        st.addPoints(uid, n, "签到", 1, System.currentTimeMillis());
        return done("签到成功，积分+" + n);
    }

    // ---- home, dictionaries ----

    private JsonObject region(String id) {
        JsonObject r = st.regions.get(id);
        return r != null ? r : st.regions.get(J.s(st.seed, "defaultRegionId"));
    }

    private Reply regionList() {
        JsonObject d = region(J.s(st.seed, "defaultRegionId"));
        JsonArray list = new JsonArray();
        for (JsonObject r : st.regions.values()) list.add(J.pick(r, "regionId", "regionName", "regionNo"));
        return ok(J.obj("defaultRegionName", J.s(d, "regionName"), "defaultRegionNo", J.i(d, "regionNo", 0),
                "defaultRegionId", J.s(d, "regionId"), "regionList", list));
    }

    private Reply index() {
        if (!J.empty(s("regionId")) && !st.regions.containsKey(s("regionId"))) return fail("该地区暂未开通");
        String rid = J.s(region(s("regionId")), "regionId");
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : st.courses.values()) if (J.s(c, "regionId").equals(rid)) cs.add(c);
        cs.sort(Comparator.comparingInt((JsonObject c) -> -st.buyCount(J.s(c, "courseId"))));
        JsonArray courses = new JsonArray(), mats = new JsonArray(), schools = new JsonArray(), teachers = new JsonArray();
        for (JsonObject c : page(cs, 0, 6)) courses.add(st.courseBean(c, base));
        List<JsonObject> ms = new ArrayList<>();
        for (JsonObject m : st.materials.values()) if (J.s(m, "regionId").equals(rid)) ms.add(m);
        ms.sort(Comparator.comparingInt((JsonObject m) -> -J.i(m, "pageView", 0)));
        for (JsonObject m : page(ms, 0, 5))
            mats.add(J.obj("materialId", J.s(m, "materialId"), "materialName", J.s(m, "materialName"),
                    "pageview", J.s(m, "pageView"), "courseId", J.s(m, "courseId"), "chapterId", J.s(m, "chapterId")));
        for (JsonObject s : st.schools.values()) if (J.s(s, "regionId").equals(rid)) schools.add(st.schoolBean(s, base));
        for (JsonObject t : st.teachers.values())
            if (J.s(st.schools.get(J.s(t, "schoolId")), "regionId").equals(rid)) teachers.add(st.teacherBean(t, base));
        JsonArray r = new JsonArray();
        r.add(J.obj("courseList", courses));
        r.add(J.obj("materialList", mats));
        r.add(J.obj("schoolList", schools));
        r.add(J.obj("teacherList", teachers));
        return ok(r);
    }

    private Reply banner() {
        String rid = !J.empty(s("regionId")) ? s("regionId") : J.s(st.seed, "defaultRegionId");
        JsonArray r = new JsonArray();
        for (JsonElement e : J.a(st.seed, "banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!J.s(b, "regionId").equals(rid)) continue;
            JsonObject o = J.pick(b, "bannerId", "title", "courseId", "regionId");
            o.addProperty("imgUrl", Store.url(base, J.s(b, "imgUrl")));
            o.addProperty("picPath", Store.url(base, J.s(b, "imgUrl")));
            o.addProperty("linkUrl", Store.url(base, J.s(b, "linkUrl")));
            r.add(o);
        }
        return ok(r);
    }

    private Reply provinceList() {
        JsonArray r = new JsonArray();
        for (JsonObject g : st.regions.values()) r.add(J.pick(g, "regionId", "areaName", "areaAllName"));
        return ok(r);
    }

    private Reply chooseSchool() {
        JsonArray r = new JsonArray();
        for (JsonObject s : st.schools.values()) if (match(s("regionId"), J.s(s, "regionId"))) r.add(st.schoolBean(s, base));
        return ok(r);
    }

    private Reply listOf(Iterable<JsonObject> items, String... keys) {
        JsonArray r = new JsonArray();
        for (JsonObject o : items) r.add(J.pick(o, keys));
        return ok(r);
    }

    private Reply qrCode() {
        if (user() == null) return fail("请先登录");
        JsonObject body = J.o(p, "qrCodeBody");
        String id = "";
        for (String k : new String[]{"qrCodeId", "qrCode", "code"}) if (J.empty(id)) id = J.s(body, k);
        if (J.empty(id)) return fail("无法识别的二维码");
        JsonObject qr = null;
        for (JsonElement e : J.a(st.seed, "qrCodes")) if (J.s(e.getAsJsonObject(), "qrCodeId").equals(id)) qr = e.getAsJsonObject();
        if (qr == null) return fail("无效的二维码");
        String key = id + "|" + uid, cid = st.qrGranted.get(key);
        JsonObject c = null;
        for (JsonObject x : st.coupons) if (J.s(x, "couponsId").equals(cid)) c = x;
        // each code grants its coupon once per user; a second scan is refused
        if (c != null) return fail("您已领取过该优惠券");
        c = st.grantCoupon(uid, st.couponTpls.get(J.s(qr, "tplId")), J.b(qr, "void"));
        st.qrGranted.put(key, J.s(c, "couponsId"));
        int status = st.couponStatus(c);
        return ok(J.obj("qr_code_type", "1", "details", st.couponBean(c, status, null)),
                status == 1 ? "领取成功：" + J.s(c, "couponsName") : "");
    }

    private Reply versionUpgrade() {
        JsonObject v = J.o(st.seed, "version");
        JsonObject r = J.pick(v, "latestVersionNo", "versionDescribe", "versionCode");
        r.addProperty("h5Path", Store.url(base, J.s(v, "h5Path")));
        r.addProperty("localVersionNo", s("versionNo"));
        return ok(r);
    }

    private Reply h5url() {
        String path = J.s(J.o(st.seed, "h5"), s("model"));
        return J.empty(path) ? fail("页面不存在") : ok(J.obj("h5url", Store.url(base, path), "model", s("model")));
    }

    private Reply share() {
        JsonObject sp = J.o(p, "params");
        if (sp == null) sp = J.o(J.o(p, "shareBody"), "params");
        String chapterId = J.s(sp, "chapterId"), questionId = J.s(sp, "questionId");
        if (!J.empty(chapterId)) {
            JsonObject ch = st.chapters.get(chapterId);
            if (ch == null) return fail("分享内容不存在");
            JsonObject c = st.courses.get(J.s(ch, "courseId"));
            JsonObject t = st.teachers.get(J.s(c, "teacherId"));
            return ok(J.obj("title", J.s(c, "courseName") + " · " + J.s(ch, "chapterName"),
                    "describe", J.s(t, "teacherName") + "主讲：" + J.s(ch, "chapterDescribe"),
                    "imgPath", Store.url(base, J.s(c, "logo")), "h5url", base + "/share/chapter/" + chapterId + ".html"));
        }
        if (!J.empty(questionId)) {
            JsonObject q = st.questions.get(questionId);
            if (q == null) return fail("分享内容不存在");
            return ok(J.obj("title", "问答：" + J.s(q, "questionTitle"), "describe", J.s(q, "questionDetail"),
                    "imgPath", Store.url(base, J.s(st.users.get(J.s(q, "userId")), "avatarUrl")),
                    "h5url", base + "/share/question/" + questionId + ".html"));
        }
        return ok(J.obj("title", "名师课堂", "describe", st.courses.size() + "门名校名师课程，随时随地学习",
                "imgPath", base + "/img/app-logo.png", "h5url", Store.url(base, J.s(J.o(st.seed, "h5"), "soft"))));
    }

    // ---- courses ----

    private Reply search(boolean mine) {
        if (mine && user() == null) return fail("请先登录");
        String kw = s("courseName").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : st.courses.values()) {
            String cid = J.s(c, "courseId");
            if (mine && !st.focus.getOrDefault(uid, new LinkedHashSet<>()).contains(cid)) continue;
            // "my follows" lists every followed course, whatever the home region is
            if (!mine && !match(s("regionId"), J.s(c, "regionId"))) continue;
            if (!match(s("gradeId"), J.s(c, "gradeId")) || !match(s("subjectId"), J.s(c, "subjectId"))
                    || !match(s("schoolId"), J.s(c, "schoolId"))) continue;
            String text = (J.s(c, "courseName") + " " + J.s(st.teachers.get(J.s(c, "teacherId")), "teacherName")).toLowerCase(Locale.ROOT);
            if (!kw.isEmpty() && !text.contains(kw)) continue;
            hits.add(c);
        }
        return pagedCourses(hits);
    }

    private Reply pagedCourses(List<JsonObject> hits) {
        int size = pageSize(), pageNo = Math.max(1, i("currentPage", 1));
        JsonArray list = new JsonArray();
        for (JsonObject c : page(hits, pageNo - 1, size)) list.add(st.courseBean(c, base));
        return ok(J.obj("courseList", list, "totalCount", hits.size(), "totalPage", (hits.size() + size - 1) / size,
                "currentPage", pageNo));
    }

    private Reply focus(boolean on) {
        if (user() == null) return fail("请先登录");
        String cid = s("resourceId");
        if (!st.courses.containsKey(cid)) return fail("课程不存在");
        Set<String> set = Store.set(st.focus, uid);
        if (on) set.add(cid);
        else set.remove(cid);
        return done(on ? "关注成功" : "已取消关注");
    }

    /** The asked chapter of the course, else the one last played, else the first. */
    private JsonObject chapterOf(JsonObject c) {
        JsonObject ch = st.chapters.get(s("chapterId"));
        if (ch != null && J.s(ch, "courseId").equals(J.s(c, "courseId"))) return ch;
        JsonObject last = st.lastPlay.get(uid + "|" + J.s(c, "courseId"));
        if (last != null) return st.chapters.get(J.s(last, "chapterId"));
        return st.chaptersOf(c).get(0);
    }

    private Reply videoDetail() {
        if (otherDevice()) return new Reply(3, "您的账号已在其他设备登录", null);
        JsonObject c = st.courseOf(s("courseId"), s("chapterId"));
        if (c == null) return fail("课程不存在");
        return ok(st.chapterBean(chapterOf(c), uid, base));
    }

    private Reply catalogList() {
        if (otherDevice()) return new Reply(3, "您的账号已在其他设备登录", null);
        JsonObject c = st.courses.get(s("courseId"));
        if (c == null) return fail("课程不存在");
        JsonArray r = new JsonArray();
        for (JsonObject ch : st.chaptersOf(c)) r.add(st.chapterBean(ch, uid, base));
        return ok(r);
    }

    private Reply courseDetail() {
        JsonObject c = st.courseOf(s("courseId"), s("chapterId"));
        if (c == null) return fail("课程不存在");
        JsonObject r = st.chapterBean(chapterOf(c), uid, base);
        JsonObject t = st.teachers.get(J.s(c, "teacherId"));
        List<JsonObject> chs = st.chaptersOf(c);
        r.addProperty("teacherName", J.s(t, "teacherName"));
        r.addProperty("teacherLevel", J.s(t, "teacherLevel"));
        r.addProperty("teacherImgUrl", Store.url(base, J.s(t, "picPath")));
        r.addProperty("buyCount", String.valueOf(st.buyCount(J.s(c, "courseId"))));
        r.addProperty("goodCount", st.goodRatio(J.s(c, "courseId")));
        r.addProperty("coursePrice", J.s(c, "currentPrice"));
        r.addProperty("sourcePrice", J.s(c, "sourcePrice"));
        r.addProperty("courseContent", J.s(c, "courseContent"));
        r.addProperty("voidStart", J.time(st.chapterStart(chs.get(0)), "yyyy.MM.dd"));
        r.addProperty("voidEnd", J.time(st.chapterEnd(chs.get(chs.size() - 1)), "yyyy.MM.dd"));
        r.addProperty("videoType", "mp4");
        return ok(r);
    }

    private Reply addToCart() {
        if (user() == null) return fail("请先登录");
        String rid = s("resourceId");
        int type = i("resourceType", 1);
        if (st.coursesOfResource(rid, type).isEmpty()) return fail("商品不存在");
        boolean allPaid = true;
        for (String cid : st.coursesOfResource(rid, type)) allPaid &= st.isPaid(uid, cid);
        if (allPaid) return fail("您已拥有该课程");
        for (JsonObject it : st.cart(uid))
            if (J.s(it, "resourceId").equals(rid) && J.i(it, "resourceType", 1) == type) return fail("已在购物车中");
        st.cart(uid).add(J.obj("resourceId", rid, "resourceType", type));
        return done("已加入购物车");
    }

    private Reply addLearning() {
        if (user() == null) return fail("请先登录");
        JsonObject c = st.courseOf(s("courseId"), s("chapterId"));
        if (c == null) return fail("课程不存在");
        String cid = J.s(c, "courseId");
        Store.set(st.study, uid).add(cid);
        st.lastPlay.putIfAbsent(uid + "|" + cid, J.obj("chapterId", J.s(chapterOf(c), "chapterId"), "timeMs", 0));
        return done("已加入学习");
    }

    private Reply saveProgress() {
        JsonObject c = st.courseOf(s("courseId"), s("chapterId"));
        JsonObject ch = st.chapters.get(s("chapterId"));
        if (c == null || ch == null) return fail("课程不存在");
        if (user() == null) return fail("请先登录");
        String cid = J.s(c, "courseId");
        int mark = Math.max(0, i("learningMark", 0));
        st.progress.put(uid + "|" + cid + "|" + J.s(ch, "chapterId"), mark);
        st.lastPlay.put(uid + "|" + cid, J.obj("chapterId", J.s(ch, "chapterId"), "timeMs", System.currentTimeMillis()));
        // parsed by the app as its RequestBean, so an object with those fields
        return ok(J.obj("action", "transcode_save_progress", "res", 0, "msg", "", "learningMark", mark));
    }

    private Reply commentList() {
        List<JsonObject> l = st.commentsOf(s("resourceId"));
        int good = 0, middle = 0, bad = 0;
        double sum = 0;
        JsonArray list = new JsonArray();
        for (JsonObject c : l) {
            double f = J.d(c, "commentFraction", 0);
            sum += f;
            if (f >= 4) good++;
            else if (f >= 2) middle++;
            else bad++;
            list.add(J.pick(c, "commentId", "userName", "commentName", "commentDetail", "commentFraction", "creatTime", "isAnonymity"));
        }
        return ok(J.obj("praiseDegree", String.format(Locale.US, "%.1f", l.isEmpty() ? 0 : sum / l.size()),
                "allCommentCount", String.valueOf(l.size()), "goodCount", String.valueOf(good),
                "middleCount", String.valueOf(middle), "badCount", String.valueOf(bad), "commentList", list));
    }

    private Reply addComment() {
        if (user() == null) return fail("请先登录");
        String cid = s("resourceId");
        if (!st.courses.containsKey(cid)) return fail("课程不存在");
        double f = J.d(p, "commentFraction", -1);
        if (f < 0 || f > 5) return fail("请为课程评分");
        if (J.empty(s("commentDetail"))) return fail("请输入评价内容");
        boolean first = true;
        for (JsonObject c : st.commentsOf(cid)) if (J.s(c, "userId").equals(uid)) first = false;
        st.addComment(cid, uid, f, s("commentDetail"), "1".equals(s("isAnonymity")),
                J.empty(s("commentName")) ? "评论标题" : s("commentName"), System.currentTimeMillis());
        if (first) st.addPoints(uid, st.pointRule("comment", 2), "评价课程", 2, System.currentTimeMillis());
        return done("评价成功");
    }

    private Reply questionList(String which) {
        if (!"course".equals(which) && user() == null) return fail("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject q : st.questions.values()) {
            boolean mine = J.s(q, "userId").equals(uid), in;
            switch (which) {
                case "course": in = J.s(q, "courseId").equals(s("courseId")); break;
                case "mine": in = mine; break;
                case "newReply": in = mine && J.b(q, "hasNewReply"); break;
                default:
                    in = false;
                    for (JsonElement a : J.a(q, "answers"))
                        in |= "user".equals(J.s(a.getAsJsonObject(), "kind")) && J.s(a.getAsJsonObject(), "authorId").equals(uid);
            }
            if (in) l.add(q);
        }
        l.sort(Comparator.comparingLong((JsonObject q) -> -q.get("timeMs").getAsLong()));
        JsonArray r = new JsonArray();
        for (JsonObject q : l) r.add(st.questionBean(q, base));
        return ok(r);
    }

    private Reply addQuestion() {
        if (user() == null) return fail("请先登录");
        JsonObject c = st.courses.get(s("courseId"));
        if (c == null) return fail("课程不存在");
        String title = s("questionTitle"), detail = s("questionDetail");
        if (J.empty(title)) return fail("请输入问题标题");
        JsonArray pics = new JsonArray();
        for (JsonElement e : J.a(p, "questionPicList")) {
            String u = e.isJsonObject() ? J.s(e.getAsJsonObject(), "picUrl") : e.getAsString();
            if (!J.empty(u)) pics.add(u);
        }
        long now = System.currentTimeMillis();
        JsonObject q = J.obj("questionId", st.nextId("q"), "courseId", J.s(c, "courseId"), "userId", uid,
                "questionTitle", title, "questionDetail", detail, "pics", pics, "timeMs", now,
                "sameQuestionCount", 0, "hasNewReply", false, "answers", new JsonArray());
        // the course teacher answers from the seeded answer library: keywords first, else the subject
        String text = title + " " + detail;
        JsonObject pickA = null;
        for (JsonElement e : J.a(st.seed, "answerLibrary")) {
            JsonObject a = e.getAsJsonObject();
            for (JsonElement k : J.a(a, "keywords")) if (pickA == null && text.contains(k.getAsString())) pickA = a;
        }
        for (JsonElement e : J.a(st.seed, "answerLibrary"))
            if (pickA == null && J.s(e.getAsJsonObject(), "subjectId").equals(J.s(c, "subjectId"))) pickA = e.getAsJsonObject();
        if (pickA != null) {
            q.getAsJsonArray("answers").add(J.obj("answerId", st.nextId("a"), "kind", "teacher", "authorId", J.s(c, "teacherId"),
                    "answerDetail", J.s(pickA, "answerDetail"), "timeMs", now, "best", false));
            q.addProperty("hasNewReply", true);
            userNotice(uid, 1, "你的问题有新回答", "《" + title + "》收到了" + J.s(st.teachers.get(J.s(c, "teacherId")), "teacherName") + "老师的回答。");
        }
        st.questions.put(J.s(q, "questionId"), q);
        st.addPoints(uid, st.pointRule("question", 1), "提问", 4, now);
        return done("提问成功");
    }

    private Reply questionDetail() {
        JsonObject q = st.questions.get(s("questionId"));
        if (q == null) return fail("问题不存在");
        q.addProperty("hasNewReply", false);
        boolean solved = st.solved(q);
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement e : J.a(q, "answers")) answers.add(e.getAsJsonObject());
        answers.sort(Comparator.comparingInt((JsonObject a) -> J.b(a, "best") ? 0 : 1)
                .thenComparingLong(a -> a.get("timeMs").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject a : answers) list.add(st.answerBean(a, solved, base));
        JsonObject r = st.questionBean(q, base);
        r.add("answerList", list);
        return ok(r);
    }

    private Reply bestAnswer() {
        for (JsonObject q : st.questions.values())
            for (JsonElement e : J.a(q, "answers")) {
                JsonObject a = e.getAsJsonObject();
                if (!J.s(a, "answerId").equals(s("answerId"))) continue;
                if (st.solved(q)) return fail("该问题已采纳过答案");
                a.addProperty("best", true);
                return done("采纳成功");
            }
        return fail("回答不存在");
    }

    private Reply note() {
        if (user() == null) return fail("请先登录");
        JsonObject c = st.courseOf(s("courseId"), s("chapterId"));
        JsonObject ch = st.chapters.get(s("chapterId"));
        JsonArray audio = new JsonArray();
        for (JsonElement e : J.a(p, "audioList")) {
            String path = e.isJsonObject() ? J.s(e.getAsJsonObject(), "audioPath") : e.getAsString();
            if (!J.empty(path)) audio.add(J.obj("audioPath", path, "audioDuration", audioSeconds(path)));
        }
        if (J.empty(s("noteContent")) && audio.size() == 0) return fail("笔记内容不能为空");
        st.notes.add(0, J.obj("noteId", st.nextId("nt"), "userId", uid, "courseId", J.s(c, "courseId"),
                "courseName", J.s(c, "courseName"), "chapterId", J.s(ch, "chapterId"), "chapterName", J.s(ch, "chapterName"),
                "noteContent", s("noteContent"), "creatTime", J.min(System.currentTimeMillis()), "audioList", audio));
        return done("笔记已保存");
    }

    /** Seconds of an uploaded recording, estimated from its size at 12.2 kbit/s (AMR); 0 when unknown. */
    private int audioSeconds(String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        Path f = StubServer.uploadFile(st, name);
        long len = f == null ? 0 : new File(f.toString()).length();
        return len == 0 ? 0 : (int) Math.max(1, len / 1525);
    }

    private Reply noteList() {
        if (user() == null) return fail("请先登录");
        JsonArray r = new JsonArray();
        for (JsonObject n : st.notes) if (J.s(n, "userId").equals(uid)) {
            JsonObject o = n.deepCopy();
            o.remove("userId");
            // seeded voices are relative: answer them with this server's address
            for (JsonElement a : J.a(o, "audioList"))
                a.getAsJsonObject().addProperty("audioPath", Store.url(base, J.s(a.getAsJsonObject(), "audioPath")));
            r.add(o);
        }
        return ok(r);
    }

    private Reply noteDelete() {
        for (Iterator<JsonObject> it = st.notes.iterator(); it.hasNext(); ) {
            JsonObject n = it.next();
            if (J.s(n, "noteId").equals(s("noteId")) && J.s(n, "userId").equals(uid)) {
                it.remove();
                return done("删除成功");
            }
        }
        return fail("笔记不存在");
    }

    private Reply materialList() {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : st.materials.values())
            if (match(s("gradeId"), J.s(m, "gradeId")) && match(s("subjectId"), J.s(m, "subjectId"))
                    && match(s("regionId"), J.s(m, "regionId")) && match(s("schoolId"), J.s(m, "schoolId"))) hits.add(m);
        JsonArray r = new JsonArray();
        for (JsonObject m : page(hits, Math.max(0, i("pageIndex", 0)), pageSize())) {
            JsonObject o = J.pick(m, "materialId", "materialName", "pageView", "materialYear", "materialType", "courseId", "chapterId");
            String path = J.s(m, "materialPath");
            Path f = StubServer.mediaFile(st, path.substring(path.lastIndexOf('/') + 1));
            o.addProperty("materialPath", Store.url(base, path));
            o.addProperty("materialFormat", "pdf");
            o.addProperty("materialSize", f == null ? 0 : (int) (new File(f.toString()).length() / 1024));
            o.addProperty("updateTime", J.day(st.startMs - J.i(m, "updateDaysAgo", 0) * Store.DAY));
            o.addProperty("isPay", J.b(m, "free") || st.isPaid(uid, J.s(m, "courseId")) ? "2" : "1");
            r.add(o);
        }
        return ok(r);
    }

    private Reply schoolCourses() {
        if (!st.schools.containsKey(s("schoolId"))) return fail("学校不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject c : st.courses.values()) if (J.s(c, "schoolId").equals(s("schoolId"))) hits.add(c);
        return pagedCourses(hits);
    }

    private Reply teacherList() {
        if (!st.schools.containsKey(s("schoolId"))) return fail("学校不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject t : st.teachers.values()) if (J.s(t, "schoolId").equals(s("schoolId"))) hits.add(t);
        int size = pageSize(), pageNo = Math.max(1, i("currentPage", 1));
        JsonArray list = new JsonArray();
        for (JsonObject t : page(hits, pageNo - 1, size)) list.add(st.teacherBean(t, base));
        return ok(J.obj("teacherList", list, "totalCount", hits.size(), "totalPage", (hits.size() + size - 1) / size));
    }

    private Reply teacherDetail() {
        JsonObject t = st.teachers.get(s("teacherId"));
        if (t == null) return fail("老师不存在");
        JsonObject r = st.teacherBean(t, base);
        JsonArray list = new JsonArray();
        for (JsonObject c : st.courses.values()) if (J.s(c, "teacherId").equals(J.s(t, "teacherId"))) list.add(st.courseBean(c, base));
        r.add("courseList", list);
        return ok(r);
    }

    // ---- schedule, study, notices ----

    /** The user's courses: joined for study or bought. */
    private List<JsonObject> myCourses() {
        Set<String> ids = new LinkedHashSet<>(st.study.getOrDefault(uid, new LinkedHashSet<>()));
        for (JsonObject o : st.orders)
            if (J.s(o, "userId").equals(uid) && J.i(o, "orderStatus", 1) == 2)
                for (JsonElement g : J.a(o, "goods"))
                    ids.addAll(st.coursesOfResource(J.s(g.getAsJsonObject(), "resourceId"), J.i(g.getAsJsonObject(), "resourceType", 1)));
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) if (st.courses.containsKey(id)) l.add(st.courses.get(id));
        return l;
    }

    private Reply schedule() {
        if (user() == null) return fail("请先登录");
        long now = System.currentTimeMillis(), week = Store.weekStart(now);
        List<JsonObject> items = new ArrayList<>();
        for (int d = 0; d < 7; d++)
            for (JsonObject c : myCourses()) {
                boolean on = false;
                for (JsonElement e : J.a(c, "lessonDays")) on |= e.getAsInt() == d + 1;
                if (!on) continue;
                String[] hm = J.s(c, "lessonTime").split(":");
                long start = week + d * Store.DAY + (Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1])) * Store.MIN;
                long end = start + J.i(c, "lessonMinutes", 45) * Store.MIN;
                items.add(J.obj("courseId", J.s(c, "courseId"), "courseName", J.s(c, "courseName"),
                        "startTime", J.time(start, "yyyy.MM.dd HH:mm"), "endTime", J.time(end, "yyyy.MM.dd HH:mm")));
            }
        items.sort(Comparator.comparing((JsonObject o) -> J.s(o, "startTime")));
        return ok(J.obj("curDate", J.time(now, "yyyy.MM.dd HH:mm"), "scheduleList", array(items)));
    }

    private Reply studyCourses() {
        if (user() == null) return fail("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (String cid : st.study.getOrDefault(uid, new LinkedHashSet<>())) {
            JsonObject c = st.courses.get(cid);
            if (c == null) continue;
            JsonObject last = st.lastPlay.get(uid + "|" + cid);
            JsonObject ch = last != null ? st.chapters.get(J.s(last, "chapterId")) : st.chaptersOf(c).get(0);
            long at = last == null ? 0 : last.get("timeMs").getAsLong();
            String prog = st.progressOf(uid, c);
            l.add(J.obj("courseId", cid, "courseName", J.s(c, "courseName"), "chapterId", J.s(ch, "chapterId"),
                    "chapterName", J.s(ch, "chapterName"), "updateProgress", prog, "studyProgress", prog,
                    "learningMark", String.valueOf(st.progress.getOrDefault(uid + "|" + cid + "|" + J.s(ch, "chapterId"), 0)),
                    "playTime", at == 0 ? "尚未开始" : J.min(at), "haveStudy", at == 0 ? 0 : 1, "sortMs", at));
        }
        l.sort(Comparator.comparingLong((JsonObject o) -> -o.get("sortMs").getAsLong()));
        for (JsonObject o : l) o.remove("sortMs");
        int size = pageSize(), pageNo = Math.max(1, i("currentPage", 1));
        return ok(J.obj("courseList", array(page(l, pageNo - 1, size)), "totalPage", Math.max(1, (l.size() + size - 1) / size),
                "totalCount", l.size()));
    }

    private Reply noticeList() {
        Set<String> related = new LinkedHashSet<>(st.focus.getOrDefault(uid, new LinkedHashSet<>()));
        for (JsonObject c : myCourses()) related.add(J.s(c, "courseId"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : st.notices) {
            boolean forUser = n.has("userId") ? J.s(n, "userId").equals(uid) && !J.empty(uid)
                    : !n.has("courseId") || related.contains(J.s(n, "courseId"));
            if (forUser) l.add(n);
        }
        l.sort(Comparator.comparingLong((JsonObject n) -> -n.get("timeMs").getAsLong()));
        JsonArray r = new JsonArray();
        for (JsonObject n : l) {
            JsonObject o = J.pick(n, "noticeId", "noticeType", "noticeName", "noticeContent", "courseId");
            o.addProperty("createTime", J.min(n.get("timeMs").getAsLong()));
            r.add(o);
        }
        return ok(r);
    }

    private Reply feedback() {
        if (J.empty(s("description"))) return fail("请填写反馈内容");
        JsonArray pics = new JsonArray();
        for (JsonElement e : J.a(p, "picList")) {
            String u = e.isJsonObject() ? J.s(e.getAsJsonObject(), "picUrl") : e.getAsString();
            if (!J.empty(u)) pics.add(u);
        }
        JsonObject f = J.obj("feedbackId", st.nextId("f"), "questionTag", s("questionTag"), "description", s("description"),
                "phoneNum", s("phoneNum"), "picList", pics, "deviceId", dev, "time", J.min(System.currentTimeMillis()));
        st.feedback.add(f);
        StubServer.log("FEEDBACK " + f);
        return done("感谢您的反馈");
    }

    // ---- cart, coupons, orders ----

    private Reply cartList() {
        if (user() == null) return fail("请先登录");
        JsonArray r = new JsonArray();
        for (JsonObject it : st.cart(uid)) {
            JsonObject b = st.shopBean(J.s(it, "resourceId"), J.i(it, "resourceType", 1), base);
            if (b != null) r.add(b);
        }
        return ok(r);
    }

    private Reply recommend() {
        if (user() == null) return fail("请先登录");
        Set<String> inCart = new LinkedHashSet<>();
        for (JsonObject it : st.cart(uid)) inCart.add(J.s(it, "resourceId"));
        List<JsonObject> cs = new ArrayList<>(st.courses.values());
        cs.sort(Comparator.comparingInt((JsonObject c) -> -st.buyCount(J.s(c, "courseId"))));
        JsonArray r = new JsonArray();
        for (JsonObject c : cs) {
            String cid = J.s(c, "courseId");
            if (r.size() < 4 && !inCart.contains(cid) && !st.isPaid(uid, cid)) r.add(st.shopBean(cid, 1, base));
        }
        return ok(r);
    }

    private double totalOf(JsonArray goods) {
        double t = 0;
        for (JsonElement g : goods) t += st.price(J.s(g.getAsJsonObject(), "resourceId"), J.i(g.getAsJsonObject(), "resourceType", 1));
        return t;
    }

    private Reply useCoupons() {
        if (user() == null) return fail("请先登录");
        JsonArray goods = J.a(p, "resourceList");
        double total = goods.size() > 0 ? totalOf(goods) : J.d(p, "totalPrice", 0);
        JsonArray r = new JsonArray();
        for (JsonObject c : st.coupons) {
            if (!J.s(c, "owner").equals(uid) || st.couponStatus(c) != 1) continue;
            boolean usable = total >= J.d(c, "couponsQuota", 0);
            r.add(st.couponBean(c, usable ? 1 : 2, usable ? st.couponText(c) : "订单金额未满" + J.s(c, "couponsQuota") + "元"));
        }
        return ok(r);
    }

    private Reply couponList() {
        if (user() == null) return fail("请先登录");
        JsonArray r = new JsonArray();
        for (JsonObject c : st.coupons) {
            if (!J.s(c, "owner").equals(uid)) continue;
            int status = st.couponStatus(c);
            String msg = status == 1 ? st.couponText(c) : status == 2 ? "已使用" : status == 3 ? "已作废" : "已于" + J.s(c, "endTime") + "过期";
            r.add(st.couponBean(c, status, msg));
        }
        return ok(r);
    }

    private Reply redeem() {
        if (user() == null) return fail("请先登录");
        String code = s("verificationCode");
        for (JsonElement e : J.a(st.seed, "redeemCodes")) {
            JsonObject rc = e.getAsJsonObject();
            if (!J.s(rc, "code").equalsIgnoreCase(code)) continue;
            if (!st.redeemed.add(J.s(rc, "code"))) return fail("该兑换码已被使用");
            JsonObject c = st.grantCoupon(uid, st.couponTpls.get(J.s(rc, "tplId")), false);
            return done("兑换成功，获得" + J.s(c, "couponsName"));
        }
        return fail("兑换码无效");
    }

    private Reply searchPackage() {
        for (JsonObject pk : st.packages.values()) {
            if (!match(s("schoolId"), J.s(pk, "schoolId")) || !match(s("gradeId"), J.s(pk, "gradeId"))
                    || !match(s("regionId"), J.s(pk, "regionId"))) continue;
            Set<String> subjects = new LinkedHashSet<>();
            JsonArray courses = new JsonArray();
            for (JsonElement e : J.a(pk, "courseIds")) {
                JsonObject c = st.courses.get(e.getAsString());
                subjects.add(J.s(st.subjects.get(J.s(c, "subjectId")), "subjectName"));
                courses.add(st.courseBean(c, base));
            }
            JsonArray names = new JsonArray();
            for (String n : subjects) names.add(n);
            long now = System.currentTimeMillis();
            JsonObject r = J.pick(pk, "resourceId", "packageName", "packagePrice", "packageSourcePrice", "schoolId", "gradeId");
            r.addProperty("packageLogo", Store.url(base, J.s(pk, "packageLogo")));
            r.addProperty("packageStart", J.time(now, "yyyy.MM.dd"));
            r.addProperty("packageEnd", J.time(now + J.i(pk, "validMonths", 12) * 30L * Store.DAY, "yyyy.MM.dd"));
            r.add("subjectNameList", names);
            r.add("courseList", courses);
            return ok(r);
        }
        return fail("暂无符合条件的套餐");
    }

    private JsonObject orderByNum(String num) {
        for (JsonObject o : st.orders) if (J.s(o, "orderNum").equals(num)) return refresh(o);
        return null;
    }

    /** A pending order past its pay time becomes cancelled (4) and gives its coupon back. */
    private JsonObject refresh(JsonObject o) {
        if (J.i(o, "orderStatus", 1) == 1 && System.currentTimeMillis() > o.get("deadlineMs").getAsLong()) {
            o.addProperty("orderStatus", 4);
            releaseCoupon(o);
        }
        return o;
    }

    private void releaseCoupon(JsonObject o) {
        for (JsonObject c : st.coupons)
            if (J.s(c, "usedBy").equals(J.s(o, "orderNum")) && J.i(c, "state", 1) == 2) {
                c.addProperty("state", 1);
                c.remove("usedBy");
            }
    }

    private Reply confirmOrder() {
        JsonObject u = user();
        if (u == null) return fail("请先登录");
        JsonArray goods = new JsonArray();
        for (JsonElement e : J.a(p, "goodList")) {
            JsonObject g = e.getAsJsonObject();
            String rid = J.s(g, "resourceId");
            int type = J.i(g, "resourceType", 1);
            if (st.coursesOfResource(rid, type).isEmpty()) return fail("商品不存在");
            boolean allPaid = true;
            for (String cid : st.coursesOfResource(rid, type)) allPaid &= st.isPaid(uid, cid);
            if (allPaid) return fail("您已拥有《" + J.s(st.shopBean(rid, type, base), "resourceName") + "》");
            goods.add(J.obj("resourceId", rid, "resourceType", type));
        }
        if (goods.size() == 0) return fail("请选择商品");
        double total = totalOf(goods), rate = 1;
        int best = 0;
        for (JsonElement e : J.a(st.seed, "discountRules")) {
            int n = J.i(e.getAsJsonObject(), "fullNumberReduction", 0);
            if (n > best && goods.size() >= n) {
                best = n;
                rate = J.d(e.getAsJsonObject(), "discount", 1);
            }
        }
        double pay = total * rate;
        JsonObject coupon = null;
        if (!J.empty(s("couponsCode"))) {
            coupon = st.couponByCode(uid, s("couponsCode"));
            if (coupon == null || st.couponStatus(coupon) != 1) return fail("优惠券不可用");
            if (total < J.d(coupon, "couponsQuota", 0)) return fail("未满足优惠券使用条件");
            // as the confirm page shows it: a coupon comes off the full price, in place of the count discount
            pay = total - J.i(coupon, "couponsAmount", 0);
            rate = 1;
        }
        String ref = s("referrerUserPhone");
        if (!J.empty(ref) && (st.userByPhone(ref) == null || ref.equals(J.s(u, "username")))) return fail("推荐人无效");
        long now = System.currentTimeMillis();
        String num = J.time(now, "yyyyMMddHHmmss") + st.nextId("");
        pay = Math.max(0, Math.round(pay * 100) / 100.0);
        JsonObject o = J.obj("orderId", st.nextId("o"), "orderNum", num, "userId", uid, "goods", goods,
                "totalPrice", J.money(total), "discount", rate, "couponsCode", s("couponsCode"),
                "payPrice", J.money(pay), "referrerUserPhone", ref, "orderRemarks", s("orderRemarks"),
                "createMs", now, "deadlineMs", now + J.i(st.seed, "payMinutes", 30) * Store.MIN, "orderStatus", pay > 0 ? 1 : 2);
        st.orders.add(o);
        if (coupon != null) {
            coupon.addProperty("state", 2);
            coupon.addProperty("usedBy", num);
        }
        for (JsonElement g : goods)
            st.cart(uid).removeIf(it -> J.s(it, "resourceId").equals(J.s(g.getAsJsonObject(), "resourceId")));
        if (pay <= 0) completed(o);
        return ok(J.obj("orderNum", num, "orderId", J.s(o, "orderId"), "payPrice", J.money(pay)), "订单已提交");
    }

    /** A paid order: referrer points and a notice (payment itself is the pay stand-ins' part). */
    private void completed(JsonObject o) {
        JsonObject ref = st.userByPhone(J.s(o, "referrerUserPhone"));
        if (ref != null) st.addPoints(J.s(ref, "userId"), st.pointRule("referrer", 10), "推荐好友购课", 3, System.currentTimeMillis());
        userNotice(J.s(o, "userId"), 2, "订单已完成", "订单" + J.s(o, "orderNum") + "已完成，可以开始学习了。");
    }

    private Reply payWays() {
        JsonObject o = orderByNum(s("orderNum"));
        if (o == null) return fail("订单不存在");
        int status = J.i(o, "orderStatus", 1);
        if (status != 1) return fail(status == 2 ? "订单已完成" : "订单已关闭");
        JsonObject ways = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : J.o(st.seed, "payWayList").entrySet())
            ways.addProperty(e.getKey(), Store.url(base, e.getValue().getAsString()) + "?orderNum=" + s("orderNum"));
        long rest = (o.get("deadlineMs").getAsLong() - System.currentTimeMillis()) / 1000;
        return ok(J.obj("orderNum", s("orderNum"), "orderAmount", J.s(o, "payPrice"), "payRestTime", String.valueOf(Math.max(0, rest)),
                "payWayList", ways));
    }

    private Reply placeOrder() {
        JsonObject o = orderByNum(s("outTradeNO"));
        if (o == null) return fail("订单不存在");
        if (J.i(o, "orderStatus", 1) != 1) return fail("订单状态不允许支付");
        int type = i("type", -1);
        String num = J.s(o, "orderNum"), amount = J.s(o, "payPrice");
        // The Alipay order string ends in a fixed sign value in this stub, whereas Alipay accepts
        // an app-pay order string only when it is signed with the merchant's private key (RSA2
        // here), which this stub never does.
        String info = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + num + "&total_amount=" + amount
                + "&subject=" + J.s(o, "orderId") + "&sign_type=RSA2&sign=unsigned-stand-in";
        if (type == 0) return ok(J.obj("orderInfo", info, "orderNum", num));
        if (type != 1) return fail("不支持的支付方式");
        String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + num;
        // The WeChat sign here is the upper-case MD5 of the alphabetically ordered fields alone,
        // with fixed appid and partnerid values, whereas WeChat Pay's MD5 signing also appends the
        // merchant's API key before hashing, which this stub leaves out.
        String sign = J.md5("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay
                + "&timestamp=" + ts).toUpperCase(Locale.US);
        return ok(J.obj("orderInfo", info, "orderNum", num, "appid", "wxstandin", "partnerid", "1900000000", "prepayid", prepay,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign));
    }

    private Reply orderList() {
        if (user() == null) return fail("请先登录");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : st.orders) if (J.s(o, "userId").equals(uid)) l.add(refresh(o));
        Collections.reverse(l);
        JsonArray r = new JsonArray();
        for (JsonObject o : l) {
            JsonArray details = new JsonArray();
            for (JsonElement g : J.a(o, "goods")) {
                JsonObject b = st.shopBean(J.s(g.getAsJsonObject(), "resourceId"), J.i(g.getAsJsonObject(), "resourceType", 1), base);
                if (b != null) details.addAll(b.getAsJsonArray("details"));
            }
            JsonArray od = new JsonArray();
            od.add(J.obj("details", details));
            r.add(J.obj("orderId", J.s(o, "orderId"), "orderNum", J.s(o, "orderNum"), "orderStatus", J.i(o, "orderStatus", 1),
                    "payPrice", J.s(o, "payPrice"), "totalPrice", J.s(o, "totalPrice"),
                    "createTime", J.min(o.get("createMs").getAsLong()), "orderDetail", od));
        }
        return ok(r);
    }

    private Reply orderDelete() {
        for (Iterator<JsonObject> it = st.orders.iterator(); it.hasNext(); ) {
            JsonObject o = it.next();
            if (!J.s(o, "orderId").equals(s("orderId"))) continue;
            if (J.i(refresh(o), "orderStatus", 1) == 1) releaseCoupon(o);
            it.remove();
            return done("订单已删除");
        }
        return fail("订单不存在");
    }
}
