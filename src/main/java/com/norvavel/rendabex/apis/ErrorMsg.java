package com.norvavel.rendabex.apis;

/**
 * 请求失败: 无网络, 网络错误, 或服务器返回的状态不为成功
 */
public class ErrorMsg extends Exception {
	private static final long serialVersionUID = 1L;

	public ErrorMsg(String msg) {
		super(msg);
	}
}
