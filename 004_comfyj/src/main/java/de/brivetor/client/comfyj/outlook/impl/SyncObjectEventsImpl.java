package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlSyncState;
import de.brivetor.client.comfyj.outlook.SyncObjectEvents;

/** <p>Events of a SyncObject.</p>
* @see SyncObjectEventsImpl
* @see  _Application
*/

public class SyncObjectEventsImpl
       extends IDispatchImpl implements SyncObjectEvents
{
  /**
   * Must match the SyncObjectEvents IID; getIID hands this value to the COM layer.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063085-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for SyncObject component.
   */
  public SyncObjectEventsImpl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for SyncObject component on the pointer to original SyncObject implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original SyncObject implementation instance
   * @throws ComException if operation fails 
   */
  protected SyncObjectEventsImpl(IUnknownImpl peer)
            throws ComException
  {
    super(peer);
  }

  /**
   * Constructs new instance of Java wrapper for SyncObject component on the pointer to original SyncObject implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param unknown a IUnknown pointer to original SyncObject implementation instance
   * @throws ComException if operation fails 
   */
  public SyncObjectEventsImpl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component from the class identifier in the given context.
   */
  public SyncObjectEventsImpl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  public SyncObjectEventsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /**
   <p>This event fires when synchronization starts.</p>
   */

  public void syncStart()
  {
    // An empty parameter array means the event is raised with no arguments.
    Automation.invokeDispatch(this, "SyncStart",
                                                new Parameter[] {
                                                }, void.class);
  }

  /** <p>This event reports the progress of the synchronization.</p>
  */

  public void progress(OlSyncState state, BStr description, Int32 maxProgress, Int32 currentProgress)
  {
    // Only the description is replaced by a null pointer when null; state and the two progress
    // counts are passed as given.
    Automation.invokeDispatch(this, "Progress",
                                                new Parameter[] {
                                                  state,
                                                  (null == description) ? (Parameter) PTR_NULL : description,
                                                  maxProgress,
                                                  currentProgress,
                                                }, void.class);
  }

  /** <p>This event reports an error during synchronization.</p>
  */

  public void onError(Int32 code, BStr description)
  {
    // A null description becomes a null pointer, so the two-argument shape of the call is kept.
    Automation.invokeDispatch(this, "OnError",
                                                new Parameter[] {
                                                  code,
                                                  (null == description) ? (Parameter) PTR_NULL : description,
                                                }, void.class);
  }

  /**
   <p>This event fires when synchronization ends.</p>
   */

  public void syncEnd()
  {
    Automation.invokeDispatch(this, "SyncEnd",
                                                new Parameter[] {
                                                }, void.class);
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>SyncObjectEvents</em> interface.
   *
   * @return <em>IID</em> of the <em>SyncObjectEvents</em> interface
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
    // The clone shares the same underlying instance.
    return new SyncObjectEventsImpl(this);
  }
}
