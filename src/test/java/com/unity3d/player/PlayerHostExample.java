/*
 * The start: does the engine's part under Robolectric and runs each job in turn, printing results.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.Spatializer;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.unity3d.androidjni.FoldingFeaturesWrapper;
import com.unity3d.androidjni.FoldingFeaturesWrapper.Fold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager.ApplicationStartInfoBuilder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs under Robolectric so the player code gets an Activity and system services, and
 * ShadowSpatializer takes the place of Spatializer so the audio sections can set the device's
 * state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSpatializer.class)
public class PlayerHostExample {
   /**
    * Carries lines from other threads, such as EngineMain or the thread waiting in getInstance,
    * back to the test thread, where they are printed in the order they arrived.
    */
   private final LinkedBlockingQueue<String> arrived = new LinkedBlockingQueue<>();

   static void p(Object line) {
      System.out.println(line);
   }

   /**
    * Waits up to ms milliseconds and returns null if nothing arrived, so a step that never runs
    * prints null instead of stopping the run.
    */
   private String next(int ms) throws InterruptedException {
      return arrived.poll(ms, TimeUnit.MILLISECONDS);
   }

   @Test
   public void start() throws Exception {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      UnityPlayer player = new UnityPlayer(activity);
      activity.setContentView(player);

      p("1. process start history");
      ActivityManager am = activity.getSystemService(ActivityManager.class);
      shadowOf(am).addHistoricalProcessStartReason(ApplicationStartInfoBuilder.newBuilder().setPid(101).setProcessName("main")
            .setReason(6).setStartType(1).setStartupState(2).build());
      shadowOf(am).addHistoricalProcessStartReason(ApplicationStartInfoBuilder.newBuilder().setPid(202).setProcessName("push")
            .setReason(9).setStartType(2).setStartupState(0).build());
      // Both records fit within the limit of 5, so each one is printed through the wrapper's
      // getters.
      for (ApplicationStartInfoBase i : ApplicationStartInfoProvider.getHistoricalProcessStartReasons(activity, 5))
         p("   pid=" + i.getPid() + " process=" + i.getProcessName() + " reason=" + i.getReason()
               + " startType=" + i.getStartType() + " startupState=" + i.getStartupState());

      p("2. 7.1.4 spatial audio query, device: multichannel, available, enabled, 7.1.4 at 48000 Hz");
      ShadowSpatializer.setDevice(Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_MULTICHANNEL, AudioFormat.CHANNEL_OUT_7POINT1POINT4, 48000);
      ShadowSpatializer.setAvailable(true);
      ShadowSpatializer.setEnabled(true);
      p("   48000 Hz: " + SpatializerStatus.canSpatialize7Point1Point4(activity, 48000));
      // The stub device lists only 48000 Hz, so the same 7.1.4 query gives false at 44100.
      p("   44100 Hz: " + SpatializerStatus.canSpatialize7Point1Point4(activity, 44100));

      p("3. spatializer state listener");
      AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
      SpatializerStatus.registerStateChangedListener(audio, () -> p("   first runnable ran"));
      // PlayerJobsTest expects only the first runnable to run on later changes, so this second
      // registration should print nothing.
      SpatializerStatus.registerStateChangedListener(audio, () -> p("   second runnable ran (wrong)"));
      p("   enabled -> false");
      // This change and the availability change below each run the first runnable once.
      ShadowSpatializer.setEnabled(false);
      p("   available -> false");
      ShadowSpatializer.setAvailable(false);
      SpatializerStatus.unregisterStateChangedListener();
      p("   unregistered; enabled -> true runs nothing");
      ShadowSpatializer.setEnabled(true);

      p("4. accessibility delegate");
      AccessibilityManager accessibility = activity.getSystemService(AccessibilityManager.class);
      shadowOf(accessibility).setEnabled(true);
      UnityAccessibilityDelegate delegate = new UnityAccessibilityDelegate(player);
      delegate.setup();
      p("   player holds the delegate: " + (player.getAccessibilityDelegate() == delegate));
      // The task runs on the stub player's EngineMain thread, so its line goes through the queue
      // and next waits for it.
      delegate.invokeOnMainThread(() -> arrived.add("   main-thread task ran on " + Thread.currentThread().getName()));
      p(next(5000));
      delegate.invokeOnUiThread(() -> p("   UI action ran on " + Thread.currentThread().getName()));
      delegate.onConfigurationChanged(activity.getResources().getConfiguration());
      // Lists the events the shadow manager recorded, including the window content change sent for
      // the configuration change.
      for (AccessibilityEvent e : shadowOf(accessibility).getSentAccessibilityEvents())
         p("   sent " + AccessibilityEvent.eventTypeToString(e.getEventType()) + " from " + e.getClassName());
      activity.finish();
      delegate.invokeOnMainThread(() -> arrived.add("   task ran while finishing (wrong)"));
      // After finish the delegate drops its task, but the player's own call has no such check.
      // Both calls queue on the one EngineMain thread in order, so had the dropped task run, its
      // line would arrive first.
      player.invokeOnMainThread(() -> arrived.add("   activity finishing: main-thread task skipped"));
      p(next(5000));
      delegate.cleanup();
      // Should print false, since PlayerJobsTest asserts that the player holds no delegate after
      // cleanup.
      p("   after cleanup the player holds a delegate: " + (player.getAccessibilityDelegate() != null));

      p("5. foldable screen features");
      // getInstance is called before init. The 200 ms sleep lets it start waiting, and init then
      // wakes it with the new instance.
      new Thread(() -> arrived.add("   waiting getInstance woke: " + UnityFoldingFeaturesWrapper.getInstance())).start();
      Thread.sleep(200);
      UnityFoldingFeaturesWrapper.init(player);
      p(next(5000));
      UnityFoldingFeaturesWrapper folding = UnityFoldingFeaturesWrapper.getInstance();
      // In the stub adapter's JSON this fold, 0 wide and 2400 tall, is VERTICAL and HALF_OPENED.
      // The second fold below, 1080 wide and 0 tall, is HORIZONTAL and FLAT.
      Fold vertical = new Fold(new Rect(540, 0, 540, 2400), true);
      p("   no fold: " + folding.currentFoldingFeaturesJson());
      FoldingFeaturesWrapper.setFolds(vertical);
      p("   one fold: " + folding.currentFoldingFeaturesJson());
      FoldingFeaturesWrapper.setFolds(vertical, new Fold(new Rect(0, 1200, 1080, 1200), false));
      p("   two folds: " + folding.currentFoldingFeaturesJson());
      // After onStart a fold change reaches this listener on EngineMain, so it is read through the
      // queue.
      folding.registerFoldingFeaturesUpdatedListener(json -> arrived.add("   update on " + Thread.currentThread().getName() + ": " + json));
      folding.onStart(activity);
      FoldingFeaturesWrapper.setFolds(vertical);
      p(next(5000));
      // Stopping with a different activity leaves updates running, so the empty fold list set next
      // still arrives.
      folding.onStop(Robolectric.buildActivity(Activity.class).get());
      FoldingFeaturesWrapper.setFolds();
      p("   another activity's onStop ignored:\n" + next(5000));
      folding.onStop(activity);
      FoldingFeaturesWrapper.setFolds(vertical);
      // Once the started activity stops no update comes, so this prints null after the one-second
      // wait.
      p("   after onStop(activity) a change brings: " + next(1000));

      // PlayerJobsTest expects true on each call.
      p("6. reference table dump: " + new UnityPlayerUtilities().dumpReferenceTables());
   }
}
