/*
 * Holds the server base address and string constants that name server actions. HOST is fixed once,
 * when the class is initialised, so changing the hardware.server property afterwards has no
 * effect. HOST ends in an action prefix, and each other constant is a bare, case-sensitive action
 * name with no scheme, host or slash. Concatenating HOST with one of them, as in HOST + LOGIN,
 * gives an address ending in appClientAction_clientLogin. The class has no methods and no state
 * beyond these constants.
 */
package com.dalrevex.hardware.tools;

public class Urls {

    // The server is a setting: the system property hardware.server (scheme, host and port).
    public static final String HOST = System.getProperty("hardware.server", "http://203.0.113.10:8080") + "/template/app/appClientAction_";

    public static final String LOGIN = "clientLogin";


    public static final String REGISTER = "clientRegister";

    public static final String PAGEACTIVITY = "getPageActivityList";


    public static final String ADDAGENTDYNAMIC = "addAgentDynamic";


    public static final String ADDASKBUY = "addAskBuy";

    /**
     * Unlike most constants here, this name is lower camel case and equals its value. replyOccur,
     * forwardToHardwareCard and customerRY below follow the same style.
     */
    public static final String appIndex = "appIndex";

    public static final String GETAGENTDYNAMICLIST = "getAgentDynamicList";


    public static final String ADDAGENTPRODUCT = "addAgentProduct";

    public static final String EXHIBITIONLIST = "getExhibitionList";

    public static final String EXHIBITIONAGENTLIST = "getExhibitionAgentList";

    public static final String EXHIBITIONBRANDLIST = "getExhibitionBrandList";

    public static final String EXHIBITIONHALLList = "getExhibitionHallList";

    /**
     * Despite the List suffix in its name, this constant holds an add action, addExhibitionEnroll.
     */
    public static final String EXHIBITIONENROLLList = "addExhibitionEnroll";

    public static final String EXHIBITIOFEEBACK = "addExhibitionFeedback";



    public static final String ADDNEWPRODUCTRESE = "addNewProductRese";

    public static final String CLIENTUPDATE = "clientUpdate";


    public static final String FREEQIANG = "getFreeSpreeMsg";


    public static final String GETCHAMBERMSG = "getMerchantsMsg";



    public static final String CLIENTFORGETPASS = "clientForgetPass";

    public static final String SEARCHAGENT = "searchAgent";
    public static final String GETFREEPRODUCTMSG = "getFreeProductMsg";
    public static final String SECKILLFREESPREE = "secKillFreeSpree";
    public static final String SECKILLNEWPRODUCT = "secKillNewProduct";
    public static final String GETBRANDPRODUCTMSG = "getBrandProductMsg";
    public static final String GETNEWPROJECTMSG = "getNewProjectMsg";

    public static final String ADDPOSITION = "addPosition";

    public static final String GETMYPOSITION = "getMyPosition";

    public static final String DELEMYPOSITION = "deleMyPosition";

    public static final String ADDMAINLIST = "addMainList";
    public static final String GETMAINLISTMSG = "getMainListMsg";
    public static final String DELEMAINLIST = "deleMainList";
    public static final String UPDATEOCCRUFORWARDNUM = "updateOccruForwardNum";

    /**
     * The name and value differ: VALIDATE holds sendSms, so searching for the value will not turn
     * up this name.
     */
    public static final String VALIDATE = "sendSms";

    public static final String SENDEMAIL = "sendEmail";

    public static final String GETAGENTMSG = "getAgentMsg";


    public static final String SEARCHBRANDBYNAME = "searchBrandByName";

    public static final String ADDAGENT = "addAgent";

    public static final String MYHARDWARECARD = "myHardwareCard";

    public static final String CREATEHARDWARECARD = "createHardwareCard";

    public static final String DELEMYHARDWARECARD = "deleMyHardwareCard";

    public static final String REPLYHARDWARECARD = "replyHardwareCard";


    public static final String GETMERCHANTSPRODUCTMSG="getMerchantsProductMsg";




    /**
     * The value is getTopicMsg, spelled differently from the constant name, so look it up by
     * value.
     */
    public static final String GETTOPOCMSG = "getTopicMsg";

    public static final String GETFORUMMSG = "getForumMsg";


    public static final String GETPRODUCTMSG = "getProductMsg";


    /**
     * GETCHAMBEMSG holds getChamberMsg, while GETCHAMBERMSG above holds getMerchantsMsg. Choose
     * between these similar names by their values.
     */
    public static final String GETCHAMBEMSG = "getChamberMsg";



    public static final String  GETMYSHOPMSG = "getMyShopMsg";



