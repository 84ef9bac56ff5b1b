/*
 * Flux strings for image upload: request data keys for the file, action, name and path, two upload
 * action types, and a key for the returned image URL.
 */
package com.ixlevio.yidian.flux.actions;

public interface UploadImageActions extends BaseActions {

	// 数据参数
	public static final String FILE = "file";
	public static final String ACTION = "action";
	public static final String FILE_NAME = "file-name";
	public static final String FILE_PATH = "file-path";

	// 上传动作
	public static final String UPLOAD = "upload-image";
	/**
	 * Action type paired with the FILE_PATH data key.
	 */
	public static final String UPLOAD_WITH_PATH = "upload-image-with-path";

	// 反馈参数
	public static final String IMAGE_URL = "image-url";
}
