package de.brivetor.client.newoptiondialog.configpanels;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.OptionComboBox;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A panel to configure the fax printer.
 * <p>
 * The panel shows the admin "set by" check box, the name of the option, a quick info
 * and a comboBox with all available printer names in one row of a grid layout.
 */
public class FaxPrinterConfigPanel extends ConfigurationPanel
{
  private final static long          serialVersionUID = -6347334469336011403L;
  private static final Log           log              = LogFactory.getLog(FaxPrinterConfigPanel.class);
  private ResourceBundle             resources;
  private Workspace                  workspace;
  private NewOptionsDialog           optionsDialog;
  private Options                    localOptions;
  private JLabel                     faxPrinterLabel;
  private JComboBox<String>          allPrinterComboBox;
  private CellConstraints            cc               = new CellConstraints();
  private AdminSetByPanel            adminCheckBoxPanel;
  private final String               ALL_PRINTERS_PATH = "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Print\\Printers";
  private String                     identifier;

  /**
   * Initializes the panel with the workspace, the current local options, the option
   * Dialog and a resource bundle.
   * 
   * @param workspace the current workspace of the user
   * @param options the local options from the user
   * @param optionsDialog the option dialog
   * @param identifier the identifier of the option
   * @param resources the resource bundle of the option dialog
   */
  public FaxPrinterConfigPanel(Workspace workspace, Options options, NewOptionsDialog optionsDialog, String identifier, ResourceBundle resources)
  {
    // Columns 1, 3, 5 and 7 hold the set-by box, the name, the quick info and the combo box; the
    // even columns are 5dlu gaps. The content sits in row 2, between two 5dlu padding rows.
    super("pref, 5dlu, pref, 5dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, default, 5dlu");
    this.workspace = workspace;
    this.localOptions = options;
    this.optionsDialog = optionsDialog;
    this.identifier = identifier;
    this.resources = resources;
    initPanel();
  }

  /**
   * Initializes the panel and adds all components.
   */
  private void initPanel()
  {
    log.debug("called");
    this.addKeyListener(optionsDialog);
    createAdminCheckBox();
    createFaxPrinterLabel();
    createQuickInfo();
    createAllPrinterComboBox();
  }

  private void createAdminCheckBox()
  {  
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    add(adminCheckBoxPanel, cc.xy(1, 2));
  }
  
  /**
   * Creates the name of the fax printer and adds it to the grid layout.
   */
  private void createFaxPrinterLabel()
  {
    log.debug("called");
    this.faxPrinterLabel = new JLabel(resources.getString(identifier + ".Name"));
    add(faxPrinterLabel, cc.xy(3, 2));
  }

  /**
   * Creates a quick info for the icon of this option
   */
  private void createQuickInfo()
  {
    log.debug("called");
    JLabel quickInfo = new QuickInfoLabel(resources.getString(identifier + ".Info"), resources.getString(identifier + ".Desc"));
    add(quickInfo, cc.xy(5, 2));
  }

  /**
   * Adds all the available fax printer in the combobox and when there is a selected
   * printer, it will be also highlighted.
   */
  private void createAllPrinterComboBox()
  {
    log.debug("called");
    allPrinterComboBox = new OptionComboBox<String>();
    allPrinterComboBox.addKeyListener(optionsDialog);
    // The empty first entry stands for "no fax printer". It is also what stays selected when the
    // stored name is empty or no longer matches an installed printer.
    allPrinterComboBox.addItem("");
    List<String> allPrinterNames = getAllPrinterNames();
    log.debug("allPrinterNames=" + allPrinterNames);
    if(allPrinterNames != null)
    {
      for(String printerName : allPrinterNames)
      {
        log.debug("add printer in the combobox: " + printerName);
        allPrinterComboBox.addItem(printerName);
      }
    }
    // The selection is set before the item listener is attached. That way the initial selection
    // does not write the option back or mark it as set by the user.
    selectFaxPrinter(localOptions.getString("EloJ.S.FaxPrinterConfiguration"));
    // The listener fires for both the deselected and the selected item on every change. Both calls
    // store the current selection, so the result is the same.
    allPrinterComboBox.addItemListener(createItemListener());
    add(allPrinterComboBox, cc.xy(7, 2));
  }

