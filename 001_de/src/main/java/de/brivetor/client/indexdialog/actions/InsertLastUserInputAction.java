/*
 * Fills one index field with the value last entered for its mask line, between a start and an end
 * script event. A true result from the start event cancels everything. Otherwise the mask and line
 * ids come from the DocMaskLine, PinIndexFieldHelper supplies the stored value, and the field's
 * type decides how it is written. The end event fires in every case except the start-event cancel
 * and a read-only line.
 */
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

public class InsertLastUserInputAction extends AbstractAction 
{
	private static final long serialVersionUID = 4689123208286725721L;
	
	private final Log log = LogFactory.getLog(InsertLastUserInputAction.class);
	
	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
	
	private Workspace workspace;
	private EloTextField indexField;
	private DocMaskLine maskLine;
	
    /**
     * Only the label text uses this key name here, after two spaces; nothing in this class binds
     * the key.
     */
    public static String INSERT_LAST_INPUT_SHORTCUT = "F9";
	
    public InsertLastUserInputAction(Workspace workspace, EloTextField indexField, DocMaskLine maskLine)
    {
		putValue(Action.NAME, indexDialogText.getString("InsertLastUserInput") + "  " + INSERT_LAST_INPUT_SHORTCUT);
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconInsertLastUserInput_16", 24));
		this.workspace = workspace;
		this.indexField = indexField;
		this.maskLine = maskLine;
	}
	
	@Override
	public void actionPerformed(ActionEvent event)
	{
		log.debug("called");
		
		insertLastUserInput();
	}

	/**
	 * Insert the last used content into the current index field
	 */
	public void insertLastUserInput() 
	{
		log.debug("called");
		
		// call script event
		// if script event return true, the skip event must be called
		// and followable functions may be skipped
		
		boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUseLastFieldValueStart, false);
		if (skip)
		{
			return;
		}
		
		int maskId;
		int lineId;
		boolean onlyBuzzwords;
		// Without a mask line the lookup still runs, with mask 0 and line -1, and keyword-only
		// marking stays off.
		if (maskLine == null)
		{
			log.debug("mask line is null, execution will be aborted");
			maskId = 0;
			lineId = -1;
			onlyBuzzwords = false;
		}
		else
		{
			maskId = maskLine.getMaskId();
			lineId = maskLine.getId();
			onlyBuzzwords = maskLine.isOnlyBuzzwords();
			// A read-only line returns before the end event, so scripts see a start event without
			// a matching end.
			if (maskLine.isReadOnly())
			{
				log.debug("The mask line is read only, execution will be aborted");
				return;
			}
		}
		
		String lastUsedInput = PinIndexFieldHelper.getLastUsedIndexFieldValue(workspace, maskId, lineId);

		// When nothing is stored the field stays unchanged, but the end event still fires.
		if (lastUsedInput != null) 
		{
			// Date fields take the stored string through setIsoDate rather than setText.
			if (indexField instanceof DateTextField)
			{
				((DateTextField)indexField).setIsoDate(lastUsedInput);
			}
			else
			{
				indexField.setText(lastUsedInput); // use the last used value
				// The keyword field gets setInsertedByEnter(true) only when the line allows
				// keywords only, and only after its text has been set.
				if (indexField instanceof KeywordTextField && onlyBuzzwords)
				{
					((KeywordTextField)indexField).setInsertedByEnter(true);
				}
			}
		}
		
		workspace.getScripting().callEventScript(DialogScriptEvent.eloIndexDialogUseLastFieldValueEnd, false);
	}
}
