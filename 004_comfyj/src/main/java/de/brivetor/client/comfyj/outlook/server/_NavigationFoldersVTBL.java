/*
 * Builds the COM virtual method table for a collection of navigation folders served from Java. The
 * inherited dispatch slots come from IDispatchVTBL. The constructor then adds callbacks for the
 * common parent and session getters, a count and the item, add and remove operations, each
 * described by a method name, an HResult and marshaling prototypes.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.impl.MAPIFolderImpl;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;
import de.brivetor.client.comfyj.outlook.impl._NavigationFolderImpl;

/**
 * Declares no fields; the constructor is the class's only code.
 */
public class  _NavigationFoldersVTBL  extends  IDispatchVTBL 
{

  public  _NavigationFoldersVTBL (CoClassMetaInfo coClassMetaInfo)
  {
    // Must run before addMembers so these entries follow the inherited dispatch slots.
    super(coClassMetaInfo);
    // item takes a Variant and returns a folder at index 1. add takes a MAPIFolderImpl input and
    // also writes its result at index 1. remove takes a navigation folder as input with no out
    // value, so it carries no index. Array position fixes slot position.
    CoInterfaceVTBL.VirtualMethodCallback [] methods =  { 
    new VirtualMethodCallback(this, "getApplication", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _ApplicationImpl()) }, 0),
    new VirtualMethodCallback(this, "getClassProperty", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new OlObjectClass()) }, 0),
    new VirtualMethodCallback(this, "getSession", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new _NameSpaceImpl()) }, 0),
    new VirtualMethodCallback(this, "getParent", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new IDispatchImpl()) }, 0),
    new VirtualMethodCallback(this, "getCount", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Pointer(new Int32()) }, 0),
    new VirtualMethodCallback(this, "item", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new Variant(), 
                                     new Pointer(new _NavigationFolderImpl()) }, 1),
    new VirtualMethodCallback(this, "add", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new MAPIFolderImpl(), 
                                     new Pointer(new _NavigationFolderImpl())}, 1),
    new VirtualMethodCallback(this, "remove", new HResult(), //$NON-NLS-1$
                    new Parameter[] {new _NavigationFolderImpl()})
    };
    // Registers all eight entries at once, in array order.
    addMembers(methods);
    

  }

}
