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
import de.brivetor.client.comfyj.outlook._Account;
import de.brivetor.client.comfyj.outlook._Accounts;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._NameSpace;

/**
 * Wraps the Outlook accounts collection; items are fetched through the Item call and the size
 * through Count.
 */
public class _AccountsImpl 
  extends IDispatchImpl implements _Accounts
{
  /**
  Returns an item from the collection. 

  @param variant A Variant that contains the name or index number of the Account.
  @return An Account. 
  */
  public _Account item(Variant variant)
    throws ComException
  {
      // The variant is passed unchanged, so it may hold either a name or an index as the server
      // accepts; an unknown key reaches the caller as a ComException.
      return (_Account)Automation.invokeDispatch(this, "Item", new Parameter[]{variant}, _AccountImpl.class);
  }

  /**
  Returns an Application object that represents the Microsoft Office Outlook application. 

  @return An _Application object that represents the Microsoft Office Outlook application. This property is read-only.
  */
  public _Application getApplication()
    throws ComException
  {
      return (_Application)Automation.getDispatchProperty(this, "Application", new Parameter[]{}, _ApplicationImpl.class);
  }

  /**
  Returns a value that represents the object's class. 

  @return A value that represents the object's class. This property is read-only.
  */
  public OlObjectClass getClassProperty()
    throws ComException
  {
      return (OlObjectClass)Automation.getDispatchProperty(this, "Class", new Parameter[]{}, OlObjectClass.class);
  }

  /**
  Returns the NameSpace object for the current session. 

  @return A _NameSpace value that represents the current session. This property is read-only.
  */
  public _NameSpace getSession()
    throws ComException
  {
      return (_NameSpace)Automation.getDispatchProperty(this, "Session", new Parameter[]{}, _NameSpaceImpl.class);
  }

  /**
  Returns the object's next most superior object. 

  @return The object's next most superior object. This property is read-only.
  */
  public IDispatch getParent()
    throws ComException
  {
      return (IDispatch)Automation.getDispatchProperty(this, "Parent", new Parameter[]{}, IDispatchImpl.class);
  }

  /**
  Returns the number of accounts contained in the collection. 

  @return The number of accounts contained in the collection. This property is read-only.
  */
  public Int32 getCount()
    throws ComException
  {
      // Returned as the Int32 wrapper, not a Java int, so callers must unwrap it.
      return (Int32)Automation.getDispatchProperty(this, "Count", new Parameter[]{}, Int32.class);
  }

  public _AccountsImpl()
  {
  }
  protected _AccountsImpl(IUnknownImpl iUnknownImpl)
          throws ComException
  {
    super(iUnknownImpl);
  }
  public _AccountsImpl(IUnknown iUnknown)
          throws ComException
  {
    super(iUnknown);
  }
  public _AccountsImpl(CLSID clsId, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, clsCtx);
  }
  public _AccountsImpl(CLSID clsId, IUnknownImpl iUnknownImpl, ClsCtx clsCtx)
          throws ComException
  {
    super(clsId, iUnknownImpl, clsCtx);
  }

  /**
   * Interface identifier returned by getIID.
   */
  public static final String INTERFACE_IDENTIFIER = "{000630C4-0000-0000-C000-000000000046}";
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

  public IID getIID()
  {
    return _iid;
  }
  /**
   * The clone wraps the same collection object and shares its state.
   */
  public Object clone()
  {
    _AccountsImpl cloneObj = new _AccountsImpl(this);
    return cloneObj;
  }

}
