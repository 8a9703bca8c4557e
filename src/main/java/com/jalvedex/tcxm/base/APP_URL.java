/*
 * Holds the app's server addresses as constants: BASE_URL, three complete protocol page URLs built
 * from it, and many endpoint paths that carry no scheme or host. Code that sends a request with
 * one of the paths has to join it to a base address itself. The paths only name endpoints, so
 * parameters and methods are decided wherever they are used.
 */
package com.jalvedex.tcxm.base;

/**
 * Fields of an interface are implicitly public static final, so every entry here is a compile-time
 * constant that callers can reach as APP_URL.NAME without implementing the interface.
 */
public interface APP_URL {
    /**
     * Only the three protocol URLs below are built from this value, so they can be opened
     * directly; the other entries hold no host at all.
     */
    String BASE_URL = "https://api.app.example";
    //协议
    String USER_POLICY = BASE_URL+"/protocol/privacy_policy.php";
    /**
     * The concatenation with BASE_URL happens at compile time, so the stored value is the full
     * address and no later change to it is possible.
     */
    String USE_SDK = BASE_URL+"/protocol/sdk_explain.php";
    String USER_INTRODUCTION = BASE_URL+"/protocol/user_agreement.php";
    //注册
    String REGISTER_USER = "/user/user_register.php";
    // 登录
    String LOGIN = "/phone_check/mob_code_check.php";
    //第三方登录
    String BY_THIRD = "/user/get_user_by_third.php";
    /**
     * Filed under the same third-party login heading as BY_THIRD, but it is a separate endpoint
     * path and the two are not interchangeable.
     */
    String PARTY = "/user/get_user_by_third_party.php";
    //获取个人用户信息
    String GET_USERINFO = "/user/get_user_info_byself.php";
    //编辑资料
    String SET_USERINFO = "/user/set_user_info.php";
    //账号注销
    String ACCOUNT_UNITE = "/user/user_cancellation.php";
    //意见反馈
    String USER_RETURN = "/userconfig/user_return.php";
    //用户列表
    String GET_USER_LIST = "/new_packet/get_user_list.php";
    //获取动态列表
    String GET_TRENDS_BYUSER = "/new_packet/get_dynamic_list.php";
    //获取关注列表
    String GUANZHULIST ="/new_packet/get_follow_user.php";
    //动态点赞收藏以及评论点赞收藏
    String DIANZAN = "/new_packet/dynamic_parse.php";
    //动态收藏评论点赞状态判断
    String GET_ACCESS_LIST = "/friend/get_access_list.php";
    //(动态/评论)发表问答 随心问答
    String DYNAMIC_ASK = "/new_packet/constellation_dynamic_ask.php";
    // 动态评论
    String DYNAMIC_REPLY = "/new_packet/dynamic_reply.php";
    // 点赞收藏列表
    String COLLECT_LIST = "/new_packet/constellation_collect_list.php";
    //推荐用户动态
    String DYNAMIC_USER_RED = "/new_packet/dynamic_user_recommend.php";
    //轮播图列表
    String BANNER_LIST = "/new_packet/banner_list.php";
    //动态文章用户发布和评论
    String ADD_TREND = "/trends/add_trend.php";
    //动态询问
    String SUMBIT_QUESTION = "/new_packet/constellation_question.php";
    //动态收藏
    String DYNAMIC_COLLECT = "/new_packet/dynamic_collect.php";
    //获取文章列表
    String GET_ARTICLE_LIST = "/new_packet/constellation_article_list.php";
    //获取问答列表信息
    String QUESTION_INFO = "/new_packet/question_info.php";
    //获取个人文件列表
    String GET_USER_FILE_LIST = "/new_packet/constellation_user_file_list.php";
    //获取回复管理列表
    String GET_USER_REPLY_LIST = "/new_packet/get_user_reply_list.php";
    //批量取消
    String BATCH_CANCEL_CON = "/new_packet/batch_cancel_con.php";
    //获取指定用户的信息
    String GET_USER_INFO = "/new_packet/get_user_info.php";
    //获取用户动态的信息
    String GET_DYNAMIC_INFO = "/new_packet/get_dynamic_info.php";
    //发布动态
    String ADD_DYNAMIC = "/new_packet/add_dynamic.php";
    //关注用户
    String FOLLOW_USER = "/new_packet/follow_user.php";
    //获取运势
    String GET_GORTUNE = "/new_packet/constellation_get_fortune.php";
    //用户提交回答
    String ANSWER = "/new_packet/constellation_answer.php";
    //投诉用户
    String REPORT_USER = "/friend/accusation_user.php";
    /**
     * CHOOSE and the entry after it have no heading comment; like their neighbours, they hold only
     * a path that needs a base address before it can be requested.
     */
    String CHOOSE = "/new_packet/constellation_choose.php";
    String GUANZHULA = "/new_packet/constellation_frined.php";
    //随机推荐 (moqing 接口)
    String RAND_USER = "/new_packet/moqing/rand_user.php";
    //关注人数(moqing)
    String FOLLOW_COUNT = "/new_packet/moqing/follow_count.php";
    //查看用户列表
    String WATCH_USER_LIST = "/new_packet/watch_user_list.php";
    //文章评论
    String ARTICLE_REPLY = "/new_packet/constellation_article_reply.php";
    //文章点赞操作
    String ARTICLE_LIKE = "/new_packet/constellation_like.php";
    //文章点赞操作
    String ARTICLE_LIKE_ = "/new_packet/constellation_like.php";
    //上传文件
    String UP_FILE = "/new_packet/up_file.php";
    //获取文章详情
    String GET_ARTICLE_INFO = "/new_packet/constellation_article_info.php";
    //星座文件的创建
    String SUMBIT_USER_FILE = "/new_packet/constellation_user_file.php";
    //创建文章
    String ADD_ARTICLE = "/new_packet/constellation_article_add.php";
    //星座的收藏和取消收藏
    String ARTICLE_CONSTELLATION = "/new_packet/constellation_collect.php";
    //上传单个文件
    String UP_SingFILE = "/new_packet/upload_file.php";
    //上传文件
    String UPLOAD_FILE = "new_packet/upload_file.php";

}
