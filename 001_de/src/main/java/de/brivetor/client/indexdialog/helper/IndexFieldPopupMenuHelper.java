/*
 * Builds and updates the right-click menus for keyword index fields and memo text areas. Keyword
 * menus start with undo and redo, then pilcrow, copy and paste. In new mode they add the pin
 * group, then a go-to-relation item for relation fields, then a last-input item when a mask line
 * exists. Memo menus put insert-tab where the pilcrow would be and have no pin items.
 * updateIndexRowMenu relies on that build order, because it reaches items by their index in
 * getSubElements(). allowPin is the shared rule that both decides whether pin items are created
 * and whether they are later touched.
 */
package de.brivetor.client.indexdialog.helper;

import de.brivetor.client.function.FctIndexDialog;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.guiutil.UndoManagerHelper;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.indexdialog.actions.CopyIndexFieldContentAction;
import de.brivetor.client.indexdialog.actions.GotoRelationAction;
import de.brivetor.client.indexdialog.actions.InsertLastUserInputAction;
import de.brivetor.client.indexdialog.actions.InsertPilcrowAction;
import de.brivetor.client.indexdialog.actions.InsertPinnedValueAction;
import de.brivetor.client.indexdialog.actions.InsertTabAction;
import de.brivetor.client.indexdialog.actions.PasteIndexFieldContentAction;
import de.brivetor.client.indexdialog.actions.PinIndexFieldAction;
import de.brivetor.client.indexdialog.actions.UnpinIndexFieldAction;
import de.brivetor.client.indexdialog.field.SordWithPinnedFields;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IndexFieldPopupMenuHelper
{
    private static final Log log = LogFactory.getLog(IndexFieldPopupMenuHelper.class);

    /**
     * Positions in getSubElements() for a keyword field menu; separators are not MenuElements and
     * do not count. Undo and redo at 0 and 1 come from UndoManagerHelper. Positions 5 to 7 exist
     * only when allowPin held while the menu was built. LAST_USER_INPUT_POS is 8 only when no
     * relation item precedes it, so updateIndexRowMenu reaches that item as the last element
     * instead.
     */
    public static final int UNDO_CONTENT_POS = 0;
    public static final int REDO_CONTENT_POS = 1;
    public static final int ADD_PILCROW_POS = 2;
    public static final int COPY_CONTENT_POS = 3;
    public static final int PASTE_CONTENT_POS = 4;
    public static final int PIN_FIELD_POS = 5;
    public static final int UNPIN_FIELD_POS = 6;
    public static final int PINNED_VALUE_POS = 7;
    public static final int LAST_USER_INPUT_POS = 8;

    public static EloPopupMenu createIndexRowPopupMenu(
            Workspace workspace, KeywordTextField indexField, ResourceBundle commonText, ResourceBundle indexDlgText)
    {
        log.debug("called");
        EloPopupMenu indexRowPopupMenu = new EloPopupMenu();

        // Added first so the undo and redo items take positions 0 and 1, which the position
        // constants assume.
        UndoManagerHelper.addPopupActions(indexRowPopupMenu, indexField);

        addPilcrowItem(workspace, indexRowPopupMenu, indexField, "");
        addCopyContentItem(workspace, indexRowPopupMenu, indexField, commonText);
        addPasteContentItem(workspace, indexRowPopupMenu, indexField, commonText);
        // The pin group is added only under the same allowPin test that updateIndexRowMenu applies
        // before touching positions 5 to 7, keeping both methods in step.
        if ( allowPin(indexField.getMaskLine(), indexField.getParentDialog()) )
        {
            indexRowPopupMenu.addSeparator();
            addPinFieldItem(workspace, indexRowPopupMenu, indexField, indexField.getMaskLine(), indexDlgText);
            addUnpinFieldItem(workspace, indexRowPopupMenu, indexField, indexField.getMaskLine(), indexDlgText);
            addPinnedValueItem(workspace, indexRowPopupMenu, indexField, indexField.getMaskLine(), indexDlgText);
            indexRowPopupMenu.addSeparator();
        }
        // The relation item is added after the pin group, so for a relation field in new mode it
        // sits at index 8 and pushes last input to 9.
        if ( SordUtil.isRelation(indexField.getMaskLine()) )
        {
            indexRowPopupMenu.addSeparator();
            addGotoRelationItem(workspace, indexRowPopupMenu, indexField, indexField.getMaskLine(), indexDlgText);
        }
        // The last-input item is added only with a mask line, matching updateIndexRowMenu, which
        // returns early for a null mask line before reaching it.
        if ( indexField.getMaskLine()!=null )
        {
            addLastUserInputItem(workspace, indexRowPopupMenu, indexField, indexField.getMaskLine(), indexDlgText);
        }
        
        return indexRowPopupMenu;
    }

    /**
     * Unlike the keyword menu, the insert-tab item replaces the pilcrow at position 2, copy and
     * paste stay at 3 and 4, and there are no pin or relation items.
     */
    public static EloPopupMenu createMemoTextAreaPopupMenu(Workspace workspace, JTextArea textArea, ResourceBundle commonText)
    {
        log.debug("called");
        EloPopupMenu indexRowPopupMenu = new EloPopupMenu();

        UndoManagerHelper.addPopupActions(indexRowPopupMenu, textArea);

        addInsertTabItem(indexRowPopupMenu, textArea, commonText);
        addCopyContentItem(workspace, indexRowPopupMenu, textArea, commonText);
        addPasteContentItem(workspace, indexRowPopupMenu, textArea, commonText);
        return indexRowPopupMenu;
    }

    /**
     * Besides the menu item, the action is bound in the field's action and input maps under
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT. This way the pilcrow keystroke also works while the
     * field or one of its children has focus and the menu is closed.
     */
    public static void addPilcrowItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, JTextField indexField, String textLey)
    {
        log.debug("called");
        JMenuItem insertPilcrowItem = new JMenuItem();
        InsertPilcrowAction ipa = new InsertPilcrowAction(workspace, indexField, textLey);
        insertPilcrowItem.setAction(ipa);
        insertPilcrowItem.setAccelerator(ipa.getKeyStroke());
        indexRowPopupMenu.add(insertPilcrowItem);
        // The action map key must equal the input map value on the next line, or the keystroke
        // resolves to no action.
        indexField.getActionMap().put("addPilcrowItem",ipa);
        indexField.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ipa.getKeyStroke(), "addPilcrowItem");
    }

    private static void addCopyContentItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, JTextComponent indexField, ResourceBundle commonText)
    {
        log.debug("called");
        JMenuItem copyContentItem = new JMenuItem();
        CopyIndexFieldContentAction cifca = new CopyIndexFieldContentAction(workspace, indexField);
        copyContentItem.setAction(cifca);
        // The keystroke is only set as the item's accelerator; unlike the pilcrow, no input map
        // binding is registered for the field.
        copyContentItem.setAccelerator(cifca.getKeyStroke());
        indexRowPopupMenu.add(copyContentItem);
    }

    private static void addInsertTabItem(EloPopupMenu indexRowPopupMenu, JTextComponent indexField, ResourceBundle commonText)
    {
        log.debug("called");
        JMenuItem insertTabItem = new JMenuItem();
        InsertTabAction ita = new InsertTabAction(indexField);
        insertTabItem.setAction(ita);
        insertTabItem.setAccelerator(ita.getKeyStroke());
        indexRowPopupMenu.add(insertTabItem);
    }

    private static void addPasteContentItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, JTextComponent indexField, ResourceBundle commonText)
    {
        log.debug("called");
        JMenuItem pasteContentItem = new JMenuItem();
        PasteIndexFieldContentAction pifca = new PasteIndexFieldContentAction(workspace, indexField);
        pasteContentItem.setAction(pifca);
        pasteContentItem.setAccelerator(pifca.getKeyStroke());
        indexRowPopupMenu.add(pasteContentItem);
    }

    /**
     * These protected adders are also used by DateIndexFieldPopupMenuHelper, so their order of
     * calls there fixes that menu's positions.
     */
    protected static void addPinFieldItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, EloTextField indexField, DocMaskLine maskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        JMenuItem pinFieldItem = new JMenuItem();
        pinFieldItem.setText(indexDlgText.getString("PinIndexField"));
        // The action receives the field and mask line, so it works on the field it was built for,
        // not on whichever field has focus later.
        pinFieldItem.setAction(new PinIndexFieldAction(workspace, indexField, maskLine));
        indexRowPopupMenu.add(pinFieldItem);
    }

    protected static void addUnpinFieldItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, EloTextField indexField, DocMaskLine maskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        JMenuItem unpinFieldItem = new JMenuItem();
        unpinFieldItem.setText(indexDlgText.getString("UnpinIndexField"));
        unpinFieldItem.setAction(new UnpinIndexFieldAction(workspace, indexField, maskLine));
        indexRowPopupMenu.add(unpinFieldItem);
    }
    
    protected static void addGotoRelationItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, EloTextField indexField, DocMaskLine maskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        JMenuItem gotoRelationItem = new JMenuItem();
        // No text is set here; the item's label comes only from the GotoRelationAction.
        gotoRelationItem.setAction(new GotoRelationAction(workspace, indexField, maskLine));
        indexRowPopupMenu.add(gotoRelationItem);
    }
    
    protected static void addLastUserInputItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, EloTextField indexField, DocMaskLine maskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        JMenuItem lastInputItem = new JMenuItem();
        lastInputItem.setText(indexDlgText.getString("InsertLastUserInput"));
        lastInputItem.setAction(new InsertLastUserInputAction(workspace, indexField, maskLine));
        indexRowPopupMenu.add(lastInputItem);
    }

    protected static void addPinnedValueItem(Workspace workspace, EloPopupMenu indexRowPopupMenu, EloTextField indexField, DocMaskLine maskLine, ResourceBundle indexDlgText)
    {
        log.debug("called");
        JMenuItem pinnedValueItem = new JMenuItem();
        pinnedValueItem.setText(indexDlgText.getString("InsertPinnedValue"));
        pinnedValueItem.setAction(new InsertPinnedValueAction(workspace, indexField, maskLine));
        indexRowPopupMenu.add(pinnedValueItem);
    }

    /**
     * Only valid for a menu built by createIndexRowPopupMenu, since items are addressed by
     * position. The copy item is updated before any early return, so it is enabled for non-empty
     * text even on fields without a mask line.
     */
    public static void updateIndexRowMenu(Workspace workspace, EloPopupMenu indexRowPopupMenu, KeywordTextField keywordField)
    {
        log.debug("called");
        String currText = keywordField.getText();
        MenuElement[] subElements = indexRowPopupMenu.getSubElements();
        subElements[COPY_CONTENT_POS].getComponent().setEnabled(!currText.equals(""));
        DocMaskLine maskLine = keywordField.getMaskLine();
        if ( maskLine==null)
        {
            return;
        }
        // With only the five base items (undo, redo, pilcrow, copy, paste) there are no pin or
        // last-input items to update.
        if ( subElements.length==5 ) // im Modus kopieren z.B. fehlen die Eintraege
        {
            return;
        }

        // Function number 5 from the function manager is cast to FctIndexDialog and asked for the
        // pinned-field object of this mask.
        SordWithPinnedFields sordWithPinnedFields = ((FctIndexDialog)workspace.getFunctionManager().getFunction(5)).getPinnedFieldsObj(maskLine.getMaskId());
        if ( sordWithPinnedFields != null )
        {
            boolean pinnedField = sordWithPinnedFields.isPinnedField(maskLine.getId());
            String pinnedValue = PinIndexFieldHelper.getPinnedIndexFieldValue(workspace, maskLine.getMaskId(), maskLine.getId());
            // Rechecked here because the dialog's mode decides whether positions 5 to 7 hold pin
            // items; without it those indices could hit the relation or last-input item.
            if ( allowPin(maskLine, keywordField.getParentDialog()) )
            {
                // Example: text "abc" with pinned value "abc" disables pin, with pinned "xyz" or
                // none enables it, and empty text always disables it.
                subElements[PIN_FIELD_POS].getComponent().setEnabled(!currText.equals("") && (pinnedValue == null || !currText.equals(pinnedValue)));
                subElements[UNPIN_FIELD_POS].getComponent().setEnabled(pinnedField);
                subElements[PINNED_VALUE_POS].getComponent().setEnabled(pinnedField);
            }
        }
        else
        {
            // With no pinned-field object there is nothing to unpin or insert, so only pin can be
            // enabled, and only for non-empty text.
            if ( allowPin(maskLine, keywordField.getParentDialog() ) )
            {
                subElements[PIN_FIELD_POS].getComponent().setEnabled(!currText.equals(""));
                subElements[UNPIN_FIELD_POS].getComponent().setEnabled(false);
                subElements[PINNED_VALUE_POS].getComponent().setEnabled(false);
            }
        }

        // The last used value is read for every field with a mask line, but it is applied only
        // under the allowPin check below.
        String lastUsedInput = PinIndexFieldHelper.getLastUsedIndexFieldValue(workspace, maskLine.getMaskId(), maskLine.getId());

        // Guarded by allowPin like the pin items. The last-input item is always the last item; for
        // a relation field the relation item sits before it at index 8.
        if ( allowPin(maskLine, keywordField.getParentDialog() ) )
        {
            subElements[subElements.length - 1].getComponent().setEnabled(lastUsedInput != null);
        }
    }

    /**
     * True only for a non-null mask line in an IndexDialog whose mode is set and is new; any other
     * parent, such as a plain container, gives false.
     */
    private static boolean allowPin(DocMaskLine maskLine, Container parentDialog)
    {
        return maskLine!=null&&parentDialog instanceof IndexDialog&&((IndexDialog)parentDialog).getMode() != null&&((IndexDialog)parentDialog).getMode().isModeNew();
    }
}
