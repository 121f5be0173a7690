/*
 * Builds each server endpoint URL on demand by appending a controller/action path to
 * ApiConfig.apiUrl, or, for the APK, to ApiConfig.baseUrl. Nothing is cached, so every call
 * reflects the current ApiConfig values. A URL obtained before ApiConfig.setBaseUrl keeps the old
 * host, while later calls get the new one. Paths are joined without adding a separator, so the
 * configured URL must end in a slash.
 */
package com.garsavik.hui.api;

public class ApiEndpoints {

    public static String getGroupInformUrl() {
        return ApiConfig.apiUrl + "Group/inform";
    }

    public static String getGroupMyActivityUrl() {
        return ApiConfig.apiUrl + "Group/myActivity";
    }

    /**
     * The action segment is "getAllinform" with a lowercase i; the path is sent exactly as written
     * here.
     */
    public static String getGroupAllInformUrl() {
        return ApiConfig.apiUrl + "Group/getAllinform";
    }

    public static String getNewGroupUrl() {
        return ApiConfig.apiUrl + "Group/newGroup";
    }

    public static String getApplyToJoinUrl() {
        return ApiConfig.apiUrl + "Group/applyToJoin";
    }

    public static String getGroupCheckOutUrl() {
        return ApiConfig.apiUrl + "Group/checkOut";
    }

    public static String getGroupKickOutUrl() {
        return ApiConfig.apiUrl + "Group/kickout";
    }

    public static String getAddAdminUrl() {
        return ApiConfig.apiUrl + "Group/addAdmin";
    }

    public static String getDeleteAdminUrl() {
        return ApiConfig.apiUrl + "Group/deleteAdmin";
    }

    public static String getFetchApplyUrl() {
        return ApiConfig.apiUrl + "Group/fetchApply";
    }

    public static String getGroupCheckInUrl() {
        return ApiConfig.apiUrl + "Group/checkIn";
    }

    /**
     * Controller prefixes (Group, User, Mood, Shop, Order, Goods, More) are mixed throughout the
     * class rather than grouped, so search by path before adding a duplicate.
     */
    public static String getSetClientIdUrl() {
        return ApiConfig.apiUrl + "User/setClientID";
    }

    /**
     * The segment "numOfSVG" keeps its uppercase letters in the request path.
     */
    public static String getNumOfSvgUrl() {
        return ApiConfig.apiUrl + "User/numOfSVG";
    }

    public static String getCompleteProfileUrl() {
        return ApiConfig.apiUrl + "User/completeProfile";
    }

    public static String getProfileUrl() {
        return ApiConfig.apiUrl + "User/getProfile";
    }

    public static String getFetchMemberUrl() {
        return ApiConfig.apiUrl + "Group/fetchMember";
    }

    public static String getFeedbackUrl() {
        return ApiConfig.apiUrl + "More/feedback";
    }

    public static String getComplaintUrl() {
        return ApiConfig.apiUrl + "More/complaint";
    }

    public static String getCurrentAppVersionUrl() {
        return ApiConfig.apiUrl + "More/currentAppVersion";
    }

    public static String getApkDownloadUrl() {
        return ApiConfig.baseUrl + "Public/app.apk";
    }

    /**
     * Mood actions use all-lowercase segments such as fetchmood and newcomment, unlike the
     * camel-case Group actions.
     */
    public static String getFetchMoodUrl() {
        return ApiConfig.apiUrl + "Mood/fetchmood";
    }

    public static String getNewMoodUrl() {
        return ApiConfig.apiUrl + "Mood/newmood";
    }

    public static String getFetchCommentUrl() {
        return ApiConfig.apiUrl + "Mood/fetchcomment";
    }

    public static String getNewCommentUrl() {
        return ApiConfig.apiUrl + "Mood/newcomment";
    }

    public static String getMyMoodUrl() {
        return ApiConfig.apiUrl + "Mood/mymood";
    }

    public static String getThumbDownUrl() {
        return ApiConfig.apiUrl + "Mood/thumbdown";
    }

    /**
     * The login action segment is "loadin"; renaming the method leaves the path unchanged, but
     * editing this string changes the request.
     */
    public static String getLoginUrl() {
        return ApiConfig.apiUrl + "User/loadin";
    }

