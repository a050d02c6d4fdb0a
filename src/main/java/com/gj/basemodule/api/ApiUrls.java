/*
 * Collects the relative paths of the server API as static String fields, plus a few result codes
 * kept as text, and three helpers that turn them into full addresses. buildServerUrl and
 * buildStatUrl put a base address from Consts in front of a path by plain concatenation.
 * resolveMobileUrl takes a full URL, keeps only its encoded path and puts BASE_M_URL_SERVER in
 * front of it. CookieInterceptor reads mobileRegisterVCode2Url from here to pick the requests it
 * changes. Fields marked final are compile-time constants; the rest are ordinary public static
 * fields that code with access can reassign while the app runs.
 */
package com.gj.basemodule.api;

import com.gj.basemodule.common.Consts;
import com.gj.basemodule.R;

import tv.zenlemex.core.util.ResUtils;

/**
 * http接口
 *
 */
public class ApiUrls {
    /**
     * Because this field is static final and set from a literal, it is a compile-time constant.
     * The compiler copies its value into every class that reads it, so a changed path only reaches
     * those callers once they are recompiled too.
     */
    public final static String getAudioTemplateUrl = "/mf/user/getAudioTemplate";//模板信息
    public final static String saveAudioUrl = "/mf/user/saveAudio";//保存语音
    /**
     * Shares the /mf/greet prefix with greetListUrl, greetSettingsUrl, greetDelUrl,
     * delBatchGreetUrl, updateAudioRemarkUrl and autoGreetContentUrl further down, while
     * businessGreetUrl sits under /mf/business instead.
     */
    public final static String addGreetUrl = "/mf/greet/add";

    //------------动态-----------

    /**
     * 状态-首页-列表
     */
    public final static String momentListUrl = "/mf/moment/list";

    /**
     * 状态-发送动态弹窗内容
     */
    public final static String momentPromptUrl = "/mf/moment/prompt";

    /**
     * 状态-列表
     */
    public final static String momentsUrl = "/mf/moment/moments";

    /**
     * 状态-评论回复
     */
    public final static String momentReplySaveUrl = "/mf/momentReply/save";

    /**
     * 状态-评论回复列表
     */
    public final static String momentReplyListUrl = "/mf/momentReply/list";

    /**
     * 状态-二级评论回复列表
     */
    public final static String momentReplyReplyListUrl = "/mf/momentReply/replylist";

    /**
     * 状态-点赞
     */
    public final static String momentLikeUrl = "/mf/moment/like";

    /**
     * 状态-浏览
     */
    public final static String momentViewUrl = "/mf/moment/view";

    /**
     * 状态-发布-删除
     */
    public final static String momentDeleteUrl = "/mf/moment/delete";

    /**
     * 状态-评论回复-删除
     */
    public final static String momentReplyDeleteUrl = "/mf/momentReply/delete";

    // 动态-视频认证 获取令牌sign
    public final static String momentVideoSignUrl = "/mf/moment/videoSign";
    // 动态列表 获取令牌sign
    public final static String datingVideoSignUrl = "/mf/dating/videoSign";
    // 上报视频令牌sign
    public final static String reportVideoSignUrl = "/app/reportVideoSign";
    // 多人视频 获取令牌sign
    public final static String datingMultiVideoSignUrl = "/mf/dating/multiVideoSign";

    // 动态-视频认证 保存视频
    public final static String momentSaveVideoUrl = "/mf/moment/saveVideo";
    // 动态列表 保存视频
    public final static String datingSaveVideoUrl = "/mf/dating/saveVideo";
    /**
     * 用户信息-id获取
     */
    public final static String otherGetInfoUrl = "/mf/user/otherGetInfo";

    /**
     * 用户信息-亲密度列表
     */
    public final static String intimacyListUrl = "/mf/user/intimacyList";

    /**
     * 用户信息-显示亲密度
     */
    public final static String showIntimacyUrl = "/mf/user/showIntimacy";

    /**
     * 用户信息-天使列表
     */
    public final static String angelListUrl = "/mf/user/angelList";

    /**
     * 用户信息-显示天使
     */
    public final static String showAngelUrl = "/mf/user/showAngel";

    // 表情搜索
    public final static String emoSearchUrl = "/mf/business/emoSearch";
    // 热门表情
    public final static String hotEmoUrl = "/mf/business/hotEmo";
    /**
     * A result code kept as a String, so it matches a code only through string comparison such as
     * equals, and an int code must be turned into text first; ErrorCodes.clientCancelled holds the
     * same value -100 as an int.
     */
    public final static String minus100Code = "-100";
    //---------------家族--------------------------
    // 家族-申请状态-审核
    public static final String procApplyUrl = "/mf/family/procApply";
    // 家族-踢人
    public static final String kickMemberUrl = "/mf/family/kickMember";
    // 家族 - 任命家族成员角色
    public static final String updateRoleUrl = "/mf/family/updateRole";
    // 家族 - 转让族长
    public static final String changeOwnerUrl = "/mf/family/changeOwner";
    // 家族 - 解散
    public static final String familyDeleteUrl = "/mf/family/delete";
    // 家族 - 查看信息
    public static final String familyInfoUrl = "/mf/family/info";
    // 家族 - 是否可以创建家族
    public final static String canCreateFamilyUrl = "/mf/family/canCreate";
    /**
     * 家族 - 邀请
     */
    public final static String familyInviteUrl = "/mf/family/invite";
    /**
     * 家族 - 接受邀请
     */
    public final static String acceptInviteUrl = "/mf/family/acceptInvite";

    /**
     * 聊天室-屏蔽词
     */
    public final static String forbiddenWordsUrl = "/mf/chatRoom/forbiddenWords";
    /**
     * 用户-搜索
     */
    public final static String userSearchUrl = "/mf/user/search";

    /**
     * 用户-地理位置
     */
    public final static String myLocationUrl = "/mf/user/myLocation";

