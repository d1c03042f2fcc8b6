/*
 * Picks file names and temp-file paths and copies data into files. getUniqueFileName and
 * createTempFile share the same directory fallback: an empty path becomes a folder named after
 * fileName inside the public Pictures directory, and a directory that cannot be made becomes a
 * folder under the download cache directory. Both then probe for an unused name by raising an
 * index. createTempFile also creates the file and rotates old ones through deleteTempFiles.
 * copyToGallery copies with copyFile and then asks the media scanner to index the new file.
 */
package com.obvotra.components.cache;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.utils.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MediaSaver {

    /**
     * Builds names like "img_T.jpg", where T is the timestamp. If that exists it tries
     * "img_T_1.jpg", then "img_T_2.jpg", and so on. It returns only the name and creates no file.
     */
    public static String getUniqueFileName(Context context, String path, String fileName, String fileType) {
        int index = 0;
        String time = getTimestamp();
        String new_filename = fileName + "_" + time +
                "." + fileType;
        if (path == null || path.equals("")) {
            Toast.makeText(context, context.getString(StringIds.error_short) + " " +
                    "PATH_PROBLEM", Toast.LENGTH_SHORT).show();
            path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName;
        }
        File dir = new File(path);
        // The result of mkdirs is ignored; the check below catches both a failed creation and an
        // existing plain file at that path.
        if (!dir.exists()) dir.mkdirs();
        if (!dir.isDirectory()) {
            try {
                Toast.makeText(context, context.getString(StringIds.error_short) + " " +
                        "DIR_CREATION_PROBLEM", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                AppUtils.logError("save", "error in saving " + dir.getAbsolutePath());
            }
            path = Environment.getDownloadCacheDirectory().getAbsolutePath() + "/" + fileName;
        }
        File dest = new File(path, new_filename);
        // The timestamp has only one-second resolution, so two calls in the same second share T
        // and are told apart only by this index.
        while (dest.exists()) {
            index++;
            new_filename = fileName + "_" + time + "_" + Integer.toString(index) +
                    "." + fileType;
            dest = new File(path, new_filename);
        }
        return new_filename;
    }

    /**
     * Formats the current time as two-digit year, month, day, hour, minute and second. Locale.US
     * keeps the digits ASCII, so names are stable across device languages.
     */
    public static String getTimestamp() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat( "yyMMddHHmmss", Locale.US );
        AppUtils.logInfo("save", "timedate " + sdf.format(cal.getTime()));
        return sdf.format(cal.getTime());
    }

    /**
     * Being static synchronized, calls hold the lock on MediaSaver.class, so two threads cannot
     * probe and create the same index at once. Names are fileName plus index, with an extension
     * only when fileType is non-empty, for example "tmp0.png" then "tmp1.png".
     */
    public static synchronized String createTempFile(Context context, String path,
                                                     String fileName, String fileType,
                                                     int max_num) {
        int index = 0;
        if (path == null || path.equals("")) {
            Toast.makeText(context, context.getString(StringIds.error_short) + " " +
                    "SAVETEMP PATH_PROBLEM", Toast.LENGTH_SHORT).show();
            path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + fileName;
        }
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        if (!dir.isDirectory()) {
            try {
                Toast.makeText(context, context.getString(StringIds.error_short) + " " +
                        "SAVETEMP DIR_CREATION_PROBLEM", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                AppUtils.logError("savetemp", "error in saving temp " + dir.getAbsolutePath());
            }
            path = Environment.getDownloadCacheDirectory().getAbsolutePath() + "/" + fileName;
            dir = new File(path);
        }
        String new_filename;
        if (fileType != null && !fileType.equals(""))
            new_filename = fileName + index +
                    "." + fileType;
        else
            new_filename = fileName + index;
        File dest = new File(path, new_filename);
        AppUtils.logDebug("save", dest.getAbsolutePath() + " exists " + dest.exists());
        // The search starts at 0 on every call, so a gap left by deleted files is reused before
        // higher indexes.
        while (dest.exists()) {
            index++;
            if (fileType != null && !fileType.equals(""))
                new_filename = fileName + index +
                        "." + fileType;
            else
                new_filename = fileName + index;
            dest = new File(path, new_filename);
            AppUtils.logDebug("save", dest.getAbsolutePath() + " exists " + dest.exists());
        }
        try {
            // Creating the file reserves the index so the next call moves past it. If creation
            // fails, the error is only logged and the path is still returned.
            dest.createNewFile();
        } catch (IOException e) {
            AppUtils.logException(e);
        }
        // A rolling cleanup keeps the number of temp files bounded. Reaching max_num clears
        // indexes 0 to max_num/2, and reaching max_num/2 clears max_num/2 + 1 to max_num.
        // For max_num 10: index 10 deletes 0 to 5, and index 5 deletes 6 to 10. Other indexes
        // trigger nothing.
        if (index == max_num) deleteTempFiles(path, fileName, fileType, 0, max_num/2 + 1);
        else if (index == max_num/2)
            deleteTempFiles(path, fileName, fileType, max_num/2 + 1, max_num + 1);
        AppUtils.logDebug("save", "tmp path " + dest.getAbsolutePath());
        return dest.getAbsolutePath();
    }

    /**
     * Deletes names built like those in createTempFile over the half-open range min to max-1. For
     * min 0 and max 6 it removes indexes 0 to 5. Missing files and failed deletes are ignored.
     */
    public static void deleteTempFiles(String path, String fileName, String fileType, int min, int max ) {
        File f;
        String name = "";
        for (int i = min; i < max; i++) {
            if (fileType != null && !fileType.equals(""))
                name = fileName + i +
                        "." + fileType;
            else
                name = fileName + i;
            f = new File(path, name);
            f.delete();
        }
    }

    /**
     * Copies the stream in 1024-byte chunks into destFile, truncating any existing file. It closes
     * the input stream itself, on success and on IOException. It returns true only if the copy and
     * both closes succeed.
     */
    public static boolean writeStreamToFile(Context context, InputStream in, String destFile) {
        boolean writeResult = false;
        File file = new File(destFile);
        FileOutputStream outputStream = null;
        try
        {

            outputStream = new FileOutputStream(file);

            int read = 0;
            byte[] bytes = new byte[1024];

            while ((read = in.read(bytes)) != -1)
            {
                outputStream.write(bytes, 0, read);
            }

            outputStream.close();
            in.close();
            writeResult = true;

        }
        catch (IOException e)
        {
            AppUtils.logException(e);
            try
            {
                // outputStream is still null when opening the file failed, so only what was opened
                // is closed.
                if (outputStream != null) outputStream.close();
                in.close();
            }
            catch (IOException e1)
            {
                AppUtils.logException(e1);
            }
        }

        AppUtils.logDebug("Save", "Ha terminado la descarga chaval: " + destFile);

        return writeResult;
    }

    /**
     * Returns the same bare name as getUniqueFileName, with no directory.
     */
    public static String getFileName(Context context, String path, String fileName, String fileType) {
        String new_filename = getUniqueFileName(context, path, fileName, fileType);
        return new_filename;
    }

    public static boolean copyToGallery(Context context, String fromfilePath, String fromfileName,
                                        String toFolder, String toFileName, boolean showContinue) {
        boolean saveResult = true;
        // An empty folder means Pictures followed by the app name. toFolder must not be null,
        // since equals is called on it.
        if (toFolder.equals("")) {
            toFolder = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES) + "/" + context.getString(StringIds.app_name);
        }
        new File(toFolder).mkdirs();
        File origin = new File(fromfilePath, fromfileName);
        File dest = new File(toFolder, toFileName);
        try {
            copyFile(origin, dest);
            // Scanning after the copy lets the gallery index the new file; the listener ignores
            // completion.
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{
                            dest.toString()}, null,
                    new MediaScanListener());
        } catch (FileNotFoundException e) {
            Toast.makeText(context, context.getString(StringIds.error_short) + " FILE_NOT_FOUND",
                    Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
            saveResult = false;
        } catch (IOException e) {
            Toast.makeText(context, context.getString(StringIds.error_short) + " IO_EXCEPTION",
                    Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
            saveResult = false;
        } catch (Exception e) {
            Toast.makeText(context, context.getString(StringIds.error_short) + " EXCEPTION",
                    Toast.LENGTH_SHORT).show();
            AppUtils.logException(e);
            saveResult = false;
        }
        // The success toast is shown only when the copy worked and showContinue is set. Failures
        // always show an error toast tagged by exception kind.
        if (saveResult && showContinue) Toast.makeText(context, context.getString(StringIds.saved),
                Toast.LENGTH_SHORT).show();
        return saveResult;
    }

    /**
     * An IOException while opening or transferring is logged and rethrown, so callers see the
     * failure. Close failures also propagate.
     */
    public static void copyFile(File src, File dst) throws IOException {
        // Copies the whole source in one transferTo call. Opening dst truncates an existing file,
        // and the finally block closes whichever channels were opened.
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (IOException e) {
            AppUtils.logException(e);
            throw e;
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }
}
