// Stand-in for the RongCloud IM SDK's UserInfo: a chat user's id, name and portrait. Only the name
// is read.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String name;

    /**
     * The SDK keeps userId and portraitUri; this drops them.
     */
    public UserInfo(String userId, String name, Uri portraitUri) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
