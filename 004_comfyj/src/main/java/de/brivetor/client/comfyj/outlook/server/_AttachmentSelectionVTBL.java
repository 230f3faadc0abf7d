/*
 * Builds the vtable for a selection of attachments. It holds the shared object getters, a count
 * written as an Int32, an item lookup returning an AttachmentImpl, and the selection location. It
 * ends with getSelection, which yields a SelectionImpl for a requested kind of contents. All eight
 * callbacks are added after the IDispatch base is set up.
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

import de.brivetor.client.comfyj.outlook.OlSelectionContents;
import de.brivetor.client.comfyj.outlook.OlSelectionLocation;
import de.brivetor.client.comfyj.outlook.impl.SelectionImpl;

public class _AttachmentSelectionVTBL extends IDispatchVTBL {

  @SuppressWarnings("unchecked")
  public _AttachmentSelectionVTBL(CoClassMetaInfo coClassMetaInfo) {

    super(coClassMetaInfo);

    // item and getSelection each take one by-value input before their Pointer, so both carry index
    // 1: item takes a Variant key and getSelection takes an OlSelectionContents value. getCount
    // and getLocation follow the one-Pointer getter form with index 0. OlSelectionLocation,
    // OlSelectionContents and SelectionImpl are imported, so their entries use short names, while
    // the shared getters spell their types out in full.
    addMembers(
        new CoInterfaceVTBL.VirtualMethodCallback[] { 
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._ApplicationImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] {  new Pointer(new de.brivetor.client.comfyj.outlook.OlObjectClass())  }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getCount", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "item", new HResult(), new Parameter[] { new Variant(), new Pointer(new de.brivetor.client.comfyj.outlook.impl.AttachmentImpl()) }, 1),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getLocation", new HResult(), new Parameter[] {  new Pointer(new OlSelectionLocation())  }, 0),
            new CoInterfaceVTBL.VirtualMethodCallback(this, "getSelection", new HResult(), new Parameter[] { new OlSelectionContents(), new Pointer(new SelectionImpl()) }, 1)
        });

  }
}
