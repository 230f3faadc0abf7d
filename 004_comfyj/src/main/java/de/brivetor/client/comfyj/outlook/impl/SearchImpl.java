/*
 * Wraps an Outlook Search dispatch object behind the Search interface. Stop, Save and GetTable are
 * called as methods through Automation.invokeDispatch. Filter, Scope, Tag, Results and the other
 * values are only read through getDispatchProperty, and the class has no setters for them. Each
 * result is wrapped in the class passed to the call: MAPIFolderImpl, _TableImpl, _ResultsImpl, or
 * the plain COM wrapper types. No search state is kept on the Java side, so every call goes to the
 * COM object.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.Search;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._Results;
import de.brivetor.client.comfyj.outlook._Table;

public class SearchImpl extends IDispatchImpl implements Search {
    public static final String INTERFACE_IDENTIFIER = "{0006300B-0000-0000-C000-000000000046}";
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public SearchImpl() {
    }

    protected SearchImpl(IUnknownImpl unknownImpl) throws ComException {
        super(unknownImpl);
    }

    public SearchImpl(IUnknown unknown) throws ComException {
        super(unknown);
    }

    public SearchImpl(CLSID classID, ClsCtx clsCtx) throws ComException {
        super(classID, clsCtx);
    }

    public SearchImpl(CLSID classID, IUnknownImpl unknown, ClsCtx clsCtx) throws ComException {
        super(classID, unknown, clsCtx);
    }

    /**
     * Sends Stop with no arguments and ignores any result through void.class.
     */
    public void stop() throws ComException {
        Automation.invokeDispatch(this,"Stop", new Parameter[] {}, void.class);
    }

    /**
     * A null folder name is replaced by PTR_NULL so the call keeps its single argument; the
     * returned folder is wrapped as a MAPIFolderImpl.
     */
    public MAPIFolder save(BStr FolderName) throws ComException {
        return (MAPIFolder)
                Automation.invokeDispatch(
                	this,"Save",
                    new Parameter[] {
                        FolderName == null ? PTR_NULL : FolderName
                    }, MAPIFolderImpl.class);
    }

    /**
     * GetTable is invoked as a method rather than read as a property, even though it takes no
     * arguments; the result is wrapped as a _TableImpl.
     */
    public _Table getTable() throws ComException {
        return (_Table)
                Automation.invokeDispatch(this,"GetTable", new Parameter[] {}, _TableImpl.class);
    }

    public _Application getApplication() throws ComException {
        return (_Application)
                Automation.getDispatchProperty(
                    this,"Application",
                    new Parameter[] {
                    }, _ApplicationImpl.class);
    }

    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass)
                Automation.getDispatchProperty(
                    this,"Class",
                    new Parameter[] {
                    }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace)
                Automation.getDispatchProperty(
                    this,"Session",
                    new Parameter[] {
                    }, _NameSpaceImpl.class);
    }

    /**
     * The parent comes back only as a generic IDispatchImpl because its concrete type is not fixed
     * here.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch)
                Automation.getDispatchProperty(
                    this,"Parent",
                    new Parameter[] {
                    }, IDispatchImpl.class);
    }

    /**
     * Filter, Scope and Tag all return BStr wrappers, not Java Strings, so callers convert them
     * themselves.
     */
    public BStr getFilter() throws ComException {
        return (BStr)
                Automation.getDispatchProperty(
                    this,"Filter",
                    new Parameter[] {
                    }, BStr.class);
    }

    public VariantBool getIsSynchronous() throws ComException {
        return (VariantBool)
                Automation.getDispatchProperty(
                    this,"IsSynchronous",
                    new Parameter[] {
                    }, VariantBool.class);
    }

    /**
     * Results are wrapped as _ResultsImpl; the ResultsEvents interface handled in
     * ResultsEventsImpl carries the ItemAdd, ItemChange and ItemRemove calls for such a
     * collection.
     */
    public _Results getResults() throws ComException {
        return (_Results)
                Automation.getDispatchProperty(
                    this,"Results",
                    new Parameter[] {
                    }, _ResultsImpl.class);
    }

    public VariantBool getSearchSubFolders() throws ComException {
        return (VariantBool)
                Automation.getDispatchProperty(
                    this,"SearchSubFolders",
                    new Parameter[] {
                    }, VariantBool.class);
    }

    public BStr getTag() throws ComException {
        return (BStr)
                Automation.getDispatchProperty(
                    this,"Tag",
                    new Parameter[] {
                    }, BStr.class);
    }

    public BStr getScope() throws ComException {
        return (BStr)
                Automation.getDispatchProperty(
                    this,"Scope",
                    new Parameter[] {
                    }, BStr.class);
    }

    public IID getIID() {
        return _iid;
    }

    /**
     * Passes this wrapper to a constructor, so the clone shares the same COM search object rather
     * than copying it.
     */
    public Object clone() {
        return new SearchImpl(this);
    }
}
