package de.brivetor.client.guiutil.exception;

/**
 * Exception wird geworfen, wenn RibbonDefs mit den AIDs der Hauptversion nicht funktionieren,
 * jedoch mit den AIDs der übergeordneten Version funktionieren.
 */
public class WrongMainReleaseException extends Exception{

    /**
     * Has no message; the type alone signals that the parent version's AIDs should be used.
     */
    private static final long serialVersionUID = 717483496457682876L;


}
