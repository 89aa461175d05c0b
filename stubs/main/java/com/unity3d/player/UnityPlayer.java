/*
 * Stand-in for the engine's player view; the engine is not rebuilt here. It holds the activity,
 * starts the engine's own main thread, and offers only the members that the project calls.
 */
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UnityPlayer extends FrameLayout {
   private final Activity m_Activity;
   private final ExecutorService m_MainThread = Executors.newSingleThreadExecutor(task -> {
      Thread thread = new Thread(task, "EngineMain");
      thread.setDaemon(true);
      return thread;
   });

   public UnityPlayer(Activity activity) {
      super(activity);
      m_Activity = activity;
   }

   public boolean isFinishing() {
      return m_Activity.isFinishing();
   }

   public void invokeOnMainThread(Runnable task) {
      m_MainThread.execute(task);
   }

   public void runOnUiThread(Runnable action) {
      m_Activity.runOnUiThread(action);
   }
}
