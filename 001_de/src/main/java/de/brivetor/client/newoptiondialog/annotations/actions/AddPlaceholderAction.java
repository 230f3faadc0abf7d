/*
 * Swing action that appends a stamp placeholder, for date, time or user, to the end of a text
 * area; StampsHelper later swaps these tokens for real values when the stamp text is prepared. The
 * constructor picks label, icon and tooltip from the NewEditOptions bundle by placeholder kind.
 * actionPerformed appends the matching token and gives focus back to the text area.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddPlaceholderAction extends AbstractAction {

	private static final long serialVersionUID = -5321210561366204324L;

	private static final Log log = LogFactory.getLog(AddPlaceholderAction.class);
	
	private final ResourceBundle optionsDialogText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	
	/**
	 * Kind of placeholder an action instance inserts; fixed at construction.
	 */
	public enum STAMP_PLACEHOLDER {
		DATE, TIME, USER 
	}
	
	private STAMP_PLACEHOLDER stampPlaceholder;
	private JTextArea targetTextArea;
	
	/**
	 * StampsHelper replaces "%x" with the current date, "%X" with the current time and "%u" with
	 * the display name of the stamp's owner, the last only when the list cache knows that user;
	 * otherwise "%u" stays in the text.
	 */
	public static final String DATE_PLACEHOLDER = "%x";
	public static final String TIME_PLACEHOLDER = "%X";
	public static final String USER_PLACEHOLDER = "%u";
	
	public AddPlaceholderAction(
			STAMP_PLACEHOLDER stampPlaceholder,
			JTextArea targetTextArea) {
		super();
		
		// Each label and tooltip is looked up by key, so a missing key makes getString throw
		// MissingResourceException while the action is being built.
		switch (stampPlaceholder) {
		case DATE:
			putValue(Action.NAME, this.optionsDialogText.getString("InsertDate"));
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("DateIcon_16", ELOColors.mode.isDark()));
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("InsertDate_Tooltip"));
			break;
		case TIME:
			putValue(Action.NAME, this.optionsDialogText.getString("InsertTime"));
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("TimeIcon_16"));
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("InsertTime_Tooltip"));
			break;
		case USER:
			putValue(Action.NAME, this.optionsDialogText.getString("InsertUser"));
			putValue(Action.SMALL_ICON, ImageCache.getImageIcon("UserIcon_16"));
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("InsertUser_Tooltip"));
		default:
			break;
		}
		
		this.stampPlaceholder = stampPlaceholder;
		this.targetTextArea = targetTextArea;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		// The token always goes at the end of the text, whatever the caret position or selection.
		String currText = this.targetTextArea.getText();
		
		switch (this.stampPlaceholder) {
		case DATE:
			// The date is inserted as "%d{pattern}" rather than DATE_PLACEHOLDER, so
			// StampsHelper.replaceDatePattern formats it with this pattern later.
			SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
			// Example: if the default locale's medium pattern were dd.MM.yyyy, the text area would
			// gain %d{dd.MM.yyyy}; the pattern itself is stored in the stamp, not the locale.
			String datePattern = dateFormat.toPattern();
			this.targetTextArea.setText(currText + "%d{" + datePattern + "}");
			break;
		case TIME:
			this.targetTextArea.setText(currText + TIME_PLACEHOLDER);
			break;
		case USER:
			this.targetTextArea.setText(currText + USER_PLACEHOLDER);
			break;
		default:			
			break;
		}
		
		// Focus goes back to the text area so typing can continue right after the button or menu
		// click.
		this.targetTextArea.requestFocus();
	}
	
	/**
	 * Appends a caller-supplied token such as "%d{HH:mm}" or DATE_PLACEHOLDER, with the same
	 * append-at-end and focus behaviour as actionPerformed.
	 */
	public void addDatePlaceholder(String datePlaceholder) {
		this.targetTextArea.setText(this.targetTextArea.getText() + datePlaceholder);
		this.targetTextArea.requestFocus();
	}
}
