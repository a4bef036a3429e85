/*
 * Tests the rewarded-ad bridge. Each shown video sends 0:OK once its reward comes, and Init
 * without an ad unit in the manifest does nothing until it is called again with one.
 */
package com.dorvanix.google;

import android.os.Looper;

import com.dorvanix.GameTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ADSTest extends GameTest {
    @Before
    public void startGame() throws Exception {
        reset(ADS.class);
        start(null);
        ADS.getInstance().setUnityCallback("SDKManager", "OnAds");
    }

    @Test
    public void showADVideoSendsOkForEachRewardEvenWhenTheNextAdLoadsDuringTheShow() {
        ADS.getInstance().Init(activity);
        for (int i = 0; i < 2; i++) {
            ADS.getInstance().ShowADVideo();
            // Idling the main looper runs the ad's queued callbacks, and each round adds exactly
            // one message, so the second show also sends just one OK.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i + 1, UnityPlayer.messages.size());
            assertEquals("0:OK", lastMessage());
        }
    }

    @Test
    public void initWithoutAnAdUnitGivesUpAndShowADVideoSendsFailWhenNoAdLoads() {
        // When Init has no ad unit it gives up, and after a later Init, ShowADVideo sends status 0
        // with FAIL as its text.
        setMeta("GOOGLE_ADUNITID", null);
        ADS.getInstance().Init(activity);
        setMeta("GOOGLE_ADUNITID", "rewarded-unit-1");
        ADS.getInstance().Init(activity);
        ADS.getInstance().ShowADVideo();
        assertEquals("0:FAIL", lastMessage());
    }
}
