/*
 * Builds the backend URLs the app calls by joining strings onto three fixed roots: the xrpc API
 * root, its handler path for comments, submissions and uploads, and the bare host used for auth.
 * Builders driven by a request type pick a path through a switch or through the detailPaths map,
 * and they throw when a type has no path. Only sign-in encodes its arguments; every other builder
 * puts ids into the path as given.
 */
package com.allanix.databee.html;

import android.net.Uri;

import java.util.HashMap;
import java.util.NoSuchElementException;

import lombok.SneakyThrows;

public class UrlBuilder {

    private static final  HashMap listPaths = new HashMap();
    private static final  HashMap detailPaths;

    static{
        listPaths.put(RequestType.POST.toString(), "/postlist");
        listPaths.put(RequestType.NEWS.toString(), "/overviews");
        listPaths.put(RequestType.BOOK.toString(), "/booklist");
        listPaths.put(RequestType.JOB.toString(), "/joblist");

        // Keys are RequestType.toString() values, which for this enum are the constant names such
        // as "POST", so detailUrl callers must pass that exact spelling.
        detailPaths = new HashMap();
        detailPaths.put(RequestType.POST.toString(), "/post");
        detailPaths.put(RequestType.NEWS.toString(), "/details");
        detailPaths.put(RequestType.BOOK.toString(), "/book");
        detailPaths.put(RequestType.JOB.toString(), "/job");
        detailPaths.put(RequestType.TRANSLATEDETAIL.toString(), "/translateinfo");
    }

    private static String getNautApiRoot() {
        return "http://www.backend.example/xrpc";
    }

    private static String getNautApiPrivatePost() {
        return "http://www.backend.example/xrpc/handler";
    }

    private static String getProductionApiRoot() {
        return "http://www.backend.example";
    }
    /*
    Auth
     */
    public static String signInUrl(String username, String password) {
        // Uri.encode escapes reserved characters, so a slash or space in the username or password
        // cannot split or break the path segments.
        return getProductionApiRoot() + "/xrpc/auth/in/" + Uri.encode(username) + "/" + Uri.encode(password);
    }

    public static String authUpUrl() {
        return getProductionApiRoot() + "/xrpc/auth/up";
    }

    /*
    Handler: comments, new posts, avatar upload, password reset
     */
    @SneakyThrows
    public static String handlerUrl(RequestType type, String key) {
        // @SneakyThrows lets the checked Exception below escape without a throws clause. The key
        // is used only for UPDATEAVATAR, so key "abc" gives .../xrpc/handler/update/avatar/abc.
        String url = null;
        switch (type){
            case POST:
                url = getNautApiPrivatePost() + "/comment/post";
                break;
            case JOB:
                url = getNautApiPrivatePost() + "/comment/job";
                break;
            case SUBMITPOST:
                url = getNautApiPrivatePost() + "/submit/post";
                break;
            case UPDATEAVATAR:
                url = getNautApiPrivatePost() + "/update/avatar/" + key;
                break;
            case SENDRESETPWDEMAIL:
                url = getNautApiPrivatePost() + "/send/email/resetpwd";
                break;
            default:
                throw new Exception("No such type exist:" + type.toString());
        }
        return url;
    }

    /*
    List
     */
    public static String listUrl(RequestType type, String userId, int page) {
        // Each supported type picks a path under the API root, and then the user id and page are
        // appended, so MYPOSTLIST with "u1" and 3 yields .../xrpc/listpostby/u1/3.
        String url = null;
        switch (type){
            case BOOKLIST:
                url = getNautApiRoot() + "/booklist";
                break;
            case JOBLIST:
                url = getNautApiRoot() + "/joblist";
                break;
            case LOVELIST:
                url = getNautApiRoot() + "/lovelist";
                break;
            case READLIST:
                url = getNautApiRoot() + "/readlist";
                break;
            case MYCOMMENTLIST:
                url = getNautApiRoot() + "/listcommentby";
                break;
            case MYPOSTLIST:
                url = getNautApiRoot() + "/listpostby";
                break;
            case TRANSLATELIST:
                url = getNautApiRoot() + "/translatelist";
                break;
            default:
                // NoSuchFieldError is an Error, not an Exception, so a catch (Exception) around
                // this call will not stop it.
                throw new NoSuchFieldError("No type:"+ type.toString() + " exist.");
        }
        return url + "/" + userId + "/" + String.valueOf(page);
    }

    public static String avatarUrl(String name) {
        // Uses the separate static host rather than the API roots used elsewhere.
        return "http://static.backend.example/static/images/user/" + name;
    }
    /*
    Detail
     */
    public static String detailUrl(String itemId, String requestType, String userId) {
        String servicePath;

        // The lookup uses the string name, so "NEWS" with item 7 and user u1 gives
        // .../xrpc/details/7/u1, while an unmapped name such as "BOOKLIST" throws.
        if (detailPaths.containsKey(requestType)) {
            servicePath = (String) detailPaths.get(requestType);
        } else {
            throw new NoSuchElementException("No type:" + requestType + " exists");
        }
        return getNautApiRoot() + servicePath + "/" + itemId + "/" + userId;
    }

    public static String suggestUrl() {
        return getNautApiPrivatePost() + "/suggest";
    }

    public static String userAvatarUrl(String userId) {
        return getNautApiRoot() + "/user/avatar/name/" + userId;
    }

    public static String loveUrl(String userId, String postId) {
        // Love and unlove differ only in the first path segment, and both take the user id and
        // then the post id.
        return getNautApiRoot() + "/love/" + userId + "/" + postId;
    }

    public static String unloveUrl(String userId, String postId) {
        return getNautApiRoot() + "/unlove/" + userId + "/" + postId;
    }
}