    public static final String GETBRANDMSG = "getBrandMsg";

    public static final String GETBRANDTYPEMSG = "getBrandTypeMsg";




    public static final String GETPOSITIONMSG = "getPositionMsg";



    /**
     * HAPPING and HAPPING_OLD hold different actions, getOccurGroupList and getOccurMsg, so
     * swapping one for the other changes the action string.
     */
    public static final String HAPPING = "getOccurGroupList";

    public static final String HAPPING_OLD = "getOccurMsg";

    public static final String OCCURINFO = "getOccurInfo";

    public static final String REPLYOCCURMSG = "replyOccurMsg";

    public static final String replyOccur = "replyOccur";

    public static final String forwardToHardwareCard = "forwardToHardwareCard";

    public static final String customerRY = "customerRY";


    public static final String ADDCHAMBERREPLY = "addChamberReply";

    public static final String GETCHAMBERREPLYMSG = "getChamberReplyMsg";

    public static final String ADDCHAMBERPRAISE = "addChamberPraise";

    public static final String GETCHAMBERDYNAMICMSG = "getChamberDynamicMsg";


    public static final String GETGANGSTERMSG = "getGangsterMsg";


    /**
     * The value ends in HardwareCard, which the name lacks; it matches the values of
     * MYCOLLECTIONHARDWARECARD and REMOVECOLLECTIONHARDWARECARD.
     */
    public static final String ADDCOLLECTION = "addCollectionHardwareCard";

    public static final String MYCOLLECTIONHARDWARECARD = "myCollectionHardwareCard";

    public static final String REMOVECOLLECTIONHARDWARECARD = "removeCollectionHardwareCard";


    public static final String REPLYTOPIC = "replyTopic";

    public static final String REPLYTOPICMSG = "replyTopicMsg";

    public static final String GETCITYMSG = "getCityMsg";

    /**
     * The value is getHardwareCityMsg, spelled differently from the constant name.
     */
    public static final String GEHARDWARECITYMSG = "getHardwareCityMsg";

    public static final String GETCHAMBERVIPMSG = "getChamberVipMsg";

    public static final String ADDAGENTMESSAGEREPLY = "addAgentMessageReply";

    public static final String DELETEAGENTMESSAGE = "deleteAgentMessage";

    public static final String GETAGENTPRODUCTLIST = "getAgentProductList";

    public static final String ADDASKBUYMESSAGEREPLY = "addAskBuyMessageReply";

    public static final String GETAGENTMESSAGEMSG = "getAgentMessageMsg";

    public static final String GETASKBUYMSG = "getAskBuyMsg";

    public static final String GETHARDWARECARDMSG = "getHardwareCardMsg";



    public static final String GETASKBUYMESSAGEMSG = "getAskBuyMessageMsg";

    public static final String GETJOBCITYMSG = "getJobCityMsg";

    /**
     * Holds the same value as GETJOBCITYMSG, so the two constants name one action and cannot be
     * told apart by value.
     */
    public static final String WORKPOINT = "getJobCityMsg";

    public static final String GETJOBTYPEMSG = "getJobTypeMsg";

    public static final String SAVEORUPDATEBASICDATA = "saveOrUpdateBasicData";

    public static final String GETBASICDATABYRESUMEID = "getBasicDataByResumeId";

    /**
     * The value is matched exactly, so its spelling, including the t in saveOrUpdatet, must stay
     * as written; SAVEORUPDATETEDUACATIONEXPE below has the same form.
     */
    public static final String SAVEORUPDATETWORKEXPE = "saveOrUpdatetWorkExpe";

    public static final String SAVEORUPDATEEXPECTWORK = "saveOrUpdateExpectWork";

    public static final String SAVEORUPDATETEDUACATIONEXPE = "saveOrUpdatetEducationExpe";
    public static final String GETHARDNUMANDCOMNUM = "getHardNumAndComNum";

    public static final String GETHARCOMMMSG = "getHarCommMsg";

    public static final String GETMYHARCOMMMSG = "getMyHarCommMsg";

    public static final String CREATETOPIC = "createTopic";

    public static final String GETRESUMEMSG = "getResumeMsg";


    public static final String RELEASERESUME = "releaseResume";



    public static final String GETEDUTYPEMSG = "getEduTypeMsg";

    /**
     * The get values here and below use the plain subjects EducationExpe and WorkExpe, without the
     * t that the saveOrUpdate values above carry.
     */
    public static final String GETEDUCATIONEXPEMSG = "getEducationExpeMsg";

    public static final String GETWORKEXPEMSG = "getWorkExpeMsg";
}
