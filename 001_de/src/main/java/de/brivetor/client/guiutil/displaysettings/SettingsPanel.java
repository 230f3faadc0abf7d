/*
 * Popup content with a toolbar of display-type toggle buttons (table, list, tiles, tree) in row 1
 * and one settings sub-panel for the current type in row 3. update(target) rebuilds it: it stores
 * the target, shows only the buttons of supported types and selects the current one. It then adds
 * the matching sub-panel, created on first use and reused after that. The sub-panels call back
 * into createButton, createRibbonComp, isActionsEnabled and getTarget. actionsEnabled stays false
 * during the rebuild so that control changes made by code are not applied to the target.
 */
package de.brivetor.client.guiutil.displaysettings;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.RowSpec;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloToolBar;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.DisplaySettingsSupport;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ribbon.components.action.RibbonComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.LinkedHashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * Popup with display settings for the current view.
 */
public class SettingsPanel extends EloPanel {

	private static final long serialVersionUID = 5644583564171173537L;
	private DisplaySettingsSupport settingsTarget;
	/**
	 * Insertion order fixes the toolbar order as table, list, tiles, tree. A value is null when
	 * the workspace decides that function is not created.
	 */
	private LinkedHashMap<DisplaySetting.DISPLAY_TYPE, AbstractButton> displayTypeButtons = new LinkedHashMap<>();
	private TableSettings subSettingsTable;
	private TileSettings subSettingsTiles;
	private TreeSettings subSettingsTree;
	private EloToolBar displayTypeToolbar;
	/**
	 * Sub-panel listeners check this flag through isActionsEnabled. It is false while update sets
	 * selections and refills combos, so those changes do not write settings back to the target.
	 */
	boolean actionsEnabled = false;

