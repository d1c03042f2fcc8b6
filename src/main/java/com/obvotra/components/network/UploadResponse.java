package com.obvotra.components.network;

/**
 * The answer of a multipart POST: the server puts its "BASE&NAME&PACK" answer in the Content-Type
 * header.
 */
public class UploadResponse {

	private final String contentType;
	private final String body;

	public UploadResponse(String contentType, String body) {
		this.contentType = contentType;
		this.body = body;
	}

	/** The "BASE&NAME&PACK" answer. */
	public String getContentType() {
		return contentType;
	}

	public String getBody() {
		return body;
	}

	@Override
	public String toString() {
		// Only the Content-Type answer, which is null when the server sent no such header.
		return contentType;
	}
}
