package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.StoresEvents_12;
import de.brivetor.client.comfyj.outlook._Store;

/** <p>Events of the Stores collection.</p>
* @see StoresEvents_12Impl
* @see  _Application
*/

public class StoresEvents_12Impl
       extends IDispatchImpl implements StoresEvents_12
{
  /**
   * Must match the IID of the StoresEvents_12 interface, otherwise event binding through getIID
   * fails.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630F8-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for Stores component.
   */
  public StoresEvents_12Impl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for Stores component on the pointer to original Stores implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original Stores implementation instance
   * @throws ComException if operation fails 
   */
  protected StoresEvents_12Impl(IUnknownImpl peer)
            throws ComException
  {
    super(peer);
  }

  /**
   * Constructs new instance of Java wrapper for Stores component on the pointer to original Stores implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param unknown a IUnknown pointer to original Stores implementation instance
   * @throws ComException if operation fails 
   */
  public StoresEvents_12Impl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component from the class identifier in the given context instead of wrapping an
   * existing pointer.
   */
  public StoresEvents_12Impl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  public StoresEvents_12Impl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /**
   <p>This event fires before a store is removed.</p>
   */

  public void beforeStoreRemove(_Store store, VariantBool cancel)
  {
    // A null store is sent as a null pointer so the argument count stays at two. The cancel flag
    // goes by pointer so the receiver can set it, and null also becomes a null pointer.
    Automation.invokeDispatch(this, "BeforeStoreRemove",
                                                new Parameter[] {
                                                  (null == store) ? (Parameter) PTR_NULL : store,
                                                  (null == cancel) ? PTR_NULL : new Pointer(cancel),
                                                }, void.class);
  }

  /**
   <p>This event fires when a store is added.</p>
   */

  public void storeAdd(_Store store)
  {
    // A null store is passed as a null pointer instead of being left out, so the event always
    // receives exactly one argument.
    Automation.invokeDispatch(this, "StoreAdd",
                                                new Parameter[] {
                                                  (null == store) ? (Parameter) PTR_NULL : store,
                                                }, void.class);
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>StoresEvents_12</em> interface.
   *
   * @return <em>IID</em> of the <em>StoresEvents_12</em> interface
   */
  public IID getIID()
  {
    return _iid;
  }

  /**
   * Returns an exact copy of this interface wrapper.
   * Creating of wrapper does not lead to registering new instance of component.
   * Each wrapper is bound to exactly one original component instance.
   *
   * @return exact copy of this interface wrapper
   */
  public Object clone()
  {
    // Clones by wrapping this same instance; both wrappers refer to one component.
    return new StoresEvents_12Impl(this);
  }
}
