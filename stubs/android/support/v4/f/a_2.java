/*
 * Stand-in for the support library's preference fragment: a Fragment whose platform Host (a
 * PreferenceFragment) holds the preferences. Its default view is the platform's preference list.
 */
package android.support.v4.f;

import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class a_2 extends Fragment {
	public void a(int preferencesXml) {
		host.addPreferencesFromResource(preferencesXml);
	}

	public Preference a(String key) {
		return host.findPreference(key);
	}

	public View b() {
		return host.getView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return host.list(inflater, container, savedInstanceState);
	}
}
