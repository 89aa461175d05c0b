/*
 * Marks the classes and methods that the engine's native code looks up by name, so they must keep
 * their names.
 */
package com.unity3d.player;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
@interface RequiredByNative {
}
