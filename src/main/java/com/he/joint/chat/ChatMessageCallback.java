/*
 * Gives chat sends a JMessage BasicCallback; it stores nothing from the ChatActivity, and its
 * gotResult body is empty.
 */
package com.he.joint.chat;

import cn.jpush.im.api.BasicCallback;
import com.he.joint.activity.question.ChatActivity;

class ChatMessageCallback extends BasicCallback {

        ChatMessageCallback(ChatActivity chatActivity) {
        }

        @Override
        public void gotResult(int responseCode, String msg) {
        }
    }