	public SettingsPanel() {
		// Rows are the toolbar (40px scaled), a spacer, the sub-panel and a spacer. update resizes
		// spacer rows 2 and 4.
		super("5dlu, pref:grow, 5dlu", "fill:" + EloFonts.getScaled(40) + "px, 5dlu, pref, 5dlu");

		setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, ELOColors.TABLE_GRID));

		displayTypeToolbar = new EloToolBar();
		displayTypeButtons.put(DisplaySetting.DISPLAY_TYPE.TABLE,
				createButton(119, new JToggleButton(), true));
		displayTypeButtons.put(DisplaySetting.DISPLAY_TYPE.LIST,
				createButton(117, new JToggleButton(), true));
		displayTypeButtons.put(DisplaySetting.DISPLAY_TYPE.TILES,
				createButton(118, new JToggleButton(), true));
		displayTypeButtons.put(DisplaySetting.DISPLAY_TYPE.TREE,
				createButton(111, new JToggleButton(), true));
		// Null entries are skipped, so a display type whose function is not created gets no
		// toolbar button.
		displayTypeButtons.forEach((k, v) -> {
			if (v != null)
				displayTypeToolbar.add(v);
		});
		add(displayTypeToolbar, CC.xyw(1, 1, 3, CellConstraints.FILL, CellConstraints.FILL));

	}

	/**
	 * Returns null when the workspace decides the function is not created, so every caller must
	 * check for null. With toolbar true, the ribbon icon is replaced by a 16px cached icon;
	 * otherwise the button gets the ribbon disabled icon and tooltip.
	 */
	protected AbstractButton createButton(int fctNr, AbstractButton b, boolean toolbar) {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		RibbonFactory ribbonFactory = workspace.getRibbon().getFactory();
		if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
			return null;
		b.setIcon(ribbonFactory.createIcon(fctNr));
		if (toolbar) {
			b.setIcon(ImageCache.getImageIcon("fctIcon" + Fct.string(fctNr), 16));
			b.setDisabledIcon(ImageCache.getDisabledImageIcon("fctIcon" + Fct.string(fctNr), 16));
		} else {
			b.setDisabledIcon(ribbonFactory.createDisabledIcon(fctNr));
			b.setToolTipText(ribbonFactory.createTooltip(fctNr));
		}
		b.setName(Fct.string(fctNr));
		// settingsTarget is read when the button is clicked, not when it is created, so the button
		// acts on the target from the latest update.
		b.addActionListener(ae -> workspace.getFunctionManager().performFct(fctNr, settingsTarget,
				UserTracking.FctCaller.Toolbar, false));
		ButtonHelper.formatButtonBorder(b);
		b.setHorizontalAlignment(SwingConstants.LEADING);
		return b;
	}

	/**
	 * Same null rule as createButton, but no listener is attached; callers add their own action
	 * handling.
	 */
	protected <D> RibbonComboBox<D> createRibbonComp(int fctNr, RibbonComboBox<D> rciComp) {
		Workspace workspace = GlobalInfo.getCurrentWorkspace();
		RibbonFactory ribbonFactory = workspace.getRibbon().getFactory();
		if (!workspace.getCreationDecision().isFunctionToBeCreated(fctNr))
			return null;
		rciComp.setIcon(ribbonFactory.createIcon(fctNr));
		rciComp.setDisabledIcon(ribbonFactory.createDisabledIcon(fctNr));
		rciComp.setToolTipText(ribbonFactory.createTooltip(fctNr));
		rciComp.setName(Fct.string(fctNr));
		return rciComp;
	}

	public void update(DisplaySettingsSupport settingsTarget) {
		this.settingsTarget = settingsTarget;
		actionsEnabled = false;
		// removeAll also drops the toolbar, so it is added again before the sub-panel for the new
		// type.
		removeAll();
		add(displayTypeToolbar, CC.xyw(1, 1, 3));

		DisplaySetting.DISPLAY_TYPE[] supported = settingsTarget.getSupportedDisplayTypes();
		// Every button is hidden and deselected first, so only the types reported by this target
		// show and at most one is selected.
		displayTypeButtons.forEach((type, button) -> {
			if (button != null) {
				button.setVisible(false);
				button.setSelected(false);
			}
		});
		Arrays.stream(supported).forEach(t -> {
			if (displayTypeButtons.get(t) != null)
				displayTypeButtons.get(t).setVisible(true);
		});

		DisplaySetting.DISPLAY_TYPE selectedType = settingsTarget.getDisplaySetting().getDisplayType();
		if (displayTypeButtons.get(selectedType) != null)
			displayTypeButtons.get(selectedType).setSelected(true);
		// Resets the spacers to 5dlu, because an earlier TREE update may have collapsed them to
		// 0dlu.
		getLayout().setRowSpec(2, RowSpec.decode("5dlu"));
		getLayout().setRowSpec(4, RowSpec.decode("5dlu"));
		switch (selectedType) {
		case TABLE:
			add(getTableSettings(), CC.xy(2, 3));
			break;
		case LIST:
		case TILES:
			add(getTileSettings(), CC.xy(2, 3));
			break;
		case TREE:
			// A zero preferred size is used as the sign that the tree sub-panel has nothing to
			// show.
			Dimension dimension = new Dimension(0, 0);
			// A tree panel without content (no search view) collapses the spacer rows to 0dlu, so
			// no empty gap appears. It is not added in that case.
			if (getTreePanel().getPreferredSize().equals(dimension)) {
				getLayout().setRowSpec(2, RowSpec.decode("0dlu"));
				getLayout().setRowSpec(4, RowSpec.decode("0dlu"));
			} else {
				getLayout().setRowSpec(2, RowSpec.decode("5dlu"));
				getLayout().setRowSpec(4, RowSpec.decode("5dlu"));
				add(getTreePanel(), CC.xy(2, 3));
			}
			break;
		// Any other type leaves row 3 empty, and only the toolbar is shown.
		default:
			break;
		}
		// Re-enabled only after all selections are set, so later user changes reach the target
		// again.
		actionsEnabled = true;
		// The layout is redone because children were removed and added while the popup may already
		// be on screen.
		invalidate();
		validate();
	}

	private Component getTableSettings() {
		if (subSettingsTable == null) {
			subSettingsTable = new TableSettings(this);
		}
		return subSettingsTable;
	}

	/**
	 * Unlike the table and tree panels, the tile panel is re-synchronised with the target on every
	 * call, while actions are still disabled.
	 */
	private Component getTileSettings() {
		if (subSettingsTiles == null) {
			subSettingsTiles = new TileSettings(this);
		}
		subSettingsTiles.update();
		return subSettingsTiles;
	}

	private Component getTreePanel() {
		if (subSettingsTree == null) {
			subSettingsTree = new TreeSettings(this);
		}
		return subSettingsTree;
	}

	/**
	 * Returns true when actions in {@link SettingsPanel} should be executed
	 * intentionally.
	 */
	protected boolean isActionsEnabled() {
		return actionsEnabled;
	}

	/**
	 * Returns the target from the latest update. The sub-panels read and replace its
	 * DisplaySetting through this getter.
	 */
	public DisplaySettingsSupport getTarget() {
		return settingsTarget;
	}

}
