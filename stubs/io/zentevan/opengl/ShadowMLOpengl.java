// Stand-in for the native render library "mlgl" of MLOpengl, as a Robolectric shadow (no OpenGL or
// ffmpeg): nativeInit checks the RenderInfo, each nativeStep renders one of its frames, and
// nativeFinalize writes the output file named in RenderInfo, a small placeholder that names the
// frames rendered, their size and the pictures used.
// robolectric.properties: instrumentedPackages=io.zentevan.opengl, shadows=io.zentevan.opengl.ShadowMLOpengl
package io.zentevan.opengl;

import android.content.res.AssetManager;

import io.zentevan.opengl.filetype.Filetype;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@Implements(MLOpengl.class)
public class ShadowMLOpengl {
    private static RenderInfo renderInfo;
    private static int renderedFrames;

    /** Replaces the static initializer, which loads the native library. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** Returns 0 when rendering can start, -1 when the RenderInfo cannot be rendered. */
    @Implementation
    protected static synchronized int nativeInit(RenderInfo params, AnimationInfo animationInfo, AssetManager assetManager) {
        renderInfo = null;
        renderedFrames = 0;
        if (params == null || animationInfo == null || params.frames <= 0 || params.width <= 0 || params.height <= 0
                || params.output_path == null)
            return -1;
        for (Object file : params.files)
            if (!(file instanceof Filetype) || ((Filetype) file).path == null || !new File(((Filetype) file).path).isFile())
                return -1;
        File parent = new File(params.output_path).getAbsoluteFile().getParentFile();
        if (parent == null || !(parent.isDirectory() || parent.mkdirs()))
            return -1;
        renderInfo = params;
        return 0;
    }

    /** Renders one frame; returns the frames left to render (0 once the last one is done), -1 before init. */
    @Implementation
    protected static synchronized int nativeStep() {
        if (renderInfo == null)
            return -1;
        if (renderedFrames < renderInfo.frames)
            renderedFrames++;
        return renderInfo.frames - renderedFrames;
    }

    @Implementation
    protected static synchronized int curframes() {
        return renderedFrames;
    }

    /** Writes the output file for the frames rendered so far and ends the render. */
    @Implementation
    protected static synchronized void nativeFinalize() {
        if (renderInfo == null)
            return;
        StringBuilder text = new StringBuilder("MLGL stand-in video\nframes=").append(renderedFrames)
                .append("\nfps=25\nsize=").append(renderInfo.width).append('x').append(renderInfo.height).append('\n');
        for (Object file : renderInfo.files)
            text.append("input=").append(((Filetype) file).path).append('\n');
        try (FileOutputStream out = new FileOutputStream(renderInfo.output_path)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.e(MLOpengl.TAG, "cannot write " + renderInfo.output_path, e);
        }
        renderInfo = null;
    }
}
