/*
 * Offers a choice among three rules for the first week of the year and keeps the option
 * EloJ.I.FirstWeekOfYear in the shared Options in step with it. The constructor builds the admin
 * panel, the label and the combo box in that order. The combo box is filled and set from the
 * stored value before its listener is attached, so building the panel writes nothing back. Each
 * later selection is turned back into a day count of 1, 4 or 7, written to the options, and
 * reported to the admin panel through updateSetBy.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;

import java.time.temporal.WeekFields;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FirstWeekOfYearConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = -5565151537185423703L;
    /**
     * Options read and written by the combo box listener; loadWorkspaceOption replaces the whole
     * object, and the listener reads this field only when it fires.
     */
    private Options localOptions;
    private Workspace workspace;
    private NewOptionsDialog optionsDialog;
    /**
     * Prefix for the label's resource key and the key handed to the admin panel; changing it later
     * through setIdentifier does not relabel components already built.
     */
    private String identifier;
    private ResourceBundle resources;
    private JLabel firstWeekOfYearLabel;
    private JComboBox<String> firstweekOfYearComboBox;
    private CellConstraints cc = new CellConstraints();
    private AdminSetByPanel adminCheckBoxPanel;

    private static final Log log = LogFactory.getLog(FirstWeekOfYearConfigPanel.class);

    public FirstWeekOfYearConfigPanel(Workspace workspace, Options options, NewOptionsDialog optionsDialog,
                                      String identifier, ResourceBundle resources) {

        super("pref, 5dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, default, 5dlu");
        this.workspace = workspace;
        this.localOptions = options;
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        this.resources = resources;
        this.initPanel();
    }

    /**
     * Order matters: createFirstWeekOfYearComboBox calls setLabelFor on the label, so the label
     * must exist before the combo box is built.
     */
    private void initPanel() {
        log.debug("called");
        this.addKeyListener(this.optionsDialog);
        createAdminCheckBox();
        createFirstWeekOfYearLabel();
        createFirstWeekOfYearComboBox();
    }

    private void createAdminCheckBox() {
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        this.add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "OptionsDialog";
    }

    @Override
    public void loadWorkspaceOption() {
        log.debug("called");
        this.localOptions = workspace.getConnectionInfo().getOptions();
    }

    private void createFirstWeekOfYearLabel() {
        log.debug("called");
        firstWeekOfYearLabel = new JLabel(resources.getString(identifier + ".Name"));
        add(firstWeekOfYearLabel, cc.xy(3, 2));
    }

    private void createFirstWeekOfYearComboBox() {
        log.debug("called");
        firstweekOfYearComboBox = new JComboBox<>();

        // The stored value is a minimal day count that getIndexToSelect maps to an index; any
        // value other than 4 or 7, such as 0 or 5, selects the first entry.
        int firstWeekOfYearOption = localOptions.getInteger("EloJ.I.FirstWeekOfYear");
        firstweekOfYearComboBox.addItem(resources.getString("FirstWeekOfYear.optionOne"));
        firstweekOfYearComboBox.addItem(resources.getString("FirstWeekOfYear.optionTwo"));
        firstweekOfYearComboBox.addItem(resources.getString("FirstWeekOfYear.optionThree"));
        firstweekOfYearComboBox.setSelectedIndex(getIndexToSelect(firstWeekOfYearOption));
        // Swing sends a deselect and a select event for each change, so this runs twice; both runs
        // read the current selection and write the same value.
        firstweekOfYearComboBox.addItemListener(l -> {
            localOptions.setInteger("EloJ.I.FirstWeekOfYear", getDaysinFirstWeekFromCombobox());
            adminCheckBoxPanel.updateSetBy();
        });
        firstWeekOfYearLabel.setLabelFor(firstweekOfYearComboBox);
        add(firstweekOfYearComboBox, cc.xy(5, 2));
    }

    /**
     * Maps the combo box index to a day count, e.g. index 1 gives 4. An index outside 0..2, such
     * as -1 when nothing is selected, falls back to the default locale's minimal days in the first
     * week.
     */
    private int getDaysinFirstWeekFromCombobox() {
        int selectedIndex = firstweekOfYearComboBox.getSelectedIndex();
        int FIRST_JANUARY = 1;
        int FIRST_FOUR_DAYS_WEEK = 4;
        int FIRST_FULL_WEEK = 7;
        switch (selectedIndex) {
            case 0:
                return FIRST_JANUARY;
            case 1:
                return FIRST_FOUR_DAYS_WEEK;
            case 2:
                return FIRST_FULL_WEEK;
            default:
                return WeekFields.of(Locale.getDefault()).getMinimalDaysInFirstWeek();
        }
    }

    private int getIndexToSelect(int firstWeekOfYearOption) {
        switch (firstWeekOfYearOption) {
            case 1:
                return 0;
            case 4:
                return 1;
            case 7:
                return 2;
            default:
                return 0;
        }
    }
}
