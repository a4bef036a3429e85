// The start: it does the Unity game's part and no more. Under Robolectric it launches the game
// activity (with -Dlink=URI as its data, as when a link opens the game) and makes the calls that
// the game's scripts make, one a line of -Dcalls=FILE (default example/calls.txt), fields split by
// tabs: class, method, arguments. Lines starting with # are skipped. Run: mvn -q test -Dtest=UnityHost
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dorvanix.sdkmanager.UnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = new Intent(Intent.ACTION_MAIN);
        String link = System.getProperty("link");
        if (link != null) {
            launch.setData(Uri.parse(link));
        }
        ActivityController<UnityActivity> controller = Robolectric.buildActivity(UnityActivity.class, launch).setup();
        UnityActivity activity = controller.get();

        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] fields = line.split("\t", -1);
            Class<?> bridge = Class.forName(fields[0]);
            Method method = find(bridge, fields[1], fields.length - 2);
            Object[] args = new Object[method.getParameterCount()];
            int next = 2;
            for (int i = 0; i < args.length; i++) {
                Class<?> type = method.getParameterTypes()[i];
                if (Activity.class.isAssignableFrom(type)) {
                    args[i] = activity;
                } else if (type == int.class) {
                    args[i] = Integer.parseInt(fields[next++]);
                } else {
                    args[i] = fields[next++];
                }
            }
            Object target = Modifier.isStatic(method.getModifiers()) ? null : bridge.getMethod("getInstance").invoke(null);
            System.out.println("call " + bridge.getSimpleName() + "." + method.getName() + Arrays.toString(Arrays.copyOfRange(fields, 2, fields.length)));
            Object returned = method.invoke(target, args);
            shadowOf(Looper.getMainLooper()).idle();
            if (method.getReturnType() != void.class) {
                System.out.println("returned " + returned);
            }
            // A sign-in screen: answered as a user who completes it.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.requestCode >= 0) {
                shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
            }
        }
        controller.pause().stop().destroy();
    }

    /** The public method of that name whose parameters, other than an Activity, take the given number of fields. */
    private static Method find(Class<?> bridge, String name, int fields) throws NoSuchMethodException {
        for (Method method : bridge.getMethods()) {
            long taken = Arrays.stream(method.getParameterTypes()).filter(type -> !Activity.class.isAssignableFrom(type)).count();
            if (method.getName().equals(name) && taken == fields) {
                return method;
            }
        }
        throw new NoSuchMethodException(bridge.getName() + "." + name + " with " + fields + " arguments");
    }
}
