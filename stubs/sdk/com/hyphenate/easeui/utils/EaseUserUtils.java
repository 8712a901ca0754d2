// Stand-in for EaseUI's EaseUserUtils: looks up a chat contact through the provider the app sets.
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    /** Gives the stored contact for a user id, or null. The app's contact store implements it. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static volatile EaseUserProfileProvider userProvider;

    public static void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    /**
     * The provider's contact for the user id. A user it does not know is shown by the id itself.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUserProfileProvider provider = userProvider;
        EaseUser user = provider == null ? null : provider.getUser(username);
        if (user == null) {
            user = new EaseUser(username);
            user.setNickname(username);
        }
        return user;
    }
}
