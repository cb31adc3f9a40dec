package com.selvora.game.sdk.net.utils;

/**
 * 运行时上下文。保存一些公共信息，供其余各模块使用。
 * <br>
 * 需要在运行时之初使用 <code>RuntimeContext.setDebugger(debugger)</code><br>
 * 设置当前运行环境调试日志的输出方式。
 */
public class RuntimeContext {

	public static final String GAORE_LOG_TAG = "SelvoraSDK";

	private static DebuggerAble g_debugger;//日志输出者
	private static boolean g_isDebug = false;//是否调试模式


	/**
	 * 设置调试输出者.
	 * <br>
	 * 当需要对网络相关的输出(如：发送的命令、响应的响应包)进行输出的时候，需要定义一个相关的输出
	 * 类。并以实例参数调用该方法，进行赋值。
	 */
	public static void setDebugger (DebuggerAble debugger) {
		g_debugger = debugger;
	}

	/**
	 * 获取调试输出者.
	 */
	public static DebuggerAble getDebugger () {
		return g_debugger;
	}

	/**
	 * 当调用了setDebug（false）方法时，writeDebugMsg和writeInfoMsg将停止输出
	 * @param  isdebug  是否调试
	 */
	public static void setDebug(boolean isdebug){
		g_isDebug = isdebug;
	}

	/**
	 * 输出调试信息，当处于DEBUG模式时，调试信息会被输出.当非DEBUG模式时，输出被取消。 
	 * @param  tag	应用环境，如amf, boss  
	 * @param  msg	具体的调试信息.
	 */
	public static void writeDebugMsg (String tag, String msg) {
		// Debug mode is off by default, so nothing is written until setDebug(true) is called, even
		// with a debugger set.
		if (!g_isDebug) return;

		// A null debugger is allowed and simply drops the message; setDebugger need not run before
		// the first write.
		if (g_debugger != null) 
			g_debugger.writeDebugMsg (tag, msg);
	}	


	/**
	 * 输出一般信息，仅在DEBUG模式下输出，非DEBUG模式时输出被取消。
	 * @param  tag	应用环境，如amf, boss  
	 * @param  msg	具体的调试信息.
	 */	
	public static void writeInfoMsg (String tag, String msg) {
		// Info messages follow the same debug switch as debug messages; there is no separate level
		// that stays on when debug is off.
		if (!g_isDebug) return;
		if (g_debugger != null) 
			g_debugger.writeInfoMsg (tag, msg);
	}
}
