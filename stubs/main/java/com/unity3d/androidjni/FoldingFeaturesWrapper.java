/*
 * Stand-in for the engine's window-library adapter and the device's hinge: no hinge exists here
 * and the window library is not served, so the device's folds are set from outside with setFolds.
 */
package com.unity3d.androidjni;

import android.app.Activity;
import android.graphics.Rect;

import com.unity3d.player.IFoldingFeaturesUpdatedCallback;
import com.unity3d.player.IFoldingFeaturesWrapper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class FoldingFeaturesWrapper implements IFoldingFeaturesWrapper {
  /** One fold of the device: its bounds on screen and whether it is half opened. */
  public static final class Fold {
    final Rect bounds;
    final boolean halfOpened;

    public Fold(Rect bounds, boolean halfOpened) {
      this.bounds = bounds;
      this.halfOpened = halfOpened;
    }
  }

  private static final List<FoldingFeaturesWrapper> s_Wrappers = new ArrayList<>();
  private static Fold[] s_Folds = {};

  private IFoldingFeaturesUpdatedCallback m_Callback;
  private boolean m_Started;

  public FoldingFeaturesWrapper(UnityPlayer unityPlayer) {
    synchronized (s_Wrappers) {
      s_Wrappers.add(this);
    }
  }

  /** Sets the device's folds and tells each started adapter. */
  public static void setFolds(Fold... folds) {
    synchronized (s_Wrappers) {
      s_Folds = folds;
      for (FoldingFeaturesWrapper wrapper : s_Wrappers) {
        if (wrapper.m_Started && wrapper.m_Callback != null) {
          wrapper.m_Callback.onFoldingFeaturesUpdate(wrapper.currentFoldingFeaturesJson());
        }
      }
    }
  }

  @Override
  public String currentFoldingFeaturesJson() {
    StringBuilder json = new StringBuilder("{\"m_FoldingFeatures\":[");
    for (Fold fold : s_Folds) {
      Rect b = fold.bounds;
      if (json.charAt(json.length() - 1) == '}') {
        json.append(',');
      }
      json.append(String.format("{\"m_Bounds\":{\"left\":%d,\"top\":%d,\"right\":%d,\"bottom\":%d},"
              + "\"m_State\":\"%s\",\"m_Orientation\":\"%s\"}", b.left, b.top, b.right, b.bottom,
              fold.halfOpened ? "HALF_OPENED" : "FLAT", b.width() < b.height() ? "VERTICAL" : "HORIZONTAL"));
    }
    return json.append("]}").toString();
  }

  @Override
  public void onStart(Activity activity) {
    m_Started = true;
  }

  @Override
  public void onStop() {
    m_Started = false;
  }

  @Override
  public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback) {
    m_Callback = callback;
  }
}
