// Stand-in for au.com.southsky.jfreesane.SaneException: a SANE error with its status.
package au.com.southsky.jfreesane;

public class SaneException extends Exception {
    private static final long serialVersionUID = 1L;
    private final SaneStatus status;

    public SaneException(SaneStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SaneStatus getStatus() {
        return status;
    }
}
