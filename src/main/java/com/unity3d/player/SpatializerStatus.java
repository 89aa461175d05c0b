/*
 * Answers whether the device's audio spatializer can render 7.1.4 multichannel media at a given
 * sample rate, and lets one callback be registered for spatializer state changes. Registration
 * keeps the spatializer and the listener in static fields, so unregistering can later remove
 * exactly that pair. A second registration is ignored until unregistering clears those fields. The
 * string helpers build diagnostic messages that describe support and spatializer state.
 */
package com.unity3d.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.Build;

final class SpatializerStatus {
   /**
    * Shared by register and unregister; both fields are null whenever no listener is registered.
    */
   private static SpatializerStateListener listener = null;
   private static Spatializer spatializer = null;


   @RequiredByNative
   static public boolean canSpatialize7Point1Point4(Context context, int sampleRate) {
      // Each check below returns false rather than throwing, so callers get a plain no on old
      // platforms or when a service is missing.
      if (!PlatformSupport.SNOW_CONE_V2_SUPPORT) {
         return false;
      }
      AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager == null) {
         return false;
      }
      Spatializer spatializer = audioManager.getSpatializer();
      if (spatializer == null) {
         return false;
      }
      boolean immersive = spatializer.getImmersiveAudioLevel() == Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL;
      boolean available = spatializer.isAvailable();
      boolean enabled = spatializer.isEnabled();
      // Probes a float PCM movie stream at the caller's sample rate with the 7.1.4 channel mask,
      // which is the layout the method name refers to.
      boolean canSpatialize7Point1Point4 = spatializer.canBeSpatialized(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build(), new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_FLOAT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_OUT_7POINT1POINT4).build());
      // All four conditions must hold, so a device that supports multichannel but has
      // spatialization turned off yields false.
      return immersive && available && enabled && canSpatialize7Point1Point4;
   }

   private static String immersiveLevelToString(int level) {
      switch (level) {
         case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE:
            return "NONE";
         case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL:
            return "MULTICHANNEL";
         case Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_OTHER:
            return "OTHER";
         default:
            // Unrecognized levels keep their number in the text; for example, 5 gives UNKNOWN(5).
            return "UNKNOWN(" + level + ")";
      }
   }

   private static String notSupportedMessage() {
      return "[Spatializer] Not supported: Android API " + Build.VERSION.SDK_INT + " < 32.";
   }

   private static String audioManagerMissingMessage() {
      return "[Spatializer] Could not obtain AudioManager.";
   }

   private static String spatializerMissingMessage() {
      return "[Spatializer] getSpatializer() returned null.";
   }

   private static String spatializerStateMessage(int sampleRate, int level, boolean available, boolean enabled, boolean canCurrent, boolean canSpatialize7Point1Point4) {
      return "[Spatializer] device='" + Build.MANUFACTURER + " " + Build.MODEL + "'" +
              ", API=" + Build.VERSION.SDK_INT +
              ", sampleRate=" + sampleRate +
              ", immersiveLevel=" + immersiveLevelToString(level) +
              ", isAvailable=" + available +
              ", isEnabled=" + enabled +
              ", canBeSpatialized(7.1.4)=" + canCurrent +
              " -> canSpatialize=" + canSpatialize7Point1Point4;
   }

   private static void runRunnable(Runnable runnable) {
      runnable.run();
   }

   public static void invokeStateChangedRunnable(Runnable runnable) {
      runRunnable(runnable);
   }

   // Only one listener is registered at a time.
   static public void registerStateChangedListener(AudioManager audioManager, final Runnable runnable) {
      if (!PlatformSupport.SNOW_CONE_V2_SUPPORT || audioManager == null || runnable == null)
         return;

      // A later call is ignored, even with a different runnable, until
      // unregisterStateChangedListener clears the field.
      if (listener != null)
         return;
      Spatializer audioSpatializer = audioManager.getSpatializer();
      if (audioSpatializer == null)
         return;

      listener = new SpatializerStateListener(runnable);
      // Kept so that unregistering removes the listener from the same spatializer it was added to.
      spatializer = audioSpatializer;
      audioSpatializer.addOnSpatializerStateChangedListener(new DirectExecutor(), listener);
   }

   static public void unregisterStateChangedListener() {
      if (spatializer != null && listener != null) {
         spatializer.removeOnSpatializerStateChangedListener(listener);
      }
      // Both fields are cleared even if nothing was registered, so the next register call starts
      // fresh.
      spatializer = null;
      listener = null;
   }
}
