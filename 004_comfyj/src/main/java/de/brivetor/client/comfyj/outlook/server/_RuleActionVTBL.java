/*
 * Lays out the COM method table for a rule action. It holds the four common getters shared by
 * these tables, an enabled flag that can be read and written, and an action type that can only be
 * read.
 */
package de.brivetor.client.comfyj.outlook.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL.VirtualMethodCallback;

import de.brivetor.client.comfyj.outlook.OlObjectClass;
import de.brivetor.client.comfyj.outlook.OlRuleActionType;
import de.brivetor.client.comfyj.outlook.impl._ApplicationImpl;
import de.brivetor.client.comfyj.outlook.impl._NameSpaceImpl;

/**
 * Enabled takes two adjacent slots, getter then setter. getActionType has no setter entry, so the
 * action type is read-only through this table.
 */
public class _RuleActionVTBL extends IDispatchVTBL
{
	/**
	 * Constructs an instance of the class
	 * @param metaInfo an instance of the <code>CoClassMetaInfo</code> class
	 */
	public _RuleActionVTBL(CoClassMetaInfo metaInfo)
	{
		// Base setup comes first so that the IDispatch slots come before these entries.
		super(metaInfo);

		// setEnabled has no trailing index because its only parameter is the incoming VariantBool,
		// not an out Pointer. The getters end with 0, the position of their single Pointer.
		addMembers(new VirtualMethodCallback[]{
			//****Application - method getter methods
			new VirtualMethodCallback(this, "getApplication", new HResult(), new Parameter[]{new Pointer(new _ApplicationImpl())}, 0),
			new VirtualMethodCallback(this, "getClassProperty", new HResult(), new Parameter[]{new Pointer(new OlObjectClass())}, 0),
			new VirtualMethodCallback(this, "getSession", new HResult(), new Parameter[]{new Pointer(new _NameSpaceImpl())}, 0),
			new VirtualMethodCallback(this, "getParent", new HResult(), new Parameter[]{new Pointer(new IDispatchImpl())}, 0),
			
			//****_RuleAction - method getter methods
			new VirtualMethodCallback(this, "getEnabled", new HResult(), new Parameter[]{new Pointer(new VariantBool())}, 0),
			new VirtualMethodCallback(this, "setEnabled", new HResult(), new Parameter[]{new VariantBool()}),
			new VirtualMethodCallback(this, "getActionType", new HResult(), new Parameter[]{new Pointer(new OlRuleActionType())}, 0)
		});
	}
}
