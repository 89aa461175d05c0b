/*
 * Platform levels that decide which calls the player may make.
 */
package com.unity3d.player;

import android.os.Build;

final class PlatformSupport
{
    static final boolean SNOW_CONE_V2_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2;
    static final boolean VANILLA_ICE_CREAM_SUPPORT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
}
