package de.brivetor.client.indexdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.indexdialog.components.IndexTabUIComponent;
import de.brivetor.client.java.util.BiDiHashMap;
import de.brivetor.ix.client.CryptInfo;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.plaf.components.TabbedPane;

import java.awt.Component;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Registry of the controls of one index mask, keyed by field name, plus their labels, grid
 * positions, text documents and a set of names that read-only switching must skip.
 */
public class FieldManager
{
  private static Log log = LogFactory.getLog(FieldManager.class);

  private HashMap<String,JComponent> maskFields;
  private HashMap<String,FieldPosition> maskFieldPositions;
  private BiDiHashMap<Document,String> maskDocuments;
  private HashMap<String,JComponent> maskLabels;
  private HashSet<String> disabledFields;

  public FieldManager()
  {
    maskFields = new HashMap<String,JComponent>();
    maskFieldPositions = new HashMap<String,FieldPosition>();
    maskDocuments = new BiDiHashMap<Document,String>();
    maskLabels = new HashMap<String,JComponent>();
    disabledFields = new HashSet<String>();	// contains field names of disabled fields
  }

  /**
   * Clear fields.
   */
  
  public void clear()
  {
    for (String fieldname : maskFields.keySet()) {
      setValue(fieldname, "");
    }
  }

  /**
   * Called within {@link IndexDialog#dispose()} to make sure that
   * all memory used is disposed too.
   */
  
  public void dispose()
  {
    maskFields.clear();
    maskFieldPositions.clear();
    maskDocuments.clear();
    maskLabels.clear();
    disabledFields.clear();
  }

  /**
   * Connects a field with a name (used in the xml mfs file).
   * 
   * @param key
   *          Name of the field.
   * @param comp
   *          The field.
   */
  
  public void put(String key, JComponent comp)
  {
    // Removing first means a re-registered key always ends up mapped to the new component.
    maskFields.remove(key);
    maskFields.put(key, comp);
    // The component's Swing name becomes the mask key, so the field can be found again by name in
    // the component tree.
    comp.setName(key);
    log.debug("field " + key + " added, " + maskFields.size() + " fields");
  }

  /**
   * Connects a document to a fieldId used in the mfs file.
   * This will inwards make the populating of KeywordPopup fields possible
   * 
   * @param doc
   * @param fieldId should begin with "ID" followed by the FieldId used inside the mfs file.
   * This ensures immediate cleanup on indexdialog replacement
   */
  
  public void putDocument(Document doc, String fieldId)
  {
    // Names starting with "ID" are dropped again by clearFields.
    maskDocuments.put(doc, fieldId);
    log.debug("document " + fieldId + " set, " + maskDocuments.size() + " documents");
  }

  /**
   * Connects a label with a name, the name is used for the allocation
   * with the field. (e.g. "ObjectID" -&gt; ".. special:[Label_ObjectID]").
   * 
   * @param key
   *          Key of the field used in a mask.
   * @param comp
   *          Label used (full object?)
   */
  
  public void putLabel(String key, JComponent comp)
  {
    maskLabels.remove(key);
    maskLabels.put(key, comp);
    log.debug("label [" + key + "] added, " + maskLabels.size() + " labels");
  }

  /**
   * Connects a panel that contains a label with a name, the name is used for the allocation
   * with the field. (e.g. "ObjectID" -&gt; ".. special:[Label_ObjectID]").
   * 
   * @param key
   *          Key of the field used in a mask.
   * @param comp
   *          EloPanel containing Label
   */
  
  public void putLabel(String key, EloPanel comp)
  {
	// A panel is only accepted as a label if one of its direct children is a JLabel; nested panels
	// are not searched, and getLabel relies on the same rule.
	boolean isJLabel = false;
	Component[] components = comp.getComponents();
	for (Component component : components) {
		if (component instanceof JLabel) {
			isJLabel = true;
			break;
		}
	}
	if (isJLabel) {
	    maskLabels.remove(key);
	    maskLabels.put(key, comp);
	    log.debug("label [" + key + "] added, " + maskLabels.size() + " labels");
	} else {
	    log.error("Panel does not contain a subobject of type JLabel. Label [" + key + "] not added.");
	}
  }

  /**
   * @param key Name of the field.
   * @param fp An object to hold position of a field,
   * just as a lable and field (used inside the mfs-file).
   */
  
