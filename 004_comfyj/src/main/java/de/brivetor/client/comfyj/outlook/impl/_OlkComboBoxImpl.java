package de.brivetor.client.comfyj.outlook.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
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

import de.brivetor.client.comfyj.outlook.OlBorderStyle;
import de.brivetor.client.comfyj.outlook.OlComboBoxStyle;
import de.brivetor.client.comfyj.outlook.OlDragBehavior;
import de.brivetor.client.comfyj.outlook.OlEnterFieldBehavior;
import de.brivetor.client.comfyj.outlook.OlMousePointer;
import de.brivetor.client.comfyj.outlook.OlTextAlign;
import de.brivetor.client.comfyj.outlook._OlkComboBox;
import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;
import de.brivetor.client.comfyj.stdole.impl.FontImpl;
import de.brivetor.client.comfyj.stdole.impl.PictureImpl;

/**
 * Has properties and methods but does not support events.
 */
public class _OlkComboBoxImpl extends IDispatchImpl
		implements _OlkComboBox {

	/**
	 * The interface identifier of the combo box interface, kept as text so callers can compare or
	 * look it up without parsing an IID.
	 */
	public static final String INTERFACE_IDENTIFIER = "{000672DE-0000-0000-C000-000000000046}";
	/**
	 * The parsed form of the same identifier, created once per class and returned by getIID for
	 * every instance.
	 */
	private static final IID _iid = IID.create("{000672DE-0000-0000-C000-000000000046}");

	/**
	 * Creates a wrapper with no COM object attached, so method calls work only after the wrapper
	 * is bound to one.
	 */
	public _OlkComboBoxImpl() {
		super();
	}

	/**
	 * Wraps an existing implementation object; clone relies on this constructor to produce a
	 * second wrapper over the same COM object.
	 */
	protected _OlkComboBoxImpl(IUnknownImpl sdkImpl) throws ComException {
		super(sdkImpl);
	}

	/**
	 * Wraps an interface pointer obtained elsewhere, for example from a form's control collection.
	 */
	public _OlkComboBoxImpl(IUnknown obj) throws ComException {
		super(obj);
	}

	/**
	 * Creates a new COM object of the given class in the given context and wraps it.
	 */
	public _OlkComboBoxImpl(CLSID classId, ClsCtx clsContext) throws ComException {
		super(classId, clsContext);
	}

	/**
	 * Creates the COM object as part of an aggregate whose controlling unknown is outer.
	 */
	public _OlkComboBoxImpl(CLSID clsid, IUnknownImpl outer, ClsCtx clsCtx) throws ComException {
		super(clsid, outer, clsCtx);
	}

	/** Returns the combo box item at the given index. */
	public BStr getItem(Int32 p0) throws ComException {
		// Invoked as a method named GetItem rather than read as an indexed property; the index is
		// passed through unchecked, so a bad index is reported only by the control, as a
		// ComException.
		return (BStr) Automation.invokeDispatch(this, "GetItem", new Parameter[] {p0 },
			BStr.class);

	}

	/** Sets the combo box item at the given index. */
	public void setItem(Int32 p0, BStr p1) throws ComException {
		// The index comes first and the text second; a null text is sent as a null pointer because
		// the call cannot carry a Java null.
		Automation.invokeDispatch(this, "SetItem", new Parameter[] {p0, p1 == null ? PTR_NULL : p1 },
			void.class);

	}

	/** Removes the current selection to the Clipboard. */
	public void cut() throws ComException {
		// These clipboard calls act on the control's current selection, so their effect depends on
		// SelStart and SelLength at the time of the call.
		Automation.invokeDispatch(this, "Cut", new Parameter[] { }, void.class);

	}

	/** Copies the current selection to the Clipboard. */
	public void copy() throws ComException {
		Automation.invokeDispatch(this, "Copy", new Parameter[] { }, void.class);

	}

	/** Inserts the contents of the Clipboard into the control. If there is selected text in the
	    control, Paste replaces the selection with the contents of the Clipboard. */
	public void paste() throws ComException {
		Automation.invokeDispatch(this, "Paste", new Parameter[] { }, void.class);

	}

	/** Clears the contents of the current object. */
	public void clear() throws ComException {
		Automation.invokeDispatch(this, "Clear", new Parameter[] { }, void.class);

	}

	/** Adds a new item to a combo box. */
	public void addItem(BStr p0, Variant p1) throws ComException {
		// The second argument goes through unchanged, so the caller decides where the item is
		// placed.
		Automation.invokeDispatch(this, "AddItem",
			new Parameter[] {p0 == null ? PTR_NULL : p0, p1 }, void.class);

	}

	/** Adds a new item to a combo box. */
	public void addItem(BStr p0) throws ComException {
		// Sends an unspecified Variant in place of the omitted second argument, so the control
		// applies its own default for that optional parameter.
		Automation.invokeDispatch(this, "AddItem",
			new Parameter[] {p0 == null ? PTR_NULL : p0, Variant.createUnspecifiedParameter() }, void.class);

	}

	/** Removes an item from a combo box. */
	public void removeItem(Int32 p0) throws ComException {
		// The index goes through unchecked; an index outside the list is reported only by the
		// control, as a ComException.
		Automation.invokeDispatch(this, "RemoveItem", new Parameter[] {p0 }, void.class);

	}

	/** Opens the drop down area of a combo box. */
	public void dropDown() throws ComException {
		// Opens the list on the live control, so it takes effect only while the control is shown.
		Automation.invokeDispatch(this, "DropDown", new Parameter[] { }, void.class);

	}

	/** Returns or sets a value that indicates whether a control automatically sizes itself to
	    accommodate the contents of the control. */
	public VariantBool getAutoSize() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "AutoSize", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value that indicates whether a control automatically sizes itself to
	    accommodate the contents of the control. */
	public void setAutoSize(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "AutoSize", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a value indicating whether the cursor moves to the next field
	    automatically when the maximum number of characters is reached. */
	public VariantBool getAutoTab() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "AutoTab", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value indicating whether the cursor moves to the next field
	    automatically when the maximum number of characters is reached. */
	public void setAutoTab(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "AutoTab", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a value that indicates whether text selection expands or contracts in word
	    units or character units. */
	public VariantBool getAutoWordSelect() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "AutoWordSelect", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value that indicates whether text selection expands or contracts in word
	    units or character units. */
	public void setAutoWordSelect(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "AutoWordSelect", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the background color of the control. */
	public OLE_COLOR getBackColor() throws ComException {
		OLE_COLOR retval = new OLE_COLOR();
		// Calls the interface member at a fixed vtable position instead of dispatching by name;
		// the positions differ from the check box because the combo box interface declares more
		// members first.
		this.invokeStandardVirtualMethod(13, (byte) 2, new com.jniwrapper.Parameter[] {new com.jniwrapper.Pointer(retval) });
		return retval;

	}

	/** Returns or sets the background color of the control. */
	public void setBackColor(OLE_COLOR p0) throws ComException {
		// Sets the color through the fixed vtable position that follows the getter's position.
		this.invokeStandardVirtualMethod(14, (byte) 2, new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the border style of a control. */
	public OlBorderStyle getBorderStyle() throws ComException {
		return (OlBorderStyle) Automation.getDispatchProperty(this, "BorderStyle", new Parameter[]{}, OlBorderStyle.class);
	}

	/** Returns or sets the border style of a control. */
	public void setBorderStyle(OlBorderStyle p0) throws ComException {
		Automation.setDispatchProperty(this, "BorderStyle", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets how a control can respond to drag operations. */
	public OlDragBehavior getDragBehavior() throws ComException {
		return (OlDragBehavior) Automation.getDispatchProperty(this, "DragBehavior", new Parameter[]{}, OlDragBehavior.class);
	}

	/** Returns or sets how a control can respond to drag operations. */
	public void setDragBehavior(OlDragBehavior p0) throws ComException {
		Automation.setDispatchProperty(this, "DragBehavior", new com.jniwrapper.Parameter[] {p0 });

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

	/** Returns or sets how the text is selected when the control receives the focus. */
	public OlEnterFieldBehavior getEnterFieldBehavior() throws ComException {
		return (OlEnterFieldBehavior) Automation.getDispatchProperty(this, "EnterFieldBehavior", new Parameter[]{}, OlEnterFieldBehavior.class);
	}

	/** Returns or sets how the text is selected when the control receives the focus. */
	public void setEnterFieldBehavior(OlEnterFieldBehavior p0) throws ComException {
		Automation.setDispatchProperty(this, "EnterFieldBehavior", new com.jniwrapper.Parameter[] {p0 });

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
		this.invokeStandardVirtualMethod(24, (byte) 2, new com.jniwrapper.Parameter[] {new com.jniwrapper.Pointer(retval) });
		return retval;

	}

	/** Returns or sets the foreground color used to display text and graphics in a control. */
	public void setForeColor(OLE_COLOR p0) throws ComException {
		// Sets the color through the fixed vtable position that follows the getter's position.
		this.invokeStandardVirtualMethod(25, (byte) 2, new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a value indicating whether a selection in the control is visible when the
	    control is not active. */
	public VariantBool getHideSelection() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "HideSelection", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value indicating whether a selection in the control is visible when the
	    control is not active. */
	public void setHideSelection(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "HideSelection", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Determines whether the data in a control can be changed by the user. */
	public VariantBool getLocked() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "Locked", new Parameter[]{}, VariantBool.class);
	}

	/** Determines whether the data in a control can be changed by the user. */
	public void setLocked(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "Locked", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a value indicating the maximum number of characters allowed in the
	    combo box. */
	public Int32 getMaxLength() throws ComException {
		// The limit is returned as the control reports it, with no range check on this side.
		return (Int32) Automation.getDispatchProperty(this, "MaxLength", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets a value indicating the maximum number of characters allowed in the
	    combo box. */
	public void setMaxLength(Int32 p0) throws ComException {
		// The value is passed as is; the control decides what it accepts.
		Automation.setDispatchProperty(this, "MaxLength", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets a custom pointer to a combo box when the MousePointer property is set to
	    the value fmMousePointerCustom. */
	public Picture getMouseIcon() throws ComException {
		// PictureImpl is given as the result class so the returned pointer is wrapped in a
		// concrete Picture implementation.
		return (Picture) Automation.getDispatchProperty(this, "MouseIcon", new Parameter[]{}, PictureImpl.class);
	}

	/** Returns or sets a custom pointer to a combo box when the MousePointer property is set to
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

	/** Returns or sets a value indicating whether the control displays a selection margin. */
	public VariantBool getSelectionMargin() throws ComException {
		return (VariantBool) Automation.getDispatchProperty(this, "SelectionMargin", new Parameter[]{}, VariantBool.class);
	}

	/** Returns or sets a value indicating whether the control displays a selection margin. */
	public void setSelectionMargin(VariantBool p0) throws ComException {
		Automation.setDispatchProperty(this, "SelectionMargin", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the style of a combo box. */
	public OlComboBoxStyle getStyle() throws ComException {
		return (OlComboBoxStyle) Automation.getDispatchProperty(this, "Style", new Parameter[]{}, OlComboBoxStyle.class);
	}

	/** Returns or sets the style of a combo box. */
	public void setStyle(OlComboBoxStyle p0) throws ComException {
		Automation.setDispatchProperty(this, "Style", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the text in a combo box control. */
	public BStr getText() throws ComException {
		return (BStr) Automation.getDispatchProperty(this, "Text", new Parameter[]{}, BStr.class);
	}

	/** Returns or sets the text in a combo box control. */
	public void setText(BStr p0) throws ComException {
		Automation.setDispatchProperty(this, "Text",
			new com.jniwrapper.Parameter[] {p0 == null ? PTR_NULL : p0});

	}

	/** Returns or sets the horizontal justification of text within its containing control. */
	public OlTextAlign getTextAlign() throws ComException {
		return (OlTextAlign) Automation.getDispatchProperty(this, "TextAlign", new Parameter[]{}, OlTextAlign.class);
	}

	/** Returns or sets the horizontal justification of text within its containing control. */
	public void setTextAlign(OlTextAlign p0) throws ComException {
		Automation.setDispatchProperty(this, "TextAlign", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the index of the first visible choice in the object. All indexing is
	    zero-based. Read/write. */
	public Int32 getTopIndex() throws ComException {
		// Zero-based, so 0 means the first item is at the top of the visible list.
		return (Int32) Automation.getDispatchProperty(this, "TopIndex", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets the index of the first visible choice in the object. All indexing is
	    zero-based. Read/write. */
	public void setTopIndex(Int32 p0) throws ComException {
		// The index goes through unchecked; the control reports an index it rejects as a
		// ComException.
		Automation.setDispatchProperty(this, "TopIndex", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the values of a control. */
	public Variant getValue() throws ComException {
		// Returned as a Variant because the control can hold values of more than one type.
		return (Variant) Automation.getDispatchProperty(this, "Value", new Parameter[]{}, Variant.class);
	}

	/** Returns or sets the values of a control. */
	public void setValue(Variant p0) throws ComException {
		Automation.setDispatchProperty(this, "Value", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the currently selected item in the object. Read/write. */
	public Int32 getListIndex() throws ComException {
		// Zero-based, so for three items the valid indexes are 0, 1 and 2.
		return (Int32) Automation.getDispatchProperty(this, "ListIndex", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets the currently selected item in the object. Read/write. */
	public void setListIndex(Int32 p0) throws ComException {
		// The index goes through unchecked; the control reports an index it rejects as a
		// ComException.
		Automation.setDispatchProperty(this, "ListIndex", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns the number of items in a combo box or list box. */
	public Int32 getListCount() throws ComException {
		// A read-only count with no setter; items change only through addItem, removeItem and
		// clear.
		return (Int32) Automation.getDispatchProperty(this, "ListCount", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets the start point of selected text. */
	public Int32 getSelStart() throws ComException {
		// Counted in characters from the start of the text; together with SelLength it decides
		// what cut, copy and paste act on.
		return (Int32) Automation.getDispatchProperty(this, "SelStart", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets the start point of selected text. */
	public void setSelStart(Int32 p0) throws ComException {
		Automation.setDispatchProperty(this, "SelStart", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns or sets the length of selected text. */
	public Int32 getSelLength() throws ComException {
		// Counted in characters from SelStart, so a start of 2 and a length of 3 select the third
		// to the fifth character.
		return (Int32) Automation.getDispatchProperty(this, "SelLength", new Parameter[]{}, Int32.class);
	}

	/** Returns or sets the length of selected text. */
	public void setSelLength(Int32 p0) throws ComException {
		Automation.setDispatchProperty(this, "SelLength", new com.jniwrapper.Parameter[] {p0 });

	}

	/** Returns the selected text of a combo box. */
	public BStr getSelText() throws ComException {
		// Read-only here; the selection changes through SelStart and SelLength.
		return (BStr) Automation.getDispatchProperty(this, "SelText", new Parameter[]{}, BStr.class);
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
		return new _OlkComboBoxImpl(this);
	}
}
