package de.brivetor.client.indexdialog.actions;

import de.brivetor.client.guiutil.DateTextField;
import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.indexdialog.KeywordTextField;
import de.brivetor.client.indexdialog.helper.PinIndexFieldHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InsertPinnedValueAction extends AbstractAction 
{
	/**
	 * Same serialVersionUID as InsertLastUserInputAction.
	 */
	private static final long serialVersionUID = 4689123208286725721L;
	
	private final Log log = LogFactory.getLog(InsertPinnedValueAction.class);
	
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private Workspace workspace;
	private EloTextField indexField;
	private DocMaskLine maskLine;
	
    public static String INSERT_PINNED_VALUE_SHORTCUT = "control F8";
	/**
	 * Display text for the menu label; the key stroke itself is given by
	 * INSERT_PINNED_VALUE_SHORTCUT.
	 */
	public static String INSERT_PINNED_VALUE_SHORTCUT_TEXT = "Strg+F8";
	
    public InsertPinnedValueAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine)
    {
		putValue(Action.NAME, indexDialogText.getString("InsertPinnedValue") + "  " + INSERT_PINNED_VALUE_SHORTCUT_TEXT);
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconInsertPinnedValue_16", 24));
		this.workspace = workspace;
		this.indexField = indexField;
		this.maskLine = maskLine;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");

		insertPinnedValue();
	}

	/**
	 * Loads a previously pinned value (only for pinned indexfields)
	 */
	public void insertPinnedValue() 
	{
		log.debug("called");
		
		// call script event
		// if script event return true, the skip event must be called
		// and followable functions may be skipped
		
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUsePinnedFieldValueStart, false);
		if (skip)
		{
			return;
		}
		
		// Unlike InsertLastUserInputAction, a missing mask line aborts here, without the end
		// event.
		if (maskLine == null)
		{
			log.debug("mask line is null, execution will be aborted");
			return;
		}
		
		if (maskLine.isReadOnly())
		{
			log.debug("The mask line is read only, execution will be aborted");
			return;
		}
		
		String pinnedValue = PinIndexFieldHelper.getPinnedIndexFieldValue(workspace, maskLine.getMaskId(), maskLine.getId());
		if (pinnedValue != null) 
		{
			if (indexField instanceof DateTextField)
			{
				((DateTextField)indexField).setIsoDate(pinnedValue);
			}
			else
			{
				// Validity is read before setText, and it only decides the keyword marker; the
				// value is inserted even when it is not valid.
				boolean isValid = PinIndexFieldHelper.isPinnedIndexFieldValid(workspace, maskLine.getMaskId(), maskLine.getId());
                
				indexField.setText(pinnedValue); // use the pinned value
				
				if (isValid && indexField instanceof KeywordTextField && maskLine.isOnlyBuzzwords())
				{
					// the pinned value is valid for this keyword-only field,
					// so mark it as inserted by enter
					
					((KeywordTextField)indexField).setInsertedByEnter(true);
				}
			}

		}
		
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUsePinnedFieldValueEnd, false);
	}
	
	/**
	 * 
	 * Returns true, if the original controller enabled = base.enabled
	 * and the pinned state of the index field is true. 
	 */
	@Override
	public boolean isEnabled() {
		// maskLine must be non-null here, unlike in insertPinnedValue, which checks for it.
		return super.isEnabled()
				&& PinIndexFieldHelper.isPinnedIndexField(workspace, maskLine.getMaskId(), maskLine.getId());
	}

}
