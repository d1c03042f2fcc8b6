// Stand-in for the native ffmpeg media probe of com.obvotra.ffmpeg: getMediaDuration gives a media
// file's duration in whole seconds (-1 when unknown), from MediaMetadataRetriever when it knows the
// file, else from the file's data (MP3 frames).
package com.obvotra.ffmpeg;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class Muxing {
    private static final int[] MPEG1_LAYER3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] MPEG1_SAMPLE_RATES = {44100, 48000, 32000};

    private Muxing() {
    }

    public static int getMediaDuration(String path) {
        if (path == null || !new File(path).isFile())
            return -1;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (millis != null)
                return (int) (Long.parseLong(millis) / 1000);
        } catch (RuntimeException e) {
            // Not a file the retriever knows: read the data below.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            return file.length() < 10 ? -1 : mp3Duration(file);
        } catch (IOException e) {
            return -1;
        }
    }

    /** Duration from the first MPEG audio layer III frame: the Xing/Info frame count, else the bit rate. */
    private static int mp3Duration(RandomAccessFile file) throws IOException {
        long start = 0;
        byte[] id3 = new byte[10];
        file.seek(0);
        file.readFully(id3);
        if (id3[0] == 'I' && id3[1] == 'D' && id3[2] == '3')
            start = 10 + ((id3[6] & 0x7F) << 21 | (id3[7] & 0x7F) << 14 | (id3[8] & 0x7F) << 7 | (id3[9] & 0x7F));
        byte[] buf = new byte[(int) Math.min(64 * 1024, Math.max(0, file.length() - start))];
        file.seek(start);
        file.readFully(buf);
        for (int i = 0; i + 4 <= buf.length; i++) {
            int b1 = buf[i + 1] & 0xFF, b2 = buf[i + 2] & 0xFF, b3 = buf[i + 3] & 0xFF;
            if ((buf[i] & 0xFF) != 0xFF || (b1 & 0xE0) != 0xE0 || (b1 & 0x06) != 0x02)
                continue;
            int version = (b1 >> 3) & 3;   // 3 = MPEG 1, 2 = MPEG 2, 0 = MPEG 2.5
            int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
            if (version == 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3)
                continue;
            boolean mpeg1 = version == 3;
            int sampleRate = MPEG1_SAMPLE_RATES[rateIndex] / (mpeg1 ? 1 : version == 2 ? 2 : 4);
            int kbps = (mpeg1 ? MPEG1_LAYER3_KBPS : MPEG2_LAYER3_KBPS)[bitrateIndex];
            int samplesPerFrame = mpeg1 ? 1152 : 576;
            boolean mono = (b3 >> 6) == 3;
            int xing = i + 4 + (mpeg1 ? (mono ? 17 : 32) : (mono ? 9 : 17));
            if (xing + 12 <= buf.length) {
                String tag = new String(buf, xing, 4, "US-ASCII");
                if ((tag.equals("Xing") || tag.equals("Info")) && (buf[xing + 7] & 1) != 0) {
                    long frames = (buf[xing + 8] & 0xFFL) << 24 | (buf[xing + 9] & 0xFFL) << 16
                            | (buf[xing + 10] & 0xFFL) << 8 | (buf[xing + 11] & 0xFFL);
                    return (int) Math.round((double) frames * samplesPerFrame / sampleRate);
                }
            }
            return (int) Math.round((file.length() - start - i) * 8.0 / (kbps * 1000L));
        }
        return -1;
    }
}
