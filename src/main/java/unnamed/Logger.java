/*
 * The player's logger: each message is supplied lazily and logged under one tag.
 */
package unnamed;

import android.util.Log;

import java.util.function.Supplier;

public final class Logger {
    private static final String TAG = "Player";

    public static void error(Supplier<String> message) {
        Log.e(TAG, message.get());
    }

    public static void warning(Supplier<String> message) {
        Log.w(TAG, message.get());
    }
}