  public void putPosition(String key, FieldPosition fp)
  {
    // The existing mapping is removed first so the new position always replaces it.
    maskFieldPositions.remove(key);
    maskFieldPositions.put(key, fp);
  }

  /**
   * @param key Name of the field.
   * @return An object with all positions of a field, label or just for the label (used in mfs-file).
   */
  
  public FieldPosition getPosition(String key) {
    return maskFieldPositions.get(key);
  }

  /**
   * Returns the field of an element, not the field name! 
   *
   * @param fieldId Name of the field.
   * @return Field of the field name.
   */
  
  public JComponent get(String fieldId)
  {
    return maskFields.get(fieldId);
  }

  /**
   * @param doc The document.
   * @return The field name connected to the document.
   */
  
  public String getDocumentField(Document doc)
  {
    return maskDocuments.get(doc);
  }

  /**
   * Returns the value (string) of a field by identifying the name of the field
   * including additional information on entries in combo boxes.
   * It is returned as a string.
   * 
   * @param fieldname
   *          Identifying name of the field.
   * @return (Short) string which contains the value of the field "fieldname".
   */
  
  public String getValue(String fieldname)
  {
    Object ob = maskFields.get(fieldname);
    // DateTextField is tested before JTextComponent so a date field yields its ISO date and time,
    // not the text shown.
    if (ob instanceof DateTextField) {
      String dateString = ((DateTextField) ob).getIsoDateAndTime();
      return dateString;
    } else if (ob instanceof JTextComponent) {
	      
      // ObjKey first because it's a subclass of JTextField
      if (ob instanceof ObjKeyTextField) {
        return IndexDataIO.objKeyValues2String(((ObjKeyTextField) ob).getValue());
      }

      String text = ((JTextComponent) ob).getText();
      return text;
    } else if (ob instanceof JComboBox<?>) {
    	final JComboBox<?> comboBox = (JComboBox<?>) ob;
      Object obj = comboBox.getSelectedItem();
      // Combo items may be labels, encryption entries or plain objects; each is reduced to the
      // same string that setValue matches against.
      if (obj instanceof JLabel) {
        JLabel jLabel = ((JLabel) obj);
        return jLabel.getText();
      } else if (obj instanceof CryptInfo) {
    	  CryptInfo cryptInfo = ((CryptInfo) obj);
    	  return cryptInfo.getName();
      } else {
        // With no selection getSelectedItem returns null, which reads as an empty value.
        return obj == null ? "" : obj.toString();
      }
    } else if (ob instanceof JCheckBox) {
      boolean selected = ((JCheckBox) ob).isSelected();
      return Boolean.toString(selected);
    }
    // Unknown names and unsupported component types both yield null.
    return null;
  }

  /**
   * Returns the {@link ObjKey} value of a field
   * @param fieldname Identifying name of the field
   * @return an {@link ObjKey} containing all the infer informations found in the field, or null if the field is not an {@link ObjKeyTextField}
   */

  public ObjKey getObjKeyValue(String fieldname){
	    Object ob = maskFields.get(fieldname);
	    if (ob instanceof ObjKeyTextField)
	    	return ((ObjKeyTextField)ob).getValue();
	    
	    return null;
  }

  /**
   * Returns TRUE if a field with a given name exists.
   * 
   * @param fieldname
   *          Name of the field.
   * @return TRUE if the field exists.
   */
  
  public boolean hasField(String fieldname)
  {
    Object ob = maskFields.get(fieldname);
    return (ob != null);
  }

  /**
   * Sets the value of a field by identifying the name of the field. The value to set
   * is a string.
   * This method is a shortcut for the one with three parameter. It assumes that
   * KeywordTextField is entered by enter key (only affects KeywordTextField)
   * 
   * @param fieldname
   *          Name of the field.
   * @param fieldvalue
   *          Value to set, the value will be set as an (short) string.
   * @return TRUE if the value has been set.
   */
  
  public boolean setValue(String fieldname, String fieldvalue)
  {
    return setValue(fieldname, fieldvalue, true);
  }
  
