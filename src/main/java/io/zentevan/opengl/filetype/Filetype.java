/*
 * The base input entry, holding a public path that the no-argument constructor leaves null.
 */
package io.zentevan.opengl.filetype;

public class Filetype {
	public String path;
	public Filetype() {
	}
}
