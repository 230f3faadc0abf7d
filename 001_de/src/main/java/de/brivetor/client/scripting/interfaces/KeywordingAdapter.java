/*
 * Gives scripts access to an open index dialog. Scripts can read and write the Sord's name, memo,
 * hidden text and index lines, read the active doc mask, place extra controls on the dialog's
 * tabs, and get adapters for single fields. All state lives in the collaborators passed to the
 * constructor. indexDataIO holds the Sord data, fieldManager the on-screen field values,
 * fieldChecker validates fields, mode supplies the active mask and tabs positions added
 * components. Setters for index lines update both the ObjKey in the Sord and the matching field,
 * then run the checker. Each add method inserts a component through tabs and returns a scripting
 * wrapper around it.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.indexdialog.FieldManager;
import de.brivetor.client.indexdialog.IndexDataIO;
import de.brivetor.client.indexdialog.IndexDialogMode;
import de.brivetor.client.indexdialog.IndexFieldChecker;
import de.brivetor.client.indexdialog.IndexFieldFactory;
import de.brivetor.client.indexdialog.IndexTabsFactory;
import de.brivetor.client.indexdialog.components.IdxButton;
import de.brivetor.client.indexdialog.components.IdxCheckBox;
import de.brivetor.client.indexdialog.components.IdxComboBox;
import de.brivetor.client.indexdialog.components.IdxLabel;
import de.brivetor.client.indexdialog.components.IdxList;
import de.brivetor.client.indexdialog.components.IdxTextArea;
import de.brivetor.client.indexdialog.components.IdxTextField;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.dialog.Button;
import de.brivetor.client.scripting.dialog.CheckBox;
import de.brivetor.client.scripting.dialog.ComboBox;
import de.brivetor.client.scripting.dialog.DateField;
import de.brivetor.client.scripting.dialog.Label;
import de.brivetor.client.scripting.dialog.List;
import de.brivetor.client.scripting.dialog.TextArea;
import de.brivetor.client.scripting.dialog.TextField;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class KeywordingAdapter {

	private static Log log = LogFactory.getLog(KeywordingAdapter.class);

	private final Workspace workspace;
	private IndexFieldFactory fieldFactory;
	private FieldManager fieldManager;
	
	protected IndexDataIO indexDataIO;
	protected IndexFieldChecker fieldChecker;
	protected IndexDialogMode mode;
	protected IndexTabsFactory tabs;
	protected Container comp;
	
	
	/**
	 * Stores the collaborators as given. comp is the container that setSord and setName repaint,
	 * and addDateField passes it to the DateTextField it creates.
	 */
	public KeywordingAdapter(Workspace workspace, IndexFieldFactory fieldFactory, FieldManager fieldManager, IndexDataIO indexDataIO,
			IndexFieldChecker fieldChecker, IndexDialogMode mode, IndexTabsFactory tabs, Container comp) {
		this.workspace = workspace;
		this.fieldFactory = fieldFactory;
		this.fieldManager = fieldManager;
		this.indexDataIO = indexDataIO;
		this.fieldChecker = fieldChecker;
		this.mode = mode;
		this.tabs = tabs;
		this.comp = comp;
	}


	public Sord getSord() throws Exception {
		log.debug("called");
		// The index-line methods below search the ObjKeys of the Sord returned here.
		Sord sord = indexDataIO.getSordData(false);
		return sord;
	}

	
	public void setSord(Sord data) {
		log.debug("data=" + data);
		// The data is loaded through indexDataIO first. The field checker then runs with a null
		// argument, and comp is repainted so the new values show.
		indexDataIO.setSordData(data, false, true, true, true);
		fieldChecker.checkFieldValue(null);
		comp.repaint();
	}

	
	public String getName() {
		log.debug("called");
		String name = indexDataIO.getName();
		return name;
	}

	public int getId() {
		// The id is read from indexDataIO.getSord(), whereas getSord() above goes through
		// getSordData(false).
		return indexDataIO.getSord().getId();
	}




	public void setName(String name) {
		log.debug("name=" + name);
		indexDataIO.setName(name);
		comp.repaint();
	}

	public DocMask getDocMask() {
		log.debug("called");
		// The mask comes from the dialog mode, so getDocMaskName and getDocMaskId need it to be
		// non-null.
		return mode.getActiveDocMask();
	}


	public String getDocMaskName() {
		log.debug("called");
		return getDocMask().getName();
	}


	public int getDocMaskId() {
		log.debug("called");
		return getDocMask().getId();
	}

	public String getMemo() {
		log.debug("called");
		return indexDataIO.getMemo();
	}

	public String getHiddenText() {
		log.debug("called");
		return indexDataIO.getHiddenText();
	}


	public void setMemo(String memo) {
		log.debug("memo=" + memo);
		indexDataIO.setMemo(memo);
	}

	public void setHiddenText(String text) {
		log.debug("text=" + text);
		indexDataIO.setHiddenText(text);
	}
	
	
	@Deprecated
	public String getObjKeyValue(int no) throws Exception {
		log.debug("number=" + no);
		Sord sord = getSord();
		ObjKey[] objKeys = sord.getObjKeys();
		if (objKeys != null) {
			log.debug("objKeys.length=" + objKeys.length);
			for (ObjKey objKey : objKeys) {
				if (objKey.getId() == no) {
					return IndexDataIO.objKeyValues2String(objKey);
				}
			}
		}
		throw new Exception("index line " + no + " not found");
	}


	public void setObjKeyValue(int no, String value) throws Exception {
		log.debug("number=" + no  + ", value=" + value);
		Sord sord = getSord();
		// The value is split into the ObjKey data array before the lookup. The same string is
		// later written unsplit into the screen field.
		String[] data = IndexDataIO.string2objKeyValues(value);
		ObjKey objKey = SordUtil.getObjKey(no, sord);
		boolean found = objKey != null;

		if (found) {
			objKey.setData(data);
			// The screen field is keyed by the id string FieldManager derives from the ObjKey id.
			// Setting it keeps the dialog in step with the ObjKey data, and the checker then
			// validates the result.
			fieldManager.setValue(FieldManager.getObjKeyIdString(objKey.getId()), value);
			fieldChecker.checkFieldValue(null);
			return;	
		}
		throw new Exception("index line " + no + " not found");
	}

	@Deprecated
	public String getObjKeyValue(String name) throws Exception {
		log.debug("name=" + name);
		Sord sord = getSord();
		ObjKey[] objKeys = sord.getObjKeys();
		if (objKeys != null) {
			for (ObjKey objKey : objKeys) {
				// The name comparison is exact and case-sensitive, and the first matching ObjKey
				// wins.
				if (objKey.getName().equals(name)) {
					return IndexDataIO.objKeyValues2String(objKey);
				}
			}
		}
		throw new Exception("index line with name " + name + " not found");
	}


	public void setObjKeyValue(String name, String value) throws Exception {
		log.debug("name=" + name  + ", value=" + value);
		Sord sord = getSord();
		String[] data = IndexDataIO.string2objKeyValues(value);
		ObjKey objKey;
		// The lookup goes through SordUtil by name. The write steps below are the same as in the
		// numeric overload.
		objKey = SordUtil.getObjKey(name, sord);
		boolean found = objKey != null;
		
		if (found) {
			objKey.setData(data);
			fieldManager.setValue(FieldManager.getObjKeyIdString(objKey.getId()), value);
			fieldChecker.checkFieldValue(null);
			return;
		}
		throw new Exception("index line with name " + name + " not found");
	}




	/**
	 * The comp parameter hides the field of the same name, so the component inserted is the
	 * script's argument and not the dialog container.
	 */
	public void addComponent(int tabNo, int x, int y, int w, int h, Component comp) {

		log.debug("x=" + x + ", y=" + y + ", w=" + w + ", h=" + h);
		tabs.insertScriptingComponent(comp, tabNo, x, y, w, h);
	}

	/**
	 * Adds a button that fires the named script event when the user clicks on it. 
	 */
	public Button addButton(int tabNo, int x, int y, int w, String text, String eventName) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", text=" + text + ", eventName=" + eventName);
		
		IdxButton button = new IdxButton(text);

		// A height of 1 is passed for single-line controls. Labels, text fields, date fields,
		// check boxes and combo boxes do the same, while text areas and lists take the caller's h.
		tabs.insertScriptingComponent(button, tabNo, x, y, w, 1);
		
		// This wrapper is given the event name to fire, while the overload below is given a
		// function and its scope instead.
		return new Button(workspace, button, eventName);
	}

	/**
	 * Adds a button that calls the given function when the user clicks on it. 
	 */
	public Button addButton(int tabNo, int x, int y, int w, String text, BaseFunction callbackFunction, ScriptableObject thisScope) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", text=" + text    );

		IdxButton button = new IdxButton(text);

		tabs.insertScriptingComponent(button, tabNo, x, y, w, 1);

		return new Button(workspace, button, callbackFunction, thisScope);
	}


	/**
	 * Create a new label (static text) at the specified position of this dialog. 
	 */
	public Label addLabel(int tabNo, int x, int y, int w, String text) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", text=" + text);
		
		IdxLabel label = new IdxLabel(text);
		tabs.insertScriptingComponent(label, tabNo, x, y, w, 1);

		return new Label(label);
	}



	public TextArea addTextArea(int tabNo, int x, int y, int w, int h) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", h=" + h );

		IdxTextArea textArea = new IdxTextArea();

		// The scroll pane is what gets placed on the tab: vertical scrolling appears as needed and
		// horizontal scrolling never. The returned TextArea wraps the inner text area, not the
		// scroller.
		JScrollPane scroller = new JScrollPane(textArea,  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		tabs.insertScriptingComponent(scroller, tabNo, x, y, w, h);
		
		return new TextArea(workspace, textArea);
	}


	public List addList(int tabNo, int x, int y, int w, int h) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", h=" + h );

		IdxList<Object> list = new IdxList<Object>();

		// As with text areas, the scroller is inserted but the List wrapper holds the inner
		// IdxList.
		JScrollPane scroller = new JScrollPane(list,  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		tabs.insertScriptingComponent(scroller, tabNo, x, y, w, h);
		
		return new List(list, workspace);
	}


	public TextField addTextField(int tabNo, int x, int y, int w) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  );

		IdxTextField textField = new IdxTextField();
		
		tabs.insertScriptingComponent(textField, tabNo, x, y, w, 1);

		return new TextField(workspace, textField);
	}

	public DateField addDateField(int tabNo, int x, int y, int w) {
		// Unlike the other add methods, this one passes the dialog container comp into the new
		// field.
		DateTextField dateField = new DateTextField (workspace, comp);
		tabs.insertScriptingComponent(dateField, tabNo, x, y, w, 1);

		return new DateField(workspace, dateField);
	}

	public CheckBox addCheckBox(int tabNo, int x, int y, int w, String text, boolean checked) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", text=" + text + ", checked=" + checked);

		IdxCheckBox checkBox = new IdxCheckBox(text);
		// The initial state is set before the box is inserted into the tab.
		checkBox.setSelected(checked);
		tabs.insertScriptingComponent(checkBox, tabNo, x, y, w, 1);

		// CheckBox is built from the scripting object, where the other wrappers receive the
		// workspace.
		return new CheckBox(workspace.getScripting(), checkBox);
	}

	public ComboBox addComboBox(int tabNo, int x, int y, int w, String[] values, boolean editable) {
		log.debug("x=" + x + ", y=" + y + ", w=" + w  + ", editable=" + editable);

		IdxComboBox<String> combo = new IdxComboBox<String>(values);
		combo.setEditable(editable);
		tabs.insertScriptingComponent(combo, tabNo, x, y, w, 1);

		return new ComboBox(workspace, combo);
	}

	/**
	 * The strings passed to these getters are the FieldManager ids of the fixed fields. Name, memo
	 * and Date get an EditableFieldAdapter. InternalDate, Editor and CurrentVersion get the base
	 * KeywordingFieldAdapter, which offers getValue but no setter.
	 */
	public EditableFieldAdapter getNameField() {
		return new EditableFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "Name");
	}

	public EditableFieldAdapter getMemoField() {
		return new EditableFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "MemoData");
	}

	public KeywordingFieldAdapter getIDateField() {
		return new KeywordingFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "InternalDate");
	}

	public EditableFieldAdapter getXDateField() {
		return new EditableFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "Date");
	}

	public KeywordingFieldAdapter getEditorField() {
		return new KeywordingFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "Editor");
	}

	public KeywordingFieldAdapter getVersionField() {
		return new KeywordingFieldAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, "CurrentVersion");
	}


	public ObjKeyAdapter getObjKey(int no) throws Exception {
		log.debug("number=" + no);
		Sord sord = getSord();
		ObjKey objKey = SordUtil.getObjKey(no, sord);
		// When no line matches, this returns null and logs the miss, rather than throwing as
		// setObjKeyValue does.
		if (objKey != null) {
			return new ObjKeyAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, objKey);
		}
		log.info("index line " + no + " not found");
		return null;
	}

	public ObjKeyAdapter getObjKey(String name) throws Exception {
		log.debug("name=" + name);
		Sord sord = getSord();
		// Same as the numeric overload, except the lookup is by name, so a caller must also check
		// for null here.
		ObjKey objKey = SordUtil.getObjKey(name, sord);
		if (objKey != null) {
			return new ObjKeyAdapter(workspace.getScripting(), fieldFactory, fieldManager, tabs, objKey);
		}
		log.info("index line [" + name + "] not found");
		return null;
	}

}