    // 聊天室-禁言检测接口
    public final static String checkBanStatusUrl = "/mf/chatRoom/checkBanStatus";
    /**
     * Shares its last segment with senseTimeIndexUrl, but the prefixes differ (/effect here,
     * /index there), so they are separate endpoints; effectIndexUrl also lives under /effect.
     */
    public final static String effectSenseTimeUrl = "/effect/senseTime";
    /**
     * Not final, so unlike the fields above it is not a constant expression and cannot label a
     * switch case. The platform is fixed in the path segments /platform/android, so no query is
     * needed to carry it.
     */
    public static String latestVersionUrl = "/app/getLastestVersion/platform/android";
    /**
     * Logout goes through the /user prefix, not /mf/user. Both prefixes appear throughout this
     * class and are not interchangeable, since each string is sent exactly as written.
     */
    public static String logoutUrl = "/user/logout";
    /**
     * Differs from updateInfoUrl only by the missing /mf: this one is /user/updateInfo and that
     * one is /mf/user/updateInfo, so picking the wrong field reaches a different endpoint.
     */
    public static String updateUserInfoUrl = "/user/updateInfo";
    /**
     * Paired by path with removeAttentionUrl, /user/removeAttention, which is declared further
     * down.
     */
    public static String attentionUrl = "/user/attention";
    // 活动 - 首页活动
    public final static String indexActivitiesUrl = "/mf/index/getActivities";

    // 活动 - 聊天界面活动
    public final static String businessActivitiesUrl = "/mf/business/getActivities";

    // 聊天界面 - 阅读信息
    public final static String readMsgUrl = "/mf/message/readMsg";

    // 聊天界面 - 亲密度
    public final static String getIntimacyUrl = "/mf/message/getIntimacy";
    // 用户 - 设置配置
    public final static String setConfigUrl = "/mf/user/setConfig";
    // 聊天界面 - 昵称列表
    public final static String nicknameListUrl = "/mf/user/nicknameList";

    // 聊天室 - 聊天室信息
    public final static String chatRoomInfoUrl = "/mf/chatRoom/info";
    // 聊天室 - 发送消息
    public final static String chatRoomSendMsgUrl = "/mf/chatRoom/sendMsg";
    //聊天室 - 加入或退出聊天室
    public final static String chatRoomJoinOrQuitUrl = "/mf/chatRoom/joinOrQuit";
    //家族 - 访客退出家族
    public final static String familyGuestExitUrl = "/mf/family/guestExit";
    /**
     * 聊天室 - 检查
     */
    public final static String chatRoomCheckUrl = "/mf/chatRoom/check";
    /**
     * 聊天室 - 在线用户
     */
    public final static String chatRoomMembersUrl = "/mf/chatRoom/members";
    // 聊天 - 聊天室列表
    public final static String chatRoomListUrl = "/mf/chatRoom/list";

    // 家族 - 保存信息
    public final static String familySaveUrl = "/mf/family/save";

    // 家族 - 签到
    public final static String familySignUrl = "/mf/family/sign";

    // 家族 - 排行
    public final static String familyRankUrl = "/mf/family/rank";

    /**
     * 家族 - 列表
     */
    public final static String familyListUrl = "/mf/family/list";

    /**
     * 家族 - 成员列表
     */
    public final static String familyMembersUrl = "/mf/family/members";

    /**
     * 家族 - 搜索家族
     */
    public final static String familySearchUrl = "/mf/family/search";
    /**
     * 家族 - 检查用户是否可以加入
     */
    public final static String familyCanApplyUrl = "/mf/family/canApply";

    /**
     * 家族 - 搜索成员
     */
    public final static String familySearchMemberUrl = "/mf/family/searchMember";

    /**
     * 家族 - 申请加入
     */
    public final static String familyApplyUrl = "/mf/family/apply";

    /**
     * 家族 - 申请列表
     */
    public final static String familyApplyListUrl = "/mf/family/applyList";

    // 家族 - 黑名单
    public final static String familyBlackListUrl = "/mf/family/blackList";
    // 家族 - 移除黑名单
    public final static String familyRemoveBlackUrl = "/mf/family/removeBlack";
    // 家族 - 加入黑名单
    public final static String familyAddBlackUrl = "/mf/family/addBlack";

    /**
     * Another code kept as text. "0" equals none of "-100", "-300" or "100", and comparing it
     * against a number needs a conversion, as with the other code strings.
     */
    public final static String zeroCode = "0";

