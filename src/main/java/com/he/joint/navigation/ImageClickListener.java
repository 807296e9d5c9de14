package com.he.joint.navigation;

/**
 * Taps on a chat message row, by list position: its picture (message type 1), its text, or its
 * face/emoji content (type 2).
 */
public interface ImageClickListener {
    /**
     * Picture messages, type 1; position is the row in the list.
     */
    void onImageClick(int position);

    void onTextClick(int position);

    void onFaceClick(int position);
}
