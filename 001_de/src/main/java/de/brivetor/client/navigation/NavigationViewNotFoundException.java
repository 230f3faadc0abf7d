/*
 * Checked exception that adds no state or behaviour of its own; each constructor passes its
 * message and cause, where given, straight to Exception.
 */
package de.brivetor.client.navigation;

public class NavigationViewNotFoundException extends Exception {
    private static final long serialVersionUID = -2436495212327505465L;

    public NavigationViewNotFoundException() {
        
    }
    
    public NavigationViewNotFoundException(String message) {
        super(message);
        
    }

    
    public NavigationViewNotFoundException(Throwable cause) {
        super(cause);
        
    }

    
    public NavigationViewNotFoundException(String message, Throwable cause) {
        super(message, cause);
        
    }
    
}
