/*
 * Builds the native method table for a Java-side ConversationHeader object that COM clients call
 * through IDispatch. The constructor sets up the IDispatch base from the coclass metainfo and
 * appends eight read-only getters in slot order. Besides the four shared entries, clients can read
 * the conversation object, its ID and topic as BStr, and its items. Every getter returns an
 * HResult status and writes its value through a Pointer out-parameter.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._ConversationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._SimpleItemsImpl;

/**
 * Server-side vtable implementation for the ConversationHeader coclass.
 */
public class _ConversationHeaderVTBL extends IDispatchVTBL
{
    /**
     * Constructs vtable from coclass metainfo.
     */
    public _ConversationHeaderVTBL(CoClassMetaInfo cmi)
    {
        // The base must be set up first; the eight getters below follow its IDispatch slots.
        super(cmi);

        // Each entry is a getter with a single Pointer at index 0 and the trailing 0 that marks it
        // as the out-value. No setters exist, so the header is read-only through this table.
        // getConversation hands back a _ConversationImpl and getItems a _SimpleItemsImpl. The
        // order must be kept, because clients reach methods by slot position.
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
                    "getParent",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new com.jniwrapper.win32.automation.impl.IDispatchImpl())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getConversation",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _ConversationImpl())
                    },
                    0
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
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getConversationTopic",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new BStr())
                    },
                    0
            )
        , new CoInterfaceVTBL.VirtualMethodCallback(
                    this,
                    "getItems",
                    new HResult(),
                    new Parameter[] {
                        new Pointer(new _SimpleItemsImpl())
                    },
                    0
                )
            });
    }
}
