package com.dramerex.lib_coremodel.bean;

/**
 * 映射关系
 */
public interface StatisticalMapping {

   /**
    *  module =b2 ; (变量)
    *  originMedium = c1;
    *  originId = path_id;
    *  originTitle = article_title;
    *  itemId = article_id;
    *  itemTitle = article_title;
    *  itemType = t2;
    */

    //文章
    String MODULE_ARTICLE = "b2";

    //常见问题
    String MODULE_FAQ = "b4";

    /**
     * Shares the value "b4" with MODULE_FAQ, so a report tagged with either cannot be told apart
     * by module code alone.
     */
    String MODULE_SERVICES = "b4";

    //平台首页
    String MODULE_INDEX = "b5";

    //视频
    String MODULE_VIDEO = "b7";

    //悉查
    String MODULE_OBSERVER = "b8";

    //预测
    String MODULE_YUKE = "b9";

    //直播
    String MODULE_LIVE = "b10";

    //干货果园
    String MODULE_ORCHARD = "b11";

    //干货表单
    String MODULE_SHEET = "b12";

    //圈子
    String MODULE_CIRCLE = "b13";

    //专题
    String MODULE_SUBJECT = "b14";

    //搜索
    String MODULE_SEARCH = "b16";

    /**
     * Module codes are not contiguous; compare by value, never by position or numeric suffix.
     */
    String MODULE_CHAT = "b18";

    //直播主题
    String MODULE_THEME = "b31";

    //问答
    String MODULE_QUESTION = "b36";

    /*平台所有频道页*/
    String MODULE_CHANNEL = "b35";

    /**
     * 专题列表页
     */
    String MODULE_TOPPIC_LIST="b33";

    /**
     * 海文库列表页
     */
    String MODULE_WINDLIST = "b25";

    /**
     * 活动
     */
    String MODULE_ACTIVITY = "b17";

    /**
     * 首页运营类型
     */
    String MODULE_OPERATIONAL = "b21";

    /**
     * 关注的商机，发现列表页首页
     */
    String MODULE_DISCOVERY_LIST="b38";

    /**
     * 发现-海文库
     */
    String MODULE_THESEA_LIST="b37";

    /**
     * Module codes here are plain strings, so equality checks must use equals rather than ==,
     * since values built at runtime are not interned.
     */
    String MODULE_THESEA_GUIDE="b42";

    String MODULE_TOPIC = "b44";

    /**
     * 老板服务
     */
    String MODULE_BOSS_MEMBER = "b30";

    //================业务类型id===============

    String ITEMTYPE_QUESTION = "t36"; //问答

    /**
     * Same value as ITEMTYPE_T10; the named and numbered constants are interchangeable wherever an
     * item type is compared.
     */
    String ITEMTYPE_ORCHARD = "t10"; //干货 果园

    String ITEMTYPE_CHANNEL = "t35";  //文章 频道 类型

    String ITEMTYPE_DOCUMENT = "t11";  //文档 类型

    /**
     * Carries the same trailing note as ITEMTYPE_DOCUMENT but a different code, t27 against t11;
     * go by the value, not the note.
     */
    String ITEMTYPE_WIND_LIST = "t27";  //文档 类型

    String ITEMTYPE_SHEET ="t12"; //表单

    String ITEMTYPE_VIDEO = "t6"; //视频

    String ITEMTYPE_LIVETHEME = "t22"; //直播签到专题

    String ITEMTYPE_T39 = "t39"; //线下活动类型

    String ITEMTYPE_CIRCLE = "t13"; //圈子

    String ITEMTYPE_CARD = "t42"; //面对面名片

    String ITEMTYPE_TOPIC="t43";//面对面议题

    String ITEMTYPE_CHAT="t18";//面对面聊天

    String ITEMTYPE_OBSERVER = "t7"; //悉查

    String ITEMTYPE_ADVISER = "t17"; //商机
    /**
     * Shares "t2" with ITEMTYPE_T2, the item type named in the mapping notes at the top of this
     * interface.
     */
    String ITEMTYPE_SERVICE_PRODUCT_DETAILS = "t2"; //服务商商品详情

    String ITEMTYPE_32 = "t32";//直播

    String ITEMTYPE_SUBJECT ="t15"; //专题

    /**
     * There is no ITEMTYPE_T34 in the numbered run below, so this is the only constant holding
     * "t34".
     */
    String ITEMTYPE_T34 ="t34"; //新版专题
    //=================源区频道栏目===========

    String ORIGINMEDIUM_HOME_LIST = "c1"; //首页列表

    /**
     * Channel codes mix two shapes, "cN" and "s1_N"; a parser that expects one shape will
     * mishandle the other.
     */
    String ORIGINMEDIUM_HOME_BANNER = "s1_6"; //首页banner

    String ORIGINMEDIUM_HOME_MENU = "s1_7"; //首页菜单


