/*
 * Shows a bordered panel with a button that displays the current search areas, next to a down
 * arrow, and both toggle an options popup placed just below the panel. The `popup` field is
 * non-null exactly while the popup is showing, and toggling depends on that. A focus listener is
 * attached to the popup, the button, the arrow and their child components, and hides the popup
 * when focus moves anywhere else. The search-area value is stored in the popup panel and only
 * passed through here.
 */
package de.brivetor.client.searchResult.additions;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.HashSet;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchFieldsButtonPanel extends EloPanel {

	private static final long serialVersionUID = -1310936671923412167L;
	private static Log log = LogFactory.getLog(SearchFieldsButtonPanel.class);

	private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

	private JButton searchFieldsButton;
	private OptionsPopup popupPanel;
	private Popup popup;
	private ArrowButton arrowButton;

	private QueryPanel queryPanel;

	public SearchFieldsButtonPanel(Workspace workspace, QueryPanel queryPanel) {
		// The button sits in column 2 and the arrow in the 12dlu column 4. Both span all three
		// rows, so they cover the 1dlu padding rows and a middle row that is at least the scaled
		// 30 px and grows.
		super("0dlu, pref, 0dlu,  12dlu", "1dlu, fill:MAX(" + EloFonts.getDoubleScaled(30) + "px;pref):grow, 1dlu");
		this.queryPanel = queryPanel;

		popupPanel = new OptionsPopup(workspace, indexDialogText);

		searchFieldsButton = new JButton();
		searchFieldsButton.setName("searchFieldsButton");
		searchFieldsButton.setBorderPainted(false);
		ActionListener popupAction = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				togglePopupVisible();
			}
		};
		searchFieldsButton.addActionListener(popupAction);

		arrowButton = new ArrowButton(popupAction, ArrowButton.Direction.DOWN);

		CellConstraints cc = new CellConstraints();
		add(searchFieldsButton, cc.xywh(2, 1, 1, 3));
		add(arrowButton, cc.xywh(4, 1, 1, 3));

		setBorder(new LineBorder(ELOColors.borderField, 1));

		// This must run after the popup panel and both buttons are assigned, because its
		// constructor registers listeners on them. The instance is not stored and stays reachable
		// only through those listener lists.
		new ContainerFocusListener();
	}

	/**
	 * Shows the options popup below this panel or hides it.
	 * 
	 * @param state
	 *            true to show the popup, false to hide it
	 */
	public void setPopupVisible(boolean state) {
		log.debug("state=" + state);

		if (state) {
			// Using height minus one puts the popup's top edge on the panel's last pixel row, so
			// it overlaps the bottom border line.
			int y = getHeight() - 1;
			Point p = getLocationOnScreen();
			p.y += y;
			log.debug("position: " + p);
			// A new Popup is requested on every show, and it is discarded again on hide.
			popup = PopupFactory.getSharedInstance().getPopup(this, popupPanel, p.x, p.y);
			popup.show();
			popupPanel.requestFocus();
			// Focus is requested once immediately and again after the events already queued, so
			// the popup panel also gets focus once the show has been processed.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					popupPanel.requestFocus();
				}
			});
		} else {
			if (popup != null) {
				log.debug("popup.hide(), visible: " + state);
				popup.hide();
			}
			// Resetting to null marks the popup as hidden, so the next toggle shows it again.
			popup = null;
		}

		// clear the waiting indicator of the workspace in both cases
		GlobalInfo.getCurrentWorkspace().getWorkspaceGlassPane().removeWaiting();
	}

	private void togglePopupVisible() {
		setPopupVisible(popup == null);
	}

	public void updateSearchFields() {
		log.debug("called");
		String text = popupPanel.getSearchInString();
		// A null text leaves the button's previous label unchanged.
		if (text != null) {
			searchFieldsButton.setText(text);
		}
	}

	public long getSearchIn() {
		return popupPanel.getSearchIn();
	}

	public void setSearchIn(long searchIn) {
		popupPanel.setSearchIn(searchIn);
	}

	public boolean isMultipleAreas() {
		return popupPanel.isMultipleAreas();
	}

	// hides the popup when the focus moves to a component outside the popup and the buttons
	class ContainerFocusListener implements FocusListener {

		/**
		 * Holds every component registered at construction time, including nested children.
		 * Children added to these containers later are not tracked.
		 */
		private HashSet<Component> components = new HashSet<>();

		public ContainerFocusListener() {
			addFocusListener(popupPanel);
			addFocusListener(searchFieldsButton);
			addFocusListener(arrowButton);
		}

		/**
		 * Recurses depth-first, so every descendant of a container gets this listener as well as
		 * the container itself.
		 */
		protected void addFocusListener(Component comp) {
			if (comp instanceof Container) {
				for (Component c: ((Container) comp).getComponents()) {
					addFocusListener(c);
				}
			}
			comp.addFocusListener(this);
			components.add(comp);
		}

		@Override
		public void focusGained(FocusEvent fe) {
		}

		@Override
		public void focusLost(FocusEvent fe) {
			log.debug("called");
			// A null opposite component, as when focus leaves the application window, counts as
			// outside, so the popup is hidden.
			if (popup != null && !isMyFocus(fe.getOppositeComponent())) {
				log.debug("hide");
				setPopupVisible(false);
				// After hiding, focus goes back to the query search box rather than staying
				// wherever it went.
				queryPanel.getSearchBox().requestFocus();
			}
		}

		private boolean isMyFocus(Component otherComp) {
			log.debug("component=" + otherComp);
			if (otherComp == null) {
				return false;
			}
			if (components.contains(otherComp)) {
				log.debug("my focus");
				return true;
			}
			log.debug("not my focus");
			return false;
		}
	}

}
