/*
 * Tests the game activity itself: how it logs launch extras, that it shows the Unity player and
 * passes pause and destroy on to it, its static share helpers, and asset reading. The Robolectric
 * controller drives the lifecycle, and results are read from log records, the player's message
 * list and the intents the activity started.
 */
package com.dorvanix.sdkmanager;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.dorvanix.GameTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UnityActivityTest extends GameTest {
    /**
     * True when any log record under that tag has exactly that message text.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void startShowsThePlayerThenPauseAndDestroyReachIt() {
        // The activity is built here instead of through start, because start adds no extras; the
        // from extra should be logged as from = push.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("from", "push");
        controller = Robolectric.buildActivity(UnityActivity.class, launch).setup();
        activity = controller.get();
        assertTrue(logged("UnityActivity", "from = push"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        controller.pause();
        // Pausing reaches the player and sends OnApplicationPause true to Main Camera as the first
        // message, and stop and destroy then make the player quit.
        assertTrue(logged("UnityPlayer", "pause"));
        assertArrayEquals(new String[] {"Main Camera", "OnApplicationPause", "true"}, UnityPlayer.messages.get(0));
        controller.stop().destroy();
        assertTrue(logged("UnityPlayer", "quit"));
    }

    @Test
    public void startWithoutExtrasSaysSo() {
        start(null);
        assertTrue(logged("UnityActivity", "No extras found"));
    }

    @Test
    public void shareStartsAChooserAroundTheSendIntent() {
        start(null);
        // Both static helpers return 1 and start a chooser from the launched activity that wraps
        // an ACTION_SEND intent as its EXTRA_INTENT.
        assertEquals(1, UnityActivity.ShareImage("content://city/shot.png"));
        Intent image = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/*", image.getType());
        assertEquals(Uri.parse("content://city/shot.png"), image.getParcelableExtra(Intent.EXTRA_STREAM));

        assertEquals(1, UnityActivity.ShareText("Come and play"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("Come and play", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readFileFromAssetsGivesTheTextOrEmpty() {
        start(null);
        // config.txt is read whole, keeping its line breaks, and a missing asset gives an empty
        // string rather than an exception.
        assertEquals("City settings\nversion=1\n", UnityActivity.readFileFromAssets("config.txt"));
        assertEquals("", UnityActivity.readFileFromAssets("missing.txt"));
    }
}
