// Stands in for the framework's org.appcelerator.kroll.common.Log: only the calls that the app
// makes, handed on to android.util.Log.
package org.appcelerator.kroll.common;

public class Log
{
	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, msg);
	}

	public static int e(String tag, String msg, Throwable t) {
		return android.util.Log.e(tag, msg, t);
	}
}
