// Stand-in for the Hyphenate SDK's EMMessageListener: new messages of the chat stand-in.
package com.hyphenate.chat;

import java.util.List;

public interface EMMessageListener {

    void onMessageReceived(List<EMMessage> messages);
}