    /**
     * 1平台频道主首页
     2详情页
     3平台首页
     4悉查列表页
     5 活动订阅主首页
     6 服务商商品详情页
     7 服务商商品订单购买页
     8 主题直播列表页
     9个人直播列表页
     10服务商商品搜索页
     11直播预告页
     12直播签到页
     13直播互动页
     14直播播放页
     15服务商网店品类主题筛选页
     16 服务云首页
     17针对服务页 点击列表页进入详情页时添加的页面类型标签 p21
     */
    String PAGETYPE_INDEX = "p1";

    String PAGETYPE_DETAILS = "p2";

    String PAGETYPE_PLATFORM_INDEX = "p3";

    String PAGETYPE_LIVE_ALLLIVE = "p4";

    String PAGETYPE_ACTIVITY_SUBSCRIBEINDEX ="p5" ;

    String PAGETYPE_SERVICE_PRODUCT_DETAILS ="p6" ;

    String PAGETYPE_SERVICE_PRODUCTORDER_DETAILS ="p7" ;

    String PAGETYPE_LIVE_THEME ="p8" ;

    String PAGETYPE_LIVE_MINELIVE ="p9" ;

    String PAGETYPE_SERVICE_INDEX = "p10";

    String PAGETYPE_LIVE_PRE = "p11";

    String PAGETYPE_LIVE_PRE_SUCCESS = "p12";

    String PAGETYPE_LIVE_HOT = "p13";

    String PAGETYPE_LIVE_PLAYING = "p14";

    /**
     * Each of these repeats a PAGETYPE_ value above, such as PAGETYPE_1 equal to PAGETYPE_INDEX,
     * so either name yields the same report.
     */
    String PAGETYPE_1 = "p1";

    String PAGETYPE_2 = "p2";

    /**
     * p21 and p23 have no descriptive twin above; p21 is the tag the page list notes for entering
     * a detail page from a service list.
     */
    String PAGETYPE_21 = "p21";

    String PAGETYPE_4 = "p4";

    String PAGETYPE_3 = "p3";

    String PAGETYPE_5 = "p5";

    String PAGETYPE_6 = "p6";

    String PAGETYPE_8 = "p8";

    String PAGETYPE_9 = "p9";

    String PAGETYPE_10 = "p10";

    String PAGETYPE_11 = "p11";

    String PAGETYPE_23 = "p23";

    String PAGETYPE_12 = "p12";

    String PAGETYPE_13 = "p13";

    String PAGETYPE_14 = "p14";

    String PAGETYPE_15 = "p15";

    String PAGETYPE_16 = "p16";

    String PAGETYPE_7 = "p7";

    //==============
    String ORIGINMEDIUM_PLATFORMINDEX_MENU = "s1_7"; //推荐页面菜单
    /**
     * "c1" is reused by several screens (home list, platform tab, service left menu, store,
     * order); the module code decides which one a report belongs to.
     */
    String ORIGINMEDIUM_PLATFORMINDEX_TAB_INDEX = "c1"; //推荐头部tab
    String ORIGINMEDIUM_PLATFORMINDEX_TAB_NEW = "c2"; //头部tab
    String ORIGINMEDIUM_PLATFORMINDEX_MENU_CALL = "c3"; //动态菜单
    String ORIGINMEDIUM_PLATFORMINDEX_SEARCH = "s1_2"; //搜索

    String ORIGINMEDIUM_SERVICE_LEFTMENU = "c1"; //推荐页面菜单
    /**
     * Sub-channel codes use an underscore suffix, so "c2_1" and "c2_2" are separate from the plain
     * "c2" values.
     */
    String ORIGINMEDIUM_SERVICE_RIGHT_CALLMENU = "c2_2";
    String ORIGINMEDIUM_SERVICE_CALLMENU = "c2_1";

    String ORIGINMEDIUM_SERVICEDETAILS_STORE = "c1";  //网店
    String ORIGINMEDIUM_SERVICEDETAILS_ZIXUN = "c2";  //资讯
    String ORIGINMEDIUM_SERVICEDETAILS_SHOPPING = "c3";  //快捷购买栏目

    String ORIGINMEDIUM_ORDERDETAILS_CALL = "c1";  //快捷购买栏目

    //================个人中心===============
    String MODULE_MINE = "b24";

