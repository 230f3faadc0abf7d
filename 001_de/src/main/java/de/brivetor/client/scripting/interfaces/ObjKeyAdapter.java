package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.guiutil.keywordlists.KeywordTreeNode;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.FilteringKeywordTreeModel;
import de.brivetor.client.indexdialog.FilteringTreeModel;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexTabsFactory;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.dialog.CheckBox;
import de.brivetor.ix.client.Keyword;
import de.brivetor.ix.client.ObjKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Script-facing adapter for one metadata field of an ObjKey. The field is addressed in the
 * FieldManager by the id string derived from objKey.getId().
 */
public class ObjKeyAdapter extends EditableFieldAdapter {
    private static Log log = LogFactory.getLog(ObjKeyAdapter.class);

    /**
     * Konstruktor.
     *
     * @param scripting    Scripting
     * @param fieldFactory IndexFieldFactory
     * @param fieldManager FieldManager
     * @param tabs         IndexTabsFactory
     * @param objKey       Metadaten
     */
    public ObjKeyAdapter(
        EloScript scripting, 
        IndexFieldFactory fieldFactory, 
        FieldManager fieldManager, 
        IndexTabsFactory tabs, 
        ObjKey objKey) {
        
    	// The field name passed to the base class comes from the same
    	// FieldManager.getObjKeyIdString call that the methods below use for lookups, so they all
    	// address the same input field.
    	super(
            scripting, 
            fieldFactory, 
            fieldManager, 
            tabs, 
            FieldManager.getObjKeyIdString(objKey.getId()));
        
        this.objKey = objKey;
    }

    /**
     * Setzt die Verschlagwortung.
     *
     * @param keywordListName Name der Schlagwortliste
     *
     * @return true bei Erfolg
     */
    public boolean setKeywords(String keywordListName) {
        log.debug("keywordListName=" + keywordListName);
        
        Keyword root = fieldFactory.getKeywordRoot(keywordListName);
        // An unknown list name yields no root, which is logged and reported as false without
        // touching the field.
        if (root != null) {
            FilteringTreeModel keywordsTree = fieldFactory.getKeywordsTree(root, keywordListName);
            String idString = FieldManager.getObjKeyIdString(objKey.getId());
            
            JComponent comp = fieldManager.get(idString);
            // Only a KeywordTextField can take a keyword list; if the component is missing or of
            // another type, nothing changes and false is returned.
            if (comp instanceof KeywordTextField ktf) {
                ktf.setKeywordList(keywordListName, keywordsTree);
                return true;
            }
            
            return false;
        } 
        
        log.info("keywording list [" + keywordListName + "] not found");
        return false;
    }

    /**
     * Setzt die Verschlagwortung.
     *
     * @param keywordListName Name der Schlagwortliste
     * @param keywords        neue Schlagworte
     *
     * @return true bei Erfolg
     */
    public boolean setKeywords(String keywordListName, String[] keywords) {
        log.debug("keywordListName=" + keywordListName);
        
        // Builds an unsaved root holding one flat level of children, one per entry in keywords, in
        // the same order. A null array throws here, and an empty array gives a list with no
        // entries.
        Keyword root = new Keyword();
        Keyword[] children = new Keyword[keywords.length];
        for (int i = 0; i < keywords.length; i++) {
            Keyword child = new Keyword();
            child.setText(keywords[i]);
            child.setRaw(false);
            child.setEnabled(true);
            // Every generated keyword gets the same id "-1", so entries can only be told apart by
            // their text.
            child.setId("-1");
            child.setAdd(false);
            children[i] = child;
        }
        
        root.setChildren(children);
        FilteringTreeModel keywordsTree = new FilteringKeywordTreeModel(new KeywordTreeNode(root));
        String idString = FieldManager.getObjKeyIdString(objKey.getId());
        
        JComponent comp = fieldManager.get(idString);
        if (comp instanceof KeywordTextField ktf) {
            ktf.setKeywordList(keywordListName, keywordsTree);
            return true;
        }
        
        return false;
    }

