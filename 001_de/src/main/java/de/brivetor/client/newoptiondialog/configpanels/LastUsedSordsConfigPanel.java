/*
 * Controls an option holding a duration in seconds, where -1 means off: a checkbox turns it on or
 * off and a slider picks one of 10, 20, 30 or 60. The stored value is read once in the constructor
 * into selectedDuration, which positions the slider and sets the checkbox before any listener
 * exists. Both listeners write the option and call updateSetBy on the admin panel. Construction
 * order is required: the label comes first because createSlider places it, and the slider comes
 * before the checkbox because the checkbox code enables and positions it.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LastUsedSordsConfigPanel extends ConfigurationPanel {

    private static final long serialVersionUID = -1677326600069731915L;
    private String identifier;
    private Workspace workspace;
    private NewOptionsDialog optionsDialog;
    private Options localOptions;
    private JSlider durationSlider;
    /**
     * Slider index i stands for durations[i] seconds.
     */
    private int[] durations = new int[]{10, 20, 30, 60};
    private CellConstraints cc = new CellConstraints();
    private AdminSetByPanel adminCheckBoxPanel;
    private JLabel durationLabel;
    private JCheckBox addAfterDurationCheckbox;
    private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    private final static Log log = LogFactory.getLog(LastUsedSordsConfigPanel.class);
    /**
     * Mirrors the option: -1 when off, otherwise a duration; it may hold a stored value not in
     * durations until the user changes something.
     */
    private int selectedDuration;

    public LastUsedSordsConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog,
                                    String identifier) {

        // Row 2 holds the checkbox and the quick info, row 4 the slider with its seconds label,
        // and the admin panel spans rows 2 to 4.
        super("pref, 5dlu, pref, 5dlu, pref,", "2dlu, pref, 10dlu, pref");
        this.workspace = workspace;
        this.localOptions = localOptions;
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        this.durationLabel = new JLabel(this.optionsDlgText.getString("Seconds"));
        this.durationLabel.setEnabled(false);
        this.selectedDuration = localOptions.getInteger(identifier);
        createAdminCheckBox();
        createSlider();
        createCheckBoxPanel();
        createQuickInfo();
    }

    private void createCheckBoxPanel() {
        EloPanel chPanael = new EloPanel("pref", "pref, pref");
        createAddAfterDurationCheckbox();
        chPanael.add(addAfterDurationCheckbox, cc.xy(1, 2));
        this.add(chPanael, cc.xy(3, 2));

    }

    private void createAddAfterDurationCheckbox() {
        this.addAfterDurationCheckbox = new JCheckBox(
                this.optionsDlgText.getString(this.identifier + ".Name"));
        // Any value other than -1 counts as on, even one not in durations.
        boolean selected = this.selectedDuration != -1 ? true : false;

        this.durationSlider.setEnabled(selected);
        this.durationLabel.setEnabled(selected);
        this.addAfterDurationCheckbox.setSelected(selected);

        this.setDurationInslider();
        this.addAfterDurationCheckbox.addActionListener(getAddAfterDurationActionlistener());

    }

    private ActionListener getAddAfterDurationActionlistener() {
        return l -> {
            boolean isSelected = addAfterDurationCheckbox.isSelected();
            this.durationSlider.setEnabled(isSelected);
            this.durationLabel.setEnabled(isSelected);
            // Checking the box stores the slider's current duration, e.g. index 2 gives 30;
            // unchecking overwrites it right after with -1, so -1 is the last value written.
            int index = this.durationSlider.getValue();
            this.selectedDuration = this.durations[index];
            this.localOptions.setInteger(this.identifier, this.selectedDuration);
            if (!isSelected) {
                this.selectedDuration = -1;
                this.localOptions.setInteger(this.identifier, this.selectedDuration);
            }
            adminCheckBoxPanel.updateSetBy();
        };

    }

    private void createSlider() {

        EloPanel sliderPanel = new EloPanel("10dlu, 120dlu, 8dlu, pref, 5dlu", "pref");
        // Starts at index 0, which is 10 seconds, and stays there if the stored value matches no
        // duration.
        this.durationSlider = new JSlider(SwingConstants.HORIZONTAL, 0, this.durations.length - 1, 0);
        this.durationSlider.setMajorTickSpacing(1);

        // Erzuege Beschriftung
        Hashtable<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
        for (int i = 0; i < this.durations.length; i++) {
            dict.put(new Integer(i), new JLabel(String.valueOf(this.durations[i])));
        }
        this.durationSlider.setLabelTable(dict);
        this.durationSlider.setPaintLabels(true);
        this.durationSlider.setSnapToTicks(true);
        this.durationSlider.setPaintTicks(true);

        // Positioning happens before the listener is added, so applying the stored value does not
        // write it back.
        this.setDurationInslider();
        this.durationSlider.addChangeListener(getSliderChangelistener());
        sliderPanel.add(this.durationSlider, cc.xy(2, 1));
        sliderPanel.add(this.durationLabel, cc.xy(4, 1));
        this.add(sliderPanel, cc.xy(3, 4));

    }

    private ChangeListener getSliderChangelistener() {
        return l -> {
            log.debug("modified");
            // The user can move the slider only while the box is checked, since it is disabled
            // otherwise, so this stores a real duration and never -1.
            selectedDuration = this.durations[this.durationSlider.getValue()];
            localOptions.setInteger(this.identifier, selectedDuration);
            adminCheckBoxPanel.updateSetBy();
        };

    }

    public void setDurationInslider() {
        log.debug("duration=" + selectedDuration);
        // Off maps to index 2, so checking the box later stores 30; a value matching no entry
        // leaves the slider unchanged.
        if (selectedDuration == -1) {
            this.durationSlider.setValue(2);

        } else {
            for (int i = 0; i < durations.length; i++) {
                if (durations[i] == selectedDuration)
                    this.durationSlider.setValue(i);
            }
        }
    }

    private void createQuickInfo() {
        log.debug("called");
        // Quick info is optional: it is added only when the bundle has an .Info key for this
        // identifier, and then the .Desc key is read as well.
        if (this.optionsDlgText.containsKey(identifier + ".Info")) {
            JLabel quickInfo = new QuickInfoLabel(
                    this.optionsDlgText.getString(this.identifier + ".Info"),
                    this.optionsDlgText.getString(this.identifier + ".Desc"));
            this.add(quickInfo, cc.xy(5, 2));
        }
    }

    private void createAdminCheckBox() {
        log.debug("called");
        this.adminCheckBoxPanel = new AdminSetByPanel(this.workspace, this.localOptions, this.optionsDialog,
                this.identifier);
        this.add(adminCheckBoxPanel, cc.xywh(1, 2, 1, 3, CellConstraints.LEFT, CellConstraints.CENTER));
    }

    public Options getOptions() {
        return localOptions;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "Options-View";
    }

    @Override
    public void loadWorkspaceOption() {
        // Replaces the field only; both listeners read localOptions when they fire, and getOptions
        // returns the new object.
        this.localOptions = this.workspace.getConnectionInfo().getOptions();
    }

}
