package de.brivetor.client.dialogs.exportdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.FileExtensionFilter;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * EloPanel for the Report file target path.
 */
public class ExportTargetPanel
        extends EloPanel
        implements ActionListener, DocumentListener {

    private static final long serialVersionUID = -2780876201332676169L;

    private static final Log log
            = LogFactory.getLog(ExportTargetPanel.class);

    /**
     * Access to text variables for ImportExport dialogs (for user interface
     * text strings).
     */
    private final ResourceBundle exportText
            = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");

    private final ResourceBundle indexDlgText
            = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
    /**
     * Access to current profile workspace (e.g. needed for file access)
     */
    private Workspace workspace;

    /**
     * Dialog initialize the export dialog panel
     */
    private ExportDialog exportDialog;

    /**
     * report target directory title label
     */
    private JLabel targetPathLabel;
    /**
     * report target directory title text field
     */
    private JTextField targetPathTextField;
    /**
     * report target select button
     */
    private JButton selTargetButton;

    /** for compact CellConstraints addressing */
    private CellConstraints cc = new CellConstraints();

    /**
     * Instances true for target path really checked, false if export target file
     * not existing or not wanted to overwrite.
     */
    private boolean targtPathChecked = false;

    /**
     * Maximum display length of report target path when showing as tool tip.
     */
    private final int MAX_TOOLTIP_LENGTH = 200;

    /**
     * max length of export path warning
     */
    private final int MAX_EXPORT_PATH_LENGTH = 1000;

    public ExportTargetPanel(Workspace workspace, ExportDialog exportDialog) {
        super("6dlu, default, 10dlu, fill:pref:grow, 5dlu, default, 2dlu", // column definitions
                "5dlu, default, 5dlu" // row definitions
                );
        this.workspace = workspace;
        this.exportDialog = exportDialog;
        createComponents();
    }

    /**
     * Creates components to display.
     */
    private void createComponents() {
        log.debug("called");
        createTargetPathLabel();
        createTargetPathTextField();
        createTargetPathButton();
    }

    /**
     * Creates a label for the target path directory title.
     */
    private void createTargetPathLabel() {
        log.debug("called");
        targetPathLabel = new JLabel(exportText.getString("ExportTargetPath")); //$NON-NLS-1$
        // Forward key events on JLabel to the export dialog
        targetPathLabel.addKeyListener(exportDialog);
        add(targetPathLabel, cc.xy(2, 2));
    }

    /**
     * Creates a text field for the target path directory.
     */
    private void createTargetPathTextField() {
        log.debug("called");

        Options options = workspace.getConnectionInfo().getOptions();
        // The last path used is read from the workspace options saved in verfiyTargetPath, so the
        // field starts with the previous target.
        String exportFileName = options.getString("EloJ.S.ExportDialogTargetPath");
        targetPathTextField = new SelectedTextField(exportFileName);
        targetPathLabel.setLabelFor(targetPathTextField);
        targetPathTextField.setToolTipText(targetPathTextField.getText());
        // Registered before the focus listener, so the extension appended on focus loss goes
        // through changedUpdate and is checked again.
        targetPathTextField.getDocument().addDocumentListener(this);
        // Forward key events on JTextField to the export dialog
        targetPathTextField.addKeyListener(exportDialog);
        setTargetPathTextFieldSize();
        targetPathTextField.addFocusListener(exportDialog.getStatusChecker());
        targetPathTextField.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                String text = targetPathTextField.getText();
                File destination = new File(text);
                String name = destination.getName().toLowerCase();
                // Compares in lower case, so "Data.ELOEXP" stays unchanged; "data" becomes
                // "data.eloexp" and "data." becomes "data.eloexp", never "data..eloexp".
                if (!name.endsWith(".eloexp")) {
                    if (!name.endsWith(".")) {
                        text += ".";
                    }
                    text += "eloexp";
                    targetPathTextField.setText(text);
                }
            }

        });
        add(targetPathTextField, cc.xy(4, 2));
    }

    /**
     * returns target path text field content
     *
     * @return current export target path text field content
     */
    public String getTargetPath() {
        return targetPathTextField.getText();
    }

    /**
     * sets text field content to given path
     *
     * @param path to set target path text field content to
     */
    public void setTargetPath(String path) {
        targetPathTextField.setText(path);
    }

    /**
     * Triggers the target button click action.
     */
    protected void targetButtonClick() {
        log.debug("called");
        selTargetButton.doClick();
    }

    /**
     * Creates a button for the report target selection.
     */
    private void createTargetPathButton() {
        log.debug("called");
        selTargetButton = new JButton(exportText.getString("BrowseTarget"));
        selTargetButton.addActionListener(this);
        selTargetButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
        selTargetButton.setToolTipText(exportText.getString("BrowseExportTargetTooltip"));
        // Forward key events on JButton to the export dialog
        selTargetButton.addKeyListener(exportDialog);
        add(selTargetButton, cc.xy(6, 2));

    }

    /**
     * Check report target path field (and its text field) and mark it as
     * blocked in the status checker if the path is empty, too long or not
     * a file in an existing directory.
     *
     * @return Status.RED if report target path field is without a valid
     * target file setting, else Status.NORMAL
     */
    protected StatusInterface.Status checkExportTargetPath() {
        log.debug("called");
        String fieldId = exportText.getString("ExportTarget");
        StatusInterface.Status hasCorrectPath = StatusInterface.Status.RED;

        String currTargetPath = targetPathTextField.getText();
        int currTargetPathLength = currTargetPath.length();
	
        // The empty case sets RED but does not return early; it falls through to the final return
        // with the same result.
        if (currTargetPathLength < 1) {
            targetPathTextField.setBackground(ELOColors.unfinishedBackground);
            exportDialog.getStatusChecker().addBlock(
                    fieldId,
                    exportText.getString("NoExportFile"));
        } else if (currTargetPathLength > MAX_EXPORT_PATH_LENGTH) {
            targetPathTextField.setBackground(ELOColors.unfinishedBackground);
            exportDialog.getStatusChecker().addBlock(
                    fieldId,
                    StringUtils.insertParameter(
                    indexDlgText.getString("ToLong"),
                    MAX_EXPORT_PATH_LENGTH));
            // Limit of 1000 characters, so a path of 1001 characters is blocked.
            return hasCorrectPath; // Control: too long
        } else {
            // verify if first part of selected target already exists
            File userInputFile = new File(currTargetPath);
            File parent = userInputFile.getParentFile();
            // if new file given its (grand) parent directory should exists
            if (!userInputFile.isDirectory() 
             && !currTargetPath.endsWith(File.separator) // no export if landing at root:
                    // user should always use a subdir
             && parent != null && parent.isDirectory()) {
                targetPathTextField.setBackground(ELOColors.normalBackground);
                exportDialog.getStatusChecker().removeBlock(fieldId);
                hasCorrectPath = StatusInterface.Status.NORMAL;
            } else {
                targetPathTextField.setBackground(ELOColors.unfinishedBackground);
                exportDialog.getStatusChecker().addBlock(
                        fieldId,
                        exportText.getString("WrongExportFile"));
            }
        }
        return hasCorrectPath;
    }

    /**
     * Query if zip file with current path should be overwritten.
     *
     * @param exportFileName file name to issue warning about
     * @return true if the user confirmed overwriting
     */
    private boolean queryOverwriteTargetFile(String exportFileName) {
        log.debug("exportFileName=" + exportFileName);

        ELODialog.Button res = MessageDialog.showResource(workspace,
                "OverwriteExportZipTitle",
                "OverwriteExportZip",
                MessageDialog.ICON_QUESTION,
                2,
                exportFileName);
        return res == ELODialog.Button.OK;
    }

    /**
     * Report destination target dialog display.
     */
    private void showExportTargetSelectionDialog() {
        log.debug("called");

        File exportFile = new File(targetPathTextField.getText());
        exportFile = chooseExportFile(exportFile);
        log.debug("exportFile=" + exportFile);
        if (exportFile != null) {
            // Cleared first so that a cancelled chooser loop leaves the path as not confirmed.
            targtPathChecked = false;
            // For existing export files let the user choose to overwrite them
            while (exportFile.exists()) {
                if (queryOverwriteTargetFile(exportFile.getName())) {
                    log.info("Chosen to overwrite export-data in "
                            + exportFile.getAbsolutePath());
	            break;
                }
                else {
		    exportFile = chooseExportFile(exportFile);
                    log.debug("exportFile=" + exportFile);
		    if (exportFile == null) {
    	                return;
		    }
		} 
	    }
            targetPathTextField.setText(exportFile.getAbsolutePath());
            setTargetPathTextFieldSize();
            // Marks the path as confirmed, so verfiyTargetPath does not ask about overwriting a
            // second time.
            targtPathChecked = true;
        } else {
            log.debug("No directory selected.");
        }
    }

    private void setTargetPathTextFieldSize() {
        Dimension size = targetPathTextField.getPreferredSize();
        // Fixes the preferred width at 100 so a long path does not widen the layout; the column's
        // grow setting still stretches the field.
        size.setSize(100, size.height);
        targetPathTextField.setPreferredSize(size);
    }

    /**
     * Verify target path.
     *
     * @return true means export can go ahead along with this path
     */
    protected boolean verfiyTargetPath() {
        log.debug("called");
        String name = targetPathTextField.getText();
        // save entries as workspace properties
        Options options = workspace.getConnectionInfo().getOptions();
        // Saved before any check, so even a path the user then declines to overwrite is remembered
        // for the next dialog.
        options.setString("EloJ.S.ExportDialogTargetPath", name);

        if (targtPathChecked) {
            return true;
        }

        // For existing export files let the user choose to overwrite them
        File exportFile = new File(name);
        // A path that does not exist passes without a question; an existing file or folder needs
        // the user's confirmation.
        if (!exportFile.exists() && !exportFile.isDirectory()) {
            return true;
        }

        if (queryOverwriteTargetFile(exportFile.getName())) {
            log.info("Chosen to overwrite export-data in "
                    + exportFile.getAbsolutePath());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Export file selection dialog display
     *
     * @param start file to use as initial path for dialog
     * @return currently selected export file
     */
    private File chooseExportFile(File start) {
        log.debug("called");
        JFileChooser fc = new EloFileChooser(start);
        fc.setFileFilter(new FileExtensionFilter("eloexp", exportText.getString("ELOEXPfile")));
        // If there is a directory, then use a default file named export
        if (start.exists() && start.isDirectory()) {
            // For a folder the chooser proposes "export.eloexp" inside it; an empty path proposes
            // the same name in the chooser's current folder.
            fc.setSelectedFile(new File(start, "export.eloexp"));
        } else {
            if (start.getPath().length() == 0) {
                start = new File("export.eloexp");
            }
            fc.setSelectedFile(start);
        }
        // Own approve button text instead of "open"
        fc.setApproveButtonText(exportText.getString("BrowseTarget"));

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            // The extension check ignores case; "a.ELOEXP" stays as it is, while "a.zip" becomes
            // "a.zip.eloexp".
            if (!FileUtil.getExt(file).toLowerCase(Locale.ENGLISH).equals("eloexp")) {
                file = new File(file.getPath() + ".eloexp");
            }
            log.debug("Chosen export file: " + file.getName());
            return file;
        } else {
            log.debug("Open command cancelled by user.");
            return null;
        }
    }

    // ActionListener implementation
    /**
     * Handles the browse button action.
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        log.debug("called");

        if (e.getSource() == selTargetButton) {
            log.debug("selTargetButton action");
            showExportTargetSelectionDialog();
        }

    }

    // DocumentListener implementation:
    /**
     * Updates tool tip and path check when the target path text changes.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
        log.debug("called");

        if (e.getDocument() == targetPathTextField.getDocument()) {

            log.debug("targetPathTextField action");
            // set current text as tooltip for field
            String currText = targetPathTextField.getText();
            int currTextLength = currText.length();
            if (currText != null && currTextLength > 0) {
                // truncate tool tip
                if (currTextLength > MAX_TOOLTIP_LENGTH) {
                    // Keeps 199 characters plus "...", so the tooltip is at most 202 characters
                    // long.
                    currText = currText.substring(0, MAX_TOOLTIP_LENGTH - 1) + "...";
                }
                targetPathTextField.setToolTipText(currText);
            } else {
                targetPathTextField.setToolTipText(null);
            }
            checkExportTargetPath();
            if (exportDialog != null) {
                exportDialog.stateChanged(new ChangeEvent(targetPathTextField));
            }
            // Any edit, including a text set by the chooser, clears the confirmation;
            // showExportTargetSelectionDialog therefore sets it again only after setText.
            targtPathChecked = false;
        }

    }

    /**
     * Delegates to {@link #changedUpdate(DocumentEvent)}.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        log.debug("called");
        changedUpdate(e);
    }

    /**
     * Delegates to {@link #changedUpdate(DocumentEvent)}.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        log.debug("called");
        changedUpdate(e);
    }

}
