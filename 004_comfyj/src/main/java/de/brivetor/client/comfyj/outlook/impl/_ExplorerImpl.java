/*
 * Wraps the COM automation interface of an Outlook explorer window so Java code can drive it by
 * late binding. Each method hands a member name and a Parameter array to the jniwrapper Automation
 * helper, which calls the COM object through IDispatch. Methods go through invokeDispatch,
 * property getters through getDispatchProperty and setters through setDispatchProperty. The class
 * given as the last argument tells Automation which wrapper to build for the result, and the
 * caller casts that wrapper to the matching interface. No state is kept apart from the static
 * interface id, so the COM object alone decides which call order it accepts.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office._CommandBars;
import de.brivetor.client.comfyj.office.impl._CommandBarsImpl;
import de.brivetor.client.comfyj.outlook.MAPIFolder;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlPane;
import de.brivetor.client.comfyj.outlook.OlSearchScope;
import de.brivetor.client.comfyj.outlook.OlWindowState;
import de.brivetor.client.comfyj.outlook.Panes;
import de.brivetor.client.comfyj.outlook.Selection;
import de.brivetor.client.comfyj.outlook._AccountSelector;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._AttachmentSelection;
import de.brivetor.client.comfyj.outlook._Explorer;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._NavigationPane;

public class _ExplorerImpl extends IDispatchImpl implements _Explorer {

    /**
     * Interface id in registry string form; it is parsed once into _iid below.
     */
    public final static java.lang.String INTERFACE_IDENTIFIER =
            "{00063003-0000-0000-C000-000000000046}";

    /**
     * Created once when the class loads and returned by getIID, so every instance reports the same
     * interface id.
     */
    private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

    public _ExplorerImpl() {
    }

    /**
     * Creates an object, that uses the specified implementation as a delegate.
     *
     * @param impl implementation to use.
     * @throws com.jniwrapper.win32.com.ComException
     */
    protected _ExplorerImpl(IUnknownImpl impl) throws ComException {
        super(impl);
    }

    /**
     * Wraps an already obtained COM interface through the IDispatchImpl constructor.
     */
    public _ExplorerImpl(IUnknown obj) throws ComException {
        super(obj);
    }

    /**
     * Creates a new COM object from the class id in the given context instead of wrapping an
     * existing one.
     */
    public _ExplorerImpl(CLSID clsid, ClsCtx clsctx) throws ComException {
        super(clsid, clsctx);
    }

    /**
     * Creates an object with the specified clsid using the specified implementation as a delegate.
     *
     * @param clsid   object identifier.
     * @param impl    implementation to use.
     * @param clsctx  class context.
     * @throws com.jniwrapper.win32.com.ComException
     */
    public _ExplorerImpl(CLSID clsid, IUnknownImpl impl, ClsCtx clsctx) throws ComException {
        super(clsid, impl, clsctx);
    }

    /**
     * The empty Parameter array means no arguments are sent, and void.class tells Automation that
     * no result is expected.
     */
    public void close() throws ComException {
        Automation.invokeDispatch(this, "Close", new Parameter[]{
        }, void.class);
    }

    public void display() throws ComException {
        Automation.invokeDispatch(this, "Display", new Parameter[]{
        }, void.class);
    }

    public void activate() throws ComException {
        Automation.invokeDispatch(this, "Activate", new Parameter[]{
        }, void.class);
    }

    /**
     * The pane enum is sent unchanged, and the answer comes back as a COM VariantBool rather than
     * a Java boolean.
     */
    public VariantBool isPaneVisible(OlPane Pane) throws ComException {
        return (VariantBool) Automation.invokeDispatch(this, "IsPaneVisible", new Parameter[]{
            Pane,
        }, VariantBool.class);
    }

    /**
     * Dispatch arguments are positional, so Pane must come before Visible; swapping them would
     * send the flag in the pane's slot.
     */
    public void showPane(OlPane Pane, VariantBool Visible) throws ComException {
        Automation.invokeDispatch(this, "ShowPane", new Parameter[]{
            Pane,
            Visible,
        }, void.class);
    }

    /**
     * A null folder is sent as PTR_NULL so the Parameter array never holds a Java null; the COM
     * side decides what a null folder means.
     */
    public void selectFolder(MAPIFolder Folder) throws ComException {
        Automation.invokeDispatch(this, "SelectFolder", new Parameter[]{
            (Folder == null) ? PTR_NULL : Folder,
        }, void.class);
    }

    /**
     * Uses the same null mapping as selectFolder.
     */
    public void deselectFolder(MAPIFolder Folder) throws ComException {
        Automation.invokeDispatch(this, "DeselectFolder", new Parameter[]{
            (Folder == null) ? PTR_NULL : Folder,
        }, void.class);
    }

    /**
     * Uses the same null mapping as selectFolder and returns the COM boolean unchanged.
     */
    public VariantBool isFolderSelected(MAPIFolder Folder) throws ComException {
        return (VariantBool) Automation.invokeDispatch(this, "IsFolderSelected", new Parameter[]{
            (Folder == null) ? PTR_NULL : Folder,
        }, VariantBool.class);
    }

    public void clearSearch() throws ComException {
        Automation.invokeDispatch(this, "ClearSearch", new Parameter[]{
        }, void.class);
    }

    /**
     * Only AdvancedSearch is mapped to PTR_NULL when null; SearchScope is an enum and is passed as
     * given.
     */
    public void search(BStr AdvancedSearch, OlSearchScope SearchScope) throws ComException {
        Automation.invokeDispatch(this, "Search", new Parameter[]{
            (AdvancedSearch == null) ? PTR_NULL : AdvancedSearch,
            SearchScope,
        }, void.class);
    }

    /**
     * A null item is sent as PTR_NULL, and the reply is a VariantBool.
     */
    public VariantBool isItemSelectableInView(IDispatch obj) throws ComException {
        return (VariantBool) Automation.invokeDispatch(this, "IsItemSelectableInView", new Parameter[]{
            (obj == null) ? PTR_NULL : obj,
        }, VariantBool.class);
    }

    /**
     * Changes the explorer's selection on the COM side; this wrapper keeps no copy of it.
     */
    public void addToSelection(IDispatch item) throws ComException {
        Automation.invokeDispatch(this, "AddToSelection", new Parameter[]{
            (item == null) ? PTR_NULL : item,
        }, void.class);
    }

    public void removeFromSelection(IDispatch item) throws ComException {
        Automation.invokeDispatch(this, "RemoveFromSelection", new Parameter[]{
            (item == null) ? PTR_NULL : item,
        }, void.class);
    }

    public void selectAllItems() throws ComException {
        Automation.invokeDispatch(this, "SelectAllItems", new Parameter[]{
        }, void.class);
    }

    public void clearSelection() throws ComException {
        Automation.invokeDispatch(this, "ClearSelection", new Parameter[]{
        }, void.class);
    }

    /**
     * The result is built as an _ApplicationImpl and then cast, so the wrapper class named here
     * must implement _Application or the cast throws ClassCastException.
     */
    public _Application getApplication() throws ComException {
        return (_Application) Automation.getDispatchProperty(this, "Application", new Parameter[]{
        }, _ApplicationImpl.class);
    }

    /**
     * The Class property is read through getClassProperty because a no-argument getClass would
     * clash with the final Object.getClass.
     */
    public OlObjectClass getClassProperty() throws ComException {
        return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[]{
        }, OlObjectClass.class);
    }

    public _NameSpace getSession() throws ComException {
        return (_NameSpace) Automation.getDispatchProperty(this, "Session", new Parameter[]{
        }, _NameSpaceImpl.class);
    }

    /**
     * Parent has no fixed type here, so it comes back as a plain IDispatchImpl that the caller
     * must query further.
     */
    public IDispatch getParent() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Parent", new Parameter[]{
        }, IDispatchImpl.class);
    }

    public _CommandBars getCommandBars() throws ComException {
        return (_CommandBars) Automation.getDispatchProperty(this, "CommandBars", new Parameter[]{
        }, _CommandBarsImpl.class);
    }

    public MAPIFolder getCurrentFolder() throws ComException {
        return (MAPIFolder) Automation.getDispatchProperty(this, "CurrentFolder", new Parameter[]{
        }, MAPIFolderImpl.class);
    }

    public void setCurrentFolderByRef(MAPIFolder rhs) throws ComException {
        // The parameters are prepared, but no dispatch call is made.
        Parameter[] parameters = new Parameter[]{
            (rhs == null) ? PTR_NULL : rhs,
        };
    }

    public BStr getCaption() throws ComException {
        return (BStr) Automation.getDispatchProperty(this, "Caption", new Parameter[]{
        }, BStr.class);
    }

    /**
     * CurrentView is read and written as a Variant, so its content type is not checked in this
     * class.
     */
    public Variant getCurrentView() throws ComException {
        return (Variant) Automation.getDispatchProperty(this, "CurrentView", new Parameter[]{
        }, Variant.class);
    }

    public void setCurrentView(Variant rhs) throws ComException {
        Automation.setDispatchProperty(this, "CurrentView", new Parameter[]{
            rhs,
        });
    }

    /**
     * Height, Left, Top and Width all travel as Int32; each setter sends rhs as given, with no
     * null mapping.
     */
    public Int32 getHeight() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Height", new Parameter[]{
        }, Int32.class);
    }

    public void setHeight(Int32 rhs) throws ComException {
        Automation.setDispatchProperty(this, "Height", new Parameter[]{
            rhs,
        });
    }

    public Int32 getLeft() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Left", new Parameter[]{
        }, Int32.class);
    }

    public void setLeft(Int32 rhs) throws ComException {
        Automation.setDispatchProperty(this, "Left", new Parameter[]{
            rhs,
        });
    }

    /**
     * The Panes collection is wrapped as PanesImpl.
     */
    public Panes getPanes() throws ComException {
        return (Panes) Automation.getDispatchProperty(this, "Panes", new Parameter[]{
        }, PanesImpl.class);
    }

    /**
     * Each call fetches the current selection again as a SelectionImpl, so nothing is cached
     * between calls.
     */
    public Selection getSelection() throws ComException {
        return (Selection) Automation.getDispatchProperty(this, "Selection", new Parameter[]{
        }, SelectionImpl.class);
    }

    public Int32 getTop() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Top", new Parameter[]{
        }, Int32.class);
    }

    public void setTop(Int32 rhs) throws ComException {
        Automation.setDispatchProperty(this, "Top", new Parameter[]{
            rhs,
        });
    }

    public Int32 getWidth() throws ComException {
        return (Int32) Automation.getDispatchProperty(this, "Width", new Parameter[]{
        }, Int32.class);
    }

    public void setWidth(Int32 rhs) throws ComException {
        Automation.setDispatchProperty(this, "Width", new Parameter[]{
            rhs,
        });
    }

    /**
     * WindowState is read and written as an OlWindowState enum value.
     */
    public OlWindowState getWindowState() throws ComException {
        return (OlWindowState) Automation.getDispatchProperty(this, "WindowState", new Parameter[]{
        }, OlWindowState.class);
    }

    public void setWindowState(OlWindowState rhs) throws ComException {
        Automation.setDispatchProperty(this, "WindowState", new Parameter[]{
            rhs,
        });
    }

    /**
     * Views is returned as a generic IDispatchImpl with no typed wrapper.
     */
    public IDispatch getViews() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "Views", new Parameter[]{
        }, IDispatchImpl.class);
    }

    /**
     * HTMLDocument is also returned as a generic IDispatchImpl.
     */
    public IDispatch getHTMLDocument() throws ComException {
        return (IDispatch) Automation.getDispatchProperty(this, "HTMLDocument", new Parameter[]{
        }, IDispatchImpl.class);
    }

    public _NavigationPane getNavigationPane() throws ComException {
        return (_NavigationPane) Automation.getDispatchProperty(this, "NavigationPane", new Parameter[]{
        }, _NavigationPaneImpl.class);
    }

    public _AccountSelector getAccountSelector() throws ComException {
        return (_AccountSelector) Automation.getDispatchProperty(this, "AccountSelector", new Parameter[]{
        }, _AccountSelectorImpl.class);
    }

    public _AttachmentSelection getAttachmentSelection() throws ComException {
        return (_AttachmentSelection) Automation.getDispatchProperty(this, "AttachmentSelection", new Parameter[]{
        }, _AttachmentSelectionImpl.class);
    }

    /**
     * Returns the shared static id, not one read from the COM object.
     */
    public IID getIID() {
        return _iid;
    }

    /**
     * Returns a new wrapper built from this one, typed as Object as clone requires.
     */
    public Object clone() {
        return new _ExplorerImpl(this);
    }

}
