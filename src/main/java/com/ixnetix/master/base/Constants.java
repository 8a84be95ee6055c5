package com.ixnetix.master.base;

import java.net.URI;

/**
 * 服务器地址等全局常量.
 * Every address comes from one setting, the Java system property {@code ixnetix.baseAddress}
 * (default http://127.0.0.1:8090/, the backend stand-in on this machine): the boot call posts to
 * BaseAddress, and the reply's domain gives ServerAddress (domain + "/api/") and uploadImagePath.
 */
public class Constants {

    /** 设置项: the address of the server that tells the app its domain */
    public static final String BASE_ADDRESS_PROPERTY = "ixnetix.baseAddress";
    public static final String DEFAULT_BASE_ADDRESS = "http://127.0.0.1:8090/";

    /** 获取服务器域名的地址 (full URL, posted to by WelcomeActivity) */
    public static String BaseAddress = System.getProperty(BASE_ADDRESS_PROPERTY, DEFAULT_BASE_ADDRESS);

    /** 接口地址前缀 (domain + "/api/"); empty until the boot call, or the saved domain, sets it */
    public static String ServerAddress = "";

    /** 图片上传地址; set again with ServerAddress at boot */
    public static String uploadImagePath = uploadPathOf(BaseAddress);

    /** 作品分享链接: String.format(shareUrl, brand_store_id, work id) */
    public static String shareUrl = shareUrlOf(BaseAddress);

    /** 抓包代理: when on, the HTTP clients go through surveryIpAddress:8888 */
    public static boolean isOpenSurvery = false;
    public static String surveryIpAddress = hostOf(BaseAddress);

    /**
     * 设置运行环境.
     *
     * @param online true 正式环境 (no capture proxy), false 测试环境 (through the capture proxy on the
     *               setting's host)
     */
    public static void setEnviroment(boolean online) {
        String setting = System.getProperty(BASE_ADDRESS_PROPERTY);
        if (setting != null && setting.length() > 0) {
            BaseAddress = setting;
        }
        ServerAddress = "";
        uploadImagePath = uploadPathOf(BaseAddress);
        shareUrl = shareUrlOf(BaseAddress);
        surveryIpAddress = hostOf(BaseAddress);
        isOpenSurvery = !online;
    }

    /** scheme://host:port/ of the setting */
    private static String root(String base) {
        try {
            URI uri = URI.create(base);
            if (uri.getScheme() != null && uri.getRawAuthority() != null) {
                return uri.getScheme() + "://" + uri.getRawAuthority() + "/";
            }
        } catch (IllegalArgumentException ignored) {
        }
        return base.endsWith("/") ? base : base + "/";
    }

    private static String uploadPathOf(String base) {
        return root(base) + "api/v1/employee/public/upload";
    }

    private static String shareUrlOf(String base) {
        return root(base) + "share/work?brand_store_id=%s&id=%s";
    }

    private static String hostOf(String base) {
        try {
            String host = URI.create(base).getHost();
            return host == null ? "localhost" : host;
        } catch (IllegalArgumentException e) {
            return "localhost";
        }
    }
}
