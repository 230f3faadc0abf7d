package de.brivetor.client.guiutil.exception;

/**
 * Fehler, der geworfen wird, wenn das Erzeugen bzw. Ändern eines 
 * Objektes über den Index-Dialog abgebrochen wird.
 */
public class ShowIndexDialogCanceledException extends Exception{


    /**
     * Has no message; catching this type is how a cancelled dialog is detected.
     */
    private static final long serialVersionUID = -7227872289251480125L;

}
