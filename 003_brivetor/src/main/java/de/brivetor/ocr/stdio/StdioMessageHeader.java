/*
 * Fixed 16-byte frame header: a 4-byte version, an 8-byte message id and a 4-byte body length, in
 * ByteBuffer's default big-endian order. send serializes through toBuffer and writes the result;
 * recv reads exactly 16 bytes and parses them through fromBuffer in the same field order. The
 * terminate message is simply a header with id -1 and length 0.
 */
package de.brivetor.ocr.stdio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Message header in stdin/stdout mode.
 *
 */
public class StdioMessageHeader
{
    private int version;
    private long messageId;
    private int length;
    
    public static StdioMessageHeader createTerminateMessage()
    {
    	StdioMessageHeader header = new StdioMessageHeader();
    	header.version = StdioChannel.VERSION;
    	header.messageId = -1;
    	header.length = 0;
    	return header;
    }
    
    public boolean isTerminateMessage()
    {
    	// Both fields must match, so a header with id -1 and a nonzero length counts as a normal
    	// message.
    	return messageId == -1
    			&& length == 0;
    }
    
    public void send(WritableByteChannel ochannel) throws IOException
    {
    	ByteBuffer bbuf = toBuffer();
        ochannel.write(bbuf);
    }
    
    public static StdioMessageHeader recv(ReadableByteChannel ichannel) throws IOException
    {
        // 4 + 8 + 4 = 16 bytes: int version, long id, int length.
        ByteBuffer bbuf = ByteBuffer.allocate(4 + 8 + 4);
        while (bbuf.remaining() != 0)
        {
            int bytesRead = ichannel.read(bbuf);
            // The loop runs until all 16 bytes have arrived; a read of -1 or 0 counts as a
            // disconnect.
            if (bytesRead <= 0)
            	throw new StdioDisconnectedException("Disconnected by peer.");
        }
        bbuf.flip();
        
        return fromBuffer(bbuf);
    }
    
    private ByteBuffer toBuffer()
    {
    	ByteBuffer bbuf = ByteBuffer.allocate(4 + 8 + 4);
        bbuf.putInt(version);
        bbuf.putLong(messageId);
        bbuf.putInt(length);
        // Flip sets the limit to 16, so the channel writes exactly the header.
        bbuf.flip();
        
        return bbuf;
    }
    
    private static StdioMessageHeader fromBuffer(ByteBuffer bbuf)
    {
        StdioMessageHeader header = new StdioMessageHeader();
        header.version = bbuf.getInt();
        header.messageId = bbuf.getLong();
        header.length = bbuf.getInt();
        
        return header;
    }
    
    public StdioMessageHeader()
    {}

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public long getMessageId()
    {
        return messageId;
    }

    public void setMessageId(long messageId)
    {
        this.messageId = messageId;
    }

    public int getLength()
    {
        return length;
    }

    public void setLength(int length)
    {
        this.length = length;
    }
}
