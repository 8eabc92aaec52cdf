/*
 * Stand-in for the support library's fragment transaction, over a platform FragmentTransaction
 * that adds and removes each Fragment's platform Host.
 */
package android.support.v4.app;

import android.app.FragmentTransaction;

public class ar {
	private final FragmentTransaction transaction;

	ar(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public ar a(Fragment fragment) {
		transaction.remove(fragment.host);
		return this;
	}

	public ar a(int containerId, Fragment fragment) {
		transaction.add(containerId, fragment.host);
		return this;
	}

	public ar a(int transition) {
		transaction.setTransition(transition);
		return this;
	}

	public ar a(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	public int a() {
		return transaction.commit();
	}
}
