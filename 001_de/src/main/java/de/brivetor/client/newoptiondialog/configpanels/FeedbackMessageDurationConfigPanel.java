/*
 * Builds one grid row for an integer option chosen on a four-step slider: the admin "set by"
 * panel, the option name, an optional quick info and the slider. The constructor reads the stored
 * value under the identifier and moves the slider to the matching position. Each later slider
 * change writes durations[index] back under the same identifier and refreshes the admin panel. The
 * tick texts come from labelTable by position.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.commonconfigpanels.AdminSetByPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;

import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FeedbackMessageDurationConfigPanel extends ConfigurationPanel
{
  private final static long       serialVersionUID      = -4764039167143746159L;
  private static final Log        log                   = LogFactory.getLog(FeedbackMessageDurationConfigPanel.class);
  private Workspace               workspace;
  private Options                 localOptions;
  private NewOptionsDialog        optionsDialog; 
  private ResourceBundle          localResources;
  private int                     selectedDuration;
  /**
   * durations maps slider position to stored value; here position and value are the same (0..3),
   * so the stored integer is the slider index, while labelTable gives each position its visible
   * text and must have the same length.
   */
  private int[]                   durations             = {0,1,2,3};
  private String[]                labelTable            = {"1/2","2","3","5"};
  /**
   * The range is 0..durations.length-1, i.e. 0..3, starting at position 1 until setDuration moves
   * it.
   */
  private JSlider                 durationSlider        = new JSlider(0,durations.length-1,1); 
  private CellConstraints         cc                    = new CellConstraints();
  private JLabel                  durationLabel;
  private String                  identifier;
  private AdminSetByPanel         adminCheckBoxPanel;

  public FeedbackMessageDurationConfigPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier, ResourceBundle localResources)
  {
    super("pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu:grow", "0dlu, pref, 5dlu" );
    this.workspace = workspace;
    this.localOptions = localOptions;
    this.optionsDialog = optionsDialog; 
    this.identifier = identifier;
    this.localResources = localResources;
    createAdminCheckBox();
    createLabel();
    createQuickInfo();
    createSlider();
  }

  private void createAdminCheckBox()
  {
    log.debug("called");
    adminCheckBoxPanel = new AdminSetByPanel(workspace, localOptions, optionsDialog, identifier);
    this.add(adminCheckBoxPanel, cc.xy(1, 2));
  }

  private void createSlider()
  {
    log.debug("called");
    durationSlider.setMajorTickSpacing(1);
    durationSlider.setPaintTicks(true);
    Hashtable<Integer, JLabel> dict = new Hashtable<Integer, JLabel>();
    for(int i=0;i<labelTable.length;i++)
    {
      dict.put(i, new JLabel(labelTable[i]));
    }
    durationSlider.setLabelTable(dict);
    durationSlider.setPaintLabels(true);
    durationSlider.setSnapToTicks(true);

    // Syncing the slider before the change listener is attached keeps this initial step from
    // writing the option or updating the admin panel; for example a stored 2 selects position 2,
    // labelled "3".
    selectedDuration = localOptions.getInteger(identifier);
    setDuration(selectedDuration);

    durationSlider.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        log.debug("modified");
        // With snap to ticks the value is always a whole tick index, so it is a valid index into
        // durations.
        int index = durationSlider.getValue();
        selectedDuration = durations[index];
        //Store the new value of the slider in the local options
        localOptions.setInteger(identifier, selectedDuration); 
        adminCheckBoxPanel.updateSetBy();
      }
    });
    durationSlider.addKeyListener(optionsDialog);
    this.add(durationSlider, cc.xy(7, 2));
  }

  private void createLabel()
  {
    log.debug("called");
    durationLabel = new JLabel(localResources.getString(identifier + ".Name"));
    this.add(durationLabel, cc.xy(3, 2));
  }

  /**
   * Creates a quick info for the icon of this option
   */
  private void createQuickInfo()
  {
    log.debug("called");
    // Column 5 stays empty when the bundle has no Info entry; if it does, a Desc entry is also
    // needed, or getString throws MissingResourceException.
    if(localResources.containsKey(identifier + ".Info"))
    {
      JLabel quickInfo = new QuickInfoLabel(localResources.getString(identifier + ".Info"), localResources.getString(identifier + ".Desc"));
      this.add(quickInfo, cc.xy(5, 2));
    }
  }

  /**
   * Scans durations for the given value and moves the slider to its index; a value not in the
   * table, such as 7, leaves the slider where it was. Once the listener is attached, a move here
   * also stores the option.
   */
  public void setDuration(int size)
  {
    log.debug("duration=" + size);
    for(int i=0;i<durations.length;i++)
    {
      int value = durations[i];
      if(value == size)
      {
        durationSlider.setValue(i);
      }
    }
  }

  public Options getOptions()
  {
    return this.localOptions;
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
    return "Options-View";
  }

  /*
   * (non-Javadoc)
   * @see de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel#
   * loadWorkspaceOption()
   */
  @Override
  public void loadWorkspaceOption()
  {
    // Only the options reference is replaced; the slider position is not re-read from the new
    // options here.
    localOptions = workspace.getConnectionInfo().getOptions();
  }
}
