/*
 * Holds app-wide constants: key names such as userID and userImg, the paging size, image corner
 * radii, third-party app identifiers and, in the nested Tag class, operation names. Each field is
 * a public static final literal. The compiler therefore inlines its value into any code that uses
 * it, and changing a value means recompiling those callers.
 */
package com.dalrevex.hardware.config;

public class Config {

    public static final String USERID = "userID";
    /**
     * PAGESIZE is the page size that the list and grid base classes send. PAGENUM
     * holds the same value.
     */
    public static final String PAGENUM = "10";
    /**
     * Kept as a String because it goes straight into the HashMap<String, String> request
     * parameters as appPageSize. The list and grid base classes compare against a literal 10 in
     * loadDone. Changing this value alone therefore changes when pull-to-load is switched off and
     * when the no-more-data toast appears.
     */
    public static final String PAGESIZE = "10";

    public static final String USERLOGINNAME = "userLoginName";

    public static final String LOOPERVIDEO = "videoImgUrl";

    public static final String LOOPERIMAGE = "rollImgUrl";

    public static final String HAPPINGVIDEO = "1";
    public static final String HAPPINGIMG = "0";

    public static final String USERIMG = "userImg";

    /**
     * Same value as Constant.LOG_FILE, but the two are separate fields, so editing one leaves the
     * other at crash.
     */
    public static final String LOG_FILE = "crash";

    public static final String USERNAME = "username";

    public static final String USERINFO = "userInfo";

    public static final String RESUMEID = "appResumeId";

    public static final String USERAGE = "userAge";

    public static final int ROUNDED = 10;  //默认母图圆角

    /**
     * A radius of 0 pixels, for images that keep square corners.
     */
    public static final int CORNERRADIUSPIXELS_0 = 0;

    public static final String RONGTOKEN = "rongtoken";

    public static final String customerServiceUserId = "KEFU1443089298569";

    public static final String RONGYUN_ID = "YOUR_RONGCLOUD_APP_KEY";

    public static final String QQAPPID = "YOUR_QQ_APP_ID"; // QQ开放平台应用ID

    public static final String QQAPPSCRCT = "YOUR_QQ_APP_SECRET"; // QQ AppSecret

    public static final String WEIXINAPPID = "YOUR_WEIXIN_APP_ID"; // 微信AppID

    public static final String WEIXINAPPSCRCT = "YOUR_WEIXIN_APP_SECRET"; //微信 AppSecret

    /**
     * Operation names kept apart from the key constants; several carry a note naming the feature
     * they belong to.
     */
    public static class Tag{

        public static final String REGISTER = "register";

        public static final String OBTAINVALIDATE = "obtainValidate";

        public static final String LOGIN = "login";

        public static final String CLIENTFORGETPASS = "clientForgetPass";

        public static final String APPINDEX = "appIndex";

        public static final String FREEQIANG = "freeQiang";

        public static final String HAPPING = "happing";

        public static final String EXHIBITIONHALLList = "getExhibitionHallList"; // 硬见展会圈-展会厅列表

        public static final String EXHIBITIONLIST = "getExhibitionList"; // 展会列表

        public static final String EXHIBITIONBRANDLIST = "getExhibitionBrandList"; // 赞助品牌列表

        public static final String EXHIBITIONAGENTLIST = "getExhibitionAgentList"; // 赞助代理商

        public static final String EXHIBITIOFEEBACKNist = "addExhibitionFeedback"; // 展会需求反馈

        public static final String EXHIBITIONENROLLList = "addExhibitionEnroll"; // 展位报名

        public static final String GETHARDNUMANDCOMNUM = "getHardNumAndComNum"; //工作和企业数量

        public static final String WORKPOINT = "getJobCityMsg"; //得到工作地点

        public static final String GETPOSITIONMSG = "getPositionMsg"; //得到行业

        public static final String GETCHAMBERMSG = "getChamberMsg";    //校区信息

        public static final String GETASKBUYMSG = "getAskBuyMsg";       // 硬问

        public static final String GETASKBUYMESSAGEMSG = "getAskBuyMessageMsg";  //硬件评论

        public static final String ADDASKBUYMESSAGEREPLY = "addAskBuyMessageReply";   //发表评论点赞

        public static final String GETJOBTYPEMSG = "getJobTypeMsg";    //职位类型信息

        public static final String GETBRANDMSG = "getBrandMsg";      //品牌信息

        public static final String GETBRANDTYPEMSG = "getBrandTypeMsg";  //品牌分类信息

        public static final String GETBRANDPRODUCTMSG = "getBrandProductMsg"; //产品信息

        public static final String GETPRODUCTMSG = "getProductMsg";    //技术信息

        public static final String SEARCHBRANDBYNAME = "searchBrandByName";   //品牌搜索

        public static final String GETMERCHANTSPRODUCTMSG = "getMerchantsProductMsg";

        public static final String ADDNEWPRODUCTRESE = "addNewProductRese"; // 新品预约提交

        public static final String SECKILLFREESPREE = "secKillFreeSpree"; // 秒杀，免费豪送摇一摇

        public static final String SECKILLNEWPRODUCT = "secKillNewProduct"; // 新品预约现场会，活动分享

        public static final String SENDEMAIL = "sendemail"; // 意见反馈

        public static final String GETFREEPRODUCTMSG = "getFreeProductMsg"; // 摇一摇列表

        public static final String UPDATEOCCRUFORWARDNUM = "updateOccruForwardNum"; // 转发（硬案例）

        public static final String customerRY = "customerRY"; // 联系客服生成token

        /**
         * replyOccur holds its own name, while REPLYOCCUR below holds occurInfo. Java treats the
         * two as separate fields, so choose by value, not by spelling.
         */
        public static final String replyOccur = "replyOccur"; // 硬案例评论

        public static final String REPLYOCCURMSG = "replyOccurMsg"; //硬案例评论列表信息

        /**
         * The name and the value differ here: the value is occurInfo.
         */
        public static final String REPLYOCCUR = "occurInfo"; // 硬案例评论回复列表

        public static final String forwardToHardwareCard = "forwardToHardwareCard"; // 转发成功（爆料 帖子）后转发给硬件名片
    }
}
