// Stand-in for JMessage's model.Message: one IM message (only held in lists here).
package cn.jpush.im.android.api.model;

public class Message {
}
