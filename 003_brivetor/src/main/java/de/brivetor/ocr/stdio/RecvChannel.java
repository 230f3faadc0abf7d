/*
 * Reads framed messages from an input stream. open must run first to wrap the stream in the
 * channel that recv reads from. Each recv reads a fixed header, checks the protocol version, then
 * reads exactly the announced number of body bytes. The id and termination flag of the last header
 * are kept for getMessageId and isTerminated. closeStream closes both stream and channel and
 * ignores errors.
 */
package de.brivetor.ocr.stdio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;

/**
 * Channel to receive processing requests.
 *
 */
public class RecvChannel extends StdioChannel
{
	private InputStream istream;
	private ReadableByteChannel ichannel;
	private long messageId;
	private boolean terminated;
	
	public RecvChannel(InputStream istream)
	{
		this.istream = istream;
	}
	
	public void open()
	{
	    ichannel = Channels.newChannel(istream);
	}
	
	public void close()
	{
		ichannel = null;
	}
	
	public ByteBuffer recv() throws IOException
	{
		// read message header
		StdioMessageHeader header = StdioMessageHeader.recv(ichannel);
		// On a version mismatch the read fails before any body bytes are consumed.
		if (header.getVersion() != VERSION)
			throw new IOException("Version mismatch.");
		terminated = header.isTerminateMessage();
		// A terminate header ends reading with a disconnect exception, and messageId keeps the
		// previous message's value.
		if (terminated)
			throw new StdioDisconnectedException("Terminated");
		messageId = header.getMessageId();
		
		// read specified number of content bytes
        ByteBuffer bbuf = ByteBuffer.allocate(header.getLength());
        while (bbuf.remaining() != 0)
        {
            int bytesRead = ichannel.read(bbuf);
            // Ends the loop when the stream runs dry; a header length of 0 skips the loop and
            // yields an empty buffer.
            if (bytesRead <= 0)
            	throw new StdioDisconnectedException("Disconnected by peer.");
        }
        // Flip so the caller reads from position 0 up to the body length.
        bbuf.flip();
        
        return bbuf;
	}

	public long getMessageId()
	{
		return messageId;
	}
	
	public boolean isTerminated()
	{
		return terminated;
	}
	
	public void closeStream()
	{
		if (istream != null)
		{
			try
			{
				istream.close();
			}
			catch(IOException ex)
			{}		
		}
		if (ichannel != null)
		{
			try
			{
				ichannel.close();
			}
			catch(IOException ex)
			{}			
		}
		close();
	}
}
