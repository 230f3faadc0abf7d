package de.brivetor.client.ioutil.newscanner.listener;

import de.brivetor.client.ioutil.newscanner.ScanProfileListPanel;
import de.brivetor.client.ioutil.newscanner.ScanProfilePanel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.renderer.ScanProfileListRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mouse handling for the scan profile list: hover highlighting, double-click to edit the name, and
 * the right-click context menu.
 */
public class ScanProfileListMouseListener extends MouseAdapter {

	private static final Log logger = LogFactory
			.getLog(ScanProfileListMouseListener.class);

	private ScanProfileListPanel scanProfileListPanel;
	private ScanProfilePanel scanProfilePanel;

	private Workspace workspace;

	/**
	 * @param workspace The Workspace
	 * @param scanProfileListPanel The "parent" Panel
	 * @param scanProfilePanel The panel showing the selected scan profile
	 */
	public ScanProfileListMouseListener(Workspace workspace,
			ScanProfileListPanel scanProfileListPanel,
			ScanProfilePanel scanProfilePanel) {
		super();
		this.workspace = workspace;
		this.scanProfileListPanel = scanProfileListPanel;
		this.scanProfilePanel = scanProfilePanel;
	}

	/**
	 * Sets a renderer that highlights the list entry under the mouse
	 * pointer.
	 * 
	 * @param me
	 */
	public void mouseMoved(MouseEvent me) {
		// The renderer is replaced on every move rather than updated, so the hovered index lives
		// in the renderer instance itself.
		JList<ScanProfileModel> scanProfilesList = scanProfileListPanel
				.getProfileListComponent();
		// A disabled list gets no hover highlight; the last installed renderer stays in place.
		if (scanProfilesList.isEnabled()) {
			Point p = new Point(me.getX(), me.getY());
			// locationToIndex returns the nearest cell, so a pointer below the last entry still
			// highlights that last entry.
			scanProfilesList
					.setCellRenderer(new ScanProfileListRenderer(workspace,
							scanProfilesList.locationToIndex(p)));
		}
	}

	public void mouseExited(MouseEvent me) {
		// Installs a renderer without a hover index so no entry stays highlighted after the
		// pointer leaves.
		scanProfileListPanel.getProfileListComponent().setCellRenderer(
				new ScanProfileListRenderer(workspace));
	}

	public void mouseClicked(MouseEvent me) {

		// Only an exact double click counts; triple clicks report a count of 3 and are ignored.
		if (me.getClickCount() == 2) {

			scanProfilePanel.focusAndMarkProfileNameField();

		}

	}

	/**
	 * Popup triggers are checked on both press and release because platforms differ in which event
	 * carries the trigger.
	 */
	public void mousePressed(MouseEvent me) {
		if (me.isPopupTrigger()) {
			preparePopUp(me);
		}
	}

	public void mouseReleased(MouseEvent me) {
		if (me.isPopupTrigger()) {
			preparePopUp(me);
		}
	}

	/**
	 * Adjusts the list selection and shows the scan profile context menu.
	 * 
	 * @param me
	 */
	private void preparePopUp(MouseEvent me) {
		// Keeps a right-clicked entry that is part of a multi-selection from collapsing that
		// selection, then shows the context menu.
		logger.debug("called");
		Component c = me.getComponent();

		if (c instanceof JList<?>) {
			// Bearbeite Popup-Screen
			boolean isInSelection = false;
			JList<?> list = (JList<?>) c;
			int index;
			index = list.locationToIndex(new Point(me.getX(), me.getY()));
			int[] selectedIndices = list.getSelectedIndices();
			// A single selected entry is never treated as "in selection", so right-clicking
			// another entry always moves the selection there.
			if (selectedIndices.length > 1) {
				for (int selectedIndex : selectedIndices) {
					if (selectedIndex == index) {
						isInSelection = true;
					}
				}
			}
			// The else branch is reached when locationToIndex returns -1, and then the last entry
			// is selected.
			if (list.isEnabled() && index != -1 && !isInSelection) {
				// Selektiere nur den Index, für den
				// das Popup aufgerufen wurde
				list.setSelectedIndex(index);
			} else if (list.isEnabled() && !isInSelection) {
				// Selektiere den letzen Eintrag sobald auf nen leeren bereich
				// im
				// Scanprofile Panel gecklickt wird
				list.setSelectedIndex(list.getModel().getSize() - 1);
			}

		}

		// Zeige das ContextMenu
		scanProfileListPanel.getScanProfileContextMenu().show(c, me.getX(),
				me.getY());
	}
}
