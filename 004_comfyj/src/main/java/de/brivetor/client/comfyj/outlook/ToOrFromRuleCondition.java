/*
 * Wraps the COM class identified by CLASS_ID behind the _ToOrFromRuleCondition interface. Callers
 * either create a new instance, which is constructed in the given ClsCtx and then run, or obtain
 * the interface from an IUnknown they already hold.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._ToOrFromRuleConditionImpl;

public class ToOrFromRuleCondition extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610DE-0000-0000-C000-000000000046}");

  public ToOrFromRuleCondition()
  {
    super();
  }

  public ToOrFromRuleCondition(ToOrFromRuleCondition clazz)
  {
    super(clazz);
  }

  public static _ToOrFromRuleCondition create(ClsCtx clsContext) throws ComException
  {
    _ToOrFromRuleConditionImpl result = new _ToOrFromRuleConditionImpl(CLASS_ID, clsContext);
    // The object is started only after construction succeeds, and a ComException from either step
    // propagates to the caller.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _ToOrFromRuleCondition queryInterface(IUnknown iunknown) throws ComException
  {
    _ToOrFromRuleConditionImpl result = new _ToOrFromRuleConditionImpl();
    // The empty wrapper supplies its IID and is filled with the interface pointer returned by
    // iunknown.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new ToOrFromRuleCondition(this);
  }
}
