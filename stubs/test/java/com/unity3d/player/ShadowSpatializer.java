/*
 * Stand-in for the device's audio spatializer, which Robolectric does not model: a shadow of
 * android.media.Spatializer whose device state is set from outside. Changing enabled or available
 * calls each listener through its executor.
 */
package com.unity3d.player;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.Spatializer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;

@Implements(Spatializer.class)
public class ShadowSpatializer {
   private record Added(Spatializer spatializer, Executor executor) {}

   private static final Map<Spatializer.OnSpatializerStateChangedListener, Added> listeners = new LinkedHashMap<>();
   private static int level = Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
   private static boolean available;
   private static boolean enabled;
   private static Set<Integer> channelMasks = Set.of();
   private static Set<Integer> sampleRates = Set.of();

   @RealObject private Spatializer real;

   public static void setDevice(int immersiveLevel, int channelMask, int... rates) {
      level = immersiveLevel;
      channelMasks = Set.of(channelMask);
      sampleRates = Arrays.stream(rates).boxed().collect(Collectors.toSet());
   }

   public static void setEnabled(boolean value) {
      enabled = value;
      listeners.forEach((l, a) -> a.executor.execute(() -> l.onSpatializerEnabledChanged(a.spatializer, value)));
   }

   public static void setAvailable(boolean value) {
      available = value;
      listeners.forEach((l, a) -> a.executor.execute(() -> l.onSpatializerAvailableChanged(a.spatializer, value)));
   }

   @Implementation
   protected int getImmersiveAudioLevel() {
      return level;
   }

   @Implementation
   protected boolean isAvailable() {
      return available;
   }

   @Implementation
   protected boolean isEnabled() {
      return enabled;
   }

   @Implementation
   protected boolean canBeSpatialized(AudioAttributes attributes, AudioFormat format) {
      return channelMasks.contains(format.getChannelMask()) && sampleRates.contains(format.getSampleRate());
   }

   @Implementation
   protected void addOnSpatializerStateChangedListener(Executor executor, Spatializer.OnSpatializerStateChangedListener listener) {
      // Here put replaces a listener that is added twice, and remove below ignores an unknown one,
      // where the platform's Spatializer throws IllegalArgumentException in both cases.
      listeners.put(listener, new Added(real, executor));
   }

   @Implementation
   protected void removeOnSpatializerStateChangedListener(Spatializer.OnSpatializerStateChangedListener listener) {
      listeners.remove(listener);
   }
}
