package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.SyncObjects;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;
import de.brivetor.client.comfyj.outlook._SyncObject;

/** <p>A collection of SyncObject objects that specify allowable synchronization operations.</p>
* @see SyncObjectsImpl
* @see  _Application
*/

public class SyncObjectsImpl
       extends IDispatchImpl implements SyncObjects
{
  /**
   * Must match the SyncObjects IID; interface queries on this wrapper depend on it.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063086-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for SyncObject component.
   */
  public SyncObjectsImpl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for SyncObject component on the pointer to original SyncObject implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original SyncObject implementation instance
   * @throws ComException if operation fails 
   */
  protected SyncObjectsImpl(IUnknownImpl peer)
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
  public SyncObjectsImpl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component from the class identifier in the given context instead of wrapping a
   * pointer.
   */
  public SyncObjectsImpl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  public SyncObjectsImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /**
   <p>This method returns a _SyncObject object from the collection specified by the given index.</p>
   */

  public _SyncObject item(Variant index)
                throws ComException
  {
    // The index is passed as a Variant as given, so whether a position or a name is accepted is
    // decided by the callee. The result is wrapped as _SyncObjectImpl.
    Object objResult = Automation.invokeDispatch(this, "Item",
                                          new Parameter[] {
                                            index
                                          }, _SyncObjectImpl.class);
    return (_SyncObject) objResult;
  }

  /** This property returns an _Application object that represents the parent application of the specified object. */

  public _Application getApplication()
               throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Application",
                                               new Parameter[0], _ApplicationImpl.class);
    return (_Application) objResult;
  }

  /** This property returns an OlObjectClass value that indicates the object's class. */

  public OlObjectClass getClassProperty()
                  throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Class",
                                               new Parameter[0], OlObjectClass.class);
    return (OlObjectClass) objResult;
  }

  /**
   <p>This property returns a _NameSpace object representing the MAPI session for the object.</p>
   */

  public _NameSpace getSession()
             throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Session",
                                               new Parameter[0], _NameSpaceImpl.class);
    return (_NameSpace) objResult;
  }

  /**
   <p>This property returns the parent object of the object specified.</p>
   */

  public IDispatch getParent()
            throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Parent",
                                               new Parameter[0], IDispatchImpl.class);
    return (IDispatch) objResult;
  }

  /** This read only property returns the count of objects in the collection. */

  public Int32 getCount()
        throws ComException
  {
    // Returns the Int32 wrapper directly; callers must extract its value before using it as a
    // number.
    return (Int32) Automation.getDispatchProperty(this, "Count",
                                                   new Parameter[0], Int32.class);
  }

  /** <p>This read only property returns the _SyncObject object for the application folders.</p>
  */

  public _SyncObject getAppFolders()
                throws ComException
  {
    // Reads a property, not an item lookup; the result is wrapped the same way as item so both
    // return _SyncObject.
    Object objResult = Automation.getDispatchProperty(this, "AppFolders",
                                               new Parameter[0], _SyncObjectImpl.class);
    return (_SyncObject) objResult;
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>SyncObjects</em> interface.
   *
   * @return <em>IID</em> of the <em>SyncObjects</em> interface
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
    // The copy wraps the same component rather than creating a new one.
    return new SyncObjectsImpl(this);
  }
}
