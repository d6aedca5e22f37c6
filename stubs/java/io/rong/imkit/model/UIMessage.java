// Stand-in for the Rong IMKit's UIMessage: a message as a message list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class UIMessage extends Message {
    private UIMessage(Message message) {
        super(message);
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    /** The sender's info the content carries, if any. */
    public UserInfo getUserInfo() {
        return getContent() == null ? null : getContent().getUserInfo();
    }
}
