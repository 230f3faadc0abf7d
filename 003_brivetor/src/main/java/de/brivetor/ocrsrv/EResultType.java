package de.brivetor.ocrsrv;

/**
 * Describes types of results inside ResultObject 
 * 
 *
 */
public enum EResultType
{
    /** Result is a filename of pagerecognised document. */
    FILENAME,
    
    /** Result is a binary object stored in a buffer */
    BYTEARRAY,
    
    /** Result is a stream output that provided by an underlying component */
    STREAM
}
