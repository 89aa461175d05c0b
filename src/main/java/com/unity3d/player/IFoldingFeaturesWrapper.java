/*
 * What the player needs from the engine's window-library adapter, which is loaded by reflection.
 */
package com.unity3d.player;

import android.app.Activity;

public interface IFoldingFeaturesWrapper {
  String currentFoldingFeaturesJson();

  void onStart(Activity activity);

  void onStop();

  void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback);
}