    public static String getThumbUpUrl() {
        return ApiConfig.apiUrl + "Mood/thumbup";
    }

    public static String getSchoolListUrl() {
        return ApiConfig.apiUrl + "User/schoollist";
    }

    /**
     * Order actions reserve and fetch share the "Order/" prefix and differ only in the final
     * segment.
     */
    public static String getReserveUrl() {
        return ApiConfig.apiUrl + "Order/reserve";
    }

    public static String getCheckNewMoodUrl() {
        return ApiConfig.apiUrl + "Mood/checknew";
    }

    public static String getAdListUrl() {
        return ApiConfig.apiUrl + "More/adlist";
    }

    public static String getSecretKeyUrl() {
        return ApiConfig.apiUrl + "User/getSecretKey";
    }

    public static String getLogoutUrl() {
        return ApiConfig.apiUrl + "User/logout";
    }

    public static String getFetchOrderUrl() {
        return ApiConfig.apiUrl + "Order/fetch";
    }

    public static String getRegisterUrl() {
        return ApiConfig.apiUrl + "User/register";
    }

    public static String getResetSecretUrl() {
        return ApiConfig.apiUrl + "User/resetSecret";
    }

    public static String getVerificationUrl() {
        return ApiConfig.apiUrl + "User/getVerification";
    }

    public static String getGuessULikeUrl() {
        return ApiConfig.apiUrl + "Shop/guessULike";
    }

    public static String getAddLikeUrl() {
        return ApiConfig.apiUrl + "User/addLike";
    }

    public static String getDeleteLikeUrl() {
        return ApiConfig.apiUrl + "User/deleteLike";
    }

    public static String getFetchLikeUrl() {
        return ApiConfig.apiUrl + "User/fetchLike";
    }

    public static String getFetchShopCommentUrl() {
        return ApiConfig.apiUrl + "Shop/fetchShopComment";
    }

    /**
     * fetchOne and fetchAll share the "Shop/" prefix; the Group controller reuses the fetchAll
     * action name as well.
     */
    public static String getFetchShopOneUrl() {
        return ApiConfig.apiUrl + "Shop/fetchOne";
    }

    public static String getFetchAllShopsUrl() {
        return ApiConfig.apiUrl + "Shop/fetchAll";
    }

    /**
     * myVIP and becomeVIP keep the uppercase VIP in the request path.
     */
    public static String getMyVipUrl() {
        return ApiConfig.apiUrl + "Shop/myVIP";
    }

    public static String getFetchGoodsByShopUrl() {
        return ApiConfig.apiUrl + "Goods/fetchByShop";
    }

    public static String getBecomeVipUrl() {
        return ApiConfig.apiUrl + "Shop/becomeVIP";
    }

    public static String getFetchActivityUrl() {
        return ApiConfig.apiUrl + "Group/fetchActivity";
    }

    public static String getFetchOneActivityUrl() {
        return ApiConfig.apiUrl + "Group/fetchOneActivity";
    }

    public static String getEvaluateUrl() {
        return ApiConfig.apiUrl + "Shop/evaluate";
    }

    /**
     * Same "fetchAll" action as getFetchAllShopsUrl, but under the Group controller.
     */
    public static String getFetchAllGroupsUrl() {
        return ApiConfig.apiUrl + "Group/fetchAll";
    }

    /**
     * "MyGroup" begins with an uppercase M, unlike myActivity and myVIP, and is sent with that
     * casing.
     */
    public static String getMyGroupUrl() {
        return ApiConfig.apiUrl + "Group/MyGroup";
    }

    public static String getFetchGroupByIdUrl() {
        return ApiConfig.apiUrl + "Group/fetchById";
    }

    /**
     * The action is "getSearch", so the method name does not mirror the path; the string alone
     * decides the request.
     */
    public static String getSearchShopUrl() {
        return ApiConfig.apiUrl + "Shop/getSearch";
    }

    public static String getSearchActivityUrl() {
        return ApiConfig.apiUrl + "Group/searchActivity";
    }

    /**
     * A new endpoint is added as one more method that concatenates its controller/action path onto
     * ApiConfig.apiUrl.
     */
    public static String getNewActivityUrl() {
        return ApiConfig.apiUrl + "Group/newActivity";
    }

}
