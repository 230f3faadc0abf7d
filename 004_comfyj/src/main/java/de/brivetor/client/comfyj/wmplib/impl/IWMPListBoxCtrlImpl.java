package de.brivetor.client.comfyj.wmplib.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import de.brivetor.client.comfyj.wmplib.IWMPListBoxCtrl;

/**
 * Java implementation for COM interface 'IWMPListBoxCtrl'.
 * <p/>
 * MSDN library reference: <a
 * href="http://msdn.microsoft.com/library/en-us/multimed/htm/_wmp_sdk_reference_objects_and_events_3.asp">WMP SDK References: Objects and Events</a> </br>
 * <p/>
 * Interface identifier: {FC1880CE-83B9-43A7-A066-C44CE8C82583}.
 */
public class IWMPListBoxCtrlImpl extends IDispatchImpl implements IWMPListBoxCtrl
{
    /**
     * Interface identifier: {FC1880CE-83B9-43A7-A066-C44CE8C82583}.
     */
    public static final String INTERFACE_IDENTIFIER = "{FC1880CE-83B9-43A7-A066-C44CE8C82583}"; //$NON-NLS-1$

    /**
     * Interface identifier: {FC1880CE-83B9-43A7-A066-C44CE8C82583}.
     */
    private static final IID _iid = IID.create( INTERFACE_IDENTIFIER );

    /**
     * Creates new uninitialized COM object.
     */
    public IWMPListBoxCtrlImpl()
    {
        // Leaves the wrapper without an underlying COM pointer, so every dispatch call below needs
        // a pointer attached first.
        super();
    }

