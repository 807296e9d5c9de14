/*
 * A media item attached to a question or answer, made of a mode code and a url.
 */
package com.he.joint.bean;

/**
 * 提问，回答媒体
 */

public class QuestionMedia {
    /**
     * The two values this class defines for mediaMode.
     */
    public static final int ImgMode = 0X01;
    public static final int VideoMode = 0X02;

    public int mediaMode;
    public String mediaUrl;

    public QuestionMedia() {
    }

    /**
     * Stores both arguments as given and never checks that mediaMode matches one of the constants.
     */
    public QuestionMedia(int mediaMode, String mediaUrl) {
        this.mediaMode = mediaMode;
        this.mediaUrl = mediaUrl;
    }
}
