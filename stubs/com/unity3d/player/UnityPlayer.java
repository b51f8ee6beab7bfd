// Stand-in for com.unity3d.player.UnityPlayer (Unity engine runtime, not on Maven Central).
package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Engine stand-in: holds the current activity and records every message sent to the game side. */
public class UnityPlayer {
  /** The activity the game runs in; set by the hosting activity (or a test). */
  public static Activity currentActivity;

  /** Every message sent with UnitySendMessage, oldest first. */
  public static final List<Message> sentMessages = new CopyOnWriteArrayList<>();

  /** Delivers msg to method on the game object obj; here it is recorded in sentMessages. */
  public static void UnitySendMessage(String obj, String method, String msg) {
    sentMessages.add(new Message(obj, method, msg));
  }

  /** One message sent to the game side. */
  public static final class Message {
    public final String gameObject;
    public final String method;
    public final String message;

    public Message(String gameObject, String method, String message) {
      this.gameObject = gameObject;
      this.method = method;
      this.message = message;
    }

    @Override
    public String toString() {
      return gameObject + "." + method + "(" + message + ")";
    }
  }
}
