/*
 * Inserts a tab character at the caret of a multi-line index field. It also builds a Ctrl+T
 * shortcut, or Command+T on macOS. The label and icon come from the CommonText bundle and the
 * image cache. getKeyStroke only creates the keystroke; nothing in this class registers it.
 */
package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.plaf.EloLookAndFeel;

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

public class InsertTabAction extends AbstractAction
{
	private static final long serialVersionUID = -5733851886024626760L;

	private static final Log log = LogFactory.getLog(InsertTabAction.class);
	
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private JTextComponent indexField;
	
	
	public InsertTabAction(JTextComponent indexField)
	{
		putValue(Action.NAME, commonText.getString("insertTabChar"));
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconInsertTab", 24));

		this.indexField = indexField;
	}
	
	/**
	 * Action listener for the insert tab short cut key
	 * 
	 * @param event variable of type ActionEvent
	 */
	@Override
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");
		
		// Only a JTextArea gets the tab; any other text component is ignored without a log entry.
		if (indexField instanceof JTextArea)
		{			
			((JTextArea)indexField).insert("\t", indexField.getCaretPosition());
			// Requests focus back on the area, so typing continues at the new caret after the tab.
			indexField.requestFocus();
		}
	}
	
	/**
	 * Method getKeyStroke returns the KeyStroke object of this action's shortcut
	 * 
	 * @return KeyStroke
	 */
	public KeyStroke getKeyStroke()
	{
		int modifiers;
		// Uses the Meta (Command) modifier on macOS and Control elsewhere, matching the usual
		// platform shortcut key.
		if (	EloLookAndFeel.isMacOSX())
		{
			modifiers = InputEvent.META_MASK;
		}
		else
		{
			modifiers = InputEvent.CTRL_MASK;
		}
		
		return KeyStroke.getKeyStroke(KeyEvent.VK_T, modifiers);
	}
}
