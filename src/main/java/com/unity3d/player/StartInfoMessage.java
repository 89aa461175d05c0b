/*
 * Message supplier for the logger; 1 gives the unsupported-platform text of the start history.
 */
package com.unity3d.player;

import java.util.function.Supplier;

final class StartInfoMessage implements Supplier<String> {
    private final int messageId;

    StartInfoMessage(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public String get() {
        return messageId == 1 ? ApplicationStartInfoProvider.unsupportedMessage() : null;
    }
}
