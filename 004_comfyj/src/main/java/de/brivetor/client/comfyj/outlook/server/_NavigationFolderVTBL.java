/*
 * Builds the COM virtual method table for a navigation folder interface, so native callers can
 * reach a Java server object. After IDispatchVTBL sets up the inherited slots, the constructor
 * lists each further method as a callback naming a Java method, an HResult return and marshaling
 * prototypes. It then registers them all with one addMembers call. Readable properties come as
 * get/set pairs that share a value type.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Holds no fields; all of its behaviour comes from the table built in the constructor.
 */
public class  _NavigationFolderVTBL  extends  IDispatchVTBL 
{

  public  _NavigationFolderVTBL (CoClassMetaInfo coClassMetaInfo)
  {
    // Must precede addMembers so the entries below come after the inherited dispatch slots.
    super(coClassMetaInfo);
    // Getters pass a Pointer-wrapped prototype at index 0 for the value they return, while setters
    // take the same type bare as an input and no index. For example, getPosition writes through
    // Pointer(Int32) and setPosition receives an Int32. IsSelected and IsSideBySide follow the
    // same pattern with VariantBool. getFolder and getIsRemovable have no setter. The array order
    // fixes the slot order, so keep entries where they are.
    CoInterfaceVTBL.VirtualMethodCallback [] methods =  { 
    new VirtualMethodCallback(this, "getApplication", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _ApplicationImpl()) }, 0),
    new VirtualMethodCallback(this, "getClassProperty", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlObjectClass()) }, 0),
    new VirtualMethodCallback(this, "getSession", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _NameSpaceImpl()) }, 0),
    new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new IDispatchImpl()) }, 0),
    new VirtualMethodCallback(this, "getFolder", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new MAPIFolderImpl()) }, 0),
    new VirtualMethodCallback(this, "getIsSelected", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new VariantBool()) }, 0),
    new VirtualMethodCallback(this, "setIsSelected", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new VariantBool() }),
    new VirtualMethodCallback(this, "getIsSideBySide", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new VariantBool()) }, 0),
    new VirtualMethodCallback(this, "setIsSideBySide", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new VariantBool() }),
    new VirtualMethodCallback(this, "getPosition", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new Int32()) }, 0),
    new VirtualMethodCallback(this, "setPosition", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Int32() }),
    new VirtualMethodCallback(this, "getIsRemovable", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new VariantBool()) }, 0),
    new VirtualMethodCallback(this, "getDisplayName", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new BStr()) }, 0)
    };
    // Registers the thirteen entries in array order.
    addMembers(methods);
    
  }

}
