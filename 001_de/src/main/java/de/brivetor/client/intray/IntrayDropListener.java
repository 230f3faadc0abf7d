/*
 * Decides which drags the in-tray accepts and hands accepted drops to IntrayDropHelper.
 * isAcceptDragOver tests the transferable's flavors in a fixed order and returns at the first
 * flavor that decides: in-tray lists, mail from a running macOS mail app, Sords holding at least
 * one document, file lists, Linux desktop data, network URLs, then Outlook items. doDrop first
 * sends the scripting layer an eloDragAndDropStart event, and it drops only when the script does
 * not ask to skip. The buttonListener flag, fixed at construction, makes the same class refuse
 * in-tray lists.
 */
package de.brivetor.client.intray;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloDropListener;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.net.URL;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayDropListener extends EloDropListener {

	private static Log						log	= LogFactory.getLog(IntrayDropListener.class);

	private IntrayList						parentList;

	/**
	 * When true, drags of in-tray entries are refused and a feedback message is shown; when false,
	 * the list accepts them.
	 */
	private boolean							buttonListener;

	public IntrayDropListener(Workspace workspace, IntrayList parent, boolean buttonListener) {
		super(workspace);
		this.parentList = parent;
		this.buttonListener = buttonListener;
	}

	@Override
	public boolean isAcceptDragOver(DropTargetDragEvent dropTargetDragEvent) {

		Transferable tr = dropTargetDragEvent.getTransferable();
		// The button variant shows the "EntryInTargetAlreadyExists" feedback and returns false;
		// the list variant returns true without a message.
		if (tr.isDataFlavorSupported(EloDnDConstants.INTRAY_DATA_LIST)) {
			if (buttonListener) {
				workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD("EntryInTargetAlreadyExists");
			}
			return !buttonListener;
		}

		// Damit sollen E-Mails aus der Mac-OS eigenen App Mail, verarbeitet werden.
		if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST) && OSXDnDMailHelper.isKnownMailApplicationRunning()) {
			return true;
		}

		// A Sord drag is accepted only if at least one entry is a document, so a drag of only
		// folders returns false. If reading the data throws, the exception is logged and the later
		// flavor checks still run.
		if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			EloSordTransferable sordTrans = DnDHelper.getSordTransferable(tr);

			if (sordTrans != null) {
				try {
					Vector<EloBaseInfo> baseInfoList = sordTrans.getData();
					for (EloBaseInfo baseInfo : baseInfoList) {
						if (SordUtil.isDocument(baseInfo.getSord())) {
							return true;
						}
					}
					return false;
				}

				catch (Exception e) {
					log.warn("Exception in isAcceptDragOver: ", e);
				}
			}
		}

		if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {
			return true;
		}

		if (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)) {
			return true;
		}

		// Only URLs that Url2Html.isNetworkUrl accepts pass; any exception while reading or
		// converting the URL rejects the drag.
		if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
			try {
				String data = ((URL) tr.getTransferData(EloDnDConstants.URL)).toExternalForm();

				if (Url2Html.isNetworkUrl(data)) {
					return true;
				}
				return false;
			}

			catch (Exception e) {
				return false;
			}
		}

		// Besides the flavor, this needs Windows and OutlookDD reporting available data.
		if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail() && tr.isDataFlavorSupported(EloDnDConstants.MS_OUTLOOK)) {
			return true;
		}

		return false;
	}

	@Override
	public void doDrop(DropTargetDropEvent dropTargetDropEvent) {
		log.debug("called");
		boolean internalDnD = false;
		Transferable tr = dropTargetDropEvent.getTransferable();
		// internalDnD is true when the drag carries the ELO_DND flavor; it goes to the script as
		// the first parameter, with the in-tray as the target area.
		if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
			internalDnD = true;
		}

		Object[] parameters = { internalDnD, null, ParameterScriptEvent.TargetWorkArea.INTRAY };
		ScriptResult scriptResult = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloDragAndDropStart, parameters);
		// A skipping script cancels the drop: the cursor is reset and the drop is completed as
		// failed, so IntrayDropHelper is never reached.
		if (scriptResult.isSkip()) {
			workspace.setNormalCursor();
			dropTargetDropEvent.dropComplete(false);
			return;
		}

		IntrayDropHelper.drop(parentList, workspace, dropTargetDropEvent);
	}

}
