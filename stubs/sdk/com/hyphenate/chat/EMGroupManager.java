// Stand-in for the Hyphenate SDK's EMGroupManager: the chat stand-in keeps no local groups.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    /** Nothing is stored on the device, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
