package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * the action provide the input processes for the inserting pilcrow character into the indexfield.
 */
public class InsertPilcrowAction extends AbstractAction
{
	private static final long serialVersionUID = -6442828693175382644L;
	
	private static final Log log = LogFactory.getLog(InsertPilcrowAction.class);
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private JTextField indexField;
	
	public InsertPilcrowAction(Workspace workspace, JTextField indexField, String textKey)
	{
		this.workspace = workspace;
		this.indexField = indexField;
		
		// An empty key falls back to the default label key; a null key throws.
		if (textKey.isEmpty())
			textKey = "insertPilcrowChar";
			
		putValue(Action.NAME, commonText.getString(textKey));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconInsertPilcrow_16", 24));
	}

	/**
	 * Action listener for insert column separator short cut key
	 * 
	 * @param event	, variable of type ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");
		
		// call script event
		// if script event return true, the skip event must be called
		// and followable functions may be skipped
		
		boolean skip = (workspace != null) && workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogInsertSeparatorStart, false);
		if (skip)
		{
			return;
		}
		
		insertColumnIndexSeparator();
		
		if (workspace != null)
			workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogInsertSeparatorEnd, false);
	}

	/**
	 * insert the column divider char into the indexfield text
	 */
	private void insertColumnIndexSeparator() 
	{
		log.debug("called");
		
		if (indexField == null)
		{
			log.debug("indexField is null, execution will be aborted");
			return;
		}
		
		int textPos = indexField.getCaretPosition();
		String currentText = indexField.getText();
		
		// Inserts the pilcrow, U+00B6, at the caret.
		String newText = StringUtils.insertTextAtPosition(currentText, "\u00b6", textPos);
		indexField.setText(newText);
		// Places the caret after the inserted character; with caret 3, it moves to 4.
		indexField.setCaretPosition(textPos + 1);
	}

	/**
	 * Method getKeyStroke returns the KeyStroke object of this action's shortcut
	 * 
	 * @return KeyStroke
	 */
	public KeyStroke getKeyStroke()
	{
		int modifiers;
		if (	EloLookAndFeel.isMacOSX())
		{
			modifiers = InputEvent.META_MASK;
		}
		else
		{
			modifiers = InputEvent.CTRL_MASK;
		}
		
		return KeyStroke.getKeyStroke(KeyEvent.VK_P, modifiers);
	}
}
