package de.brivetor.ocr.stdio;

/**
 * Base class of the stdio channels, holds the protocol version.
 *
 */
public class StdioChannel
{
	public static final int VERSION = 1;
	
	protected StdioChannel()
	{}
}
