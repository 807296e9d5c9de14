// Stand-in for KJChat's OnOperationListener (what the chat keyboard reports), under the names its callers use.
package org.kymjs.chat;

public interface OnOperationListener {
    void send(String content);

    void selectedBackSpace(org.kymjs.chat.bean.Emojicon emoji);

    void selectedEmoji(org.kymjs.chat.bean.Emojicon emoji);

    void selectedFace(org.kymjs.chat.bean.Faceicon face);

    void selectedFunction(int index);
}
