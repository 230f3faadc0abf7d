/*
 * Swing action that, for the selected row of a thread's protocol table, takes the protocol entry
 * behind that row and hands its objId to the workspace for the document preview. The constructor
 * sets the localized label and icons, and the tooltip only when asked. The table is read from the
 * panel at click time, so the action follows whatever row is selected when it fires.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GotoProtocolEntryAction extends AbstractAction
{
	private static final long serialVersionUID = -7866402093841631220L;

	private static final Log log = LogFactory.getLog( GotoProtocolEntryAction.class );
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	private Workspace workspace;
	private ThreadProtocollDialog.ProtocollPanel protocollPanel;
			
	public GotoProtocolEntryAction( Workspace workspace,  ThreadProtocollDialog.ProtocollPanel protPanel, boolean showTooltipText)
	{
		putValue( AbstractAction.NAME, commonText.getString("GotoButtonLabel") );
		
		putValue( AbstractAction.SMALL_ICON, ImageCache.getImageIcon("fctIconGoto",24));
		
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconGoto",16));

		if (showTooltipText)
			putValue(Action.SHORT_DESCRIPTION,commonText.getString("TI_Button_Goto_Tooltip"));

		this.workspace = workspace;
		this.protocollPanel = protPanel;
	}
	
	public void actionPerformed(ActionEvent ae)
	{
		log.debug("called");
		
		this.gotoSelectedProtEntry();
	}
	
	/**
	 * In case the objId existiert of the selected protocoll entry 
	 * set the objId of this document in the document preview for preview
	 */
	private void gotoSelectedProtEntry()
	{
		log.debug("called");
		
		ThreadProtocollDialog.ProtocollTable	protTable = protocollPanel.getProtocollTable();
		// getSelectedRow gives the lowest selected view index, or -1 when nothing is selected, in
		// which case the action does nothing.
		int selRow = protTable.getSelectedRow();
		
		if (selRow > -1)
		{
			// Column 1002 of the model is read as the row's whole ProtocollEntry rather than a
			// display cell; a null result skips the jump.
			ThreadProtocoll.ProtocollEntry selProtEntry = (ThreadProtocoll.ProtocollEntry)protTable.getModel().getValueAt(selRow, 1002);
			if (selProtEntry != null)
			{
				log.debug("show objid in document preview: " + selProtEntry.objId); 
				workspace.setIdToView(selProtEntry.objId);
			}
		}
	}
}