    /**
     * Neither this path nor smsLoginUrl contains /user/getMobileRegisterVCode2, so
     * CookieInterceptor leaves the Cookie header on both of these requests.
     */
    public static String sendLoginSmsUrl = "/user/sendLoginSms";
    public static String alipayUserAuthConfUrl = "/user/alipayUserAuthConf";
    /**
     * The string /user/alipayUserAuth is a prefix of /user/alipayUserAuthConf above. A startsWith
     * or contains test on this shorter path would also match the config path; only equals keeps
     * them apart.
     */
    public static String alipayUserAuthUrl = "/user/alipayUserAuth";
    /**
     * Under /app, together with latestVersionUrl, feedbackUrl, appConfigUrl, levelConfigUrl,
     * medalsConfigUrl, reportDeviceIdUrl, activeDeviceUrl and reportCheatUrl.
     */
    public static String appInitUrl = "/app/init";
    /**
     * The four /gallery paths here (resortPic, deletePic, upload, getGalleryByUid) form a separate
     * group from galleryListUrl under /mf/user and datingGalleryUrl under /mf/dating.
     */
    public static String resortPicUrl = "/gallery/resortPic";
    public static String deletePicUrl = "/gallery/deletePic";
    public static String uploadPicUrl = "/gallery/upload";
    public static String getGalleryByUidUrl = "/gallery/getGalleryByUid";
    /**
     * Lives under /mf/dating with datingListUrl, datingGalleryUrl, datingConfigUrl and the dating
     * video sign and save paths, though it is declared apart from them.
     */
    public static String datingVideosUrl = "/mf/dating/getVideos";
    /**
     * getCodeUrl and verifyCodeUrl share /vcode, a prefix no other path in this class uses;
     * CookieInterceptor matches neither of them.
     */
    public static String getCodeUrl = "/vcode/getCode";
    public static String verifyCodeUrl = "/vcode/verifyCode";
    /**
     * Location goes through two different paths in this class: this /user/position one and
     * myLocationUrl at /mf/user/myLocation.
     */
    public static String positionUrl = "/user/position";
    public static String feedbackUrl = "/app/feedback";
    /**
     * Although it mentions mobile registration, this path does not contain
     * /user/getMobileRegisterVCode2, so CookieInterceptor keeps its Cookie header; it matches only
     * mobileRegisterVCode2Url.
     */
    public static String mobileRegisterUrl = "/user/mobileRegister";
    public static String checkMobileVCodeUrl = "/user/checkMobileVCode";
    public static String modifyPasswordUrl = "/user/modifyPassword";
    /**
     * Registration has two paths: this one under /mf/user and mobileRegisterUrl at
     * /user/mobileRegister. They differ in both prefix and last segment.
     */
    public static String userRegisterUrl = "/mf/user/register";
    /**
     * getMyInfoByColumnUrl further down is a separate path with capital letters,
     * /User/GetMyInfoByColumn, and shares nothing with this one beyond the wording.
     */
    public static String getMyInfoUrl = "/mf/user/getMyInfo";
    // 动态列表配置表
    public static String datingConfigUrl = "/mf/dating/getConfig";
    // 用户 - 更新信息
    public static String updateInfoUrl = "/mf/user/updateInfo";

    /**
     * A greeting path under /mf/business, apart from the /mf/greet group that starts with
     * addGreetUrl.
     */
    public static String businessGreetUrl = "/mf/business/greet";
    /**
     * loginUrl, smsLoginUrl and the third-party login paths below all share /user.
     * bindLoginMobileUrl and unbindLoginMobileUrl differ only by the leading un in their last
     * segment.
     */
    public static String loginUrl = "/user/login";
    public static String smsLoginUrl = "/user/smsLogin";
    public static String bindLoginMobileUrl = "/user/bindLoginMobile";
    public static String unbindLoginMobileUrl = "/user/unbindLoginMobile";
    /**
     * Mixed case is kept as written, because neither concatenation nor okhttp3.HttpUrl changes the
     * letters of a path. So /user/QQLogin and /user/WxLogin go out with their capitals.
     */
    public static String qqLoginUrl = "/user/QQLogin";
    public static String wxLoginUrl = "/user/WxLogin";
    public static String weiboLoginUrl = "/user/weiboLogin";
    public static String jiguangMobileLoginUrl = "/user/jiguangMobileLogin";
    // 聊天列表
    public static String businessListUrl = "/mf/business/list";
    /**
     * Each /mf/visitor path has a similarly named path outside that prefix. businessList pairs
     * with businessListUrl, datingList with datingListUrl and getUserInfo with getUserInfoUrl, and
     * the gallery, extra info and received gifts visitor paths follow the same pattern.
     */
    public static String visitorBusinessListUrl = "/mf/visitor/businessList";
    public static String datingListUrl = "/mf/dating/list";
    public static String visitorDatingListUrl = "/mf/visitor/datingList";
    public static String datingGalleryUrl = "/mf/dating/gallery";
    /**
     * Counterpart of attentionUrl; both are /user paths without the /mf prefix.
     */
    public static String removeAttentionUrl = "/user/removeAttention";

    // 用户举报
    public static String userReportUrl = "/App/userReport";

    /**
     * Reports are split by prefix: moments under /mf/moment, replies under /mf/momentReply, users
     * at /App/userReport with a capital A, and report detail and history under /userReport.
     */
    public static String momentReportUrl = "/mf/moment/report";
    public static String momentReplyReportUrl = "/mf/momentReply/report";
    /**
     * giftRankUrl is the only path under /mf/rank; chatRoomRankUrl and roomRankListUrl are
     * separate rankings under /mf/chatRoom and /room.
     */
    public static String giftRankUrl = "/mf/rank/giftRank";
    public static String chatRoomRankUrl = "/mf/chatRoom/rank";

    /**
     * These three payment paths use /recharge without /mf, like unionPayParamUrl, coinPayUrl and
     * showRecordUrl. The /mf/recharge paths (wxpayMfUrl, alipayAppMfUrl, wxpayVipUrl,
     * alipayVipUrl, rechargeCheckUrl, rechargeListUrl) form a second set.
     */
    public static String wxpaySocialUrl = "/recharge/wxpaySocial";
    public static String qqWalletPayUrl = "/recharge/qqWalletPay";
    public static String alipayAppSocialUrl = "/recharge/alipayAppSocial";
    /**
     * Several other paths end in getConfig (datingConfigUrl, indexConfigUrl, roomConfigUrl,
     * socialConfigUrl), but they share only that last segment; this one is under /app.
     */
    public static String appConfigUrl = "/app/getConfig";
    public static String levelConfigUrl = "/app/getLevelConfig";
    public static String medalsConfigUrl = "/app/getMedalsConfig";
    public static String getUserInfoUrl = "/user/getUserInfo";
    public static String visitorGetUserInfoUrl = "/mf/visitor/getUserInfo";
    /**
     * The case differs from the login path: this one starts with /User and a capital U, while
     * wxLoginUrl uses /user. The string is sent as written.
     */
    public static String wxBindUrl = "/User/wxBind";
    public static String reportDeviceIdUrl = "/app/reportDeviceId";
    /**
     * Blacklists use several prefixes: this read path under /IM, addBlackUrl and remBlackUrl under
     * /user, and separate family and vocalRoom lists with their own add and remove paths.
     */
    public static String myBlackListUrl = "/IM/getMyBlackList";
    /**
     * The path segment is spelled reportJPushRegisterationId, unlike the field name. Only the
     * string value reaches the server, so renaming the field changes nothing there, while editing
     * the string changes the endpoint.
     */
    public static String reportJPushRegistrationIdUrl = "/app/reportJPushRegisterationId";
    // 动态聊天 - 撤回消息
    public static String revokeMsgUrl = "/mf/business/revokeMsg";
    // 动态聊天 - 自动招呼内容
    public static String autoGreetContentUrl = "/mf/greet/getAutoGreetContent";
    // 动态聊天 - 添加备注
    public static String addRemarkUrl = "/mf/user/addRemark";

