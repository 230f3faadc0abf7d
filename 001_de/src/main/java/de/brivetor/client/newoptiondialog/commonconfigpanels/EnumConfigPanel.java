/*
 * Edits an option whose stored string is the name of a constant of enum E. The row holds the
 * set-by panel in column 1, a name label in column 3, an optional quick info in column 5 and a
 * combo box in column 7. The stored string is parsed with Enum.valueOf, and each selection writes
 * the constant's name back and refreshes the set-by panel. loadWorkspaceOption clears the row and
 * runs initPanel again on the workspace's options.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EnumConfigPanel<E extends Enum<E>> extends ConfigurationPanel {
	private static final long serialVersionUID = -7970591063749756408L;

	private static final Log log = LogFactory.getLog(EnumConfigPanel.class);

	private ResourceBundle resources;

	private Workspace workspace;

	private NewOptionsDialog optionsDialog;

	private Options localOptions;

	private AdminSetByPanel adminCheckBoxPanel;

	private OptionComboBox<E> enumComboBox;

	private String identifier;
	
	private Class<E> type;

	public EnumConfigPanel(Class<E> enumType, Workspace workspace, Options options,
			NewOptionsDialog optionsDialog, String identifier,
			ResourceBundle resources) {
		super("pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu:grow", "2dlu, default, 2dlu");
		this.workspace = workspace;
		localOptions = options;
		this.optionsDialog = optionsDialog;
		this.identifier = identifier;
		this.resources = resources;
		this.type = enumType;
		initPanel();
	}

	@SuppressWarnings("unchecked")
	private E[] getEnumValues() {
		// Never null here, because type is bound to an enum class.
		return type.getEnumConstants();
	}

	private void initPanel() {
		log.debug("called");
		// Because initPanel adds this listener, loadWorkspaceOption removes it before calling
		// initPanel again, so it is not registered twice.
		addKeyListener(optionsDialog);
		createAdminCheckBox();
		createQuickInfo();
		createLabel();

		enumComboBox = new OptionComboBox<E>(getEnumValues());
		enumComboBox.setRenderer(new ComboBoxCellRenderer<E>() {
			private static final long serialVersionUID = 6014510322053968892L;

			@Override
			public Component getListCellRendererComponent(JList<? extends E> list,
					E value, int index, boolean isSelected, boolean cellHasFocus) {

				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);

				// For example, identifier "X" and constant RED give the key "X.Value.RED"; without
				// that key, the constant's toString is shown.
				String key = identifier + ".Value." + value.name();
				String text;
				if (resources.containsKey(key)) {
					text = resources.getString(key);
				} else {
					text = value.toString();
				}
				setText(text);

				return this;
			}

		});
		String optionString = localOptions.getString(identifier);
		try {
			// An unknown name throws IllegalArgumentException and a null string throws
			// NullPointerException; both fall back to the first constant.
			E value = Enum.valueOf(type, optionString);
			enumComboBox.setSelectedItem(value);
		} catch (Exception exc) {
			log.warn("can't parse enum " + optionString, exc);
			enumComboBox.setSelectedIndex(0);
		}

		// The listener is added only after the initial selection, so loading does not write the
		// value back to the options.
		enumComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// A change fires a deselect event and a select event, so the selected name is
				// written twice, with the same value both times.
				String value = ((Enum<?>) enumComboBox.getSelectedItem())
						.name();
				localOptions.setString(identifier, value);
				adminCheckBoxPanel.updateSetBy();
			}
		});
		add(enumComboBox, CC.xy(7, 2));
	}

	private void createAdminCheckBox() {
		adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions,
				optionsDialog, identifier);
		add(adminCheckBoxPanel, CC.xy(1, 2));
	}

	private void createQuickInfo() {
		log.debug("called");
		if (resources.containsKey(identifier + ".Info")) {
			JLabel quickInfo = new QuickInfoLabel(resources
					.getString(identifier + ".Info"), resources
					.getString(identifier + ".Desc"));
			add(quickInfo, CC.xy(5, 2));
		}
	}

	private void createLabel() {
		log.debug("called");
		add(new JLabel(resources.getString(identifier + ".Name")), CC.xy(3, 2));
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getHelpIDString() {
		return "Options-ColorScheme";
	}

	/**
	 * Unlike the other panels, this reads the workspace's shared options object instead of
	 * creating a new Options. The combo box and the set-by panel are built again from it.
	 */
	public void loadWorkspaceOption() {
		localOptions = workspace.getConnectionInfo().getOptions();
		// Clears the old combo box, labels and set-by panel so that initPanel builds them against
		// the new options; revalidate then lays out the new children.
		removeAll();
		removeKeyListener(optionsDialog);
		initPanel();
		revalidate();
	}
}
