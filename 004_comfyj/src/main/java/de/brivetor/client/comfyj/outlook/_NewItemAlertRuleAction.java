/*
 * Declares the COM dispatch interface for a rule action that holds an alert text. It has the same
 * enable flag and action type members as _MoveOrCopyRuleAction, and the text is read and written
 * as a BStr through getText and setText.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface _NewItemAlertRuleAction
        extends IDispatch {
  public static final String INTERFACE_IDENTIFIER = "{000630D7-0000-0000-C000-000000000046}";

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

  public BStr getText()
          throws ComException;

  public void setText(BStr text)
          throws ComException;
}
