/*
 * Shows the logger settings as a form with an activation check box, a read-only directory field
 * with a chooser button, four mutually exclusive level radio buttons, and buttons that open or
 * mail the log file. Every user edit immediately writes the '#'-joined option string into the
 * local options through setCurrentOptions. saveConfiguration instead pushes the widget values into
 * the LoggerConfigurationModel and stores them. A model change event makes the panel drop and
 * rebuild all its components from the current widget values, and revalidate rebuilds them again
 * from the stored option string.
 */
package de.brivetor.client.newoptiondialog.logger;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Options panel for the logger configuration: activation, log directory,
 * log level and buttons to open or send the log file.
 */

public class LoggerConfigurationPanel extends ConfigurationPanel implements PropertyChangeListener {
    private static final long serialVersionUID = -786113639594049264L;
    private static final Log log = LogFactory.getLog(LoggerConfigurationPanel.class);
    /**
     * Supplies every visible text; each key used below must exist, or getString throws
     * MissingResourceException.
     */
    private final ResourceBundle localResources = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    private NewOptionsDialog optionsDialog;
    private LoggerConfigurationModel loggerConfigModel;
    private Workspace workspace;
    // components from mainpanel
    private JCheckBox loggerCheckBox;
    private JTextField directoryTextField;
    private JLabel selDirectoryLabel;
    private JButton selDirectButton;
    private JRadioButton standardLogLevel;
    private JRadioButton scriptDevelLogLevel;
    private JRadioButton debugLogLevel;
    private JRadioButton bypsLogLevel;
    private JButton openLogButton;
    private JButton sendLogButton;
    private Options localOptions;
    private CellConstraints cc = new CellConstraints();
    /**
     * Level numbers written into the option string; they have to match the values
     * LoggerConfigurationModel reads and passes on, where 1 is its default.
     */
    private final int STANDARD_LOG_LEVEL = 1;
    private final int SCRIPT_DEVEL_LOG_LEVEL = 2;
    private final int DEBUG_LOG_LEVEL = 3;
    private final int BYPS_LOG_LEVEL = 4;
    private AdminSetByPanel adminCheckBoxPanel;

    public LoggerConfigurationPanel(Workspace workspace, Options options, NewOptionsDialog optDialog) {
        // Rows 2 to 5 hold the activation line, the file buttons, the directory line and the level
        // choice, with 5dlu padding rows above and below.
        super("pref, 5dlu, pref:grow, 5dlu:grow", "5dlu, default, default, default, default, 5dlu");
        this.workspace = workspace;
        this.localOptions = options;
        loggerConfigModel = new LoggerConfigurationModel(workspace, options);
        // Registered only after the model is built, so the change event fired during its initial
        // load reaches no panel; the initial values are read through the getters instead.
        loggerConfigModel.addPropertyChangeListener(this);
        optionsDialog = optDialog;
        boolean loggingOn = loggerConfigModel.getLoggingOn();
        String logDirName = loggerConfigModel.getDirectory();
        int logType = loggerConfigModel.getLoggingType();
        // loggerConfigModel must already be set, because building the open button asks the model
        // for the log file.
        initMainPanel(loggingOn, logDirName, logType);
    }

    /**
     * Copies the logger option from the workspace options into the local options.
     */
    @Override
    public void loadWorkspaceOption() {
        log.debug("called");
        // Overwrites the local value with the workspace connection's value as it is; the widgets
        // are not updated by this method.
        localOptions.setString("EloJ.S.LoggerConfigurationModel",
                workspace.getConnectionInfo().getOptions().getString("EloJ.S.LoggerConfigurationModel"));
    }

    /**
     * => The main Logger panel.
     */
    private void initMainPanel(boolean loggingOn, String logDirectory, int loggingType) {
        log.debug("loggingOn=" + loggingOn + ", logDirectory=" + logDirectory + ", loggingType=" + loggingType);
        // Components are placed by absolute cell constraints, so this order does not affect the
        // layout. adminCheckBoxPanel must exist before any listener calls setCurrentOptions, which
        // uses it.
        createAdminCheckBox();
        createLoggerCheckBox(loggingOn);
        createLoggerDirectoryPanel(logDirectory);
        createButtonsPanel();
        createLoggerLevelHelpPanel(loggingType);
    }

