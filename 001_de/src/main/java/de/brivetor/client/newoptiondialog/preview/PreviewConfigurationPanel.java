/*
 * Edits which preview class handles each file extension, through a PreviewMappingModel built over
 * the local options. Rows are PreviewPairPanel instances stacked in pairsPanel and also tracked in
 * the pairPanels vector, which is what saveConfiguration reads. The panel listens to each row's
 * action events. On any of them it rebuilds the model from all rows, stores it into the local
 * options and refreshes the admin panel. Restoring defaults and loading workspace options instead
 * change the model, store it, and rebuild the rows through update().
 */
package de.brivetor.client.newoptiondialog.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.eloview.preview.PreviewMappingModel;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * panel of dialog for displaying and editing which preview class is responsible
 * for which file extensions
 */
public class PreviewConfigurationPanel extends ConfigurationPanel implements ActionListener {
	private static final long serialVersionUID = 7918358141256459311L;
	
	private static final Log log = LogFactory.getLog(PreviewConfigurationPanel.class);

	private NewOptionsDialog optionsDialog;

	private final ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");

	/**
	 * Must list the rows now shown, in order, because saveConfiguration rebuilds the model solely
	 * from this vector.
	 */
	private Vector<PreviewPairPanel> pairPanels = new Vector<PreviewPairPanel>();

	private PreviewMappingModel model;

	private Workspace workspace;

	private Options localOptions;

	private EloPanel buttonsPanel;

	private JButton insertButton;

	private JButton restoreDefaultsButton;

	private CellConstraints cc = new CellConstraints();

	private EloPanel pairsPanel;

	private AdminSetByPanel adminCheckBoxPanel;

	public PreviewConfigurationPanel(final Workspace workspace, final Options localOptions, final NewOptionsDialog optDialog) {
		// Admin panel at column 1 row 2, rows in column 2 spanning rows 1 to 3, buttons at column
		// 2 row 4.
		super(" default,fill:default:grow", "5dlu, default,fill:default:grow, default");
		this.optionsDialog = optDialog;
		this.workspace = workspace;
		this.localOptions = localOptions;
		Validate.notNull(localOptions, "localOptions must not be null");
		// Created before createAdminCheckBox and addPairPanels, which both read from it.
		this.model = new PreviewMappingModel(localOptions);
		setOpaque(false);

		createAdminCheckBox();
		createPairsPanel();
		addPairPanels(model);
		addButtonsPanel();
		// xywh(2, 1, 1, 3): column 2, one column wide, rows 1 to 3.
		add(pairsPanel, cc.xywh(2, 1, 1, 3));

	}

	@Override
	public void loadWorkspaceOption() {
		log.debug("called");
		// Loads the workspace options and writes them straight into the local options; the rows
		// shown are then rebuilt from the model.
		model.load(workspace.getConnectionInfo().getOptions());
		model.store();
		update();
	}

	@Override
	public void actionPerformed(final ActionEvent actionEvent) {
		log.debug("called");
		saveConfiguration();
	}

	/**
	 * Records any PreviewPairPanel added through this index overload so saveConfiguration includes
	 * it; rows placed in pairsPanel are recorded by their callers instead.
	 */
	@Override
	public Component add(final Component c, final int index) {
		if (c instanceof PreviewPairPanel) {
			pairPanels.add((PreviewPairPanel) c);
		}

		return super.add(c, index);
	}

	/**
	 * Dropping the row from pairPanels before saveConfiguration leaves its mapping out of the
	 * rebuilt model.
	 */
	@Override
	public void remove(final Component c) {
		super.remove(c);
		pairPanels.remove(c);
		saveConfiguration();
		revalidate();
		repaint();
	}

	/**
	 * The model is not changed here; the new row's mapping enters it on the next
	 * saveConfiguration, which runs when any row fires an action event.
	 */
	public void addNewPreviewPairPanel() {
		log.debug("called");
		PreviewPairPanel ppp = new PreviewPairPanel("", model, optionsDialog);
		ppp.addActionListener(this);
		pairPanels.add(ppp);
		pairsPanel.add(ppp);
		revalidate();
		repaint();
		ppp.getFileExtField().requestFocus();
	}

