/*
 * Builds the COM server vtable for a time zone object. After the inherited dispatch slots come the
 * common application, class, session and parent getters. These are followed by getters for the
 * name, the daylight and standard designations, the three biases, the two transition dates and the
 * identifier.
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
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Every member this table appends is a getter, so no slot here accepts a value from a native
 * caller.
 */
public class _TimeZoneVTBL
  extends IDispatchVTBL
{
  public _TimeZoneVTBL(CoClassMetaInfo info)
  {
    // Passing the meta info to the base first places the dispatch members ahead of the time zone
    // getters.
    super(info);
    // Each entry pairs a method name with an HResult return and a single Pointer template, whose
    // index 0 marks it as the out value. The templates are BStr for the names, designations and
    // ID, Int32 for the three biases, and the COM Date type for the standard and daylight dates.
    // The bias entries must keep their order: getBias, getStandardBias and getDaylightBias share a
    // type, so swapping two would still marshal cleanly but hand callers the wrong value.
    addMembers((Parameter[])new CoInterfaceVTBL.VirtualMethodCallback[] { new CoInterfaceVTBL.VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[] { new Pointer(new _ApplicationImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[] { new Pointer(new OlObjectClass()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[] { new Pointer(new _NameSpaceImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getName", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDaylightDesignation", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStandardDesignation", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getBias", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStandardBias", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDaylightBias", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getStandardDate", new HResult(), new Parameter[] { new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getDaylightDate", new HResult(), new Parameter[] { new Pointer(new Date()) }, 0), new CoInterfaceVTBL.VirtualMethodCallback(this, "getID", new HResult(), new Parameter[] { new Pointer(new BStr()) }, 0) });
  }
}
