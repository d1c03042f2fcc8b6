/*
 * Image input for a render, holding its path, start offset and duration.
 */
package io.zentevan.opengl.filetype;

public class ImgFile extends Filetype {

	public int start_offset;
	public int duration;

	public ImgFile(String path, int start_offset, int duration) {
		super();
		this.path = path;
		this.start_offset = start_offset;
		this.duration = duration;
	}

}
