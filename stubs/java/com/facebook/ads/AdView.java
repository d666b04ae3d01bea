// Stand-in for Facebook Audience Network's banner AdView: a real, empty View the height of its
// size; a load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The listener may be set after loadAd(); the answer comes on the next main looper turn.
        post(new Runnable() {
            @Override
            public void run() {
                NoFill.answer(AdView.this, listener);
            }
        });
    }
}
