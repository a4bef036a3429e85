/*
 * Tests the Google sign-in bridge. Setup inits it, calls Login and captures the sign-in screen
 * started with request code 1001; each test then answers that screen and reads the message sent to
 * the scripts.
 */
package com.dorvanix.google;

import android.app.Activity;

import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends GameTest {
    private ShadowActivity.IntentForResult signIn;

    @Before
    public void initAndLogin() throws Exception {
        reset(Login.class);
        start(null);
        Login.getInstance().setUnityCallback("SDKManager", "OnGoogleLogin");
        Login.getInstance().Init(activity);
        Login.getInstance().Login();
        signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, signIn.requestCode);
    }

    @Test
    public void theSignInAnsweredSendsTheIdToken() {
        // Answering OK with the sign-in intent sends status 0 and an id token made of word
        // characters and dashes.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        String message = lastMessage();
        assertTrue(message, message.matches("0:[\\w-]+"));
    }

    @Test
    public void aClosedSignInSendsTheErrorAndOtherResultsNothing() {
        // Code 42 is not the sign-in's code, so nothing is sent, while a cancelled sign-in sends
        // status 1 with text starting 12501.
        shadowOf(activity).callOnActivityResult(42, Activity.RESULT_OK, signIn.intent);
        assertNull(lastMessage());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(lastMessage(), lastMessage().startsWith("1:12501"));
    }

    @Test
    public void initWithoutAClientIdGivesUp() {
        // With the client id removed, Init must return without throwing; the test asserts nothing
        // else.
        setMeta("GOOGLE_OAuth_ID", null);
        Login.getInstance().Init(activity);
    }
}
