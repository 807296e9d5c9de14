package com.he.joint.navigation;

import java.security.MessageDigest;

/**
 * The "token" query value sent beside "timestamp": MD5 hex of the app name and the timestamp.
 */
public class TokenUtil {
    /**
     * timestamp must be the same value sent as the "timestamp" parameter.
     */
    public static String generateToken(long timestamp) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("joint" + timestamp).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, so a computed token is 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
