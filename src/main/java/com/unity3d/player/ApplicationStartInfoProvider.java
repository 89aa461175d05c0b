/*
 * Asks the activity manager for up to a caller-chosen number of recent process start records. It
 * hands them back wrapped in the version-neutral base type, with one wrapper per record in the
 * same order. On platforms below the required level nothing is queried, and null is returned
 * instead of an array.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ApplicationStartInfo;

import java.util.List;

import unnamed.Logger;

// Provides the historical process start reasons where the platform supports them (API 35+).
class ApplicationStartInfoProvider
{

    @RequiredByNative
    public static ApplicationStartInfoBase[] getHistoricalProcessStartReasons(Activity activity, int maxNum)
    {
        if (PlatformSupport.VANILLA_ICE_CREAM_SUPPORT)
        {
            ActivityManager activityManager = activity.getSystemService(ActivityManager.class);
            List<ApplicationStartInfo> reasonsList = activityManager.getHistoricalProcessStartReasons(maxNum);

            // Return Java class instance: ApplicationStartInfoWrapper.
            ApplicationStartInfoBase[] reasonsWrapper = new ApplicationStartInfoBase[reasonsList.size()];
            for (int i = 0; i < reasonsList.size(); i++)
            {
                reasonsWrapper[i] = new ApplicationStartInfoWrapper(reasonsList.get(i));
            }
            return reasonsWrapper;
        }
        else
        {
            // Below API 35 the result is null, not an empty array, so callers must check for null.
            Logger.warning(new StartInfoMessage(1));

            return null;
        }
    }

    static public String unsupportedMessage() {
        return unsupportedMessageText();
    }

    static private String unsupportedMessageText() {
        return "ApplicationStartInfoProvider: getHistoricalProcessStartReasons is only available from API 35 (Android 15)";
    }
}