    /**
     * Protected constructor required for internal technological purposes. Must be ignored.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    protected IWMPListBoxCtrlImpl(final IUnknownImpl ptr) throws ComException
    {
        // Used by clone to build a second wrapper over the same interface pointer, which is why it
        // takes the concrete IUnknownImpl.
        super( ptr );
    }

    /**
     * Wraps specified COM object. Type of specified COM object is not checked.
     * 
     * @param ptr
     *            pointer to underlying COM interface.
     * @throws ComException
     */
    public IWMPListBoxCtrlImpl(final IUnknown ptr) throws ComException
    {
        // No QueryInterface check is made here, so a pointer to some other interface is accepted
        // and only fails later, when a named dispatch call cannot be resolved.
        super( ptr );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPListBoxCtrlImpl(final CLSID clsid, final ClsCtx clsctx) throws ComException
    {
        // Only the class and context are recorded; the wrapper still holds no live interface
        // pointer after this.
        super( clsid, clsctx );
    }

    /**
     * Creates uninitialized COM object of specified class in specified execution context and wraps given COM object. Type
     * of specified COM object for wrapping is not checked.
     * 
     * @param clsid
     *            CLSID of object to be created.
     * @param ptr
     *            pointer to underlying COM interface.
     * @param clsctx
     *            execution context to be used. See {@link com.jniwrapper.win32.com.types.ClsCtx} for details.
     * @throws ComException
     */
    public IWMPListBoxCtrlImpl(final CLSID clsid, final IUnknownImpl ptr, final ClsCtx clsctx) throws ComException
    {
        // Combines a CLSID and context with an existing pointer; as with the single-pointer form,
        // the pointer's type is not checked.
        super( clsid, ptr, clsctx );
    }

    /**
     * Retrieves the Item that is currently positioned at the given index of the list. You must specify a index with the
     * firstVisibleItem property before calling getItem.
     * 
     * @return Item at given index.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public BStr getItem(final Int32 index) throws ComException
    {
        // Calls go by member name through IDispatch, so the string must match the COM method name
        // exactly; a typo surfaces only at run time as a ComException. A null index is passed on
        // unchanged and is not mapped to PTR_NULL, unlike the string arguments.
        return (BStr)Automation.invokeDispatch( this, "getItem", new Parameter[] { //$NON-NLS-1$
                index }, BStr.class );
    }

    /**
     * Inserts the supplied item at the supplied index.
     */
    @Override
    public void insertItem(final Int32 index, final BStr item) throws ComException
    {
        // A null item is sent as PTR_NULL rather than as Java null, so the argument array never
        // holds a null entry and the control receives a null string.
        Automation.invokeDispatch( this, "insertItem", new Parameter[] { //$NON-NLS-1$
                index, item == null ? PTR_NULL : item }, void.class );
    }

    /**
     * Adds the supplied item to the end of the listbox control's item collection.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void appendItem(final BStr item) throws ComException
    {
        // Same null mapping as insertItem: a missing item reaches COM as a null pointer, not as an
        // empty string.
        Automation.invokeDispatch( this, "appendItem", new Parameter[] { //$NON-NLS-1$
                item == null ? PTR_NULL : item }, void.class );
    }

    /**
     * Replaces the item currently at the given index with the given item.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void replaceItem(final Int32 index, final BStr item) throws ComException
    {
        // The index and item are passed in declaration order; swapping them would send the string
        // where the control expects the index.
        Automation.invokeDispatch( this, "replaceItem", new Parameter[] { //$NON-NLS-1$
                index, item == null ? PTR_NULL : item }, void.class );
    }

    /**
     * Deletes from the list the item at the given index.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void deleteItem(final Int32 index) throws ComException
    {
        // The index is forwarded as given, with no range check against itemCount on this side.
        Automation.invokeDispatch( this, "deleteItem", new Parameter[] { //$NON-NLS-1$
                index }, void.class );
    }

    /**
     * Removes all items currently in the listbox control.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void deleteAll() throws ComException
    {
        // Takes no arguments, yet an empty Parameter array is still passed because invokeDispatch
        // expects an array.
        Automation.invokeDispatch( this, "deleteAll", new Parameter[] { //$NON-NLS-1$
        }, void.class );
    }

    /**
     * Locates the index of the specified item, starting from the given index. Returns the index of the located item. If
     * the item cannot be found in the control then the return value is ( 0).
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 findItem(final Int32 startingIndex, final BStr item) throws ComException
    {
        // The returned Int32 is the control's own result; the meaning of a not-found result comes
        // from the control, not from this wrapper.
        return (Int32)Automation.invokeDispatch( this, "findItem", new Parameter[] { //$NON-NLS-1$
                startingIndex, item == null ? PTR_NULL : item }, Int32.class );
    }

    /**
     * If the control supports multi-select, gets the next selected item. The following code fragment illustrates the use
     * of getNextSelectedItem:
     * 
     * <pre>
     * var index = -1;
     * 
     * var done = false;
     * 
     * while ( !done )
     * {
     *     index = myList.getNextSelectedItem( index );
     * 
     *     if ( index &lt; 0 ) done = true;
     *     else
     *     alert( index );
     * }
     * </pre>
     * 
     * If the control is not multi-select, the current selected item is always returned, regardless of the specified
     * starting index.
     * 
     * @return The index of the selected item (0 on the first item); a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getNextSelectedItem(final Int32 startingIndex) throws ComException
    {
        // To walk the selection, feed each result back in as the next startingIndex, beginning
        // with -1, and stop on a negative value, as the loop in the comment above shows.
        return (Int32)Automation.invokeDispatch( this, "getNextSelectedItem", new Parameter[] { //$NON-NLS-1$
                startingIndex }, Int32.class );
    }

    /**
     * Sets the selection status at the given index to the given value. Values should be Boolean ( Boolean.TRUE or
     * Boolean.FALSE).
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setSelectedState(final Int32 index, final VariantBool value) throws ComException
    {
        // Unlike the string setters, value is not null-mapped, so the caller must supply a
        // VariantBool.
        Automation.invokeDispatch( this, "setSelectedState", new Parameter[] { //$NON-NLS-1$
                index, value }, void.class );
    }

    /**
     * Displays the listbox when popUp is Boolean.TRUE.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void show() throws ComException
    {
        // The name is invoked as a method, not as a property, so it goes through invokeDispatch.
        Automation.invokeDispatch( this, "show", new Parameter[] { //$NON-NLS-1$
        }, void.class );
    }

    /**
     * Closes the listbox when popUp is Boolean.TRUE.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void dismiss() throws ComException
    {
        // Counterpart of show; likewise dispatched as a method with no arguments.
        Automation.invokeDispatch( this, "dismiss", new Parameter[] { //$NON-NLS-1$
        }, void.class );
    }

    /**
     * Indicates the index of the selected item.
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getSelectedItem() throws ComException
    {
        // Read through the property getter, so "selectedItem" must match the COM property name
        // that setSelectedItem writes.
        return (Int32)Automation.getDispatchProperty( this, "selectedItem", new Parameter[] { //$NON-NLS-1$
        }, Int32.class );
    }

    /**
     * Indicates the index of the selected item.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setSelectedItem(final Int32 selectedItem) throws ComException
    {
        // Writes the same "selectedItem" property that getSelectedItem reads.
        Automation.setDispatchProperty( this, "selectedItem", new Parameter[] { //$NON-NLS-1$
                selectedItem } );
    }

    /**
     * Indicates whether the list is sorted. Set to Boolean.TRUE for a sorted list.
     * 
     * @return a boolean value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public VariantBool getSorted() throws ComException
    {
        // The result stays a VariantBool; callers convert it to a Java boolean themselves.
        return (VariantBool)Automation.getDispatchProperty( this, "sorted", new Parameter[] { //$NON-NLS-1$
        }, VariantBool.class );
    }

    /**
     * Indicates whether the list is sorted. Set to Boolean.TRUE for a sorted list.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setSorted(final VariantBool sorted) throws ComException
    {
        // Writes the "sorted" property read by getSorted.
        Automation.setDispatchProperty( this, "sorted", new Parameter[] { //$NON-NLS-1$
                sorted } );
    }

    /**
     * Indicates whether the listbox is to support Boolean.TRUE to support multiple selection.
     * 
     * @return a boolean value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public VariantBool getMultiselect() throws ComException
    {
        // Reads the "multiselect" flag, which controls how getNextSelectedItem behaves.
        return (VariantBool)Automation.getDispatchProperty( this, "multiselect", new Parameter[] { //$NON-NLS-1$
        }, VariantBool.class );
    }

    /**
     * Indicates whether the listbox is to support Boolean.TRUE to support multiple selection.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setMultiselect(final VariantBool multiselect) throws ComException
    {
        // Writes the "multiselect" flag that getMultiselect reads.
        Automation.setDispatchProperty( this, "multiselect", new Parameter[] { //$NON-NLS-1$
                multiselect } );
    }

    /**
     * Indicates whether the listbox control contents can be modified. Set this to Boolean.TRUE to make the listbox
     * read-only.
     * 
     * @return a boolean value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public VariantBool getReadOnly() throws ComException
    {
        // Reads the "readOnly" flag.
        return (VariantBool)Automation.getDispatchProperty( this, "readOnly", new Parameter[] { //$NON-NLS-1$
        }, VariantBool.class );
    }

    /**
     * Indicates whether the listbox control contents can be modified. Set this to Boolean.TRUE to make the listbox
     * read-only.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setReadOnly(final VariantBool readOnly) throws ComException
    {
        // Writes the "readOnly" flag that getReadOnly reads.
        Automation.setDispatchProperty( this, "readOnly", new Parameter[] { //$NON-NLS-1$
                readOnly } );
    }

    /**
     * Indicates the foreground color of the listbox control contents, specified as real-world colors such as "red" or
     * "#ff2000".
     * 
     * @return a String value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public BStr getForegroundColor() throws ComException
    {
        // The color is returned as the control's own string form.
        return (BStr)Automation.getDispatchProperty( this, "foregroundColor", new Parameter[] { //$NON-NLS-1$
        }, BStr.class );
    }

    /**
     * Indicates the foreground color of the listbox control contents, specified as real-world colors such as "red" or
     * "#ff2000".
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setForegroundColor(final BStr foregroundColor) throws ComException
    {
        // A null color is sent as PTR_NULL, so clearing and setting use the same call.
        Automation.setDispatchProperty( this, "foregroundColor", new Parameter[] { //$NON-NLS-1$
                foregroundColor == null ? PTR_NULL : foregroundColor } );
    }

    /**
     * Indicates the background color of the listbox control contents, specified as real-world colors such as "red" or
     * "#ff2000".
     * 
     * @return a String value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public BStr getBackgroundColor() throws ComException
    {
        // The color is returned as the control's own string form.
        return (BStr)Automation.getDispatchProperty( this, "backgroundColor", new Parameter[] { //$NON-NLS-1$
        }, BStr.class );
    }

    /**
     * Indicates the background color of the listbox control contents, specified as real-world colors such as "red" or
     * "#ff2000".
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setBackgroundColor(final BStr backgroundColor) throws ComException
    {
        // A null background color is sent as PTR_NULL.
        Automation.setDispatchProperty( this, "backgroundColor", new Parameter[] { //$NON-NLS-1$
                backgroundColor == null ? PTR_NULL : backgroundColor } );
    }

    /**
     * Indicates the font size of the listbox control contents.
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getFontSize() throws ComException
    {
        // Reads the "fontSize" property.
        return (Int32)Automation.getDispatchProperty( this, "fontSize", new Parameter[] { //$NON-NLS-1$
        }, Int32.class );
    }

    /**
     * Indicates the font size of the listbox control contents.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setFontSize(final Int32 fontSize) throws ComException
    {
        // The size is passed as an Int32, with no range check here.
        Automation.setDispatchProperty( this, "fontSize", new Parameter[] { //$NON-NLS-1$
                fontSize } );
    }

    /**
     * Indicates the font style of the listbox control contents. Valid font style values include the following: bold,
     * italic, regular, underline, strikeout.
     * 
     * @return a String value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public BStr getFontStyle() throws ComException
    {
        // Reads the "fontStyle" property.
        return (BStr)Automation.getDispatchProperty( this, "fontStyle", new Parameter[] { //$NON-NLS-1$
        }, BStr.class );
    }

    /**
     * Indicates the font style of the listbox control contents. Valid font style values include the following: bold,
     * italic, regular, underline, strikeout.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setFontStyle(final BStr fontStyle) throws ComException
    {
        // The style string goes to the control unchecked; a null is sent as PTR_NULL.
        Automation.setDispatchProperty( this, "fontStyle", new Parameter[] { //$NON-NLS-1$
                fontStyle == null ? PTR_NULL : fontStyle } );
    }

    /**
     * Indicates the name of the font to be used in the listbox control contents. Set to an empty string ("") to have the
     * Windows Media Player user interface choose the font.
     * 
     * @return a String value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public BStr getFontFace() throws ComException
    {
        // Reads the "fontFace" property.
        return (BStr)Automation.getDispatchProperty( this, "fontFace", new Parameter[] { //$NON-NLS-1$
        }, BStr.class );
    }

    /**
     * Indicates the name of the font to be used in the listbox control contents. Set to an empty string ("") to have the
     * Windows Media Player user interface choose the font.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setFontFace(final BStr fontFace) throws ComException
    {
        // A null is sent as PTR_NULL, which is a null string on the COM side and not the same
        // thing as an empty string.
        Automation.setDispatchProperty( this, "fontFace", new Parameter[] { //$NON-NLS-1$
                fontFace == null ? PTR_NULL : fontFace } );
    }

    /**
     * Retrieves the number of items in the control. Read-only.
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getItemCount() throws ComException
    {
        // Only a getter is defined for "itemCount", since the property is read-only.
        return (Int32)Automation.getDispatchProperty( this, "itemCount", new Parameter[] { //$NON-NLS-1$
        }, Int32.class );
    }

    /**
     * Indicates the index of the first visible list item.
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getFirstVisibleItem() throws ComException
    {
        // Reads the "firstVisibleItem" property.
        return (Int32)Automation.getDispatchProperty( this, "firstVisibleItem", new Parameter[] { //$NON-NLS-1$
        }, Int32.class );
    }

    /**
     * Indicates the index of the first visible list item.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setFirstVisibleItem(final Int32 firstVisibleItem) throws ComException
    {
        // Writes the "firstVisibleItem" property that getFirstVisibleItem reads.
        Automation.setDispatchProperty( this, "firstVisibleItem", new Parameter[] { //$NON-NLS-1$
                firstVisibleItem } );
    }

    /**
     * Can be set at any time. popUp should be true before the list is displayed and set to false after the item is
     * selected and the list removed.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setPopUp(final VariantBool popUp) throws ComException
    {
        // This interface exposes only a setter for "popUp"; there is no matching getter here.
        Automation.setDispatchProperty( this, "popUp", new Parameter[] { //$NON-NLS-1$
                popUp } );
    }

    /**
     * Indicates the index that has the current input focus.
     * 
     * @return a int value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public Int32 getFocusItem() throws ComException
    {
        // Reads the "focusItem" property.
        return (Int32)Automation.getDispatchProperty( this, "focusItem", new Parameter[] { //$NON-NLS-1$
        }, Int32.class );
    }

    /**
     * Indicates the index that has the current input focus.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setFocusItem(final Int32 focusItem) throws ComException
    {
        // Writes the "focusItem" property that getFocusItem reads.
        Automation.setDispatchProperty( this, "focusItem", new Parameter[] { //$NON-NLS-1$
                focusItem } );
    }

    /**
     * Indicates whether the listbox control contents have a border. Set to Boolean.TRUE for a listbox with a border.
     * 
     * @return a boolean value.
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public VariantBool getBorder() throws ComException
    {
        // Reads the "border" property.
        return (VariantBool)Automation.getDispatchProperty( this, "border", new Parameter[] { //$NON-NLS-1$
        }, VariantBool.class );
    }

    /**
     * Indicates whether the listbox control contents have a border. Set to Boolean.TRUE for a listbox with a border.
     * 
     * @throws com.jniwrapper.win32.com.ComException
     *             on error.
     */
    @Override
    public void setBorder(final VariantBool border) throws ComException
    {
        // Writes the "border" property that getBorder reads.
        Automation.setDispatchProperty( this, "border", new Parameter[] { //$NON-NLS-1$
                border } );
    }

    /**
     * Returns interface identifier - {FC1880CE-83B9-43A7-A066-C44CE8C82583}.
     */
    public IID getIID()
    {
        // One IID is built once per class, so every instance returns the same object.
        return _iid;
    }

    @Override
    public Object clone()
    {
        // The clone wraps the same COM interface through the protected constructor; it does not
        // create a new COM object.
        return new IWMPListBoxCtrlImpl( this );
    }

}
