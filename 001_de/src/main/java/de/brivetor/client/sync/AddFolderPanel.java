/*
 * Builds the form for one sync folder. The constructor loads the folder's stored settings from the
 * workspace's SyncManager, and createContent lays out source, destination and option widgets
 * preset from them. Picking a destination in the combo box, or adding one through the directory
 * chooser, both go through actionPerformed, which keeps the preview label of the final target path
 * current. saveSettings is called by the owning dialog on OK. It copies the widget state back into
 * the SyncFolder and warns if a mode change would hit a non-empty target. It then either saves
 * through the SyncManager at once and offers to start the run, or only marks the folder changed.
 */
package de.brivetor.client.sync;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.IxUtils;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddFolderPanel extends EloPanel implements ActionListener {

    private static final long serialVersionUID = 8917857430248052597L;

    private static Log log = LogFactory.getLog(AddFolderPanel.class);

    /**
     * Each cc.xy or cc.xyw call reconfigures and returns this same object, so its result is used
     * immediately inside add and never kept.
     */
    private CellConstraints cc = new CellConstraints();

    private final ResourceBundle syncText = ResourceBundle.getBundle("de.brivetor.client.translate.Sync");

    private Workspace workspace;
    private Sord source;
    private SyncDestinations syncDest = null;
    /**
     * Name of the directory the source folder gets under the chosen root. It is the source name
     * with illegal file-name characters replaced, and it is only used for the preview label.
     */
    private String destDirName;

    private JComboBox<String> destPath;
    private JLabel destFolder;
    private JCheckBox autoRun;

    private JButton selTargetButton;
    private JRadioButton syncButton;
    private JRadioButton copyButton;
    private JRadioButton exportButton;

    private SyncManager syncManager;
    private SyncFolder syncFolder;
    private boolean directSave;
    private JCheckBox addRefs;
    private JLabel addRefsHint;

    /**
     * Panel für den Abgleich
     * 
     * @param workspace
     * @param source
     *            Ordner, der synchronisiert werden soll
     * @param directSave
     */
    public AddFolderPanel(Workspace workspace, Sord source, boolean directSave) {
        // FormLayout specs: content sits in column 2 and the browse button in column 4. Rows 16–18
        // and 20–22 are consecutive default rows for the radio buttons and checkboxes; the other
        // rows alternate between widgets and dlu gaps.
        super("5dlu, fill:pref:grow, 5dlu, default, 5dlu", // cols
                "5dlu, default, 2dlu, default," // intro, top
                        // select dir
                        + " 10dlu, default, 5dlu, default,"
                        + " 5dlu, default, 2dlu, default," // destination
                        + " 10dlu, default, 2dlu, default, default, default," // options
                        + " 5dlu, default, default, default, 5dlu" // bottom
        );

        this.workspace = workspace;
        this.source = source;
        this.directSave = directSave;

        // Kept for saveSettings, which saves through it when directSave is set.
        syncManager = workspace.getSyncManager();

        try {
            log.info("Add sync folder: " + source.getGuid() + " : " + source.getName());
            // If loading fails the constructor returns early, so syncFolder, syncDest and all
            // widgets stay null and saveSettings does nothing; the panel is then empty.
            syncFolder = syncManager.getSyncFolder(source.getGuid(), source.getName());
        } catch (RemoteException ex) {
            MessageDialog.showWarning(workspace, "SyncLoadFolderHdr", "SyncLoadFolderText");
            return;
        }

        // Set only after a successful load; createContent needs both destDirName and syncDest, so
        // it has to run last.
        destDirName = FileUtil.replaceIllegalChars(source.getName());
        syncDest = new SyncDestinations(workspace);

        createContent();
    }

    private void createContent() {
        String hdr = "<html>" + syncText.getString("AddFolderSource") + " <b>" + source.getName() + "</b></html>";
        HeaderPanel header = new HeaderPanel(hdr);
        add(header, cc.xyw(1, 2, 5));

        // ** Source
        JLabel sourceFolder = new JLabel(IxUtils.arcpathToString(source.getRefPaths()[0], source.getName()));
        // The label text is built from the first of the entry's reference paths together with the
        // source name.
        sourceFolder.setFont(EloFonts.SMALL);
        add(sourceFolder, cc.xyw(2, 4, 3));

        // ** Destination
        HeaderPanel headerFS = new HeaderPanel(syncText.getString("AddFolderDest"));
        add(headerFS, cc.xyw(1, 6, 5));

        JLabel rootLabel = new QuickInfoLabel(syncText.getString("AddFolderRoot"),
                syncText.getString("AddFolderRootHint"));
        rootLabel.setText(syncText.getString("AddFolderRoot"));
        rootLabel.setHorizontalAlignment(SwingConstants.LEFT);
        rootLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        add(rootLabel, cc.xy(2, 8));

        // Placeholder until a combo selection arrives. It must exist before selectIndex below,
        // because selecting fires updateSelection, which writes into this label.
        destFolder = new JLabel("...");
        add(destFolder, cc.xyw(2, 12, 3));

        // The combo model preselects the first entry silently on construction. The listener is
        // therefore attached before selectIndex, so that the initial selection fires an action
        // event and fills the preview label.
        destPath = new JComboBox<String>(syncDest.getDestinations().toArray(new String[0]));
        destPath.addActionListener(this);
        selectIndex(destPath, syncFolder.getDestination());
        add(destPath, cc.xy(2, 10));

        // Button für Ordnerauswahl
        selTargetButton = new JButton(syncText.getString("AddFolderNewDest"));
        selTargetButton.addActionListener(this);
        selTargetButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
        selTargetButton.setToolTipText(syncText.getString("AddFolderNewDestTooltip"));
        add(selTargetButton, cc.xy(4, 10));

        // **** Options
        HeaderPanel headerOpt = new HeaderPanel(syncText.getString("AddFolderOptions"));
        add(headerOpt, cc.xyw(1, 14, 5));

        syncButton = new JRadioButton(syncText.getString("AddFolderSync"));
        copyButton = new JRadioButton(syncText.getString("AddFolderCopy"));
        exportButton = new JRadioButton(syncText.getString("AddFolderExport"));

        ButtonGroup group = new ButtonGroup();
        group.add(syncButton);
        group.add(copyButton);
        group.add(exportButton);

        // Any mode other than SYNCHRONIZE or COPY preselects the export button; saveSettings maps
        // the buttons back the same way, with EXPORT as the fallback.
        if (syncFolder.getMode().equals(SyncMode.SYNCHRONIZE)) {
            syncButton.setSelected(true);
        } else if (syncFolder.getMode().equals(SyncMode.COPY)) {
            copyButton.setSelected(true);
        } else {
            exportButton.setSelected(true);
        }

        add(syncButton, cc.xyw(2, 16, 3));
        add(copyButton, cc.xyw(2, 17, 3));
        add(exportButton, cc.xyw(2, 18, 3));

        // hier kommen die Optionen
        autoRun = new JCheckBox(syncText.getString("AddFolderAutoRun"));
        autoRun.setSelected(syncFolder.isAutoRun());
        add(autoRun, cc.xyw(2, 20, 3));

        addRefs = new JCheckBox(syncText.getString("AddFolderAddRefs"));
        addRefs.setSelected(syncFolder.isAddRefs());
        // Added after setSelected, so it reacts to user toggles only. The hint's initial
        // visibility is set from the stored value when the hint is created below, and the null
        // check covers toggles before that point.
        addRefs.addActionListener(event -> {
            // show hint only while selected
            if (addRefsHint != null) {
                addRefsHint.setVisible(((JCheckBox)event.getSource()).isSelected());
            }});
        add(addRefs, cc.xyw(2, 21, 3));

        addRefsHint = new JLabel(syncText.getString("AddFolderAddRefsHint"));
        addRefsHint.setVisible(syncFolder.isAddRefs());
        add(addRefsHint, cc.xyw(2, 22, 3));

    }

    /**
     * Wählt das Ziel in der Combobox aus und fügt es bei Bedarf hinzu.
     * 
     * @param items
     * @param selectionFile
     */
    private void selectIndex(JComboBox<String> items, File selectionFile) {

        // Without a stored destination, the first known destination is chosen. If the list is
        // empty nothing is selected, and the preview stays at "...".
        if (selectionFile == null) {
            if (items.getItemCount() > 0) {
                items.setSelectedIndex(0);
            }
            return;
        }

        String selection = selectionFile.getPath();
        // Matching is exact string equality on the path. For example, with the list ["/data"], a
        // stored "/data" selects index 0, while "/backup" is appended as a second entry and
        // selected.
        for (int i = 0; i < items.getItemCount(); i++) {
            if (items.getItemAt(i).equals(selection)) {
                items.setSelectedIndex(i);
                return;
            }
        }
        // Appending to the combo does not register the path in syncDest; only addDestination does
        // that.
        items.addItem(selection);
        items.setSelectedItem(selection);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only destPath and selTargetButton register this listener (addRefs uses its own lambda),
        // so every non-combo event comes from the browse button.
        if (e.getSource() instanceof JComboBox<?>) {
            updateSelection();
        } else {
            addDestination();
        }
    }

    /**
     * The preview is the root plus destDirName. For example, root "/data" with destDirName
     * "Projects" shows "/data/Projects". A null selection, as with an empty list, resets it to
     * "...".
     */
    private void updateSelection() {
        String selection = (String) destPath.getSelectedItem();
        if (selection != null) {
            File rootPath = new File(selection);
            File path = new File(rootPath, destDirName);
            destFolder.setText(path.getPath());
        } else {
            destFolder.setText("...");
        }
    }

    /**
     * The chosen directory is registered in syncDest first. selectIndex then adds it to the combo
     * if missing and selects it, which fires updateSelection. Cancelling the chooser changes
     * nothing.
     */
    private void addDestination() {
        JFileChooser fc = new EloFileChooser();
        fc.setDialogTitle(syncText.getString("AddFolderOpenDir"));
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);

        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File dir = fc.getSelectedFile();
            syncDest.addDestination(dir);

            selectIndex(destPath, dir);
        }
    }

    public void saveSettings() {

        if (syncFolder == null) {
            return;
        }
        // A null selection keeps the folder's previous destination rather than clearing it.
        String selectedDest = (String) destPath.getSelectedItem();
        if (selectedDest != null) {
            syncFolder.setDestination(new File(selectedDest));
        }
        syncFolder.setAutoRun(autoRun.isSelected());
        syncFolder.setAddRefs(addRefs.isSelected());

        SyncMode mode = SyncMode.EXPORT;
        if (syncButton.isSelected()) {
            mode = SyncMode.SYNCHRONIZE;
        } else if (copyButton.isSelected()) {
            mode = SyncMode.COPY;
        }
        // warnModeChange compares against the still-stored old mode, so it must run before
        // setMode. Because it runs after setDestination, it inspects the newly chosen destination.
        warnModeChange(mode);
        syncFolder.setMode(mode);

        // With directSave the folder is stored immediately, and the run prompt appears only when
        // update returns true. Otherwise the folder is only marked changed, and nothing is sent to
        // the SyncManager here.
        if (directSave) {
            try {
                if (syncManager.update(syncFolder)) {

                    // Nachfragen, ob der Abgleich direkt gestartet werden soll
                    CommandLinkDialog queryRun = CommandLinkDialog.createDialog(workspace, "SyncAutoRun", MessageDialog.ICON_QUESTION, 2);
                    queryRun.setIconImage(1, "MoveElement");
                    queryRun.setIconImage(2, "SafeCancel");
                    int pressedButton = queryRun.showAndGetCommand();
                    // Command 1 is the first link (icon MoveElement) and starts a run for this
                    // source GUID. Any other result does nothing.
                    if (pressedButton == 1) {
                        SyncDlg.doDirectStart(workspace, syncFolder.getSourceGuid());
                    }
                }
            } catch (RemoteException ex) {
                // The failure is logged and shown, but the edited values stay set on the in-memory
                // syncFolder.
                log.warn("cannot save syncFolder", ex);
                MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorText");
            }
        } else {
            syncFolder.markChanged();
        }

    }

    /**
     * Warn on mode change if the destination folder exists and is not empty.
     * 
     * @param newMode
     */
    private void warnModeChange(SyncMode newMode) {
        if (syncFolder.getMode().equals(newMode)) {
            return;
        }
        // The target checked is destination/folder name. listFiles returns null when that is not a
        // directory or cannot be read, so only an existing, listable, non-empty target triggers
        // the warning.
        File destFolder = new File(syncFolder.getDestination(), syncFolder.getName());
        File[] destFiles = destFolder.listFiles();
        if (destFolder.exists() && destFiles != null && destFiles.length > 0) {
            MessageDialog.showWarning(workspace, "SyncModeChangedHdr", "SyncModeChangedText");
        }
    }

}
