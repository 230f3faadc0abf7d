package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.OptionComboBox;
import de.brivetor.client.newoptiondialog.mask.ComboBoxRenderer;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel for configuring the first day of week.
 * <p>
 * The panel shows the admin "set by" check box, the name of the option and a comboBox
 * with all available days in one row of a grid layout.
 */
public class FirstDayOfWeekConfigPanel extends ConfigurationPanel
{
  private final static long          serialVersionUID = -6357184935678803513L;
  private static final Log           log              = LogFactory.getLog(FirstDayOfWeekConfigPanel.class);
  private ResourceBundle             resources;
  private Workspace                  workspace;
  private NewOptionsDialog           optionsDialog;
  private Options                    localOptions;
  private JLabel                     firstDayOfWeekLabel;
  private JComboBox<Map.Entry<?, ?>> firstDayOfWeekComboBox;
  private CellConstraints            cc               = new CellConstraints();
  private AdminSetByPanel            adminCheckBoxPanel;
  private String                     identifier;

  /**
   * @param workspace the current workspace of the user
   * @param options the local options from the user
   * @param optionsDialog the option dialog
   * @param identifier the identifier of the option
   * @param resources the resource bundle of the option dialog
   */
  public FirstDayOfWeekConfigPanel(Workspace workspace, Options options, NewOptionsDialog optionsDialog, String identifier, ResourceBundle resources)
  {
    // The set-by box is in column 1, the name in column 3 and the 100dlu combo box in column 5.
    // The content sits in row 2, between padding rows.
    super("pref, 5dlu, pref, 5dlu, 100dlu, 5dlu:grow", "5dlu, default, 5dlu");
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
    createFirstDayOfWeekLabel();
    createFirstDayOfWeekComboBox();
  }

  private void createAdminCheckBox()
  {
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    this.add(adminCheckBoxPanel, cc.xy(1, 2));
  }

  /**
   * Creates the name of the first day of week and adds it to the grid layout.
   */
  private void createFirstDayOfWeekLabel()
  {
    log.debug("called");
    this.firstDayOfWeekLabel = new JLabel(resources.getString(identifier + ".Name"));
    this.add(firstDayOfWeekLabel, cc.xy(3, 2));
  }

  /**
   * Adds all the available day of week in the combobox and when there is a selected
   * day, it will be also highlighted.
   */
  private void createFirstDayOfWeekComboBox()
  {
    log.debug("called");

    firstDayOfWeekComboBox = new OptionComboBox<Map.Entry<?, ?>>();
    Map.Entry<?, ?>[] items = getDayOfWeek();
    // Entries are sorted by day number, so items[0] is the lowest, Calendar.SUNDAY (1). Adding it
    // last gives the order Monday..Saturday, Sunday. This assumes getDisplayNames returns exactly
    // one name per day.
    for(int i = 1; i < items.length; i++)
    {
      firstDayOfWeekComboBox.addItem(items[i]);
    }
    firstDayOfWeekComboBox.addItem(items[0]);
    firstDayOfWeekComboBox.setRenderer(new ComboBoxRenderer());

    for(int index = 0; index < firstDayOfWeekComboBox.getItemCount(); index++)
    {
      // The comparison is against the Calendar day number stored in the option, for example 2 for
      // Monday. If there is no match, the combo box keeps its first item, Monday, as the selection
      // without storing it.
      if(((Integer) firstDayOfWeekComboBox.getItemAt(index).getKey()).intValue() == localOptions.getInteger("EloJ.I.FirstDayOfWeek"))
      {
        firstDayOfWeekComboBox.setSelectedIndex(index);
        break;
      }
    }
    firstDayOfWeekComboBox.addKeyListener(optionsDialog);
    // The listener is added after the initial selection, so restoring the stored day does not
    // write it back.
    firstDayOfWeekComboBox.addItemListener(createDayOfWeekItemListener());
    firstDayOfWeekLabel.setLabelFor(firstDayOfWeekComboBox);
    this.add(firstDayOfWeekComboBox, cc.xy(5, 2));
  }

  /**
   * Creates a listener which sets the new selected day as the new local option and
   * updates the admin "set by" panel.
   * 
   * @return an ItemListener
   */
  private ItemListener createDayOfWeekItemListener()
  {
    ItemListener itemListener = new ItemListener()
    {

      @SuppressWarnings("unchecked")
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        log.debug("called");
        // The stored value is the Calendar.DAY_OF_WEEK number (1 = Sunday .. 7 = Saturday), not
        // the item's position in the combo box.
        int firtDayOfWeek = ((Map.Entry<Integer, String>) firstDayOfWeekComboBox.getSelectedItem()).getKey();
        localOptions.setInteger("EloJ.I.FirstDayOfWeek", firtDayOfWeek);
        adminCheckBoxPanel.updateSetBy();
      }

    };
    return itemListener;
  }

  /**
   * Returns all available days as entries of day number and day name, sorted by the
   * day number.
   * 
   * @return an array with all available days sorted by day number
   */
  public Map.Entry<?, ?>[] getDayOfWeek()
  {
    Calendar cal = new GregorianCalendar();
    // The names follow the default locale. Only the map values, the day numbers, are stored, so a
    // change of locale does not affect the saved option.
    Map<String, Integer> representations = cal.getDisplayNames(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault());

    NavigableMap<Integer, String> navMap = new TreeMap<Integer, String>();

    for (Map.Entry<String, Integer> entry : representations.entrySet())
    {
      // This inverts name->number into number->name. If two names shared one number, the later
      // entry would replace the earlier one.
      navMap.put(entry.getValue(), entry.getKey());
    }

    return navMap.entrySet().toArray(new Map.Entry[0]);
  }

  @Override
  public void loadWorkspaceOption()
  {
    log.debug("called");
    localOptions = workspace.getConnectionInfo().getOptions();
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