    // 记录用户手机号
    public static String recordMobileUrl = "/user/recordMobile";
    // 修改绑定手机号
    public static String modMobileUrl = "/user/modMobile";

    // 一键绑定手机号
    public static String oneKeyBindMobileUrl = "/user/oneKeyBindMobile";

    // 手机绑定获取vcode
    public static String mobileBindVCodeUrl = "/user/getMobileBindVCode";

    // 验证码获取2
    public static String mobileRegisterVCode2Url = "/user/getMobileRegisterVCode2";
    // -300
    public static final String minus300Code = "-300";
    // 充值检查
    public static String rechargeCheckUrl = "/mf/recharge/check";
    // 用户-上传认证照片
    public static String uploadAuthPicUrl = "/mf/user/uploadAuthPic";
    // 任务福利 - 获取福利
    public static String getRewardsUrl = "/mf/reward/getRewards";
    // 任务福利 - 去完成
    public static String goRewardsUrl = "/mf/reward/goRewards";
    /**
     * sendLockSmsUrl and lockAccountUrl are both /user paths, and neither contains the path
     * CookieInterceptor looks for.
     */
    public static String sendLockSmsUrl = "/user/sendLockSms";
    public static String lockAccountUrl = "/user/lockAccount";
    // 首页配置
    public static String indexConfigUrl = "/mf/index/getConfig";
    // 用户统计
    public static String statisticsUrl = "/mf/user/statistics";
    // 用户 - 扩展信息
    public static String extraInfoUrl = "/mf/user/extraInfo";
    // 用户 - 游客模式 - 用户扩展信息
    public static String visitorUserExtraInfoUrl = "/mf/visitor/getUserExtraInfo";

    /**
     * saveBaseInfoUrl and saveProfileUrl are both under /mf/user but end in different segments, so
     * they are separate endpoints.
     */
    public static String saveBaseInfoUrl = "/mf/user/saveBaseInfo";
    // 房间 - 青少年房间列表
    public static String youthRoomsUrl = "/room/youthRooms";

    // 聊天-电话
    public static String getRequestCallUrl = "/mf/call/getRequestCall";

    // 动态 - 保存状态
    public static String momentSaveUrl = "/mf/moment/save";

    // common 缘分-我相看的
    public static String myLoveUrl = "/mf/match/myLove";
    // common 缘分-猜你喜欢 (单个心动)
    public static String loveUrl = "/mf/match/love";
    // common 缘分-猜你喜欢 (多个心动)
    public static String multiLoveUrl = "/mf/match/multiLove";
    // common 缘分-列表
    public static String matchListUrl = "/mf/match/list";
    // common 相册列表
    public static String galleryListUrl = "/mf/user/galleryList";
    // common 匹配视频
    public static String videoMatchUrl = "/mf/videoMatch/match";
    // common 检查视频匹配
    public static String checkVideoMatchUrl = "/mf/videoMatch/checkMatch";
    // common 首页推荐
    public static String recommendListUrl = "/mf/dating/recommendList";

    // 活动
    public static String businessActivityUrl = "/mf/business/activity";

    //自动约聊开始接口
    public final static String autoCallStartUrl = "/mf/autoCall/start";
    /**
     * likeListUrl sits under /mf/user, not next to the /mf/match paths declared just above it.
     */
    public static String likeListUrl = "/mf/user/likeList";

    // 动态 - 和“最近收到招呼的人”沟通
    public static String greetListUrl = "/mf/greet/list";

    // 动态 - 名片详情 - 游客详情
    public static String visitorDatingGalleryUrl = "/mf/visitor/datingGallery";

    // 动态 - 名片详情 - 名片详情
    public static String datingInfoUrl = "/mf/dating/info";

    // 动态 - 直播约聊 - 是否打开直播邀约总开关
    public static String autoGreetAuthUrl = "/mf/business/autoGreetAuth";
    // 动态 - 直播约聊 - 个人主页切换直播总开关
    public static String datingSwitchUrl = "/mf/dating/switch";
    // 动态 - 直播约聊 - 打开或关闭单个约聊
    public static String autoCallChangeStatusUrl = "/mf/autoCall/changeStatus";
    // 红包领取
    public static String receiveRedPacketUrl = "/mf/business/receiveRedPacket";
    // 推荐列表
    public static String heartRecommendUrl = "/mf/business/heartRecommend";
    // 推荐列表
    public static String greetRecommendUrl = "/mf/business/greetRecommend";
    // 动态聊天 - 礼物赠送
    public static String businessSendGiftUrl = "/mf/business/sendGift";
    // 聊天室 - 礼物赠送
    public static String chatRoomSendGiftUrl = "/mf/chatRoom/sendGift";
    // 聊天室 - 礼物赠送 - 动画
    public final static String chatRoomSendAnimationUrl = "/mf/chatRoom/sendAnimation";
    // 聊天室 - 发送红包
    public static String chatRoomSendRedPackageUrl = "/mf/chatRoom/sendRedPackage";
    // 聊天室 - 领取红包
    public static String chatRoomOpenRedPackageUrl = "/mf/chatRoom/openRedPackage";

