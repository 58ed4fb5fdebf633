/*
 * Process-wide static values shared between screens; nothing here is saved, so they must be set
 * again after the process restarts.
 */
package com.calrodor.pushbox.utils;

/**
 * 全局配置
 */
public class GameConfig {
	/** 屏幕宽高，HomeActivity启动时设置 */
	public static int screenWidth;
	public static int screenHeight;
	/** 屏幕密度 */
	public static float scale;
	/** 当前大关，选游戏背景用 */
	public static int BGFLAG;
	/** 全部解锁（已付费）的设置键 */
	public static String suoFlag = "setting_suo";
}
