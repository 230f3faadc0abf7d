/*
 * Options page with five checkboxes, one per navigation view, each checked when the view is
 * enabled, that is, the inverse of the model's deactivated flag. Any click reads all five boxes,
 * sets the model from them, writes the option string into the local options and refreshes the
 * admin set-by panel. setIdentifier reloads the model from the local options and
 * loadWorkspaceOption from the workspace options. Both then rebuild every checkbox through update,
 * so the boxes match the reloaded model.
 */
package de.brivetor.client.newoptiondialog.deactivednavigationviews;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeactivatedNavigationViewsPanel extends ConfigurationPanel {

	private static final long serialVersionUID = -8567695721534775621L;

	private static final Log log = LogFactory.getLog(DeactivatedNavigationViewsPanel.class);

	/**
	 * Labels come from this bundle rather than a constructor parameter; a missing key throws
	 * MissingResourceException while the checkboxes are built.
	 */
	private final ResourceBundle optDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;
	private Options localOptions;
	private NewOptionsDialog optionsDialog;
	private DeactivatedNavigationViewsModel deactNavigationViewsModel;
	private JCheckBox deactivateIntrayCheckBox;
	private JCheckBox deactivateClipboardCheckBox;
	private JCheckBox deactivateAppointmentCheckBox;
	private JCheckBox deactivateCheckoutCheckBox;
	private JCheckBox deactivateSearchCheckBox;

	private CellConstraints cc = new CellConstraints();
	private ActionListener actionListener;
	private String identifier;

	private AdminSetByPanel adminCheckBoxPanel;

	public DeactivatedNavigationViewsPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier) {
		// Column 1 row 2 holds the set-by panel; column 3 rows 2 to 6 hold the checkboxes.
		super("pref, 5dlu, default, 5dlu:grow", "5dlu, default, default, default, default, default, default, 5dlu");

		this.workspace = workspace;
		this.optionsDialog = optionsDialog;
		this.localOptions = localOptions;
		this.identifier = identifier;
		// The model loads from localOptions in its constructor, so it must exist before
		// createComponents reads it to set the checkbox states.
		this.deactNavigationViewsModel = new DeactivatedNavigationViewsModel(workspace, localOptions);

		addKeyListener(optionsDialog);
		createAdminCheckBox();
		createComponents();
	}

	private void createAdminCheckBox() {
		log.debug("called");
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
		this.add(adminCheckBoxPanel, cc.xy(1, 2));
	}

	private void createComponents() {
		log.debug("called");
		// The shared listener must exist before the create methods register it. Otherwise they
		// would register null, which Swing ignores, and clicks would store nothing.
		actionListener = createActionListener();

		createDeactIntrayCheckBox();
		createDeactClipboardCheckBox();
		createDeactAppointmentCheckBox();
		createDeactCheckoutCheckBox();
		createDeactSearchCheckBox();
	}

	/**
	 * Reloads from the local options and rebuilds the boxes. The identifier field keeps its
	 * constructor value, and the argument is only logged.
	 */
	@Override
	public void setIdentifier(String identifier) {
		log.debug("identifier=" + identifier);
		this.deactNavigationViewsModel.loadOptions();
		update();
	}

	private void createDeactIntrayCheckBox() {
		log.debug("called");
		deactivateIntrayCheckBox = new JCheckBox(optDlgText.getString("DeactivateIntrayNavigationView"));
		// Checked means enabled, so the stored deactivated flag is negated here and again in the
		// listener.
		deactivateIntrayCheckBox.setSelected(!deactNavigationViewsModel.getIntrayViewDeactivated());
		deactivateIntrayCheckBox.addActionListener(actionListener);
		deactivateIntrayCheckBox.addKeyListener(optionsDialog);
		add(deactivateIntrayCheckBox, cc.xy(3, 2));
	}

	private void createDeactClipboardCheckBox() {
		log.debug("called");
		deactivateClipboardCheckBox = new JCheckBox(optDlgText.getString("DeactivateClipboardNavigationView"));
		deactivateClipboardCheckBox.setSelected(!deactNavigationViewsModel.getClipboardViewDeactivated());
		deactivateClipboardCheckBox.addActionListener(actionListener);
		deactivateClipboardCheckBox.addKeyListener(optionsDialog);
		add(deactivateClipboardCheckBox, cc.xy(3, 3));
	}

	private void createDeactAppointmentCheckBox() {
		log.debug("called");
		deactivateAppointmentCheckBox = new JCheckBox(optDlgText.getString("DeactivateAppointmentNavigationView"));
		deactivateAppointmentCheckBox.setSelected(!deactNavigationViewsModel.getAppointViewDeactivated());
		deactivateAppointmentCheckBox.addActionListener(actionListener);
		deactivateAppointmentCheckBox.addKeyListener(optionsDialog);
		add(deactivateAppointmentCheckBox, cc.xy(3, 4));
	}

	private void createDeactCheckoutCheckBox() {
		log.debug("called");
		deactivateCheckoutCheckBox = new JCheckBox(optDlgText.getString("DeactivateCheckoutNavigationView"));
		deactivateCheckoutCheckBox.setSelected(!deactNavigationViewsModel.getCheckoutViewDeactivated());
		deactivateCheckoutCheckBox.addActionListener(actionListener);
		deactivateCheckoutCheckBox.addKeyListener(optionsDialog);
		add(deactivateCheckoutCheckBox, cc.xy(3, 5));
	}

	private void createDeactSearchCheckBox() {
		log.debug("called");
		deactivateSearchCheckBox = new JCheckBox(optDlgText.getString("DeactivateSearchNavigationView"));
		deactivateSearchCheckBox.setSelected(!deactNavigationViewsModel.getSearchViewDeactivated());
		deactivateSearchCheckBox.addActionListener(actionListener);
		deactivateSearchCheckBox.addKeyListener(optionsDialog);
		add(deactivateSearchCheckBox, cc.xy(3, 6));
	}

	private ActionListener createActionListener() {
		log.debug("called");
		return new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// All five boxes are read on every click, so each click writes the full state, not
				// just the clicked view.
				boolean intrayViewDeact = !deactivateIntrayCheckBox.isSelected();
				boolean clipViewDeact = !deactivateClipboardCheckBox.isSelected();
				boolean appViewDeact = !deactivateAppointmentCheckBox.isSelected();
				boolean checkoutViewDeact = !deactivateCheckoutCheckBox.isSelected();
				boolean searchViewDeact = !deactivateSearchCheckBox.isSelected();

				deactNavigationViewsModel.setValues(intrayViewDeact, clipViewDeact, appViewDeact, checkoutViewDeact, searchViewDeact, false);
				// Each click is persisted into localOptions at once, before the set-by panel
				// refreshes from them.
				deactNavigationViewsModel.storeOptions();
				adminCheckBoxPanel.updateSetBy();
			}
		};
	}

	private void update() {
		log.debug("called");
		// removeAll also removes the set-by panel, so it is added back along with the checkboxes.
		removeAll();
		add(adminCheckBoxPanel, cc.xy(1, 2));
		// createComponents builds new checkbox instances and a new listener, replacing the field
		// references to the old boxes.
		createComponents();
		// revalidate and repaint are needed so the layout shows the new components instead of
		// stale ones.
		revalidate();
		repaint();
	}

	@Override
	public void loadWorkspaceOption() {
		log.debug("called");
		// Reloads the model from the workspace options and rebuilds the checkboxes from it.
		deactNavigationViewsModel.loadWorkspace();
		update();
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}
}
