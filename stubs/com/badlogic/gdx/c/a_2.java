/* Stand-in for the engine's file handle: a file that can be read whole. */
package com.badlogic.gdx.c;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
	private final File file;

	public a_2(File file) {
		this.file = file;
	}

	protected InputStream a() throws IOException {
		return new FileInputStream(file);
	}

	/** Reads the whole file; a missing file throws. */
	public byte[] b() throws IOException {
		InputStream in = a();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
