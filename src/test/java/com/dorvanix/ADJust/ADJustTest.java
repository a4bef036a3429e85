/*
 * Tests the Adjust bridge. Init reads a token from the manifest meta-data and starts the SDK, and
 * TrackEvent turns a JSON event into an AdjustEvent recorded under its token. Before each test,
 * the static state of both classes is cleared and the game is launched with no link, because
 * Adjust keeps its config and events in static fields.
 */
package com.dorvanix.ADJust;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ADJustTest extends GameTest {
    @Before
    public void startGame() throws Exception {
        // Robolectric keeps static fields between tests, so reset nulls config and empties the
        // final events map instead of nulling it.
        reset(ADJust.class, Adjust.class);
        start(null);
    }

    @Test
    public void initThenTrackEventSendsRevenueAndHashedContact() {
        ADJust.getInstance().Init(activity);
        assertEquals("adjusttoken1", Adjust.config.appToken);
        assertEquals("production", Adjust.config.environment);
        assertEquals(LogLevel.VERBOSE, Adjust.config.logLevel);

        // The Revenue value 4.99@USD is split at the @ into the amount 4.99 and the currency USD,
        // as the asserts below show.
        ADJust.getInstance().TrackEvent("{\"type\":\"abc123\",\"data\":["
                + "{\"type1\":\"Revenue\",\"type2\":\"\",\"value\":\"4.99@USD\"},"
                + "{\"type1\":\"em\",\"type2\":\"\",\"value\":\"player@example.com\"},"
                + "{\"type1\":\"level\",\"type2\":\"int\",\"value\":\"3\"}]}");
        AdjustEvent event = Adjust.events.get("abc123");
        assertEquals(4.99, event.revenue, 1e-6);
        assertEquals("USD", event.currency);
        // Only the em entry becomes a partner parameter: Revenue sets revenue and currency, and
        // the level entry adds none.
        assertEquals(1, event.partnerParameters.size());
        // The em value is stored as a fixed 64-hex-digit string, not as the plain address.
        assertEquals("46b06dcd1ce7d8bdf29ce2677575bd21fd7b3879416d5b810dcc78b77e932b02", event.partnerParameters.get("em"));
    }

    @Test
    public void anEntryWithoutValueDropsTheEvent() {
        ADJust.getInstance().Init(activity);
        ADJust.getInstance().TrackEvent("{\"type\":\"abc123\",\"data\":["
                + "{\"type1\":\"Revenue\",\"type2\":\"\",\"value\":\"4.99@USD\"},{\"type1\":\"em\",\"type2\":\"\"}]}");
        // One entry without a value drops the whole event, even though the Revenue entry before it
        // is well formed.
        assertTrue(Adjust.events.isEmpty());
    }

    @Test
    public void initWithoutTheTokenStartsNothing() {
        // With the token meta-data removed, Init never starts the SDK, so config stays null.
        setMeta("ADJust_Token", null);
        ADJust.getInstance().Init(activity);
        assertNull(Adjust.config);
    }
}
