/*
 * Holds one file part of a multipart form: the raw bytes, the form field and file name it is sent
 * under, and a content type that stays generic binary unless setMimeType replaces it.
 */
package com.youku.paike.model;

/**
 * 上传的图片文件：multipart 表单中的一个文件部分（头像或空间背景）。
 */
public class BackgroundImage {
	private byte[] data;
	private String fieldName;     // 表单中的字段名
	private String fileName;      // 文件名
	private String contentType = "application/octet-stream";

	public BackgroundImage(byte[] data, String fieldName, String fileName) {
		this.data = data;
		this.fieldName = fieldName;
		this.fileName = fileName;
	}

	public final void setMimeType(String mimeType) {
		this.contentType = mimeType;
	}

	public final byte[] getData() {
		return data;
	}

	public final String getFieldName() {
		return fieldName;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getContentType() {
		return contentType;
	}
}
