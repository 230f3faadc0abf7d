package de.brivetor.client.comfyj.dsoframer;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

/**
 * @jniwrapper.generated
 */ 
public interface _DFramerCtlEventsElo extends IDispatch {
    /**
     * IID for the Interface
     */
    public static final String INTERFACE_IDENTIFIER = "{D5F196AE-BB13-4366-83F8-08867DFD2347}";

    /**
     * Dispatch ID for dispatch interface method onFileCommand
     */
    public static final int DISPID_onFileCommand = 1;

    /**
     * Dispatch ID for dispatch interface method onDocumentOpened
     */
    public static final int DISPID_onDocumentOpened = 2;

    /**
     * Dispatch ID for dispatch interface method onDocumentClosed
     */
    public static final int DISPID_onDocumentClosed = 3;

    /**
     * Dispatch ID for dispatch interface method onActivationChange
     */
    public static final int DISPID_onActivationChange = 4;

    /**
     * Dispatch ID for dispatch interface method beforeDocumentClosed
     */
    public static final int DISPID_beforeDocumentClosed = 5;

    /**
     * Dispatch ID for dispatch interface method beforeDocumentSaved
     */
    public static final int DISPID_beforeDocumentSaved = 6;

    /**
     * Dispatch ID for dispatch interface method onPrintPreviewExit
     */
    public static final int DISPID_onPrintPreviewExit = 7;

    /**
     * Dispatch ID for dispatch interface method onSaveCompleted
     */
    public static final int DISPID_onSaveCompleted = 8;

    public void onFileCommand(dsoFileCommandType command, VariantBool handled) throws ComException;


    public void onDocumentOpened(BStr documentName, IDispatch document) throws ComException;


    public void onDocumentClosed() throws ComException;


    public void onActivationChange(VariantBool active) throws ComException;


    public void beforeDocumentClosed(IDispatch document, VariantBool cancel) throws ComException;


    public void beforeDocumentSaved(IDispatch document, BStr documentName, VariantBool cancel) throws ComException;


    public void onPrintPreviewExit() throws ComException;


    public void onSaveCompleted(IDispatch document, BStr documentName, BStr documentPath) throws ComException;

}
