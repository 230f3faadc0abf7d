package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

import de.brivetor.client.comfyj.stdole.Font;
import de.brivetor.client.comfyj.stdole.OLE_COLOR;
import de.brivetor.client.comfyj.stdole.Picture;

/**
 * Dispatch interface for the Outlook list box; list contents are reached through indexed COM
 * properties.
 */
public interface _OlkListBox extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672DF-0000-0000-C000-000000000046}";



    /**
     * Reads the item text at index p1; an index outside the list surfaces as ComException.
     */
    public BStr getItem(Int32 p1)
        throws ComException;



    /**
     * Replaces the text at index p1 and adds no entry; use addItem to grow the list.
     */
    public void setItem(Int32 p1, BStr newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getSelected(Int32 p1)
        throws ComException;



    /**
     * Changes selection at index p1; with single-select mode this may clear other selections.
     */
    public void setSelected(Int32 p1, VariantBool newValue)
        throws ComException;



    public void copy()
        throws ComException;



    public void clear()
        throws ComException;



    /**
     * Adds an item; the second argument is passed to COM as a Variant.
     */
    public void addItem(BStr p1, Variant p2)
        throws ComException;



    /**
     * Overload with no second argument for callers that only need the text.
     */
    public void addItem(BStr p1)
        throws ComException;



    /**
     * Removes the item at index p1, so later items move down and their indexes change.
     */
    public void removeItem(Int32 p1)
        throws ComException;



    public OlBorderStyle getBorderStyle()
        throws ComException;



    public void setBorderStyle(OlBorderStyle newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public Font getFont()
        throws ComException;



    public OLE_COLOR getForeColor()
        throws ComException;



    public void setForeColor(OLE_COLOR newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	*/

    public VariantBool getLocked()
        throws ComException;



    public void setLocked(VariantBool newValue)
        throws ComException;



    public OlMatchEntry getMatchEntry()
        throws ComException;



    public void setMatchEntry(OlMatchEntry newValue)
        throws ComException;



    public Picture getMouseIcon()
        throws ComException;



    public void setMouseIcon(Picture newValue)
        throws ComException;

    public OlMousePointer getMousePointer()
        throws ComException;



    public void setMousePointer(OlMousePointer newValue)
        throws ComException;



    /**
     * MultiSelect mode decides whether getSelected may report more than one item.
     */
    public OlMultiSelect getMultiSelect()
        throws ComException;



    public void setMultiSelect(OlMultiSelect newValue)
        throws ComException;



    public BStr getText()
        throws ComException;



    public void setText(BStr newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    /**
     * Index of the first visible row; it changes scrolling, not selection.
     */
    public Int32 getTopIndex()
        throws ComException;



    public void setTopIndex(Int32 newValue)
        throws ComException;



    public Variant getValue()
        throws ComException;



    public void setValue(Variant newValue)
        throws ComException;



    /**
     * Index of the current item, separate from the per-item Selected flags.
     */
    public Int32 getListIndex()
        throws ComException;



    public void setListIndex(Int32 newValue)
        throws ComException;



    /**
     * Read-only item count; valid indexes for getItem run below this value.
     */
    public Int32 getListCount()
        throws ComException;

}