  /**
   * Sets the value of a field by identifying the name of the field. The value to set
   * is a string.
   * 
   * @param fieldname
   *          Name of the field.
   * @param fieldvalue
   *          Value to set, the value will be set as an (short) string.
   * @param alwaysValidKeyword
   *          whether a set keyword should be seen as valid (inserted)
   *          this affects the color of a field value (only affects KeywordTextField)
   * @return TRUE if the value has been set.
   */
  public boolean setValue(String fieldname, String fieldvalue, boolean alwaysValidKeyword) {
    // A null value or name sets nothing and reports false.
    if (fieldvalue == null) {
      return false;
    }
    if (fieldname == null) {
      return false;
    }
    Object ob = maskFields.get(fieldname);
    if (ob instanceof DateTextField) {
      ((DateTextField) ob).setIsoDate(fieldvalue);
      return true;

    } else if (ob instanceof JTextComponent) {
      if (!(ob instanceof ObjKeyTextField)) {
        ((JTextComponent) ob).setText(fieldvalue);
      } else {
        // the single values of an ObjKey are separated by ¶
    	ObjKey tmp = new ObjKey();
	  	// Values are split on ¶, so "a¶b" becomes the two entries a and b.
	  	tmp.setData(fieldvalue.split("¶"));
        ((ObjKeyTextField) ob).setValue(tmp);
      }
      
      // This runs for every text branch, so a KeywordTextField is marked valid or invalid even
      // when only its text was set.
      if (ob instanceof KeywordTextField) {
    	  ((KeywordTextField)ob).setInsertedByEnter(alwaysValidKeyword);
      }
      
      //resets scroll-pane to beginning
      if (ob instanceof JTextArea)
    	  ((JTextArea)ob).setCaretPosition(0);

      return true;
    } else if (ob instanceof JCheckBox) {
      JCheckBox jcb = (JCheckBox) ob;
      boolean state = false;
      // Only the exact lowercase "true" checks the box; "TRUE" or "1" clear it.
      if (fieldvalue.equals("true"))
    	  state = true;
      jcb.setSelected(state);
      return true;
    } else if (ob instanceof JComboBox<?>) {
      JComboBox<?> jc = (JComboBox<?>) ob;
      // The first item matching the value directly, by encryption name or by label text wins; with
      // no match the selection stays and the method returns false.
      for (int i = 0; i < jc.getItemCount(); i++) {
				Object item = jc.getItemAt(i);
				if (fieldvalue.equals(item)) {
					jc.setSelectedIndex(i);
					return true;
				} else if (item instanceof CryptInfo) {
					CryptInfo encryption = (CryptInfo)item;
					if (fieldvalue.contentEquals(encryption.getName())) {
						jc.setSelectedIndex(i);
						return true;
					}
				} else if (item instanceof JLabel) {
					JLabel label = (JLabel) item;
					if (fieldvalue.contentEquals(label.getText())) {
						jc.setSelectedIndex(i);
						return true;
					}
				}
      }
    } else if (ob instanceof JCheckBox) {
       JCheckBox jcb = (JCheckBox) ob;
       boolean selected = Boolean.getBoolean(fieldvalue);
       jcb.setSelected(selected);
       return true;
    }
    return false;
  }

  /**
   * Sets the value of a field by identifying the name of the field. The value to set
   * is an ObjKey
   * 
   * @param fieldname
   *          Name of the field.
   * @param objKey
   *          Value to set.
   * @param alwaysValidKeyword
   *          whether a set keyword should be seen as valid (inserted)
   *          this affects the color of a field value
   * @return TRUE if the value has been set.
   */
  public boolean setValue(String fieldname, ObjKey objKey, boolean alwaysValidKeyword) {
	    if (objKey == null) {
	      return false;
	    }
	    
	    // Fields of other types get the ObjKey as a joined string via the string overload.
	    Object ob = maskFields.get(fieldname);
	    
	    // safely test if Object equals the specific subclass
	    
	    if (ob instanceof ObjKeyTextField) {
				((ObjKeyTextField) ob).setValue(objKey);
				((KeywordTextField)ob).setInsertedByEnter(alwaysValidKeyword);
				return true;
	    }
	    
	    // else convert object to string by IndexDataIO and use method above.
	    // the alwaysValidKeyword value will be forwarded in such case
	    
	    return setValue(fieldname, IndexDataIO.objKeyValues2String(objKey), alwaysValidKeyword);
  }
  
  
  /**
   * Sets a value of a field, by identifying the name of the field.
   * 
   * @param fieldname
   *          Name of the field.
   * @param fieldvalue
   *          New value of the field.
   * @return TRUE if the value has been set.
   */
  
  public boolean setValue(String fieldname, boolean fieldvalue) {
    return setValue(fieldname, Boolean.toString(fieldvalue));
  }

