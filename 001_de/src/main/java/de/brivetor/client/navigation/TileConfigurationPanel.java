/*
 * Builds and drives a side panel that edits one navigation tile's settings: name, color, icon,
 * size, options and keyboard shortcut. setButton loads a tile's TileData into the controls with
 * write-back switched off, then switches it back on. After that, every color, icon, size or option
 * change and every edit of the name document runs updateTile. updateTile copies the control state
 * into the TileData, marks it modified, serializes it and asks the tile to redraw. The inner
 * shortcut field captures a key combination on release and checks it against reserved keys,
 * function shortcuts and other tiles; a conflicting combination has to be pressed twice before it
 * is taken over.
 */
package de.brivetor.client.navigation;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.Fct;
import de.brivetor.client.function.FctRenameActiveView;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FontDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.BalloonTipHelper;
import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.AcceleratorKeys;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.buttons.model.TileButtonInterface;
import de.brivetor.client.navigation.buttons.model.TileShortcutManager;
import de.brivetor.client.navigation.tiles.model.TileData;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import net.java.balloontip.BalloonTip;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TileConfigurationPanel extends EloPanel implements DocumentListener, ActionListener {
	private static final long serialVersionUID = -7508532581927196141L;

	private static final Log log = LogFactory.getLog(TileConfigurationPanel.class);

	/**
	 * Prefix shared by the icon button map keys, the stored tile icon names and the cached
	 * workflow icon file names; for example, the name "Cat" becomes "tile-Cat".
	 */
	private static String VIEW_ICON_PREFIX = "tile-";

	private final ResourceBundle mainMenuText = ResourceBundle.getBundle("de.brivetor.client.translate.MainMenu");
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	private Workspace workspace;
	private MainNavigationPanel mainNavigationPanel;
	private TileButtonInterface button;
	private JTextField nameField;

	private JRadioButton sizeNormalRB;
	private JRadioButton sizeSmallRB;

	private JCheckBox shortcutCB;
	private JCheckBox showInDnDCB;
	private JCheckBox showCountCB;
	private JCheckBox colorChartCB;

	/**
	 * Gate for updateTile: stays false while setButton fills the controls, so listener events
	 * fired during loading don't write half-loaded values back into the tile.
	 */
	private boolean updateEnabled = false;
	/**
	 * Keyed by palette color so setButton can preselect the button whose color equals the tile's
	 * stored color; a color missing from every palette only logs a warning.
	 */
	private HashMap<Color, FontDialog.ColorButton> colorButtons = new HashMap<Color, FontDialog.ColorButton>();
	private Color selectedColor;

	/**
	 * Keyed by the prefixed icon name ("tile-" plus the base name), which is also the form written
	 * into TileData.
	 */
	private HashMap<String, JToggleButton> iconButtons = new HashMap<String, JToggleButton>();
	private String selectedIconName;
	private JButton editButton;
	private JPanel iconPanel;
	private JLabel noIconsLabel;
	private JLabel typeLabel;
	private JLabel optionsLabel;
	private EloPanel countPanel;
	private EloPanel colorChartPanel;
	private JLabel keyboardShortcutLabel;
	private EditShortcutTextField keyBoardShortcutField;
	private JLabel canNotSetSizeInfoLabel;

	public TileConfigurationPanel(Workspace workspace, MainNavigationPanel mainNavigationPanel) {
		// Column 2 holds the close button, column 4 the labels and column 6 the editors. Rows 2,
		// 4, 6, 8, 10/12, 14 to 20 and 22 carry the header, name, colors, icons, sizes, options
		// and shortcut.
		super("10dlu, pref, 5dlu, fill:pref, 6dlu, fill:pref, 20dlu:grow",
				"20dlu, pref, 15dlu, pref, 6dlu, fill:pref, 6dlu, fill:pref, 6dlu,pref, 3dlu, pref, 6dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 6dlu, pref,20dlu:grow");
		this.workspace = workspace;
		this.mainNavigationPanel = mainNavigationPanel;
		setName("tileConfigurationPanel");
		CellConstraints cc = new CellConstraints();
		this.setName("tileConfigurationPanel");
		// Created once but added to the layout only when hideOrShowSizeBtns meets a hidden tile,
		// taking the place of the size radio buttons.
		canNotSetSizeInfoLabel = new JLabel(mainMenuText.getString("TileSizeCanNotBeSet"), ImageCache.getImageIcon("smallInfo"), SwingConstants.LEADING);

		// close button
		add(createCloseButton(), cc.xy(2, 2));

		EloPanel topPanel = new EloPanel("pref, 5dlu:grow, pref", "pref");
		JLabel title = new JLabel(mainMenuText.getString("TileProperties"));
		title.setName("TileProperties");
		title.setFont(EloFonts.BIG_BOLD);
		topPanel.add(title, cc.xy(1, 1));
		topPanel.add(createEditButton(), cc.xy(3, 1));
		typeLabel = new JLabel();
		// Shares cell (3,1) with the edit button; setButton makes exactly one of the two visible.
		topPanel.add(typeLabel, cc.xy(3, 1));
		add(topPanel, cc.xyw(4, 2, 3));

		// name
		JLabel tileNameLabel = new JLabel(mainMenuText.getString("TileName"));
		tileNameLabel.setName("tileNameLabel");
		add(tileNameLabel, cc.xy(4, 4));
		nameField = new SelectedTextField();
		nameField.setName("tileNameField");
		// The name can't be typed here; it changes only through the rename button, whose setText
		// still reaches updateTile through the document listener.
		nameField.setEditable(false);
		nameField.getDocument().addDocumentListener(this);
		add(nameField, cc.xy(6, 4));

		// colors
		JLabel colorLabel = new JLabel(mainMenuText.getString("TileColor"));
		add(colorLabel, cc.xy(4, 6, CC.DEFAULT, CC.TOP));
		add(createColorPanel(), cc.xy(6, 6));

		JLabel iconLabel = new JLabel(mainMenuText.getString("TileIcon"));
		iconLabel.setName("iconLabel");
		add(iconLabel, cc.xy(4, 8, CC.DEFAULT, CC.TOP));
		iconPanel = createIconPanel();
		add(iconPanel, cc.xy(6, 8));
		noIconsLabel = new JLabel(mainMenuText.getString("TileNoIconInfo"), ImageCache.getImageIcon("smallInfo"), SwingConstants.LEADING);
		// Shares the icon cell with iconPanel; setButton shows one or the other depending on
		// whether the tile's icon is editable.
		add(noIconsLabel, cc.xy(6, 8));

		// sizes
		add(new JLabel(mainMenuText.getString("TileSize")), cc.xy(4, 10));
		ButtonGroup sizeButtonGroup = new ButtonGroup();
		sizeNormalRB = new JRadioButton(mainMenuText.getString("TileBig"));
		sizeNormalRB.addActionListener(this);
		sizeButtonGroup.add(sizeNormalRB);
		add(sizeNormalRB, cc.xy(6, 10));
		sizeSmallRB = new JRadioButton(mainMenuText.getString("TileSmall"));
		sizeSmallRB.addActionListener(this);
		sizeButtonGroup.add(sizeSmallRB);
		add(sizeSmallRB, cc.xy(6, 12));

		// options
		optionsLabel = new JLabel(mainMenuText.getString("TileOptions"));
		optionsLabel.setName("optionsLabel");
		add(optionsLabel, cc.xy(4, 14));
		shortcutCB = new JCheckBox(mainMenuText.getString("TileShortcut"));
		shortcutCB.addActionListener(this);
		add(shortcutCB, cc.xy(6, 14));
		showInDnDCB = new JCheckBox(mainMenuText.getString("TileShowInDnD"));
		showInDnDCB.addActionListener(this);
		add(showInDnDCB, cc.xy(6, 16));
		countPanel = new EloPanel("pref, pref, 1dlu:grow", "pref");
		String showCountText = mainMenuText.getString("TileShowCount");
		showCountCB = new JCheckBox(showCountText);
		showCountCB.addActionListener(this);
		countPanel.add(showCountCB, cc.xy(1, 1));
		String showCountInfo = mainMenuText.getString("TileShowCountInfo");
		QuickInfoLabel quickInfo = new QuickInfoLabel(showCountText, showCountInfo);
		countPanel.add(quickInfo, cc.xy(2, 1));
		add(countPanel, cc.xy(6, 18));
		colorChartPanel = new EloPanel("pref, pref, 1dlu:grow", "pref");
		colorChartPanel.setName("colorChartPanel");
		String colorChartText = mainMenuText.getString("TileColorChart");
		colorChartCB = new JCheckBox(colorChartText);
		colorChartCB.addActionListener(this);
		colorChartPanel.add(colorChartCB, cc.xy(1, 1));
		String colorChartInfo = mainMenuText.getString("TileColorChartInfo");
		quickInfo = new QuickInfoLabel(colorChartText, colorChartInfo);
		colorChartPanel.add(quickInfo, cc.xy(2, 1));
		add(colorChartPanel, cc.xy(6, 20));

		// keyboard Shortcuts
		keyboardShortcutLabel = new JLabel(mainMenuText.getString("ShortcutLabel"));
		add(keyboardShortcutLabel, cc.xy(4, 22));
		keyBoardShortcutField = new EditShortcutTextField();
		add(keyBoardShortcutField, cc.xy(6, 22));
	}

	private JButton createCloseButton() {
		ImageIcon icon = ImageCache.getImageIcon("arrowBack", ELOColors.mode.isDark());
		JButton closeButton = new JButton(icon);
		closeButton.setName("closeButton");
		closeButton.setBorderPainted(false);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Hands closing back to the owning navigation panel, which decides what replaces
				// this editor.
				mainNavigationPanel.closeTileEditor();
			}
		});
		return closeButton;
	}

	private JButton createEditButton() {
		editButton = new JButton(fctText.getString("RenameActiveView"));
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Fetches the function registered under id 115 and casts it, so that entry must be
				// a FctRenameActiveView or the cast throws inside the try block and is only
				// logged.
				FctRenameActiveView fct = (FctRenameActiveView) workspace.getFunctionManager()
						.getFunction(115);
				try {
					if (button.getView().getViewType() == SelectionInfo.ViewType.ArchiveView) {
						fct.executeInArchive(button.getView());
					}
					else if (button.getView().getViewType() == SelectionInfo.ViewType.TasksView) {
						fct.executeInTasks(button.getView());
					}
					// Re-reads the view name after the rename so the field, and through its
					// document listener the tile, pick up the new text.
					nameField.setText(button.getView().getName());
				}
				catch (Exception ex) {
					log.error(ex);
				}
			}
		});
		// Hidden until setButton finds a renamable archive or tasks view.
		editButton.setVisible(false);
		return editButton;
	}

	private JPanel createColorPanel() {
		StringBuffer rowList = new StringBuffer();
		// Appends 14 "pref," entries plus one final "pref", giving a 15-column grid; each palette
		// fills one row from column 1.
		int colCnt = 14;
		for (int i = 0; i < colCnt; i++) {
			rowList.append("pref,");
		}
		rowList.append("pref");
		EloPanel colorPanel = new EloPanel(rowList.toString(), "pref, pref, pref, pref, pref, pref");
		colorPanel.setOpaque(false);
		ButtonGroup colorButtonsGroup = new ButtonGroup();

		addColors(colorPanel, 1, colorButtonsGroup, ELOColors.TILECOLORS_LIGHT);
		addColors(colorPanel, 2, colorButtonsGroup, ELOColors.TILECOLORS_NORMAL);
		addColors(colorPanel, 3, colorButtonsGroup, ELOColors.TILECOLORS_DARK);
		return colorPanel;
	}

	/**
	 * Every color button joins the single group passed in, so at most one color across all three
	 * palette rows is selected at a time.
	 */
	private void addColors(JPanel colorPanel, int y, ButtonGroup colorButtonsGroup, Color[] colorPalette) {
		int size = ELODPIScaler.getScaled(32);
		CellConstraints cc = new CellConstraints();
		int x = 1;
		for (Color color : colorPalette) {
			// add
			FontDialog.ColorButton colorButton = new FontDialog.ColorButton(color, this, colorButtonsGroup, size);
			colorButton.setBorderPainted(false);
			colorButtons.put(color, colorButton);
			colorPanel.add(colorButton, cc.xy(x++, y));
		}
	}

	private JPanel createIconPanel() {
		final String[] embeddedIcons = { //
				"Add", //
				"Appointment", //
				"Repository", //
				"FilterView", //
				"Archive", //
				"Barcode", //
				"Book3", //
				"Bug", //
				"Calendar", //
				"Card", //
				"Checkout", //
				"Clipboard", //
				"Clock", //
				"Cloud", //
				"Company", //
				"Configuration", //
				"ContactBook", //
				"Contract", //
				"Documents", //
				"Dollar", //
				"Euro", //
				"Emails", //
				"FeatureRequest", //
				"FileBox", //
				"Galery", //
				"Idea", //
				"Important", //
				"Info", //
				"Intray", //
				"InvoiceDollar", //
				"InvoiceEuro", //
				"List", //
				"Meeting", //
				"MonitorChanges", //
				"Notebook", //
				"Parcel", //
				"Post", //
				"Scanner", //
				"Search", //
				"SearchFeature", //
				"ShippingNote", //
				"StartScript", //
				"Todo", //
				"User", //
				"Warning", //
				"Workflow", //
				"World", //
				"WorldMap", //
				"Ape", //
				"Cat", //
				"Palm", //
				"Sun", //
				"Faves", //
				"Favorites", //
				"AcceptSubstitute", // Substitute icons
				"AddSubstitute", //
				"Analytics", //
				"AnalyticsDashboard", //
				"BaseWorkspace", //
				"Dataset", //
				"enter-invoice-data", //
				"Konfiguration", //
				"Offline", //
				"Quit", //
				"Teamroom", //
				"Workspace"
		};

		// full column count is 12

		// add all available wf icons
		File wfIconCacheDir = workspace.getConnectionInfo().getDirectories().getWFIconTempDir();
		// Keeps only cached files named with the tile prefix and strips the prefix and extension;
		// for example, "tile-Cat.png" yields "Cat". Switching back to sequential keeps the later
		// concatenation in order.
		Stream<String> wfIcons = Arrays.stream(wfIconCacheDir.list()).parallel() //
				.filter(name -> name.startsWith(VIEW_ICON_PREFIX)) //
				.map(name -> FileUtil.getNameWithoutExtension(name.substring(VIEW_ICON_PREFIX.length()))).sequential();

		Stream<String> allFoundIcons = Stream.concat(Arrays.asList(embeddedIcons).stream(), wfIcons);
		Set<String> wfIconnames = workspace.getClientInfoManager().getWFTileIconNames();
		// if there are configured icons then filter by them
		if (wfIconnames.size() > 0) {
			// A non-empty configured set acts as a whitelist for both embedded and cached icons;
			// an empty set lets every found icon through.
			allFoundIcons = allFoundIcons.filter(wfIconnames::contains);
		}
		// The LinkedHashSet drops duplicate names while keeping first-seen order, so embedded
		// icons come first and a cached icon with an embedded name appears once.
		LinkedHashSet<String> iconSet = allFoundIcons.collect(Collectors.toCollection(LinkedHashSet::new));
		String columns = StringUtils.repeat("pref", ",", 12);
		// One row per started group of 12 icons; for example, 25 icons give ceil(25 / 12f) = 3
		// rows.
		String rows = StringUtils.repeat("pref", ",", (int) Math.ceil(iconSet.size() / 12f));

		EloPanel iconPanel = new EloPanel(columns, rows);
		iconPanel.setOpaque(false);

		ButtonGroup iconButtonGroup = new ButtonGroup();
		int x = 1;
		int y = 1;
		CellConstraints cc = new CellConstraints();

		IconFactory factory = new IconFactory(workspace);
		for (String iconName : iconSet) {
			String fixedName = VIEW_ICON_PREFIX + iconName;
			ELOImageIcon icon = new ELOImageIcon(factory, fixedName, ELODPIScaler.getScaled(24),
					false, ELOColors.mode.isDark());
			JToggleButton iconButton = new JToggleButton(icon);
			iconButtonGroup.add(iconButton);
			iconButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Stores the prefixed name, the same key used in iconButtons, so a later
					// setButton can find this button again.
					selectedIconName = fixedName;
					updateTile();
				}
			});
			iconButton.setBorderPainted(false);
			iconButtons.put(fixedName, iconButton);
			iconPanel.add(iconButton, cc.xy(x++, y));
			// Wraps to the next row after column 12, matching the 12 columns declared above.
			if (x > 12) {
				x = 1;
				y++;
			}
		}
		iconPanel.setName("iconpanel");
		return iconPanel;
	}

	public void setButton(TileButtonInterface navButton) {
		this.button = navButton;
		// Disables write-back before any control changes; the updateTile call inside
		// hideOrShowSizeBtns and the document events from setText therefore return early.
		updateEnabled = false;
		TileData tileData = button.getTileData();
		// text
		nameField.setText(button.getText());
		// color
		selectedColor = tileData.getColor();
		FontDialog.ColorButton cb = colorButtons.get(selectedColor);
		if (cb == null) {
			log.warn("could not find color: " + selectedColor);
		}
		else {
			cb.setSelected(true);
		}
		// icon
		selectedIconName = tileData.getIconName();
		JToggleButton b = iconButtons.get(selectedIconName);
		if (b == null) {
			log.warn("could not find icon: " + selectedIconName);
		}
		else {
			b.setSelected(true);
		}
		// Both visibility flags come from the same call, so exactly one of the icon grid and the
		// no-icons hint is shown.
		iconPanel.setVisible(this.button.isIconEditable());
		noIconsLabel.setVisible(!this.button.isIconEditable());

		// sizes
		hideOrShowSizeBtns(tileData);
		// options
		shortcutCB.setSelected(tileData.isShortcut());
		showInDnDCB.setSelected(tileData.isShowInDnD());
		showCountCB.setSelected(tileData.isShowCount());

		optionsLabel.setVisible(this.button.hasOptions());
		shortcutCB.setVisible(button.hasOptions());
		countPanel.setVisible(button.hasOptions());
		colorChartPanel.setVisible(button.hasOptions());
		// Runs after the size buttons are set, because the color chart box is enabled only when
		// the small size is not selected.
		updateEnabledStates();
		colorChartCB.setSelected(tileData.hasColorChart());

		// Renaming is offered only for a non-root view of archive or tasks type; every other tile
		// shows its translated type name instead.
		if ((button.getView() != null) && !button.getView().isRootView()
				&& ((this.button.getViewType() == SelectionInfo.ViewType.ArchiveView)
						|| (this.button.getViewType() == SelectionInfo.ViewType.TasksView))) {
			editButton.setVisible(true);
			typeLabel.setVisible(false);
		}
		else {
			editButton.setVisible(false);
			typeLabel.setText(mainMenuText.getString(this.button.getViewType().getTypeName()));
			typeLabel.setVisible(true);
		}
		// The shortcut row appears only when the tile's component is an AbstractButton.
		keyboardShortcutLabel.setVisible(this.button.getButtonComponent() instanceof AbstractButton);
		keyBoardShortcutField.setVisible(this.button.getButtonComponent() instanceof AbstractButton);
		keyBoardShortcutField.setData(this.button);

		// From here on, control changes write straight into the tile.
		updateEnabled = true;
	}

	private void hideOrShowSizeBtns(final TileData tileData) {
		CellConstraints cc = new CellConstraints();
		int size = tileData.getSize();
		// Hidden tiles get an info label in the size cell instead of the radio buttons. Otherwise
		// the stored size selects a button: 0 selects normal and -1 selects small; any other value
		// selects neither.
		if (tileData.isHidden()) {
			remove(sizeNormalRB);
			remove(sizeSmallRB);
			add(canNotSetSizeInfoLabel, cc.xy(6, 10));
		}
		else {
			remove(canNotSetSizeInfoLabel);
			add(sizeNormalRB, cc.xy(6, 10));
			add(sizeSmallRB, cc.xy(6, 12));
			sizeNormalRB.setSelected(size == 0);
			sizeSmallRB.setSelected(size == -1);
		}
		// Has no effect while called from setButton, because updateEnabled is still false there.
		updateTile();
	}

	public TileButtonInterface getButton() {
		return button;
	}

	private void updateEnabledStates() {
		int viewType = button.getViewType().getNavBarValue();
		// colorchart only for normal size
		colorChartCB.setEnabled(
				!sizeSmallRB.isSelected() && (viewType == NavigationBar.APPOINTMENT_VIEW_TYPE || viewType == NavigationBar.ARCHIVE_VIEW_TYPE));
		if (NavigationBar.canShowInDnD(button.getViewType())) {
			showInDnDCB.setEnabled(true);
		}
		else {
			showInDnDCB.setEnabled(false);
			// Also clears the box, so the next updateTile writes false for show-in-DnD on view
			// types that can't show it.
			showInDnDCB.setSelected(false);
		}
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		updateTile();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		updateTile();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		updateTile();
	}

	/**
	 * Writes every control value into the current TileData, then serializes it and refreshes the
	 * tile button. If neither size button is selected, as for hidden tiles, the stored size is
	 * left as it was.
	 */
	private void updateTile() {
		if (!updateEnabled) {
			return;
		}
		TileData tileData = button.getTileData();
		tileData.setColor(selectedColor);
		tileData.setIconName(selectedIconName);
		if (sizeNormalRB.isSelected()) {
			tileData.setSize(0);
		}
		if (sizeSmallRB.isSelected()) {
			tileData.setSize(-1);
		}
		// Runs between reading the size and reading the checkboxes, so a show-in-DnD box it just
		// cleared is stored as false in the same pass.
		updateEnabledStates();
		tileData.setShortcut(shortcutCB.isSelected());
		tileData.setShowInDnD(showInDnDCB.isSelected());
		tileData.setShowCount(showCountCB.isSelected());
		tileData.setColorChart(colorChartCB.isSelected());
		tileData.setModified(true);
		tileData.toJson();
		button.update();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only color buttons change selectedColor here; size radio buttons and checkboxes just
		// trigger the write-back and the navigation panel refresh.
		if (e.getSource() instanceof FontDialog.ColorButton) {
			selectedColor = ((FontDialog.ColorButton) e.getSource()).getColor();
		}
		updateTile();
		mainNavigationPanel.update();
	}

	private class EditShortcutTextField extends SelectedTextField {
		private static final long serialVersionUID = 3888767828859014627L;
		/**
		 * Id of the owner hit by the last rejected combination, either a function id as text or a
		 * tile id. A second press that hits the same owner takes the shortcut over from it.
		 */
		private String lastCollision;
		private BalloonTip balloon;
		private TileShortcutManager manager;
		private String shortcutNotSet;
		private String enterShortCut;

		public EditShortcutTextField() {
			manager = workspace.getNavigationButtonManager().getShortcutManager();
			shortcutNotSet = mainMenuText.getString("ShortcutNotSet");
			enterShortCut = mainMenuText.getString("ShortcutEnterShortcut");
			setPromptText(shortcutNotSet);
			addKeyListener(getShortCutkeyListener());
			addMouseListener(getShortCutMouseListener());
		}

		private MouseListener getShortCutMouseListener() {
			return new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A click puts the field into capture mode, showing the italic enter prompt
					// with the caret hidden until a combination is released.
					grabFocus();
					setText(enterShortCut);
					getCaret().setVisible(false);
				}
			};
		}

		@Override
		public void focusLost(FocusEvent arg0) {
			super.focusLost(arg0);
			// Leaving the field while the enter prompt is shown restores the stored shortcut text,
			// or the not-set text, in place of the enter prompt.
			if (getText().equals(enterShortCut)) {
				setText(manager.getShortcutText(button.getTileData().getOptionName()));
			}
		}

		@Override
		public void setText(final String text) {
			super.setText(text);
			String currentText = getText();
			// Both prompt texts are shown in italics and any real shortcut text in plain style;
			// the check reads the text back after super.setText.
			if (currentText.contentEquals(shortcutNotSet) || currentText.contentEquals(enterShortCut)) {
				setFont(getFont().deriveFont(Font.ITALIC));
			}
			else {
				setFont(getFont().deriveFont(Font.PLAIN));
			}
		}

		private KeyListener getShortCutkeyListener() {
			final String shortCutReserved = mainMenuText.getString("ShortcutReserved");
			final String shortCutusedByFunction = mainMenuText.getString("ShortcutUsedByFunction");
			final String shortCutUsedByTile = mainMenuText.getString("ShortcutUsedByTile");

			return new KeyAdapter() {
				// These hold the last pressed key and modifiers between keyPressed and
				// keyReleased; -1 in both means no press is pending.
				int key = -1;
				int mod = -1;

				@Override
				public void keyPressed(KeyEvent e) {
					key = e.getExtendedKeyCode();
					mod = e.getModifiersEx();
					// Consumed so the pressed keys are not typed into the field as text.
					e.consume();
				}

				@Override
				public void keyReleased(KeyEvent e) {
					if (this.mod == -1 && this.key == -1) {
						e.consume();
						return;
					}
					// escape leaves the shortcut unchanged
					if (this.mod == 27 || this.key == KeyEvent.VK_ESCAPE) {
						e.consume();
						return;
					}
					disposeBalloon();

					String tileId = button.getTileData().getOptionName();
					String tileName = button.getText();

					KeyStroke[] reserved = AcceleratorKeys.getReservedKeyStrokes();
					KeyStroke check = KeyStroke.getKeyStroke(this.key, this.mod);
					for (KeyStroke keyStroke : reserved) {
						if ((keyStroke != null) && (keyStroke.getKeyCode() == check.getKeyCode())
								&& ((check.getModifiers() & keyStroke.getModifiers()) == keyStroke.getModifiers())) {
							balloon = BalloonTipHelper.createBallonTip(keyBoardShortcutField,
									de.brivetor.client.guiutil.StringUtils.insertParameter(shortCutReserved,
											AcceleratorKeys.getText(check)));
							balloon.setVisible(true);
							// Resets the pending press and the collision memory, so a reserved
							// combination can never be taken over by pressing it again.
							this.key = -1;
							this.mod = -1;
							lastCollision = null;
							e.consume();
							return;
						}
					}
					int fctShortcut = workspace.getShortcutObserverModel().getUsingFunction(check);
					if (fctShortcut > -1) {
						String collision = Integer.toString(fctShortcut);
						// On a repeat press, the function's shortcut is emptied and stored. For
						// example, if function 7 owns Ctrl+F, the first press shows a warning and
						// remembers "7"; a second Ctrl+F clears it and falls through to the tile
						// check.
						if (Integer.toString(fctShortcut).equals(lastCollision)) {
							workspace.getShortcutObserverModel().addEmptyShortcut(fctShortcut);
							workspace.getShortcutObserverModel().store();
							fctShortcut = -1;
							// after fct shortcut overruled proceed to set tile shortcut
						}
						else {
							ResourceBundle fctResources = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
							balloon = BalloonTipHelper.createBallonTip(keyBoardShortcutField,
									de.brivetor.client.guiutil.StringUtils.insertParameter(shortCutusedByFunction,
											AcceleratorKeys.getText(check), tileName,
											Fct.getFunctionText(fctShortcut, fctResources)));
							balloon.setVisible(true);
						}
						lastCollision = collision;
					}
					// Still above -1 only when a function conflict was just reported, in which
					// case the tile check is skipped for this press.
					if (fctShortcut == -1) {
						String shortcutOwner = manager.getUsingTile(this.key, this.mod);
						String collision = shortcutOwner;
						if ((shortcutOwner != null) && !shortcutOwner.equals(tileId)) {
							if (shortcutOwner.equals(lastCollision)) {
								// Takes the combination from the other tile by moving that tile to
								// a fixed key and modifier pair, then clears the owner so the
								// current tile gets it below.
								manager.setShortcut(shortcutOwner, 8, 0);
								shortcutOwner = null;
								// after tile shortcut overruled proceed to set current tile shortcut
							}
							else {
								String oldTile = workspace.getNavigationButtonManager()
										.getNavigationButton(shortcutOwner).getText();
								balloon = BalloonTipHelper.createBallonTip(keyBoardShortcutField,
										de.brivetor.client.guiutil.StringUtils.insertParameter(shortCutUsedByTile,
												AcceleratorKeys.getText(check), tileName, oldTile));
								balloon.setVisible(true);
							}
							lastCollision = collision;
						}
						// Reached when nobody else owns the combination, the current tile already
						// owns it, or another owner was just overruled. The shortcut is stored,
						// the field shows the stored text and focus moves to the edit button.
						if ((shortcutOwner == null) || shortcutOwner.equals(tileId)) {
							lastCollision = null;
							manager.setShortcut(tileId, this.key, this.mod);
							keyBoardShortcutField.setText(manager.getShortcutText(tileId));
							getCaret().setVisible(false);
							editButton.requestFocusInWindow();
						}
					}
					// Clears the pending press so a release without a new press is ignored.
					this.key = -1;
					this.mod = -1;
					e.consume();
				}
			};
		}

		public void setData(final TileButtonInterface navButton) {
			// Reads the shortcut through the panel's current button, not the parameter, so
			// setButton must assign button before calling this, which it does.
			String shortcut = workspace.getNavigationButtonManager().getShortcutManager()
					.getShortcutText(button.getTileData().getOptionName());
			setText(shortcut);
			// A new tile starts without collision memory, so taking over a shortcut always needs
			// two presses on that tile.
			lastCollision = null;
			disposeBalloon();
		}

		private void disposeBalloon() {
			if (balloon != null) {
				balloon.setVisible(false);
				balloon = null;
			}
		}
	}
}
