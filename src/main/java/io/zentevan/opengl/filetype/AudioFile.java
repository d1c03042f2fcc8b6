/*
 * A Filetype whose only data is the path passed to its constructor.
 */
package io.zentevan.opengl.filetype;

public class AudioFile extends Filetype {

	public AudioFile(String path) {
		super();
		this.path = path;
	}

}
