package com.norvavel.rendabex.model;

import java.io.Serializable;

/**
 * 更多游戏中的一款游戏; 作为 Intent 的 extra 传给下载服务
 */
public class OtherGameValue implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public String downUrl;
	public long length;
	/** 下载按钮的 view id */
	public int id;
	/** "2" 已下载 */
	public String downstate = "0";
}
