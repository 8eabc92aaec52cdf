/*
 * Stand-in for the support library's fragment activity: e() gives its fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;

public class x extends Activity {
	public FragmentManager e() {
		return new FragmentManager(getFragmentManager());
	}
}
