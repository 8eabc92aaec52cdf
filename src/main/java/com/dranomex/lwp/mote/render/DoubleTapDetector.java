/*
 * Flags a touch as a double tap when it comes within 1000 ms of the previous one and passes the
 * check against 50. In a longer quick run only every second touch returns true.
 */
package com.dranomex.lwp.mote.render;

import com.badlogic.gdx.d.e;

public class DoubleTapDetector {
	private boolean armed;
	private long lastTouchTime;
	private e lastTouch = new e();

	public boolean onTouch(int x, int y){
		boolean doubleTapped;
		long time = System.currentTimeMillis();
		if (time - lastTouchTime < 1000L && lastTouch.b(x, y) < 50f){
			doubleTapped = !armed;
			armed = !armed;
		} else {
			doubleTapped = false;
			armed = false;
		}
		lastTouchTime = time;
		lastTouch.a(x, y);
		return doubleTapped;
	}
}
