/*
 * Carries a single chat reply text in result.
 */
package com.he.joint.bean.response;

public class ChatReplyBean {
    /**
     * result : 我没听清，再说一遍好吗？
     */

    public String result;
}
