package com.norvavel.pushmsg.pull.entity;

import java.io.Serializable;

/**
 * 自动下载类消息（类型 5）的下载信息，随通知的 Intent 传给 TomPushMsgNotify2App。
 */
public class AutoDownloadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String downloadUrl;

	public AutoDownloadInfo(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
