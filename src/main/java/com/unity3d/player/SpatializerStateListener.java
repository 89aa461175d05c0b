/*
 * Spatializer listener that runs the registered runnable on every enabled or available change.
 */
package com.unity3d.player;

import android.media.Spatializer;

final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
   private final Runnable runnable;

   SpatializerStateListener(Runnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
      // Both callbacks drop the spatializer and its new value and hand the same runnable to
      // SpatializerStatus.invokeStateChangedRunnable, so the runnable cannot tell an enabled
      // change from an available one.
      SpatializerStatus.invokeStateChangedRunnable(runnable);
   }

   @Override
   public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
      SpatializerStatus.invokeStateChangedRunnable(runnable);
   }
}
