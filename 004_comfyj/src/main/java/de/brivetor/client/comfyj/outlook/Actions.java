/*
 * Declares the dispatch interface for a collection of Action objects. item looks one up, add
 * creates one with no arguments, remove deletes by index, and getCount reports the size.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;

public interface Actions
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{0006303E-0000-0000-C000-000000000046}";
  
  public abstract Action item(Variant Index)
    throws ComException;
  
  public abstract Action add()
    throws ComException;
  
  /**
   * Unlike item, which takes a Variant, remove accepts only an Int32 index.
   */
  public abstract void remove(Int32 Index)
    throws ComException;
  
  public abstract _Application getApplication()
    throws ComException;
  
  public abstract OlObjectClass getClassProperty()
    throws ComException;
  
  public abstract _NameSpace getSession()
    throws ComException;
  
  public abstract IDispatch getParent()
    throws ComException;
  
  public abstract Int32 getCount()
    throws ComException;
}
