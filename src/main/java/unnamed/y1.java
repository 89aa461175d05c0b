/*
 * Runnable that carries a call and its two arguments; 18 runs an accessibility task unless the
 * player is finishing.
 */
package unnamed;

import com.unity3d.player.UnityAccessibilityDelegateBase;

public final class y1 implements Runnable {
    private final int a;
    private final Object b;
    private final Object c;

    public y1(int i, Object o1, Object o2) {
        a = i;
        b = o1;
        c = o2;
    }

    @Override
    public void run() {
        if (a == 18) {
            UnityAccessibilityDelegateBase.runIfNotFinishing((UnityAccessibilityDelegateBase) b, (Runnable) c);
        }
    }
}
