/*
 * Message supplier for the logger; 1 gives the text of an interrupted wait for the folding
 * features adapter.
 */
package com.unity3d.player;

import java.util.function.Supplier;

final class f0 implements Supplier<String> {
  private final Object a;
  private final int b;

  f0(Object o, int i) {
    a = o;
    b = i;
  }

  @Override
  public String get() {
    return b == 1 ? UnityFoldingFeaturesWrapper.interruptedMessage((InterruptedException) a) : null;
  }
}
