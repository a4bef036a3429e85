/*
 * Tests the LINE login bridge. Setup clears it, launches the game, calls Login and keeps the
 * screen started for a result. The tests check what that intent carries and how each result is
 * reported: 0 with an access token, 1 on cancel, 2 on error, and nothing for another request code.
 */
package com.dorvanix.line;

import android.app.Activity;
import android.content.Intent;

import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LineTest extends GameTest {
    private ShadowActivity.IntentForResult login;

    @Before
    public void login() throws Exception {
        reset(Line.class);
        start(null);
        Line.getInstance().setUnityCallback("SDKManager", "OnLine");
        Line.getInstance().Login(activity);
        login = shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void loginAnsweredSendsTheAccessToken() {
        assertEquals(9414, login.requestCode);
        assertEquals("1234567890", login.intent.getStringExtra("channel_id"));
        assertEquals(Arrays.asList("PROFILE", "OPENID_CONNECT"), login.intent.getStringArrayListExtra("scopes"));
        // Answering OK with the login intent itself sends status 0 and a token made of word
        // characters.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, login.intent);
        assertTrue(lastMessage(), lastMessage().matches("0:\\w+"));
    }

    @Test
    public void cancelErrorAndOtherRequestCodes() {
        // Code 42 differs from the login's 9414, so nothing is sent.
        shadowOf(activity).callOnActivityResult(42, Activity.RESULT_OK, login.intent);
        assertNull(lastMessage());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1:onCancel", lastMessage());
        // An OK result carrying an unrelated intent, here one with the action other, is reported
        // as an error with status 2.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent("other"));
        assertTrue(lastMessage(), lastMessage().startsWith("2:onError "));
    }
}
