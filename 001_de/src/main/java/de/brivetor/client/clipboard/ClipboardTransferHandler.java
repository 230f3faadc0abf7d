package de.brivetor.client.clipboard;

import de.brivetor.client.guiutil.EloBaseInfo;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloSordTransferable;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse implementiert das TransferHandling gemeinsam fuer die
 * Baum-/Tabellensicht, sowie der Button-Leiste des Clipboards.
 * 
 */
public abstract class ClipboardTransferHandler<T extends JComponent & Selectable, V> extends EloTransferHandler {
	private static final long serialVersionUID = 682222069542454158L;
	private static final Log log = LogFactory.getLog(ClipboardTransferHandler.class);
	private static final Log timeLog = LogFactory.getLog("time." + ClipboardTransferHandler.class.getCanonicalName());

	protected ClipboardView parentView;
	protected T displayComponent;

	protected static final String ALREADY_ON_CLIPBOARD = "AlreadyOnClipboard";

	/**
	 * Erzeugt einen ClipboardTransferHandler.
	 * 
	 * @param workspace
	 *            Das MainDialog.
	 * @param view
	 *            Die uebergeordnete ClipboardView.
	 * @param displayComponent
	 *            Die anzeigende Komponente.
	 */
	public ClipboardTransferHandler(Workspace workspace, ClipboardView view, T displayComponent) {
		super(workspace);
		parentView = view;
		this.displayComponent = displayComponent;
	}

	/**
	 * Diese Methode wird aufgerufen, wenn ein Drag der Komponente gestartet
	 * wird. Der Transfer-Handler sollte das Transferable erzeugen, welches alle
	 * Daten enthaelt, die uebertragen werden sollen.
	 * 
	 * Anmerkung: Diese Methode wird nur bei <i>Drag</i>, nicht bei <i>Drop</i>
	 * und <i>Cut-/Paste</i> aufgerufen.
	 * 
	 * @param c
	 *            Die Komponente, die gedraggt wird.
	 * @return Das zu uebertragende Transferable.
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {
		log.debug("called");
		long start = System.currentTimeMillis();
		SelectedId[] ids = ((Selectable) c).getSelectedIdsAndParents();
		EloDnDConstants.SourceTargetType source;
		if (c instanceof ClipboardTable) {
			source = EloDnDConstants.SourceTargetType.ClipboardTable;
		} else if (c instanceof ClipboardTree) {
			source = EloDnDConstants.SourceTargetType.ClipboardTree;
		} else {
			source = EloDnDConstants.SourceTargetType.ClipboardButton;
		}
		EloSordTransferable est = new EloSordTransferable(workspace, source, ids, controlPressed);
		timeLog.debug((System.currentTimeMillis() - start) + " ms overall");
		return est;
	}

	/**
	 * Diese Methode liefert den Bereich, in dem die Daten abgelegt werden
	 * sollen.
	 * 
	 * @param dropLocation
	 *            Die Position, an der sich der (ggf. virtuelle) Mauszeiger
	 *            befindet.
	 * @return Der Bereich, fuer die Ablage der Daten.
	 */
	protected abstract Rectangle getDropRegion(Point dropLocation);

	/**
	 * Prueft ob ein Drop auf dem Komponent zulaessig ist.
	 * 
	 * Erwartet der Transfer-Handler Daten eines bestimmtes Types (Flavors),
	 * sollte er diese hier pruefen, und lediglich <code>true</code>
	 * zurueckliefern, wenn diese vorliegen.
	 * 
	 * @param data
	 *            Die Daten, die abgelegt werden sollen.
	 * @param dropLocation
	 *            Die (virtuelle) Position, an der Daten abgelegt werden sollen.
	 * @return True, wenn diese Position gueltig ist.
	 */
	protected abstract boolean isAcceptDragOverComponent(EloSordTransferable data, Point dropLocation);

