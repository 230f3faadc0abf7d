/*
 * Builds the body of a selection dialog. The left column holds one toggle button per view: last
 * used, favorites, and each archive view passed to setButtons. The centre cell shows the active
 * view, and an optional row of extra buttons (open, new sub element, add favorite) sits below it.
 * Each view is built lazily by its SelectableViewData generator on first selection and then
 * cached. setView swaps the shown view, moves the parent dialog's property change listener onto
 * it, fires a "selectedSord" change and updates the extra buttons. The constructor reads the
 * parent dialog's params, and setButtons must register a view's button before setView is called
 * for it.
 */
package de.brivetor.client.dialogs.selectionDialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;
import com.jgoodies.forms.layout.Sizes;

import de.brivetor.client.dialogs.selectionDialog.favorites.FavoritesHelper;
import de.brivetor.client.dialogs.selectionDialog.views.FavoritesViewPanel;
import de.brivetor.client.dialogs.selectionDialog.views.LastUsedViewPanel;
import de.brivetor.client.dialogs.selectionDialog.views.SelectableViewData;
import de.brivetor.client.dialogs.selectionDialog.views.SelectionDialogView;
import de.brivetor.client.dialogs.selectionDialog.views.SpacesViewPanel;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.function.FunctionManager;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.NavigationIcon;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.ui.RenderingUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectionDialogPanel extends EloPanel implements ActionListener {

	private static Log log = LogFactory.getLog(SelectionDialogPanel.class);
	
	private static final long serialVersionUID = 1980484255819865562L;
	
	/**
	 * View currently shown in the centre cell; null until the first setView, and the only view the
	 * parent dialog listens to.
	 */
	private SelectionDialogView activeView = null;
	private final CellConstraints cc = new CellConstraints();
	/**
	 * Caches each view built by a generator, keyed by its view data, so a generator runs at most
	 * once; getActive searches it by identity.
	 */
	private HashMap<SelectableViewData, SelectionDialogView> generatedViews = new HashMap<>();
	/**
	 * Holds every button created by addButton, keyed by its view data; setView selects from it and
	 * getView searches its keys by name.
	 */
	private HashMap<SelectableViewData, ViewButton> buttons = new HashMap<>();
	private SelectionDialog parentDialog;

	private final ResourceBundle keywordText = ResourceBundle.getBundle("de.brivetor.client.translate.KeywordDialog");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private JButton openDocumentButton;
	private JButton addFolderButton;
	private JButton addFavoriteButton;
	private FavoritesViewPanel favoritesViewPanel;
	
	/**
	 * Kind of the active view, derived from its runtime class in setView; setDisableExtraButtons
	 * uses it to switch off buttons that don't apply.
	 */
	private ViewType viewType = ViewType.ArchiveView; 
	
	private enum ViewType {
		LastUsedView, FavoritesView, SpacesView, ArchiveView
	}
 
	
    public SelectionDialogPanel(SelectionDialog parentDialog) {
    	// Column 2 holds the view buttons and column 4 the view. Row 2 holds the message, row 4
    	// the view and row 6 the extra buttons. Rows 3 and 5 start as zero gaps and become 5dlu
    	// only when a message or extra buttons are added.
    	super("5dlu, 100dlu, 5dlu, 10dlu:grow, 5dlu", "5dlu, pref, 0dlu, 10dlu:grow, 0dlu, pref, 5dlu");
        
    	this.parentDialog = parentDialog;
    	// With a root ID, columns 2 and 3 collapse to 0dlu so the view takes the full width.
    	if(parentDialog.getParams().getRootID() > -1) {
    		//no view selection if we have a root ID
    		setLayout("5dlu, 0dlu, 0dlu, 10dlu:grow, 5dlu", "5dlu, pref, 0dlu, 10dlu:grow, 0dlu, pref, 5dlu");
    	}
    	
    	createExtraButtons();
    	createMassageLabel();
    }

	
	private void createMassageLabel() {
		String message = parentDialog.getParams().getMessage();
		if(message != null && !message.isBlank()) {
	    	JLabel messageText = new JLabel(message);
	    	
	    	getLayout().setRowSpec(3,RowSpec.createGap(Sizes.DLUY5));
	    	add(messageText, cc.xyw(2,2,3,CellConstraints.LEFT,CellConstraints.CENTER));
		}
    }

	public void setButtons(List<SelectableViewData> archiveViews) {
		
		ButtonGroup buttonGroup = new ButtonGroup();

		// Rows 1 and 3 are for the last used and favorites buttons, row 5 for the heading, then
		// one pref/2dlu pair per archive view, then a growing row that keeps the buttons at the
		// top. With 2 archive views this gives 6 + 4 + 1 = 11 rows, with buttons on rows 7 and 9.
		String rowSpec = "pref, 4dlu, pref, 4dlu, pref, 2dlu" + StringUtils.repeat(", pref, 2dlu", archiveViews.size()) + ", 0dlu:grow";
		EloPanel buttonPanel = new EloPanel("90dlu:grow", rowSpec);
		buttonPanel.addKeyListener(parentDialog);
		
		
		// The lambda defers building the panel until the button is first selected; the button only
		// exists without a root ID.
		if(parentDialog.getParams().isShowLastUsedObjects() && parentDialog.getParams().getRootID() == -1) {
			SelectableViewData viewData =new SelectableViewData(commonText.getString("LastUsedLabel"), new TileData(null, Color.gray, "tile-Clock", -1), () -> new LastUsedViewPanel(parentDialog));
			addButton(viewData, 1, buttonPanel, buttonGroup);
		}

		if(parentDialog.getParams().isShowFavoriteObjects() && parentDialog.getParams().getRootID() == -1) {
			// The generator returns the shared lazily built panel, so this view and the add
			// favorite action work on the same instance.
			SelectableViewData viewData =new SelectableViewData(commonText.getString("FavoritesLabel"), new TileData(null, Color.gray, "tile-Favorites", -1), () -> getFavoritesViewPanel());
			addButton(viewData, 3, buttonPanel, buttonGroup);
		}
		
		buttonPanel.add(new JLabel(commonText.getString("ArchiveViews")), cc.xy(1,5));
		
		// Archive view buttons go on odd rows 7, 9, 11 and so on, matching the pref rows in the
		// row spec.
		int i = 7;
		for(SelectableViewData selectableViewData : archiveViews) {
			addButton(selectableViewData, i, buttonPanel, buttonGroup);
			i+=2;
		}
	
		JScrollPane buttonScoller = new JScrollPane(buttonPanel);
        buttonScoller.setBorder(EloBorders.getNullBorder());
        buttonScoller.setOpaque(false);
        
        // Buttons are still created and registered with a root ID, so setView can select one; only
        // the scroll pane is not shown.
        if(parentDialog.getParams().getRootID() == -1) {
        	//only show archive views without root nodeId
        	add(buttonScoller, cc.xywh(2,4,1,3,CellConstraints.FILL, CellConstraints.FILL));
        }
        
	}

	/**
	 * Each button reports clicks to this panel, joins the group so only one stays selected, and is
	 * registered under its view data for setView and getView.
	 */
	private void addButton(SelectableViewData viewData, int i, EloPanel buttonPanel, ButtonGroup buttonGroup) {
		ViewButton b = new ViewButton(parentDialog.getWorkspace(), viewData);
		b.addActionListener(this);
		b.addKeyListener(parentDialog);
		buttonGroup.add(b);
		buttonPanel.add(b, cc.xy(1,i));
		buttons.put(viewData, b);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
	
		if(e.getSource() instanceof ViewButton viewButton) {
			SelectableViewData viewData = viewButton.viewData;
			
			setView(viewData);
		}
	}

	/**
	 * Returns the now active view. The view comes from the cache or is created once by the data's
	 * generator, and the matching button is selected so a view chosen from code is highlighted
	 * too.
	 */
	public SelectionDialogView setView(SelectableViewData viewData) {
		SelectionDialogView newView;

		if(generatedViews.containsKey(viewData)) {
			newView = generatedViews.get(viewData);
		}else {
			newView = viewData.getGenerator().get();
			generatedViews.put(viewData, newView);
		}

		buttons.get(viewData).setSelected(true);

		Sord oldSelection = null;
		Sord newSelection = null;
			
		// Detaches the old view and its listener, so only the active view's events reach the
		// dialog; its selection becomes the old value of the change event.
		if(activeView != null) {
			oldSelection = activeView.getSelected();
			remove(activeView);
			activeView.removePropertyChangeListener(parentDialog);
		}
		activeView = newView;
		activeView.addPropertyChangeListener(parentDialog);
		add(newView, SelectionDialogPanel.this.cc.xy(4, 4,CellConstraints.FILL,CellConstraints.FILL));

		// Any view that is not a last used, favorites or spaces panel counts as an archive view.
		if(newView instanceof LastUsedViewPanel){
			viewType = ViewType.LastUsedView;
		}else if(newView instanceof FavoritesViewPanel) {
			viewType = ViewType.FavoritesView;
		}else if(newView instanceof SpacesViewPanel){
			viewType = ViewType.SpacesView;
		}else {
			viewType = ViewType.ArchiveView;
		}

		// Layout must be recomputed after the remove and add, or the new view would not appear.
		revalidate();
		repaint();
		
		// The change is fired from the new view even when only the view changed, so the dialog
		// picks up that view's selection; on the first call the old value is null.
		newSelection = newView.getSelected();
		newView.sendPropertyChange("selectedSord", oldSelection, newSelection);

		// All extra buttons follow whether there is a selection, then updateButtons narrows the
		// open button to documents; this order makes the document check win.
		setDisableExtraButtons(newSelection != null);
		updateButtons(newSelection);
		
		return activeView;
	}
	
	
	/**
	 * Each button that is created takes the next content column, and i advances by 2 to skip the
	 * 5dlu gap columns. With all three buttons shown, they sit in columns 1, 3 and 5.
	 */
	private void createExtraButtons() {
		log.debug("called");
		final boolean showOpenButton = parentDialog.getParams().isShowOpenButton(); 
		final boolean isStructureMode = parentDialog
				.getParams().getMode() == SelectionDialogParams.SelectionMode.Structures;
		final boolean showAddFolderButton = parentDialog.getParams().isShowAddFolderButton(); 
		final boolean addStructureFct = FunctionManager
				.isFctActivated(8, parentDialog.getWorkspace()
						.getConnectionInfo().getOptions());
		final boolean showFavorites = parentDialog.getParams().isShowFavoriteObjects(); 

		if ((showOpenButton && !isStructureMode) || (showAddFolderButton && addStructureFct)
				|| showFavorites) {

			EloPanel extraButtonPanel = new EloPanel("pref, 5dlu, pref, 5dlu, pref, 5dlu", "pref");
			int i = 1;
			
			// In structure mode the open button is never created and only a warning is logged.
			if (showOpenButton) {
				if (!isStructureMode) {
					createOpenDocumentButton();
					extraButtonPanel.add(openDocumentButton, cc.xy(i,1,CellConstraints.LEFT,CellConstraints.FILL));
					i+=2;
				} else {
					log
							.warn("show open button not possible with only structure selection mode");
				}
			}
			// The new sub element button also needs the function manager to report the function as
			// activated for this connection; otherwise only a warning is logged.
			if (showAddFolderButton) {
				if (addStructureFct) {

					createAddFolderButton();
					extraButtonPanel.add(addFolderButton, cc.xy(i,1,CellConstraints.LEFT,CellConstraints.FILL));
					i+=2;
				} else {
					log
							.warn("show new folder button not possible, function is disabled");
				}
			}
			if (showFavorites) {

				// May leave addFavoriteButton null (in Documents mode), hence the check before
				// adding it.
				createAddToFaforiteButton();
				if (addFavoriteButton != null) {
					extraButtonPanel.add(addFavoriteButton, cc.xy(i,1,CellConstraints.LEFT,CellConstraints.FILL));
				}
				
			}

			// Opens the gap between the view and the extra button row only when that row is added.
			getLayout().setRowSpec(5,RowSpec.createGap(Sizes.DLUY5));
			add(extraButtonPanel, cc.xy(4,6,CellConstraints.LEFT,CellConstraints.CENTER));

		}

	}
	

	/**
	 * Creates the open button disabled; setDisableExtraButtons and updateButtons enable it later
	 * according to the selection.
	 */
	private void createOpenDocumentButton() {
		log.debug("called");
		final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
		final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

		openDocumentButton = new JButton(fctText.getString("Open"));
		openDocumentButton.setToolTipText(observationText.getString("OpenDocumentTooltip"));
		openDocumentButton.setIcon(ImageCache.getImageIcon("fctIconOpen", 24));
		openDocumentButton.addKeyListener(parentDialog);

		openDocumentButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					Sord selection = parentDialog.getSelectedSord();
					// Selections that are not documents are ignored without feedback.
					if (!SordUtil.isDocument(selection)) {
						return;
					}
					//close preview if it is set to deactivate on open
					EView eview = parentDialog.getWorkspace().getView();
					final DocumentPreview docPreview = eview.getDocumentPreview();
					if (docPreview != null && docPreview.isDeactivatePreviewOnOpen())
						eview.deactivateView();

					// Opening goes through the workspace's function manager, using the id of the
					// selected entry.
					FctOpenDocument fctOpenDocument = (FctOpenDocument) parentDialog.getWorkspace()
							.getFunctionManager().getFunction(
									14);
					fctOpenDocument.open(selection.getId(), true);
				} catch (final DecryptCanceledException e1) {
				} catch (final Exception exc) {
					log.warn("can't open document", exc);
					ExceptionDialog.showExceptionDialog(parentDialog.getWorkspace(),
							"OpenDocumentUrlErrorTitle",
							"OpenDocumentUrlErrorText", exc);
				}
			}
		});

		openDocumentButton.setEnabled(false);
	}

	/**
	 * Creates a structure under the selected entry and then shows the index dialog for the new
	 * entry with the selection as its parent; every failure is only logged.
	 */
	private void createAddFolderButton() {
		log.debug("called");
		
		addFolderButton = new JButton(commonText.getString("NewSubElement"));
		addFolderButton.setToolTipText(commonText.getString("newFolderToolTipText"));
		addFolderButton.setIcon(ImageCache.getImageIcon("iconNew"));
		addFolderButton.addKeyListener(parentDialog);
		
		addFolderButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					FctAddStructure fctAddStructure = new FctAddStructure(parentDialog.getWorkspace());
					
					Sord selSord = parentDialog.getSelectedSord();
					
					// A missing selection is raised as an exception so it goes down the same
					// logging path as other failures.
					if (selSord == null) {
						throw new Exception("Nothing selected");
					}
					Sord newSord = fctAddStructure.createStructure(selSord
							.getId());
					fctAddStructure.showIndexDialog(newSord, selSord, null);
					
				} catch (Exception exc) {
					log.warn("Exception creating subfolder: ", exc);
				}
			}
		});
	}
	
	/**
	 * Creates the button only when favorites are shown and the mode is not Documents; otherwise
	 * the field stays null, and every user of it checks for null.
	 */
	private void createAddToFaforiteButton() {
		log.debug("called");
		
		if(parentDialog.getParams().isShowFavoriteObjects() && 
			parentDialog.getParams().getMode() != SelectionDialogParams.SelectionMode.Documents) {
			
			addFavoriteButton = new JButton(keywordText.getString("AddNewKeywordText"));
			addFavoriteButton.setToolTipText(commonText.getString("AddFavoritesButtonTooltipText"));
			addFavoriteButton.setIcon(ImageCache.getImageIcon("iconAddFavorite_16"));
			addFavoriteButton.addKeyListener(parentDialog);
			
			addFavoriteButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					try {	
						Sord selSord = parentDialog.getSelectedSord();

						if (selSord == null) {
							throw new Exception("Nothing selected");
						}

						// Passes the shared favorites panel along with the selection.
						FavoritesHelper.addSelectedAsFavorite(parentDialog.getWorkspace(),  getFavoritesViewPanel(), selSord);

					} catch (Exception exc) {
						log.warn("Exception creating subfolder: ", exc);
					}
				}
			});
		}
	}

	
	
	/**
	 * Enables the open button only when the selection is a document; does nothing if the button
	 * was never created.
	 */
	public void updateButtons(Sord selectedSord) { 
		if(openDocumentButton != null) {
			openDocumentButton.setEnabled(SordUtil.isDocument(selectedSord));
		}
	}



	
	/**
	 * Button that paints its own tile look: background, icon, text, fading and border. It keeps
	 * the view data it opens, which the panel's action handler reads.
	 */
	private static class ViewButton extends JButton{
		private static final long serialVersionUID = -2829624587383446316L;
		
		private final SelectableViewData viewData;
		
		public ViewButton(Workspace workspace, SelectableViewData viewData) {
			
			super(viewData.getName());
			setToolTipText(viewData.getName());
			
			NavigationIcon icon = new NavigationIcon(workspace, viewData.getTileData());
			setIcon(icon);
			this.viewData = viewData;
		}
		@Override
		public void paintComponent(Graphics g)
	    {
	        int w = getWidth();
	        int h = getHeight();
	        // Paints on a copy so composite, font and stroke changes do not leak to other
	        // painting; the copy is disposed at the end.
	        Graphics2D g2d = (Graphics2D) g.create();
	        
	        paintBackground(g2d, 0, 0, w, h);

	        Icon icon = getIcon();
	        
			if (icon != null) {

				((ELOImageIcon) icon).setInverted(!ELOColors.isDark(getBackgroundColor()));
				((ELOImageIcon) icon).awaitLoad(this);
				int iconH = icon.getIconHeight();
				// The icon is centred vertically and uses the same offset from the left; with h 40
				// and iconH 24 it is drawn at (8, 8).
				int offset = (int)((h -iconH) / 2.0);
				icon.paintIcon(this, g2d, offset, offset);
				
			}
			
			paintText(g2d, w, h);
			NavigationButton.TileButtonUI.paintFading(g2d, this, getBackgroundColor());
			paintBorder(g2d, 0, 0, w, h);
	        g2d.dispose();
	        
	    }
		
		protected void paintBackground(Graphics2D g2d, int x, int y, int w, int h) {

			g2d.setColor(getBackgroundColor());

			g2d.fillRect(x, y, w, h);
		
		}
		
	    /**
	     * Draws a border only in contrast mode. Focus wins over selection and gives a 3 pixel
	     * stroke; otherwise the stroke is 1 pixel.
	     */
	    protected void paintBorder(Graphics2D g2d, int x, int y, int w, int h) {
	        if (ELOColors.mode.isContrast()) {

				int borderWidth = 1;
				Color borderColor;
				if (hasFocus()) {
					borderColor = ELOColors.TABLE_GRID;
					borderWidth = 3;
				} else if (getModel().isSelected()) {
					borderColor = ELOColors.SELECTION_ACTIVE;
				} else {
					borderColor = ELOColors.TABLE_GRID;
				}
	            g2d.setColor(borderColor);
	            g2d.setStroke(new BasicStroke(borderWidth));
	            g2d.drawRect(x, y, w, h);
	        }
	    }
		/**
		 * In contrast mode rollover wins over selection, which wins over the default background.
		 * Otherwise rollover or selection shows the view's tile colour and any other state shows
		 * the sub-panel colour.
		 */
		private Color getBackgroundColor() {
			if (ELOColors.mode.isContrast()) {
				if (getModel().isRollover()) {
					return ELOColors.ROLLOVER;
				} else if (getModel().isSelected()) {
					return ELOColors.SELECTION_ACTIVE;
				} else {
					return ELOColors.background;
				}
			} else {
				Color baseColor = viewData.getTileData().getColor();
				if (getModel().isRollover() || getModel().isSelected()) {
					return baseColor;
				} else {
					return ELOColors.DIALOG_SUBPANEL;
				}
			}
		}
		
		@Override
		public void setSelected(boolean b) {

			super.setSelected(b);

			ButtonGroup group = getModel().getGroup();

			if(group != null) {
				group.setSelected(getModel(), b);
				b = group.isSelected(getModel());
			}

			if(isSelected() == b)
				return;

		}
		
	    /**
	     * With an icon, text starts at x = h, past the square the icon occupies. Without one it
	     * starts at (h - scaled 24) / 2, e.g. 8 for h 40 at scale 1. For the baseline, with h 40,
	     * font height 20 and descent 5, yOffset = 10 + 1 + 5 = 16, giving y = 24.
	     */
	    private void paintText(Graphics2D g2, int w, int h) {
	   
			String displayText = getText();
			g2.setComposite(ELOColors.alpha10);
			g2.setColor(ELOColors.getText(getBackgroundColor()));
			g2.setFont(EloFonts.BIG);
			
			//icon space
			int x;
			if(getIcon() != null) {
				x = h;
			}else {
				x = (int) ((h - ELODPIScaler.getScaled(24)) / 2.0);
			}
			
			//vertical centering of line
			int yOffset = (h - g2.getFontMetrics().getHeight()) / 2 + ELODPIScaler.getScaled(1)
					+ g2.getFontMetrics().getDescent();
	 		int y = h - yOffset;
			RenderingUtils.drawString(this, g2, displayText, x, y);
			
	    }

		
		
	}
	/**
	 * Finds registered view data by display name. Returns null for a null or empty name or when
	 * nothing matches; with duplicate names, which match is returned depends on HashMap order.
	 */
	public SelectableViewData getView(String viewName) {
		if(StringUtils.isEmpty(viewName)) {
			return null;
		}
		
		Optional<SelectableViewData> view = buttons.keySet().stream().filter(vd -> viewName.equals(vd.getName())).findFirst();
		
		if(view.isPresent()) {
			return view.get();
		}
	
		return null;
	}
	/**
	 * Returns the name of the view data whose cached view is the active one, compared by identity;
	 * returns null before any view is set.
	 */
	public String getActive() {
		
		for(Map.Entry<SelectableViewData, SelectionDialogView> entry: generatedViews.entrySet()) {
			if(entry.getValue() == activeView) {
				return entry.getKey().getName();
			}
		}
		
		return null;
		
	}

	/**
	 * Built on first use and then shared by the favorites view generator and the add favorite
	 * action.
	 */
	public FavoritesViewPanel getFavoritesViewPanel() {
		if(favoritesViewPanel == null) {
			favoritesViewPanel = new FavoritesViewPanel(parentDialog);
		}
		return favoritesViewPanel;
	}
	
	/**
	 * Passing true enables every extra button that exists. In the favorites view, new sub element
	 * and add favorite stay off; in the last used view, new sub element stays off.
	 */
	public void setDisableExtraButtons(Boolean b) {
		if(addFolderButton != null) {
			addFolderButton.setEnabled(b);
		}
		
		if(addFavoriteButton != null) {
			addFavoriteButton.setEnabled(b);
		}
		
		if(openDocumentButton != null) {
			openDocumentButton.setEnabled(b);
		}
		
		// special handling for favorites and last used views
		if(viewType == ViewType.FavoritesView) {
			if(addFolderButton != null) {
				addFolderButton.setEnabled(false);
			}
			
			if(addFavoriteButton != null) {
				addFavoriteButton.setEnabled(false);
				
			}
		}else if( viewType == ViewType.LastUsedView) {
			if(addFolderButton != null) {
				addFolderButton.setEnabled(false);
			}
		}
	}
}
