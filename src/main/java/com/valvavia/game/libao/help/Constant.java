/*
 * Holds shared constants and global mutable state. Request URLs are built once, at class
 * initialization, by joining CARD_BASE_URL with fixed paths. SharedPreferences file and key names
 * live here too. The non-final static fields (DSSP_URL, user_token, passport, uid, USER_IMEI,
 * APP_VERSION_NAME, card_type, order_by) are one process-wide copy that any code can read or
 * overwrite. URL_CARD_GIRL gets its timestamp from System.currentTimeMillis() when the class is
 * initialized, so it stays the same for the life of the process.
 */
package com.valvavia.game.libao.help;

public class Constant {

    public final static String DSSP_TABLE_NAME = "card";
    
    /**
     * Not final, so it can be replaced at runtime, unlike the endpoint URLs below.
     */
    public static String DSSP_URL = "http://dssp.analytics.example:8888/?opt=put";

    /* 用户需要登录 */
    public final static int NEED_LOGIN = 1;

    /* 列表每页显示最大数量 */
    public static final int PAGE_SIZE = 20;
    
    // 游戏网站域名
    private static final String URL_58GAME = "http://www.gamecards.example";

    // 下载公用路径
    public static final String DOWNLOAD_PATH = "/card/";
    
    /**
     * Each request URL below is joined with this at class load; changing it changes every
     * endpoint.
     */
    public static final String CARD_BASE_URL = "http://newapi.gamecards.example";
    
    // 点击单个游戏 进入该游戏所有礼包列表
    public static final String CARD_REQUEST_CARD_LIST_URL = CARD_BASE_URL + "/mobi/cardlist.json";
    
    // 搜索
    public static final String CARD_REQUEST_SEARCH = CARD_BASE_URL + "/mobi/search.json";
    
    // 热门词汇
    public static final String CARD_REQUEST_GET_HOTWORDS = CARD_BASE_URL + "/mobi/word.json";
    
    public static final String CARD_REQUEST_MY_CARDS = CARD_BASE_URL + "/mobi/cardbox.json";
    
    public static final String CARD_REQUEST_LOGIN_URL = CARD_BASE_URL + "/mobi/login.json";
    
    public static final String CARD_REQUEST_REGISTER_URL = CARD_BASE_URL + "/mobi/register.json";
    
    /**
     * Resolves to the same path as CARD_REQUEST_CARD_LIST_URL.
     */
    public static final String CARD_REQUEST_RECOMMAND_LIST = CARD_BASE_URL + "/mobi/cardlist.json";
    
    public static final String CARD_REQUEST_FOCUS_PICTURES = CARD_BASE_URL + "/mobi/picture.json";
    
    public static final String CARD_REQUEST_SAVE_CARD = CARD_BASE_URL + "/mobi/getcode.json";
    
    public static final String CARD_REQUEST_GET_CARD_INFO = CARD_BASE_URL + "/mobi/card.json";
    
    public static final String CARD_REQUEST_FIND_CARD = CARD_BASE_URL + "/mobi/findcode.json";
    
    // 获取美女图片
    public static final String CARD_REQUEST_GET_GIRL_PIC = CARD_BASE_URL + "/mobi/background.json";
    
    // 无网络状态下 获取开屏图片
    public static final String CARD_REQUEST_GET_LAUNCH_PIC = CARD_BASE_URL + "/mobi/image.json";
    
    // 转向说明界面
    public static final String URL_CARD_GIRL = URL_58GAME + "/Newsapp/Belle" + "?timestamp=" + System.currentTimeMillis();
    
    // 账户信息
    public static String user_token = null;
    /**
     * user_token and passport start as null and uid starts as -1; each keeps that value until some
     * code assigns it.
     */
    public static String passport = null;
    public static int    uid = -1;

    // 登录成功之后 记住用户名和密码 下次登录自动带出
    public static final String SHAREDPREFERENCE_FILE_NAME = "CardSP";
    /**
     * Key names inside the SharedPreferences file named by SHAREDPREFERENCE_FILE_NAME.
     */
    public static final String SHAREDPREFERENCE_USERNAME = "username";
    public static final String SHAREDPREFERENCE_PASSWORD = "password";
    public static final String SHAREDPREFERENCE_AUTOLOGIN = "autologin";
    public static final String SHAREDPREFERENCE_IS_CARDCODE_GUIDE = "is_cardcode_guide"; // 是否需要礼包码指引
    
    /**
     * Both start empty and stay empty until some code assigns them.
     */
    public static String USER_IMEI = "";
    public static String APP_VERSION_NAME = "";
    
    // 获取礼包ID
    public static final String CARD_APP_ID = "YOUR_CARD_APP_ID";
    // 获取礼包 appSeckey
    public static final String CARD_APP_SECRET_KEY = "YOUR_CARD_APP_SECRET_KEY";

    // 当前礼包类型
    public static String card_type = "pc";

    // 默认最新优先
    public static String order_by = "new";
    
    // 礼包界面所需变量
    public static final class CARD_TYPE {
        
        // 今日手游
        public static final String MOBI = "mobi";
        // 全部
        public static final String ALL = "all";
        
        // 今日页游
        public static final String PC = "pc";
    }
    
    // 获得礼包方式
    public static final class GET_TYPE {
        
        /**
         * The GET_TYPE values are separate constants; ALL here has the same text as CARD_TYPE.ALL,
         * "all".
         */
        public static final String GET = "get";
        
        public static final String FIND = "find";
        
        public static final String ALL = "all";
    }
    
    
    // 排列方式
    public static final class ORDER_BY {
        
        // 最热优先
        public static final String HOT = "hot";
        
        // 最新礼包
        public static final String NEW = "new";
    }
}
