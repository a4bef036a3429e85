package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's Unity player activity: it shows the Unity player and resumes it. The subclass
 * pauses and quits it.
 */
public class OOXX_UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }
}
