/*
 * Builds the native method table through which COM callers reach a Java object as an accessibility
 * interface. The constructor lets the IDispatch base set up its entries from the class meta info,
 * then appends 21 callbacks. Each callback names a method by string, declares an HResult return,
 * and gives the native parameter layout that calls are marshalled through. The table keeps no
 * other state, and the order of the appended entries is part of its contract with native callers.
 */
package de.brivetor.client.comfyj.office.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

public class IAccessibleVTBL extends IDispatchVTBL
{
  public IAccessibleVTBL(CoClassMetaInfo classMetaInfo)
  {
    // Java requires the superclass constructor to run first. In a COM table the parent interface's
    // slots come before the derived ones, so the entries added below follow the inherited
    // IDispatch entries.
    super(classMetaInfo);
    // Array order sets slot order: inserting, removing or moving an entry shifts every later slot,
    // and native callers would land on the wrong method. In each entry that has a trailing number,
    // it matches the zero-based position of the pointer parameter that receives the result. For
    // example, it is 1 for getAccName's [Variant, Pointer to BStr] and 2 for getAccHelpTopic's
    // [Pointer, Variant, Pointer]. accSelect, accLocation, accDoDefaultAction and both setters
    // pass no such number. accLocation hands back its four Int32 values through its own
    // out-pointers.
    addMembers( new VirtualMethodCallback[] { new VirtualMethodCallback(this, "getAccParent", new HResult(), new Parameter[] { new Pointer(new IDispatchImpl()) }, 0 ), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccChildCount", new HResult(), new Parameter[] { new Pointer(new Int32()) }, 0), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccChild", new HResult(), new Parameter[] { new Variant(), new Pointer(new IDispatchImpl()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccName", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccValue", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccDescription", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccRole", new HResult(), new Parameter[] { new Variant(), new Pointer(new Variant()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccState", new HResult(), new Parameter[] { new Variant(), new Pointer(new Variant()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccHelp", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccHelpTopic", new HResult(), new Parameter[] { new Pointer(new BStr()), new Variant(), new Pointer(new Int32()) }, 2), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccKeyboardShortcut", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccFocus", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccSelection", new HResult(), new Parameter[] { new Pointer(new Variant()) }, 0), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "getAccDefaultAction", new HResult(), new Parameter[] { new Variant(), new Pointer(new BStr()) }, 1), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "accSelect", new HResult(), new Parameter[] { new Int32(), new Variant() }), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "accLocation", new HResult(), new Parameter[] { new Pointer(new Int32()), new Pointer(new Int32()), new Pointer(new Int32()),  new Pointer(new Int32()), new Variant() }), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "accNavigate", new HResult(), new Parameter[] { new Int32(), new Variant(), new Pointer(new Variant()) }, 2), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "accHitTest", new HResult(), new Parameter[] { new Int32(), new Int32(), new Pointer(new Variant()) }, 2), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "accDoDefaultAction", new HResult(), new Parameter[] { new Variant() }), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "setAccName", new HResult(), new Parameter[] { new Variant(), new BStr() }), //$NON-NLS-1$
                                              new VirtualMethodCallback(this, "setAccValue", new HResult(), new Parameter[] { new Variant(), new BStr() }) //$NON-NLS-1$
    } );
  }
}
