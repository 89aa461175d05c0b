/*
 * Checks each of the player's jobs as assertions, one test per job: start records wrapped in
 * order, the four-part 7.1.4 spatial query, a single spatializer listener, accessibility tasks on
 * the engine thread until the activity finishes, and the folding wrapper's init, wait and
 * start/stop handling. Each test gets its own activity and player, and the static state of the
 * folding wrapper and the spatializer shadow is reset before each test. Results from other threads
 * pass through a blocking queue and are checked on the test thread.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;

import com.unity3d.androidjni.FoldingFeaturesWrapper;
import com.unity3d.androidjni.FoldingFeaturesWrapper.Fold;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager.ApplicationStartInfoBuilder;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpatializer.class)
public class PlayerJobsTest {
   /**
    * JUnit builds a new instance for each test, so every test gets its own activity, player and
    * queue.
    */
   private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
   private final UnityPlayer player = new UnityPlayer(activity);
   private final LinkedBlockingQueue<String> arrived = new LinkedBlockingQueue<>();

   @Before
   public void freshStaticState() throws Exception {
      // Static state outlives a test in one sandbox.
      Field instance = UnityFoldingFeaturesWrapper.class.getDeclaredField("s_UnityFoldingFeaturesWrapper");
      instance.setAccessible(true);
      // Clears the folding wrapper's singleton, so each test's init or getInstance starts as if no
      // player had been set.
      instance.set(null, null);
      // Runs before deviceCanSpatialize, so the enabled and available changes made there cannot
      // call a runnable left by an earlier test.
      SpatializerStatus.unregisterStateChangedListener();
      deviceCanSpatialize();
   }

   private void deviceCanSpatialize() {
      ShadowSpatializer.setDevice(Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL, AudioFormat.CHANNEL_OUT_7POINT1POINT4, 48000);
      ShadowSpatializer.setAvailable(true);
      ShadowSpatializer.setEnabled(true);
   }

   /**
    * Returns null after 5 s, so a missing message fails the assertion instead of blocking the
    * test.
    */
   private String next() throws InterruptedException {
      return arrived.poll(5, TimeUnit.SECONDS);
   }

   @Test
   public void dumpRunsAndReportsTrueEachTime() {
      UnityPlayerUtilities utilities = new UnityPlayerUtilities();
      assertTrue(utilities.dumpReferenceTables());
      assertTrue(utilities.dumpReferenceTables());
   }

   @Test
   public void startRecordsComeBackWrappedInOrder() {
      ActivityManager am = activity.getSystemService(ActivityManager.class);
      shadowOf(am).addHistoricalProcessStartReason(ApplicationStartInfoBuilder.newBuilder().setPid(1).setProcessName("a")
            .setReason(6).setStartType(1).setStartupState(2).setPackageUid(7).build());
      shadowOf(am).addHistoricalProcessStartReason(ApplicationStartInfoBuilder.newBuilder().setPid(2).setProcessName("b").build());
      ApplicationStartInfoBase[] infos = ApplicationStartInfoProvider.getHistoricalProcessStartReasons(activity, 5);
      assertEquals(2, infos.length);
      for (int i = 0; i < 2; i++) {
         ApplicationStartInfoBase info = infos[i];
         arrived.add(info.getPid() + info.getProcessName() + info.getReason() + info.getStartType() + info.getStartupState() + info.getPackageUid());
      }
      // The fields join as pid, name, reason, start type, startup state and package uid: 1, a, 6,
      // 1, 2, 7. The second record sets only pid and name, so its other four fields are 0.
      assertEquals("1a6127", arrived.poll());
      assertEquals("2b0000", arrived.poll());
   }

   @Test
   public void spatializeQueryNeedsAllFourConditions() {
      // Starting from the fully capable device, each later step breaks one condition and restores
      // the rest: a sample rate of 44100, then disabled, then unavailable, then immersive level
      // OTHER with a format that still fits.
      assertTrue(SpatializerStatus.canSpatialize7Point1Point4(activity, 48000));
      assertFalse(SpatializerStatus.canSpatialize7Point1Point4(activity, 44100));
      ShadowSpatializer.setEnabled(false);
      assertFalse(SpatializerStatus.canSpatialize7Point1Point4(activity, 48000));
      deviceCanSpatialize();
      ShadowSpatializer.setAvailable(false);
      assertFalse(SpatializerStatus.canSpatialize7Point1Point4(activity, 48000));
      deviceCanSpatialize();
      ShadowSpatializer.setDevice(Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_OTHER, AudioFormat.CHANNEL_OUT_7POINT1POINT4, 48000);
      assertFalse(SpatializerStatus.canSpatialize7Point1Point4(activity, 48000));
   }

   @Test
   public void oneSpatializerListenerRunsOnChangesUntilUnregistered() {
      AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      SpatializerStatus.registerStateChangedListener(audio, () -> arrived.add("first"));
      SpatializerStatus.registerStateChangedListener(audio, () -> arrived.add("second"));
      ShadowSpatializer.setEnabled(false);
      ShadowSpatializer.setAvailable(false);
      SpatializerStatus.unregisterStateChangedListener();
      ShadowSpatializer.setEnabled(true);
      // There is one entry for each change. The second registration ran nothing, and the change
      // after unregistering added nothing.
      assertEquals("[first, first]", arrived.toString());
   }

   @Test
   public void accessibilityTasksRunOnEngineThreadUntilFinishing() throws Exception {
      UnityAccessibilityDelegate delegate = new UnityAccessibilityDelegate(player);
      delegate.setup();
      assertSame(delegate, player.getAccessibilityDelegate());
      delegate.invokeOnMainThread(() -> arrived.add(Thread.currentThread().getName()));
      // EngineMain is the name of the stub player's single engine thread.
      assertEquals("EngineMain", next());
      activity.finish();
      delegate.invokeOnMainThread(() -> arrived.add("skipped task ran"));
      player.invokeOnMainThread(() -> arrived.add("done"));
      // The skipped task and "done" run in order on one thread, so had the skipped task run, its
      // entry would come first and fail this check.
      assertEquals("done", next());
      delegate.cleanup();
      assertNull(player.getAccessibilityDelegate());
   }

   @Test
   public void foldingInitWakesWaitingGetInstance() throws Exception {
      new Thread(() -> arrived.add(UnityFoldingFeaturesWrapper.getInstance().toString())).start();
      // Gives the thread time to block in getInstance before init is called.
      Thread.sleep(100);
      assertEquals(UnityFoldingFeaturesWrapper.init(player).toString(), next());
   }

   @Test
   public void secondFoldingInitThrowsForSamePlayerAndSwapsForAnother() {
      UnityFoldingFeaturesWrapper wrapper = UnityFoldingFeaturesWrapper.init(player);
      // A second init for the same player throws, while init with another player returns the same
      // wrapper object.
      assertThrows(RuntimeException.class, () -> UnityFoldingFeaturesWrapper.init(player));
      assertSame(wrapper, UnityFoldingFeaturesWrapper.init(new UnityPlayer(activity)));
   }

   @Test
   public void foldUpdatesReachEngineThreadUntilStartedActivityStops() throws Exception {
      UnityFoldingFeaturesWrapper wrapper = UnityFoldingFeaturesWrapper.init(player);
      wrapper.registerFoldingFeaturesUpdatedListener(json -> arrived.add(Thread.currentThread().getName() + " " + json));
      wrapper.onStart(activity);
      FoldingFeaturesWrapper.setFolds(new Fold(new Rect(0, 10, 20, 10), true));
      // The update runs on EngineMain and carries the same JSON that the wrapper reports.
      assertEquals("EngineMain " + wrapper.currentFoldingFeaturesJson(), next());
      wrapper.onStop(Robolectric.buildActivity(Activity.class).get());
      FoldingFeaturesWrapper.setFolds();
      // The stop for another activity was ignored, so clearing the folds still sends an empty
      // list.
      assertEquals("EngineMain {\"m_FoldingFeatures\":[]}", next());
      wrapper.onStop(activity);
      FoldingFeaturesWrapper.setFolds(new Fold(new Rect(0, 10, 20, 10), true));
      // After the started activity stops, no update arrives within 300 ms.
      assertNull(arrived.poll(300, TimeUnit.MILLISECONDS));
   }
}