  /**
   * Sets a field and its label to visible or sets it to invisible.
   * 
   * @param fieldname
   *          Name of the field.
   * @param visible
   *          TRUE if the field should be set visible.
   */
  
  public void setVisible(String fieldname, boolean visible) {
    // Check boxes carry their own text, so their separate label is left unchanged.
    Object ob = setFieldVisible(fieldname, visible);
    if (!(ob instanceof JCheckBox))
    	setLabelVisible(fieldname, visible);
  }

  /**
   * Returns the field found, or null, so callers can choose whether to hide the label too.
   */
  public Object setFieldVisible(String fieldname, boolean fieldVisible) {
    Object ob = maskFields.get(fieldname);
    if (ob == null) {
      log.debug("field [" + fieldname + "] not found / is null");
    } else {
      JComponent comp = (JComponent) ob;
      comp.setVisible(fieldVisible);
      //handling for RowSpec of labels in IndexOptionsPanels
      if (comp.getParent() instanceof IndexOptionsPanel  && comp instanceof JComboBox) {
     		FormLayout formLayout = (FormLayout)(comp.getParent().getLayout());
     		CellConstraints cc = formLayout.getConstraints(comp);
     		int row = cc.gridY;
     		formLayout.setRowSpec(row+1, RowSpec.decode(fieldVisible? "4dlu" : "0dlu"));
      }	
    }
    return ob;
  }
  
  public boolean isFieldVisible(String fieldname) {
	    JComponent ob = maskFields.get(fieldname);
	    if (ob == null) {
	      log.debug("field [" + fieldname + "] not found / is null");
	    } else {
		    // For a component shown as a tab, visibility is that of its tab in the nearest
		    // TabbedPane, not the component's own flag.
		    if (ob instanceof IndexTabUIComponent 
		        && SwingUtilities.getAncestorOfClass(TabbedPane.class, ob) instanceof TabbedPane) {
		      TabbedPane tp = (TabbedPane) SwingUtilities.getAncestorOfClass(TabbedPane.class, ob);
		      int tabIdx = tp.indexOfTabComponent(ob);
		      return tp.isTabVisible(tabIdx);
		    }
		    return ob.isVisible();
	    }
	    // Unknown field names count as not visible.
	    return false;
	  }

  /**
   * Sets a label to visible or sets it to invisible.
   * 
   * @param fieldname
   *          Name of the (labels) field.
   * @param labelVisible
   *          TRUE if the label should be set visible.
   */
  
  public void setLabelVisible(String fieldname, boolean labelVisible) {
    Object ob = maskLabels.get(fieldname);
    if (ob == null) {
      log.debug("field-label [" + fieldname + "] not found / is null");
    } else {
      ((JComponent) ob).setVisible(labelVisible);
    }
  }

  /**
   * Sets all fields that are not disabled to read only. Text fields are set
   * not editable, all other fields are set not enabled. Some special fields
   * are always read only.
   * 
   * @param readOnlyState
   *          TRUE if the field is read only.
   * @param dmode the current {@link IndexDialogMode}
   */
  
  public void setReadOnly(boolean readOnlyState, IndexDialogMode dmode)
  {
    Collection<String> maskKeys = maskFields.keySet();      
    for (String fieldName : maskKeys) {
        JComponent maskField = maskFields.get(fieldName);
        // Fields marked disabled keep their current state and are never changed here.
        if (disabledFields.contains(fieldName)) {
      	  log.debug("disabled : " + fieldName);
      	  continue;
        }
        // Text fields stay enabled but not editable so their content can still be selected and
        // copied; other controls are disabled instead.
        if (maskField instanceof JTextField) {
      	  log.debug("set not editable : " + fieldName);
	      ((JTextField)maskField).setEditable(!readOnlyState);
        } 
        else if (maskField instanceof JTextArea) {
      	  log.debug("set not editable : " + fieldName);
          ((JTextArea)maskField).setEditable(!readOnlyState);
        }
        else {
      	  log.debug("set not enabled : " + fieldName);
       	  maskField.setEnabled(!readOnlyState);
        }
    }
    
    JComponent c;
    
    //these fields are always readonly
    c = maskFields.get("Editor");
    if (c != null) ((JTextField)c).setEditable(false);

    c = maskFields.get("CurrentVersion");
    if (c != null) ((JTextField)c).setEditable(false);

    c = maskFields.get("ObjectID");
    if (c != null) ((JTextField)c).setEditable(false);
    
    //outside of search mode, also the following fields are always readonly
    if (! dmode.isModeSearch()) {
        c = maskFields.get("InternalDate");
        if (c != null) {
        	((JTextField)c).setEditable(false);
        }
        c = maskFields.get("AchivedBy");
        if (c != null) ((JTextField)c).setEditable(false);
    }
  }
  
