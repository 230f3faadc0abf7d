/*
 * Package-visible settings that Log reads for its file path and starting level.
 */
package com.sysalor.log;

public class LogConstants
{
	static String logfile = null;
	static int loglevel = 0;

	private LogConstants()
	{
	}

	public static void setLogFile(String logFile)
	{
		logfile = logFile;
	}
}
