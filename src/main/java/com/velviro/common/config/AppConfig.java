package com.velviro.common.config;

/**
 * 应用信息, set by SplashActivity.
 */
public class AppConfig {
    public static int APP_VERSION_CODE;
    public static String APP_VERSION_NAME;
}
