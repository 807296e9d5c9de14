// Stand-in for KJChat's bean.Message (one chat message), under the names its callers use.
package org.kymjs.chat.bean;

public class Message {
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

    public Message(int type, int state, String fromUserName, String fromUserAvatar, String toUserName,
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

    public String getContent() { return content; }
    public String getFromUserAvatar() { return fromUserAvatar; }
    public Long getId() { return id; }
    public Boolean getIsSend() { return isSend; }
    public int getState() { return state; }
    public String getTime() { return time; }
    public String getToUserAvatar() { return toUserAvatar; }
    public int getType() { return type; }
    public void setId(Long id) { this.id = id; }
}
