/*
 * Stand-in for the support library's fragment activity: e() gives its fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;

public class x extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The subclass adds its screens afresh on every create, so the platform must not restore
		// the old ones (their Hosts would have no owner).
		super.onCreate(null);
	}

	public FragmentManager e() {
		return new FragmentManager(getFragmentManager());
	}
}
