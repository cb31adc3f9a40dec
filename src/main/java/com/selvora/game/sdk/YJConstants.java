package com.selvora.game.sdk;

/**
 * Shared keys and limits: METADATA_* are manifest meta-data names, INI_* are config file names,
 * and the numeric codes are compared against values read from those sources.
 */
public interface YJConstants {

    /**
     * Description: 游戏类型，默认
     */
    int GAME_TYPE_DEFAULT = 0;

    /**
     * Channel ID used when none is configured; differs from CHANNEL_ID_RELEASE (1).
     */
    int CHANNEL_ID_DEFAULT = 67;

    /**
     * Description: 游戏类型，H5类型
     */
    int GAME_TYPE_H5 = 1;

    /**
     * Description: 登录类型，默认
     */
    int LOGIN_TYPE_DEFAULT = 1;

    /**
     * Description: 登录类型，第三方的
     */
    int LOGIN_TYPE_THIRD = 0;

    /**
     * Description: 登录类型，H5的
     */
    int LOGIN_TYPE_H5 = 2;

    /**
     * Description: 头部是否显示LOGO
     */
    String METADATA_NAME_LOGO_SHOW = "YJSDK_LOGO_SHOW";

    /**
     * Description: 渠道ID name
     */
    String METADATA_NAME_CHANNELID = "YJSDK_CHANNELID";

    /**
     * Description: 游戏类型 name
     */
    String METADATA_NAME_GAME_TYPE = "YJSDK_GAME_TYPE";

    /**
     * Description: 渠道编码，对应渠道号
     */
    String METADATA_NAME_CHANNEL_KEY = "YJSDK_CHANNEL_KEY";

    /**
     * Description: 游戏ID name
     */
    String METADATA_NAME_GAME_ID = "YJSDK_GAME_ID";

    /**
     * Description: 游戏APP_KEY name
     */
    String METADATA_NAME_APP_KEY = "YJSDK_APP_KEY";

    /**
     * Description: 版本号
     */
    String METADATA_NAME_SDK_VERSION_CODE = "YJSDK_VERSION_CODE";

    /**
     * Description: 游戏版本号
     */
    String METADATA_NAME_GAME_VERSION = "YJSDK_GAME_VERSION";

    /**
     * 游戏的key标志
     */
    String GAME_FLAG = "yj_flag";

    /**
     * 代理配置文件名称
     */
    String INI_FILE_NAME_GAME_CORPS = "yjGameCorps.ini";

    /**
     * 代理CID配置文件名称
     */
    String INI_FILE_NAME_GAME_CID = "yjGameCid.ini";

    /**
     * 游戏配置文件名称(游戏ID、游戏类型等信息)
     */
    String INI_FILE_NAME_GAME_CONFIG = "yjGameConfig.ini";

    /**
     * SDK配置文件名称
     */
    public static final String INI_FILE_NAME_SDK_CONFIG = "grConfig.ini";
    /**
     * Description: app代理名称
     */
    String METADATA_NAME_APP_PROXY_NAME = "YJSDK_APPLICATION_PROXY_NAME";

    /**
     * Description: 官方渠道
     */
    int CHANNEL_ID_RELEASE = 1;

    /**
     * Description: Application名称
     */
    String METADATA_NAME_APPLICATION_NAME = "YJSDK_APPLICATION";

    /**
     * Description: 闪屏页结束后启动的游戏Activity，打包时替换
     */
    String SPLASH_REPLACE_ACTIVITY_TAG = "{YJSDK_Game_Activity}";

    /**
     * Description: 登录密码最小长度
     */
    int MIN_PASSWORD_LENGTH = 6;

    /**
     * Description: 登录密码最大长度
     */
    int MAX_PASSWORD_LENGTH = 8;

    /**
     * Description: 游戏登录账号最小6 位
     */
    int MIN_ACCOUNT_LENGTH = 6;

    /**
     * Description: 登录账号最大长度
     */
    int MAX_ACCOUNT_LENGTH = 20;

    /**
     * 闪屏页面 xml 配置布局的名称
     */
    String RES_LAYOUT_NAME_SPLASH = "yj_splash";

    /**
     * 闪屏页面设置为 xml 配置布局内的图片 id
     */
    String RES_IMAGE_ID_NAME_SPLASH = "yj_splash_img";

    /**
     * 闪屏页面设置为 xml 配置布局的 id
     */
    String RES_VIEW_ID_NAME_SPLASH = "yj_splash_layout";

    /**
     * Description: 字符串YES
     */
    String YES = "yes";

    /**
     * Description: 字符串NO
     */
    String NO = "no";

    /**
     * The literal text "NULL", distinct from a Java null reference.
     */
    String NULL = "NULL";

    String ACTIVATE_XML = "activate_xml";
}
