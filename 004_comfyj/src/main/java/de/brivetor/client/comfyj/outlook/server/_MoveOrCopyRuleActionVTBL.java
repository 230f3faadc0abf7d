/*
 * Builds the native method table for an Outlook rule action that moves or copies items to a
 * folder, mapping each interface slot to a Java method name after the IDispatch entries supplied
 * by the base class. Its first four entries match the leading entries of the mobile-item table;
 * they are followed by the enabled flag, the action type and the target folder.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Has no fields, so the whole mapping is fixed by the constructor.
 */
public class _MoveOrCopyRuleActionVTBL extends IDispatchVTBL {
    public _MoveOrCopyRuleActionVTBL(CoClassMetaInfo metaInfo) {
        super(metaInfo);

        // Slot order must follow the interface layout, since reordering shifts every later slot.
        // getFolder returns the folder through a Pointer at index 0, while setFolder receives the
        // folder object itself by value and therefore carries no index.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{
                    new Pointer(
                            new _ApplicationImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlObjectClass())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{
                    new Pointer(
                            new _NameSpaceImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{
                    new Pointer(
                            new IDispatchImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{
                    new Pointer(
                            new VariantBool())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{
                    new VariantBool()
            }),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getActionType", new HResult(), new Parameter[]{
                    new Pointer(
                            new OlRuleActionType())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getFolder", new HResult(), new Parameter[]{
                    new Pointer(
                            new MAPIFolderImpl())
            }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "setFolder", new HResult(), new Parameter[]{
                    new MAPIFolderImpl()
            })
        });
    }
}
