/*
 * Defines the fixed action names the app sends to its server, one string constant per kind of
 * request, such as login, registration, course lists, orders, comments and version checks. Nothing
 * here is computed. Each value is plain text that can be passed as the actionstr argument of
 * HttpU.postObject or postList, which put it unchanged into the "action" field of the request
 * JSON. Renaming a constant leaves the request as it was, but editing its text changes what the
 * server receives, including the exact mixed case of values such as "transcode_searchPackage" or
 * "transcode_myNote_list".
 */
package com.miderex.project.utils;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant. Java copies such values into each class that reads them, so a changed value only takes
 * effect in callers that are recompiled. The class keeps no instance state and needs no setup. The
 * one lower-case field, login, is used the same way as the TRANSCODE_ fields. Some values are not
 * spelled or cased exactly like their constant names, so search for the string itself when
 * matching a request to the server side.
 */
public class HttpAction {

    /**
     * 首页
     */
    public static final String TRANSCODE_INDEX = "transcode_index";
    /**
     * 登录
     */
    public static final String login = "transcode_login";
    /**
     * 图形验证码
     */
    public static final String TRANSCODE_CHECK_CODE = "transcode_check_code";
    /**
     * 获取省份
     */
    public static final String TRANSCODE_PROVINCE_LIST = "transcode_province_list";
    /**
     * 获取市
     */
    public static final String TRANSCODE_CITY_LIST = "transcode_city_list";
    /**
     * 获取区域
     */
    public static final String TRANSCODE_REGION_LIST = "transcode_region_list";
    /**
     * 获取学校
     */
    public static final String TRANSCODE_SCHOOL_LIST = "transcode_school_list";
    /**
     * 获取推荐人
     */
    public static final String TRANSCODE_RECOMMEND = "transcode_recommend";
    /**
     * 注册
     */
    public static final String TRANSCODE_REGISTER = "transcode_register";
    /**
     * 发送验证码
     */
    public static final String TRANSCODE_VERIFICATION_CODE = "transcode_verification_code";
    /**
     * 重置密码
     */
    public static final String TRANSCODE_RESET_PASSWORD = "transcode_reset_password";
    /**
     * 小视频列表
     */
    public static final String TRANSCODE_COURSE_LIST = "transcode_course_list";
    /**
     * 搜索
     */
    public static final String TRANSCODE_SEARCH = "transcode_search";
    /**
     * 搜索加购
     */
    public static final String TRANSCODE_SEARCHPACKAGE = "transcode_searchPackage";
    /**
     * 获取RULE
     */
    public static final String TRANSCODE_DISCOUNT_RULE = "transcode_discount_rule";
    /**
     * 使用优惠券
     */
    public static final String TRANSCODE_USE_COUPONS = "transcode_use_coupons";
    /**
     * 添加购物车
     */
    public static final String TRANSCODE_ADD_SHOPPINGCART = "transcode_add_soppingcart";
    /**
     * 年级
     */
    public static final String TRANSCODE_CHOOSE_GRADE = "transcode_choose_grade";
    /**
     * 学科
     */
    public static final String TRANSCODE_CHOOSE_SUBJECT = "transcode_choose_subject";
    /**
     * 教材版本
     */
    public static final String TRANSCODE_CHOOSE_SCHOOL = "transcode_choose_school";
    /**
     * 优惠券
     */
    public static final String TRANSCODE_COUPONS = "transcode_coupons";
    /**
     * 优惠券添加
     */
    public static final String TRANSCODE_COUPONS_VERIFICATIONCODE = "transcode_coupons_verificationCode";
    /**
     * 教师详细信息
     */
    public static final String TRANSCODE_TEACHER_DETAIL = "transcode_teacher_detail";
    /**
     * 教师列表
     */
    public static final String TRANSCODE_TEACHER_LIST = "transcode_teacher_list";
    /**
     * 分享
     */
    public static final String TRANSCODE_SHARE = "transcode_share";
    /**
     * 课程详情
     */
    public static final String TRANSCODE_COURSE_DETAIL = "transcode_course_detail";
    /**
     * 我的推荐
     */
    public static final String TRANSCODE_RECOMMEND_PEOPLE = "transcode_recommend_people";
    /**
     * 笔记
     */
    public static final String TRANSCODE_NOTE = "transcode_note";
    /**
     * 课程计划
     */
    public static final String TRANSCODE_CATALOG_LIST = "transcode_catalog_list";
    /**
     * 购物车
     */
    public static final String TRANSCODE_SHOPPINGCART_LIST = "transcode_shoppingCart_list";
    /**
     * 最新问题
     */
    public static final String TRANSCODE_QUESTION = "transcode_question";
    /**
     * 问题详情
     */
    public static final String TRANSCODE_QUESTION_DETAIL = "transcode_question_detail";
    /**
     * 签到
     */
    public static final String TRANSCODE_SIGN = "transcode_sign";
    /**
     * 提交问题
     */
    public static final String TRANSCODE_ADD_LEARNING = "transcode_add_learning";
    /**
     * 最优答案
     */
    public static final String TRANSCODE_BESTANSWER = "transcode_bestAnswer";
    /**
     * 我的问题
     */
    public static final String TRANSCODE_MYQUESTION_LIST = "transcode_myQuestion_list";
    /**
     * 最新回复列表
     */
    public static final String TRANSCODE_NEWREPLAY_LIST = "transcode_newReplay_list";
    /**
     * 我的回复
     */
    public static final String TRANSCODE_MYANSWER_LIST = "transcode_myAnswer_list";
    /**
     * 新增问题
     */
    public static final String TRANSCODE_ADDQUESTION = "transcode_addQuestion";
    /**
     * 获取笔记
     */
    public static final String TRANSCODE_MYNOTE_LIST = "transcode_myNote_list";
    /**
     * 删除笔记
     */
    public static final String TRANSCODE_MYNOTE_DELETE = "transcode_myNote_delete";
    /**
     * 课程视频详细
     */
    public static final String TRANSCODE_COURSEVIDEO_DETAIL = "transcode_courseVideo_detail";
    /**
     * 订单
     */
    public static final String TRANSCODE_PLACEORDER = "transcode_placeOrder";
    /**
     * 我的积分
     */
    public static final String TRANSCODE_MYINTEGRAL = "transcode_myIntegral";
    /**
     * 我的积分详细信息
     */
    public static final String TRANSCODE_MYINTEGRAL_DETAIL = "transcode_myIntegral_detail";
    /**
     * 反馈
     */
    public static final String TRANSCODE_FEEDBACK = "transcode_feedback";
    /**
     * 公告
     */
    public static final String TRANSCODE_NOTICE = "transcode_notice";
    /**
     * 个人信息修改
     */
    public static final String TRANSCODE_PERSONAL_INFORMATION_MODIFY = "transcode_personal_information_modify";
    /**
     * 个人密码修改
     */
    public static final String TRANSCODE_PERSONAL_PASSWORD_MODIFY = "transcode_personal_password_modify";
    /**
     * 修改邮箱
     */
    public static final String TRANSCODE_MAIL_MODIFY = "transcode_mail_modify";
    /**
     * 修改电话
     */
    public static final String TRANSCODE_PHONE_MODIFY = "transcode_phone_modify";
    /**
     * 我的课程
     */
    public static final String TRANSCODE_MYSCHEDULE = "transcode_mySchedule";
    /**
     * 我的课程——》视频回放
     */
    public static final String TRANSCODE_STUDY_COURSE = "transcode_study_course";
    /**
     * 我的课程——》教材
     */
    public static final String TRANSCODE_STUDYMATERIAL_LIST = "transcode_studyMaterial_list";
    /**
     * 支付方式
     */
    public static final String TRANSCODE_PAYWAY_LIST = "transcode_payWay_list";
    /**
     * 修改档案
     */
    public static final String TRANSCODE_UPDATERACHIVES = "transcode_updaterAchives";
    /**
     * 我的关注
     */
    public static final String TRANSCODE_MYFOCUS = "transcode_myFocus";
    /**
     * 关注
     */
    public static final String TRANSCODE_FOCUS = "transcode_focus";
    /**
     * 取消关注
     */
    public static final String TRANSCODE_CANCLEFOCUS = "transcode_cancleFocus";
    /**
     * 订单确认
     */
    public static final String TRANSCODE_CONFIRM_ORDER = "transcode_confirm_order";
    /**
     * 订单查询
     */
    public static final String TRANSCODE_ORDER_LIST = "transcode_order_list";
    /**
     * 删除订单
     */
    public static final String TRANSCODE_ORDER_DELETE = "transcode_order_delete";
    /**
     * 评论列表
     */
    public static final String TRANSCODE_COMMNET_LIST = "transcode_comment_list";
    /**
     * 评论添加
     */
    public static final String TRANSCODE_ADD_COMMNET = "transcode_add_comment";
    /**
     * 轮播图
     */
    public static final String TRANSCODE_BANNER = "transcode_banner";
    /**
     * 学习进度上传
     */
    public static final String TRANSCODE_SAVE_PROGRESS = "transcode_save_progress";
    /**
     * 二维码
     */
    public static final String TRANSCODE_QR_CODE = "transcode_qr_code";
    /**
     * H5页面
     */
    public static final String TRANSCODE_H5URL = "transcode_h5url";
    /**
     * 版本更新
     */
    public static final String TRANSCODE_VERSION_UPGRADE = "transcode_version_upgrade";
}
