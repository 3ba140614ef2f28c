// Stand-in for the Mob SMSSDK's OnSendMessageHandler: asked before a code is sent; true cancels it.
package cn.smssdk;

public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
