// Stand-in for KJChat's bean.Message (one chat message), under the names its callers use.
package org.kymjs.chat.d;

public class c_2 {
    private Long id;
    private final int type;
    private final int state;
    private final String fromUserName;
    private final String fromUserAvatar;
    private final String toUserName;
    private final String toUserAvatar;
    private final String content;
    private final Boolean isSend;
    private final Boolean sendSuccess;
    private final String time;

    public c_2(int type, int state, String fromUserName, String fromUserAvatar, String toUserName,
               String toUserAvatar, String content, Boolean isSend, Boolean sendSuccess, String time) {
        this.type = type;
        this.state = state;
        this.fromUserName = fromUserName;
        this.fromUserAvatar = fromUserAvatar;
        this.toUserName = toUserName;
        this.toUserAvatar = toUserAvatar;
        this.content = content;
        this.isSend = isSend;
        this.sendSuccess = sendSuccess;
        this.time = time;
    }

    /** getContent() */
    public String a() { return content; }
    /** getFromUserAvatar() */
    public String b() { return fromUserAvatar; }
    /** getId() */
    public Long c() { return id; }
    /** getIsSend() */
    public Boolean d() { return isSend; }
    /** getState() */
    public int e() { return state; }
    /** getTime() */
    public String f() { return time; }
    /** getToUserAvatar() */
    public String g() { return toUserAvatar; }
    /** getType() */
    public int h() { return type; }
    /** setId(id) */
    public void i(Long id) { this.id = id; }
}
