package com.dorvanix;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.dorvanix.sdkmanager.UnityActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game activity as Robolectric launches it, with what the tests of each bridge share. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<UnityActivity> controller;
    protected UnityActivity activity;

    @Before
    public void clearMessages() {
        UnityPlayer.messages.clear();
    }

    /** Launches the game, with the link as the launch intent's data when there is one. */
    protected void start(String link) {
        Intent launch = new Intent(Intent.ACTION_MAIN);
        if (link != null) {
            launch.setData(Uri.parse(link));
        }
        controller = Robolectric.buildActivity(UnityActivity.class, launch).setup();
        activity = controller.get();
    }

    /** Robolectric keeps static fields between tests: this drops the singletons and records in these classes. */
    protected static void reset(Class<?>... classes) throws IllegalAccessException {
        for (Class<?> c : classes) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) || field.getType().isPrimitive()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                if (value instanceof Collection) {
                    ((Collection<?>) value).clear();
                } else if (value instanceof Map) {
                    ((Map<?, ?>) value).clear();
                } else if (!Modifier.isFinal(modifiers)) {
                    field.set(null, null);
                }
            }
        }
    }

    /** Sets (or, with null, removes) a meta-data entry of the game's manifest. */
    protected void setMeta(String key, String value) {
        PackageManager packageManager = activity.getPackageManager();
        Bundle metaData = shadowOf(packageManager)
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.remove(key);
        if (value != null) {
            metaData.putString(key, value);
        }
    }

    /** The text of the last message sent to the game's scripts, null when none was. */
    protected static String lastMessage() {
        List<String[]> messages = UnityPlayer.messages;
        return messages.isEmpty() ? null : messages.get(messages.size() - 1)[2];
    }
}
