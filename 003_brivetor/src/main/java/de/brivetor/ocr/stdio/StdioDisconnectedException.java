package de.brivetor.ocr.stdio;

import java.io.IOException;

/**
 * Thrown when a stream or channel has been disconnected by the peer.
 *
 */
public class StdioDisconnectedException extends IOException
{
    static final long serialVersionUID = 1231414115L;

    public StdioDisconnectedException(String msg)
    {
        super(msg);
    }
    
    public StdioDisconnectedException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
