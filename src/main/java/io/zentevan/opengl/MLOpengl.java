/*
 * A static Java entry point to the native mlgl library, which is loaded once when the class
 * initialises. init, step and mlfinalize each forward to a native method and return its result
 * unchanged, with init and mlfinalize also writing error-level log lines.
 */
package io.zentevan.opengl;

import android.content.res.AssetManager;
import android.util.Log;

public class MLOpengl {
	
	public static final String TAG = "MLOpenGL";
	
	static {
		// If the library cannot be loaded, class initialisation fails and no method of this class
		// can be used.
		System.loadLibrary("mlgl");
		Log.e(TAG, "LOAD LIBRARY");
	}
	
	public static int init(RenderInfo params, AnimationInfo animation_info, AssetManager assetmanager) {
		int ret = nativeInit(params, animation_info, assetmanager);
		Log.e(TAG, "INIT MLOPENGL");
			
		return ret;
	}
	
	public static int step() {
		return nativeStep();
	}
	
	public static void mlfinalize() {
		Log.e(TAG, "FINALIZE MLOPENGL");
		MLOpengl.nativeFinalize();
	}
	
	public static native int nativeInit(RenderInfo params, AnimationInfo animation_info, AssetManager assetmanager);
	public static native int nativeStep();
	public static native void nativeFinalize();
	public static native int curframes();
	
}
