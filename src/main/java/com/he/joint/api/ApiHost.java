package com.he.joint.api;

import java.util.regex.Matcher;

/**
 * The API address setting: system property api.base (e.g. http://127.0.0.1:8080) replaces the
 * placeholder API hosts of a URL; unset, URLs stay as written.
 */
public class ApiHost {
    public static String resolve(String url) {
        String base = System.getProperty("api.base");
        // Returns the url unchanged when no base is set or the url is null.
        if (base == null || url == null) {
            return url;
        }
        return url.replaceFirst("^https://(api\\.service|v2\\.api|test\\.api)\\.example(?=[/?]|$)", Matcher.quoteReplacement(base));
    }
}
