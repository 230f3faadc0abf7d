package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LastUsedDocumensHelper {

	private static Log	log	= LogFactory.getLog(LastUsedDocumensHelper.class);

	/**
	 * Das uebergebene Sord wird, wenn es ein Dokument ist, in die Liste der zuletzt benutzen Dokumente
	 * aufgenommen.
	 * 
	 * @param workspace
	 * @param sord
	 */
	public static void addLastUsedDocument(Workspace workspace, Sord sord) {
		log.debug("called");

		// Folders and other non-document entries are never recorded.
		if (!SordUtil.isDocument(sord)) {
			log.debug("The archive element is not a document, execution will be aborted");
			return;
		}

		LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
		lastUsedDocumentsPanel.addLastUsedDocument(sord);
	}

	/**
	 * Entfernt das Element mit der angegebenen objId aus der Liste der zuletzt benutzten Dokumente und
	 * speichert die Liste in den Optionen.
	 * 
	 * @param workspace
	 * @param objId
	 *            die objId des Dokuments, das entfernt werden soll
	 */
	public static void delLastUsedDocument(Workspace workspace, int objId) {

		LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
		AbstractList<LastUsedSord> list = lastUsedDocumentsPanel.getLastUsed();

		// Only the first entry with the objId is removed; the list is saved even when nothing
		// matched.
		Iterator<LastUsedSord> it = list.iterator();
		while (it.hasNext()) {
			if (it.next().getObjId() == objId) {
				it.remove();
				break;
			}
		}

		lastUsedDocumentsPanel.saveLastUsedDocumentsInOption();
	}

	/**
	 * Aendert den pinned-Status des entsprechenden Elements in der Liste der zuletzt benutzten Dokumente und
	 * speichert dieses in den Optionen.
	 * 
	 * @param workspace
	 * @param objId
	 *            ID des Elements dessen pinned-Status geandert werden soll
	 */
	public static void togglePin(Workspace workspace, int objId) {

		LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
		AbstractList<LastUsedSord> list = lastUsedDocumentsPanel.getLastUsed();

		// Only the first match is flipped; the list is saved even when the objId is absent.
		for (LastUsedSord lastUsedDocument : list) {
			if (lastUsedDocument.getObjId() == objId) {
				lastUsedDocument.setPinned(!lastUsedDocument.getPinned());
				break;
			}
		}

		lastUsedDocumentsPanel.saveLastUsedDocumentsInOption();
	}

	/**
	 * Liefert die sortierte Liste der zuletzt verwendeten Dokumente.
	 * 
	 * @param workspace
	 * @return
	 */
	public static AbstractList<LastUsedSord> getLastUsedDocuments(Workspace workspace) {
		LastUsedSordsPanel lastUsedDocumentsPanel = workspace.getNavigationBar().getMainNavigationPanel().getLastUsedDocumentsPanel();
		AbstractList<LastUsedSord> list = lastUsedDocumentsPanel.getLastUsed();
		// Sorts the panel's own list in place, so the panel also sees the new order.
		Collections.sort(list, new LastUsedSordsComparator());

		return list;
	}

	public static void updateLastUsedDocumentsCount(Workspace workspace) {

		log.debug("called");

		try {
			JPanel applicationMenuPanel = EloLookAndFeel.getApplicationMenuPanel();
			// Only acts when the application menu panel currently is the last-used panel;
			// otherwise nothing is updated.
			if (applicationMenuPanel instanceof LastUsedSordsPanel) {
				LastUsedSordsPanel lastUsedDocumentsPanel = (LastUsedSordsPanel) applicationMenuPanel;
				lastUsedDocumentsPanel.updateLastUsedDocumentsCount();
			}
		}

		catch (Exception exc) {
			log.warn("Exception while updating the last used documents list: ", exc);
			MessageDialog.showException(workspace, exc, "UpdateLastUsedDocumentsListErrorTitle", "UpdateLastUsedDocumentsListErrorText");
		}
	}

}
