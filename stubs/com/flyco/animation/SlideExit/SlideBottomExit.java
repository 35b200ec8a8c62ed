/* Replacement for FlycoDialog (not served). */
package com.flyco.animation.SlideExit;

import android.view.animation.TranslateAnimation;

public class SlideBottomExit extends TranslateAnimation {

    public SlideBottomExit() {
        super(RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_SELF, 0, RELATIVE_TO_PARENT, 1);
        setDuration(300);
    }
}
