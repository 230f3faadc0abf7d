/*
 * Builds the vtable for a storage item carrying timestamps, an entry ID, body, subject, creator,
 * attachments and properties, so each COM call through the interface is routed to a Java callback
 * with the right native signature. Read-only values come back through a Pointer out-parameter.
 * Writable ones pair that getter with a setter taking the value, and save and delete are plain
 * actions.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.types.Date;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.AttachmentsImpl;
import de.brivetor.client.comfyj.outlook.impl.UserPropertiesImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._PropertyAccessorImpl;

/**
 * Silences an IDE inspection about parameter names; runtime behaviour is untouched.
 */
@SuppressWarnings({"ParameterNameDiffersFromOverriddenParameter"})
public class _StorageItemVTBL extends IDispatchVTBL {
    // Receives the metadata of the owning COM class and passes it to the base, which runs before
    // any entry below is appended.
    public _StorageItemVTBL(CoClassMetaInfo classMetaData) {
        super(classMetaData);
        // save and delete take empty parameter arrays and no trailing index, so each reports only
        // its HResult. The creation and modification times arrive as a COM Date, size as an Int32
        // and the entry ID as a BStr, all read-only. Body, subject and creator are each a BStr
        // getter paired with a setter. Slot order follows this array, so a new member must not be
        // inserted between existing ones.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
                new VirtualMethodCallback(this, "getApplication",new HResult(),new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
                new VirtualMethodCallback(this, "getClassProperty",new HResult(),new Parameter[]{new Pointer(new OlObjectClass())}, 0),
                new VirtualMethodCallback(this, "getSession",new HResult(),new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
                new VirtualMethodCallback(this, "getParent",new HResult(),new Parameter[]{new Pointer(new IDispatchImpl())}, 0),

                new VirtualMethodCallback(this, "getCreationTime",new HResult(),new Parameter[]{new Pointer(new Date())}, 0),
                new VirtualMethodCallback(this, "getLastModificationTime",new HResult(),new Parameter[]{new Pointer(new Date())}, 0),
                new VirtualMethodCallback(this, "getEntryID",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),

                new VirtualMethodCallback(this, "save",new HResult(),new Parameter[]{}),
                new VirtualMethodCallback(this, "delete",new HResult(),new Parameter[]{}),

                new VirtualMethodCallback(this, "getBody",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setBody",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getAttachments",new HResult(),new Parameter[]{new Pointer(new AttachmentsImpl())}, 0),
                new VirtualMethodCallback(this, "getSize",new HResult(),new Parameter[]{new Pointer(new Int32())}, 0),
                new VirtualMethodCallback(this, "getUserProperties",new HResult(),new Parameter[]{new Pointer(new UserPropertiesImpl())}, 0),
                new VirtualMethodCallback(this, "getPropertyAccessor",new HResult(),new Parameter[]{new Pointer(new _PropertyAccessorImpl())}, 0),

                new VirtualMethodCallback(this, "getSubject",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setSubject",new HResult(),new Parameter[]{new BStr()}),

                new VirtualMethodCallback(this, "getCreator",new HResult(),new Parameter[]{new Pointer(new BStr())}, 0),
                new VirtualMethodCallback(this, "setCreator",new HResult(),new Parameter[]{new BStr()})
        });
    }
}
