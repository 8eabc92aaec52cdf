package com.dranomex.lwp.mote;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The native calls that the renderer stand-in appends to the file named by MOTE_TRACE. */
public class Trace {
	private static final Path FILE = Paths.get(System.getenv("MOTE_TRACE"));

	public static void clear() {
		try {
			Files.write(FILE, new byte[0]);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static List<String> lines() {
		try {
			return Files.exists(FILE) ? Files.readAllLines(FILE) : new ArrayList<String>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
