/*
 * Tests the AppsFlyer bridge: what it reads from the launch link, the customer id, the kept
 * AppsFlyer id, typed event values and share links. Answers sent to the game's scripts are read
 * back with lastMessage as a status digit, a colon and a payload: 0 where there is a result and 1
 * where there is none. Each test first clears the static state of the bridge and the AppsFlyer
 * classes, then sets the callback target before it launches the game.
 */
package com.dorvanix.appsflyer;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppsFlyerTest extends GameTest {
    /**
     * The af_sub1 value of this link, friend-7, is what GetAFSub is expected to return.
     */
    private static final String LINK = "https://city.onelink.me/AbCd?af_sub1=friend-7&c=spring";
    private AppsFlyer appsFlyer;

    @Before
    public void resetBridge() throws Exception {
        reset(AppsFlyer.class, AppsFlyerLib.class, AppsFlyerProperties.class);
        appsFlyer = AppsFlyer.getInstance();
        appsFlyer.setUnityCallback("SDKManager", "OnAppsFlyer");
    }

    @Test
    public void getAFSubGivesTheInstallAndOpenSources() {
        start(LINK);
        appsFlyer.Init(activity);
        // Indexes 1 and 2 both give the link's af_sub1 value, while index 3 gives an empty string
        // rather than null.
        assertEquals("friend-7", appsFlyer.GetAFSub(1));
        assertEquals("friend-7", appsFlyer.GetAFSub(2));
        assertEquals("", appsFlyer.GetAFSub(3));
    }

    @Test
    public void getDeepLinkSendsTheLinkOrNull() {
        start(LINK);
        appsFlyer.Init(activity);
        appsFlyer.GetDeepLink();
        assertEquals("0:" + LINK, lastMessage());

        start(null);
        appsFlyer.Init(activity);
        appsFlyer.GetDeepLink();
        // The second launch has no link, and a second Init on the same instance then makes
        // GetDeepLink send status 1 with the text null.
        assertEquals("1:null", lastMessage());
    }

    @Test
    public void theFirstCustomerUserIdWins() {
        start(null);
        appsFlyer.Init(activity);
        // The second id does not overwrite the first, so APP_USER_ID still holds first.
        appsFlyer.SetCustomerUserId("first");
        appsFlyer.SetCustomerUserId("second");
        assertEquals("first", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
    }

    @Test
    public void appsFlyerIdSendsTheKeptIdOrFail() {
        start(null);
        // Before Init no id exists yet, so the answer is 1:fail.
        appsFlyer.AppsFlyerId();
        assertEquals("1:fail", lastMessage());

        appsFlyer.Init(activity);
        appsFlyer.AppsFlyerId();
        String id = lastMessage();
        // After Init the id has the form digits-dash-digits, for example 0:123-456, and a second
        // call sends the same message, so the id is kept rather than made again.
        assertTrue(id, id.matches("0:\\d+-\\d+"));
        appsFlyer.AppsFlyerId();
        assertEquals(id, lastMessage());
    }

    @Test
    public void trackEventStoresEachValueAsItsType() {
        start(null);
        appsFlyer.Init(activity);
        appsFlyer.TrackEvent("{\"type\":\"af_purchase\",\"data\":["
                + "{\"type1\":\"af_revenue\",\"type2\":\"float\",\"value\":\"4.99\"},"
                + "{\"type1\":\"af_quantity\",\"type2\":\"int\",\"value\":\"2\"},"
                + "{\"type1\":\"af_currency\",\"type2\":\"string\",\"value\":\"USD\"}]}");
        Map<String, Object> values = AppsFlyerLib.events.get("af_purchase");
        // Each value is stored as its type2: float gives the Float 4.99f, int the Integer 2, and
        // string the text; assertEquals compares the boxed objects, so a Double or a Long would
        // fail.
        assertEquals(4.99f, values.get("af_revenue"));
        assertEquals(2, values.get("af_quantity"));
        assertEquals("USD", values.get("af_currency"));

        // five does not parse as an int, so the whole af_level event is dropped and only
        // af_purchase stays recorded.
        appsFlyer.TrackEvent("{\"type\":\"af_level\",\"data\":[{\"type1\":\"level\",\"type2\":\"int\",\"value\":\"five\"}]}");
        assertEquals(1, AppsFlyerLib.events.size());
    }

    @Test
    public void createShareLinkSendsTheOneLink() {
        start(null);
        appsFlyer.Init(activity);
        appsFlyer.CreateShareLink("spring sale", "friends", "player-1");
        // The space in the campaign is encoded as %20, and the channel and user go into af_channel
        // and af_sub1 after pid=AppStore on the link's base.
        assertEquals("0:https://city.onelink.me/AbCd?pid=AppStore&c=spring%20sale&af_channel=friends&af_sub1=player-1",
                lastMessage());
    }
}
