/*
 * Hosts the JavaScript component named below and, once created, records itself in
 * MainApplication.act so native modules can attach dialogs to it.
 */
package com.albezo;

import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "albeZo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CustomDialogMoudle builds its dialogs on this activity, so they need this assignment to
        // have run first.
        MainApplication.act = this;

    }
}
