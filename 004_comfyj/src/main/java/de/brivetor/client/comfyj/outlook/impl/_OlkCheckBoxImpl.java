package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.Automation;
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

import de.brivetor.client.comfyj.outlook.OlAlignment;
import de.brivetor.client.comfyj.outlook.OlBackStyle;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook._OlkCheckBox;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Properties, methods, and events of the check box object.
 */
public class _OlkCheckBoxImpl extends IDispatchImpl
		implements _OlkCheckBox {

	/**
	 * The interface identifier of the check box interface, kept as text so callers can compare or
	 * look it up without parsing an IID.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000672DD-0000-0000-C000-000000000046}";
	/**
	 * The parsed form of the same identifier, created once per class and returned by getIID for
	 * every instance.
	 */
	private static final IID _iid = IID.create("{000672DD-0000-0000-C000-000000000046}");

	/**
	 * Creates a wrapper with no COM object attached, so property calls work only after the wrapper
	 * is bound to one.
	 */
	public _OlkCheckBoxImpl() {
		super();
	}

	/**
	 * Wraps an existing implementation object; clone relies on this constructor to produce a
	 * second wrapper over the same COM object.
	 */
	protected _OlkCheckBoxImpl(IUnknownImpl sdkImpl) throws ComException {
		super(sdkImpl);
	}

	/**
	 * Wraps an interface pointer obtained elsewhere, for example from a form's control collection.
	 */
	public _OlkCheckBoxImpl(IUnknown obj) throws ComException {
		super(obj);
	}

	/**
	 * Creates a new COM object of the given class in the given context and wraps it.
	 */
	public _OlkCheckBoxImpl(CLSID classId, ClsCtx clsContext) throws ComException {
		super(classId, clsContext);
	}

	/**
	 * Creates the COM object as part of an aggregate whose controlling unknown is outer.
	 */
	public _OlkCheckBoxImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
		super(clsid, outer, clsCtx);
	}

	/**
	 * Returns or sets a string that contains the character to associate with the check box.  The
	 * Accelerator property is used to create an access key for the check box.  The underlined
	 * character in the caption for a check box is the accelerator character. If you assign "C" as
	 * the accelerator for a check box, the user can choose the check box by pressing ALT+C.
	 */
	public BStr getAccelerator() throws ComException {
		// Reads the property by name through IDispatch, so it keeps working as long as the object
		// exposes the name, whatever its member layout.
		return (BStr) Automation.getDispatchProperty(this, "Accelerator", new Parameter[]{}, BStr.class);
	}

	/** Returns or sets a string that contains the character to associate with the check box.  The
	    Accelerator property is used to create an access key for the check box.  The underlined
	    character in the caption for a check box is the accelerator character. If you assign "C" as
	    the accelerator for a check box, the user can choose the check box by pressing ALT+C. */
	public void setAccelerator(BStr p0) throws ComException {
		// A null string is sent as a null pointer, because the call cannot carry a Java null.
		Automation.setDispatchProperty(this, "Accelerator",
			new com.jniwrapper.Parameter[] {p0 == null ? PTR_NULL : p0});

	}

	/** Returns or sets a value that indicates the alignment of the text within a control. */
	public OlAlignment getAlignment() throws ComException {
		return (OlAlignment) Automation.getDispatchProperty(this, "Alignment", new Parameter[]{}, OlAlignment.class);
	}

	/** Returns or sets a value that indicates the alignment of the text within a control. */
	public void setAlignment(OlAlignment p0) throws ComException {
		// The enumeration value is passed as is; a null here is not replaced by a null pointer as
		// it is for strings.
		Automation.setDispatchProperty(this, "Alignment", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the background color used to display text and graphics in a control. */
	public OLE_COLOR getBackColor() throws ComException {
		OLE_COLOR retval = new OLE_COLOR();
		// Calls the interface member at a fixed vtable position instead of dispatching by name, so
		// the position must match the interface layout exactly.
		this.invokeStandardVirtualMethod(11, (byte) 2, new com.jniwrapper.Parameter[] {new Pointer(retval)});
		return retval;

	}

	/** Returns or sets the background color used to display text and graphics in a control. */
	public void setBackColor(OLE_COLOR p0) throws ComException {
		// Sets the color through the fixed vtable position that follows the getter's position.
		this.invokeStandardVirtualMethod(12, (byte) 2, new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the style for the background of a check box. */
	public OlBackStyle getBackStyle() throws ComException {
		return (OlBackStyle) Automation.getDispatchProperty(this, "BackStyle", new Parameter[]{}, OlBackStyle.class);
	}

	/** Returns or sets the style for the background of a check box. */
	public void setBackStyle(OlBackStyle p0) throws ComException {
		Automation.setDispatchProperty(this, "BackStyle", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the text displayed next to the check box. */
	public BStr getCaption() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Caption", new Parameter[]{}, BStr.class);
	}

	/** Returns or sets the text displayed next to the check box. */
	public void setCaption(BStr p0) throws ComException {
		Automation.setDispatchProperty(this, "Caption",
			new com.jniwrapper.Parameter[] {p0 == null ? PTR_NULL : p0});

	}

	/** Returns or sets a value indicating whether a control can respond to user-generated
	    events; read/write. */
	public VariantBool getEnabled() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "Enabled", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value indicating whether a control can respond to user-generated
	    events; read/write. */
	public void setEnabled(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "Enabled", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns a Font object. */
	public Font getFont() throws ComException {
		// FontImpl is given as the result class so the returned dispatch pointer is wrapped in a
		// concrete Font implementation.
		return (Font) Automation.getDispatchProperty(this, "Font", new Parameter[]{}, FontImpl.class);

	}

	/** Returns or sets the foreground color used to display text and graphics in a control. */
	public OLE_COLOR getForeColor() throws ComException {
		OLE_COLOR retval = new OLE_COLOR();
		// Calls the interface member at a fixed vtable position instead of dispatching by name, so
		// the position must match the interface layout exactly.
		this.invokeStandardVirtualMethod(20, (byte) 2, new com.jniwrapper.Parameter[] {new Pointer(retval)});
		return retval;

	}

	/** Returns or sets the foreground color used to display text and graphics in a control. */
	public void setForeColor(OLE_COLOR p0) throws ComException {
		// Sets the color through the fixed vtable position that follows the getter's position.
		this.invokeStandardVirtualMethod(21, (byte) 2, new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a custom pointer to a check box when the MousePointer property is set to
	    the value fmMousePointerCustom. */
	public Picture getMouseIcon() throws ComException {
		// PictureImpl is given as the result class so the returned pointer is wrapped in a
		// concrete Picture implementation.
		return (Picture) Automation.getDispatchProperty(this, "MouseIcon", new Parameter[]{}, PictureImpl.class);
	}

	/** Returns or sets a custom pointer to a check box when the MousePointer property is set to
	    the value fmMousePointerCustom. */
	public void setMouseIcon(Picture p0) throws ComException {
		// A null picture is sent as a null pointer; any other picture must also be a Parameter, or
		// the cast fails at run time.
		Automation.setDispatchProperty(this, "MouseIcon", new com.jniwrapper.Parameter[] {p0 == null ? PTR_NULL : (Parameter) p0 });

	}

	/** Returns or sets the type of mouse pointer displayed when over part of an object. */
	public OlMousePointer getMousePointer() throws ComException {
		return (OlMousePointer) Automation.getDispatchProperty(this, "MousePointer", new Parameter[]{}, OlMousePointer.class);
	}

	/** Returns or sets the type of mouse pointer displayed when over part of an object. */
	public void setMousePointer(OlMousePointer p0) throws ComException {
		Automation.setDispatchProperty(this, "MousePointer", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Determines whether the value of a control has three possible states. */
	public VariantBool getTripleState() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "TripleState", new Parameter[]{}, VariantBool.class);
	}

	/** Determines whether the value of a control has three possible states. */
	public void setTripleState(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "TripleState", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the check state of a check box. */
	public Variant getValue() throws ComException {
		// Returned as a Variant rather than a boolean, because with TripleState set the value can
		// also be a third, undetermined state.
		return (Variant) Automation.getDispatchProperty(this, "Value", new Parameter[]{}, Variant.class);
	}

	/** Returns or sets the check state of a check box. */
	public void setValue(Variant p0) throws ComException {
		// The Variant is passed as is, so it must already hold a value type the control accepts.
		Automation.setDispatchProperty(this, "Value", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Determines how the contents of a check box, command button, or option button are displayed
	    when the text of the caption exceeds the size of the control. */
	public VariantBool getWordWrap() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "WordWrap", new Parameter[]{}, VariantBool.class);
	}

	/** Determines how the contents of a check box, command button, or option button are displayed
	    when the text of the caption exceeds the size of the control. */
	public void setWordWrap(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "WordWrap", new com.jniwrapper.Parameter[] {p0 });

	}

	/**
	 * Tells the COM layer which interface this wrapper stands for when it queries the underlying
	 * object.
	 */
	public IID getIID() {
		return _iid;
	}

	/**
	 * The copy wraps the same COM object, so changes made through either wrapper affect the same
	 * control.
	 */
	public Object clone() {
		return new _OlkCheckBoxImpl(this);
	}
}