  /**
   * Extracts all available printer names from the registry and returns them in a list.
   * If there is no entry, then the list will be empty.
   * 
   * @return a list of printer names
   */
  private List<String> getAllPrinterNames()
  {

    log.debug("called");
    // The printer list is read from the Windows registry only. On other platforms the list is
    // empty and the combo box offers just the blank entry.
    if(EloLookAndFeel.isWindows())
    {
      return getAllPrinterNamesFromRegistry(Regor.HKEY_LOCAL_MACHINE, ALL_PRINTERS_PATH);
    }
    else
    {
      return new Vector<String>();
    }

  }

  /**
   * Opens a registry key with the specified base key and the specified path. The found
   * keys are returned in a list of strings.
   * 
   * @param baseKey the basic registry key.
   * @param subKey the path to a key
   * @return a list of String(s) containing all names of keys at <i>subKey</i>.
   */
  private static List<String> getAllPrinterNamesFromRegistry(Key baseKey, String subKey)
  {
    log.debug("called");
    // The empty list is returned unchanged when the key is missing or any exception is thrown
    // while reading it. Callers therefore get an empty list, not null, on failure.
    List<String> allPrinterNames = new Vector<String>();
    try
    {
      Regor reg = new Regor();
      // 131097 = KEY_READ access
      Key key = reg.openKey(baseKey, subKey, 131097);
      if(key == null)
      {
        log.debug("the registry key is null");
        return allPrinterNames;
      }
      try
      {
        // Each subkey name under the Printers key is taken as one printer name.
        allPrinterNames = reg.listKeys(key);
      }
      finally
      {
        // The key is closed even when listing fails, so a registry handle is not held after an
        // error.
        reg.closeKey(key);
      }
    }
    catch(RegistryErrorException ree)
    {
      log.warn("Registry error exception while reading the printer names: ", ree);
    }
    catch(Exception exc)
    {
      log.warn("Exception while reading the printer names: ", exc);
    }
    return allPrinterNames;
  }

  /**
   * Creates a listener which sets the new selected fax printer as the new local option
   * and updates the admin "set by" panel.
   * 
   * @return an ItemListener
   */
  private ItemListener createItemListener()
  {
    log.debug("called");
    ItemListener itemListener = new ItemListener()
    {

      @Override
      public void itemStateChanged(ItemEvent e)
      {
        log.debug("called");
        // The selection may be the empty entry, in which case an empty string is stored as the fax
        // printer.
        String selectedFaxPrinter = (String) allPrinterComboBox.getSelectedItem();
        localOptions.setString("EloJ.S.FaxPrinterConfiguration", selectedFaxPrinter);
        adminCheckBoxPanel.updateSetBy();
      }

    };
    return itemListener;
  }

  /*
   * (non-Javadoc)
   * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#
   * loadWorkspaceOption()
   */
  @Override
  public void loadWorkspaceOption()
  {
    log.debug("called");
    // This replaces the options object this panel writes to. Components built earlier, such as the
    // set-by panel, keep the reference they were given.
    localOptions = workspace.getConnectionInfo().getOptions();
  }

  private void selectFaxPrinter(String faxPrinterName)
  {
    log.debug("faxPrinterName=" + faxPrinterName);
    // Null and empty both mean "no fax printer". The blank entry, which the combo box selects on
    // its own, stays selected.
    if (faxPrinterName == null || faxPrinterName.length() == 0)
    {
      log.debug("fax printer name is empty, execution will be aborted");
      return;
    }

    int itemCount = allPrinterComboBox.getItemCount();
    for (int i = 0; i < itemCount; i++)
    {
      String currPrinterName = allPrinterComboBox.getItemAt(i);
      // The match is exact and case-sensitive. A stored name that is no longer installed leaves
      // the blank entry selected.
      if (faxPrinterName.equals(currPrinterName))
      {
        allPrinterComboBox.setSelectedIndex(i);
        break;
      }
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

}
