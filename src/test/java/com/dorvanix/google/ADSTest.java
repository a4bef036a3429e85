package com.dorvanix.google;

import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ADSTest extends GameTest {
    @Before
    public void startGame() throws Exception {
        reset(ADS.class);
        start(null);
        ADS.getInstance().setUnityCallback("SDKManager", "OnAds");
    }

    @Test
    public void showADVideoSendsOkForTheReward() {
        ADS.getInstance().Init(activity);
        ADS.getInstance().ShowADVideo();
        assertEquals("0:OK", lastMessage());
    }

    @Test
    public void showADVideoSendsFailWhenNoAdLoads() {
        setMeta("GOOGLE_ADUNITID", "rewarded-unit-1");
        ADS.getInstance().Init(activity);
        ADS.getInstance().ShowADVideo();
        assertEquals("0:FAIL", lastMessage());
    }
}
