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
 * Dispatch interface for the Outlook text box; clipboard actions are methods, while text and
 * selection are properties.
 */
public interface _OlkTextBox extends IDispatch {

    /**
     * Interface identifier that must match the type library for the COM query to succeed.
     */
    public final static String INTERFACE_IDENTIFIER =
        "{000672DA-0000-0000-C000-000000000046}";



    /**
     * Cut and copy act on the current selection set by SelStart and SelLength.
     */
    public void cut()
        throws ComException;



    public void copy()
        throws ComException;



    public void paste()
        throws ComException;



    /**
     * Clear is a COM method on the control and leaves the clipboard alone.
     */
    public void clear()
        throws ComException;



    public VariantBool getAutoSize()
        throws ComException;



    public void setAutoSize(VariantBool newValue)
        throws ComException;



    /**
     * AutoTab works together with MaxLength when moving focus after a full entry.
     */
    public VariantBool getAutoTab()
        throws ComException;



    public void setAutoTab(VariantBool newValue)
        throws ComException;



    public VariantBool getAutoWordSelect()
        throws ComException;



    public void setAutoWordSelect(VariantBool newValue)
        throws ComException;



    public OLE_COLOR getBackColor()
        throws ComException;



    public void setBackColor(OLE_COLOR newValue)
        throws ComException;



    public OlBorderStyle getBorderStyle()
        throws ComException;



    public void setBorderStyle(OlBorderStyle newValue)
        throws ComException;



    /**
     * Decides whether selected text can be dragged.
     */
    public OlDragBehavior getDragBehavior()
        throws ComException;



    public void setDragBehavior(OlDragBehavior newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getEnabled()
        throws ComException;



    public void setEnabled(VariantBool newValue)
        throws ComException;



    public OlEnterFieldBehavior getEnterFieldBehavior()
        throws ComException;



    public void setEnterFieldBehavior(OlEnterFieldBehavior newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getEnterKeyBehavior()
        throws ComException;



    public void setEnterKeyBehavior(VariantBool newValue)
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

    public VariantBool getHideSelection()
        throws ComException;



    public void setHideSelection(VariantBool newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getIntegralHeight()
        throws ComException;



    public void setIntegralHeight(VariantBool newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getLocked()
        throws ComException;



    public void setLocked(VariantBool newValue)
        throws ComException;



    /**
     * Maximum number of characters accepted.
     */
    public Int32 getMaxLength()
        throws ComException;



    public void setMaxLength(Int32 newValue)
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
       Returns "true"/"false"
	 */

    public VariantBool getMultiLine()
        throws ComException;



    public void setMultiLine(VariantBool newValue)
        throws ComException;



    /**
     * Passed as a COM string; its first character masks the typed text.
     */
    public BStr getPasswordChar()
        throws ComException;



    public void setPasswordChar(BStr newValue)
        throws ComException;



    public OlScrollBars getScrollbars()
        throws ComException;



    public void setScrollbars(OlScrollBars newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getSelectionMargin()
        throws ComException;



    public void setSelectionMargin(VariantBool newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getTabKeyBehavior()
        throws ComException;



    public void setTabKeyBehavior(VariantBool newValue)
        throws ComException;



    public BStr getText()
        throws ComException;



    public void setText(BStr newValue)
        throws ComException;



    public OlTextAlign getTextAlign()
        throws ComException;



    public void setTextAlign(OlTextAlign newValue)
        throws ComException;



    public Variant getValue()
        throws ComException;



    public void setValue(Variant newValue)
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getWordWrap()
        throws ComException;



    public void setWordWrap(VariantBool newValue)
        throws ComException;



    /**
     * Selection start offset within the text; read SelText to get the selected text.
     */
    public Int32 getSelStart()
        throws ComException;



    public void setSelStart(Int32 newValue)
        throws ComException;



    /**
     * Selection length in characters, counted from SelStart.
     */
    public Int32 getSelLength()
        throws ComException;



    public void setSelLength(Int32 newValue)
        throws ComException;



    /**
     * Read-only; change the selection through SelStart and SelLength.
     */
    public BStr getSelText()
        throws ComException;



    /**
       Returns "true"/"false"
	 */

    public VariantBool getEnableRichText()
        throws ComException;



    /**
     * Switches between rich and plain text, which changes how Text is read.
     */
    public void setEnableRichText(VariantBool newValue)
        throws ComException;

}
