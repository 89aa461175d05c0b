/*
 * Declares the fields of an app start record as abstract getters, so callers can compile and run
 * without touching the API 35 platform class directly. A concrete subclass backs these getters
 * with the real platform object when the platform has it. Every getter is marked as needed by
 * native code, so renaming or removing one can break native lookups.
 */
package com.unity3d.player;

import android.content.Intent;

import java.util.Map;

// Abstract class representing Android API 35 android.app.ApplicationStartInfo.
// This is used to support runtime Android API level compatibility checks.
abstract class ApplicationStartInfoBase
{
    @RequiredByNative
    public abstract int getStartupState();

    @RequiredByNative
    public abstract int getReason();

    @RequiredByNative
    public abstract int getLaunchMode();

    @RequiredByNative
    public abstract int getPid();

    @RequiredByNative
    public abstract int getRealUid();

    @RequiredByNative
    public abstract int getPackageUid();

    @RequiredByNative
    public abstract int getDefiningUid();

    @RequiredByNative
    public abstract String getProcessName();

    @RequiredByNative
    public abstract Intent getIntent();

    @RequiredByNative
    public abstract int getStartType();

    @RequiredByNative
    public abstract int getStartComponent();

    @RequiredByNative
    public abstract boolean wasForceStopped();

    @RequiredByNative
    public abstract Map getStartupTimestamps();
}
