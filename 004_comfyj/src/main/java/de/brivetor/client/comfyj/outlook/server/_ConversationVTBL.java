/*
 * Builds the native method table for a Java-side Conversation object that COM clients call through
 * IDispatch. The constructor sets up the IDispatch base from the coclass metainfo and appends
 * twenty VirtualMethodCallbacks in slot order. Most rules here are tied to a _StoreImpl argument:
 * category assignment, deletion and folder moves each have a getter, a setter and a clearing or
 * stopping call. Other entries walk the conversation's items as tables and item lists or mark them
 * read or unread. Every callback returns an HResult, and values come back through Pointer
 * out-parameters.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlAlwaysDeleteConversation;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._SimpleItemsImpl;
import de.brivetor.client.comfyj.outlook.impl._StoreImpl;
import de.brivetor.client.comfyj.outlook.impl._TableImpl;

/**
 * Server-side vtable implementation for the Conversation coclass.
 */
public class _ConversationVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _ConversationVTBL(CoClassMetaInfo cmi)
    {
        // Must come first; the twenty Conversation entries are placed after the IDispatch slots
        // the base builds.
        super(cmi);

        // Slot order is binding, since clients call by index. The fourth slot is
        // getParentProperty, which takes no input. getParent, in the seventh slot, takes an
        // IDispatch item and returns that item's parent. getChildren likewise takes an item at
        // index 0 and returns a _SimpleItemsImpl at index 1, hence its trailing 1. The three
        // store-based getters also list the store at 0 and the out Pointer at 1. The matching
        // setters reverse this, with the value at 0 and the store at 1 and no trailing index, so
        // the two orders must not be mixed up. markAsRead and markAsUnread take no parameters.
        addMembers(
            new CoInterfaceVTBL.VirtualMethodCallback[] {
                new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getApplication",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _ApplicationImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getClassProperty",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new OlObjectClass())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getSession",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _NameSpaceImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getParentProperty",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getTable",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _TableImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getChildren",
                    new HResult(),
                    new Parameter[] {
                new com.jniwrapper.win32.automation.impl.IDispatchImpl()
        , new Pointer(new _SimpleItemsImpl())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getParent",
                    new HResult(),
                    new Parameter[] {
                new com.jniwrapper.win32.automation.impl.IDispatchImpl()
        , new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getRootItems",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _SimpleItemsImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getAlwaysAssignCategories",
                    new HResult(),
                    new Parameter[] {
                new _StoreImpl()
        , new Pointer(new BStr())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getAlwaysDelete",
                    new HResult(),
                    new Parameter[] {
                new _StoreImpl()
        , new Pointer(new OlAlwaysDeleteConversation())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getAlwaysMoveToFolder",
                    new HResult(),
                    new Parameter[] {
                new _StoreImpl()
        , new Pointer(new MAPIFolderImpl())
                    },
                    1
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "markAsRead",
                    new HResult(),
                    new Parameter[] {
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "markAsUnread",
                    new HResult(),
                    new Parameter[] {
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setAlwaysAssignCategories",
                    new HResult(),
                    new Parameter[] {
                        new BStr()
        , new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setAlwaysDelete",
                    new HResult(),
                    new Parameter[] {
                        new OlAlwaysDeleteConversation()
        , new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "setAlwaysMoveToFolder",
                    new HResult(),
                    new Parameter[] {
                        new MAPIFolderImpl()
        , new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "clearAlwaysAssignCategories",
                    new HResult(),
                    new Parameter[] {
                        new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "stopAlwaysDelete",
                    new HResult(),
                    new Parameter[] {
                        new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "stopAlwaysMoveToFolder",
                    new HResult(),
                    new Parameter[] {
                        new _StoreImpl()
                    }
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getConversationID",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
            });
    }
}
