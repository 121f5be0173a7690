/*
 * Holds shared static settings: category and school labels, the server base and API URLs, and
 * app-version state.
 */
package com.garsavik.hui.api;

public class ApiConfig {

    public static final String[] categories = {"美食", "生活服务", "休闲娱乐", "餐馆预订"};

    public static final String[] schools = {"西安电子科技大学", "其他学校，敬请期待"};

    static String baseUrl = "http://server.example/";

    static String apiUrl = baseUrl + "index.php/";

    public static int localVersionCode = 0;
    public static int latestVersionCode = 0;

    public static String downloadDir = "app/download/";
    public static String latestVersionFeatures = "";

    public static boolean hasNewVersion = false;

    public static void setBaseUrl(String url) {
        baseUrl = url;
        apiUrl = url + "index.php/";
    }

}
