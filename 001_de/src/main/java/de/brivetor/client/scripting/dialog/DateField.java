package de.brivetor.client.scripting.dialog;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.ScriptingHelper;
import de.brivetor.client.scripting.constants.CONSTANTS;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ScriptableObject;

public class DateField {

	private DateTextField dateField;
	private Workspace workspace;
	private DocumentListener validationListener = null;
	
	/**
	 * Erzeugt ein Datumsfeld
	 */
	@SuppressWarnings("javadoc")
	public DateField(Workspace workspace, DateTextField dateTextField) {
		this.dateField = dateTextField;
		this.workspace = workspace;
		
		// Selects the whole text on focus gain, so typing replaces the date instead of inserting
		// into it.
		this.dateField.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {}
			
			@Override
			public void focusGained(FocusEvent e) {
				// Selection is the range from 0 to the current text length; on an empty field both
				// ends are 0.
				dateField.setSelectionStart(0);
				dateField.setSelectionEnd(dateField.getText().length());
			}
		});
	}
	
	/**
	 * Liefert das Datum in ISO-Format zurueck
	 * @return ISO-Wort
	 */
	public String getIsoDate(){
		return dateField.getIsoDate();
	}
	
	public String getIsoDateAndTime() {
	  return dateField.getIsoDateAndTime();
	}
	
	/**
	 * Setzt das Datum anhand eines ISO-Datumstrings
	 * @param dateString ISO-Wort
	 */
	public void setIsoDate(String dateString){
		dateField.setIsoDate(dateString);
	}
	
	/**
	 * @return <code>true</code> wenn GUI Korrektes Datum anzeigt
	 */
	public boolean isValidDate() {
		return dateField.isValidDate();
	}
	
	public void setEditable(boolean editable) {
		dateField.setEditable(editable);
	}
	
	public void setVisible(boolean visible) {
		dateField.setVisible(visible);
	}
	
	@SuppressWarnings("javadoc")
	public void setState(CONSTANTS.FIELD_STATE state) {
		ScriptingHelper.setState(this.dateField, state);
	}
	
	@SuppressWarnings("javadoc")
	public void addChangeEvent(String eventName) {
		ScriptingHelper.addChangeEvent(workspace, this.dateField, eventName, this);
	}

	@SuppressWarnings("javadoc")
	public void addChangeEvent(BaseFunction callbackFunction, ScriptableObject thisScope) {
		ScriptingHelper.addChangeCallback(workspace, this.dateField, callbackFunction, thisScope, this);
	}
	
	
	/**
	 * Markiert das Feld als ungueltig, wenn kein gueltiges Datum
	 * eingestellt ist
	 * @param validate <code>true</code>: Listener aktiv
	 */
	public void setValidation(boolean validate){
		// entferne bisherigen Listener, erzeuge bei Bedarf einen neuen
		if(this.validationListener != null)
			this.dateField.getDocument().removeDocumentListener(this.validationListener);
		// Any previous listener is removed before this point, so repeated calls never stack
		// listeners. With false, the old reference stays in the field but is no longer attached.
		if(validate)
			this.validationListener = createValidationListener();
	}
	
	/**
	 * Erzeugt den Listener welcher beobachtet ob das uebergebene
	 * Textfeld ein Gueltiges Datum repraesentiert
	 * @return {@link DocumentListener}
	 */
	private DocumentListener createValidationListener() {
		// Validity is re-checked on every insert, remove and attribute change, so the INVALID
		// state follows each keystroke.
		DocumentListener listener = new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent event) {
				fireEvent();
			}
			
			@Override
			public void insertUpdate(DocumentEvent event) {
				fireEvent();
			}
			
			@Override
			public void changedUpdate(DocumentEvent event) {
				fireEvent();
			}
			
			/**
			 * Handler bei Veraenderung der Eingabe
			 */
			private void fireEvent() {
				boolean valid = dateField.isValidDate();
				if(!valid){
					setState(CONSTANTS.FIELD_STATE.INVALID);
				}else{
					setState(CONSTANTS.FIELD_STATE.NORMAL);
				}
			}
		};
		// The listener is attached here, not in setValidation, so the caller only stores the
		// reference for later removal.
		this.dateField.getDocument().addDocumentListener(listener);
		return listener;
	}

  @SuppressWarnings("javadoc")
	public void setFont(Font font) {
		dateField.setFont(font);
	}
}