    // 用户 - 聊天页对方信息
    public static String getChatInfoUrl = "/mf/user/getChatInfo";
    // 动态 - 消息页 - 礼物列表
    public static String businessGiftListUrl = "/mf/business/giftList";
    // 聊天室 - 礼物列表
    public static String chatRoomGiftListUrl = "/mf/chatRoom/giftList";


    // 用户 - 信息栏
    public static String getInfoColumnUrl = "/mf/user/getInfoColumn";
    // 动态 - 聊天配置信息
    public static String businessConfigUrl = "/mf/business/config";
    // 家族配置表
    public static String familyConfigUrl = "/mf/family/config";

    // 用户 - 上次赠送礼物
    public static String lastGiftUrl = "/mf/index/getLastGift";
    // 用户 - 编辑资料
    public static String editInfoUrl = "/mf/user/editInfo";

    // 用户 - 查询用户关系
    public static String getRelationUrl = "/mf/user/getRelation";

    // 动态充值 - 微信支付
    public static String wxpayMfUrl = "/mf/recharge/wxpayMf";
    // 动态充值 - alipayApp 支付
    public static String alipayAppMfUrl = "/mf/recharge/alipayAppMf";
    // VIP支付 - 微信
    public static String wxpayVipUrl = "/mf/recharge/wxpayVip";
    // VIP支付 - alipay
    public static String alipayVipUrl = "/mf/recharge/alipayVip";

    /**
     * Third code string. "100" and minus100Code's "-100" differ only by the sign, so equals keeps
     * them apart, but a contains or endsWith test for "100" would match both.
     */
    public static final String code100 = "100";
    // --------------报告
    // 举报详情
    public static String userReportDetailUrl = "/userReport/detail";
    /**
     * userReportDetailUrl and this path share the /userReport prefix, which is distinct from
     * userReportUrl at /App/userReport.
     */
    public static String userReportHistoryUrl = "/userReport/history";

    // 优质资料
    public static String excellentProfileUrl = "/mf/user/excellentProfile";
    // 优质资料 - 保存信息
    public static String saveProfileUrl = "/mf/user/saveProfile";

    // 宝藏列表
    public static String treasureListUrl = "/mf/business/treasureList";
    /**
     * Each chat or room kind has its own send-message path: this /mf/business one,
     * chatRoomSendMsgUrl, vocalRoomSendMsgUrl and roomV5SendMsgUrl.
     */
    public static String businessSendMsgUrl = "/mf/business/sendMsg";
    public static String ydReportUrl = "/mf/index/ydReport";
    // 个人信息填写警告
    public static String fillDataWarningUrl = "/mf/user/fillDataWarnning";
    // 直聊-动态聊天-呼叫
    public static String inviteCallUrl = "/mf/business/inviteCall";
    // 主播上报屏幕状态
    public final static String roomReportScreenUrl = "/room/reportScreen";
    //动态 - 发布
    public static String momentPublishUrl = "/mf/moment/publish";
    //房间 - 请求直播地址
    public static String requestLiveAddressUrl = "/room/requestLiveAddress";
    //房间 - 判断主播能否开播
    public static String canILiveUrl = "/room/canILive";
    //房间 - 标题
    public static String roomTitlesUrl = "/room/titles";
    //房间 - 信息（热度值/积分）
    public static String hotRankInfoUrl = "/room/getHotRankInfo";
    //房间 - 获取直播间守护列表
    public static String moderatorGuardsUrl = "/guard/getModeratorGuards";
    //房间 - 扩展信息
    public static String roomExtraInfoUrl = "/room/getExtraInfo";

    //房间v5 - 信息
    public static String roomInfoUrl = "/roomV5/getInfo";

    //房间v5 - pk排行榜
    public static String pkRankUrl = "/pk/pkRank";

    //房间v5 - 获取礼物列表
    public static String roomGiftsUrl = "/roomV5/getGifts";

    //房间v5 - 获取武器列表
    public static String roomWeaponsUrl = "/roomV5/getWeapons";

    //房间v5 - 扩展信息
    public static String roomV5ExtraInfoUrl = "/roomV5/getExtraInfo";
    //房间v5 - 配置
    public static String roomConfigUrl = "/roomV5/getConfig";


    //房间 - 广播
    public static String broadcastUrl = "/room/broadcast";
    //房间 - 更新公告
    public static String updateAnnouncementUrl = "/room/updateAnnouncement";
    //房间 - 开宝箱
    public static String openBoxUrl = "/room/openBox";
    //游戏列表菜单
    public static final String gameListMenuUrl = "/configCenter/gameListMenu";
    //房间 - 设置管理员
    public static String setAdminUrl = "/room/setAdmin";
    //房间 - 取消管理员
    public static String unsetAdminUrl = "/room/unsetAdmin";
    //房间 - 获取管理员
    public static String getAdminsUrl = "/room/getAdmins";
    //私密房间 - 邀请
    public static String privateRoomInviteUrl = "/privateRoom/invite";

    //--------------- 招呼 s ---------------
    public static String greetSettingsUrl = "/mf/greet/getSettings";
    /**
     * greetDelUrl and delBatchGreetUrl both live under /mf/greet; the batch path is its own
     * endpoint, not a variant of the single delete path.
     */
    public static String greetDelUrl = "/mf/greet/del";
    public static String delBatchGreetUrl = "/mf/greet/delBatchGreet";
    /**
     * updateAudioRemarkUrl is under /mf/greet, apart from saveAudioUrl and getAudioTemplateUrl at
     * the top, which use /mf/user.
     */
    public static String updateAudioRemarkUrl = "/mf/greet/updateAudioRemark";
    //--------------- 招呼 e ---------------

    //家族升级
    public static String familyUpgradeUrl = "/mf/family/upgrade";

    // 通话记录
    public static String callLogsUrl = "/call/getCallLogs";

    /**
     * 修改宣言
     */
    public static String editVoiceNoticeUrl = "/mf/family/editVoiceNotice";

