/*
 * Declares the dispatch interface for a single action entry. Most members are get and set pairs
 * that share a value type, such as OlActionReplyStyle or BStr, alongside delete and execute. Every
 * method can throw ComException, so any call may fail at the COM boundary. getApplication,
 * getSession and getParent lead back to the owning objects.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface Action
  extends IDispatch
{
  /**
   * Interface identifier string used when querying a COM object for this interface.
   */
  public static final String INTERFACE_IDENTIFIER = "{00063043-0000-0000-C000-000000000046}";
  
  public abstract void delete()
    throws ComException;
  
  /**
   * Returns an untyped IDispatch, so a concrete interface has to be queried from it before use.
   */
  public abstract IDispatch execute()
    throws ComException;
  
  public abstract _Application getApplication()
    throws ComException;
  
  /**
   * Cannot be named getClass, because Object.getClass is final and has a different return type.
   */
  public abstract OlObjectClass getClassProperty()
    throws ComException;
  
  public abstract _NameSpace getSession()
    throws ComException;
  
  public abstract IDispatch getParent()
    throws ComException;
  
  public abstract OlActionCopyLike getCopyLike()
    throws ComException;
  
  public abstract void setCopyLike(OlActionCopyLike newVal)
    throws ComException;
  
  public abstract VariantBool getEnabled()
    throws ComException;
  
  public abstract void setEnabled(VariantBool newVal)
    throws ComException;
  
  public abstract BStr getMessageClass()
    throws ComException;
  
  public abstract void setMessageClass(BStr newVal)
    throws ComException;
  
  public abstract BStr getName()
    throws ComException;
  
  public abstract void setName(BStr newVal)
    throws ComException;
  
  public abstract BStr getPrefix()
    throws ComException;
  
  public abstract void setPrefix(BStr newVal)
    throws ComException;
  
  public abstract OlActionReplyStyle getReplyStyle()
    throws ComException;
  
  public abstract void setReplyStyle(OlActionReplyStyle newVal)
    throws ComException;
  
  public abstract OlActionResponseStyle getResponseStyle()
    throws ComException;
  
  public abstract void setResponseStyle(OlActionResponseStyle newVal)
    throws ComException;
  
  public abstract OlActionShowOn getShowOn()
    throws ComException;
  
  public abstract void setShowOn(OlActionShowOn newVal)
    throws ComException;
}
