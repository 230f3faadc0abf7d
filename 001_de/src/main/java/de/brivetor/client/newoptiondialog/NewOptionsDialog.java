/*
 * Non-modal Swing dialog that lets a user edit a copy of their own options or, with admin or
 * sub-admin rights, another user's options. doShow copies the connection's options into
 * localOptions and builds the option hierarchy and its tree. It then builds the left list with
 * search and reset controls and the right scrollable combiPanel, and joins the two in a split
 * pane. Selecting a list entry, searching or switching user hands localOptions and the dialog to
 * OptionsDialogHelper, which fills combiPanel. OK, Apply, Enter, Escape and closing the window all
 * go through saveOptions or dirty checks that compare localOptions against the tree root, and
 * saving the active user's options writes them back into the connection's options and refreshes
 * the workspace views.
 */
package de.brivetor.client.newoptiondialog;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.sendotherintray.TransferHelper;
import de.brivetor.client.function.FctEditOptions;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.actions.ResetButtonAction;
import de.brivetor.client.newoptiondialog.functionlist.FctActivationConfigPanel;
import de.brivetor.client.newoptiondialog.functionlist.QuickstartConfigurationPanel;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelpIdsHelper;
import de.brivetor.client.newoptiondialog.helper.OptionsDialogHelper;
import de.brivetor.client.newoptiondialog.helper.OptionsTreeHelper;
import de.brivetor.client.newoptiondialog.listener.BaseOptionsListKeyListener;
import de.brivetor.client.newoptiondialog.listener.BaseOptionsListMouseListener;
import de.brivetor.client.newoptiondialog.listener.SearchFieldKeyListener;
import de.brivetor.client.newoptiondialog.listener.SearchTextFieldMouseListener;
import de.brivetor.client.newoptiondialog.profile.OptionAdministationPanel;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.components.SplitPaneDivider;
import de.brivetor.ui.ELODPIScaler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Dialog for displaying/editing user options. The option names are displayed
 * in a JList on the left side, the related option panels on the right side.
 */
public class NewOptionsDialog extends ELODialog implements ActionListener, KeyListener, OptionAdministrationInterface {
	private static final long serialVersionUID = -5309676589833512823L;

	private static final Log log = LogFactory.getLog(NewOptionsDialog.class);

	/**
	 * Unscaled divider position that restoreBounds uses when no position was stored, which it sees
	 * as 0; it is DPI-scaled before it is applied.
	 */
	private static final int DEFAULT_SPLITTER_POS = 300;
	private static final int DEFAULT_SELECTED_INDEX = 0;
	public static final int QUICKBAR_INDEX = 5;

	private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/**
	 * Working copy that every option panel edits; setUser replaces it, and it is written back only
	 * by saveOptions.
	 */
	private Options localOptions;

	//UI components
	private EloPanel combiPanel;
	private EloPanel selectPanel;
	private JScrollPane optValueScroller;
	private EloSplitPane optSplit;
	private JLabel searchLabel;
	private SelectedTextField searchTextField;
	private JButton searchButton;
	private JButton resetButton;
	/**
	 * One constraints object reused for every add into selectPanel and combiPanel.
	 */
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * Holds the first level of optionsHierarchy; the selected string decides which configuration
	 * panel combiPanel shows.
	 */
	private JList<String> baseOptionsList;
	private Object[] optionsHierarchy;
	/**
	 * Read once per dialog instance during field initialisation, before the constructor body runs.
	 */
	private String[] integerSpinnerConfigPanels = OptionsTreeHelper.getIntegerSpinnerPanels();
	/**
	 * Tree form of optionsHierarchy; it sizes combiPanel's row layout and is passed to every dirty
	 * check.
	 */
	private DefaultMutableTreeNode root;

	private JPanel marginBottomPanel;
	private BaseOptionsListCellRenderer listCellRenderer;

	// True if the options of other users may be accessed
	private boolean isAdmin;
	
	// Basic option icons
	private static final HashMap<String, ImageIcon> icons = new HashMap<>();

	public NewOptionsDialog(Workspace iWorkspace) {
		super(iWorkspace, DialogSize.VERYLARGE);
		setMinimumSize(DialogSize.SQUARE.getDimension());
		workspace = iWorkspace;
		
		// Admin and sub-admin rights both count; the flag shapes the options tree, adds the
		// administration header, shows the Apply button and lets saveOptions store options for
		// another user.
		this.isAdmin = workspace.getConnectionInfo().hasAdminRight() || workspace.getConnectionInfo().hasSubAdminRight();
		
	}
	
