/*
 * Base accessibility delegate that attaches itself to a player and routes work either to the
 * player's main thread or to the UI thread; subclasses supply the configuration-change handling.
 * setup and cleanup must be paired so the player does not keep a stale delegate.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.view.View;

import unnamed.AccessibilityTask;

@SuppressWarnings("deprecation")
public abstract class UnityAccessibilityDelegateBase extends View.AccessibilityDelegate {
   protected final UnityPlayer m_UnityPlayer;

   public UnityAccessibilityDelegateBase(UnityPlayer unityPlayer) {
      m_UnityPlayer = unityPlayer;
   }

   /**
    * Lets code outside the instance skip a task once the player is finishing.
    */
   public static void runIfNotFinishing(UnityAccessibilityDelegateBase delegate, Runnable task) {
      delegate.runIfNotFinishing(task);
   }

   public void cleanup() {
      m_UnityPlayer.setAccessibilityDelegate(null);
   }

   private void runIfNotFinishing(Runnable task) {
      if (m_UnityPlayer.isFinishing())
         return;
      task.run();
   }

   public void invokeOnMainThread(final Runnable task) {
      m_UnityPlayer.invokeOnMainThread(new AccessibilityTask(18, this, task));
   }

   public abstract void onConfigurationChanged(Configuration config);

   public void invokeOnUiThread(final Runnable action) {
      m_UnityPlayer.runOnUiThread(action);
   }

   // registers this delegate with the player; undo with cleanup()
   public void setup() {
      m_UnityPlayer.setAccessibilityDelegate(this);
   }
}
