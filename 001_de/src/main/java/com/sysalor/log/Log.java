/*
 * Static logger that sends strings and throwables to standard output, to a log file opened for
 * appending, or to both, chosen by a level from 0 to 6. Levels 3 to 6 also add a timestamp or
 * print stack traces. Class initialization opens the file named in LogConstants and applies its
 * starting level. The one-argument logEvent methods use the current level, and the two-argument
 * ones pick a level per call. All output passes through the synchronized log methods, which share
 * one StringBuffer.
 */
package com.sysalor.log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class Log
{
	/**
	 * Null until a file opens successfully, so every branch that writes to the file checks it
	 * first.
	 */
	private static PrintWriter writer	= null;
	private static int logLevel			= 0;
	/**
	 * Shared scratch space for timestamped lines; each synchronized log call resets it first, so
	 * one line never carries text from another.
	 */
	private static StringBuffer buffer	= new StringBuffer();

	public static final int NO_LOG  = -1;
    public static final int LEVEL_0 = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;
    public static final int LEVEL_4 = 4;
    public static final int LEVEL_5 = 5;
    public static final int LEVEL_6 = 6;

    /**
     * Runs open once on first use of the class, so levels 1 to 6 have a file before the first
     * logEvent call.
     */
    static
	{
		open();
    }

    private Log()
	{
    }

    public static void close()
	{
		if(writer != null)
		{
	    	writer.close();
		}
    }

    /**
     * Maps a level to its writer; NO_LOG and any other value outside 0 to 6 fall to the default
     * case and print nothing.
     */
    private static synchronized void log(String s, int level)
	{
		buffer.setLength(0);

		switch(level)
		{
	    	case LEVEL_0:
				log0(s);
				break;
	    	case LEVEL_1:
				log1(s);
				break;
    		case LEVEL_2:
				log2(s);
				break;
			case LEVEL_3:
				log3(s);
				break;
			case LEVEL_4:
				log4(s);
				break;
			case LEVEL_5:
				log5(s);
				break;
			case LEVEL_6:
				log6(s);
				break;
			default:
				break;
    	}
    }

    private static synchronized void log(Throwable e, int level)
	{
		buffer.setLength(0);

		switch(level)
		{
			case LEVEL_0:
				log0(e);
				break;
			case LEVEL_1:
				log1(e);
				break;
			case LEVEL_2:
				log2(e);
				break;
			case LEVEL_3:
				log3(e);
				break;
			case LEVEL_4:
				log4(e);
				break;
			case LEVEL_5:
				log5(e);
				break;
			case LEVEL_6:
				log6(e);
				break;
			default:
				break;
		}
	}

	/**
	 * Level 0 writes plain text to standard output only; level 1 writes it to the file only, and
	 * level 2 to both.
	 */
	private static void log0(String s)
	{
		System.out.println(s);
    }

    private static void log0(Throwable e)
	{
    	System.out.println(e);
    }

    private static void log1(String s)
	{
    	if(writer != null)
		{
        	writer.println(s);
    	}
    }

    private static void log1(Throwable e)
	{
    	if(writer != null)
		{
        	writer.println(e);
    	}
    }

    private static void log2(String s)
	{
    	System.out.println(s);
		if(writer != null)
		{
			writer.println(s);
		}
    }

    private static void log2(Throwable e)
	{
		System.out.println(e);

		if(writer != null)
		{
	    	writer.println(e);
		}
    }

    /**
     * Levels 3 to 6 put the date in front, so "started" becomes the Date's toString followed by
     * ":started".
     */
    private static void log3(String s)
	{
    	buffer.append(new Date());
		buffer.append(':');
        buffer.append(s);

        System.out.println(buffer.toString());
    }

    /**
     * printStackTrace with no argument writes to standard error, not standard output.
     */
    private static void log3(Throwable e)
	{
    	e.printStackTrace();
    }

    private static void log4(String s)
	{
    	buffer.append(new Date());
		buffer.append(':');
        buffer.append(s);

		if(writer != null)
		{
	    	writer.println(buffer.toString());
		}
    }

    private static void log4(Throwable e)
	{
		if(writer != null)
		{
			e.printStackTrace(writer);
		}
    }

    private static void log5(String s)
	{
    	buffer.append(new Date());
		buffer.append(':');
        buffer.append(s);

		System.out.println(buffer.toString());

		if(writer != null)
		{
	    	writer.println(buffer.toString());
		}
    }

    private static void log5(Throwable e)
	{
    	e.printStackTrace();

		if(writer != null)
		{
			e.printStackTrace(writer);
		}
    }

    /**
     * Prints the stack of a new Throwable, which shows the path through logEvent and log down to
     * this method, before the timestamped message.
     */
    private static void log6(String s)
	{
       	buffer.append(new Date());
		buffer.append(':');
        buffer.append(s);

		Throwable e = new Throwable();
       	e.printStackTrace();

        System.out.println(buffer.toString());

		if(writer != null)
		{
			e.printStackTrace(writer);
	    	writer.println(buffer.toString());
		}
    }

    /**
     * Only the date and colon are buffered here; the throwable itself appears through its stack
     * trace, written before that line.
     */
    private static void log6(Throwable e)
	{
    	buffer.append(new Date());
		buffer.append(':');

		e.printStackTrace();

        System.out.println(buffer.toString());

		if(writer != null)
		{
	    	e.printStackTrace(writer);
		    writer.println(buffer.toString());
		}
    }

    public static void logEvent(Object o)
	{
    	// A null object is passed on as a null string, which then prints as "null".
    	log((o == null) ? null : o.toString(), logLevel);
    }

    public static void logEvent(String s)
	{
    	log(s, logLevel);
    }

    public static void logEvent(String s, int level)
	{
    	// Out-of-range levels are dropped here, while the one-argument forms rely on the default
    	// case in log.
    	if((level < LEVEL_0) || (level > LEVEL_6))
		{
	    	return;
		}

    	log(s, level);
    }

    public static void logEvent(Throwable e)
	{
    	log(e, logLevel);
    }

    public static void logEvent(Throwable e, int level)
	{
		if((level < LEVEL_0) || (level > LEVEL_6))
		{
			return;
		}

    	log(e, level);
    }

    public static void logEvent(boolean bool)
	{
		log(String.valueOf(bool), logLevel);
	}

    private static void open()
	{
		// Closes any earlier writer before the level and file are applied.
		close();

        if(LogConstants.logfile == null)
		{
	    	LogConstants.logfile = "out.log";
		}

		setLogLevel(LogConstants.loglevel);

        // setLogLevel has already opened the file for levels 1 to 6, so the null check keeps a
        // second stream from being opened here.
        if((logLevel != NO_LOG) && (logLevel != LEVEL_0) && (writer == null))
		{
	    	openLogFile();
		}
    }

    private static void openLogFile()
	{
		try
		{
            FileOutputStream f = new FileOutputStream(LogConstants.logfile, true);
        	// The true flag on the stream appends to an existing file, and autoflush sends each
        	// println to the file at once.
        	writer = new PrintWriter(f, true);
        }
		catch(IOException e)
		{
	    	// On failure the writer is not replaced and the error goes to standard output.
	    	System.out.println("Could not create logfile");
	    	System.out.println(e);
		}
    }

    public static void setLogLevel(int level)
	{
		// Values outside -1 to 6 are ignored and the current level is kept.
		if((level < NO_LOG) || (level > LEVEL_6))
		{
	    	return;
		}

		logLevel = level;

        // Each change to a file level closes the writer and opens the file again; NO_LOG or 0
        // leave the writer as it is.
        if((logLevel != NO_LOG) && (logLevel != LEVEL_0))
		{
	    	close();
	    	openLogFile();
		}
    }

}
