/*
 * Stand-in for the support library's Fragment. The real work is done by a platform fragment, Host,
 * which the transaction (ar) adds and which forwards its callbacks here. Host is a
 * PreferenceFragment so that a_2 can use its preference screen; plain fragments leave it empty.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
	protected final Host host = new Host();

	public Fragment() {
		host.owner = this;
	}

	public Activity getActivity() {
		return host.getActivity();
	}

	public Resources getResources() {
		return host.getResources();
	}

	public String getString(int id) {
		return host.getString(id);
	}

	public FragmentManager getFragmentManager() {
		return new FragmentManager(host.getFragmentManager());
	}

	public boolean isAdded() {
		return host.isAdded();
	}

	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getActivity().getLayoutInflater();
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroyView() {
	}

	public void onDestroy() {
	}

	/** The platform fragment behind a Fragment; the owner is set when the Fragment is made. */
	public static class Host extends PreferenceFragment {
		private Fragment owner;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			owner.onCreate(savedInstanceState);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return owner.onCreateView(inflater, container, savedInstanceState);
		}

		/** The platform's preference list view. */
		public View list(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		@Override
		public void onResume() {
			super.onResume();
			owner.onResume();
		}

		@Override
		public void onPause() {
			super.onPause();
			owner.onPause();
		}

		@Override
		public void onStop() {
			super.onStop();
			owner.onStop();
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			owner.onDestroyView();
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			owner.onDestroy();
		}
	}
}