    /**
     * 开启语音聊天室
     */
    public static String startVoiceRoomUrl = "/mf/chatRoom/startVoiceRoom";

    /**
     * 关闭语音聊天室
     */
    public static String closeVoiceRoomUrl = "/mf/chatRoom/closeVoiceRoom";

    /**
     * 座位信息
     */
    public static String micPosUrl = "/mf/chatRoom/micPos";

    /**
     * 选择座位接口
     */
    public static String enterMicSeatUrl = "/mf/chatRoom/enterMicSeat";

    /**
     * 下麦接口
     */
    public static String leaveMicSeatUrl = "/mf/chatRoom/leaveMicSeat";

    /**
     * 修改麦位状态
     */
    public static String changeMicStatusUrl = "/mf/chatRoom/changeMicStatus";

    /**
     * 禁用座位
     */
    public static String muteMicSeatUrl = "/mf/chatRoom/muteMicSeat";

    /**
     * 抱下麦
     */
    public static String kickMicSeatUrl = "/mf/chatRoom/kickMicSeat";
    /**
     * 开启推流
     */
    public static String startPushUrl = "/mf/chatRoom/startPush";
	/**
     * 个人信息首页-未读消息总数
     */
    public static String unreadMsgNumUrl = "/mf/user/getUnreadMsgNum";

    //状态-爱情故事
    //状态-公告-爱情故事-列表接口
    public static String loveStoryListUrl = "/mf/loveStory/list";
    //状态-公告-爱情故事-点赞/取消点赞接口
    public static String loveStoryLikeUrl = "/mf/loveStory/like";
    //状态-公告-爱情故事-详情接口
    public static String loveStoryDetailUrl = "/mf/loveStory/detail";
    //状态-公告-爱情故事-删除接口
    public static String loveStoryDeleteUrl = "/mf/loveStory/delete";
    //状态-公告-爱情故事-保存/发布接口
    public static String loveStorySaveUrl = "/mf/loveStory/save";
    //搜索情侣
    public static String searchLoverUrl = "/mf/loveStory/searchLover";


    // 查询状态
    public static String queryStatusUrl = "/mf/user/queryStatus";

    //个人信息-共同爱好
    public static String commonHobbiesListUrl = "/mf/business/commonHobbiesList";
    //个人信息-共同爱好-获取头像接口
    public static String commonHobbiesAvatarUrl = "/mf/business/getCommonHobbiesAvatar";

    //首页 - senseTime
    public static final String senseTimeIndexUrl = "/index/senseTime";

    //进入CP房间
    public static final String enterCpRoomUrl = "/vocalRoom/enterCpRoom";
    //房间列表
    public static final String vocalRoomListUrl = "/vocalRoom/list";
    //获取房间人员
    public static final String vocalRoomOnlineUsersUrl = "/vocalRoom/onlineUsers";
    //获取房间人员详情
    public static final String vocalRoomUserInfoUrl = "/vocalRoom/userInfo";
    //退出房间
    public static final String vocalRoomQuitUrl = "/vocalRoom/quit";
    //语音聊天室-统计
    public static final String vocalRoomStatisticsUrl = "/vocalRoom/statistics";
    //上麦
    public static final String enterMicUrl = "/vocalRoom/enterMic";
    //下麦
    public static final String leaveMicUrl = "/vocalRoom/leaveMic";
    //抱下麦
    public static final String kickMicUrl = "/vocalRoom/kickMic";
    //换麦
    public static final String changeMicUrl = "/vocalRoom/changeMic";
    //禁麦
    public static final String muteMicUrl = "/vocalRoom/muteMic";
    //麦位列表
    public static final String micListUrl = "/vocalRoom/micList";
    //语音聊天室-编辑公告
    public static final String updateNoticeUrl = "/vocalRoom/updateNotice";
    //语音聊天室-发送消息
    public static final String vocalRoomSendMsgUrl = "/vocalRoom/sendMsg";
    //语音聊天室-管理员列表
    public static final String adminListUrl = "/vocalRoom/adminList";
    //语音聊天室-管理员添加
    public static final String addAdminUrl = "/vocalRoom/addAdmin";
    //语音聊天室-移除管理员
    public static final String removeAdminUrl = "/vocalRoom/removeAdmin";
    //语音聊天室-黑名单
    public static final String vocalRoomBlackListUrl = "/vocalRoom/blackList";
    //语音聊天室-加入黑名单
    public static final String vocalRoomAddBlackUrl = "/vocalRoom/addBlack";
    //语音聊天室-移除黑名单
    public static final String vocalRoomRemoveBlackUrl = "/vocalRoom/removeBlack";
    //语音聊天室-禁言
    public static final String banMsgUrl = "/vocalRoom/banMsg";
    //语音聊天室-移除禁言
    public static final String unbanMsgUrl = "/vocalRoom/unbanMsg";
    //语音聊天室-礼物赠送-礼物列表
    public static final String vocalRoomGiftListUrl = "/vocalRoom/giftList";
    //语音聊天室-礼物赠送
    public static final String vocalRoomSendGiftUrl = "/vocalRoom/sendGift";
	//语音聊天室-开启推流
    public static final String vocalRoomStartPushUrl = "/vocalRoom/startPush";
    //语音聊天室-用户踢出
    public static final String kickUserUrl = "/vocalRoom/kickUser";
    //房间 - 获取守护礼物
    public static String roomGuardGiftsUrl = "/room/getGuardGifts";

    // 用户 - 获取道具包数据
    public static String packageInfoUrl = "/userPackage/getPackageInfo";

    //房间 - 排行榜
    public static String roomRankListUrl = "/room/getRoomRankList";
    
    /**
     * Online user lists come from a different path for each room kind: /room/getOnlineUsers here,
     * plus vocalRoomOnlineUsersUrl, socialOnlineUsersUrl and chatRoomMembersUrl.
     */
    public final static String roomOnlineUsersUrl = "/room/getOnlineUsers";

