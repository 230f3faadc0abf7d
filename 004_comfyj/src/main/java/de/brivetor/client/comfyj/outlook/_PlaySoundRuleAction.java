/*
 * Declares the dispatch interface for a rule action with an enabled flag that can be read and
 * written, a read-only OlRuleActionType, and a file path that can be read and replaced, plus the
 * shared application, class, session and parent properties.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _PlaySoundRuleAction
  extends IDispatch
{
  public static final String INTERFACE_IDENTIFIER = "{000630D5-0000-0000-C000-000000000046}";

  public abstract _Application getApplication()
    throws ComException;


  public abstract OlObjectClass getClassProperty()
    throws ComException;


  public abstract _NameSpace getSession()
    throws ComException;


  public abstract IDispatch getParent()
    throws ComException;


  public abstract VariantBool getEnabled()
    throws ComException;


  public abstract void setEnabled(VariantBool aEnabled)
    throws ComException;


  /**
   * getActionType has no setter, so the kind of action stays fixed for this object while the path
   * and enabled flag can change.
   */
  public abstract OlRuleActionType getActionType()
    throws ComException;


  public abstract BStr getFilePath()
    throws ComException;


  public abstract void setFilePath(BStr aFilePath)
    throws ComException;

}