  /**
   * Sets a field to disabled ( {@link FieldManager#setReadOnly(boolean, IndexDialogMode)}
   * to readonly-status will not affect this field)
   * @param fieldname
   */
  public void setFieldDisabled(String fieldname) {
	  setFieldEnabled(fieldname, false);
  }
  
  /**
   * Sets a field to enabled or disabled ( {@link FieldManager#setReadOnly(boolean, IndexDialogMode)}
   * to readonly-status will not affect a disabled field)
   * @param fieldname
   * @param enabled whether the field should be set to enabled or disabled
   */
  public void setFieldEnabled(String fieldname, boolean enabled) {
	  if (enabled) {
		  // Removing a name that is not in the set has no effect.
		  if (disabledFields.contains(fieldname))
			  disabledFields.remove(fieldname);
	  }
	  else
		  disabledFields.add(fieldname);
  }

  public void clearDisabled() {
	  disabledFields.clear();
  }

  /**
   * Returns whether a field is disabled
   * @param fieldname
   * @return TRUE if the field is disabled
   */
  public boolean isFieldDisabled(String fieldname) {
	  return disabledFields.contains(fieldname);
  }
  
  /**
   * A special function for searching the name for a field which is of type {@link ObjKey},
   * most important is the mapping between a value and the name of the field.
   * <p>
   * Current mapping: <table border="1"><tr><td>value</td><td>name</td></tr>
   * <tr><td>51</td><td>FileName</td></tr>
   * <tr><td>54</td><td>PersonalDataUID</td></tr>
   * <tr><td>55</td><td>PersonalDataDeleteAt</td></tr>
   * </table>
   * 
   * @param id
   *          Function to get a string identifier
   * @return FieldName corresponding to array[0] from getData() from an objKey
   */
  
  public static String getObjKeyIdString(int id)
  {
    // Ids without a fixed name map to "ID" plus the number, for example 12 becomes "ID12", the
    // form clearFields removes.
    String objKeyName = "";
    switch (id) {
    case 51:
      objKeyName = "FileName";
      break;
    case 54:
      objKeyName = "PersonalDataUID";
      break;
    case 55:
      objKeyName = "PersonalDataDeleteAt";
      break;
    default:
      objKeyName = "ID" + id;
      break;
    }
    return objKeyName;
  }

  public HashMap<String, JComponent> getMaskFields() {
	  // Returns the live map, so changes made by callers change this manager.
	  return maskFields;
  }

  public JLabel getLabel(String fieldname) {
	if (maskLabels.get(fieldname) instanceof JLabel) {
	    JLabel label = (JLabel)maskLabels.get(fieldname);
		return label;
	} else if (maskLabels.get(fieldname) instanceof EloPanel) {
		EloPanel panel = (EloPanel)maskLabels.get(fieldname);
		Component[] components = panel.getComponents();
		for (Component component : components) {
			if (component instanceof JLabel) {
			    JLabel label = (JLabel)component;
				return label;
			}
		}
	}
	return null;
  }
  
  /**
   * Clears all of the special:[*]-field Data (all fields with name beginning with "ID")
   */
  public void clearFields() {
	  
	  // Only entries keyed "ID…" are removed; positions and disabled names are kept.
	  maskDocuments.entrySet().removeIf(e -> e.getValue().startsWith("ID"));
	  maskLabels.entrySet().removeIf(e -> e.getKey().startsWith("ID"));

	  maskFields.entrySet().removeIf(e -> e.getKey().startsWith("ID"));
	  
  }
  
  // --------------------------------------------------
  
  /**
   * Object to hold position of a field, just as a lable and field.
   */
  
  public class FieldPosition
  {
    public int tab;
    public int lableCol;
    public int lableRow;
    public int editRow;
    public int editCol;
    public int editWidth;

    public FieldPosition(int tab, int lableCol, int lableRow,
            int editCol, int editRow, int editWidth) {
      this.tab = tab;
      this.lableCol = lableCol;
      this.lableRow = lableRow;
      this.editCol = editCol;
      this.editRow = editRow;
      this.editWidth = editWidth;
    }
  }
}
