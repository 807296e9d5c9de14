/*
 * Static helpers that prepare requests for the endpoints in RequestCodes, either as loopj
 * RequestParams bodies or as complete GET URL strings with the query already concatenated. The
 * class holds no state of its own. The only shared inputs are the current user token, read from
 * the UserInfoCache singleton on each call, and the district in LocationManager. URL builders
 * insert values raw unless they pass through encodeQueryValue. Many of them end with
 * appendUserToken, which needs a query string to already be present. Each call returns a new
 * RequestParams or String, so results never share mutable state.
 */
package com.he.joint.network.request;

import android.util.Log;

import com.he.joint.common.LocationManager;
import com.he.joint.navigation.RequestCodes;

import com.he.joint.session.UserInfoCache;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiRequests {

    /**
     * The usertoken value comes from UserInfoCache at call time via addUserToken, and channel is
     * fixed at "2".
     */
    public static RequestParams buildShareParams(String userid,String userToken,String id, String share) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("channel", "2");
        params.put("id", id);
        params.put("share", share);
        addUserToken(params);
        return params;
    }

    /**
     * memberId is inserted unencoded. appendUserToken can join with "&" because "?memberid="
     * already opens the query: memberId "7" gives MEMBER_URL?memberid=7&usertoken=<cached token>.
     */
    public static String buildMemberUrl(String memberId) {
        return appendUserToken(RequestCodes.MEMBER_URL + "?memberid=" + memberId);
    }

    /**
     * Only the returned string is used as the request. The query values are hard-coded in it,
     * followed by the cached token and the current epoch milliseconds as timestamp.
     */
    public static String buildStatusListUrl() {
        RequestParams params = new RequestParams();
        params.put("channel", "2");
        params.put("page", "1");
        params.put("id", "4");
        params.put("status", "1");
        long currentTimeMillis = System.currentTimeMillis();
        return RequestCodes.STATUS_LIST_URL + "?channel=2&page=1&id=4&status=1&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis;
    }

    /**
     * The cached token is sent twice: once as "token" inside the query and once as "usertoken" by
     * appendUserToken. type=5 separates this request from buildCollectUrl, which otherwise has the
     * same shape with type=1.
     */
    public static String buildSubscribeUrl(String userId, String userToken, String userBackToken) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.SUBSCRIBE_URL + "?user_id=" + userId + "&user_token=" + userToken + "&id=" + userBackToken + "&type=5&channel=2&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis);
    }


    /**
     * Eleven form fields, one per argument. Note that intro is sent under the key "introduce". No
     * session token is added here, so usertoken is only what the caller passes in.
     */
    public static RequestParams buildProfileParams(String userid, String usertoken, String intro, String type, String value, String tagid, String province, String city, String reply_time, String avatar, String nickname) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("avatar", avatar);
        params.put("nickname", nickname);
        params.put("introduce", intro);
        params.put("type", type);
        params.put("value", value);
        params.put("reply_time", reply_time);
        params.put("tagid", tagid);
        params.put("province", province);
        params.put("city", city);
        return params;
    }

    /**
     * 基本的ＲｅｑｕｅｓｔＰａｒａｍｓ　只包含 ＵｓｅｒＴｏｋｅｎ
     */
    public static RequestParams buildBaseParams() {
        RequestParams params = new RequestParams();
        addUserToken(params);
        return params;
    }

    /**
     * 获取ＲｅｑｕｅｓｔＰａｒａｍｓ用来进行登录操作
     */
    public static RequestParams buildLoginParams(String account, String password) {
        RequestParams params = new RequestParams();
        params.put("account", account);
        params.put("password", password);
        return params;
    }

    /**
     * 第三方登录请求参数
     */
    public static RequestParams buildThirdPartyLoginParams(String openId, String nickName, String sex, String userBack, String unionId) {
        RequestParams params = new RequestParams();
        params.put("openid", openId);
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("head_img", userBack);
        params.put("union_id", unionId);
        return params;
    }


    /**
     * Unlike addUserToken, this uses the token given by the caller rather than the cached one.
     */
    public static RequestParams buildTokenParams(String userToken) {
        RequestParams params = new RequestParams();
        params.put("usertoken", userToken);
        return params;
    }

    /**
     * The usertoken field is filled from the cache and is not a parameter.
     */
    public static RequestParams buildPagedUidParams(String uId, String pageIndex) {
        RequestParams params = new RequestParams();
        params.put("uid", uId);
        params.put("pageindex", pageIndex);
        addUserToken(params);
        return params;
    }

    /**
     * district 参数始终为空字符串，districtId 不会被使用
     */
    public static RequestParams buildCategoryParams(String uId, String pageIndex, String categoryId, String districtId) {
        RequestParams params = new RequestParams();
        params.put("uid", uId);
        params.put("category_id", categoryId);
        params.put("pageindex", pageIndex);
        params.put("district", "");
        addUserToken(params);
        return params;
    }

    /**
     * premiumToken goes under "usertoken" and stateId under "qtype".
     */
    public static RequestParams buildQuestionListParams(String userId, String premiumToken, String stateId, String pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", premiumToken);
        params.put("qtype", stateId);
        params.put("pageindex", pageIndex);
        return params;
    }

    /**
     * The argument named pageIndex is sent under the key "type", not as a page number.
     */
    public static RequestParams buildUserTypeParams(String userId, String userToken, String pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", userToken);
        params.put("type", pageIndex);
        return params;
    }

    /**
     * Builds the query by hand without appendUserToken. The caller's userToken goes in "usertoken"
     * and the cached token in "token", followed by the current time in milliseconds.
     */
    public static String buildUserPageUrl(String uId, String page, String userToken) {
        long currentTimeMillis = System.currentTimeMillis();
        return RequestCodes.USER_PAGE_URL + "?a_uid=" + uId + "&page=" + page + "&usertoken=" + userToken + "&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis;
    }

    public static RequestParams buildPageParams(String userId, String premiumToken, String pageIndex) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", premiumToken);
        params.put("pageindex", pageIndex);
        return params;
    }

    /**
     * Identical to buildDocumentUrlNoToken except for the endpoint and the extra "token" query
     * value. Page size is fixed at 20.
     */
    public static String buildDocumentUrl(String docId, String page) {
        return appendUserToken(RequestCodes.DOCUMENT_URL + "?doc_id=" + docId + "&page=" + page + "&limit=20&token=" + UserInfoCache.getInstance().getUserToken());
    }

    public static String buildDocumentUrlNoToken(String docId, String page) {
        return appendUserToken(RequestCodes.DOCUMENT_NO_TOKEN_URL + "?doc_id=" + docId + "&page=" + page + "&limit=20");
    }

    /**
     * Same query shape as buildDocumentUrlNoToken but aimed at DOCUMENT_SEARCH_URL.
     */
    public static String buildSearchUrlForDocument(String docId, String page) {
        return appendUserToken(RequestCodes.DOCUMENT_SEARCH_URL + "?doc_id=" + docId + "&page=" + page + "&limit=20");
    }

    public static RequestParams buildSearchParams(String pageIndex, String cateId, String orderBy, String keyword) {
        RequestParams params = new RequestParams();
        params.put("pageindex", pageIndex);
        params.put("fans_sort", cateId);
        params.put("document_sort", orderBy);
        // A null keyword is replaced with "" so the "keywords" key is always present in the body.
        if (keyword != null) {
            params.put("keywords", keyword);
        } else {
            params.put("keywords", "");
        }
        // The district is read from the LocationManager singleton when the params are built, not
        // passed in by the caller.
        params.put("district", LocationManager.getInstance().district);

        return params;
    }

    /**
     * The avatar argument is sent under "personal_cover".
     */
    public static RequestParams buildUpdateProfileParams(String userId, String usertoken, String nickname, String avatar) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", usertoken);
        params.put("nickname", nickname);
        params.put("personal_cover", avatar);

        return params;
    }

    /**
     * 绑定手机
     */
    public static RequestParams buildBindMobileParams(String userid, String usertoken, String username, String captcha) {
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("mobile", username);
        params.put("captcha", captcha);
        return params;
    }

    public static RequestParams buildQuestionParams(String userId, String questionId) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("qid", questionId);
        return params;
    }

    /**
     * occupationId maps to "typeofworkid" and expertStatus to "qstateid".
     */
    public static RequestParams buildWorkListParams(String userId, String page, String occupationId, String expertStatus) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("pageindex", page);
        params.put("typeofworkid", occupationId);
        params.put("qstateid", expertStatus);
        return params;
    }


    /**
     * The state argument is sent under "type".
     */
    public static RequestParams buildSearchByKeywordParams(String userId, String userToken, String keyWord, String state, String page) {
        RequestParams params = new RequestParams();
        params.put("keyword", keyWord);
        params.put("pageindex", page);
        params.put("type", state);
        params.put("userid", userId);
        params.put("usertoken", userToken);
        return params;
    }

    /**
     * Only the cached token is sent, with no timestamp and no usertoken.
     */
    public static String buildTokenUrl() {
        return RequestCodes.TOKEN_URL + "?token=" + UserInfoCache.getInstance().getUserToken();
    }

    /**
     * mobile, password and repassword are URL-encoded because they are user input. The token and
     * timestamp come from the cache and the clock. appendUserToken is not used, so no usertoken is
     * sent.
     */
    public static String buildRegisterUrl(String mobile, String password, String rp) {
        long currentTimeMillis = System.currentTimeMillis();
        return RequestCodes.REGISTER_URL + "?mobile=" + encodeQueryValue(mobile) + "&password=" + encodeQueryValue(password) + "&repassword=" + encodeQueryValue(rp) + "&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis;
    }

    /**
     * Returns null for null input, and string concatenation then places the literal text "null" in
     * the URL. Otherwise it form-encodes with UTF-8, so "a b&c" becomes "a+b%26c". Every JVM
     * supports UTF-8, so the catch only rethrows as an unchecked exception to satisfy the checked
     * signature.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 放入USERTOKEN
     */
    public static RequestParams addUserToken(RequestParams params) {
        params.put("usertoken", UserInfoCache.getInstance().getUserToken());
        return params;
    }

    /**
     * Only content is encoded because it is free text. uid, touid and type are inserted as given.
     */
    public static String buildMessageUrl(String uid, String touid, String content, String type) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.MESSAGE_URL + "?uid=" + uid + "&to_uid=" + touid + "&content=" + encodeQueryValue(content) + "&type=" + type);
    }


    /**
     * Sends the cached token both as "token" and, through appendUserToken, as "usertoken". Only
     * content is encoded.
     */
    public static String buildReplyUrl(String aid, String userid, String style, String type, String content) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.REPLY_URL + "?a_id=" + aid + "&userid=" + userid + "&style=" + style + "&type=" + type + "&content=" + encodeQueryValue(content) + "&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis);
    }

    /**
     * Always joins with "&", so the url passed in must already contain "?" and at least one
     * parameter. Every caller in this class satisfies that.
     */
    public static String appendUserToken(String url) {
        return url + "&usertoken=" + UserInfoCache.getInstance().getUserToken();
    }

    /**
     * The int mdid is concatenated in decimal form. For example, uid "12" and mdid 5 give
     * ...?member_id=12&document_id=5&usertoken=<cached token>.
     */
    public static String buildMemberDocumentUrl(String uid, int mdid) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.MEMBER_DOCUMENT_URL + "?member_id=" + uid + "&document_id=" + mdid);
    }

    /**
     * Values are inserted unencoded, with fixed from=APP and type=1. orderno is sent as
     * relation_id.
     */
    public static String buildTransferUrl(String money, String orderno) {
        return appendUserToken(RequestCodes.TRANSFER_URL + "?money=" + money + "&relation_id=" + orderno + "&from=APP&type=1&token=" + UserInfoCache.getInstance().getUserToken());
    }

    /**
     * type becomes the "event" field, which is the same key buildCaptchaParams uses.
     */
    public static RequestParams buildSmsParams(String mobile, String type) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("event", type);
        return params;
    }

    /**
     * premiumToken is sent as "usertoken".
     */
    public static RequestParams buildFollowParams(String userId, String premiumToken, String fromUid) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", premiumToken);
        params.put("from_uid", fromUid);
        return params;
    }

    /**
     * 获取上传语音文件的参数
     */
    public static RequestParams buildAudioUploadParams(String userId, String userToken, File file) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", userToken);

        try {
            params.put("file", file);
            Log.d("getUploadAudio", file.length() + "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Wraps filePath in a File. A missing file is only printed, which leaves the params without
     * "file".
     */
    public static RequestParams buildFileUploadParams(String userId, String userToken, String filePath) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", userToken);

        try {
            params.put("file", new File(filePath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * The second argument is sent under "mobile". Both user values are encoded, and usertoken is
     * not appended.
     */
    public static String buildUsernameCheckUrl(String account, String type) {
        long currentTimeMillis = System.currentTimeMillis();
        return RequestCodes.USERNAME_CHECK_URL + "?username=" + encodeQueryValue(account) + "&mobile=" + encodeQueryValue(type) + "&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis;
    }

    /**
     * Both the uid and the token come from the UserInfoCache singleton. The uid is turned into a
     * string with String.valueOf, and the request is tagged with from=app.
     */
    public static RequestParams buildCurrentUserParams() {
        RequestParams params = new RequestParams();
        String token = UserInfoCache.getInstance().getUserToken();
        params.put("userid", String.valueOf(UserInfoCache.getInstance().getUid()));
        params.put("usertoken", token);
        params.put("from", "app");
        return params;
    }

    /**
     * Shares mobile and event keys with buildSmsParams and adds the typed captcha code.
     */
    public static RequestParams buildCaptchaParams(String mobile, String code, String type) {
        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("captcha", code);
        params.put("event", type);
        return params;
    }

    /**
     * expertid is sent as "evaluate_uid", evaluateNumber as "evaluate_value" and evaluateContent
     * as "evaluate_info".
     */
    public static RequestParams buildEvaluateParams(String uid, String usertoken, String qid, String answer_id, String expertid, String evaluateNumber, String evaluateContent) {
        RequestParams params = new RequestParams();
        params.put("userid", uid);
        params.put("usertoken", usertoken);
        params.put("qid", qid);
        params.put("answerid", answer_id);
        params.put("evaluate_uid", expertid);
        params.put("evaluate_value", evaluateNumber);
        params.put("evaluate_info", evaluateContent);
        return params;
    }

    /**
     * videoPic goes under "videos" and videoUrl under "address". Channel is fixed at "2", and the
     * usertoken comes from the cache.
     */
    public static RequestParams buildVideoPostParams(String userId, String nickname, String headPic, String videoTitle, String content, String typeId, String videoPic, String videoUrl) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("nickname", nickname);
        params.put("user_avatar", headPic);
        params.put("title", videoTitle);
        params.put("content", content);
        params.put("category_id", typeId);
        params.put("videos", videoPic);
        params.put("address", videoUrl);
        params.put("channel", "2");
        addUserToken(params);

        return params;
    }

    public static RequestParams buildQuestionDeleteParams(String userId, String userToken, String qustionId) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", userToken);
        params.put("qid", qustionId);
        return params;
    }

    public static RequestParams buildExpertParams(String userId, String expert_id, String premiumToken) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("expertid", expert_id);
        params.put("usertoken", premiumToken);
        return params;
    }

    /**
     * orderno is sent as "openid" and type as "coin". Values are not encoded.
     */
    public static String buildCoinUrl(String orderno, String type) {
        return appendUserToken(RequestCodes.COIN_URL + "?openid=" + orderno + "&coin=" + type + "&from=APP&token=" + UserInfoCache.getInstance().getUserToken());
    }

    /**
     * expertId is sent as "userid" and replyId as "answerid".
     */
    public static RequestParams buildAnswerParams(String expertId, String premiumToken, String qusId, String replyId) {
        RequestParams params = new RequestParams();
        params.put("userid", expertId);
        params.put("usertoken", premiumToken);
        params.put("qid", qusId);
        params.put("answerid", replyId);
        return params;
    }

    /**
     * The account value is sent twice, as both "username" and "mobile".
     */
    public static RequestParams buildRegisterParams(String nickName, String password, String account) {
        RequestParams params = new RequestParams();
        params.put("username", account);
        params.put("nickname", nickName);
        params.put("password", password);
        params.put("mobile", account);
        return params;
    }

    /**
     * Only the keyword is encoded. Page size is fixed at 20, and orderBy goes in "type". This
     * builder sends neither a timestamp nor a usertoken.
     */
    public static String buildSearchUrl(String pageIndex, String message, String orderBy) {
        long currentTimeMillis = System.currentTimeMillis();
        return RequestCodes.SEARCH_URL + "?page=" + pageIndex + "&limit=20&kw=" + encodeQueryValue(message) + "&type=" + orderBy + "&token=" + UserInfoCache.getInstance().getUserToken();
    }

    /**
     * The first argument is encoded into "content" and the second into "relation_id". Both the
     * cached "token" and the appended "usertoken" are sent.
     */
    public static String buildContentPostUrl(String docId, String content, String type) {
        return appendUserToken(RequestCodes.CONTENT_POST_URL + "?content=" + encodeQueryValue(docId) + "&relation_id=" + encodeQueryValue(content) + "&type=" + type + "&token=" + UserInfoCache.getInstance().getUserToken());
    }

    /**
     * replyId is sent as "qid" and expertId as "userid".
     */
    public static RequestParams buildQidParams(String replyId, String expertId, String premiumToken) {
        RequestParams params = new RequestParams();
        params.put("qid", replyId);
        params.put("userid", expertId);
        params.put("usertoken", premiumToken);

        return params;
    }

    /**
     * The request is tagged with from=app. answerUid is sent as "answeruserid".
     */
    public static RequestParams buildPayParams(String answerUid, String qid, String money, String answerId, String userid, String usertoken) {
        RequestParams params = new RequestParams();
        params.put("answeruserid", answerUid);
        params.put("qid", qid);
        params.put("money", money);
        params.put("answerid", answerId);

        params.put("userid", userid);
        params.put("usertoken", usertoken);
        params.put("from", "app");
        return params;
    }

    /**
     * The argument named token is sent as "followtype" and useridStr as "pageindex".
     */
    public static RequestParams buildFollowListParams(String userId, String usertoken, String token, String useridStr) {
        RequestParams loginParams = new RequestParams();
        loginParams.put("userid", userId);
        loginParams.put("usertoken", usertoken);
        loginParams.put("followtype", token);
        loginParams.put("pageindex", useridStr);
        return loginParams;
    }

    /**
     * uId is inserted unencoded. The cached token appears as both "token" and "usertoken".
     */
    public static String buildChangePasswordUrl(String uId) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.CHANGE_PASSWORD_URL + "?uid=" + uId + "&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis);
    }

    /**
     * Body for the password change. The query part comes from buildChangePasswordUrl.
     */
    public static RequestParams buildChangePasswordParams(String password, String repassWord) {
        RequestParams params = new RequestParams();
        params.put("pwd", password);
        params.put("repwd", repassWord);
        return params;
    }

    /**
     * gotoUerId is sent as user_id, userId as user_token and useridStr as pageindex. Channel is
     * fixed at "2".
     */
    public static String buildUserTokenPageUrl(String gotoUerId, String userId, String useridStr) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.USER_TOKEN_PAGE_URL + "?user_id=" + gotoUerId + "&channel=2&user_token=" + userId + "&token=" + UserInfoCache.getInstance().getUserToken() + "&pageindex=" + useridStr + "&timestamp=" + currentTimeMillis);
    }

    public static RequestParams buildAnswerPostParams(String userId, String userToken, String qid, String list, String videoUrl, String content) {
        RequestParams loginParams = new RequestParams();
        loginParams.put("userid", userId);
        loginParams.put("usertoken", userToken);
        loginParams.put("qid", qid);
        loginParams.put("a_img", list);
        loginParams.put("a_video", videoUrl);
        loginParams.put("a_content", content);
        return loginParams;
    }

    public static RequestParams buildTokenOnlyParams(String userToken) {
        RequestParams loginParams = new RequestParams();
        loginParams.put("usertoken", userToken);
        return loginParams;
    }

    /**
     * money and freeTimeCount must not be null, because isEmpty is called on them. An empty string
     * leaves the field out, so the server receives only the q_money or q_coin value that was
     * actually set. The remaining fields are always put.
     */
    public static RequestParams buildQuestionPostParams(String usrId, String usrToken, String expertId, String money, String freeTimeCount, String timeout, String content, String typeId, String imgUrl, String videoUrl) {
        RequestParams params = new RequestParams();
        params.put("userid", usrId);
        params.put("from", "app");
        params.put("usertoken", usrToken);
        params.put("expertid", expertId);
        if (!money.isEmpty()) {
            params.put("q_money", money);
        }
        if (!freeTimeCount.isEmpty()) {
            params.put("q_coin", freeTimeCount);
        }
        params.put("q_time", timeout);
        params.put("q_content", content);
        params.put("q_typeid", typeId);

        params.put("q_img", imgUrl);
        params.put("q_video", videoUrl);
        return params;
    }

    /**
     * Gives callers a fresh, empty body to fill in themselves.
     */
    public static RequestParams newEmptyParams() {
        return new RequestParams();
    }


    public static String buildWithdrawUrl(String userid, String money, String openid) {
        long currentTimeMillis = System.currentTimeMillis();
        // money and openid are encoded, userid is not. No timestamp is sent.
        return appendUserToken(RequestCodes.WITHDRAW_URL + "?uid=" + userid + "&money=" + encodeQueryValue(money) + "&openid=" + encodeQueryValue(openid) + "&token=" + UserInfoCache.getInstance().getUserToken() + "&source=app");
    }

    public static RequestParams buildWithdrawParams(String password) {
        RequestParams params = new RequestParams();
        params.put("withdraw_pwd", password);
        return params;
    }

    /**
     * The "kw" key is skipped only for an exact "". A null id does not equal "", so it still
     * reaches put. No usertoken is added.
     */
    public static RequestParams buildCategoryFilterParams(String uId, String pageIndex, String categoryId, String district, String secondaryCategoryId) {
        RequestParams params = new RequestParams();
        params.put("uid", uId);
        params.put("category_id", categoryId);
        params.put("pageindex", pageIndex);
        params.put("district", district);
        if (!"".equals(secondaryCategoryId)) {
            params.put("kw", secondaryCategoryId);
        }
        return params;
    }

    /**
     * Always requests page "1" and nothing else.
     */
    public static RequestParams buildFirstPageParams() {
        RequestParams params = new RequestParams();
        params.put("pageindex", "1");
        return params;
    }

    /**
     * a_UserId is sent as "expertid", certification as "sort" and categoryId as "type".
     */
    public static RequestParams buildExpertListParams(String a_UserId, String userId, String pageIndex, String certification, String categoryId) {
        RequestParams params = new RequestParams();
        params.put("expertid", a_UserId);
        params.put("userid", userId);
        params.put("pageindex", pageIndex);
        params.put("sort", certification);
        params.put("type", categoryId);
        return params;
    }

    /**
     * Adds the cached usertoken in addition to the caller's values.
     */
    public static RequestParams buildFeedbackParams(String userId, String content, String contact) {
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("content", content);
        params.put("contact_ways", contact);
        ApiRequests.addUserToken(params);
        return params;
    }

    /**
     * qid is sent as "userid" and touserid as "answerid". A replyId of "-1" means there is no
     * reply target, so "reply_id" is left out entirely.
     */
    public static RequestParams buildReplyParams(String qid, String touserid, String premium_token, String replyId) {
        RequestParams params = new RequestParams();
        params.put("userid", qid);
        params.put("answerid", touserid);
        params.put("usertoken", premium_token);
        if (!"-1".equals(replyId)) {
            params.put("reply_id", replyId);
        }
        return params;
    }

    /**
     * All values are inserted unencoded. lastId is passed through as "last_id".
     */
    public static String buildMessageListUrl(String fromUid, String toUid, String lastId) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.MESSAGE_LIST_URL + "?uid=" + fromUid + "&to_uid=" + toUid + "&last_id=" + lastId);
    }

    /**
     * Same query shape as buildSubscribeUrl, but with type=1.
     */
    public static String buildCollectUrl(String userid, String user_token, String id) {
        long currentTimeMillis = System.currentTimeMillis();
        return appendUserToken(RequestCodes.COLLECT_URL + "?user_id=" + userid + "&user_token=" + user_token + "&id=" + id + "&type=1&channel=2&token=" + UserInfoCache.getInstance().getUserToken() + "&timestamp=" + currentTimeMillis);
    }

    /**
     * Body for a comment on document did. toCommentId becomes "pid". No token is added here.
     */
    public static RequestParams buildCommentParams(String fromUid, String fromNickName, String fromHead_pic, String did, String commentContent, String toCommentId, String touid, String tonickname) {
        RequestParams params = new RequestParams();
        params.put("uid", fromUid);

        params.put("nickname", fromNickName);
        params.put("url_image", fromHead_pic);
        params.put("document_id", did);
        params.put("content", commentContent);
        params.put("pid", toCommentId);
        params.put("touid", touid);
        params.put("tonickname", tonickname);

        return params;
    }

    /**
     * Body-based counterpart for paging through a document's items.
     */
    public static RequestParams buildDocumentPageParams(String did, String nextPageIndex) {
        RequestParams params = new RequestParams();
        params.put("pageindex", nextPageIndex);
        params.put("document_id", did);
        return params;
    }

    /**
     * buildZanListUrl and buildCollectionListUrl share this shape and differ only in the endpoint.
     */
    public static String buildShareListUrl(String did, String page) {
        return appendUserToken(RequestCodes.SHARE_LIST_URL + "?document_id=" + did + "&page=" + page);
    }

    public static String buildZanListUrl(String did, String page) {
        return appendUserToken(RequestCodes.ZAN_LIST_URL + "?document_id=" + did + "&page=" + page);
    }

    public static String buildCollectionListUrl(String did, String page) {
        return appendUserToken(RequestCodes.COLLECTION_LIST_URL + "?document_id=" + did + "&page=" + page);
    }

    /**
     * msgType 1 text, 2 image; identityType 1 asker, 2 answerer. Only content is encoded.
     */
    public static String buildSendChatUrl(String answerId, String uid, String msgType, String identityType, String content) {
        return appendUserToken(RequestCodes.SEND_CHAT_URL + "?answerid=" + answerId + "&userid=" + uid + "&type=" + msgType + "&identity=" + identityType + "&content=" + encodeQueryValue(content));
    }

    /**
     * maxId is passed through as "max_id" for paging the chat history.
     */
    public static RequestParams buildChatHistoryParams(String uid, String answerId, String userToken, String maxId) {
        RequestParams params = new RequestParams();
        params.put("userid", uid);
        params.put("answerid", answerId);
        params.put("usertoken", userToken);
        params.put("max_id", maxId);
        return params;
    }

    /**
     * Same as buildAudioUploadParams without the size log. A missing file leaves the params
     * without "file".
     */
    public static RequestParams buildPictureUploadParams(String userId, String userToken, File file) {
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        params.put("usertoken", userToken);

        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }
}