	/**
	 * Liefert die Position, innerhalb der Tabelle/Baum/Zeile/Knoten, an die die
	 * Daten abgelegt werden sollen.
	 * 
	 * @param dropLocation
	 *            Point, fuer den die Position ermittelt werden soll.
	 * @return Der Index in der Clipboard-Liste, oder -1.
	 */
	protected abstract int getDropIndex(Point dropLocation);

	/**
	 * Liefert die ID der Zeile/Knoten, auf die die Daten abgelegt werden
	 * sollen.
	 * 
	 * @param dropLocation
	 *            Point, fuer den die Zeile/Knoten ermittelt werden sollen.
	 * @return Die ID, fuer die Ablage der Daten.
	 */
	abstract int getDropTarget(Point dropLocation);

	/**
	 * Liefert die aktuelle Auswahl/Selektion und loescht die aktuelle
	 * Auswahl/Selektion
	 * 
	 * @return Die aktuelle Auswahl/Selektion.
	 */
	protected abstract V getAndClearSelection();

	/**
	 * Selektiert die uebergebene Auswahl von First- bis LastItemTouched.
	 * 
	 * @param firstItemTouched
	 *            Erster zu selektierender Eintrag
	 * @param lastItemTouched
	 *            Letzter zu selektierender Eintrag
	 * @param selection
	 *            Die komplette Auswahl
	 */
	protected abstract void setSelection(int firstItemTouched, int lastItemTouched, V selection);

