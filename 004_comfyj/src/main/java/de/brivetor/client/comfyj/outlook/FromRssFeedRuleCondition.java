/*
 * Exposes the coclass with CLASS_ID as a _FromRssFeedRuleCondition, created and run in a
 * caller-chosen ClsCtx through create, or obtained from an existing IUnknown through
 * queryInterface; clone and the copy constructor duplicate the wrapper itself.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;

import de.brivetor.client.comfyj.outlook.impl._FromRssFeedRuleConditionImpl;

public class FromRssFeedRuleCondition extends CoClass
{
  public static final CLSID CLASS_ID = CLSID.create("{000610FB-0000-0000-C000-000000000046}");

  public FromRssFeedRuleCondition()
  {
  }

  public FromRssFeedRuleCondition(FromRssFeedRuleCondition fromRssFeedRuleCondition)
  {
    super(fromRssFeedRuleCondition);
  }

  public static _FromRssFeedRuleCondition create(ClsCtx clsCtx) throws ComException
  {
    // The impl constructor receives both the class id and the context, then OleRun runs the object
    // before it is returned.
    _FromRssFeedRuleConditionImpl comObject = new _FromRssFeedRuleConditionImpl(CLASS_ID, clsCtx);
    com.jniwrapper.win32.ole.OleFunctions.oleRun(comObject);
    return comObject;
  }

  public static _FromRssFeedRuleCondition queryInterface(IUnknown unknown) throws ComException
  {
    _FromRssFeedRuleConditionImpl comObject = new _FromRssFeedRuleConditionImpl();
    unknown.queryInterface(comObject.getIID(), comObject);
    return comObject;
  }

  public CLSID getCLSID()
  {
    // Same value for every instance, because it is the static constant.
    return CLASS_ID;
  }

  @Override
  public Object clone()
  {
    return new FromRssFeedRuleCondition(this);
  }
}
