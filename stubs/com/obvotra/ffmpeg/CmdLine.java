// Stand-in for the native ffmpeg command line of com.obvotra.ffmpeg: execute takes an ffmpeg argument
// list and writes the output file (the last argument) from its -i inputs, one after the other in the
// order given (the video, then the audio); other options (filters, codecs, times) are left out.
package com.obvotra.ffmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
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
        for (File input : inputs)
            if (!input.isFile() || output.equals(input))
                return false;
        if (output.exists() && !args.contains("-y"))
            return false;
        try (OutputStream out = new FileOutputStream(output)) {
            for (File input : inputs)
                Files.copy(input.toPath(), out);
            return true;
        } catch (IOException e) {
            output.delete();
            return false;
        }
    }
}
