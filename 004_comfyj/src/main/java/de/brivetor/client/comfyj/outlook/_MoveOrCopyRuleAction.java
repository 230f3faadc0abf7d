/*
 * Declares the COM dispatch interface for a rule action that carries a target MAPIFolder. The
 * folder is read and written through getFolder and setFolder, next to an enable flag and an action
 * type. Every call can fail with ComException, and values cross as jniwrapper automation types
 * such as VariantBool rather than Java primitives.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _MoveOrCopyRuleAction
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630D0-0000-0000-C000-000000000046}";

  public _Application getApplication()
          throws ComException;

  public OlObjectClass getClassProperty()
          throws ComException;

  public _NameSpace getSession()
          throws ComException;

  public IDispatch getParent()
          throws ComException;

  public VariantBool getEnabled()
          throws ComException;

  public void setEnabled(VariantBool enabled)
          throws ComException;

  public OlRuleActionType getActionType()
          throws ComException;

  public MAPIFolder getFolder()
          throws ComException;

  public void setFolder(MAPIFolder folder)
          throws ComException;
}
