/* Replacement for FlycoDialog (not served). */
package com.flyco.animation.BounceEnter;

import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

public class BounceTopEnter extends TranslateAnimation {

    public BounceTopEnter() {
        super(RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_PARENT, -1, RELATIVE_TO_SELF, 0);
        setDuration(700);
        setInterpolator(new BounceInterpolator());
    }
}
