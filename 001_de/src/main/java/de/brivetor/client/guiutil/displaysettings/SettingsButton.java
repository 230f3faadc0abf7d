/*
 * Toolbar button that opens the display settings popup for the view it is attached to.
 * reattachToView must run first: it finds the settings target among the scroll pane's ancestors
 * and shows or hides the button. On click, the SettingsPanel is created on first use, refreshed
 * from that target and shown as a main-level ribbon popup just below the parent toolbar.
 */
package de.brivetor.client.guiutil.displaysettings;

import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.eloview.preview.FolderPreview;
import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.guiutil.table.NavigationTable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Used as anchor for the actual {@link SettingsPanel}. Popup is shown on click.
 */
public class SettingsButton extends JButton implements ActionListener {

	private static final long serialVersionUID = -8087224015902016348L;
	/**
	 * Created on the first click and reused afterwards, so its sub-panels are built only once.
	 */
	SettingsPanel panel;
	/**
	 * Stays null until reattachToView finds a FolderPreview or a relayed view; while it is null
	 * the button is hidden.
	 */
	private DisplaySettingsSupport settingsTarget;

	public SettingsButton() {
		super(ImageCache.getImageIcon("fctIconDisplaySettings", 16));
		ButtonHelper.formatButtonBorder(this);
		addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (panel == null) {
			panel = new SettingsPanel();
		}
		// The panel is refreshed on every click, so it shows the target's current display type and
		// settings rather than those from the last opening.
		panel.update(settingsTarget);
		Container toolbar = getParent();
		// The popup is placed at the toolbar's left edge and its bottom edge: a toolbar at screen
		// (100, 50) with height 30 opens the popup at (100, 80).
		Point toolbarLocation = toolbar.getLocationOnScreen();
		RibbonPopupManager.getInstance().showPopup(toolbar, RibbonPopupManager.PopupLevel.MAIN, panel,
				toolbarLocation.x, toolbarLocation.y + toolbar.getHeight());
	}

	public void reattachToView(AdvancedJScrollPane scollPane) {
		// A FolderPreview ancestor takes precedence. Only when there is none is a
		// NavigationView.ToolbarRelay ancestor asked for its relayed view.
		settingsTarget = (FolderPreview) SwingUtilities.getAncestorOfClass(FolderPreview.class, scollPane);

		if (settingsTarget == null) {
			NavigationView.ToolbarRelay relay = (NavigationView.ToolbarRelay) SwingUtilities
					.getAncestorOfClass(NavigationView.ToolbarRelay.class, scollPane);
			if (relay != null) {
				settingsTarget = relay.getRelayedView();
			}
		}
		// True when a target exists and reports at least one supported display type; an empty or
		// missing array hides the button.
		boolean hasMultipleTypes = settingsTarget != null && !ArrayUtils.isEmpty(settingsTarget.getSupportedDisplayTypes());// NOSONAR
		// The viewport must currently show one of these four component kinds. Any other view hides
		// the button even when a target was found.
		boolean hasActiveDataComponent = scollPane.getViewport().getView() instanceof Path
				|| scollPane.getViewport().getView() instanceof Selectable
				|| scollPane.getViewport().getView() instanceof NavigationTable// NOSONAR
				|| scollPane.getViewport().getView() instanceof TilesDisplay;
		setVisible(hasMultipleTypes && hasActiveDataComponent);
	}

}
