/*
 * Lets the user pick a font size from six fixed values on a slider and keeps the option named by
 * identifier in the shared Options in step with it. The constructor builds the admin panel, then
 * the labels, then the slider. The slider reads the stored size and moves to it before its change
 * listener is attached, so setup writes nothing back. Each later move turns the slider index into
 * a size, updates the preview label's text and scaled font, writes the size and refreshes the
 * admin panel.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.ui.ELODPIScaler;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FontSizeConfigPanel extends ConfigurationPanel {

    private final static long serialVersionUID = -3781762033776055352L;
    private final static Log log = LogFactory.getLog(FontSizeConfigPanel.class);
    private Workspace workspace;
    private Options localOptions;
    private NewOptionsDialog optionsDialog;
    private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    /**
     * Current size in points, taken from the stored option and then from the slider; it can hold a
     * stored size that matches no slider entry, and getText builds the label from it either way.
     */
    private int selectedFontSize = 14;
    /**
     * Slider index i stands for fontSizes[i]; index 3 means 14.
     */
    private int[] fontSizes = new int[]{10, 11, 12, 14, 16, 18};
    /**
     * Starts at index 1, which is 11, and stays there when setFontSize finds no matching size.
     */
    private final JSlider fontSizeSlider = new JSlider(JSlider.HORIZONTAL, 0, fontSizes.length - 1, 1);
    private CellConstraints cc = new CellConstraints();
    private JLabel optionNameLabel;
    private JLabel fontSizeLabel;
    private String identifier;
    private AdminSetByPanel adminCheckBoxPanel;

    public FontSizeConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog,
                               String identifier) {

        super("pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 10dlu, pref, 5dlu:grow", "0dlu, pref, 5dlu");
        this.workspace = workspace;
        this.localOptions = localOptions;
        this.optionsDialog = optionsDialog;
        this.identifier = identifier;
        this.createAdminCheckBox();
        // createSlider writes the text of fontSizeLabel, so the labels must be built before the
        // slider.
        this.createLabels();
        this.createSlider();
    }

    private void createAdminCheckBox() {
        log.debug("called");
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        this.add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    private void createSlider() {
        log.debug("called");
        fontSizeSlider.setMajorTickSpacing(1);
        fontSizeSlider.setPaintTicks(true);

        // Erzuege Beschriftung
        Hashtable<Integer, JLabel> dict = new Hashtable<>();
        for (int i = 0; i < fontSizes.length; i++) {
            dict.put(new Integer(i), new JLabel("" + fontSizes[i]));
        }
        fontSizeSlider.setLabelTable(dict);
        fontSizeSlider.setPaintLabels(true);

        fontSizeSlider.setSnapToTicks(true);

        // The option holds a size in points, e.g. 16, which setFontSize turns into slider index 4.
        selectedFontSize = localOptions.getInteger(identifier);
        this.setFontSize(selectedFontSize);
        fontSizeLabel.setText(getText());
        fontSizeSlider.addChangeListener(createChangeListener());
        fontSizeSlider.addKeyListener(optionsDialog);
        fontSizeLabel.setLabelFor(fontSizeSlider);
        add(fontSizeSlider, cc.xy(5, 2));
    }

    private ChangeListener createChangeListener() {
        log.debug("called");
        return new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                log.debug("modified");
                int index = fontSizeSlider.getValue();
                selectedFontSize = fontSizes[index];
                String text = getText();
                fontSizeLabel.setText(text);
                // The label's font is derived from the chosen size scaled through ELODPIScaler,
                // and revalidate lets the layout resize the row for the new font.
                fontSizeLabel.setFont(fontSizeLabel.getFont()
                        .deriveFont(Float.valueOf(ELODPIScaler.getScaled(selectedFontSize))));
                fontSizeLabel.revalidate();
                localOptions.setInteger(identifier, selectedFontSize);
                adminCheckBoxPanel.updateSetBy();
            }
        };

    }

    private void createLabels() {
        log.debug("called");
        optionNameLabel = new JLabel(optionsDlgText.getString(identifier + ".Name"));
        fontSizeLabel = new JLabel();
        add(optionNameLabel, cc.xy(3, 2));
        add(fontSizeLabel, cc.xy(9, 2));
    }

    private String getText() {
        log.debug("called");
        // Text is the size followed by the bundle entry keyed FontSize-<size>, e.g. FontSize-14,
        // so each size in fontSizes needs such a key in the bundle.
        String text = Integer.toString(selectedFontSize) + " : "
                + optionsDlgText.getString("FontSize-" + selectedFontSize);
        return text;
    }

    public void setFontSize(int size) {
        log.debug("size=" + size);
        // Linear search over fontSizes; a size not in the array leaves the slider where it is.
        for (int i = 0; i < fontSizes.length; i++) {
            int value = fontSizes[i];
            if (value == size)
                fontSizeSlider.setValue(i);
        }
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
    public void loadWorkspaceOption() throws RemoteException {
        // Replaces localOptions with a fresh Options built from the workspace connection; the
        // change listener reads the field when it fires, so later moves write to the new object.
        localOptions = new Options(workspace.getConnectionInfo());
    }
}
