package de.brivetor.client.newoptiondialog.configpanels;

import byps.RemoteException;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloFileChooser;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A panel to select an application/file/directory and saving the path in the Options.
 * <p>
 * In this panel you can browse through your file system and select a file. The path and
 * name will be saved in the options.
 * 
 */
public class FileSelectorConfigurationPanel extends ConfigurationPanel implements ActionListener
{

  private static final long  serialVersionUID = -3378991896693329005L;
  private static final Log   log              = LogFactory.getLog(FileSelectorConfigurationPanel.class);
  private Workspace          workspace;
  private Options            localOptions;
  private NewOptionsDialog   optionsDialog;
  private String             identifier;
  private ResourceBundle     resource;
  private CellConstraints    cc               = new CellConstraints();
  private JLabel             label;
  private JTextField         selPathTextField;
  private JButton            selPathButton;
  private String             path;
  private KeyListener        keyListener;
  private AdminSetByPanel    adminCheckBoxPanel;

  /**
   * Initializes the panel with the workspace, the current local options, the option
   * Dialog, the name of the option (identifier) and a resource bundle.
   * 
   * @param workspace the current workspace of the user
   * @param localOptions the local options from the user
   * 
   * @param optDialog the option dialog
   * @param identifier the name of the option
   * @param resource the resource bundle of the option dialog
   */
  public FileSelectorConfigurationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optDialog, String identifier, ResourceBundle resource)
  {
    // define here the number of columns and rows
    super("default,15dlu, pref, 5dlu, fill:default:grow, 5dlu, pref, 5dlu:grow", "pref");

    this.workspace = workspace;
    this.localOptions = localOptions;
    this.optionsDialog = optDialog;
    this.identifier = identifier;
    this.resource = resource;

    keyListener = new ConfigPanelKeyListener(optDialog);
    // The path is read before the text field is created, because createSelPathLabel shows it right
    // away.
    path = localOptions.getString(identifier);
    createAdminCheckBox();
    createLabel();
    createSelPathLabel();
    createSelPathButton();
  }

  private void createAdminCheckBox()
  {
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    this.add(adminCheckBoxPanel, cc.xy(1, 1));
  }

  /**
   * Creates the label of the option Panel. The name of the label is taken from the
   * resource bundle and added to the grid.
   */
  private void createLabel()
  {
    log.debug("called");
    label = new JLabel(resource.getString(identifier + ".Label.Text"));
    label.addKeyListener(optionsDialog);
    this.add(label, cc.xy(3, 1));
  }

  /**
   * Creates a text field which presents the currently selected path to the application.
   */
  private void createSelPathLabel()
  {
    log.debug("called");
    selPathTextField = new SelectedTextField();
    selPathTextField.addKeyListener(optionsDialog);
    selPathTextField.setEditable(false);
    // setPath requires selPathTextField to exist, so it can only be called after this point.
    setPath(this.path);
    this.add(selPathTextField, cc.xy(5, 1));
  }

  /**
   * Creates a button to start a directory choose dialog and select a application.
   */
  private void createSelPathButton()
  {
    log.debug("called");
    selPathButton = new JButton();
    selPathButton.setIcon(ImageCache.getImageIcon("iconSelectDirectory"));
    selPathButton.setToolTipText(resource.getString(identifier + ".DirectoryButton.ToolTipText"));
    selPathButton.addActionListener(this);
    // The button gets the ConfigPanelKeyListener, while the label and text field get the dialog
    // itself as their key listener.
    selPathButton.addKeyListener(keyListener);
    this.add(selPathButton, cc.xy(7, 1));
  }

  /**
   * Sets the path of the selected application
   * 
   * @param path the path of the selected application
   */
  public void setPath(String path)
  {
    log.debug("path=" + path);
    this.path = path;
    selPathTextField.setText(this.path);
  }

  /**
   * Returns the path of the selected application
   * 
   * @return the path of the selected application
   */
  public String getPath()
  {
    return this.path;
  }

  /*
   * (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  /**
   * Opens a file chooser dialog and let the user to choose a new path for the
   * application.
   */
  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    log.debug("called");
    showSelectPathDialog();
  }

  private void showSelectPathDialog()
  {
    log.debug("called");
    JFileChooser fileChooser = new EloFileChooser(path);
    // Extracting the extensions for the filter
    if (resource.containsKey(identifier + ".List"))
    {
      // The resource format is "description|ext1|ext2|...". For example, "Programs|exe|bat" gives
      // the description "Programs" and the extensions {exe, bat}. The extensions are given without
      // the dot.
      String[] extensionList = resource.getString(identifier + ".List").split("\\|");
      String description = extensionList[0];
      String[] extensions = new String[extensionList.length - 1];
      for (int i = 1; i < extensionList.length; i++)
      {
        extensions[i - 1] = extensionList[i];
      }
      FileFilter extensionFiler = new FileNameExtensionFilter(description, extensions);
      fileChooser.setFileFilter(extensionFiler);
    }
    // preselect the current path if it exists
    File selectedFile = new File(path);
    // A path that does not exist, such as a stale stored value, is not preselected. The chooser
    // then opens at what EloFileChooser derives from the path.
    if (selectedFile.exists())
    {
      fileChooser.setSelectedFile(selectedFile);
    }
    // Only an approved selection changes anything. A cancelled dialog leaves the text field, the
    // option and the set-by state as they were.
    int result = fileChooser.showOpenDialog(this);
    if (result == JFileChooser.APPROVE_OPTION)
    {
      String selectedPath = fileChooser.getSelectedFile().getPath();
      setPath(selectedPath);
      // The text field and the stored option are updated together, so the displayed path always
      // matches the value written to the options.
      localOptions.setString(identifier, selectedPath);
      adminCheckBoxPanel.updateSetBy();
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#setIdentifier
   * (java.lang.String)
   */
  @Override
  public void setIdentifier(String identifier)
  {
    this.identifier = identifier;
  }

  /*
   * (non-Javadoc)
   * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#
   * getHelpIDString()
   */
  @Override
  public String getHelpIDString()
  {
    return "OptionsDialog";
  }

  /*
   * (non-Javadoc)
   * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#
   * loadWorkspaceOption()
   */
  @Override
  public void loadWorkspaceOption() throws RemoteException
  {
    // Unlike the other panels, this builds a new Options from the connection info instead of
    // taking the connection's options object. The set-by panel keeps its earlier reference.
    localOptions = new Options(workspace.getConnectionInfo());

  }
}
