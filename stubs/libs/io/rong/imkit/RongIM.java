// Stand-in for the RongCloud IM kit's RongIM (chat). There is no chat server here: connect
// reports the network as unavailable, and the user-info cache refresh does nothing.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /**
     * Empty here, whereas the kit's init sets up the SDK.
     */
    public static void init(Context context) {
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
    }
}
