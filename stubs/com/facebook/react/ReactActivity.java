/* Stand-in for React Native, which cannot run on the JVM. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ReactApplication) getApplication()).getReactNativeHost().getNativeModules();
        // Shows the component name as plain text instead of rendering that JS component.
        TextView root = new TextView(this);
        root.setText(getMainComponentName());
        setContentView(root);
    }
}
