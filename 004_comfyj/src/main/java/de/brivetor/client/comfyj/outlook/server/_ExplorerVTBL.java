/*
 * Builds the virtual method table for a Java-implemented dispatch object representing a window
 * that shows a folder and its items. It registers callbacks for window geometry and state, the
 * current folder and view, panes, item and folder selection, search, and navigation and account
 * selectors. It uses the same convention as the user table in this package: an HRESULT return,
 * inputs passed directly, and results written through a pointer argument whose index trails the
 * entry.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comfyj.office.impl._CommandBarsImpl;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlPane;
import de.brivetor.client.comfyj.outlook.OlSearchScope;
import de.brivetor.client.comfyj.outlook.OlWindowState;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl.PanesImpl;
import de.brivetor.client.comfyj.outlook.impl.SelectionImpl;
import de.brivetor.client.comfyj.outlook.impl._AccountSelectorImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._AttachmentSelectionImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationPaneImpl;

/**
 * Holds no fields; the constructor's array alone defines the slot layout. Because slots are
 * positional, each entry must stay at the position the interface defines. That includes paired
 * entries such as getWidth and setWidth, and read-only ones such as getCaption or getHTMLDocument
 * that have no setter slot.
 */
public class _ExplorerVTBL extends IDispatchVTBL {

    /**
     * Takes only the coclass metadata. Every instance gets the same callbacks built from new
     * parameter template objects, so no marshalling objects are shared between instances.
     */
    public _ExplorerVTBL(CoClassMetaInfo meta) {
        // Runs the base IDispatch table setup first, as Java requires, so the entries added below
        // follow the slots the base class defines.
        super(meta);
        // Query methods that also take an input put the out pointer last and mark it with index 1.
        // For example, isPaneVisible receives an OlPane at index 0 and writes a VariantBool
        // through the Pointer at index 1; isFolderSelected and isItemSelectableInView follow the
        // same shape. setCurrentFolderByRef, selectFolder and deselectFolder receive the folder
        // object directly rather than through a pointer. search takes a BStr query and an
        // OlSearchScope and returns only its status. Window geometry uses Int32 get/set pairs.
        addMembers(new VirtualMethodCallback[] {
            new VirtualMethodCallback(this, "getApplication", new HResult(),
                    new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0),

            new VirtualMethodCallback(this, "getClassProperty", new HResult(),
                    new Parameter[] { new Pointer(new OlObjectClass()) }, 0),

            new VirtualMethodCallback(this, "getSession", new HResult(),
                    new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0),

            new VirtualMethodCallback(this, "getParent", new HResult(),
                    new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),

            new VirtualMethodCallback(this, "getCommandBars", new HResult(),
                    new Parameter[] { new Pointer(new _CommandBarsImpl()) }, 0),

            new VirtualMethodCallback(this, "getCurrentFolder", new HResult(),
                    new Parameter[] { new Pointer(new MAPIFolderImpl()) }, 0),

            new VirtualMethodCallback(this, "setCurrentFolderByRef", new HResult(),
                    new Parameter[] { new MAPIFolderImpl() }),

            new VirtualMethodCallback(this, "close", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "display", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "getCaption", new HResult(),
                    new Parameter[] { new Pointer(new BStr()) }, 0),

            new VirtualMethodCallback(this, "getCurrentView", new HResult(),
                    new Parameter[] { new Pointer(new Variant()) }, 0),

            new VirtualMethodCallback(this, "setCurrentView", new HResult(),
                    new Parameter[] { new Variant() }),

            new VirtualMethodCallback(this, "getHeight", new HResult(),
                    new Parameter[] { new Pointer(new Int32()) }, 0),

            new VirtualMethodCallback(this, "setHeight", new HResult(),
                    new Parameter[] { new Int32() }),

            new VirtualMethodCallback(this, "getLeft", new HResult(),
                    new Parameter[] { new Pointer(new Int32()) }, 0),

            new VirtualMethodCallback(this, "setLeft", new HResult(),
                    new Parameter[] { new Int32() }),

            new VirtualMethodCallback(this, "getPanes", new HResult(),
                    new Parameter[] { new Pointer(new PanesImpl()) }, 0),

            new VirtualMethodCallback(this, "getSelection", new HResult(),
                    new Parameter[] { new Pointer(new SelectionImpl()) }, 0),

            new VirtualMethodCallback(this, "getTop", new HResult(),
                    new Parameter[] { new Pointer(new Int32()) }, 0),

            new VirtualMethodCallback(this, "setTop", new HResult(),
                    new Parameter[] { new Int32() }),

            new VirtualMethodCallback(this, "getWidth", new HResult(),
                    new Parameter[] { new Pointer(new Int32()) }, 0),

            new VirtualMethodCallback(this, "setWidth", new HResult(),
                    new Parameter[] { new Int32() }),

            new VirtualMethodCallback(this, "getWindowState", new HResult(),
                    new Parameter[] { new Pointer(new OlWindowState()) }, 0),

            new VirtualMethodCallback(this, "setWindowState", new HResult(),
                    new Parameter[] { new OlWindowState() }),

            new VirtualMethodCallback(this, "activate", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "isPaneVisible", new HResult(),
                    new Parameter[] { new OlPane(), new Pointer(new VariantBool()) },
                    1),

            new VirtualMethodCallback(this, "showPane", new HResult(),
                    new Parameter[] { new OlPane(), new VariantBool() }),

            new VirtualMethodCallback(this, "getViews", new HResult(),
                    new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),

            new VirtualMethodCallback(this, "getHTMLDocument", new HResult(),
                    new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),

            new VirtualMethodCallback(this, "selectFolder", new HResult(),
                    new Parameter[] { new MAPIFolderImpl() }),

            new VirtualMethodCallback(this, "deselectFolder", new HResult(),
                    new Parameter[] { new MAPIFolderImpl() }),

            new VirtualMethodCallback(this, "isFolderSelected", new HResult(),
                    new Parameter[] { new MAPIFolderImpl(), new Pointer(new VariantBool()) },
                    1),

            new VirtualMethodCallback(this, "getNavigationPane", new HResult(),
                    new Parameter[] { new Pointer(new _NavigationPaneImpl()) }, 0),

            new VirtualMethodCallback(this, "clearSearch", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "search", new HResult(),
                    new Parameter[] { new BStr(), new OlSearchScope() }),

            new VirtualMethodCallback(this, "isItemSelectableInView", new HResult(),
                    new Parameter[] { new IDispatchImpl(), new Pointer(new VariantBool()) },
                    1),

            new VirtualMethodCallback(this, "addToSelection", new HResult(),
                    new Parameter[] { new IDispatchImpl() }),

            new VirtualMethodCallback(this, "removeFromSelection", new HResult(),
                    new Parameter[] { new IDispatchImpl() }),

            new VirtualMethodCallback(this, "selectAllItems", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "clearSelection", new HResult(), new Parameter[0]),

            new VirtualMethodCallback(this, "getAccountSelector", new HResult(),
                    new Parameter[] { new Pointer(new _AccountSelectorImpl()) }, 0),

            new VirtualMethodCallback(this, "getAttachmentSelection", new HResult(),
                    new Parameter[] { new Pointer(new _AttachmentSelectionImpl()) }, 0),
        });

    }
}
