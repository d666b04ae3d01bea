// Stand-in for an unknown SDK that is handed the starting Activity and nothing else: it does nothing.
package mma.mdfupdate;

import android.app.Activity;

public class upSend {
    public static void mdfprocess(Activity activity) {
    }
}
