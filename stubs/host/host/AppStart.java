// The start command (see the README): launches SplashActivity under Robolectric, against the
// stand-in server, and prints each screen it reaches and that screen's texts.
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lansavel.entsd.activity.SplashActivity;
import com.lansavel.entsd.helper.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.setUp();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        for (int i = 0; i < 5; i++) {
            final Intent[] next = new Intent[1];
            if (!Host.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null)) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            if (next[0].getComponent() == null) {
                System.out.println("It asks another app for: " + next[0]);
                break;
            }
            screen = Robolectric.buildActivity(
                    Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]).setup().get();
            show(screen);
        }
        System.out.println("Ad ids from the server: banner " + AppUtils.bannerid + ", interstitial " + AppUtils.intrestid);
    }

    private static void show(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
