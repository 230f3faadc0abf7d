package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * an action for all index fields in the index dialog, when the index fields supports copy (textfields, textareas)
 * 
 */
public class CopyIndexFieldContentAction extends AbstractAction
{
	private static final long serialVersionUID = -6843397450030572064L;
	
	private static final Log log = LogFactory.getLog(CopyIndexFieldContentAction.class);
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private JTextComponent indexField;
	
	public CopyIndexFieldContentAction(Workspace workspace, JTextComponent indexField)
	{
		this.workspace = workspace;
		this.indexField = indexField;
		putValue(Action.NAME, commonText.getString("Copy"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconCopyId", 24));
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");

		// call script event
		// if script event return true, the skip event must be called
		// and followable functions may be skipped
		
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogCopyStart, false);
		if (skip)
		{
			return;
		}		
		
		copyContentToClipboard();
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogCopyEnd, false);
	}

	/**
	 * copy the selected data to clipboard
	 */
	private void copyContentToClipboard() 
	{
		log.debug("called");
	
		// Without a field there is nothing to copy, and no end-of-copy work happens here.
		if (indexField == null)
		{
			log.debug("indexField is null, execution will be aborted");
			return;
		}
		
		String fieldContent = "";
		String selText = indexField.getSelectedText();
		
		// is a selected text exist, copy the selected content to the clipboard
		// otherwise copy the full textfield content to the clipboard (not for text areas)
		if (selText != null)
		{ 
			fieldContent = selText;
		}
		else
		{
			// With no selection, a text area copies nothing, while a text field copies its whole
			// text.
			if (indexField instanceof JTextArea)
				return;
			else
				fieldContent = indexField.getText();
		}
		
		StringSelection content = new StringSelection(fieldContent);
		// No clipboard owner is passed, so this action is not told when the contents are replaced.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
	}

	/**
	 * Method getKeyStroke returns the KeyStroke object of this action's shortcut
	 * 
	 * @return KeyStroke
	 */
	public KeyStroke getKeyStroke()
	{
		int modifiers;
		// Mac OS X uses the Command key in place of Control, so the shortcut is Cmd+C there and
		// Ctrl+C elsewhere.
		if (	EloLookAndFeel.isMacOSX())
		{
			modifiers = InputEvent.META_MASK;
		}
		else
		{
			modifiers = InputEvent.CTRL_MASK;
		}
		
		return KeyStroke.getKeyStroke(KeyEvent.VK_C, modifiers);
	}

	/**
	 * action is enabled, if the indexField has a not empty selected text
	 * 
	 * @return true, if the text is not empty or not null
	 */
	@Override
	public boolean isEnabled()
	{
		// Enabled only with a non-empty selection, even though actionPerformed can copy a whole
		// text field without one. indexField must be non-null here.
		return (indexField.getSelectedText() != null && !indexField.getSelectedText().isEmpty());
	}
}