	@Override
	public String getHelpIDString() {
		log.debug("called");
		// The list exists only after createContent, so before that a generic help id is returned;
		// afterwards the id follows the list selection.
		if(baseOptionsList != null) {
			return OptionsDialogHelpIdsHelper.getHelpIdString(baseOptionsList);
		}else {
			return "OptionsDialog";
		}
	}

	/**
	 * User options are read from server and copied into a local options object.
	 */
	public Options doShow() throws RemoteException {
		log.debug("called");
		
		initializeDialog();

		// Copying keeps edits local until saveOptions flushes them back into the connection's
		// options object.
		localOptions = getConnect().getOptions().copy();
		createContent();
		// The dialog is non-modal, so setVisible returns at once and the caller receives the copy
		// while the user may still be editing it.
		setVisible(true);
		
		return localOptions;
	}

	/*************** Initialization Methods ******** START ********/

	private void initializeDialog() {
		setTitle(optionsDlgText.getString("Header"));
		setModal(false); // Needed for call of other operations while this dialog is open.
	}

	/**
	 * The order in which the methods for creating the content are called is
	 * important.
	 */
	private void createContent() {
		log.debug("called");
		// Order matters: the tree must exist before createCombiPanel counts its nodes and
		// loadicons reads the hierarchy. selectPanel must exist before the search field and
		// buttons are added to it, and combiPanel before its scroller. The list and scroller must
		// exist before the split pane joins them, and the Apply button before updateButton sets
		// its visibility. initCombiPanel comes last because selecting an entry fills combiPanel.
		createMarginButtomPanel();
		createOptionsTree();
		createCombiPanel();
		createSelectList();
		loadicons();
		createSearchTextField();
		addSelectListListener();
		createSearchButton();
		createResetButton();
		
		createOptValueScroller();
		createSplitPane();
		createAdminHeaderPanel();
		createApplyButton();
		updateButton();
		initCombiPanel();
	}

	private void createMarginButtomPanel() {
		log.debug("called");
		// One stretching column between zero-width margins and a single 20dlu row.
		marginBottomPanel = new EloPanel(" 0dlu, fill:default:grow, 0dlu", " 0dlu, 20dlu, 0dlu ");
	}



	
	
	/*************** Initialization Methods ******** END ********/

	
	
	/*************** Create UI-Elements ******** START ********/
	
	/**
	 * The combiPanel collects groups of related option panels. Those groups are
	 * loaded when the user selects the related element in the JList.
	 */
	private void createCombiPanel() {
		log.debug("called");
		final StringBuffer layout = new StringBuffer("3dlu");
		// Rows start with one 3dlu gap, and the loop runs nodeCount + 3 times, adding four rows
		// each time; with 10 nodes that gives 1 + 13 * 4 = 53 rows.
		for (int row = 0; row <= getNodeCount(root) + 2; row++) {
			layout.append(", fill:default:grow, 0dlu, fill:default:grow, 0dlu");
		}
		combiPanel = new EloPanel(" 3dlu, fill:default:grow, 5dlu ", layout.toString());
		combiPanel.setOpaque(true);
		combiPanel.removeAll();
	}

