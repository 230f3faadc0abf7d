/*
 * Builds and refreshes the right-click menu for a date index field. In new-entry mode the menu
 * gets four items: pin the value, unpin it, insert the pinned value, and insert the last user
 * input. createIndexRowPopupMenu decides whether those items exist at all. updateIndexRowMenu is
 * then run against that same menu and reaches its items by fixed position. It enables each item
 * from the field's current ISO text, the mask's pinned-field state and the last used value.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.function.FctIndexDialog;
import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.DocMaskLine;

import java.util.ResourceBundle;

import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateIndexFieldPopupMenuHelper
{
    private static final Log log = LogFactory.getLog(DateIndexFieldPopupMenuHelper.class);
    
    /**
     * Indices into getSubElements(); Swing separators are not MenuElements, so the separator added
     * before the last-input item does not shift LAST_USER_INPUT_POS to 4.
     */
    public static final int PIN_FIELD_POS=0;
    public static final int UNPIN_FIELD_POS=1;
    public static final int PINNED_VALUE_POS=2;
    public static final int LAST_USER_INPUT_POS=3;
    
    /**
     * Number of items createIndexRowPopupMenu adds in new mode; updateIndexRowMenu only indexes
     * into the menu positionally when at least this many exist.
     */
    private static final int MENU_ITEMS_COUNT=4;
    
    public static EloPopupMenu createIndexRowPopupMenu(Workspace workspace, DateTextField indexField, DocMaskLine docMaskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        EloPopupMenu dateIndexRowPopupMenu=new EloPopupMenu();
        
        // Without an IndexDialog parent the mode stays null, so no items are added and the menu is
        // returned empty.
        IndexDialogMode mode=indexField.getParentDialog() instanceof IndexDialog?((IndexDialog)indexField.getParentDialog()).getMode():null;
        if (docMaskLine!=null&&mode!=null&&mode.isModeNew())
        {
            IndexFieldPopupMenuHelper.addPinFieldItem(workspace, dateIndexRowPopupMenu, indexField, docMaskLine, indexDlgText);
            IndexFieldPopupMenuHelper.addUnpinFieldItem(workspace, dateIndexRowPopupMenu, indexField, docMaskLine, indexDlgText);
            IndexFieldPopupMenuHelper.addPinnedValueItem(workspace, dateIndexRowPopupMenu, indexField, docMaskLine, indexDlgText);
            dateIndexRowPopupMenu.addSeparator();
            IndexFieldPopupMenuHelper.addLastUserInputItem(workspace, dateIndexRowPopupMenu, indexField, docMaskLine, indexDlgText);
        }
        return dateIndexRowPopupMenu;
    }

    public static void updateIndexRowMenu(Workspace workspace, EloPopupMenu indexRowPopupMenu, DateTextField indexField, DocMaskLine docMaskLine)
    {
        log.debug("called");
        if (docMaskLine==null)
        {
            return;
        }
        String currText=indexField.getIsoDateAndTime();
        MenuElement[] subElements=indexRowPopupMenu.getSubElements();
        // An empty menu comes from createIndexRowPopupMenu when the dialog is not in new mode or
        // the mask line was null.
        if (subElements.length==0) // im Modus kopieren z.B. fehlen die Einträge
        {
            return;
        }
        // Function number 5 from the function manager is cast to FctIndexDialog and asked for the
        // pinned-field object of this field's mask.
        SordWithPinnedFields sordWithPinnedFields=((FctIndexDialog)workspace.getFunctionManager().getFunction(5)).getPinnedFieldsObj(docMaskLine.getMaskId());
        if (sordWithPinnedFields!=null)
        {
            boolean pinnedField=sordWithPinnedFields.isPinnedField(docMaskLine.getId());
            String pinnedValue=PinIndexFieldHelper.getPinnedIndexFieldValue(workspace, docMaskLine.getMaskId(), docMaskLine.getId());
            // Pin is enabled only for non-empty text that differs from the stored pinned value;
            // e.g. text equal to the pinned ISO value disables it, while a different date or no
            // pinned value enables it.
            subElements[PIN_FIELD_POS].getComponent().setEnabled(!currText.equals("")&&(pinnedValue==null||!currText.equals(pinnedValue)));
            subElements[UNPIN_FIELD_POS].getComponent().setEnabled(pinnedField);
            subElements[PINNED_VALUE_POS].getComponent().setEnabled(pinnedField);
        }
        else if (subElements.length>=MENU_ITEMS_COUNT)
        {
            // With no pinned-field object, nothing can be unpinned or inserted, so only pinning
            // stays possible, and only when the field has text.
            subElements[PIN_FIELD_POS].getComponent().setEnabled(!currText.equals(""));
            subElements[UNPIN_FIELD_POS].getComponent().setEnabled(false);
            subElements[PINNED_VALUE_POS].getComponent().setEnabled(false);
        }

        // The last-input item is enabled whenever a last used value exists for this mask line, in
        // both of the branches above.
        String lastUsedInput=PinIndexFieldHelper.getLastUsedIndexFieldValue(workspace, docMaskLine.getMaskId(), docMaskLine.getId());
        subElements[LAST_USER_INPUT_POS].getComponent().setEnabled(lastUsedInput!=null);
    }
}
