/*
 * Prints debug and info messages alike to standard output as tag:msg; RuntimeContext forwards to
 * it only in debug mode.
 */
package com.selvora.game.sdk.net.utils;

/**
 * 默认的打印日志的Debugger,供开发人员使用。
 * Debugger用于网络层进行打印的相关输出
 * @see DebuggerAble
 */
public class CommonWriteDebugger implements DebuggerAble {
	public void writeDebugMsg (String tag, String msg) {
		System.out.println (tag + ":" + msg);
	}	

	public void writeInfoMsg (String tag, String msg) {
		System.out.println (tag + ":" + msg);
	}	
}