	private void createPairsPanel() {
		log.debug("called");
		pairsPanel = new EloPanel();
		pairsPanel.setOpaque(false);
		// Y_AXIS stacks the rows vertically in insertion order.
		pairsPanel.setLayout(new BoxLayout(pairsPanel, BoxLayout.Y_AXIS));
	}

	private void restoreDefaultPreviews() {
		log.debug("called");
		model.restoreDefaultPreviews();
		model.store();
		update();
	}

	/**
	 * The parameter is the same object as the model field in every call here. Each row is
	 * registered both in pairPanels and in pairsPanel.
	 */
	private void addPairPanels(final PreviewMappingModel model) {
		log.debug("called");
		for (String fileExtension : model.getFileExtensions()) {
			PreviewPairPanel ppp = new PreviewPairPanel(fileExtension, model, optionsDialog);
			ppp.addActionListener(this);
			pairPanels.add(ppp);
			pairsPanel.add(ppp);
			revalidate();
			repaint();
		}
	}

	private void addButtonsPanel() {
		log.debug("called");
		buttonsPanel = new EloPanel(" 5dlu, default, 5dlu, default, pref:grow",
				"3dlu, fill:default:none, fill:default:grow,3dlu");
		// Columns 2 and 4 are grouped so the two buttons get equal width.
		buttonsPanel.setColumnGroups(new int[][] { { 2, 4 } });
		buttonsPanel.setOpaque(false);
		buttonsPanel.addKeyListener(optionsDialog);
		addInsertButton();
		addRestoreDefaultPreviewsButton();
		add(buttonsPanel, cc.xy(2, 4));
	}

	private void addInsertButton() {
		log.debug("called");
		insertButton = new JButton();
		insertButton.setText(resources.getString("newPreviewMapping"));
		insertButton.setToolTipText(resources.getString("newPreviewMappingTooltip"));
		insertButton.setIcon(ImageCache.getImageIcon("iconNew"));
		insertButton.addKeyListener(optionsDialog);
		insertButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				addNewPreviewPairPanel();
			}
		});
		// Insert goes in column 4, right of the restore-defaults button in column 2.
		buttonsPanel.add(insertButton, cc.xy(4, 2));
	}

	private void createAdminCheckBox() {
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, model.getOptKeys());
		add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	private void addRestoreDefaultPreviewsButton() {
		log.debug("called");
		restoreDefaultsButton = new JButton(ImageCache.getImageIcon("restoreDefaults"));
		restoreDefaultsButton.setText(resources.getString("restoreDefaultPreviews"));
		restoreDefaultsButton.setToolTipText(resources.getString("restoreDefaultPreviewsTooltip"));
		restoreDefaultsButton.addKeyListener(optionsDialog);
		restoreDefaultsButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				restoreDefaultPreviews();
			}
		});
		buttonsPanel.add(restoreDefaultsButton, cc.xy(2, 2));
	}

	@Override
	public void setIdentifier(final String identifier) {
		log.debug("called");
	}

	@Override
	public String getHelpIDString() {
		return "Options-Preview";
	}

	/**
	 * Clears both the visible rows and pairPanels before rebuilding, so saveConfiguration never
	 * sees rows that are no longer shown.
	 */
	private void update() {
		log.debug("called");
		pairsPanel.removeAll();
		pairPanels.clear();
		addPairPanels(model);
		pairsPanel.revalidate();
		pairsPanel.repaint();
	}

	/**
	 * The model is emptied and refilled with one setClassForFileExtension call per row, in
	 * pairPanels order, iterating a copy of the vector.
	 */
	public void saveConfiguration() {
		log.debug("called");
		Vector<PreviewPairPanel> panels = (Vector<PreviewPairPanel>) pairPanels.clone();
		model.clear();
		for (PreviewPairPanel previewPairPanel : panels) {
			String fileExtension = previewPairPanel.getFileExtension();
			boolean afterButton = previewPairPanel.isAfterButton();
			Class<?> previewClass = previewPairPanel.getSelectedPreviewClass();
			boolean streaming = previewPairPanel.isStreaming();
			model.setClassForFileExtension(fileExtension, previewClass, afterButton, streaming);
		}
		model.store();
		// Runs after store(), so the admin panel works on the options just written.
		adminCheckBoxPanel.updateSetBy();
	}
}
