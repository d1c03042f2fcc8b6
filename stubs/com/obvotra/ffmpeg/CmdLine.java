// Stand-in for the native ffmpeg command line of com.obvotra.ffmpeg: execute takes an ffmpeg argument
// list and writes the output file (the last argument) from the first -i input, the video, by copying
// it; other inputs and options (audio, filters, codecs) are left out.
package com.obvotra.ffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CmdLine {
    private static CmdLine instance;

    private CmdLine() {
    }

    public static synchronized CmdLine getInstance() {
        if (instance == null)
            instance = new CmdLine();
        return instance;
    }

    /** Returns true when the output file was written. */
    public synchronized boolean execute(String[] command) {
        List<String> args = Arrays.asList(command);
        List<File> inputs = new ArrayList<>();
        for (int i = 0; i < args.size() - 1; i++)
            if (args.get(i).equals("-i"))
                inputs.add(new File(args.get(++i)));
        if (inputs.isEmpty() || args.size() < 2)
            return false;
        File output = new File(args.get(args.size() - 1));
        File video = inputs.get(0);
        if (!video.isFile() || output.equals(video) || (output.exists() && !args.contains("-y")))
            return false;
        try {
            Files.copy(video.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            output.delete();
            return false;
        }
    }
}
