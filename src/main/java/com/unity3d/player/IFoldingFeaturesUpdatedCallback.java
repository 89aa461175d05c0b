/*
 * Receives the folding features JSON each time the device's folds change.
 */
package com.unity3d.player;

public interface IFoldingFeaturesUpdatedCallback {
  void onFoldingFeaturesUpdate(String foldingFeaturesJson);
}
