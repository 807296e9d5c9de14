// Stand-in for JMessage's api.BasicCallback: the result of an IM call.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
