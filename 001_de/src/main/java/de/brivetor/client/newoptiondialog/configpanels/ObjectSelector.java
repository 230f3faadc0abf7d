/*
 * Lets the user pick an archive structure entry and keeps its numeric id as an integer option
 * under the panel's identifier. The constructor reads the current id from the options and then
 * builds four parts: the admin set-by panel, a label, a read-only text field showing the entry's
 * path, and a button that opens a selection dialog. When the user picks an entry and confirms with
 * OK, the id is stored in the field, the text field and the options, and the admin panel is
 * refreshed. The panel is the listener of its own button through actionPerformed.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ObjectSelector extends ConfigurationPanel implements ActionListener {

    private static final long serialVersionUID = -3378991896693329005L;
    private static final Log log = LogFactory.getLog(ObjectSelector.class);

    private Workspace workspace;
    private Options localOptions;
    private NewOptionsDialog optionsDialog;
    private String identifier;
    private ResourceBundle resource;
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    private CellConstraints cc = new CellConstraints();
    private JLabel label;
    private JTextField selPathTextField;
    private JButton selPathButton;
    /**
     * Holds the current entry id, read from the options in the constructor and replaced by setId;
     * a value of zero or less shows an empty path.
     */
    private int objId;
    /**
     * Wraps the options dialog. Only the selection button uses it; the other components register
     * the dialog itself.
     */
    private KeyListener keyListener;
    private AdminSetByPanel adminCheckBoxPanel;

    public ObjectSelector(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier,
            ResourceBundle resource) {
        super("default,5dlu, pref, 5dlu, fill:default:grow, 5dlu, pref, 5dlu:grow", "8dlu, pref, 5dlu");

        this.workspace = workspace;
        this.localOptions = localOptions;
        this.optionsDialog = optDialog;
        this.identifier = identifier;
        this.resource = resource;
        
        keyListener = new ConfigPanelKeyListener(optDialog);
        // Read before the components are built, because createSelPathLabel passes this value to
        // setId.
        objId = localOptions.getInteger(identifier);
            
        createAdminCheckBox();
        createLabel();
        createSelPathLabel();
        createSelPathButton();
    }

    private void createAdminCheckBox() {
        log.debug("called");
        adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
        add(adminCheckBoxPanel, cc.xy(1, 2));
    }

    private void createLabel() {
        log.debug("called");
        label = new JLabel(resource.getString(identifier + ".Label.Text"));
        label.addKeyListener(optionsDialog);
        add(label, cc.xy(3, 2));
    }

    private void createSelPathLabel() {
        log.debug("called");
        selPathTextField = new SelectedTextField();
        selPathTextField.addKeyListener(optionsDialog);
        selPathTextField.setEditable(false);
        // Must come after the text field is created, because setId writes its result into it.
        setId(objId);
        add(selPathTextField, cc.xy(5, 2));
    }

    private void createSelPathButton() {
        log.debug("called");
        selPathButton = new JButton();
        selPathButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
        selPathButton.setToolTipText(resource.getString(identifier + ".DirectoryButton.ToolTipText"));
        selPathButton.addActionListener(this);
        selPathButton.addKeyListener(keyListener);
        add(selPathButton, cc.xy(7, 2));
    }

    /**
     * Stores the given object id and shows the path of its parent names in the text field. If the
     * id is not positive or no names are found, the text field is emptied.
     * 
     * @param objId object id
     */
    public void setId(int objId) {
        log.debug("objId=" + objId);
        StringBuffer path = new StringBuffer();
        // The id is stored even when it is not positive, so getId returns exactly the value last
        // passed in.
        this.objId = objId;
        if (objId > 0) {
            String[] names = SordUtil.getParentNames(workspace.getConnectionInfo(), objId);
            if (names != null) {
                // Puts " // " only between neighbouring names, so {"Root", "Projects"} becomes
                // "Root // Projects" and a single name gets no separator.
                for (int i = 0; i < names.length; i++) {
                    if (i > 0)
                        path.append(" // ");
                    path.append(names[i]);
                }
            }
        }
        // A non-positive id or a null name array leaves the buffer empty, which clears the field.
        selPathTextField.setText(path.toString());
    }

    /**
     * Gets the stored object id.
     * 
     * @return object id
     */
    public int getId() {
        return (objId);
    }

    /**
     * Only the selection button registers this panel as a listener, so every event opens the
     * selection dialog.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        log.debug("called");
        showTreeSelectDialog();
    }

    /**
     * Shows the tree path selection dialog.
     */
    private void showTreeSelectDialog() {
        log.debug("called");
        // The dialog opens with the current id preselected and offers structure entries together
        // with last-used and favorite objects.
        SelectionDialog selectionDialog = new SelectionDialog(workspace, SelectionDialogParams.build()
            .setTitle(commonText.getString("ArchiveTarget"))
            .setMode(SelectionDialogParams.SelectionMode.Structures)
            .setSelectedNodeId(objId)
            .setShowLastUsedObjects(true)
            .setShowFavoriteObjects(true)
            .setHelpId("TreeSelectDialogObjectSelector"));
        selectionDialog.setVisible(true);
        int parentId = selectionDialog.getSelectedSord().getId();
        // Nothing changes unless the dialog was closed with OK. Then the new id updates the text
        // field and the stored option, and the admin panel recomputes its set-by state.
        if (selectionDialog.wasClosedByOK()) {
            setId(parentId);
            localOptions.setInteger(identifier, parentId);
            adminCheckBoxPanel.updateSetBy();
        }
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getHelpIDString() {
        return "OptionsDialog";
    }

    /**
     * Reloads the options from the server.
     */
    @Override
    public void loadWorkspaceOption() throws RemoteException {
        // Replaces the options object with one built from the connection; objId and the shown path
        // keep their old values.
        localOptions = new Options(workspace.getConnectionInfo());
    }
    
}
