/*
 * Wraps the COM class identified by CLASS_ID as a _TextRuleCondition. A new instance comes from
 * create, which also runs it in the given context, and an existing object is adapted by
 * queryInterface, with errors reported as ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.CoClass;
import com.jniwrapper.win32.ole.OleFunctions;

import de.brivetor.client.comfyj.outlook.impl._TextRuleConditionImpl;

public class TextRuleCondition extends CoClass
{
  public final static CLSID CLASS_ID = CLSID.create("{000610E0-0000-0000-C000-000000000046}");

  public TextRuleCondition()
  {
    super();
  }

  public TextRuleCondition(TextRuleCondition clazz)
  {
    super(clazz);
  }

  public static _TextRuleCondition create(ClsCtx clsContext) throws ComException
  {
    _TextRuleConditionImpl result = new _TextRuleConditionImpl(CLASS_ID, clsContext);
    // Construction alone does not start the object, so this call brings it into the running state
    // before it is returned.
    OleFunctions.oleRun(result);
    return result;
  }

  public static _TextRuleCondition queryInterface(IUnknown iunknown) throws ComException
  {
    _TextRuleConditionImpl result = new _TextRuleConditionImpl();
    // The IID comes from the wrapper itself, keeping the requested interface in step with the
    // implementation class.
    iunknown.queryInterface(result.getIID(), result);
    return result;
  }
  
  public CLSID getCLSID() {
    return CLASS_ID;
  }

  @Override
  public Object clone() 
  {
    return new TextRuleCondition(this);
  }
}