    @Override
	public String getValue() {
        // Without a FieldManager there is no input field to read, so the value is built straight
        // from the ObjKey's stored values.
        String fromInputField = fieldManager != null ? super.getValue() : null;
        if (fromInputField != null) {
            return fromInputField;
        }
        
        return IndexDataIO.objKeyValues2String(objKey);
    }



    /**
     * Wandelt das Index-Element in eine Checkbox um.
     * Sowohl die Beschriftung der Checkbox als auch "setSelected()" und "enable()" hängen mit dem Text-Index-Element zusammen.
     * @param trueValue   wird "Index-Element" genau auf diesen Text gesetzt, wird die Checkbox "checked"
     * @param falseValue  wird "Index-Element" genau auf diesen Text gesetzt, wird die Checkbox "unchecked"
     * @param useLabelPosition    Label und Checkbox zusammenfassen
     * @return  ein Script-CheckBox-Element mit den oben genannten Zusammenhängen
     */
    public CheckBox convertToCheckBox(final String trueValue, final String falseValue, boolean useLabelPosition) {
        log.debug("trueValue=" + trueValue + ", falseValue=" + falseValue + ", useLabelPosition=" + useLabelPosition);
        final String fieldname = FieldManager.getObjKeyIdString(objKey.getId());
        JLabel label = fieldManager.getLabel(fieldname);
        String text  = label.getText();
        // ausblenden
        label.setVisible(false);
        // Textfeld ausblenden, der Wert bleibt im Index-Element erhalten
        final JTextComponent textField = (JTextComponent)fieldManager.get(fieldname);
        textField.setVisible(false);
        
        // neues Element anlegen
        final JCheckBox checkBox = new JCheckBox(text);
        // Startzustand herstellen
        String value = fieldManager.getValue(fieldname);
        // Only an exact match with trueValue selects the box. A null field value would throw here.
        boolean isTrue = value.equals(trueValue);
        checkBox.setSelected(isTrue);
        checkBox.setEnabled(textField.isEditable());
        
        // Änderungen der Checkbox an das Index-Element melden
        checkBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               boolean selected = checkBox.isSelected();
               log.info("selected: " + selected);
               // The box writes only trueValue or falseValue into the hidden text field, which
               // keeps holding the real index value.
               if (selected) {
                  fieldManager.setValue(fieldname, trueValue);
               } else {
                  fieldManager.setValue(fieldname, falseValue);
               }
            }
        });
        // Änderungen im Index an die Checkbox melden
        textField.getDocument().addDocumentListener(new DocumentListener() {
                public void changedUpdate(DocumentEvent e) { changed(); }
                public void insertUpdate(DocumentEvent e)  { changed(); }
                public void removeUpdate(DocumentEvent e)  { changed(); }
                private void changed() {
                    // Any edit to the hidden field, including one made by the action listener
                    // above, re-evaluates the box. The same exact-match rule as the initial state
                    // applies, so any other text unchecks it.
                    boolean isTrue = textField.getText().equals(trueValue);
                    checkBox.setSelected(isTrue);
                }
            });
    
        // Position herausbekommen und neues Element positionieren
        FieldManager.FieldPosition position = fieldManager.getPosition(fieldname);
        int x = position.editCol;
        int y = position.editRow;
        int w = position.editWidth;
        
        // Zusammenhängende Darstellung mit Feldnamen?
        if (useLabelPosition) {
            // The box is placed at the label's cell, since the label was hidden above.
            x = position.lableCol;
            y = position.lableRow;
            // feste Anzahl an Spalten
            w = 14;
            // sind Label und Element in einer Zeile
            if (y == position.editRow && x < position.editCol) {
                // Label nach rechts, Breite für Label + Feld berechnen
            	w = position.editWidth + (position.editCol - x);
            }
        }
        
        // The box always takes exactly one row on the field's tab.
        tabs.insertScriptingComponent(checkBox, position.tab, x, y, w, 1);
        
        return new CheckBox(scripting, checkBox);
    }

    private ObjKey objKey;
}
