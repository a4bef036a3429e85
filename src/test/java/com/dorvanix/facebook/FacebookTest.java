/*
 * Tests the Facebook bridge's login. Setup clears the static state, launches the game, calls Init
 * and Login, and keeps the login screen that the activity started for a result. Each test answers
 * that screen through Robolectric with OK, a cancel or an unrelated request code, then reads what
 * reached the game's scripts.
 */
package com.dorvanix.facebook;

import android.app.Activity;

import com.dorvanix.GameTest;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTest {
    private ShadowActivity.IntentForResult login;

    @Before
    public void initAndLogin() throws Exception {
        reset(Facebook.class, FacebookSdk.class, AccessToken.class, LoginManager.class);
        start(null);
        Facebook.getInstance().setUnityCallback("SDKManager", "OnFacebook");
        Facebook.getInstance().Init(activity);
        Facebook.getInstance().Login(activity);
        login = shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void loginAnsweredOkSendsTheTokenAndTheNextLoginReusesIt() {
        assertEquals("1234567890", login.intent.getStringExtra("app_id"));
        // Answering OK with the login intent itself sends status 0 and a token made of word
        // characters.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, login.intent);
        String token = lastMessage();
        assertTrue(token, token.matches("0:\\w+"));

        // A second Login after success starts no screen and sends the kept token again, so exactly
        // two messages exist.
        Facebook.getInstance().Login(activity);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(2, UnityPlayer.messages.size());
        assertEquals(token, lastMessage());
    }

    @Test
    public void aCancelledLoginSendsCancelAndOtherResultsNothing() {
        // A result for request code 42, which is not the login's code, sends nothing.
        shadowOf(activity).callOnActivityResult(42, Activity.RESULT_OK, null);
        assertNull(lastMessage());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertEquals("1:Cancel", lastMessage());
    }

    @Test
    public void resultsReachingAFacebookThatDidNotInitAreIgnored() throws Exception {
        // Once the bridge's statics are cleared, even the login's own request code with an OK
        // result sends nothing.
        reset(Facebook.class);
        Facebook.onActivityResult(login.requestCode, Activity.RESULT_OK, login.intent);
        assertNull(lastMessage());
    }
}
