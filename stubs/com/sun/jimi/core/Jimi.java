package com.sun.jimi.core;

import java.io.IOException;

/**
 * Stand-in for the Jimi image library, which no package registry serves. It hands out a writer for
 * a file name; the writer encodes with javax.imageio.
 */
public class Jimi {
	private Jimi() {
	}

	/**
	 * A writer for the format named by the file's extension (png, bmp, jpg, ...).
	 * @throws IOException if the name has no extension or javax.imageio has no writer for it
	 */
	public static JimiWriter createJimiWriter(String fileName) throws IOException {
		return new JimiWriter(fileName);
	}
}
