/*
 * Writes framed messages to an output stream. open must come first to create the channel. send
 * writes a header carrying the body length, then the body, then flushes. terminate writes the
 * special header that the receiving side turns into a disconnect, and closeStream closes both
 * ends, ignoring errors.
 */
package de.brivetor.ocr.stdio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;

/**
 * Channel to send processing requests.
 *
 */
public class SendChannel extends StdioChannel
{
	private OutputStream ostream;
	private WritableByteChannel ochannel;
	
	public SendChannel(OutputStream ostream)
	{
		this.ostream = ostream;
	}
	
	public void open()
	{
		ochannel = Channels.newChannel(ostream);
	}

	public void close()
	{
		ochannel = null;
	}

	private void sendHeader(long messageId, int length) throws IOException
	{
        StdioMessageHeader header = new StdioMessageHeader();
        header.setVersion(VERSION);
        header.setMessageId(messageId);
        header.setLength(length);
        header.send(ochannel);	
	}
	
	public void send(long messageId, ByteBuffer msg) throws IOException
	{
		// The length is msg.remaining(), so the buffer must be positioned at the start of the
		// body; the write then consumes it.
		sendHeader(messageId, msg.remaining());
		ochannel.write(msg);
		ostream.flush();
	}	
	
	public void terminate() throws IOException
	{
		// Before open or after close, terminate writes nothing.
		if (ochannel == null)
			return;
        StdioMessageHeader header = StdioMessageHeader.createTerminateMessage();
        header.send(ochannel);  
        ostream.flush();
	}
	
	public void closeStream()
	{
		if (ostream != null)
		{
			try
			{
				ostream.close();
			}
			catch(IOException ex)
			{}			
		}
		if (ochannel != null)
		{
			try
			{
				ochannel.close();
			}
			catch (IOException ex)
			{}
		}
		close();
	}
}
