/*
 * Runnable that carries a call and its two arguments; 18 runs an accessibility task unless the
 * player is finishing.
 */
package unnamed;

import com.unity3d.player.UnityAccessibilityDelegateBase;

public final class AccessibilityTask implements Runnable {
    private final int taskId;
    private final Object delegate;
    private final Object task;

    public AccessibilityTask(int taskId, Object delegate, Object task) {
        this.taskId = taskId;
        this.delegate = delegate;
        this.task = task;
    }

    @Override
    public void run() {
        if (taskId == 18) {
            UnityAccessibilityDelegateBase.runIfNotFinishing((UnityAccessibilityDelegateBase) delegate, (Runnable) task);
        }
    }
}
