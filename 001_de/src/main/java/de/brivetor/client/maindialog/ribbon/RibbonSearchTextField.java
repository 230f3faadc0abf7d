/*
 * Backs the ribbon's search field: each edit to the text searches the ribbon's buttons and shows
 * the matches in a popup list under the field. Document events drive changedUpdate, which opens
 * the popup, collects matching components from every tab band and the header popup menus, sorts
 * them and fills the list model with header rows followed by result rows. Keys and mouse clicks
 * move the selection between the field and the list, and Enter or a left click runs the selected
 * item through executeFunction. Focus events swap the colours or borders, and losing focus clears
 * the text and closes the popup. Two fixed phrases add extra entries: one toggles the watch tile,
 * the other lists further ribbon buttons.
 */
package de.brivetor.client.maindialog.ribbon;

import de.brivetor.client.guiutil.SearchTextField;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.specialTiles.WatchTile;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ribbon.components.FavoritesTab;
import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonPane;
import de.brivetor.ribbon.components.RibbonTab;
import de.brivetor.ribbon.components.action.ActionComponent;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.components.action.RibbonPopupButton;
import de.brivetor.ribbon.components.action.RibbonSwingWrapper;
import de.brivetor.ribbon.components.internal.RibbonPopupMenu;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RibbonPopupManager;
import de.brivetor.ui.RenderingUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RibbonSearchTextField extends SearchTextField implements DocumentListener, FocusListener {

	private static final long serialVersionUID = -6873307416757027931L;
	
	private static final Log log = LogFactory.getLog(RibbonSearchTextField.class);

	private RibbonPane ribbon;
	/**
	 * The popup currently shown by the popup manager, or null; showPopup builds a new one only
	 * while this is null or no longer showing.
	 */
	private Popup popup = null;
	
	private JScrollPane popupScoller;

	private RolloverList<SearchResultItem> displayList = new RolloverList<SearchResultItem>();

	
	private final ResourceBundle ribbonText = ResourceBundle.getBundle("de.brivetor.client.translate.Ribbon");
	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	private Workspace workspace;

	private Color background = ELOColors.WORKSPACE_TOP;
	/**
	 * Darker shade of the normal background, used while the field has focus outside contrast mode.
	 */
	private Color focusBackground = ELOColors.getDarker(ELOColors.WORKSPACE_TOP, 0.9f);
	

	/**
	 * Left inset of 36 leaves room for the search icon painted on the left.
	 */
	private Border border = BorderFactory.createEmptyBorder(6, 36, 6, 14);
	/**
	 * Stays null outside contrast mode, where focus changes the background colour instead of the
	 * border.
	 */
	private Border focusBorder = null;

	/**
	 * Set in focusGained from the glass pane's feedback counter and read in focusLost, which then
	 * keeps focus in the field.
	 */
	private boolean feedbackgMsgIsShowing;
	
    public RibbonSearchTextField(Workspace workspace, RibbonPane ribbon) {
        super(true);
        paintIconRollover = false;
        iconLeft = true;
        setName("RibbonSearchTextField");

        this.workspace = workspace;
        setColumns(25);
        this.ribbon = ribbon;
        addFocusListener(this);
        getDocument().addDocumentListener(this);
        setPromptText(this.ribbonText.getString("RibbonSearch"));
        if (!ELOColors.mode.isContrast()) {
        	setBackground(this.background);
        } else {
        	// In contrast mode each visible line border is topped up by an empty spacer whose
        	// insets are the default insets minus the line's. The total insets stay 6, 36, 6, 14,
        	// so the text does not shift when focus swaps the borders. For instance, a line with
        	// insets of 1 on each side gives a spacer of 5, 35, 5, 13.
        	Insets defaultInsets = this.border.getBorderInsets(this);
        	
        	Border focus = Borders.FOCUS_INPUTBORDER;
			Insets focusInsets = focus.getBorderInsets(this);
			
        	Border enabled = Borders.ENABLED_LINE;
			Insets enabledInsets = enabled.getBorderInsets(this);
			
        	Border spacer = BorderFactory.createEmptyBorder(
					defaultInsets.top - focusInsets.top,
					defaultInsets.left - focusInsets.left,
					defaultInsets.bottom - focusInsets.bottom,
					defaultInsets.right - focusInsets.right);
        	this.focusBorder = BorderFactory.createCompoundBorder(focus, spacer);
        	
        	spacer = BorderFactory.createEmptyBorder(
					defaultInsets.top - enabledInsets.top,
					defaultInsets.left - enabledInsets.left,
					defaultInsets.bottom - enabledInsets.bottom,
					defaultInsets.right - enabledInsets.right);
        	this.border = BorderFactory.createCompoundBorder(enabled, spacer);
        }
        
        setBorder(this.border);

        this.displayList.setCellRenderer(new SearchResultRenderer());

        this.displayList.setModel(new DefaultListModel<SearchResultItem>());

        this.displayList.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

        // The list reports its focus changes to this field too, so moving from the field into the
        // list is seen by both focus handlers.
        this.displayList.addFocusListener(this);

        setContextMenu();

        this.displayList.addMouseListener(new RibbonSearchMouseAdapter());

        RibbonSearchKeyAdapter keyListener = new RibbonSearchKeyAdapter();
        this.displayList.addKeyListener(keyListener);
        // One key listener serves both components and tells them apart through the event source.
        addKeyListener(keyListener);

        this.popupScoller = new JScrollPane(this.displayList);

        addMouseListener(new SelectAllMouseListener());
    }
    
    private void setContextMenu() {
    	ActionComponentUtils.ActionComponentContextMenu menu = new SearchFieldContextMenu();
        this.displayList.setComponentPopupMenu(menu);
	}

	private class SearchFieldContextMenu extends ActionComponentUtils.ActionComponentContextMenu {

	    private static final long serialVersionUID = 1L;
	
	    @Override
	    public void show(Component invoker, int x, int y) {
	    	// Selects the row under the pointer before showing the menu, so the menu acts on the
	    	// row that was right-clicked. Clicks outside any row and clicks on header rows show no
	    	// menu.
	    	int row = displayList.locationToIndex(new Point(x, y));
            if (row != -1) {
                displayList.setSelectedIndex(row);
                SearchResultItem item = displayList.getSelectedValue();
                if (!item.isHeader()) {
					update(item.button);
                    super.show(invoker, x, y);
                }
            }
	    }
	
	}

    private class SelectAllMouseListener extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e) {
            selectAll();
        }
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    private void showPopup() {
        // Skipping creation while a popup is showing keeps the same popup open across keystrokes,
        // and only the list model is refilled.
        if (this.popup == null || !RibbonPopupManager.getInstance().isShowing(this.popup)) {
            Point popupLocation = new Point(0, 0);
            // Converts the field's top-left corner to screen coordinates; adding the field height
            // below puts the popup directly under the field.
            SwingUtilities.convertPointToScreen(popupLocation, this);

            RibbonPopupMenu popupContainer = new RibbonPopupMenu();
            popupContainer.setLayout(new BorderLayout());
            popupContainer.setBorder(BorderFactory.createEmptyBorder());

            popupContainer.add(this.popupScoller, BorderLayout.CENTER);
            
            // The popup is as wide as the field and five field heights tall; the scroll pane
            // handles longer result lists.
            popupContainer.setPreferredSize(new Dimension(getWidth(), getHeight() *5));

            this.popup = RibbonPopupManager.getInstance().showPopup(null, RibbonPopupManager.PopupLevel.MAIN, popupContainer, popupLocation.x,
                    popupLocation.y + getHeight());
        }
    }

    private class RibbonSearchKeyAdapter extends KeyAdapter {
        @Override
        public void keyPressed(KeyEvent e) {
            int selectedIndex = displayList.getSelectedIndex();

            // Enter from the field or from the list runs the selected item, and consuming the
            // event keeps it from reaching other listeners.
            if ((e.getSource() == RibbonSearchTextField.this || e.getSource() == displayList) && e.getKeyCode() == KeyEvent.VK_ENTER) {

                executeFunction();
                e.consume();

            } else if (e.getSource() == RibbonSearchTextField.this && e.getKeyCode() == KeyEvent.VK_DOWN) {

                displayList.requestFocus();
				if (displayList.getModel().getSize() > 0) {
					displayList.setSelectedIndex(0);
				}
                // Moves one row past the previous selection. With no selection (-1) this selects
                // row 0, and if that row is a header, the next line moves on to row 1, the first
                // result under it.
                displayList.setSelectedIndex(selectedIndex + 1);
                SearchResultItem selectedValue = displayList.getSelectedValue();
                if (selectedValue != null && selectedValue.isHeader()) {
                    displayList.setSelectedIndex(displayList.getSelectedIndex() + 1);
                }
                e.consume();

            } else if (e.getSource() == RibbonSearchTextField.this && e.getKeyCode() == KeyEvent.VK_UP) {

                displayList.requestFocus();
                // Up from the field steps back one row and skips a header row the same way, moving
                // further up.
                if (selectedIndex > 0) {
                	displayList.setSelectedIndex(selectedIndex - 1);
                }
                SearchResultItem selectedValue = displayList.getSelectedValue();
                if (selectedValue != null && selectedValue.isHeader()) {
                    displayList.setSelectedIndex(displayList.getSelectedIndex() - 1);
                }

            }

            // Pressing up on the list's first row hands focus back to the text field.
            if (e.getSource() == displayList && e.getKeyCode() == KeyEvent.VK_UP) {
                if (displayList.getSelectedIndex() == 0) {
                    requestFocus();
                    e.consume();
                }
            }

            displayList.ensureIndexIsVisible(displayList.getSelectedIndex());
        }
    }

    private class RibbonSearchMouseAdapter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getButton() == MouseEvent.BUTTON1) {
                executeFunction();
            }
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {

        // The event is not used, so focusGained can call this with null to rebuild the results
        // from the current text.
        String text = getText();
        // Blank text, such as after executeFunction clears the field, only closes the popup and
        // leaves the old list model untouched.
        if (text.isBlank()) {
        	hidePopup();
            return;
        }
        
        showPopup();
		this.workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.RibbonSearchUsed, UserTracking.FctCaller.Ribbon);

		List<SearchResultItem> result = searchButtons(text);

        DefaultListModel<SearchResultItem> listModel = (DefaultListModel<SearchResultItem>) this.displayList.getModel();
        // The model is emptied on every change and rebuilt in full: special entries first, then
        // the grouped search results.
        listModel.removeAllElements();
        this.displayList.clearSelection();

		showStopWatch(listModel);

        showFeedBack(listModel);

        // create list of results, grouped under their headers
        Object lastHeader = null;
        for (SearchResultItem resultItem : result) {
            if (lastHeader != resultItem.headerItem) {
                listModel.addElement(resultItem.headerItem);
                lastHeader = resultItem.headerItem;
            }
            listModel.addElement(resultItem);
        }
    }

    private void showStopWatch(DefaultListModel<SearchResultItem> listModel) {
    	// Exact, case-sensitive match on a fixed phrase; the single entry it adds is labelled
    	// remove or add from the current watch-tile option.
    	if (getText().equals("i love elo")) {
            SearchResultItem headerItem = new SearchResultItem("i love elo");
            ResultItemAction action = new ToggleWatchTileAction();
            SearchResultItem resultItem;
			if ( this.workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowWatchTile")) {
				resultItem = new SearchResultItem(this.mainMenuText.getString("WatchTileRemove"), headerItem, action);
			} else {
				resultItem = new SearchResultItem(this.mainMenuText.getString("WatchTileAdd"), headerItem, action);
			}
            listModel.addElement(resultItem);
        }
	}

    private class ToggleWatchTileAction extends ResultItemAction {

        @Override
        public void doAction() {
        	// The stored option decides the direction. Removing drops the tile's data if a
        	// navigation button for it exists, while adding registers a new tile. Either way the
        	// option is flipped, feedback is shown and the navigation panel is refreshed.
        	if ( RibbonSearchTextField.this.workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowWatchTile")) {
				TileButtonInterface button = RibbonSearchTextField.this.workspace.getNavigationButtonManager().getNavigationButton(WatchTile.getId());
				if (button != null) {
					button.getTileData().remove();
				}
                RibbonSearchTextField.this.workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.ShowWatchTile", false);
				RibbonSearchTextField.this.workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.NORMAL, RibbonSearchTextField.this.mainMenuText.getString("WatchTileRemoved"));
			} else {
				WatchTile watchtile = new WatchTile(RibbonSearchTextField.this.workspace);
				RibbonSearchTextField.this.workspace.getViewManager().registerSpecialTile(WatchTile.getId(), watchtile);
                RibbonSearchTextField.this.workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.ShowWatchTile", true);
				RibbonSearchTextField.this.workspace.getWorkspaceGlassPane().setFeedbackText(StatusInterface.Status.GREEN, RibbonSearchTextField.this.mainMenuText.getString("WatchTileAdded"));
			}
			RibbonSearchTextField.this.workspace.getNavigationBar().getMainNavigationPanel().update();
        }
    }

	private void showFeedBack(DefaultListModel<SearchResultItem> listModel) {
		// Case-insensitive containment of a fixed phrase. Results for a text taken from the ribbon
		// factory are appended, each result preceded by its own header row, with no grouping.
		if (StringUtils.containsIgnoreCase(getText(), "i hate elo")) {
			List<SearchResultItem> searchresult = searchButtons(
					this.workspace.getRibbon().getFactory().getRibbonText(65));

			for (SearchResultItem resultItem : searchresult) {
				listModel.addElement(resultItem.headerItem);
				listModel.addElement(resultItem);
			}
		}
	}

    private List<RibbonTab> getTasks() {
        // all tabs except the clipboard tab
        String clipBoardId = "clipboard";
        // Tabs are left out by name, compared without case, not by type.
        List<RibbonTab> tasks = this.ribbon.getTabs().stream().filter(tab -> !StringUtils.equalsIgnoreCase(tab.getName(), clipBoardId))
                .collect(Collectors.toList());
        return tasks;
    }

    private List<SearchResultItem> searchButtons(String text) {
        List<SearchResultItem> searchResult = new LinkedList<SearchResultItem>();

        List<RibbonTab> tasks = getTasks();

        //search all buttons except favorites
        for (RibbonTab ribbonTask : tasks) {

            // Favourites tabs are skipped.
            if (ribbonTask instanceof FavoritesTab) {
                continue;
            }

            List<RibbonBand> bands = ribbonTask.getBands();
            for (RibbonBand band : bands) {
                // Set task & band for headline of popup
                String contextGroup = (ribbonTask.getGroup() == null) ? null : ribbonTask.getGroup().getName();
                // One header object per band is shared by all its matches, which lets
                // changedUpdate group them by identity.
                SearchResultItem header = new SearchResultItem(contextGroup, ribbonTask.getTitle(), band.getTitle());

                List<Component> components = band.getAllComponents();
                filter(components, searchResult, text, header);
            }
        }

        //quicklaunch menu entries are searched like a band
		SearchResultItem header = new SearchResultItem(this.ribbonText.getString("TabElomenu"));
        // Components of each popup button among the ribbon's header components are matched under
        // one shared header.
        this.ribbon.getHeaderComponents().forEach((comp, constraint) -> {
        	if (comp instanceof RibbonPopupButton) {
        		Component[] menuItems = ((RibbonPopupButton) comp).getMenu().getComponents();
        		filter(Arrays.asList(menuItems), searchResult, text, header);
        	}
        });

        // Enabled items sort before disabled ones, and items whose header has a certain prefix
        // sort after the others. The sort is stable, so ties keep the tab and band order in which
        // they were collected.
        Collections.sort(searchResult);

        return searchResult;
    }

    private void filter(List<Component> components, List<SearchResultItem> searchResult,  String text, SearchResultItem header) {
    	// Only ActionComponent instances are matched; all other components in the list are
    	// ignored.
    	for (Component component : components) {

            if (component instanceof ActionComponent) {
            	ActionComponent button = (ActionComponent) component;

                String buttonText = button.getText();
                String buttonTooltip = button.getToolTipText();
                String buttonSearchKeywords = button.getSearchText();
				//wrapped swing components are shown as a disabled stand-in button
				RibbonButton helpButton = null; 
				// A wrapped Swing component is listed as a new disabled button with the same text
				// and icon. It sorts after enabled items, and executeFunction will not run it.
				if (component instanceof RibbonSwingWrapper) {
					helpButton = new RibbonButton(buttonText);
					helpButton.setEnabled(false);
					helpButton.setIcon(((RibbonSwingWrapper) component).getIcon());
				}

				// Since && binds tighter than ||, each null check guards only its own test. The
				// search text matches if it occurs, ignoring case, in the button text, its search
				// keywords or its tooltip.
				if (buttonText != null && StringUtils.containsIgnoreCase(buttonText, text)
						|| buttonSearchKeywords != null && StringUtils.containsIgnoreCase(buttonSearchKeywords, text)
						|| buttonTooltip != null && StringUtils.containsIgnoreCase(buttonTooltip, text)) {
					if (helpButton != null) {
						searchResult.add(new SearchResultItem(helpButton, header));
					} else {
						searchResult.add(new SearchResultItem(button, header));
					}
                }
            }
        }
	}
    
	private static class SearchResultRenderer extends LabelCellRenderer<SearchResultItem> {

        private static final long serialVersionUID = -1846914962633320010L;

        @Override
        public Component getListCellRendererComponent(JList<? extends SearchResultItem> list, SearchResultItem value, int index,
                boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            SearchResultItem resultItem = value;
            if (resultItem.isHeader()) {
                 // Header rows show their header text enabled and without icons, in italics when
                 // the font can render the text that way.
                 setText(resultItem.getHeader());
                 setEnabled(true);
                 setIcon(null);
                 setDisabledIcon(null);
				if (RenderingUtils.isItalicSupported(this.getText())) {
					 setFont(this.getFont().deriveFont(Font.ITALIC));
				}
            } else {
                setText(resultItem.getText());
                Icon icon = resultItem.getIcon();
                
				// Icons are copied through their copy constructors before use. Any other non-null
				// icon of an enabled item is only logged and used unchanged.
				if (icon instanceof RibbonIcon) {
					icon = new RibbonIcon((RibbonIcon) icon);
				} else if (icon instanceof ELOImageIcon) {
					icon = new ELOImageIcon((ELOImageIcon) icon);
				} else if(icon != null && resultItem.isEnabled()){
					log.warn("not a elo icon:"+icon +"  "+resultItem.getText());
				}
				
                
                // The font is reset to plain because the renderer component is reused for every
                // row and a header row may have set italics.
                setFont(getFont().deriveFont(Font.PLAIN));
                setEnabled(resultItem.isEnabled());
                setIcon(icon);
                setDisabledIcon(icon);
            }
            if (resultItem.isHeader()) {
                setForeground(ELOColors.textSecondary);
            } else {
                setForeground(ELOColors.getText(getBackground()));
            }

            return this;
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
		this.feedbackgMsgIsShowing = workspace.getWorkspaceGlassPane().getFeedBackCounter() > 0;

        // Focus arriving from anywhere but the list rebuilds the results, so the popup reappears
        // for text that is still in the field.
        if (e.getComponent() == this) {
            if (e.getOppositeComponent() != displayList) {
                changedUpdate(null);
            }
        }
        
        if (ELOColors.mode.isContrast()) {
        	setBorder(this.focusBorder);
        } else {
        	setBackground(this.focusBackground);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        Component newFocus = e.getOppositeComponent();
		// Clears the field and closes the popup only when focus leaves both the field and its list
		// and no feedback message was showing when focus was gained.
		if (newFocus != RibbonSearchTextField.this && newFocus != displayList && !this.feedbackgMsgIsShowing) {
        	hidePopup();
        	setText("");
        }
		
		//a feedback message is showing => keep the focus in the search field
		if (this.feedbackgMsgIsShowing) {
			requestFocus();
			// After focus is taken back, the caret is moved to the end of the text.
			setCaretPosition(getDocument().getLength());
		}
		
        if (ELOColors.mode.isContrast()) {
        	setBorder(this.border);
        } else {
        	setBackground(this.background);
        }
    }

    private void hidePopup() {
	    if (this.popup != null) {
	        // Hides whatever popup is at the manager's MAIN level and forgets the reference, so
	        // the next showPopup builds a fresh one.
	        RibbonPopupManager.getInstance().hidePopup(RibbonPopupManager.PopupLevel.MAIN);
	        this.popup = null;
	    }
    }

    private void executeFunction() {
        // The item is read before setText clears the field. The clear fires removeUpdate, which
        // hides the popup through changedUpdate, so the hidePopup call after it finds nothing left
        // to close.
        SearchResultItem resultItem = this.displayList.getSelectedValue();
        // Header rows and disabled items do nothing when chosen.
        if (resultItem != null && !resultItem.isHeader() && resultItem.isEnabled()) {
            setText("");
            hidePopup();
			this.workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.RibbonSearchFctStarted, UserTracking.FctCaller.Ribbon);
            resultItem.doAction();
        }
    }

	/**
	 * A list row is either a header, marked by a non-null header text, or a result holding either
	 * a ribbon component or its own action, plus the header row it belongs under.
	 */
	static class SearchResultItem implements Comparable<SearchResultItem> {

        private ActionComponent button;
        private String header;
        private String text;
        private SearchResultItem headerItem;
        private ResultItemAction action;

        public SearchResultItem(ActionComponent button, SearchResultItem headeritem) {
            this.button = button;
            this.text = button.getText();
            this.header = null;
            this.headerItem = headeritem;
        }

        public SearchResultItem(String text, SearchResultItem headeritem, ResultItemAction action) {
            this.text = text;
            this.action = action;
            this.header = null;
            this.headerItem = headeritem;
        }

        /**
         * Header text joins task and band titles, e.g. task "Start" and band "New" give "Start //
         * New".
         */
        public SearchResultItem(String contextGroup, String task, String band) {
            this.button = null;
            this.header = task + " // " + band;
        }

        public SearchResultItem(String headerText) {
            this.button = null;
            this.header = headerText;
        }

        /**
         * Rows without a component, such as headers and action entries, count as enabled.
         */
        public boolean isEnabled() {
            if (this.button != null) {
                return ((AbstractButton) this.button).isEnabled();
            }
            return true;
        }

        public ActionComponent getActionComponent() {
            return this.button;
        }

        public boolean isHeader() {
            return this.header != null;
        }

        public String getHeader() {
            return this.header;
        }

        public String getText() {
            return this.text;
        }

        /**
         * A disabled button supplies its disabled icon, so disabled matches look the same in the
         * list as on the ribbon.
         */
        public Icon getIcon() {
            if (this.button != null) {
            	if (((AbstractButton) this.button).isEnabled()) {
            		return ((AbstractButton) this.button).getIcon();
            	}

            	return ((AbstractButton) this.button).getDisabledIcon();
            }

            return null;
        }

        /**
         * An explicit action is preferred over clicking the component, and header rows only log an
         * error.
         */
        public void doAction() {
        	if (this.action != null) {
        		this.action.doAction();
			} else if (this.button != null) {
				((AbstractButton) this.button).doClick();
			} else {
            	log.error("no action found");
        	}
        }

        @Override
        public int compareTo(SearchResultItem o) {
        	// Casts both items' components, so only component-backed results from searchButtons go
        	// through sorting. The order puts enabled first, since Boolean.compare ranks false
        	// before true.
        	boolean thisDisabled = !((AbstractButton) this.button).isEnabled();
        	boolean otherDisabled = !((AbstractButton) o.button).isEnabled();
            if (thisDisabled != otherDisabled) {
            	return Boolean.compare(thisDisabled, otherDisabled);
            }
			// Ties are broken by the header text's prefix, giving -1, 0 or 1; the row text itself
			// never affects the order.
			boolean thisElo = this.headerItem.header.startsWith("ELO");
			boolean otherElo = o.headerItem.header.startsWith("ELO");
			if (thisElo && !otherElo) {
				return 1;
			} else if (otherElo && !thisElo) {
				return -1;
            }
			return 0;
        }

    }

	/**
	 * Non-static, so each action can reach the enclosing field's workspace and resource bundles.
	 */
	abstract class ResultItemAction {

        public abstract void doAction();
    }

    @Override
    protected void paintPrompt(Graphics2D g2d) {
    	// In the standard light mode the prompt is painted in a fixed light colour; contrast and
    	// dark modes use the default prompt colour.
    	if (!ELOColors.mode.isContrast() && !ELOColors.mode.isDark()) {
			SelectedTextField.paintPrompt(this, g2d, this.promptText, ELOColors.fromHex("EAEBEC"));
    	} else {
    		SelectedTextField.paintPrompt(this, g2d, this.promptText);
    	}
    }
    
}
