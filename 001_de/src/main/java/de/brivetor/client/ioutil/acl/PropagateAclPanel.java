/*
 * Builds a Swing panel that shows, read-only, the permission entries a process adds and removes,
 * and lets the user choose how those changes propagate (none, copy or diff) and which object kinds
 * they reach (all, folders or documents). The constructor lays out the two lists, an
 * ApplyChangesPanel whose radio buttons start from the connection option
 * "EloJ.I.PassPermissionsOption", and a usage combo box. On execute the chosen radio option is
 * written back to that same option. For copy or diff, an ObjectFilter built from ActionProperties'
 * usage index is then handed to the matching worker on ActionProperties.
 */
package de.brivetor.client.ioutil.acl;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.AclItemCellRenderer;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ValueClass;

import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PropagateAclPanel extends JPanel {
	private final static long serialVersionUID = -7715073160362767585L;

	private final static Log log = LogFactory.getLog(PropagateAclPanel.class);

	private final ResourceBundle resources = ResourceBundle
			.getBundle("de.brivetor.client.translate.PropagateAclDialog");

	/**
	 * Shared with both inner panels: ApplyChangesPanel reads and writes its options, and
	 * FilterObjectsPanel asks it for the admin right.
	 */
	private ConnectionInfo connect;

	private final ApplyChangesPanel applyChangesPanel;
	private final FilterObjectsPanel filterObjectsPanel = new FilterObjectsPanel();

	private final JLabel message = new JLabel(
			resources.getString("panel.message"));

	/**
	 * One CellConstraints instance is reused for every add call here and in the inner panels; each
	 * xy/xyw/xywh call reconfigures it just before it is passed.
	 */
	private CellConstraints cc = new CellConstraints();

	private JComboBox<String> applyUsage;

	/**
	 * These three values are what the stored pass-permissions option holds and what
	 * getPropagateOption returns.
	 */
	public final static int NO_PERMISSION_CHANGES_OPTION = 0;
	public final static int COPY_PERMISSION_CHANGES_OPTION = 1;
	public final static int DIFFERENT_PERMISSION_OPTION = 2;

	public PropagateAclPanel(final ConnectionInfo connectionInfo,
			final ProcessAcl processAcl) {
		this.connect = connectionInfo;

		// Created here rather than in a field initializer because its constructor reads
		// connect.getOptions(), and connect is only assigned on the line above.
		applyChangesPanel = new ApplyChangesPanel();
		// Columns are margin, 3dlu indent, 30dlu, gap, a growing content column and margin; rows 5
		// and 8 are the growing fill rows for the added and removed lists, so extra height goes to
		// them.
		setLayout(new FormLayout(
				"5dlu, 3dlu, 30dlu, 5dlu, pref:grow, 5dlu",
				"5dlu, pref, 5dlu, default, fill:30dlu:grow, 5dlu, default, fill:30dlu:grow, 10dlu, pref, 5dlu, top:pref, 5dlu, pref, 5dlu, pref, 10dlu"));

		add(message, cc.xyw(2, 2, 4));
		add(createLabel("panel.label.added"), cc.xyw(2, 4, 4));

		// Added entries are shown as the AND groups that AndGroupsHelper builds from the raw
		// items.
		final JList<ValueClass> added = createAclItemsList(connectionInfo, processAcl.getAddAclItems());
		add(new JScrollPane(added), cc.xywh(5, 4, 1, 2));

		add(createLabel("panel.label.removed"), cc.xyw(2, 7, 4));

		final JList<ValueClass> removed = createAclItemsList(connectionInfo, processAcl.getSubAclItems());

		add(new JScrollPane(removed), cc.xywh(5, 7, 1, 2));

		add(createLabel("panel.label.options"), cc.xyw(2, 10, 4));
		add(applyChangesPanel, cc.xyw(3, 12, 3));

		add(createLabel("panel.label.usage"), cc.xyw(2, 14, 4));
		// The combo box order (all, folder, docs) gives indexes 0, 1 and 2, which
		// createObjectFilter maps back to object kinds.
		add(createUsageSelector(), cc.xyw(3, 16, 3));
	}

	/**
	 * Also assigns the applyUsage field, so getUsageOption only works after the constructor has
	 * called this.
	 */
	private JPanel createUsageSelector() {
		applyUsage = new JComboBox<>();

		applyUsage.addItem(resources.getString("panel.select.usage.all"));
		applyUsage.addItem(resources.getString("panel.select.usage.folder"));
		applyUsage.addItem(resources.getString("panel.select.usage.docs"));

		EloPanel usagePanel = new EloPanel("pref", "pref");
		usagePanel.add(applyUsage, cc.xy(1, 1));

		return usagePanel;
	}

	/**
	 * Returns a list that only displays entries; setListData fills it with the AND groups, and the
	 * renderer resolves each entry through the connection.
	 */
	private JList<ValueClass> createAclItemsList(final ConnectionInfo connectionInfo, final AclItem[] aclItems) {
		log.debug("called");

		final JList<ValueClass> aclList = new RolloverList<>();

		AbstractListListModel<ValueClass> abstListModel = new AbstractListListModel<>();

		aclList.setModel(abstListModel);
		aclList.setListData(AndGroupsHelper.getAndGroups(aclItems));

		AclItemCellRenderer aclListCellRenderer = new AclItemCellRenderer(connectionInfo, true);
		aclList.setCellRenderer(aclListCellRenderer);
		// Disabled so the entries are visible but cannot be selected.
		aclList.setEnabled(false);

		return aclList;
	}

	/**
	 * Looks up the resource key and wraps its text in an HTML paragraph, so the JLabel renders it
	 * as HTML.
	 */
	private JLabel createLabel(final String text) {
		log.debug("text=" + text);

		return new JLabel("<html><p>" + resources.getString(text)
				+ "</p></html>");
	}

	public void execute(final ActionProperties actionProperties)
			throws RemoteException {
		log.debug("called");
		applyChangesPanel.execute(actionProperties);
	}

	public int getPropagateOption() {
		return applyChangesPanel.getPropagateOption();
	}

	/**
	 * Index 0 = all, 1 = folders, 2 = documents, as added in createUsageSelector.
	 */
	public int getUsageOption() {
		return applyUsage.getSelectedIndex();
	}

	public ApplyChangesPanel getApplyChangesPanel() {
		return applyChangesPanel;
	}

	/**
	 * Three mutually exclusive radio buttons for the propagation mode; the stored option selects
	 * one of them at construction, and the current selection is saved back on execute.
	 */
	public final class ApplyChangesPanel extends JPanel {
		private static final long serialVersionUID = -117689464895968236L;

		private final JRadioButton copyChanges = new JRadioButton(resources
				.getString("panel.button.copy"));
		private final JRadioButton diffChanges = new JRadioButton(resources
				.getString("panel.button.diff"));
		private final JRadioButton noChanges = new JRadioButton(resources
				.getString("panel.button.noChanges"));

		/**
		 * The buttons are added to the layout and grouped before the stored option selects one of
		 * them.
		 */
		public ApplyChangesPanel() {
			initLayout();
			initButtonGroup();
			selectRadioButtonFromOptions();
		}

		/**
		 * Maps the stored integer to a button, e.g. 1 selects copyChanges; any value outside 0 to
		 * 2 leaves every button unselected.
		 */
		private void selectRadioButtonFromOptions() {
			log.debug("called");

			final int passPermOption = connect.getOptions().getInteger(
					"EloJ.I.PassPermissionsOption");
			log.debug("passPermOption=" + passPermOption);

			if (passPermOption == NO_PERMISSION_CHANGES_OPTION)
				noChanges.setSelected(true);
			else if (passPermOption == COPY_PERMISSION_CHANGES_OPTION)
				copyChanges.setSelected(true);
			else if (passPermOption == DIFFERENT_PERMISSION_OPTION)
				diffChanges.setSelected(true);
		}

		/**
		 * Falls back to NO_PERMISSION_CHANGES_OPTION when neither copy nor diff is selected, which
		 * includes the case where no button is selected at all.
		 */
		private int getPropagateOption() {
			log.debug("called");

			int currPassPermOption = NO_PERMISSION_CHANGES_OPTION;

			if (copyChanges.isSelected())
				currPassPermOption = COPY_PERMISSION_CHANGES_OPTION;
			else if (diffChanges.isSelected())
				currPassPermOption = DIFFERENT_PERMISSION_OPTION;

			return currPassPermOption;
		}

		public void saveCurrentPassPermissionsOption() {
			log.debug("called");

			final int currPassPermOption = getPropagateOption();
			log.debug("currPassPermOption=" + currPassPermOption);

			connect.getOptions().setInteger(
					"EloJ.I.PassPermissionsOption",
					currPassPermOption);
		}

		/**
		 * The option is saved even when "no changes" is chosen; in that case no worker is started.
		 */
		public void execute(final ActionProperties actionProperties)
				throws RemoteException {
			saveCurrentPassPermissionsOption();

			if (copyChanges.isSelected())
				actionProperties.executeCopyWorker(filterObjectsPanel
						.createObjectFilter(actionProperties
								.getUsageOption()));
			else if (diffChanges.isSelected())
				actionProperties.executeDiffWorker(filterObjectsPanel
						.createObjectFilter(actionProperties
								.getUsageOption()));
		}

		/**
		 * The group is local, but each button keeps a reference to it through its model, so the
		 * selection stays exclusive after this method returns.
		 */
		private void initButtonGroup() {
			final ButtonGroup buttonGroup = new ButtonGroup();
			buttonGroup.add(noChanges);
			buttonGroup.add(copyChanges);
			buttonGroup.add(diffChanges);
		}

		/**
		 * Stacks one row per button vertically; the copy and diff rows also show an info label in
		 * the third column.
		 */
		private void initLayout() {
			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

			final EloPanel noChangesPermPanel = new EloPanel("pref, 3dlu, pref",
					"pref");
			noChangesPermPanel.add(noChanges, cc.xy(1, 1));
			add(noChangesPermPanel);

			final EloPanel replaceAllPermPanel = new EloPanel("pref, 3dlu, pref",
					"pref");
			replaceAllPermPanel.add(copyChanges, cc.xy(1, 1));
			final QuickInfoLabel replaceAllPermInfoLabel = new QuickInfoLabel(
					resources.getString("CopyPermissionsInfoHeading"), resources
							.getString("CopyPermissionsInfoText"));
			replaceAllPermPanel.add(replaceAllPermInfoLabel, cc.xy(3, 1));
			add(replaceAllPermPanel);

			final EloPanel replaceInheritPermPanel = new EloPanel(
					"pref, 3dlu, pref", "pref");
			replaceInheritPermPanel.add(diffChanges, cc.xy(1, 1));
			final QuickInfoLabel replaceInheritPermInfoLabel = new QuickInfoLabel(
					resources.getString("DiffPermissionsInfoHeading"),
					resources.getString("DiffPermissionsInfoText"));
			replaceInheritPermPanel.add(replaceInheritPermInfoLabel, cc.xy(3, 1));
			add(replaceInheritPermPanel);
		}

		protected JRadioButton getNoChangesRadioButton() {
			return noChanges;
		}

		protected JRadioButton getCopyChangesRadioButton() {
			return copyChanges;
		}

		protected JRadioButton getDiffChangesRadioButton() {
			return diffChanges;
		}
	}

	/**
	 * Has no child components; it serves only to build the ObjectFilter from a usage index.
	 */
	private final class FilterObjectsPanel extends JPanel {
		private static final long serialVersionUID = 4913361322637283847L;

		public FilterObjectsPanel() {
			setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		}

		/**
		 * Maps the index to object kinds: 0 gives documents and folders, 1 folders only, 2
		 * documents only, and any other value (e.g. -1) gives neither.
		 */
		public ObjectFilter createObjectFilter(final int usageOptions) {
			final boolean applyForDocuments = usageOptions == 0 || usageOptions == 2;
			final boolean applyForfolders = usageOptions == 0 || usageOptions == 1;

			final ObjectFilter filter = new ObjectFilter(applyForDocuments,
					applyForfolders, connect.hasAdminRight());

			return filter;
		}
	}

}
