/*
 * Dispatch interface for an answer wizard object. Two calls act on its file list, one gives its
 * parent, and getFiles leads on to the AnswerWizardFiles collection.
 */
package de.brivetor.client.comfyj.office;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

public interface AnswerWizard extends _IMsoDispObj
{

    public abstract void clearFileList()
        throws ComException;

    public abstract void resetFileList()
        throws ComException;

    public abstract IDispatch getParent()
        throws ComException;

    public abstract AnswerWizardFiles getFiles()
        throws ComException;

    public static final String INTERFACE_IDENTIFIER = "{000C0360-0000-0000-C000-000000000046}";
}
