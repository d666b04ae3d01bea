// The host's part (Robolectric stands in for the device): android-gif-drawable needs its native
// library to decode a GIF, which a JVM lacks; with no GIF set, GifImageView is a plain ImageView.
package host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean background, int resId) {
        return false;
    }
}
