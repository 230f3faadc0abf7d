/*
 * Builds the main window's two-row status bar: the top row holds view shortcut buttons and a
 * thread-info button, and the bottom row holds read-only count and path text fields.
 * createShortcuts rebuilds shotcutButtons, with the main navigation view first and then one button
 * per tile, and ends by calling updateActiveView. updateActiveView selects the button matching the
 * active view, or shows an extra selected button when none matches. The bar also listens to
 * ThreadInfoObject: each event recounts running and failing tasks and sets the thread button's
 * text, its visibility and the hasErrors flag that ThreadButtonUI reads when painting.
 */
package de.brivetor.client.maindialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.navigation.MainNavigationView;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SearchTileButton;
import de.brivetor.client.navigation.UnboundNavigationButton;
import de.brivetor.client.navigation.buttons.model.NavigationButtonManager;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.searchResult.SearchView;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.swing.ButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Statuszeile der Hauptmaske<br>
 * <ul> Eigenschaften:<br>
 * <li> Schnellzugriffe auf die Arbeitsansichten, die aktive Ansicht wird
 * markiert</li>
 * <li> Anzeige eines Zähler- und eines Pfadtextes</li>
 * <li> Anzeige von Thread-Informationen</li>
 * </ul>
 * 
 */
public class StatusBar extends EloPanel implements ChangeListener, ActionListener {
	private static final long serialVersionUID = -8069698330260912703L;
	private static final Log log = LogFactory.getLog(StatusBar.class);

	/**
	 * Supplies the thread button texts under the keys ProcessWithErrors, ProcessesWithErrors,
	 * ProcessRunning and ProcessesRunning.
	 */
	public final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private final Workspace workspace;
	/**
	 * Extra shortcut shown in top panel column 4 only when no entry of shotcutButtons matches the
	 * active view; each updateActiveView call removes it first, so at most one is present.
	 */
	private NavigationButton viewNameButton;

	private JTextField countStateField = new SelectedTextField();
	private JTextField pathStateField = new SelectedTextField();

	private JButton threadInfo;
	/**
	 * Written by updateThreadInfoButton only while tasks are running or failing, and read by
	 * ThreadButtonUI to choose the button background.
	 */
	private boolean hasErrors = false;
	private ShortCutPanel shortcutPanel;
	/**
	 * Ordered list: the main navigation shortcut is always at index 0, followed by one button per
	 * tile in the order passed to createShortcuts.
	 */
	private ArrayList<NavigationButton> shotcutButtons = new ArrayList<NavigationButton>();

	private CellConstraints cc = new CellConstraints();

	private EloPanel topPanel;

	private EloPanel bottomPanel;

	public StatusBar(Workspace workspace) {
		// One growing column and five rows, where rows 1, 3 and 5 are zero-height spacers, so the
		// top panel goes in row 2 and the bottom panel in row 4.
		super("fill:pref:grow", "0dlu, fill:pref, 0dlu, fill:pref, 0dlu");
		this.workspace = workspace;
		this.shortcutPanel = new ShortCutPanel();
		setMinimumSize(new Dimension(30, 30));
		setOpaque(true);

		// Both panel fields are null until these calls, so these calls must come before the add
		// calls below.
		createTopPanel();
		createBottomPanel();
		add(topPanel, cc.xy(1, 2));
		add(bottomPanel, cc.xy(1, 4));

		// Thread-info updates reach this bar only through this registration and stateChanged.
		ThreadInfoObject.addChangeListener(this);
	}

	public void createTopPanel() {
		shortcutPanel.setOpaque(false);

		threadInfo = new JButton("");
		threadInfo.setUI(new ThreadButtonUI());
		threadInfo.addActionListener(this);
		threadInfo.setVisible(false);
		threadInfo.setName("ShowThreadMonitor");

		// The grow rows above and below centre the thread button vertically.
		EloPanel threadInfoPanel = new EloPanel("pref", "0dlu:grow, pref, 0dlu:grow");
		threadInfoPanel.setOpaque(false);
		threadInfoPanel.add(threadInfo, cc.xy(1, 2));

		topPanel = new TopPanel();
		// TopPanel columns: 2 holds the shortcuts, 4 is kept for viewNameButton, and 6 holds the
		// thread info.
		topPanel.add(shortcutPanel, cc.xy(2, 1));
		topPanel.add(threadInfoPanel, cc.xy(6, 1));
		topPanel.setOpaque(true);
		topPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
		log.debug("created");
	}

