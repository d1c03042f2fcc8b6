/*
 * Builds a multipart/form-data body as an ordered list of byte arrays and File references, then
 * posts it with fixed-length streaming. It also downloads a URL to a file, sharing a chunked copy
 * loop with the reading of the post's answer. Both catch and log any exception, disconnect in
 * finally, and report to an optional listener: post in percent sent, downloadToFile in fraction
 * received.
 */
package com.obvotra.components.network;

import com.obvotra.components.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Multipart POST and file download over HttpURLConnection. Network: call it off the UI thread.
 */
public class MultipartUploader {

	private static final String BOUNDARY = "----MultipartBoundary7d4a6d158c9";

	public static UploadResponse post(String url, List<MultipartField> fields) {
		return post(url, fields, null);
	}

	/**
	 * Posts the fields as multipart/form-data ("image" holds a local path, sent as a file part),
	 * telling the listener the percent sent. Null when the request fails.
	 */
	public static UploadResponse post(String url, List<MultipartField> fields, ProgressListener listener) {
		HttpURLConnection connection = null;
		try {
			// Headers and text values go in as byte arrays, while an image part goes in as its
			// File so that it is streamed from disk in chunks.
			List<Object> parts = new ArrayList<>();
			// total must end as the exact body length because it fixes the Content-Length; file
			// lengths are added here and byte-array lengths in the loop below.
			long total = 0;
			for (MultipartField field : fields) {
				StringBuilder head = new StringBuilder("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ field.getName() + "\"");
				// Only a field named image is sent as a file; its value is a local path, and the
				// header gains the filename and a type guessed from it.
				if (field.getName().equals("image")) {
					File file = new File(field.getValue());
					head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
							.append(guessType(file.getName()));
					parts.add(head.append("\r\n\r\n").toString().getBytes("UTF-8"));
					parts.add(file);
					total += file.length();
				} else {
					parts.add(head.append("\r\n\r\n").append(field.getValue()).toString().getBytes("UTF-8"));
				}
				parts.add("\r\n".getBytes("UTF-8"));
			}
			parts.add(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			for (Object part : parts) {
				if (part instanceof byte[]) total += ((byte[]) part).length;
			}

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			// The number of bytes written must match total exactly.
			connection.setFixedLengthStreamingMode(total);
			long sent = 0;
			try (OutputStream out = connection.getOutputStream()) {
				for (Object part : parts) {
					if (part instanceof byte[]) {
						out.write((byte[]) part);
						sent += ((byte[]) part).length;
					} else {
						try (InputStream in = new FileInputStream((File) part)) {
							byte[] buffer = new byte[8192];
							int read;
							while ((read = in.read(buffer)) != -1) {
								out.write(buffer, 0, read);
								sent += read;
								// Reported only while file bytes are sent, but it counts every
								// byte sent so far: with 150 header bytes, a 1000-byte file and a
								// total of 1200, one read reports 1150*100/1200, about 95.8.
								if (listener != null) listener.onProgress(sent * 100f / total);
							}
						}
					}
				}
			}
			if (listener != null) listener.onProgress(100f);

			int code = connection.getResponseCode();
			// On an error status the error stream is read, so a 4xx or 5xx answer still returns an
			// UploadResponse rather than null; a null error stream leaves the body empty.
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			String body = "";
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				copy(in, bytes, -1, null);
				body = bytes.toString("UTF-8");
			}
			return new UploadResponse(connection.getContentType(), body);
		} catch (Exception e) {
			AppUtils.logError("MultipartUploader", "post failed " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	private static String guessType(String fileName) {
		String type = URLConnection.guessContentTypeFromName(fileName);
		return type != null ? type : "application/octet-stream";
	}

	/** Downloads the URL to the file at path; true on success. */
	public static boolean downloadToFile(String url, String path) {
		return downloadToFile(url, new File(path), null);
	}

	/** Downloads the URL to the file, telling the listener the fraction received. */
	static boolean downloadToFile(String url, File file, ProgressListener listener) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// An error status returns false before the output file is opened.
			if (connection.getResponseCode() >= 400) {
				AppUtils.logError("MultipartUploader", "HTTP " + connection.getResponseCode() + " " + url);
				return false;
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				// getContentLength gives -1 when the length is unknown, which turns off progress
				// in copy.
				copy(in, out, connection.getContentLength(), listener);
			}
			return true;
		} catch (Exception e) {
			AppUtils.logError("MultipartUploader", "download failed " + url + ": " + e);
			return false;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	/**
	 * Progress is done/length, reported only while length is over 0 and not yet reached, so 1.0 is
	 * left to the caller: with a length of 20000, reads at 8192 and 16384 report about 0.41 and
	 * 0.82, and the last read reports nothing.
	 */
	private static void copy(InputStream in, OutputStream out, long length, ProgressListener listener) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			done += read;
			if (listener != null && length > 0 && done < length) listener.onProgress((float) done / length);
		}
	}

	/** Requests the URL (GET); the answer is not used. */
	public static void requestUrl(String url) {
		// With no context the answer is neither cached nor used.
		new CachedDownloader().download(url);
	}
}
