/*
 * Tests the Firebase bridge: GetToken before and after Init, GetDynamicLinks taken from the launch
 * link, and how TrackEvent puts each JSON entry into a Bundle by its type. These calls return
 * their answers as strings such as null and fail instead of sending messages. Each test first
 * clears the statics of the bridge and the Firebase classes.
 */
package com.dorvanix.firebase;

import android.os.Bundle;

import com.dorvanix.GameTest;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FirebaseTest extends GameTest {
    private Firebase firebase;

    @Before
    public void resetBridge() throws Exception {
        reset(Firebase.class, FirebaseApp.class, FirebaseAnalytics.class);
        firebase = Firebase.getInstance();
    }

    @Test
    public void getTokenIsNullUntilInitThenTheToken() {
        start(null);
        // Before Init the token is the text null, not a null reference.
        assertEquals("null", firebase.GetToken());
        firebase.Init(activity);
        // After Init the token is neither null nor fail, whatever its exact value.
        assertNotEquals("null", firebase.GetToken());
        assertNotEquals("fail", firebase.GetToken());
    }

    @Test
    public void getDynamicLinksGivesTheLaunchLinkOrFail() {
        start("https://city.page.link/invite");
        firebase.Init(activity);
        assertEquals("https://city.page.link/invite", firebase.GetDynamicLinks());

        start(null);
        firebase.Init(activity);
        // The second launch has no link, and a second Init on the same instance then gives fail.
        assertEquals("fail", firebase.GetDynamicLinks());
    }

    @Test
    public void trackEventLogsEachValueAsItsType() {
        start(null);
        firebase.Init(activity);
        firebase.TrackEvent("{\"type\":\"level_up\",\"data\":["
                + "{\"type1\":\"level\",\"type2\":\"int\",\"value\":\"5\"},"
                + "{\"type1\":\"score\",\"type2\":\"float\",\"value\":\"12.5\"},"
                + "{\"type1\":\"map\",\"type2\":\"string\",\"value\":\"harbour\"}]}");
        Bundle bundle = FirebaseAnalytics.events.get("level_up");
        // float is stored as a double, because Bundle.getDouble would give 0 for a Float value;
        // int is kept as an int and string as text.
        assertEquals(5, bundle.getInt("level"));
        assertEquals(12.5, bundle.getDouble("score"), 0);
        assertEquals("harbour", bundle.getString("map"));
    }

    @Test
    public void aBadNumberOrACallBeforeInitDropsTheEvent() {
        start(null);
        String event = "{\"type\":\"level_up\",\"data\":[{\"type1\":\"level\",\"type2\":\"int\",\"value\":\"5\"}]}";
        // TrackEvent before Init records nothing, and after Init the value five fails int parsing
        // and drops the event, so the map stays empty.
        firebase.TrackEvent(event);
        firebase.Init(activity);
        firebase.TrackEvent(event.replace("\"5\"", "\"five\""));
        assertTrue(FirebaseAnalytics.events.isEmpty());
    }
}