    //房间 - 上下滑切换房间
    public final static String slideUpOrDownUrl = "/room/slideUpOrDown";

    //房间 - 获取是否有游戏在玩
    public final static String roomIsPlayingUrl = "/roomV5/isPlaying";

    //房间 v5 - 设置/取消悄悄话
    public static String updateWhisperUrl = "/roomV5/updateWhisper";

    //房间 - 用户 举报直播间
    public final static String reportViewUrl = "/report/view";
    //房间v5 - 房间 聊天
    public final static String roomV5SendMsgUrl = "/roomV5/sendMsg";

    //房间 - 用户 主页
    public static String roomUserInfoUrl = "/room/getUserInfo";

    //获取用户扩展信息
    public final static String userExtraInfoUrl = "/user/getUserExtraInfo";

    //房间 social - 获取在线用户
    public static final String socialOnlineUsersUrl = "/socialRoomAudio/getOnlineUsers";

    //房间 - 获取房间列表接口
    public static String getRoomsUrl = "/room/getRooms";

    //客服 - 获取未读消息数量
    public static String unreadMsgCountUrl = "/customer/getUnreadMsgCount";

    //客服 - 移除未读消息数量
    public static String removeUnreadMsgCountUrl = "/customer/removeUnreadMsgCount";
    
    //app-激活设备
    public static String activeDeviceUrl = "/app/activeDevice";

    //召回统计
    public final static String recallStatUrl = "/user/recallStat";

    //保存多人视频
    public final static String saveMultiVideoUrl = "/mf/dating/saveMultiVideo";
    //语音聊天室-能否创建
    public final static String canCreateVocalRoomUrl = "/vocalRoom/canCreate";
    //语音聊天室-创建
    public final static String createVocalRoomUrl = "/vocalRoom/create";
    //语音聊天室-进入
    public final static String enterVocalRoomUrl = "/vocalRoom/enter";
    // 充值 - 显示记录
    public static final String showRecordUrl = "/recharge/showRecord";
    /**
     * 获取CP卡片详情
     */
    public static String getRelationCardUrl = "/vocalRoom/getRelationCard";
    /**
     * 处理CP的解除和绑定申请
     */
    public static String processRelationUrl = "/vocalRoom/processRelation";
    /**
     * 密友列表
     */
    public static String bestieListUrl = "/vocalRoom/bestieList";
    /**
     * 我的关系列表
     */
    public static String relationListUrl = "/vocalRoom/relationList";
    /**
     * 关系申请列表
     */
    public static String relationRequestListUrl = "/vocalRoom/relationRequestList";
    /**
     * 解除 CP、密友
     */
    public static String unbindRelationUrl = "/vocalRoom/unbindRelation";
    /**
     * 正在直播的语音聊天室
     */
    public static String livingVocalRoomUrl = "/vocalRoom/livingVocalRoom";
    /**
     * 完成关系任务
     */
    public static final String finishRelationTaskUrl = "/vocalRoom/finishRelationTask";
    /**
     * cpSpaceUrl and cpLogUrl are /vocalRoom paths, like the relation paths above them.
     */
    public static final String cpSpaceUrl = "/vocalRoom/cpSpace";
    public static final String cpLogUrl = "/vocalRoom/cpLog";
    /**
     * popupDataUrl is under /mf/index with indexActivitiesUrl, lastGiftUrl, indexConfigUrl and
     * ydReportUrl, not under /vocalRoom like its neighbours.
     */
    public static final String popupDataUrl = "/mf/index/getPopupData";
    // 房间密码
    public static final String setPasswordUrl = "/vocalRoom/setPassword";
    /**
     * Paired with setPasswordUrl just above; both are static final /vocalRoom paths.
     */
    public static final String cancelPasswordUrl = "/vocalRoom/cancelPassword";

    // 邀请上麦、上麦模式
    public static final String inviteUserUrl = "/vocalRoom/inviteUser";
    /**
     * Three /vocalRoom paths start with process: this one, processApplyMicUrl and
     * processRelationUrl. Each is a separate endpoint.
     */
    public static final String processInviteUrl = "/vocalRoom/processInvite";
    /**
     * switchEnterMicModeUrl and switchScoreModeUrl both begin with switch but differ in the rest
     * of the segment.
     */
    public static final String switchEnterMicModeUrl = "/vocalRoom/switchEnterMicMode";

    // 申请上麦
    public static final String applyMicListUrl = "/vocalRoom/applyMicList";
    /**
     * A case-sensitive substring test for applyMic catches only applyMicListUrl and
     * applyMicInfoUrl, because processApplyMicUrl and cancelApplyMicUrl spell it ApplyMic with a
     * capital A.
     */
    public static final String processApplyMicUrl = "/vocalRoom/processApplyMic";
    public static final String applyMicInfoUrl = "/vocalRoom/applyMicInfo";
    public static final String cancelApplyMicUrl = "/vocalRoom/cancelApplyMic";

    // 历史消息、互动
    public static final String historyMsgUrl = "/vocalRoom/historyMsg";
    /**
     * historyMsgUrl and interactUrl are plain /vocalRoom paths that carry no parameters in the
     * string itself.
     */
    public static final String interactUrl = "/vocalRoom/interact";

    // 计分模式
    public static final String switchScoreModeUrl = "/vocalRoom/switchScoreMode";
    /**
     * clearActiveScoreUrl and getActiveScoreModeUrl sit with switchScoreModeUrl under /vocalRoom,
     * and all three are static final.
     */
    public static final String clearActiveScoreUrl = "/vocalRoom/clearActiveScore";
    public static final String getActiveScoreModeUrl = "/vocalRoom/getActiveScoreMode";

    // 邀请用户接口
    public static final String inviteUrl = "/vocalRoom/invite";
    /**
     * inviteListUrl and inviteUserUrl both begin with inviteUrl's whole string, /vocalRoom/invite,
     * so only an exact comparison tells these three apart.
     */
    public static final String inviteListUrl = "/vocalRoom/inviteList";