    /**
     * => Create and set the AdminSetBy Label
     * @see AdminSetByPanel
     */
    private void createAdminCheckBox() {
        // Bound to the same option key as the rest of this panel, so setCurrentOptions can refresh
        // it after each write.
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog,
                "EloJ.S.LoggerConfigurationModel");
        this.add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    /**
     * => Creates the check box to activate the logger, with a quick info label next to it.
     *
     * @param loggingOn
     */
    private void createLoggerCheckBox(boolean loggingOn) {
        log.debug("called");
        EloPanel checkBoxPanel;
        QuickInfoLabel quickInfo;
        checkBoxPanel = new EloPanel("pref,5dlu,pref", "pref");
        quickInfo = new QuickInfoLabel(localResources.getString("EloJ.S.LoggerConfigurationModel.Info"),
                localResources.getString("EloJ.S.LoggerConfigurationModel.Desc"));

        loggerCheckBox = new JCheckBox(localResources.getString("Logger.ActivationLabel.Text"));
        loggerCheckBox.setSelected(loggingOn);
        loggerCheckBox.addKeyListener(optionsDialog);

        // Toggling writes the option at once; nothing reaches the model until saveConfiguration.
        loggerCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCurrentOptions();
            }
        });
        checkBoxPanel.add(loggerCheckBox, cc.xy(1, 1));
        checkBoxPanel.add(quickInfo, cc.xy(3, 1));
        this.add(checkBoxPanel, cc.xy(3, 2));
    }

    /**
     * => For the @LoggerDirectoryField create the FormPanel,
     * and create the TextField, the Button, the Label for this.
     *
     * @param logDirectory
     */
    private void createLoggerDirectoryPanel(String logDirectory) {
        log.debug("called");
        // Label in column 2, growing text field in column 4, chooser button in column 6.
        JPanel logDirectoryPanel = new EloPanel("0dlu,default,5dlu, default:grow, 4dlu, default,0dlu",
                "5dlu, default, 5dlu");
        logDirectoryPanel.setOpaque(false);

        createSelectDirectoryLabel(logDirectoryPanel);
        createLoggerDirectoryField(logDirectoryPanel, logDirectory);
        createSelectDirectoryButton(logDirectoryPanel);
        this.add(logDirectoryPanel, cc.xy(3, 4));
    }

    /**
     * => The Textfield for the destination path
     *
     * @param directoryPanel - for selection a directory for logfiles
     * @param logDirectory
     */
    private void createLoggerDirectoryField(JPanel directoryPanel, String logDirectory) {
        log.debug("called");
        directoryTextField = new SelectedTextField();
        directoryTextField.setText(logDirectory);
        // Not editable, so the chooser button is the only way for the user to change the directory
        // shown here.
        directoryTextField.setEditable(false);
        directoryTextField.addKeyListener(optionsDialog);
        directoryPanel.add(directoryTextField, cc.xy(4, 2));
    }

    /**
     * => This label belongs to the @LoggerDirectoryField
     *
     * @param logDirectoryPanel
     */
    private void createSelectDirectoryLabel(JPanel logDirectoryPanel) {
        log.debug("called");
        // Label configuration
        selDirectoryLabel = new JLabel();
        selDirectoryLabel.addKeyListener(optionsDialog);
        selDirectoryLabel.setText(localResources.getString("Logger.DirectoryLabel.Text"));

        logDirectoryPanel.add(selDirectoryLabel, cc.xy(2, 2));
    }

    /**
     * => The dialogbutton for selection the place to logfiles to save.
     *
     * @param logDirectoryPanel
     */
    private void createSelectDirectoryButton(JPanel logDirectoryPanel) {
        log.debug("called");
        selDirectButton = new JButton();
        selDirectButton.setToolTipText(localResources.getString("Logger.DirectoryButton.ToolTipText"));
        // Unlike the other controls, this button gets a ConfigPanelKeyListener wrapping the dialog
        // instead of the dialog itself.
        selDirectButton.addKeyListener(new ConfigPanelKeyListener(optionsDialog));
        selDirectButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));

        selDirectButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Create a DirectoryChooser
                JFileChooser fileChooser = new EloFileChooser();
                // Set the title of the dialog
                fileChooser.setDialogTitle(localResources.getString("Logger.SelectLogDirectoryDialog.Text"));
                // select only directories
                fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                // Disable Drag & Drop
                fileChooser.setDragEnabled(false);
                // you can select only one directory
                fileChooser.setMultiSelectionEnabled(false);

                File selDirectory = null;

                int result = fileChooser.showOpenDialog(optionsDialog);
                // Cancelling or closing the chooser leaves both the field and the options
                // unchanged.
                if (result == JFileChooser.APPROVE_OPTION) {
                    // setting the chosen directory
                    selDirectory = fileChooser.getSelectedFile();
                    // The picked directory reaches the options only through setCurrentOptions,
                    // which reads the field text back.
                    directoryTextField.setText(selDirectory.getPath());
                    setCurrentOptions();
                    return;
                }
            }
        });
        logDirectoryPanel.add(selDirectButton, cc.xy(6, 2));
    }

    /**
     * => This creates the choice for the equipment of the logfile content.
     *
     * @param loggingType
     */
    private void createLoggerLevelHelpPanel(int loggingType) {
        log.debug("called");
        JPanel logLevelHelpPanel = new EloPanel("default:grow, default", "default");
        logLevelHelpPanel.setOpaque(false);
        createLogLevelPanel(logLevelHelpPanel, loggingType);
        this.add(logLevelHelpPanel, cc.xy(3, 5));
    }

    /**
     * => Creates the label and the radio buttons for the log level.
     *
     * @param logLevelHelpPanel
     * @param loggingType
     */
    private void createLogLevelPanel(JPanel logLevelHelpPanel, int loggingType) {
        log.debug("called");
        // Label in column 2 of row 1; the four radio buttons fill column 4, rows 1 to 4.
        JPanel logLevelPanel = new EloPanel("0dlu, default, 10dlu, pref, 5dlu", "default, default, default,default");
        logLevelPanel.setOpaque(false);
        createLogLevelLabel(logLevelPanel);

        // The group keeps the four level buttons mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        createStandardLogLevelButton(buttonGroup, logLevelPanel);
        createSkriptDevelLogLevelButton(buttonGroup, logLevelPanel);
        createDebugLogLevelButton(buttonGroup, logLevelPanel);
        createBypsLogLevelButton(buttonGroup, logLevelPanel);

        // At most one branch matches because the constants differ. A stored type outside 1 to 4,
        // e.g. 7, selects no button, and getSelectedRadioButton then reports 1.
        if (loggingType == STANDARD_LOG_LEVEL) {
            standardLogLevel.setSelected(true);
        }
        if (loggingType == SCRIPT_DEVEL_LOG_LEVEL) {
            scriptDevelLogLevel.setSelected(true);
        }
        if (loggingType == DEBUG_LOG_LEVEL) {
            debugLogLevel.setSelected(true);
        }
        if (loggingType == BYPS_LOG_LEVEL) {
            bypsLogLevel.setSelected(true);
        }

        logLevelHelpPanel.add(logLevelPanel, cc.xy(1, 1));
    }

    private void createLogLevelLabel(JPanel logLevelPanel) {
        log.debug("called");
        JLabel logLevelLabel = new JLabel(localResources.getString("Logger.LogLevelLabel.Text"));
        logLevelPanel.add(logLevelLabel, cc.xy(2, 1));
    }

    private void createStandardLogLevelButton(ButtonGroup buttonGroup, JPanel logLevelPanel) {
        log.debug("called");
        standardLogLevel = new JRadioButton();
        standardLogLevel.addKeyListener(optionsDialog);
        standardLogLevel.setOpaque(false);
        standardLogLevel.setText(localResources.getString("Logger.LogLevelStandard.Text"));

        // Choosing any level writes the option string at once, as do the three other level buttons
        // below.
        standardLogLevel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCurrentOptions();
            }
        });
        buttonGroup.add(standardLogLevel);
        logLevelPanel.add(standardLogLevel, cc.xy(4, 1));
    }

    private void createSkriptDevelLogLevelButton(ButtonGroup buttonGroup, JPanel logLevelPanel) {
        log.debug("called");
        scriptDevelLogLevel = new JRadioButton();
        scriptDevelLogLevel.addKeyListener(optionsDialog);
        scriptDevelLogLevel.setOpaque(false);

        scriptDevelLogLevel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCurrentOptions();
            }
        });
        scriptDevelLogLevel.setText(localResources.getString("Logger.LogLevelScriptDevelopment.Text"));
        buttonGroup.add(scriptDevelLogLevel);
        logLevelPanel.add(scriptDevelLogLevel, cc.xy(4, 2));
    }

    private void createDebugLogLevelButton(ButtonGroup buttonGroup, JPanel logLevelPanel) {
        log.debug("called");
        debugLogLevel = new JRadioButton();
        debugLogLevel.addKeyListener(optionsDialog);
        debugLogLevel.setOpaque(false);
        debugLogLevel.setText(localResources.getString("Logger.LogLevelDebug.Text"));
        debugLogLevel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCurrentOptions();
            }
        });
        buttonGroup.add(debugLogLevel);
        logLevelPanel.add(debugLogLevel, cc.xy(4, 3));
    }

    private void createBypsLogLevelButton(ButtonGroup buttonGroup, JPanel logLevelPanel) {
        log.debug("called");
        bypsLogLevel = new JRadioButton();
        bypsLogLevel.addKeyListener(optionsDialog);
        bypsLogLevel.setOpaque(false);
        bypsLogLevel.setText(localResources.getString("Logger.LogLevelByps.Text"));
        bypsLogLevel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCurrentOptions();
            }
        });
        buttonGroup.add(bypsLogLevel);
        logLevelPanel.add(bypsLogLevel, cc.xy(4, 4));
    }

    /**
     * => Creates the buttons to open and to send the log file.
     */
    private void createButtonsPanel() {
        log.debug("called");
        EloPanel buttonsPanel = new EloPanel("default, 4dlu, default", "5dlu, default, 2dlu");
        buttonsPanel.setOpaque(false);
        // Column group {1, 3} gives both button columns the same width.
        buttonsPanel.setColumnGroups(new int[][] { { 1, 3 } });
        buttonsPanel.addKeyListener(optionsDialog);
        createOpenLogButton(buttonsPanel);
        createSendMailButton(buttonsPanel);
        this.add(buttonsPanel, cc.xy(3, 3));
    }

    private void createOpenLogButton(JPanel buttonsPanel) {
        log.debug("called");
        openLogButton = new JButton();
        openLogButton.addKeyListener(optionsDialog);
        openLogButton.setText(localResources.getString("Logger.OpenLogFileButton.Text"));
        openLogButton.setToolTipText(localResources.getString("Logger.OpenLogFileButton.ToolTipText"));
        openLogButton.setIcon(ImageCache.getImageIcon("fctIconOpen", 16));

        // add Action listener
        openLogButton.addActionListener(getOpenLogActionListener());
        // Enabled only when these options belong to the active user, like the mail button; the
        // file is taken from the model at build time.
        if (loggerConfigModel.getTempFileInUse() != null
                && workspace.getConnectionInfo().getActiveUserId() == localOptions.getUserId()) {
            openLogButton.setEnabled(true);
        } else {
            openLogButton.setEnabled(false);
        }
        buttonsPanel.add(openLogButton, cc.xy(1, 2));
    }

    private ActionListener getOpenLogActionListener() {
        log.debug("called");
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The separator is added for the debug line only. The file actually opened comes
                // from the model, so a directory chosen but not yet passed to the model is not
                // used here.
                String logDirectory = directoryTextField.getText();
                String lastChar = logDirectory.substring(logDirectory.length() - 1, logDirectory.length());
                if (!lastChar.equals(File.separator))
                    logDirectory += File.separator;

                log.debug("logDirectory=" + logDirectory);
                File logFile = loggerConfigModel.getTempFileInUse();
                log.debug("logFile=" + logFile);

                // Any failure is logged and shown in an error dialog instead of propagating into
                // the event handling.
                try {
                    FctOpenDocument.open(workspace, logFile, false);
                } catch (Exception exc) {
                    log.warn("Could not open the log file: ", exc);
                    MessageDialog.showException(workspace, exc, "OpenLogFileErrorTitle", "OpenLogFileErrorText");
                }
            }
        };
    }

    /**
     * Button to send the log file by e-mail
     *
     * @param buttonsPanel
     */
    private void createSendMailButton(JPanel buttonsPanel) {
        log.debug("called");
        sendLogButton = new JButton();
        sendLogButton.setText(localResources.getString("Logger.SendLogFileButton.Text"));
        sendLogButton.setToolTipText(localResources.getString("Logger.SendLogFileButton.ToolTipText"));
        sendLogButton.setIcon(ImageCache.getImageIcon("fctIconSendMail", 16));
        sendLogButton.addKeyListener(optionsDialog);

        // add ActionListener
        sendLogButton.addActionListener(getSendLogActionListener());
        if (workspace.getConnectionInfo().getActiveUserId() == localOptions.getUserId()) {
            sendLogButton.setEnabled(true);
        } else {
            sendLogButton.setEnabled(false);
        }
        buttonsPanel.add(sendLogButton, cc.xy(3, 2));
    }

    private ActionListener getSendLogActionListener() {
        log.debug("called");
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                File logFile = loggerConfigModel.getTempFileInUse();
                log.debug("logFile=" + logFile);
                try {
                    // The log file path is the only attachment and its file name is passed with
                    // it; any failure ends in an error dialog.
                    List<String> attachList = new ArrayList<String>();
                    attachList.add(logFile.getPath());
                    ResourceBundle messDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
                    SendMailHelper.send(workspace, logFile.getName(), null, null, attachList, messDlgText);
                } catch (Exception exc) {
                    log.warn("Could not send the log file: ", exc);
                    MessageDialog.showException(workspace, exc, "SendLogFileErrorTitle", "SendLogFileErrorText");
                }
            }
        };
    }

    /**
     * @return help id of this options panel
     */
    @Override
    public String getHelpIDString() {
        return "Options-Technical";
    }

    @Override
    public void setIdentifier(String identifier) {
        // Only logs the identifier; nothing is kept.
        log.debug("identifier=" + identifier);
    }

    public void saveConfiguration() {
        log.debug("called");
        boolean loggingOn = loggerCheckBox.isSelected();
        // Reads the widgets directly, so every change made since the panel was built is saved,
        // even without a prior setCurrentOptions.
        String logDirectory = directoryTextField.getText();
        int loggingType = getSelectedRadioButton();

        // setConfigValues fires the model's change event, so propertyChange and its rebuild run
        // before store writes the option string.
        loggerConfigModel.setConfigValues(loggingOn, logDirectory, loggingType);
        loggerConfigModel.store();
    }

    // Returns the log level of the selected radio button
    public int getSelectedRadioButton() {
        log.debug("called");
        // Checked in level order; with no button selected the result is STANDARD_LOG_LEVEL.
        if (standardLogLevel.isSelected())
            return STANDARD_LOG_LEVEL;
        else if (scriptDevelLogLevel.isSelected())
            return SCRIPT_DEVEL_LOG_LEVEL;
        else if (debugLogLevel.isSelected())
            return DEBUG_LOG_LEVEL;
        else if (bypsLogLevel.isSelected())
            return BYPS_LOG_LEVEL;
        return STANDARD_LOG_LEVEL;
    }

    /**
     * => Rebuilds the panel from the logger option stored in the local options.
     */
    @Override
    public void revalidate() {
        super.revalidate();
        // localOptions is still null while the superclass constructor runs, so a call made in that
        // phase returns before touching the options.
        if (localOptions == null) {
            return;
        }
        String loggerModelString = localOptions.getString("EloJ.S.LoggerConfigurationModel");
        // A missing option leaves the panel as it is. Unlike the model, this
        // does not fall back to defaults.
        if (loggerModelString == null) {
            return;
        }
        // An empty string is not null and splits into a single field, so it ends at the
        // corrupted-configuration warning instead of at defaults. Exactly three fields are
        // accepted.
        String[] split = loggerModelString.split("#");
        if (split.length < 3 || split.length > 3) {
            log.warn("corrupted logger observer configuration : " + loggerModelString);
            return;
        }
        boolean loggingOn = Boolean.parseBoolean(split[0]);
        String logDirectoryName = split[1];
        // A non-numeric level field throws NumberFormatException here, after super.revalidate but
        // before any component is removed.
        int loggingType = Integer.parseInt(split[2]);
        // remove old members
        this.removeAll();
        initMainPanel(loggingOn, logDirectoryName, loggingType);
    }

    /**
     * Rebuilds the panel with the currently selected values when the model changes.
     *
     * @param evt - property change event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        log.debug("called");
        // removeAll detaches the components, but the fields still point at them, so the three
        // reads below still get the values the user last chose.
        this.removeAll();
        boolean loggingOn = loggerCheckBox.isSelected();
        String logDirect = directoryTextField.getText();
        int loggingType = getSelectedRadioButton();

        // First execute initMainPanel, then revalidate
        initMainPanel(loggingOn, logDirect, loggingType);
        // This calls the overriding revalidate above, which rebuilds once more from the stored
        // option string when it holds three valid fields.
        this.revalidate();

        this.repaint();
    }

    /**
     * => Write the current selected checkbox value, the directory string
     * and the log level directly into the local options.
     */
    public void setCurrentOptions() {
        log.debug("called");
        boolean loggingOn = loggerCheckBox.isSelected();
        String logDirect = directoryTextField.getText();
        int loggingType = getSelectedRadioButton();
        // Same '#'-joined layout as LoggerConfigurationModel.store, e.g. "false#/tmp#2". Unlike
        // saveConfiguration, this fires no model event, so the panel is not rebuilt.
        String loggerConfig = loggingOn + "#" + logDirect + "#" + loggingType;
        localOptions.setString("EloJ.S.LoggerConfigurationModel", loggerConfig);
        adminCheckBoxPanel.updateSetBy();
    }

}
