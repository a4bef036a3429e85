// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): an empty view for the
// game, lifecycle calls that log, and UnitySendMessage, which prints each message to the game's
// scripts and keeps it for tests.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    /** Every message sent to the game's scripts, oldest first: {gameObject, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " \"" + message + "\"");
        messages.add(new String[] {gameObject, method, message});
    }
}
