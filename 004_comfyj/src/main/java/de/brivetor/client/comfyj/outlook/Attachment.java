/*
 * Declares the dispatch interface of one attachment. It covers the file operations delete and
 * saveAsFile, a read-write display name and position, and read-only name, path, index, size, type
 * and block level. It also navigates back to the application, session and parent.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface Attachment extends IDispatch
{
    /**
    * Interface public static final String identificator.
    */
    public static final String INTERFACE_IDENTIFIER = "{00063007-0000-0000-C000-000000000046}";

    public void delete() throws ComException;
    public void saveAsFile(BStr Path) throws ComException;

    public BStr getTemporaryFilePath() throws ComException;

    public _Application getApplication() throws ComException;
    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;
    public IDispatch getParent() throws ComException;

    public BStr getDisplayName() throws ComException;
    public void setDisplayName(BStr DisplayName) throws ComException;

    public BStr getFileName() throws ComException;
    public Int32 getIndex() throws ComException;

    /**
     * Returns a bare IUnknown rather than a typed wrapper, so a caller wanting a specific
     * interface has to query it first.
     */
    public IUnknown getMAPIOBJECT() throws ComException;

    public BStr getPathName() throws ComException;
    public Int32 getPosition() throws ComException;

    /**
     * Position and DisplayName are the only properties here with setters; every other getter is
     * read-only.
     */
    public void setPosition(Int32 Position) throws ComException;
    public OlAttachmentType getType() throws ComException;

    public _PropertyAccessor getPropertyAccessor() throws ComException;
    public Int32 getSize() throws ComException;
    public OlAttachmentBlockLevel getBlockLevel() throws ComException;
}