	public void createBottomPanel() {
		countStateField.setOpaque(false);
		countStateField.setEditable(false);
		countStateField.setBorder(null);
		pathStateField.setOpaque(false);
		pathStateField.setEditable(false);
		pathStateField.setBorder(null);

		bottomPanel = new EloPanel("6dlu,fill:max(25dlu;default), 10dlu, 300dlu:grow, 6dlu", "fill:pref");
		bottomPanel.add(countStateField, cc.xy(2, 1));
		bottomPanel.add(pathStateField, cc.xy(4, 1));
		bottomPanel.setOpaque(true);
		bottomPanel.setBackground(ELOColors.WORKSPACE_TOP);

		// In contrast mode, both the bottom panel and the whole bar get a one-pixel top line in
		// the table grid colour.
		if (ELOColors.mode.isContrast()) {
			bottomPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ELOColors.TABLE_GRID));
			setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, ELOColors.TABLE_GRID));
		}
		// The text colour is derived from the WORKSPACE_TOP background that the bottom panel uses.
		Color textColor = ELOColors.getText(ELOColors.WORKSPACE_TOP);
		countStateField.setForeground(textColor);
		pathStateField.setForeground(textColor);
		log.debug("created");
	}

	public void createShortcuts(List<TileData> tileDatas) {
		// Clearing both the panel and the list lets this method be called repeatedly without
		// duplicating buttons.
		shortcutPanel.removeAll();
		shotcutButtons.clear();
		NavigationButtonManager manager = workspace.getNavigationButtonManager();
		NavigationButton b;
		b = getEloButton(workspace.getViewManager().getMainNavigationView());
		shotcutButtons.add(b);
		shortcutPanel.add(b, 0);
		for (TileData tileData : tileDatas) {
			tileData.setDummy(false);
			TileButtonInterface button = manager.getNavigationButton(tileData.getOptionName());
			b = getViewButton(button);
			shotcutButtons.add(b);
		}

		shortcutPanel.addAll(shotcutButtons);
		// Selection is recomputed against the navigation bar's active view, because the rebuilt
		// buttons start out unselected.
		updateActiveView(workspace.getNavigationBar().getActive());
	}

	/**
	 * Reuses the shortcut cached on the main view, or creates one from the view's tile data and
	 * caches it, so later rebuilds get the same instance.
	 */
	private NavigationButton getEloButton(MainNavigationView mainNavView) {
		if (mainNavView.getShortcutButton() != null) {
			return mainNavView.getShortcutButton();
		}
		else {
			NavigationButton button = new NavigationButton(workspace, mainNavView, mainNavView.getButton().getTileData(), true);
			
			mainNavView.setShortcutButton(button);
			return button;
		}
	}

	/**
	 * Three cases: the view's cached shortcut; a button produced by an unbound navigation button
	 * itself; or a new drop-target button that shares the view button's transfer handler. The
	 * result is cached on the view only when navButton has a view.
	 */
	private NavigationButton getViewButton(TileButtonInterface navButton) {
		NavigationButton button = null;
		if (navButton.hasView() && navButton.getView().getShortcutButton() != null) {
			return navButton.getView().getShortcutButton();
		}
		else if (navButton instanceof UnboundNavigationButton) {
			button = ((UnboundNavigationButton) navButton).createShortcutButton();
		}
		else {
			button = new NavigationButton(workspace, navButton.getView(), navButton.getTileData(), true);
			button.setDropTargetMode();
			button.setTransferHandler(navButton.getView().getButton().getTransferHandler());
		}

		if (navButton.hasView()) {
			navButton.getView().setShortcutButton(button);
		}
		return button;
	}

	public void setStatusText(NavigationView view, String countText, String pathText) {
		updateActiveView(view);
		countStateField.setText(countText);
		pathStateField.setText(pathText);
		// Puts the caret at 0 so a path too long for the field shows its beginning.
		pathStateField.setCaretPosition(0);
		revalidate();
		repaint();
	}

	/**
	 * A shortcut is selected when its view is the same object as view, or when view is a
	 * SearchView and the shortcut is a SearchTileButton. Example: with a search view active, only
	 * the search tile shortcut is selected. If nothing matches, the fallback uses the navigation
	 * bar's active view, not the argument.
	 */
	public void updateActiveView(NavigationView view) {
		boolean found = false;
		if (viewNameButton != null) {
			topPanel.remove(viewNameButton);
			viewNameButton = null;
		}

		for (NavigationButton b : shotcutButtons) {
			if (b.getView() != view && !(view instanceof SearchView && b instanceof SearchTileButton)) {
				b.setSelected(false);
			}
			else {
				b.setSelected(true);
				found = true;
			}
			b.validate();
		}

		if (!found) {
			NavigationView activeView = workspace.getNavigationBar().getActive();
			if (activeView != null) {
				if (activeView.getViewType() == SelectionInfo.ViewType.SearchView) {
					String id = SelectionInfo.ViewType.SearchRootView.getShortcut();
					// For search views, the SearchRootView shortcut id is resolved and its button
					// is cast to UnboundNavigationButton to create the extra shortcut.
					viewNameButton = ((UnboundNavigationButton) workspace.getNavigationButtonManager().getNavigationButton(id)).createShortcutButton();
				}
				else {
					viewNameButton = getViewButton(activeView.getButton());
				}
				viewNameButton.setSelected(true);
				viewNameButton.update();
				topPanel.add(viewNameButton, cc.xy(4, 1));
			}
		}
		revalidate();
		repaint();
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		if (evt.getSource() instanceof ThreadInfoObject) {
			updateThreadInfoButton();
		}
	}

	/**
	 * Must run on the event dispatch thread, otherwise it throws. Iteration is synchronized on the
	 * shared task collection. A task counts as running if it is not stopped and as failing if it
	 * has errors, and one task can count as both.
	 */
	public synchronized void updateThreadInfoButton() {
		int threadCnt = 0;
		int errorCnt = 0;

		if (!SwingUtilities.isEventDispatchThread()) {
			throw new IllegalStateException("Thread error");
		}

		Collection<ThreadInfoObject> col = ThreadInfoObject.getTasksCollection();
		synchronized (col) {
			Iterator<?> iter = ThreadInfoObject.activeTasks();
			while (iter.hasNext()) {
				ThreadInfoObject tio = (ThreadInfoObject) iter.next();
				if (!tio.isStopped()) {
					threadCnt++;
				}
				if (tio.hasErrors()) {
					errorCnt++;
				}
			}
		}
		// Errors take precedence over running tasks. Example: 3 running tasks and 1 failing task
		// give the ProcessWithErrors text and set hasErrors to true. With no running and no
		// failing tasks, the button is hidden.
		if (threadCnt < 1 && errorCnt < 1) {
			threadInfo.setText("");
			threadInfo.setVisible(false);
		}
		else {
			String text;
			if (errorCnt > 0) {
				hasErrors = true;
				if (errorCnt == 1) {
					text = commonText.getString("ProcessWithErrors");
				}
				else {
					text = StringUtils.insertParameter(commonText.getString("ProcessesWithErrors"), errorCnt);
				}
			}
			else {
				hasErrors = false;
				if (threadCnt == 1) {
					text = commonText.getString("ProcessRunning");
				}
				else {
					text = StringUtils.insertParameter(commonText.getString("ProcessesRunning"), threadCnt);
				}
			}
			threadInfo.setText(text);
			threadInfo.setVisible(true);
		}
		repaint();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == threadInfo) {
			log.debug("ShowThreadMonitor");
			// 48: open the thread monitor
			workspace.getFunctionManager().performFct(48, UserTracking.FctCaller.Workspace);
		}
	}

	/**
	 * Draws a line across the full width at y=0 in the label colour, using alpha01 in the light
	 * style and alpha004 otherwise. It leaves the composite set to alpha10 for later painting on
	 * g2.
	 */
	public void paintTopBorder(Graphics2D g2, int w) {
		if (ELOColors.getStyle() == ELOColors.COLOR_STYLE.LIGHT) {
			g2.setComposite(ELOColors.alpha01);
		}
		else {
			g2.setComposite(ELOColors.alpha004);
		}
		g2.setColor(ELOColors.label);
		g2.drawLine(0, 0, w, 0);
		g2.setComposite(ELOColors.alpha10);
	}

	class TopPanel extends EloPanel {
		private static final long serialVersionUID = -679808007707483472L;

		public TopPanel() {
			super("0dlu, pref, 0dlu, pref, 20dlu:grow, pref, 6dlu", "fill:pref");
		}

		@Override
		public void paintComponent(Graphics g) {
			// The background is painted first so the top line is drawn over it.
			super.paintComponent(g);
			int w = getWidth();
			Graphics2D g2 = (Graphics2D) g;
			paintTopBorder(g2, w);
		}
	}

	/**
	 * Returns the waitNormal background while hasErrors is set and the button is enabled,
	 * border-painted or rolled over; otherwise it returns the default background.
	 */
	class ThreadButtonUI extends ButtonUI {
		@Override
		protected Color getBackground(AbstractButton b) {
			ButtonModel m = b.getModel();
			if (hasErrors && (b.isEnabled() || b.isBorderPainted() || m.isRollover())) {
				return ELOColors.waitNormal;
			}
			else {
				return super.getBackground(b);
			}
		}
	}
}
