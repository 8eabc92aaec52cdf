/*
 * Stand-in for the support library's fragment manager, over the activity's platform
 * FragmentManager: a() begins a transaction, b() goes back one step.
 */
package android.support.v4.app;

public class FragmentManager {
	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public ar a() {
		return new ar(manager.beginTransaction());
	}

	public void b() {
		manager.popBackStack();
	}
}
