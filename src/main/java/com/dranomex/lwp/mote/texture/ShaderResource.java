/*
 * Creates the MoteLib shader manager on construction; dispose does nothing.
 */
package com.dranomex.lwp.mote.texture;

import com.badlogic.gdx.utils.Disposable;
import com.dranomex.lwp.mote.lib.MoteLib;

public class ShaderResource implements Disposable {
	public ShaderResource() {
		MoteLib.shadermanager_create();
	}

	@Override
	public void dispose() {
	}
}
