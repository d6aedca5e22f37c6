/*
 * Bundles an upload token and request id with the UploadInfo task they belong to and an
 * UploadCancellation handle, through plain getters and setters that do no checking.
 */
package com.vellalia.app.bean;

import com.vellalia.app.upload.UploadCancellation;

public class UploadTokenInfo extends Entity{
	

	public UploadCancellation getUpCancellation() {
		return upCancellation;
	}
	public void setUpCancellation(UploadCancellation upCancellation) {
		this.upCancellation = upCancellation;
	}
	
	public UploadInfo getUploadInfo() {
		return uploadInfo;
	}
	public void setUploadInfo(UploadInfo uploadInfo) {
		this.uploadInfo = uploadInfo;
	}
	public String getUpload_token() {
		return upload_token;
	}
	public void setUpload_token(String upload_token) {
		this.upload_token = upload_token;
	}
	public String getRequest_id() {
		return request_id;
	}
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}
	/**
	 * Leaves upCancellation out, so a logged instance shows only the token, the request id and the
	 * task.
	 */
	@Override
	public String toString() {
		return "UploadTokenInfo [upload_token=" + upload_token
				+ ", request_id=" + request_id + ", uploadInfo=" + uploadInfo
				+ "]";
	}
	private String upload_token;
	private String request_id;
	private UploadInfo uploadInfo;
	private UploadCancellation upCancellation;
}
