package com.he.joint.bean.response;

import java.util.List;

/**
 * Chat history for one question, with the other side given by go_userid and go_user_cover.
 */
public class HistoryChatBean {

    public int q_id;
    public int answerid;
    public String user_cover;//头像 提问人头像
    public int user_type;
    public String nickname;
    public int q_edit;
    /**
     * The values are reversed: 0 means older than 10 minutes and 1 means not.
     */
    public int q_overdue;//问题是否已创建超过10分钟 0 是 1 否
    public int isadopt;//是否已被采纳  ques:未被采纳    exp:已被采纳
    public int go_userid;//另一方用户id
    public String go_user_cover;

    /**
     * id : 166
     * user_id : 125
     * questionid : 42
     * content : 我没听清，再说一遍好吗？
     * create_at : 1591685500403
     * countdown : 0
     * createdtime : 1591685500.433604
     * tmpid : 1591685500403
     * uid : 0
     * style : 1
     * question_id : 123456
     * personal_cover :
     * nickname :
     * user_type : 1
     */

    public List<MessagelistBean> messagelist;

    public static class MessagelistBean {
        /**
         * A boxed Long, so a missing id is null, and unboxing it would throw.
         */
        public Long id;
        public String content;
        /**
         * The sample shows a millisecond timestamp, which would overflow an int, so it is kept as
         * a string.
         */
        public String create_at;

        public int uid;
        /**
         * 0 means the questioner sent it and 1 means the other side did, and this decides which
         * side the bubble is drawn on.
         */
        public int style;//0 提问还是   1对方发送
        public String personal_cover;
        public String nickname;
        public int user_type;//1 提问专家  2 采纳专家
    }
}