	/**
	 * Wird von der GUI abgefragt, ob eine Drop auf dem Komponent stattfinden
	 * kann.
	 * 
	 * Der <code>DropLocation</code> enthaelt die (virtuelle) Position, an der
	 * der Drop stattfindet.
	 * 
	 * @return <code>true</code>, wenn ein Drop empfangen werden kann
	 * @see javax.swing.TransferHandler.DropLocation
	 */
	@Override
	public boolean isAcceptImport(TransferSupport support) {
		Transferable transferable = support.getTransferable();
		// External files, images and, on Linux, desktop items are accepted only when dropped onto
		// an existing row, which becomes the version target.
		if (transferable.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
				|| (EloLookAndFeel.isLinux() && transferable.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))
				|| transferable.isDataFlavorSupported(DataFlavor.imageFlavor)) {
			Component dropTarget = support.getComponent();
			if (!(dropTarget instanceof NavigationButton)) {
				Point point = getDropPoint(support);
				int dropObjId = getDropTarget(point);
				if (dropObjId != -1)
				{
					setDropRegion(getDropRegion(point)); // für Workspace-Feedback, dass Drop möglich
					return true; // DnD von aussen erlaubt im Clipboard
				}
				setDropRegion(null);
				return false;
			} else {
				// When such data is dropped on the clipboard button, only a hint is shown and the
				// check goes on to the Sord flavor below.
				showAlreadyOnClipboardHint();
			}
		}
		if (transferable.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)) {
			if (DnDHelper.getSordTransferable(transferable) != null) {
				try {
					EloSordTransferable data = (EloSordTransferable) transferable
							.getTransferData(EloDnDConstants.SORD_TRANSFER);
					// Sords from another connection are refused; the object reference is compared,
					// not the content.
					if (data.getConnect() != this.workspace.getConnectionInfo()) {
						setDropRegion(null);
						return false;
					}					
					Component dropTarget = support.getComponent();
					if (dropTarget instanceof NavigationButton) {
						setDropRegion(null);
						// On the clipboard button, data from the clipboard itself and a selection
						// that is already on the clipboard are refused.
						return !isClipboardSource(data.getSource())
								&& !isAlreadyOnTheClipboard(getSelectedSord());
					} else {
						Point dropLocation = getDropPoint(support);
						if (!isAcceptDragOverComponent(data, dropLocation)) {
							setDropRegion(null);
							return false;
						}
						setDropRegion(getDropRegion(dropLocation));
						return true;
					}
				} catch (IOException ex) {
					log.warn("IOException in isAcceptDragOver: ", ex);
					return false;
				} catch (UnsupportedFlavorException ex) {
					log.warn("UnsupportedFlavorException in isAcceptDragOver: ", ex);
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Wird von der GUI aufgerufen, wenn auf der Komponent ein Objekt fallen
	 * gelassen wird.
	 * 
	 * Bei korrekter Implementierung von
	 * <code>isAcceptImport(TransferSupport support)</code>, koennen hier nur
	 * gueltige und geprueft Daten ankommen.
	 * 
	 * @param support
	 *            Die uebertragenen Daten samt (virtueller) Drop-Position.
	 * @return <code>true</code> bei Erfolg, <code>false</code> im Fehlerfall.
	 */
	@Override
	public boolean doDrop(TransferSupport support) {
		log.debug("called");
		Transferable tr = support.getTransferable();
		// Drop feedback is turned off before the script hook runs, so it is gone even when the
		// script cancels the drop.
		setDropRegion(null); // Auf jeden Fall Feedback abschalten

		boolean internalDnD = false;
		if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
			internalDnD = true;
		}
		Object[] parameters = { internalDnD, null, ParameterScriptEvent.TargetWorkArea.CLIPBOARD };
		ScriptResult scriptResult = workspace.getScripting()
				.callScriptFunction(ParameterScriptEvent.eloDragAndDropStart, parameters);
		// A script that answers skip cancels the whole drop before any data is read.
		if (scriptResult.isSkip()) {
			workspace.setNormalCursor();
			return false;
		}
		return executeDrop(support);
	}

	private boolean executeDrop(TransferSupport support) {
		log.debug("called");
		try {
			Transferable tr = support.getTransferable();
			if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER) && DnDHelper.getSordTransferable(tr) != null) {
				log.debug("called");
				EloSordTransferable sordTrans = null;
				sordTrans = (EloSordTransferable) tr.getTransferData(EloDnDConstants.SORD_TRANSFER);
				Component dropTarget = support.getComponent();
				Point dropLocation = getDropPoint(support);					
				if (isClipboardSource(sordTrans.getSource()) && dropTarget == displayComponent) {
					log.info("called");
					// Plus one makes the elements land after the target entry; with no target row,
					// -1 + 1 gives 0, the top of the list.
					int target = getDropIndex(dropLocation)+1;
					V selection = getAndClearSelection();
					if (isArchivDrop(selection)) 
					{
						return doDropInArchiv(support);
					}
					ArrayList<Integer> ids = parentView.getClipboardIds();
					for (EloBaseInfo movedObject : sordTrans.getData()) {
						Integer id = movedObject.getId();
						int oldPos = ids.indexOf(id);
						// Taking an entry out from above the target shifts the target up by one.
						// Example: moving position 1 to target 4 puts it at position 3, and the
						// next entry goes to 4.
						if (target > oldPos)
							target--;
						parentView.moveObject(oldPos, target, false);
						target++;
					}
					// The moved block ends at target - 1, so it is selected from target - size to
					// target - 1.
					setSelection(target - sordTrans.getData().size(), target - 1, selection);
					showAlreadyOnClipboardHint();
					// An internal move returns false, so the drag source does not treat it as a
					// completed transfer.
					return false;
				}
				log.info("called");
				// Drops from other views copy their IDs onto the clipboard.
				return addArchiveElementsInClipboard(sordTrans);
			}
			if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
					|| (EloLookAndFeel.isLinux() && tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP))
					|| tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				log.info("called");
				return addNewVersionInClipboard(support);
			}
		} catch (Exception ex) {
			log.warn("Drop-Exception: ", ex);
		}
		return false;
	}

	private boolean addArchiveElementsInClipboard(EloSordTransferable sordTrans) throws Exception 
	{
		log.debug("called");
		Vector<EloBaseInfo> data = sordTrans.getData();
		int insertElemCount = 0;
		int existElemCount = 0;
		for (int i = 0; i < data.size(); i++) 
		{		
			EloBaseInfo info = data.get(i);
			int nodeId = info.getId();
			Sord sord = info.getSord();
			if (sord == null)
			{	
				sord = workspace.getConnectionInfo().getListCache().getEditInfo(nodeId, false).getSord();
			}	
			// Deleted elements are skipped silently and are not counted in the feedback.
			if (sord.isDeleted()) 
			{
				continue;
			}
			if(isAlreadyOnTheClipboard(sord))
			{
				existElemCount++;
				continue;
			}
			// Adding can fail without an exception; only successful adds are counted.
			boolean addResult = parentView.addId(sord.getId(), false);
			if (addResult) 
			{
				log.debug("tree node added : " + sord.getName());
				insertElemCount++;
			}
		}
		showFeedbackMessage(existElemCount, insertElemCount);
		// Returns true even when nothing was added, as long as no exception occurred.
		return true;
	}

	private void showAlreadyOnClipboardHint() {
		// While the clipboard view is active, no hint is shown.
		if (workspace.getNavigationBar().getActive().getViewType() == SelectionInfo.ViewType.ClipboardView) 
		{
			return;
		}
		try {
			Sord selectedSord = workspace.getFirstSelectedSord();
			if (isAlreadyOnTheClipboard(selectedSord)) {
				workspace.getWorkspaceGlassPane().setFeedbackMessageForDnD(ALREADY_ON_CLIPBOARD);
			}
		} catch (Exception e) {
			log.debug("nothing selected");
		}
	}

	protected boolean isAlreadyOnTheClipboard(Sord sord) 
	{
		log.debug("sord=" + sord);		
		return parentView.getClipboardIds().contains(sord.getId());	
	}

	private Sord getSelectedSord() {
		try {
			return workspace.getFirstSelectedSord();
		} catch (Exception e) {
			log.debug("nothing selected", e);
			// An empty Sord is returned, so the later contains check runs on its default ID
			// instead of failing on null.
			return new Sord();
		}
	}

	protected boolean isClipboardSource(EloDnDConstants.SourceTargetType source) {
		if (source == null) {
			return false;
		}
		switch (source) {
		case ClipboardButton:
		case ClipboardTable:
		case ClipboardTree:
			return true;
		}
		return false;
	}

	/**
	 * Subclasses override this to handle drops into the archive; this base version reports no
	 * drop.
	 */
	protected boolean doDropInArchiv(TransferSupport support) {
		return false;
	}

	private boolean addNewVersionInClipboard(TransferSupport support) throws Exception {
		Point dropLocation = getDropPoint(support);
		int targetId = getDropTarget(dropLocation);
		if (targetId == -1)
			return false;
		Transferable tr = support.getTransferable();
		Sord targetSord = workspace.getConnectionInfo().getListCache().getEditInfo(targetId, false).getSord();
		// New files go under the target itself if it is a structure element, otherwise under the
		// target's parent.
		int parentId = SordUtil.isStructure(targetSord) ? targetSord.getId() : targetSord.getParentId();
		// On Windows, pending Outlook drag data is handled before the normal file list.
		if (EloLookAndFeel.isWindows() && (OutlookDD.isDataAvail() || OutlookDD.isAsync())) {
			return saveOutlookFiles(support, targetId, parentId);
		}
		return DnDHelper.processFileList(workspace, support, targetId, parentId, tr, fctText, messDialText)
				.getDnDResult();
	}

	private void showFeedbackMessage(int existElemCount, int insertElemCount) {
		if (insertElemCount > 0) {
			try {
				workspace.refreshClipboard();
			} catch (NavigationViewNotFoundException e) {
				// keine Clipboard-Ansicht vorhanden, nichts zu aktualisieren
			}
			if (insertElemCount == 1) {
				workspace.glassPane.setFeedbackMessage("AddedToClipboard");
			} else {
				workspace.glassPane.setFeedbackMessage("AddedToClipboardMultiple", Integer.valueOf(insertElemCount));
			}
		}
		// The "already on clipboard" message is set after the insert message and so may replace it
		// when both counts are positive.
		if (existElemCount > 0) {
			workspace.glassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "AlreadyOnClipboard");
		}
	}

	/**
	 * By default no selection counts as an archive drop, so executeDrop always moves entries
	 * within the clipboard.
	 */
	protected boolean isArchivDrop(V selection) {
		return false;
	}
}
