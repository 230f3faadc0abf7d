/*
 * Builds an options panel that lets the user pick a scan method from a combo box, with an
 * admin-set-by panel and a label beside it in one row of a form grid. The combo box lists numbered
 * methods, with texts from a resource bundle. It preselects the entry whose number equals the
 * stored "EloJ.I.ScanMethod" integer and writes the chosen number back into the local options on
 * each selection change. Reloading swaps in the workspace connection's options and rebuilds every
 * component from them.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.OptionComboBox;
import de.brivetor.client.newoptiondialog.mask.ComboBoxRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map.Entry;
import java.util.NavigableMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScanMethodConfigPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -6357184935678803513L;

	private static final Log log = LogFactory.getLog(ScanMethodConfigPanel.class);

	private ResourceBundle resources;

	private Workspace workspace;
	private NewOptionsDialog optionsDialog;
	private Options localOptions;
	private JLabel scanMethodLabel;
	private JComboBox<Entry<Integer, String>> scanMethodComboBox;
	private CellConstraints cc = new CellConstraints();
	private AdminSetByPanel adminCheckBoxPanel;
	private String identifier;

	private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");

	public ScanMethodConfigPanel(final Workspace workspace, final Options options,
			final NewOptionsDialog optionsDialog, final String identifier, final ResourceBundle resources) {
		// Components sit in columns 1, 3 and 5, separated by 5dlu gap columns; row 2 holds them
		// between two 5dlu padding rows.
		super("pref, 5dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, default, 5dlu");

		this.workspace = workspace;
		this.localOptions = options;
		this.optionsDialog = optionsDialog;
		this.identifier = identifier;
		this.resources = resources;
		initPanel();
	}

	private void initPanel() {
		log.debug("called");
		// loadWorkspaceOption removes this listener before calling initPanel again, so the dialog
		// is not registered twice on the panel.
		this.addKeyListener(optionsDialog);

		createAdminCheckBox();
		// The label must be created before the combo box, because createScanMethodComboBox calls
		// setLabelFor on it.
		createScanMethodLabel();
		createScanMethodComboBox();

	}

	private void createAdminCheckBox() {
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
		this.add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	private void createScanMethodLabel() {
		log.debug("called");
		this.scanMethodLabel = new JLabel(resources.getString(identifier + ".Name"));
		this.add(scanMethodLabel, cc.xy(3, 2));

	}

	private void createScanMethodComboBox() {
		log.debug("called");
		this.scanMethodComboBox = new OptionComboBox<Entry<Integer, String>>();
		NavigableMap<Integer, String> items = getScanMethods();

		// A TreeMap iterates in ascending key order, so the entries are added as 1, 2, 3.
		for (Entry<Integer, String> scanMethod : items.entrySet()) {
			scanMethodComboBox.addItem(scanMethod);
		}

		scanMethodComboBox.setRenderer(new ComboBoxRenderer());

		// If no key equals the stored value, the loop sets no index and the box keeps whatever
		// selection it already had.
		for (int index = 0; index < scanMethodComboBox.getItemCount(); index++) {
			if (scanMethodComboBox.getItemAt(index).getKey().intValue() == localOptions.getInteger("EloJ.I.ScanMethod")) {
				scanMethodComboBox.setSelectedIndex(index);
				break;
			}
		}

		scanMethodComboBox.addKeyListener(optionsDialog);
		// The listener is added only after the preselection, so setting the initial index does not
		// write back into the options.
		scanMethodComboBox.addItemListener(createScanMethodItemListener());

		scanMethodLabel.setLabelFor(scanMethodComboBox);
		this.add(scanMethodComboBox, cc.xy(5, 2));

	}

	private ItemListener createScanMethodItemListener() {
		ItemListener itemListener = new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				log.debug("called");
				// Each write stores the key of the currently selected entry. If both a deselect
				// and a select event arrive, the stored value ends up the same.
				int scanMethod = (Integer) ((Entry<?, ?>) scanMethodComboBox.getSelectedItem()).getKey();
				localOptions.setInteger("EloJ.I.ScanMethod", scanMethod);
			}

		};
		return itemListener;
	}

	/**
	 * Keys 1 to 3 are the values stored under "EloJ.I.ScanMethod". A new map is built and the
	 * texts are looked up on every call.
	 */
	public NavigableMap<Integer, String> getScanMethods() {
		NavigableMap<Integer, String> navMap = new TreeMap<Integer, String>();

		navMap.put(1, textLabels.getString("twainScanTool"));
		navMap.put(2, textLabels.getString("sane"));
		navMap.put(3, textLabels.getString("jsonScan"));

		return navMap;
	}

	@Override
	public void loadWorkspaceOption() {
		log.debug("called");
		// The combo box and the admin panel hold the options they were built with, so they are
		// built again from the reloaded options.
		localOptions = workspace.getConnectionInfo().getOptions();
		// The old components are dropped before initPanel adds new ones, and revalidate then lays
		// them out.
		removeAll();
		this.removeKeyListener(optionsDialog);
		initPanel();
		revalidate();
	}

	@Override
	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "OptionsDialog";
	}
}
