package de.brivetor.client.comfyj.office.impl;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.office.CommandBar;
import de.brivetor.client.comfyj.office.CommandBarControl;
import de.brivetor.client.comfyj.office.CommandBarControls;
import de.brivetor.client.comfyj.office.MsoMenuAnimation;
import de.brivetor.client.comfyj.office._CommandBars;
import de.brivetor.client.comfyj.stdole.IPictureDisp;

/**
 * This class represents 32-bit dispinterfaces and interfaces inheriting from
 * IDispatch.
 */
public class _CommandBarsImpl extends _IMsoDispObjImpl implements
		_CommandBars {
	/** The interface identifier. */
	public static final String INTERFACE_IDENTIFIER = "{000C0302-0000-0000-C000-000000000046}";

	/** The interface identifier. */
	private static final IID _iid = IID.create(INTERFACE_IDENTIFIER);

	/**
	 * This constructor is used to create an instance of this class in the Java
	 * memory.
	 */
	public _CommandBarsImpl() {
	}

	/**
	 * This constructor is used for creating an instance of the class.
	 * 
	 * @param unknown
	 *            an instance of the <code>IUnknownImpl</code> class containing
	 *            a pointer to an allocated implementation.
	 * @throws com.jniwrapper.win32.com.ComException
	 *             if the specified pointer points to unsupported interface or
	 *             to an interface that is not a successor of the given
	 *             interface.
	 */
	protected _CommandBarsImpl(IUnknownImpl unknown) throws ComException {
		super(unknown);
	}

	/**
	 * This constructor is used for the wrapper conversion. If a COM method
	 * needs to provide a Java wrapper for an existing pointer, it normally uses
	 * this <code>QueryInterface()</code> method. This method is described in
	 * detail in COM documentation.
	 * @param unknown instance of the <code>IUnknown</code> class
	 * @throws com.jniwrapper.win32.com.ComException if the specified instance
	 *         of the <code>IUnknown</code> class does not support some or
	 *         all functionality of this class.
	 */
	public _CommandBarsImpl(IUnknown unknown) throws ComException {
		super(unknown);
	}

	/**
	 * This constructor is usually used by inheriting classes. It is used when
	 * it is necessary to call the construction functionality of the predecessor
	 * class but the existence of the specified interface implementation must be
	 * assured at the same time.
	 * @param clsid identifier of the class that supports some or all of the
	 *        functionality of this class.
	 * @param context the valid context in which the code which created the
	 *        instance will be executed
	 * @throws com.jniwrapper.win32.com.ComException if the specified class
	 *         identifier does not support some or all functionality of this
	 *         class.
	 * @see com.jniwrapper.win32.com.types.ClsCtx
	 */
	public _CommandBarsImpl(CLSID clsid, ClsCtx context) throws ComException {
		super(clsid, context);
	}

	/**
	 * This constructor is usually used by inheriting classes. It is used when
	 * it is necessary to call the construction functionality of the predecessor
	 * class but the existence of the specified interface implementation must be
	 * assured at the same time.
	 * 
	 * @param clsid
	 *            class identifier
	 * @param unknown
	 *            an unknown interface of any COM object
	 * @param context
	 *            the valid context in which the code which creates the instance
	 *            will be executed
	 * @throws com.jniwrapper.win32.com.ComException
	 *             if the specified class identifier does not support some or
	 *             all functionality of this class.
	 * @see com.jniwrapper.win32.com.types.ClsCtx
	 */
	public _CommandBarsImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx context)
			throws ComException {
		super(clsid, unknown, context);
	}

	@Override
	public CommandBar add(Variant type, Variant menubar, Variant temporary,
			Variant contextmenu) throws ComException {
		// All four Variants are forwarded in order, with no null substitution.
		return (CommandBar) Automation.invokeDispatch(this, "Add", new Parameter[] {
				type, menubar, temporary, contextmenu }, CommandBarImpl.class);
	}

	@Override
	public CommandBar add(Variant[] prevarargs) throws ComException {
		// Missing or null entries become unspecified Variants, so COM applies its own defaults for
		// them. Only the first four elements are used. For example, an array of length 2 sends
		// elements 0 and 1 followed by two unspecified Variants.
		return (CommandBar) Automation.invokeDispatch(
				this,
				"Add",
				new Parameter[] {
						prevarargs != null && prevarargs.length > 0 ? prevarargs[0] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 1 ? prevarargs[1] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 2 ? prevarargs[2] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 3 ? prevarargs[3] : Variant.createUnspecifiedParameter()
				},
				CommandBarImpl.class);
	}

	@Override
	public CommandBar add() throws ComException {
		// This is equivalent to the array overload called with null: all four arguments are left
		// unspecified.
		return (CommandBar) Automation.invokeDispatch(
				this,
				"Add",
				new Parameter[] {
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter()
				},
				CommandBarImpl.class);
	}

	@Override
	public CommandBarControl findControl(Variant type, Variant id, Variant tag,
			Variant visible) throws ComException {
		// The four criteria are forwarded as given, in the order type, id, tag, visible.
		return (CommandBarControl) Automation.invokeDispatch(this,
				"FindControl", new Parameter[] { type, id, tag, visible },
				CommandBarControlImpl.class);
	}

	@Override
	public CommandBarControl findControl(Variant[] prevarargs)
			throws ComException {
		// Up to four elements are used, and any gap is filled with an unspecified Variant.
		return (CommandBarControl) Automation.invokeDispatch(
				this,
				"FindControl",
				new Parameter[] {
						prevarargs != null && prevarargs.length > 0 ? prevarargs[0] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 1 ? prevarargs[1] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 2 ? prevarargs[2] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 3 ? prevarargs[3] : Variant.createUnspecifiedParameter()
				},
				CommandBarControlImpl.class);
	}

	@Override
	public CommandBarControl findControl() throws ComException {
		// Every search criterion is left unspecified, so the COM side uses its own defaults for
		// all of them.
		return (CommandBarControl) Automation.invokeDispatch(
				this,
				"FindControl",
				new Parameter[] {
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter()
				},
				CommandBarControlImpl.class);
	}

	@Override
	public void releaseFocus() throws ComException {
		Automation.invokeDispatch(this, "ReleaseFocus", new Parameter[] {},
				void.class);
	}

	@Override
	public CommandBarControls findControls(Variant type, Variant id,
			Variant tag, Variant visible) throws ComException {
		// This is the same argument order as findControl, but the result is wrapped as a
		// collection.
		return (CommandBarControls) Automation.invokeDispatch(this,
				"FindControls", new Parameter[] { type, id, tag, visible },
				CommandBarControlsImpl.class);
	}

	@Override
	public CommandBarControls findControls(Variant[] prevarargs)
			throws ComException {
		// Missing entries beyond the array length, or a null array, become unspecified Variants.
		// Only four elements are read.
		return (CommandBarControls) Automation.invokeDispatch(
				this,
				"FindControls",
				new Parameter[] {
						prevarargs != null && prevarargs.length > 0 ? prevarargs[0] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 1 ? prevarargs[1] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 2 ? prevarargs[2] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 3 ? prevarargs[3] : Variant.createUnspecifiedParameter()
				},
				CommandBarControlsImpl.class);
	}

	@Override
	public CommandBarControls findControls() throws ComException {
		// All four criteria are sent unspecified.
		return (CommandBarControls) Automation.invokeDispatch(
				this,
				"FindControls",
				new Parameter[] {
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter()
				},
				CommandBarControlsImpl.class);
	}

	@Override
	public CommandBar addEx(Variant type, Variant menubar, Variant temporary,
			Variant contextmenu, Variant builtin) throws ComException {
		// AddEx takes one more argument than Add, so five slots are sent.
		return (CommandBar) Automation.invokeDispatch(this, "AddEx",
				new Parameter[] { type, menubar, temporary, contextmenu,
						builtin }, CommandBarImpl.class);
	}

	@Override
	public CommandBar addEx(Variant[] prevarargs) throws ComException {
		// Up to five elements are read. For example, an array of length 3 sends elements 0 to 2
		// followed by two unspecified Variants.
		return (CommandBar) Automation.invokeDispatch(
				this,
				"AddEx",
				new Parameter[] {
						prevarargs != null && prevarargs.length > 0 ? prevarargs[0] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 1 ? prevarargs[1] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 2 ? prevarargs[2] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 3 ? prevarargs[3] : Variant.createUnspecifiedParameter(),
						prevarargs != null && prevarargs.length > 4 ? prevarargs[4] : Variant.createUnspecifiedParameter()
				},
				CommandBarImpl.class);
	}

	@Override
	public CommandBar addEx() throws ComException {
		// All five arguments are sent unspecified.
		return (CommandBar) Automation.invokeDispatch(
				this,
				"AddEx",
				new Parameter[] {
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter(),
						Variant.createUnspecifiedParameter()
				},
				CommandBarImpl.class);
	}

	@Override
	public void executeMso(BStr idmso) throws ComException {
		// A null idMso is sent as a null pointer rather than an empty string. The same mapping is
		// used by the other Mso query methods below.
		Automation.invokeDispatch(this, "ExecuteMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso }, void.class);
	}

	@Override
	public VariantBool getEnabledMso(BStr idmso) throws ComException {
		return (VariantBool) Automation.invokeDispatch(this, "GetEnabledMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				VariantBool.class);
	}

	@Override
	public VariantBool getVisibleMso(BStr idmso) throws ComException {
		return (VariantBool) Automation.invokeDispatch(this, "GetVisibleMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				VariantBool.class);
	}

	@Override
	public VariantBool getPressedMso(BStr idmso) throws ComException {
		return (VariantBool) Automation.invokeDispatch(this, "GetPressedMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				VariantBool.class);
	}

	@Override
	public BStr getLabelMso(BStr idmso) throws ComException {
		return (BStr) Automation.invokeDispatch(this, "GetLabelMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				BStr.class);
	}

	@Override
	public BStr getScreentipMso(BStr idmso) throws ComException {
		return (BStr) Automation.invokeDispatch(this, "GetScreentipMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				BStr.class);
	}

	@Override
	public BStr getSupertipMso(BStr idmso) throws ComException {
		return (BStr) Automation.invokeDispatch(this, "GetSupertipMso",
				new Parameter[] { idmso == null ? PTR_NULL : idmso },
				BStr.class);
	}
	
	// Called through the vtable (slot 45) rather than by dispatch name
	@Override
	public Pointer getImageMso(BStr idMso, Int width, Int height) throws ComException {
		// A fresh IPictureDisp holder is wrapped in a Pointer and returned. This method calls by
		// vtable index, so the index and the argument order must match the interface layout
		// exactly, or the wrong member would be invoked.
		Pointer object = new Pointer(new IPictureDisp());
		// A null idMso becomes a null pointer. Width and height are passed through unchecked.
		invokeStandardVirtualMethod(45, (byte) 2,
			new Parameter[] { (idMso == null ? PTR_NULL : idMso), width, height, object });
		return object;
	}
	
	@Override
	public void commitRenderingTransaction(Int32 transaction) throws ComException {
		// The transaction value is forwarded unchanged, and the call has no result.
		Automation.invokeDispatch(this, "CommitRenderingTransaction", new Parameter[] { transaction }, void.class);
	}

	@Override
	public CommandBarControl getActionControl() throws ComException {
		return (CommandBarControl) Automation.getDispatchProperty(this,
				"ActionControl", new Parameter[] {},
				CommandBarControlImpl.class);
	}

	@Override
	public CommandBar getActiveMenuBar() throws ComException {
		return (CommandBar) Automation.getDispatchProperty(this,
				"ActiveMenuBar", new Parameter[] {}, CommandBarImpl.class);
	}

	@Override
	public Int getCount() throws ComException {
		// The count is read as Int here, unlike the Int32 used by the picker collection.
		return (Int) Automation.getDispatchProperty(this, "Count",
				new Parameter[] {}, Int.class);
	}

	@Override
	public VariantBool getDisplayTooltips() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"DisplayTooltips", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setDisplayTooltips(VariantBool displaytooltips)
			throws ComException {
		Automation.setDispatchProperty(this, "DisplayTooltips",
				new Parameter[] { displaytooltips });
	}

	@Override
	public VariantBool getDisplayKeysInTooltips() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"DisplayKeysInTooltips", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setDisplayKeysInTooltips(VariantBool displaykeysintooltips)
			throws ComException {
		Automation.setDispatchProperty(this, "DisplayKeysInTooltips",
				new Parameter[] { displaykeysintooltips });
	}

	@Override
	public CommandBar getItem(Variant index) throws ComException {
		// The index is a Variant and is forwarded as given.
		return (CommandBar) Automation.getDispatchProperty(this, "Item",
				new Parameter[] { index }, CommandBarImpl.class);
	}

	@Override
	public VariantBool getLargeButtons() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"LargeButtons", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setLargeButtons(VariantBool largebuttons) throws ComException {
		Automation.setDispatchProperty(this, "LargeButtons",
				new Parameter[] { largebuttons });
	}

	@Override
	public MsoMenuAnimation getMenuAnimationStyle() throws ComException {
		return (MsoMenuAnimation) Automation.getDispatchProperty(this,
				"MenuAnimationStyle", new Parameter[] {},
				MsoMenuAnimation.class);
	}

	@Override
	public void setMenuAnimationStyle(MsoMenuAnimation menuanimationstyle)
			throws ComException {
		Automation.setDispatchProperty(this, "MenuAnimationStyle",
				new Parameter[] { menuanimationstyle });
	}

	@Override
	public IUnknown get_NewEnum() throws ComException {
		// Only a plain IUnknown is returned, and callers must query it for the enumerator
		// interface.
		return (IUnknown) Automation.getDispatchProperty(this, "_NewEnum",
				new Parameter[] {}, IUnknownImpl.class);
	}

	@Override
	public IDispatch getParent() throws ComException {
		// The parent is wrapped as a generic IDispatch, not as a typed wrapper.
		return (IDispatch) Automation.getDispatchProperty(this, "Parent",
				new Parameter[] {}, IDispatchImpl.class);
	}

	@Override
	public Int getIdsString(Int id, BStr string) throws ComException {
		// The string is passed by reference through a Pointer. A null string becomes a null
		// pointer.
		return (Int) Automation.getDispatchProperty(
				this,
				"IdsString",
				new Parameter[] { id,
						string == null ? PTR_NULL : new Pointer(string) },
				Int.class);
	}

	@Override
	public Int getTmcGetName(Int tmc, BStr name) throws ComException {
		// The name is passed by reference, as in getIdsString, and a null name is sent as a null
		// pointer.
		return (Int) Automation.getDispatchProperty(this, "TmcGetName",
				new Parameter[] { tmc,
						name == null ? PTR_NULL : new Pointer(name) }, Int.class);
	}

	@Override
	public VariantBool getAdaptiveMenus() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"AdaptiveMenus", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setAdaptiveMenus(VariantBool adaptive) throws ComException {
		Automation.setDispatchProperty(this, "AdaptiveMenus",
				new Parameter[] { adaptive });
	}

	@Override
	public VariantBool getDisplayFonts() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"DisplayFonts", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setDisplayFonts(VariantBool displayfonts) throws ComException {
		Automation.setDispatchProperty(this, "DisplayFonts",
				new Parameter[] { displayfonts });
	}

	@Override
	public VariantBool getDisableCustomize() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"DisableCustomize", new Parameter[] {}, VariantBool.class);
	}

	@Override
	public void setDisableCustomize(VariantBool disablecustomize)
			throws ComException {
		Automation.setDispatchProperty(this, "DisableCustomize",
				new Parameter[] { disablecustomize });
	}

	@Override
	public VariantBool getDisableAskAQuestionDropdown() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this,
				"DisableAskAQuestionDropdown", new Parameter[] {},
				VariantBool.class);
	}

	@Override
	public void setDisableAskAQuestionDropdown(
			VariantBool disableaskaquestiondropdown) throws ComException {
		Automation.setDispatchProperty(this, "DisableAskAQuestionDropdown",
				new Parameter[] { disableaskaquestiondropdown });
	}

	/**
	 * Returns the IID of this COM class. This method is useful in the
	 * construction of interface wrappers.
	 * 
	 * @return instance of the <code>IID</code> class.
	 */
	@Override
	public IID getIID() {
		// This overrides the base IID, so wrapper conversion checks against this collection
		// interface.
		return _iid;
	}

	/**
	 * Clones a COM class and returns its clone.
	 * 
	 * @return new instance of the current class.
	 */
	@Override
	public Object clone() {
		// The clone shares the same COM object through the IUnknown constructor.
		return new _CommandBarsImpl(this);
	}
}
