/*
 * Wraps the views event interface so its two event methods, ViewAdd and ViewRemove, can be invoked
 * by name through Automation's late-bound invokeDispatch. Each method sends one View argument and
 * converts no result.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.View;
import de.brivetor.client.comfyj.outlook._ViewsEvents;

public class _ViewsEventsImpl extends IDispatchImpl implements _ViewsEvents
{
  /**
   * 000630A5-0000-0000-C000-000000000046
   */
  public static final String INTERFACE_IDENTIFIER = "{000630A5-0000-0000-C000-000000000046}";
  /**
   * Created once per class load and returned by getIID for every instance.
   */
  private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	public _ViewsEventsImpl() {
	}

  protected _ViewsEventsImpl(IUnknownImpl dummy) throws ComException
  {
    super(dummy);
  }


	/**
	 * Wraps an interface pointer the caller already holds instead of creating a new COM object.
	 */
	public _ViewsEventsImpl( IUnknown unknown ) throws ComException{
		super( unknown );
	}

  /**
   * Creates an instance of the COM object by its CLSID.
   * @param clsid CLSID of desired COM-object
   * @exception ComException if specified COM object can't be created
   * @see #_ViewsEventsImpl(com.jniwrapper.win32.com.types.CLSID, com.jniwrapper.win32.com.impl.IUnknownImpl, com.jniwrapper.win32.com.types.ClsCtx)
   */
  public _ViewsEventsImpl(CLSID clsid, ClsCtx classContext)throws ComException
  {
    super(clsid, classContext);
  }

  public _ViewsEventsImpl(CLSID clsid, IUnknownImpl controllingUnknown, ClsCtx classContext) throws ComException
  {
    super(clsid, controllingUnknown, classContext);
  }

  public void viewAdd(View newView)
  {
    // A null View becomes PTR_NULL. Any other View is cast to Parameter, so a View implementation
    // that is not also a Parameter fails with ClassCastException before the COM call is made.
    Automation.invokeDispatch(
      this, 
      "ViewAdd", 
      new Parameter[]{ newView == null ? PTR_NULL : (Parameter) newView }, 
      void.class
    );
  }

  public void viewRemove(View removedView)
  {
    // Same null substitution and Parameter cast as viewAdd, sent to ViewRemove instead.
    Automation.invokeDispatch(
      this, 
      "ViewRemove", 
      new Parameter[]{ removedView == null ? PTR_NULL : (Parameter) removedView }, 
      void.class
    );
  }

	public IID getIID() {
		return _iid;
	}

    /**
     * Creates new <code>_ViewsEventsImpl</code> object. 
     */
    @Override
    public Object clone() {
        // Builds the copy from this wrapper rather than from a CLSID, through one of this class's
        // own constructors.
        return new _ViewsEventsImpl(this);
    }


}
