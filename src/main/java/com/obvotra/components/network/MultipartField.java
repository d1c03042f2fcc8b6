package com.obvotra.components.network;

/**
 * One field of a multipart POST. A field named "image" holds a local file path, sent as a file part.
 */
public class MultipartField {

	private final String name;
	private final String value;

	/**
	 * Neither argument is checked. A null name makes MultipartUploader.post return null, and a
	 * null text value is sent as "null".
	 */
	public MultipartField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
