// Stand-in for KJChat's OnOperationListener (what the chat keyboard reports), under the names its callers use.
package org.kymjs.chat;

public interface a_2 {
    void send(String content);

    /** selectedBackSpace(emoji) */
    void a(org.kymjs.chat.d.a_2 emoji);

    /** selectedEmoji(emoji) */
    void b(org.kymjs.chat.d.a_2 emoji);

    /** selectedFace(face) */
    void c(org.kymjs.chat.d.b_2 face);

    /** selectedFunction(index) */
    void d(int index);
}