    // 进入房间检查、清屏、更换背景
    public static final String jumpCheckUrl = "/vocalRoom/jumpCheck";
    /**
     * clearScreenUrl and updateBgUrl, like jumpCheckUrl, are static final constants, so unlike the
     * non-final paths in this class they can label switch cases.
     */
    public static final String clearScreenUrl = "/vocalRoom/clearScreen";
    public static final String updateBgUrl = "/vocalRoom/updateBg";

    // 红包
    public static final String vocalRoomSendRedPackageUrl = "/vocalRoom/sendRedPackage";
    /**
     * Pairs with vocalRoomSendRedPackageUrl; chatRoomSendRedPackageUrl and
     * chatRoomOpenRedPackageUrl form the same pair under /mf/chatRoom.
     */
    public static final String vocalRoomOpenRedPackageUrl = "/vocalRoom/openRedPackage";

    // 同房间任务
    public static final String finishSameRoomTaskUrl = "/vocalRoom/finishSameRoomTask";
    public static final String getLukCodeUrl = "/vocalRoom/getLukCode";
    // 开始游戏
    public static final String startGameUrl = "/vocalRoom/startGame";
    // 关闭游戏
    public static final String closeGameUrl = "/vocalRoom/closeGame ";

    //招募红包
    public static String sendRecruitRedPacketUrl = "/mf/business/sendRecruitRedPackage";
    /**
     * The recruit paths say RedPackage in the string while the field names say RedPacket. The
     * string alone decides the endpoint.
     */
    public static String openRecruitRedPacketUrl = "/mf/business/openRecruitRedPackage";
    public static String reportCheatUrl = "/app/reportCheat";
    /**
     * addFriendCheckUrl begins with addFriendUrl's whole string, /vocalRoom/addFriend, so a prefix
     * test on addFriendUrl would also match the check path.
     */
    public static String addFriendCheckUrl = "/vocalRoom/addFriendCheck";
    public static String addFriendUrl = "/vocalRoom/addFriend";

    /**
     * Under /effect with effectSenseTimeUrl; as a static final literal its value is copied into
     * the classes that read it.
     */
    public final static String effectIndexUrl = "/effect/index";


    // 上报用户信息
    public final static String reportUserInfoUrl = "user/reportUserInfo";

    // 数据上报
    public static final String dataIndexUrl = "data/index";

    //社交 - 获取配置
    public static final String socialConfigUrl = "/social/getConfig";

    // 社交 编辑信息
    public final static String socialEditInfoUrl = "/social/editinfo";

    // 社交 编辑标签
    public final static String socialEditTagUrl = "/social/edittag";

    // 社交 编辑兴趣
    public final static String socialEditInterestUrl = "/social/editInterest";

    // 社交 标签信息
    public final static String socialTagInfoUrl = "/social/taginfo";

    //社交 删除 标签/兴趣
    public final static String socialDeleteFullTagUrl = "/social/deleteFullTag";
    //游客
    public static String visitorAppUrl = "/app/visitor";

    //修改绑定手机号 - 获取验证码
    public static final String getMobileModifyVCode2Url = "/user/getMobileModifyVCode2";

    //获取当前用户信息
    public static final String getMyInfoByColumnUrl = "/User/GetMyInfoByColumn";
    //充值配置接口
    public static final String rechargeListUrl = "/mf/recharge/getList";
    //加入黑名单
    public static final String addBlackUrl = "/user/addBlack";
    //移除黑名单
    public static final String remBlackUrl = "/user/remBlack";
    //获取银联支付参数
    public static final String unionPayParamUrl = "/recharge/getUnionPayParam";
    //个人主页-礼物记录
    public static final String receivedGiftsUrl = "/mf/user/getReceivedGifts";
    // 用户 - 游客模式 - 个人主页-礼物记录
    public static final String visitorReceivedGiftsUrl = "/mf/visitor/getReceivedGifts";
    /**
     * coinPayUrl uses /recharge without /mf, like the first group of payment paths.
     */
    public static final String coinPayUrl = "/recharge/coinPay";
    /**
     * Shares /mf/call with getRequestCallUrl. Three other getUserInfo paths live under /user,
     * /mf/visitor and /room.
     */
    public static final String callUserInfoUrl = "/mf/call/getUserInfo";

    // 取出完整地址的路径，拼接到M站服务器地址上
    public static String resolveMobileUrl(String fullUrl) {
        // Whether fullUrl can be used at all is decided by okhttp3.HttpUrl.parse; only a non-null result
        // lets the call go on.
        okhttp3.HttpUrl httpUrl = okhttp3.HttpUrl.parse(fullUrl);
        // HttpUrl.parse returns null for text it cannot read as an http or https URL, such as a
        // bare path or another scheme. The user then sees R.string.server_error and the caller
        // gets null, so callers must check the result for null before using it.
        if (httpUrl == null) {
            ResUtils.showToast(R.string.server_error);
            return null;
        }
        // Only what encodedPath() returns is kept from fullUrl. The rest of fullUrl is dropped, and
        // BASE_M_URL_SERVER supplies the front.
        String route = httpUrl.encodedPath();
        return Consts.BASE_M_URL_SERVER + route;
    }


//-------------------------------------------------------------------

    public static String buildServerUrl(String url) {
        // Plain concatenation that adds or removes no separator: the result is BASE_URL_SERVER
        // followed directly by url. A path such as /app/init keeps its leading slash, and a null
        // url puts the text null at the end.
        return Consts.BASE_URL_SERVER + url;
    }

    /**
     * Joins the same way as buildServerUrl but with BASE_STAT_URL_SERVER in front, so one path
     * gives a different full address depending on which builder is called.
     */
    public static String buildStatUrl(String url) {
        return Consts.BASE_STAT_URL_SERVER + url;
    }

}
