/* Stand-in for the support library's AppCompatActivity (served only as an AAR that needs a whole Android build): a plain Activity. */
package android.support.v7.app;

import android.app.Activity;

/**
 * Only a plain Activity, without the AppCompat theming and action bar of the real class.
 */
public class AppCompatActivity extends Activity {
}
