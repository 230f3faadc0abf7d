/*
 * Hands out the _ImportanceRuleCondition interface of the coclass with CLASS_ID: create
 * instantiates and runs it within the requested ClsCtx, queryInterface asks an existing IUnknown
 * for it, and getCLSID reports the shared static id.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._ImportanceRuleConditionImpl;

public class ImportanceRuleCondition extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{000610DA-0000-0000-C000-000000000046}");

  public ImportanceRuleCondition()
  {
  }

  public ImportanceRuleCondition(ImportanceRuleCondition importanceRuleCondition)
  {
    super(importanceRuleCondition);
  }

  public static _ImportanceRuleCondition create(ClsCtx clsCtx) throws ComException
  {
    _ImportanceRuleConditionImpl comObject = new _ImportanceRuleConditionImpl(CLASS_ID, clsCtx);
    // OleRun puts the object into its running state; only after that does create return it.
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _ImportanceRuleCondition queryInterface(IUnknown unknown) throws ComException
  {
    _ImportanceRuleConditionImpl comObject = new _ImportanceRuleConditionImpl();
    // The empty impl names the IID to request and receives the resulting pointer.
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  public CLSID getCLSID()
  {
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    return new ImportanceRuleCondition(this);
  }
}
