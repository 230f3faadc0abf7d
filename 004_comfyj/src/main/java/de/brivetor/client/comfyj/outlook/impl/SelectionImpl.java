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
import de.brivetor.client.comfyj.outlook.OlSelectionContents;
import de.brivetor.client.comfyj.outlook.OlSelectionLocation;
import de.brivetor.client.comfyj.outlook.Selection;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * <p>A Selection object represents the objects selected in the user interface window for various Outlook features.</p>
 * @see SelectionImpl
 * @see  _Application
 */
public class SelectionImpl
       extends IDispatchImpl implements Selection
{
  /**
   * The IID string must match the Selection interface registered by Outlook; getIID returns it, so
   * a wrong value makes interface queries on this wrapper fail.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063087-0000-0000-C000-000000000046}";
  private static final IID   _iid                 = IID.create(INTERFACE_IDENTIFIER);

  /**
   * Constructs new instance of Java wrapper for Selection component.
   */
  public SelectionImpl() {
    super();
  }

  /**
   * Constructs new instance of Java wrapper for Selection component on the pointer to original Selection implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param peer a pointer to original Selection implementation instance
   * @throws ComException if operation fails 
   */
  protected SelectionImpl(IUnknownImpl peer)
            throws ComException
  {
    super(peer);
  }

  /**
   * Constructs new instance of Java wrapper for Selection component on the pointer to original Selection implementation instance.
   * This constructor is intended only for internal use by JNIWrapper.
   * @param unknown a IUnknown pointer to original Selection implementation instance
   * @throws ComException if operation fails 
   */
  public SelectionImpl(IUnknown unknown)
            throws ComException
  {
    super(unknown);
  }

  /**
   * Creates a new component instance from the class identifier in the given context rather than
   * wrapping an existing pointer.
   */
  public SelectionImpl(CLSID clsid, ClsCtx ctx)
            throws ComException
  {
    super(clsid, ctx);
  }

  /**
   * Like the two-argument form, but also passes an existing IUnknownImpl to the base constructor
   * along with the class identifier.
   */
  public SelectionImpl(CLSID clsid, IUnknownImpl impl, ClsCtx ctx)
            throws ComException
  {
    super(clsid, impl, ctx);
  }

  /** This method returns the item specified by an index value. */

  public IDispatch item(Variant pvtIndex)
           throws ComException
  {
    // The result class IDispatchImpl decides how the returned dispatch pointer is wrapped; the
    // cast below only holds while that class implements IDispatch.
    Object objResult = Automation.invokeDispatch(this, "Item",
                                          new Parameter[] {
                                            pvtIndex
                                          }, IDispatchImpl.class);
    return (IDispatch) objResult;
  }

  /**
   * This method returns a collection that contains the currently selected items that match the requested contents.
   */

  public Selection getSelection(OlSelectionContents pluContents)
                   throws ComException
  {
    // The result is wrapped as SelectionImpl, so the returned Selection supports the same calls as
    // this one.
    Object objResult = Automation.invokeDispatch(this, "GetSelection",
                                          new Parameter[] {
                                            pluContents
                                          }, SelectionImpl.class);
    return (Selection) objResult;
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
    // The Class property is read as an OlObjectClass value, so the cast below must name the same
    // type passed as the result class.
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
    // Count arrives as an Int32 wrapper, not a Java int; callers must read its value before doing
    // arithmetic with it.
    return (Int32) Automation.getDispatchProperty(this, "Count",
                                                   new Parameter[0], Int32.class);
  }

  /**
   <p>This read only property returns an OlSelectionLocation value that indicates the currently selected location.</p>
   */

  public OlSelectionLocation getLocation()
                    throws ComException
  {
    Object objResult = Automation.getDispatchProperty(this, "Location",
                                               new Parameter[0], OlSelectionLocation.class);
    return (OlSelectionLocation) objResult;
  }

  /**
   * Returns an <em>IID (interface identifier)</em> that uniquely identifies the <em>Selection</em> interface.
   *
   * @return <em>IID</em> of the <em>Selection</em> interface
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
    // The copy wraps the same COM instance through the protected peer constructor; no new
    // component is created.
    return new SelectionImpl(this);
  }
}
