// Stand-in for at.jta.RegistryErrorException: an error of the Windows registry access.
package at.jta;

public class RegistryErrorException extends Exception {
    private static final long serialVersionUID = 1L;

    public RegistryErrorException(String message) {
        super(message);
    }
}
