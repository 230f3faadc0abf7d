/*
 * Panel that edits a scan profile's automatic separation setting. A check box turns it on or off,
 * a quick-info label explains it, and an integer spinner holds the page count from 1 to 999,
 * starting at 3. The spinner is enabled only while the box is checked, a model is set and the
 * parent dialog's detail panel is enabled. Both controls write into the model and validate the
 * count, reporting or clearing errors through the parent dialog's setStatusAndOk.
 */
package de.brivetor.client.ioutil.newscanner.components;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.IntegerSpinner;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.helper.ScanProfileHelper;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.plaf.ELOColors;

import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AutomaticSeparatorBox extends EloPanel
{

  private static final long serialVersionUID = 7658361188742347296L;
  ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  private final ResourceBundle indexDlgText = ResourceBundle
      .getBundle("de.brivetor.client.translate.IndexDialog");
  private ScanProfileModel scanProfileModel;
  private CellConstraints cc = new CellConstraints();
  private JCheckBox checkbox;
  /**
   * Built with the default 3 and the range 1 to 999; the static limits are set when the class is
   * initialized, before this instance field is created.
   */
  private IntegerSpinner spinner = new IntegerSpinner(DEFAULT_VALUE, MIN_VALUE, MAX_VALUE);
  private ScanProfilesDialog parentDialog;
  private QuickInfoLabel quickInfo;
  private static final Log logger = LogFactory.getLog(AutomaticSeparatorBox.class);
  private static int MIN_VALUE = 1;
  private static int MAX_VALUE = 999;
  private static int DEFAULT_VALUE = 3;

  public AutomaticSeparatorBox(ScanProfilesDialog scanProfDialog)
  {
    // The column specs give three columns 5dlu apart in a single row, matching the xy cells used
    // below.
    super("pref, 5dlu,pref,5dlu,pref", "pref");
    // At this point the model is still null, so checkEditable disables the spinner without
    // reaching the not-yet-created check box.
    checkEditable();
    parentDialog = scanProfDialog;
    checkbox = new JCheckBox();
    add(checkbox, cc.xy(1, 1));
    checkbox.addChangeListener(new ChangeListener()
    {

      @Override
      public void stateChanged(ChangeEvent e)
      {
        // Acting only while the button model reports pressed filters out selection changes made in
        // code, such as setSelected in setModel.
        if (((AbstractButton) e.getSource()).getModel().isPressed())
        {
          checkEditable();
          if (scanProfileModel != null)
          {
            scanProfileModel.setAutoSeparation(checkbox.isSelected());
          }
          if (!checkbox.isSelected())
          {
            // Unchecking clears any range error this panel reported, since the count no longer
            // matters.
            parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL, AutomaticSeparatorBox.this);
          }
          else
          {
            checkUserEntry();
          }
        }
      }
    });
    checkbox.setText(toString());

    quickInfo = new QuickInfoLabel(getLabel(), resources.getString("autoSeparateQuickInfoText"));
    add(quickInfo, cc.xy(3, 1));

    add(spinner, cc.xy(5, 1));
    spinner.setChangeListener(new ChangeListener()
    {
      @Override
      public void stateChanged(ChangeEvent e)
      {
        // checkUserEntry and the next line both use the model, so this listener expects setModel
        // to have been called first.
        checkUserEntry();
        scanProfileModel.setAutoSeparationPages(spinner.getValue());
      }
    });
  }

  public void setModel(ScanProfileModel scanProfileModel)
  {
    this.scanProfileModel = scanProfileModel;
    checkbox.setSelected(scanProfileModel.isAutoSeparation());
    spinner.setValue(scanProfileModel.getAutoSeparationPages());
    // Editability is checked again after both controls are loaded, so the spinner state matches
    // the stored flag.
    checkEditable();
  }

  @Override
  public String toString()
  {
    return ScanProfileHelper.getLocalisedDescription(this);
  }

  /**
   * Update the spinner, if the checkbox is selected or not.
   */
  private void checkEditable()
  {
    logger.debug("called");
    if (scanProfileModel != null && checkbox.isSelected())
    {
      spinner.setComponentsEnabled(parentDialog.isDetailPanelEnabled());
    }
    else
    {
      spinner.setComponentsEnabled(false);
    }
  }

  private void checkUserEntry()
  {
    logger.debug("called");
    // Nothing is validated while auto separation is off in the model.
    if (scanProfileModel.isAutoSeparation())
    {
      try
      {
        int curValue = 0;
        // Empty spinner text counts as 0, which is below MIN_VALUE and so produces the between 1
        // and 999 message instead of a parse error.
        if (spinner.getCurrentValue().length() > 0)
        {
          curValue = Integer.parseInt(spinner.getCurrentValue());
        }
        if (curValue < MIN_VALUE || curValue > MAX_VALUE)
        {
          String dlgState = StringUtils.insertParameter(indexDlgText.getString("InputBetween"),
              Integer.valueOf(MIN_VALUE),
              Integer.valueOf(MAX_VALUE));
          spinner.setBackground(ELOColors.unfinishedBackground);
          parentDialog.setStatusAndOk(dlgState, StatusInterface.Status.RED, this);
        }
        else
        {
          spinner.setBackground(ELOColors.normalBackground);
          parentDialog.setStatusAndOk("", StatusInterface.Status.NORMAL, this);
        }
      }
      catch (Exception exc)
      {
        logger.warn("Parse Exception: " + exc);

        // Non-numeric text such as abc lands here; this call uses the overload that takes no
        // source component.
        parentDialog.setStatusAndOk(indexDlgText.getString("OnlyInteger"), StatusInterface.Status.RED);
      }
    }
  }

  public String getLabel()
  {
    return resources.getString("autoSeparateQuickInfoHeading");
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    // Only the two controls change state; super.setEnabled is not called, so the panel and the
    // quick-info label keep theirs.
    checkbox.setEnabled(enabled);
    spinner.setEnabled(enabled);
  }

}
