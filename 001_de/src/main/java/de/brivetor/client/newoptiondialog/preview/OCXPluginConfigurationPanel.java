/*
 * Edits which plugin handles each file extension, with one PluginPairPanel row for each mapping
 * whose plugin value is not empty, plus an insert button that appends an empty row. The rows and
 * the admin panel share one PluginConfigurationModel, built over the local options. Each row
 * writes its edits into the model's map and stores them at once. load() fills the model from the
 * given Options and rebuilds the rows; it runs in the constructor with the local options, and in
 * loadWorkspaceOption with the workspace's connection options.
 */
package de.brivetor.client.newoptiondialog.preview;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OCXPluginConfigurationPanel extends ConfigurationPanel {
	private static final long serialVersionUID = 7452837725344782854L;
	private static final Log log = LogFactory.getLog(OCXPluginConfigurationPanel.class);
	
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.PreviewConfigurationPanel");
	
	private NewOptionsDialog optionsDialog;

	private Workspace workspace;

	private Options localOptions;

	private CellConstraints cc = new CellConstraints();

	private JPanel pluginListPanel = new JPanel();
	
	private AdminSetByPanel adminCheckBoxPanel;

	private JButton insertButton;

	/**
	 * Shared with every row; rows change its map directly and call store(), which writes into
	 * localOptions.
	 */
	private PluginConfigurationModel model;

	public OCXPluginConfigurationPanel(final Workspace workspace, final Options localOptions, final NewOptionsDialog optDialog) {
		// Six columns and four rows: admin panel at column 1 row 2, info label at column 3, quick
		// info at column 5, the row list in the growing row 3 and the buttons in row 4.
		super("default,5dlu,default,3dlu,default,fill:default:grow", "5dlu, default,fill:default:grow, default");
		this.optionsDialog = optDialog;
		this.workspace = workspace;
		this.localOptions = localOptions;
		this.model = new PluginConfigurationModel(localOptions);
		// Validate.notNull throws a NullPointerException with this message when localOptions is
		// null.
		Validate.notNull(localOptions, "localOptions must not be null");
		
		add(new JLabel(resources.getString("plugin.Info")), cc.xy(3, 2));
		add(new QuickInfoLabel(resources.getString("plugin.Info"), resources.getString("plugin.Desc")), cc.xy(5, 2));
		
		pluginListPanel = new JPanel();
		pluginListPanel.setOpaque(false);
		pluginListPanel.setLayout(new BoxLayout(pluginListPanel, BoxLayout.PAGE_AXIS));
		// xyw(2, 3, 5) spans columns 2 through 6 of row 3.
		add(pluginListPanel, cc.xyw(2, 3, 5));
		
		EloPanel buttonsPanel = new EloPanel(" 5dlu, default, 5dlu, default, pref:grow", "3dlu, fill:default:none, fill:default:grow,3dlu");
		createInsertButton();
		buttonsPanel.add(insertButton, cc.xy(2, 2));
		this.add(buttonsPanel, cc.xyw(2,4,5));

		// Rows are built after the layout is complete because load() clears and refills
		// pluginListPanel, which must already be in the layout.
		load(localOptions);
		// The admin panel reads the option keys from the model, so it is created after load()
		// has filled the model with the per-extension keys.
		createAdminCheckBox();

	}
	
	/**
	 * The identifier is only logged, not kept.
	 */
	@Override
	public void setIdentifier(final String identifier) {
		log.debug("called");
	}
	
	@Override
	public String getHelpIDString() {
		return "Options-Preview";
	}

	/**
	 * Only the rows are rebuilt from the workspace options. The model still stores into
	 * localOptions, and the admin panel keeps the key array it got at construction.
	 */
	@Override
	public void loadWorkspaceOption() {
		load(workspace.getConnectionInfo().getOptions());
	}

	/**
	 * The key array is taken once here, so extensions added or renamed later are not in it.
	 */
	private void createAdminCheckBox() {
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, model.getOptKeys());
		add(adminCheckBoxPanel, cc.xy(1, 2));
	}
	
	private void createInsertButton() {
		log.debug("called");
		insertButton = new JButton();
		insertButton.setText(resources.getString("newPluginMapping"));
		insertButton.setToolTipText(resources.getString("newPluginMappingTooltip"));
		insertButton.setIcon(ImageCache.getImageIcon("iconNew"));
		// The dialog receives key events typed while this button has focus.
		insertButton.addKeyListener(optionsDialog);
		insertButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				// The new row starts with an empty extension and no plugin; it changes the model
				// only once the user types into one of its fields.
				pluginListPanel.add(new PluginPairPanel("", model, optionsDialog));
				pluginListPanel.revalidate();
			}
		});
	}
	
	/**
	 * Mappings with an empty plugin value get no row; a row's remove button leaves exactly such a
	 * value behind. The model's TreeMap makes the rows come out sorted by extension.
	 */
	private void load(final Options options) {
		model.load(options);
		pluginListPanel.removeAll();
		for (Map.Entry<String, String> pluginPair : model.getMap().entrySet()) {
			if (!StringUtils.isEmpty(pluginPair.getValue())) {
				pluginListPanel.add(new PluginPairPanel(pluginPair.getKey(), model, optionsDialog));
			}
		}
		// Revalidation is needed after removeAll and add, or the list would keep its old layout.
		pluginListPanel.revalidate();
	}
		
}
