/*
 * Callback interface that receives a File once it is ready.
 */
package com.obvotra.components.image;

import java.io.File;

public interface FileCallback {
	public void onFileReady(File file);
}
