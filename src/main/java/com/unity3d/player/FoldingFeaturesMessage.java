/*
 * Message supplier for the logger; 1 gives the text of an interrupted wait for the folding
 * features adapter.
 */
package com.unity3d.player;

import java.util.function.Supplier;

final class FoldingFeaturesMessage implements Supplier<String> {
  private final Object argument;
  private final int messageId;

  FoldingFeaturesMessage(Object argument, int messageId) {
    this.argument = argument;
    this.messageId = messageId;
  }

  @Override
  public String get() {
    return messageId == 1 ? UnityFoldingFeaturesWrapper.interruptedMessage((InterruptedException) argument) : null;
  }
}
