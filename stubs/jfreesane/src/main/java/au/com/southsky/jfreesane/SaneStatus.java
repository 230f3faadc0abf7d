// Stand-in for au.com.southsky.jfreesane.SaneStatus: the status codes of the SANE protocol.
package au.com.southsky.jfreesane;

public enum SaneStatus {
    STATUS_GOOD, STATUS_UNSUPPORTED, STATUS_CANCELLED, STATUS_DEVICE_BUSY, STATUS_INVAL, STATUS_EOF,
    STATUS_JAMMED, STATUS_NO_DOCS, STATUS_COVER_OPEN, STATUS_IO_ERROR, STATUS_NO_MEM, STATUS_ACCESS_DENIED
}
