/*
 * Keeps one process-wide adapter for foldable-screen feature reporting. The real implementation is
 * loaded by reflection, so the player still runs when that library is absent, and every method
 * then does nothing or returns an empty result. init creates the instance and wakes any threads
 * blocked in getInstance; a later init with another player only swaps the player reference.
 * onStart and onStop track a single started activity, and update callbacks are forwarded to the
 * player's main thread.
 */
package com.unity3d.player;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;

import unnamed.Logger;

class UnityFoldingFeaturesWrapper {

  private static UnityFoldingFeaturesWrapper s_UnityFoldingFeaturesWrapper = null;

  /**
   * Stays null when the implementation class or its player-taking constructor cannot be loaded;
   * windowManagerApiMissing tests exactly this.
   */
  private IFoldingFeaturesWrapper m_FoldingFeaturesWrapper = null;
  private Activity m_StartedActivity = null;
  /**
   * Volatile because init may replace the player from another thread while update callbacks read
   * it.
   */
  private volatile UnityPlayer m_UnityPlayer = null;

  private UnityFoldingFeaturesWrapper(UnityPlayer unityPlayer) {
    if(s_UnityFoldingFeaturesWrapper != null) {
      throw new RuntimeException("UnityFoldingFeaturesWrapper should be created only once. Use getInstance() instead.");
    }

    m_UnityPlayer = unityPlayer;
    try {
      m_FoldingFeaturesWrapper = (IFoldingFeaturesWrapper) getClass().getClassLoader()
              .loadClass("com.unity3d.androidjni.FoldingFeaturesWrapper")
              .getConstructor(UnityPlayer.class)
              .newInstance(unityPlayer);
    } catch (ClassNotFoundException e) {
      // Catch the exception but do not create object if class is not found
    } catch (NoSuchMethodException e) {
    } catch (InstantiationException e) {
    } catch (IllegalAccessException e) {
    } catch (IllegalArgumentException e) {
    } catch (InvocationTargetException e) {
    } catch (ExceptionInInitializerError e) {
    } catch (SecurityException e) {
      // Catch the exception if object could not be created
    }
  }

  public static String interruptedMessage(InterruptedException e) {
    return e.getMessage();
  }

  public static synchronized UnityFoldingFeaturesWrapper getInstance() {
    // wait releases the class lock so init can run. The loop rechecks every 3 seconds and keeps
    // waiting even after an interrupt, so this method returns only once init has succeeded.
    while(s_UnityFoldingFeaturesWrapper == null) {
      try {
        UnityFoldingFeaturesWrapper.class.wait(3000);
      } catch(InterruptedException e) {
        Logger.error(new FoldingFeaturesMessage(e, 1));
      }
    }

    return s_UnityFoldingFeaturesWrapper;
  }

 public static synchronized UnityFoldingFeaturesWrapper init(UnityPlayer unityPlayer) {
    if(s_UnityFoldingFeaturesWrapper != null) {
      // Initialising twice for the same unity player is an error
      if(s_UnityFoldingFeaturesWrapper.m_UnityPlayer == unityPlayer) {
        throw new RuntimeException("UnityFoldingFeaturesWrapper.init() should be called only once per UnityPlayer. Use getInstance() instead.");
      } else { // If we have UnityFoldingFeaturesWrapper for different player - just update the reference
        s_UnityFoldingFeaturesWrapper.m_UnityPlayer = unityPlayer;
        return s_UnityFoldingFeaturesWrapper;
      }
    }

    s_UnityFoldingFeaturesWrapper = new UnityFoldingFeaturesWrapper(unityPlayer);
    // Wakes every thread waiting in getInstance; without it, they would only notice the instance
    // on their next 3-second timeout.
    UnityFoldingFeaturesWrapper.class.notifyAll();
    return s_UnityFoldingFeaturesWrapper;
  }

  public boolean windowManagerApiMissing() {
    return m_FoldingFeaturesWrapper == null;
  }

  public String currentFoldingFeaturesJson() {
    if(windowManagerApiMissing()) {
        return "{\"m_FoldingFeatures\":[]}";
    }

    return m_FoldingFeaturesWrapper.currentFoldingFeaturesJson();
  }

  public synchronized void onStart(Activity activity) {
    if(windowManagerApiMissing()) {
      return;
    }

    // Only one activity is observed at a time, so the previous one is stopped before the new one
    // starts.
    if (m_StartedActivity != null) {
      m_FoldingFeaturesWrapper.onStop();
    }

    m_FoldingFeaturesWrapper.onStart(activity);
    m_StartedActivity = activity;
  }

  public synchronized void onStop(Activity activity) {
    // A stop from an activity other than the started one is ignored, so a late stop from an old
    // activity cannot end tracking of the current one.
    if (windowManagerApiMissing() || m_StartedActivity != activity) {
      return;
    }

    m_FoldingFeaturesWrapper.onStop();
    m_StartedActivity = null;
  }

  public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback updatedListener) {
    if(windowManagerApiMissing()) {
      return;
    }
    // make sure callback will be invoked on the Unity main thread
    m_FoldingFeaturesWrapper.registerFoldingFeaturesUpdatedListener(foldingFeaturesJson -> {
      m_UnityPlayer.invokeOnMainThread(new Runnable() {
        @Override
        public void run() {
          updatedListener.onFoldingFeaturesUpdate(foldingFeaturesJson);
        }
      });
    });
  }
}
