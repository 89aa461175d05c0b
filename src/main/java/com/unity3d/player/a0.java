/*
 * Message supplier for the logger; 1 gives the unsupported-platform text of the start history.
 */
package com.unity3d.player;

import java.util.function.Supplier;

final class a0 implements Supplier<String> {
    private final int a;

    a0(int i) {
        a = i;
    }

    @Override
    public String get() {
        return a == 1 ? ApplicationStartInfoProvider.unsupportedMessage() : null;
    }
}