	private void createSplitPane() {
		log.debug("called");
		optSplit = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, selectPanel, optValueScroller);
		optSplit.setOpaque(true);
		((SplitPaneDivider) ((BasicSplitPaneUI) optSplit.getUI()).getDivider()).setLightWhite(true);
		getWorkPanel().add(optSplit, BorderLayout.CENTER);
	}

	private void initCombiPanel() {
		log.debug("called");
		// The function registered under id 3 is FctEditOptions, which keeps the list index
		// recorded by the last save.
		final FctEditOptions fctEditOptions = (FctEditOptions) workspace.getFunctionManager()
				.getFunction(3);
		
		int lastSelectedIndex = fctEditOptions.getLastSelectedIndex();
		// Only a stored index equal to the list size is pulled back by one; for example, 8 entries
		// with a stored 8 selects index 7.
		if ( lastSelectedIndex == baseOptionsList.getModel().getSize() ) {
			lastSelectedIndex--;
		}
		baseOptionsList.setSelectedIndex(lastSelectedIndex);
		// setSelectedIndex has already fired the selection listener, and update calls
		// changeConfigurationPanel once more for the same value; focus then goes to the search
		// field.
		update();
		searchTextField.requestFocusInWindow();
	}

	/* 
	 * Shows the configuration panel of the selected element of baseOptionsList.
	 * Also called when restoring the lastSelectedIndex in initCombiPanel().
	 */
	public void update() {
		// Passes the selected value as it is, which is null when nothing is selected.
		OptionsDialogHelper.changeConfigurationPanel(workspace, this, localOptions, optionsDlgText, baseOptionsList.getSelectedValue());		
	}

	private void createAdminHeaderPanel() {
		log.debug("called");
		if (isAdmin) {
			// The dialog is passed twice, once as owner and once as the
			// OptionAdministrationInterface the panel reports to.
			JPanel headerPanel = new OptionAdministationPanel(workspace, this, this);
			getWorkPanel().add(headerPanel, BorderLayout.NORTH);
		}
	}

	public void createApplyButton() {
		log.debug("called");
		// Button three becomes Apply; actionPerformed saves on it without closing the dialog.
		showButtonThree(commonText.getString("ApplyButtonLabel"));
	}

	/**
	 * Returns true if the localOptions belong to the user who is currently
	 * logged in.
	 */
	public boolean isEditOwnOptions() {
		// Compares the user id the working copy was loaded for with the logged-in user's id; it is
		// false after setUser picked another user.
		return (localOptions.getUserId() == getConnect().getActiveUserId());
	}

	/**
	 * The Apply button is only visible if the current user is an administrator.
	 */
	@Override
	public void updateButton() {
		log.debug("called");
		if (!isAdmin) {
			buttonThree.setVisible(false);
		} else {
			buttonThree.setVisible(true);
		}
	}

	private void createOptValueScroller() {
		log.debug("called");
		optValueScroller = new JScrollPane(combiPanel);
		optValueScroller.setMinimumSize(new Dimension(100, 100));
		optValueScroller.setBorder(null);
		optValueScroller.setOpaque(true);
		optValueScroller.setVisible(true);
		// Both scroll bars move 20 pixels per unit step.
		optValueScroller.getVerticalScrollBar().setUnitIncrement(20);
		optValueScroller.getHorizontalScrollBar().setUnitIncrement(20);
	}
	
	private static int getNodeCount(DefaultMutableTreeNode root) {
		// Adds the root's children, their children and all leaves under root. Example: root with
		// child A holding 3 leaves and leaf child B gives 2 + 3 + 0 + 4 = 9.
		int count = root.getChildCount();
		for (int childIndex = 0; childIndex < root.getChildCount(); childIndex++) {
			count += root.getChildAt(childIndex).getChildCount();
		}
		count += root.getLeafCount();
		return count;
	}

	/*************** Create UI-Elements ******** END ********/



	
	/*************** Select-List ******** START ********/
	
	private void createOptionsTree() {
		log.debug("called");
		// Which entries appear depends on admin rights, whether function 161 is to be created, a
		// Notes client, Web Start and a server postbox.
		optionsHierarchy = OptionsTreeHelper.getOptionsHierarchy(
                isAdmin, 
                workspace.getCreationDecision().isFunctionToBeCreated(161), 
                workspace.isNotesClient(),
                EloLookAndFeel.isWebStart(),
                TransferHelper.hasServerPostbox(workspace));
		root = OptionsTreeHelper.processHierarchy(optionsHierarchy);
	}

	private void createSelectList() {
		log.debug("called");
		listCellRenderer = new BaseOptionsListCellRenderer(this);
		
		selectPanel = new EloPanel("4dlu, fill:default:grow, 0dlu, default, 0dlu, default, 4dlu ", 
									" 7dlu, pref, 10dlu , fill:default, 5dlu, fill:default:grow ,default, 3dlu");
		
		// The first hierarchy level gives the list entries, the same names loadicons uses as icon
		// keys.
		baseOptionsList = new RolloverList<>(OptionsDialogHelper.getHierarchyFirstLevel(optionsHierarchy));
		baseOptionsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Every row gets the same 40-point height, scaled for the display.
		baseOptionsList.setFixedCellHeight(EloFonts.getDoubleScaled(40));
		baseOptionsList.setCellRenderer(listCellRenderer);
		selectPanel.add(baseOptionsList, cc.xyw(1, 2, 7));
	}
	
	
	private void loadicons() {
		String []baseOptions = OptionsDialogHelper.getHierarchyFirstLevel(getOptionsHierarchy());
		for (String baseOption : baseOptions) {
            // Stores each icon in a static map shared by all dialog instances, keyed by entry
            // name, with the image named entry plus Icon_24.
            icons.put(baseOption, ImageCache.getImageIcon(baseOption + "Icon_24"));
		}
	}


	public HashMap<String, ImageIcon> getIcons() {
		return icons;
	}


	public BaseOptionsListCellRenderer getListCellRenderer() {
		return listCellRenderer;
	}
	
	private void addSelectListListener() {
		log.debug("called");
		// The mouse listener instance is registered twice so that it also receives motion events.
		baseOptionsList.addListSelectionListener(createBaseOptionsListSelectionListener());
		baseOptionsList.addKeyListener(new BaseOptionsListKeyListener(this));
		final BaseOptionsListMouseListener baseOptListMouseListener = new BaseOptionsListMouseListener(this);
		baseOptionsList.addMouseListener(baseOptListMouseListener);
		baseOptionsList.addMouseMotionListener(baseOptListMouseListener);
	}
	
	/**
	 * Shows the configuration panel of the selected option and focuses the
	 * filter field of the function lists.
	 */
	private ListSelectionListener createBaseOptionsListSelectionListener() {
		log.debug("called");
		final NewOptionsDialog myself = this;
		return new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// The panel is swapped only when something is selected, so clearing the selection
				// leaves combiPanel as it is.
				if (!baseOptionsList.isSelectionEmpty()) {
					OptionsDialogHelper.changeConfigurationPanel(workspace, myself, 
							 localOptions, optionsDlgText, baseOptionsList.getSelectedValue().toString());
				}
				// After the swap, the two function-list entries move focus to the filter field of
				// their own panel inside combiPanel; other entries leave focus alone.
				if (baseOptionsList.getSelectedValue() != null && baseOptionsList.getSelectedValue().toString().equals("treeFctActivationList")) {
					Arrays.stream(combiPanel.getComponents()).filter(c -> c instanceof FctActivationConfigPanel).forEach(c -> ((FctActivationConfigPanel) c).getFilterTextField().requestFocusInWindow());
				}
				else if (baseOptionsList.getSelectedValue() != null && baseOptionsList.getSelectedValue().toString().equals("QuickstartConfiguration")) {
					Arrays.stream(combiPanel.getComponents()).filter(c -> c instanceof QuickstartConfigurationPanel).forEach(c -> ((QuickstartConfigurationPanel) c).getFilterTextField().requestFocusInWindow());
				}
			}
		};
	}

	/**
	 * Restores the OK button as default button when the search field loses the focus.
	 */
	private FocusListener createSearchTextFieldFocusListener() {
		log.debug("called");
		return new FocusListener() {
			@Override
			public void focusGained(FocusEvent focusEvent) {}

			@Override
			public void focusLost(FocusEvent focusEvent) {
				getRootPane().setDefaultButton(buttonOk);
			}
		};
	}

	/*************** Select-List ******** END ********/
	


	
	
	/*************** Search/Reset-Field ******** START ********/

	private void createSearchTextField() {
		log.debug("called");
		searchTextField = new SelectedTextField();
		searchTextField.setMinimumSize(new Dimension(190, searchTextField.getHeight()));
		searchTextField.setPromptText(optionsDlgText.getString("SearchStart"));
		selectPanel.add(searchTextField, cc.xy(2, 4));
		searchTextField.addKeyListener(new SearchFieldKeyListener(this));
		searchTextField.addFocusListener(createSearchTextFieldFocusListener());
		searchTextField.addMouseListener(new SearchTextFieldMouseListener(this));
	}

	private void createSearchButton() {
		log.debug("called");
		searchButton = new JButton();
		selectPanel.add(searchButton, cc.xy(4, 4));
		searchButton.setIcon(ImageCache.getImageIcon("iconSearch"));
		searchButton.setToolTipText(optionsDlgText.getString("SearchButton_Tooltip"));
		// Starts disabled; a click runs OptionsDialogHelper.searchOptions with the field's current
		// text against localOptions.
		searchButton.setEnabled(false);
		
		final NewOptionsDialog myself = this;
		
		searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
					OptionsDialogHelper.searchOptions(workspace, myself, 
							 						  localOptions, optionsDlgText, fctText, searchTextField.getText());		
			}
		});
		
	}

	private void createResetButton() {
		log.debug("called");
		resetButton = new JButton();
		// The action supplies the button's label and behaviour and receives the dialog and the
		// text bundle.
		resetButton.setAction(new ResetButtonAction(this, optionsDlgText));
		selectPanel.add(resetButton, cc.xy(6, 4));
	}

	/*************** Search/Reset-Field ******** END ********/

	
	
	/*************** Setter/Getter for UI-Components etc. ******** START ********/

	public void createSearchLabel(String searchIndex) {
		log.debug("called");
		// The label is the localised prefix followed by the search term in double quotes, placed
		// in column 2, row 2 of combiPanel.
		searchLabel = new JLabel(optionsDlgText.getString("searchLabelText") + "\"" + searchIndex + "\"");
		searchLabel.setFont(EloFonts.MESSAGE_BIG);
		combiPanel.add(searchLabel, cc.xy(2, 2));
	}

	/**
	 * If the dialog is hidden without a pressed button and without status text,
	 * unsaved changes may still be saved before hiding.
	 */
	@Override
	public void hide() {
		// Only a close without a pressed button and with empty status text prompts to save;
		// checkCloseOptionsDialog sets ABORT first, so closing through it skips this prompt.
		if (getButtonPressed() == null) {
			if (getStatusText().equals("")) {
				try {
					checkCloseOptionsDialogSystem();
				} catch (RemoteException exc) {
					log.warn("saving options failed", exc);
					ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
					// If saving fails the dialog stays open, because the return skips clearing
					// FctEditOptions and super.hide.
					return;
				}
			}
		}
		FctEditOptions fctEditOptions = (FctEditOptions) workspace.getFunctionManager().getFunction(3);
		// Each completed hide clears the dialog reference held by FctEditOptions.
		fctEditOptions.clearOptionsDialog();
		super.hide();
	}

	/**
	 * This method checks if option changes have been made that are to be 
	 * saved after exiting the dialog by clicking on the ESC key/Menu
	 */
	@Override
	public void checkCloseOptionsDialog() {
		log.debug("called");
		// Every branch sets ABORT before hiding, so the following hide call does not prompt again;
		// only dirty options whose save prompt returns false keep the dialog open.
		if(wasClosedByOK()) {	
			buttonPressed = Button.ABORT;
			setVisible(false);
		}else if (!getStatusText().equals("")) {
			buttonPressed = Button.ABORT;
			setVisible(false);
		}else if (OptionsDialogHelper.isDirty(localOptions, root)) {
			boolean canClose = showSaveChangesDialog();
			if (!canClose) {
				return;
			}
			buttonPressed = Button.ABORT;
			setVisible(false);
		} else {
			buttonPressed = Button.ABORT;
			setVisible(false);
		}
	}

	/**
	 * Asks whether unsaved changes are to be saved; called from hide().
	 */
	private void checkCloseOptionsDialogSystem() throws RemoteException {
		log.debug("called");
		// The prompt appears only when isDirty reports changes; OK saves and any other answer
		// discards. ABORT is set afterwards either way, but a RemoteException from saveOptions
		// skips it and propagates to hide.
		if (OptionsDialogHelper.isDirty(localOptions, root)) {
			MessageDialog saveChangesDlg = MessageDialog.createDialog(workspace, optionsDlgText.getString("EscWarningTitle"), 
																					optionsDlgText.getString("EscWarningText"),
																					DialogIcons.ICON_QUESTION, 2);
			saveChangesDlg.show();
			Button pressedButton = saveChangesDlg.getButtonPressed();
			if (pressedButton == Button.OK) {
				saveOptions();
			}
		}
		buttonPressed = Button.ABORT;
	}

	/**
	 * @return true if the dialog may be closed
	 */
	public boolean showSaveChangesDialog() {
		log.debug("called");
		MessageDialog saveChangesDlg = MessageDialog.createDialog(workspace, optionsDlgText.getString("EscWarningTitle"), 
																				optionsDlgText.getString("EscWarningText"),
																				DialogIcons.ICON_QUESTION, 4);
		getWorkPanel().revalidate();
		saveChangesDlg.show();
		Button pressedButton = saveChangesDlg.getButtonPressed();
		// OK saves and allows closing unless the save throws; ABORT closes without saving; any
		// other answer resets buttonPressed, hides the prompt and keeps the options dialog open.
		if (pressedButton == Button.OK) {
			try {
				saveOptions();
				return true;
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
				return false;
			}
		}else if (pressedButton == Button.ABORT) {
			return true;
		}
		buttonPressed = null;
		saveChangesDlg.setVisible(false);
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		log.debug("called");
		super.actionPerformed(actionEvent);
		// super handles the button first. ABORT runs the dirty check, OK saves then closes, and
		// THREE (Apply) saves but stays open; a failed save shows an error and leaves the dialog
		// open.
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			checkCloseOptionsDialog();
			break;
		case OK:
			try {
				saveOptions();
				setVisible(false);
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
			}
			break;
		case THREE:
			try {
				saveOptions();
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
			}
			break;
		default:
			return;
		}
	}
	
	/**
	 * Saves the changed options, either as options of another user or as
	 * options of the active user.
	 */
	@Override
	public void saveOptions() throws RemoteException {
		log.debug("called");
		// When editing one's own options, desktop-specific values are written into the working
		// copy before the dirty check, so they are compared and saved with the rest.
		if (isEditOwnOptions()) {
			// Write the desktop specific user options into the
			// current localOptions.
			localOptions.flushLocalMachineOptions();
		}
		if (OptionsDialogHelper.isDirty(localOptions, root)) {
			// An administrator editing another user's options saves them for that user; every
			// other case goes through saveActiveUserOptions.
			if (isAdmin && !isEditOwnOptions()) {
				// Options of another user are saved for that user.
				UserName localUserName = getConnect().getListCache().getUserName(localOptions.getUserId());
				OptionAdministrationInterface.flushOtherUserChanges(workspace, localUserName, localOptions);
			} else {
				saveActiveUserOptions();
			}
		}
	}

	/* Saving options of the current user.
	 * Updates also the active views to the new options
	 */
	private void saveActiveUserOptions() throws RemoteException {
		log.debug("called");
		// The working copy is flushed into the connection's options object, which is then flushed
		// itself; views in this and any other workspace get the new values.
		final Options parentOptions = getConnect().getOptions();
		// Write options into the Option object received from the server
		localOptions.flush(parentOptions);
		getConnect().getOptions().flush();
		workspace.updateViews(localOptions);
		Workspace otherWorkspace = GlobalInfo.getOtherWorkspace(workspace);
		if (otherWorkspace != null) {
			otherWorkspace.updateViews(localOptions);
		}
		// The ribbon may have no profile selection box.
		if (workspace.getRibbon().getProfileSelectionBox() != null) {
			workspace.getRibbon().getProfileSelectionBox().updateProfiles();
		}
		final FctEditOptions fctEditOptions = (FctEditOptions) workspace.getFunctionManager()
				.getFunction(3);
		// An empty selection becomes index 0, so FctEditOptions always records a valid index for
		// the next opening.
		if (baseOptionsList.isSelectionEmpty()) {
			baseOptionsList.setSelectedIndex(DEFAULT_SELECTED_INDEX);
		}
		fctEditOptions.setLastSelectedIndex(baseOptionsList.getSelectedIndex());
	}

	private int getDividerPosition() {
		log.debug("called");
		return optSplit.getDividerLocation(true);
	}

	private void setDividerPosition(int iPosition) {
		log.debug("position=" + iPosition);
		optSplit.setDividerLocation(iPosition, true);
	}
	
	
	/*************** Setter/Getter for UI-Components etc. ******** END ********/
	
	
	
	
	/*************** KeyListener for ESC/ENTER ******** START ********/
	
	@Override
	public void keyPressed(KeyEvent keyEvent) {
		// F1 opens the online help.
		if (keyEvent.getKeyCode() == KeyEvent.VK_F1) {
			showOnlineHelp();
		}
	}

	@Override
	public void keyReleased(KeyEvent keyEvent) {
		log.debug("called");
		// Escape acts like Abort and Enter like OK, both on key release.
		if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			checkCloseOptionsDialog();
		}else if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			try {
				saveOptions();
				setVisible(false);
			} catch (RemoteException exc) {
				log.warn("saving options failed", exc);
				ExceptionDialog.showExceptionDialog(workspace, "SaveProfileOptsErrorTitle", "SaveProfileOptsErrorText", exc);
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent keyEvent) {	}
	
	/*************** KeyListener for ESC/ENTER ******** END ********/
	
	

	
	/*************** Position/Size-management for/from dialog ******** START ********/
	
	/**
	 * Restores the stored divider position.
	 */
	@Override
	protected void restoreBounds() {
		super.restoreBounds();
		int splitPos = splitPositions.getSplitPosition();
		// A stored 0 means no position was saved, so the default 300 is used before scaling.
		if (splitPos == 0) {
			splitPos = DEFAULT_SPLITTER_POS;
		}
		setDividerPosition(ELODPIScaler.getScaled(splitPos));
	}
	
	/**
	 * Stores the divider position.
	 */
	@Override
	protected void saveBounds() {
		// Skipped when the split pane was never built; the position is stored unscaled through
		// invertScale so that restoreBounds can scale it for the current display.
		if (optSplit != null) {
			splitPositions.setSplitPosition(ELODPIScaler.invertScale(getDividerPosition()));
		}
		super.saveBounds();
	}
	
	/*************** Position/Size-management for/from dialog ******** END ********/
	
	
	
	
	/*************** Getters ******** START ********/

	public JScrollPane getOptValueScroller() {
		return optValueScroller;
	}

	public JTextField getSearchTextField() {
		return searchTextField;
	}

	public EloPanel getCombiPanel() {
		return combiPanel;
	}

	public JPanel getMarginBottomPanel() {
		return marginBottomPanel;
	}

	public String[] getIntegerSpinnerConfigPanels() {
		return integerSpinnerConfigPanels;
	}

	public Object[] getOptionsHierarchy() {
		return optionsHierarchy;
	}

	public DefaultMutableTreeNode getRoot() {
		return root;
	}

	public JList<String> getBaseOptionsList() {
		return baseOptionsList;
	}


	public JButton getSearchButton() {
		return searchButton;
	}

	public JLabel getSearchLabel() {
		return searchLabel;
	}

	@Override
	public Options getLocalOptions() {
		return localOptions;
	}

	public void setLocalOptions(Options iOptions) {
		localOptions = iOptions;
	}
	
	public JButton getResetButton() {
		return resetButton;
	}

	public boolean isAdmin() {
		return isAdmin;
	}
	
	/*************** Getters ******** END ********/
	
	
	
	
	/*************** Remote control and option administration ******** START ********/

	@Override
	public NewOptionsDialog.RemoteControl getRemoteControl() {
		// Each call returns a new inner-class instance that works on this dialog's list.
		return new NewOptionsDialog.RemoteControl();
	}

	public class RemoteControl extends ELODialog.RemoteControl {

		public RemoteControl() {
			super();
		}

		public void expandOptions() {
			// Selects each entry in turn with a 200 ms pause; each selection fires the selection
			// listener, which shows that entry's panel.
			int baseOptionsCount = baseOptionsList.getModel().getSize();
			for (int i = 0; i < baseOptionsCount; i++) {
				baseOptionsList.setSelectedIndex(i);
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {}
			}
		}
	}
	
	@Override
	public boolean hasUnsavedChanges() {
		// Uses the same dirty test as the close and save paths.
		return OptionsDialogHelper.isDirty(getLocalOptions(), getRoot());
	}
	
	@Override
	public void setUser(UserName user) throws RemoteException {
		// A null user is ignored and the current options stay.
		if (user == null) {
			return;
		}
		// Replaces the working copy with the chosen user's options, so unsaved edits in the old
		// copy are no longer reachable from the dialog.
		setLocalOptions(new Options(workspace.getConnectionInfo(), user.getId(), false));
		
		String treeNode = null;
		if(getBaseOptionsList().getSelectedValue() != null) {
			treeNode = getBaseOptionsList().getSelectedValue().toString();
		}
		
		// With an entry selected, its panel is rebuilt for the new options; without one, the
		// search is repeated with the field's current text.
		if(treeNode != null ) {
			OptionsDialogHelper.changeConfigurationPanel(workspace, this, getLocalOptions(), optionsDlgText, treeNode);
		}else {
			OptionsDialogHelper.searchOptions(workspace, this, getLocalOptions(), optionsDlgText, fctText, searchTextField.getText());
		}
	}
	
	@Override
	public KeyValue[] getSelectedOptions() {
		return null;
	}

	/*************** Remote control and option administration ******** END ********/
	
}