    /**
     * The numbered ITEMTYPE_T run skips t34 and t39, which exist only as ITEMTYPE_T34 and
     * ITEMTYPE_T39 above.
     */
    String ITEMTYPE_T12 = "t12";  //T12
    String ITEMTYPE_T1 = "t1";  //T1
    String ITEMTYPE_T2 = "t2";  //T2
    String ITEMTYPE_T3 = "t3";  //T3
    String ITEMTYPE_T4 = "t4";  //T4
    String ITEMTYPE_T5 = "t5";  //T5
    String ITEMTYPE_T6 = "t6";  //T6
    String ITEMTYPE_T7 = "t7";  //T7
    String ITEMTYPE_T8 = "t8";  //T8
    String ITEMTYPE_T9 = "t9";  //T9
    String ITEMTYPE_T10 = "t10";  //T10
    String ITEMTYPE_T11 = "t11";  //T11
    String ITEMTYPE_T13 = "t13";  //T13
    String ITEMTYPE_T14 = "t14";  //T14
    String ITEMTYPE_T15 = "t15";  //T15
    String ITEMTYPE_T16 = "t16";  //T16
    String ITEMTYPE_T17 = "t17";  //T17
    String ITEMTYPE_T18 = "t18";  //T18
    String ITEMTYPE_T19 = "t19";  //T19
    String ITEMTYPE_T20 = "t20";  //T20
    String ITEMTYPE_T21 = "t21";  //T21
    String ITEMTYPE_T22 = "t22";  //T22
    String ITEMTYPE_T23 = "t23";  //T23
    String ITEMTYPE_T24 = "t24";  //T24
    String ITEMTYPE_T25 = "t25";  //T25
    String ITEMTYPE_T26 = "t26";  //T26
    String ITEMTYPE_T27 = "t27";  //T27
    String ITEMTYPE_T28 = "t28";  //T28
    String ITEMTYPE_T29 = "t29";  //T29
    String ITEMTYPE_T30 = "t30";  //T30
    String ITEMTYPE_T31 = "t31";  //T31
    String ITEMTYPE_T32 = "t32";  //T32
    String ITEMTYPE_T33 = "t33";  //T33
    String ITEMTYPE_T35 = "t35";  //T35
    String ITEMTYPE_T36 = "t36";  //T36
    String ITEMTYPE_T37 = "t37";  //T37
    String ITEMTYPE_T38 = "t38";  //T38
    String ITEMTYPE_T40 = "t40";  //T40
    String ITEMTYPE_T41 = "t41";  //T41
    String ITEMTYPE_T42 = "t42";  //T42
    String ITEMTYPE_T43 = "t43";  //T43
    String ITEMTYPE_T44 = "t44";  //T44
    String ITEMTYPE_T45 = "t45";  //T45
    String ITEMTYPE_T46 = "t46";  //T46
    String ITEMTYPE_T47 = "t47";  //T47
    String ITEMTYPE_T48 = "t48";  //T48
    String ITEMTYPE_T49 = "t49";  //T49
    String ITEMTYPE_T50 = "t50";  //T50
    /**
     * The numbered MODULE_B run skips b51; values repeat the named MODULE_ constants, such as
     * MODULE_B2 equal to MODULE_ARTICLE.
     */
    String MODULE_B1 = "b1";  //B1
    String MODULE_B2 = "b2";  //B2
    String MODULE_B3= "b3";  //B3
    String MODULE_B4 = "b4";  //B4
    String MODULE_B5 = "b5";  //B5
    String MODULE_B6= "b6";  //B6
    String MODULE_B7 = "b7";  //B7
    String MODULE_B8 = "b8";  //B8
    String MODULE_B9 = "b9";  //B9
    String MODULE_B10 = "b10";  //B10
    String MODULE_B11 = "b11";  //B11
    String MODULE_B12 = "b12";  //B12
    String MODULE_B13 = "b13";  //B13
    String MODULE_B14 = "b14";  //B14
    String MODULE_B15 = "b15";  //B15
    String MODULE_B16 = "b16";  //B16
    String MODULE_B17 = "b17";  //B17
    String MODULE_B18 = "b18";  //B18
    String MODULE_B19 = "b19";  //B19
    String MODULE_B20 = "b20";  //B20
    String MODULE_B21 = "b21";  //B21
    String MODULE_B22 = "b22";  //B22
    String MODULE_B23 = "b23";  //B23
    String MODULE_B24 = "b24";  //B24
    String MODULE_B25 = "b25";  //B25
    String MODULE_B26 = "b26";  //B26
    String MODULE_B27 = "b27";  //B27
    String MODULE_B28 = "b28";  //B28
    String MODULE_B29 = "b29";  //B29
    String MODULE_B30 = "b30";  //B30
    String MODULE_B31 = "b31";  //B31
    String MODULE_B32 = "b32";  //B32
    String MODULE_B33 = "b33";  //B33
    String MODULE_B34 = "b34";  //B34
    String MODULE_B35 = "b35";  //B35
    String MODULE_B36 = "b36";  //B36
    String MODULE_B37 = "b37";  //B37
    String MODULE_B38 = "b38";  //B38
    String MODULE_B39 = "b39";  //B39
    String MODULE_B40 = "b40";  //B40
    String MODULE_B41 = "b41";  //B41
    String MODULE_B42 = "b42";  //B42
    String MODULE_B43 = "b43";  //B43
    String MODULE_B44 = "b44";  //B44
    String MODULE_B45 = "b45";  //B45
    String MODULE_B46 = "b46";  //B46
    String MODULE_B47 = "b47";  //B47
    String MODULE_B48 = "b48";  //B48
    String MODULE_B49 = "b49";  //B49
    String MODULE_B50 = "b50";  //B50
    String MODULE_B52 = "b52";  //B52

    /**
     * Separator placed between code segments when report strings are built.
     */
    String LINK_CODE = ".";  //点

    /**
     * Default origin term value.
     */
    String ORIGINTERMS_INDEX = "m";  //m

}
