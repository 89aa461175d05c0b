/*
 * The player's accessibility delegate: on a configuration change it tells accessibility services,
 * from the UI thread, that the player's content changed.
 */
package com.unity3d.player;

import android.content.res.Configuration;
import android.view.accessibility.AccessibilityEvent;

public class UnityAccessibilityDelegate extends UnityAccessibilityDelegateBase {
   public UnityAccessibilityDelegate(UnityPlayer unityPlayer) {
      super(unityPlayer);
   }

   @Override
   public void onConfigurationChanged(Configuration config) {
      invokeOnUiThread(() -> m_UnityPlayer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED));
   }
}
