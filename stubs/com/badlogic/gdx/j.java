/* Stand-in for the engine's input: passes touch events to the input processor and keeps how far each pointer moved in its last event. */
package com.badlogic.gdx;

import android.view.MotionEvent;

public class j {
	private r processor;
	private final int[] x = new int[20];
	private final int[] y = new int[20];
	private final int[] dx = new int[20];
	private final int[] dy = new int[20];

	public void setInputProcessor(r processor) {
		this.processor = processor;
	}

	public int getDeltaX(int pointer) {
		return dx[pointer];
	}

	public int getDeltaY(int pointer) {
		return dy[pointer];
	}

	/** Sends each pointer's down, move and up to the processor, down and up with button 0. */
	public void a(MotionEvent ev) {
		int action = ev.getActionMasked();
		boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN;
		boolean move = action == MotionEvent.ACTION_MOVE;
		if (!down && !move && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP
				&& action != MotionEvent.ACTION_CANCEL) {
			return;
		}
		for (int i = 0; i < ev.getPointerCount(); i++) {
			if (!move && i != ev.getActionIndex()) {
				continue;
			}
			int p = ev.getPointerId(i);
			int px = (int) ev.getX(i);
			int py = (int) ev.getY(i);
			dx[p] = down ? 0 : px - x[p];
			dy[p] = down ? 0 : py - y[p];
			x[p] = px;
			y[p] = py;
			if (processor == null) {
				continue;
			}
			if (down) {
				processor.a(px, py, p, 0);
			} else if (move) {
				processor.a(px, py, p);
			} else {
				processor.b(px, py, p, 0);
			}
		}
	}
}
