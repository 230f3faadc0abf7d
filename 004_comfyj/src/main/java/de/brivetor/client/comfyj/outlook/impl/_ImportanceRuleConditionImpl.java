/*
 * Wraps an Outlook rule condition that tests message importance, exposing it to Java through
 * IDispatch late binding. Every property read or write is dispatched by name via Automation, and
 * results are cast to the Java wrapper or enum type given as the class argument. Apart from the
 * COM reference inside IDispatchImpl, no state is held, so each read goes to the server.
 */
package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.outlook.OlImportance;
import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleConditionType;
import de.brivetor.client.comfyj.outlook._Application;
import de.brivetor.client.comfyj.outlook._ImportanceRuleCondition;
import de.brivetor.client.comfyj.outlook._NameSpace;

public class _ImportanceRuleConditionImpl
	extends IDispatchImpl
	implements _ImportanceRuleCondition
{
	/**
	 * Must match INTERFACE_IDENTIFIER, since getIID reports this parsed form and the public string
	 * exposes the same GUID as text.
	 */
	private static final IID _iid = IID.create("{000630DA-0000-0000-C000-000000000046}");
	public static final String INTERFACE_IDENTIFIER = "{000630DA-0000-0000-C000-000000000046}";

	public _ImportanceRuleConditionImpl()
	{
	}

	protected _ImportanceRuleConditionImpl(IUnknownImpl i)
		throws ComException
	{
		super(i);
	}

	public _ImportanceRuleConditionImpl(IUnknown i)
		throws ComException
	{
		super(i);
	}

	public _ImportanceRuleConditionImpl(CLSID classID, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, clsCtx);
	}

	public _ImportanceRuleConditionImpl(CLSID classID, IUnknownImpl controllingUnknown, ClsCtx clsCtx)
		throws ComException
	{
		super(classID, controllingUnknown, clsCtx);
	}

	public _Application getApplication()
		throws ComException
	{
		// A property get with no index arguments, whose result is built as an _ApplicationImpl
		// wrapper.
		return (_ApplicationImpl) Automation.getDispatchProperty(this, "Application", new Parameter[] {
		}, _ApplicationImpl.class);
	}

	public OlObjectClass getClassProperty()
		throws ComException
	{
		return (OlObjectClass) Automation.getDispatchProperty(this, "Class", new Parameter[] {
		}, OlObjectClass.class);
	}

	public _NameSpace getSession()
		throws ComException
	{
		return (_NameSpaceImpl) Automation.getDispatchProperty(this, "Session", new Parameter[] {
		}, _NameSpaceImpl.class);
	}

	public IDispatch getParent()
		throws ComException
	{
		return (IDispatchImpl) Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, IDispatchImpl.class);
	}

	public VariantBool getEnabled()
		throws ComException
	{
		return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[] {
		}, VariantBool.class);
	}

	public void setEnabled(VariantBool anonymous0)
		throws ComException
	{
		// The VariantBool is passed as is to switch the condition on or off, and the write takes
		// effect immediately on the COM object.
		Automation.setDispatchProperty(this, "Enabled", new Parameter[] {
			anonymous0
		});
	}

	public OlRuleConditionType getConditionType()
		throws ComException
	{
		return (OlRuleConditionType) Automation.getDispatchProperty(this, "ConditionType", new Parameter[] {
		}, OlRuleConditionType.class);
	}

	public OlImportance getImportance()
		throws ComException
	{
		// The server's value is converted into the OlImportance type named by the class argument.
		return (OlImportance) Automation.getDispatchProperty(this, "Importance", new Parameter[] {
		}, OlImportance.class);
	}

	public void setImportance(OlImportance anonymous0)
		throws ComException
	{
		// The OlImportance value is marshalled directly as the new property value, with no null
		// substitution.
		Automation.setDispatchProperty(this, "Importance", new Parameter[] {
			anonymous0
		});
	}

	public IID getIID()
	{
		return _iid;
	}

	public Object clone()
	{
		// Uses the one-argument constructor, so the clone refers to the same COM object.
		return new _ImportanceRuleConditionImpl(this);
	}
}
