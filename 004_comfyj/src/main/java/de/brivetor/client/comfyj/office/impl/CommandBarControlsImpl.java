/*
 * Wraps the COM collection of controls that belongs to one command bar. Add takes five positional
 * arguments, given as explicit Variants, as an array filled in by position, or all omitted, and
 * each new control comes back as a CommandBarControlImpl. Count, Item, _NewEnum and Parent are
 * read as dispatch properties through the Automation helper. The class keeps only a shared static
 * interface ID.
 */
package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.office.CommandBarControl;
import de.brivetor.client.comfyj.office.CommandBarControls;

public class CommandBarControlsImpl extends _IMsoDispObjImpl implements CommandBarControls {
	
	/**
	 * Interface ID string for the collection interface; it is parsed once into _iid.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000C0306-0000-0000-C000-000000000046}";
	private final static IID _iid = IID.create(INTERFACE_IDENTIFIER);
	
	public CommandBarControlsImpl() {
	}
	
	protected CommandBarControlsImpl(IUnknownImpl targetObject) throws ComException {
		super(targetObject);
	}
	
	public CommandBarControlsImpl(IUnknown targetObject) throws ComException {
		super(targetObject);
	}
	
	public CommandBarControlsImpl(CLSID clsid, ClsCtx clsCtx) throws ComException {
		super(clsid, clsCtx);
	}
	
	public CommandBarControlsImpl(CLSID clisd, IUnknownImpl knownImpl, ClsCtx clsCtx) throws ComException {
		super(clisd, knownImpl, clsCtx);
	}
	
	/**
	 * The five Variants go in the order type, id, parameter, before, temporary, and the control
	 * that comes back is wrapped as a CommandBarControlImpl.
	 */
	public CommandBarControl add(Variant type, Variant id, Variant parameter, Variant before, Variant temporary) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Add", new Parameter[] {
			type, id, parameter, before, temporary
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * Fills slots 0 to 4 by position: missing ones become unspecified parameters and elements past
	 * the fifth are ignored. For example, {t, i} sends (t, i) followed by three unspecified
	 * parameters.
	 */
	public CommandBarControl add(Variant[] params) throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Add", new Parameter[] {
			((params != null) && (params.length > 0))? params[0] : Variant.createUnspecifiedParameter(), 
			((params != null) && (params.length > 1))? params[1] : Variant.createUnspecifiedParameter(), 
			((params != null) && (params.length > 2))? params[2] : Variant.createUnspecifiedParameter(), 
			((params != null) && (params.length > 3))? params[3] : Variant.createUnspecifiedParameter(), 
			((params != null) && (params.length > 4))? params[4] : Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * All five Add arguments are sent as unspecified parameters.
	 */
	public CommandBarControl add() throws ComException {
		return (CommandBarControl)Automation.invokeDispatch(this, "Add", new Parameter[] {
			Variant.createUnspecifiedParameter(), 
			Variant.createUnspecifiedParameter(), 
			Variant.createUnspecifiedParameter(), 
			Variant.createUnspecifiedParameter(), 
			Variant.createUnspecifiedParameter()
		}, CommandBarControlImpl.class);
	}
	
	public Int getCount() throws ComException {
		return (Int)Automation.getDispatchProperty(this, "Count", new Parameter[] {
		}, Int.class);
	}
	
	/**
	 * Item is read as a property that takes the index Variant as its parameter, not invoked as a
	 * method; the result is wrapped as a CommandBarControlImpl.
	 */
	public CommandBarControl getItem(Variant index) throws ComException {
		return (CommandBarControl)Automation.getDispatchProperty(this, "Item", new Parameter[] {
			index
		}, CommandBarControlImpl.class);
	}
	
	/**
	 * The enumerator is returned as a plain IUnknownImpl, not narrowed to any enumerator
	 * interface.
	 */
	public IUnknown get_NewEnum() throws ComException {
		return (IUnknown)Automation.getDispatchProperty(this, "_NewEnum", new Parameter[] {
		}, IUnknownImpl.class);
	}
	
	/**
	 * The owning bar is wrapped as CommandBarImpl and returned through the CommandBar interface.
	 */
	public CommandBar getParent() throws ComException {
		return (CommandBar)Automation.getDispatchProperty(this, "Parent", new Parameter[] {
		}, CommandBarImpl.class);
	}
	
	public IID getIID() {
		return _iid;
	}
	
	/**
	 * Builds a new wrapper from this one; no Add or Copy call is made on the collection.
	 */
	public Object clone() {
		return new CommandBarControlsImpl(this);
	};
	
}
