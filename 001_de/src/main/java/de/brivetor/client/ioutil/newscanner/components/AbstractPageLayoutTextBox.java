/*
 * Base text field for one page-layout dimension of a scan profile. The model stores the value in
 * pixels, and subclasses choose which model property through getValueFromModel and
 * setPixelValueInModel. This class shows that value in the profile's measurement unit
 * (millimeters, inches or raw pixels), using the profile's resolution as dpi. setModel and
 * itemStateChanged rewrite the text from the model, while a document listener converts each edit
 * made with focus back to pixels, records parse and sign errors, and reports them to the owning
 * ScanProfilesDialog. Editability follows the profile's scanner format and the dialog's
 * detail-panel state.
 */
package de.brivetor.client.ioutil.newscanner.components;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.ioutil.newscanner.constants.MeasurementUnits;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.plaf.ELOColors;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractPageLayoutTextBox extends JTextField implements ItemListener
{
  private static final long serialVersionUID = -7571554623318047301L;
  private static final Log logger = LogFactory.getLog(AbstractPageLayoutTextBox.class);
  private final ResourceBundle indexDialogTextLabels = ResourceBundle
      .getBundle("de.brivetor.client.translate.IndexDialog");
  private final ResourceBundle textLabels = ResourceBundle.getBundle("de.brivetor.client.translate.NewScannerBoxes");
  // millimeters per inch
  private static double INCH = 25.4;
  protected ScanProfileModel scanProfileModel;
  private ScanProfilesDialog scanProfDialog;
  /**
   * Set by parseInt or parseDouble during the last conversion and read by checkUserEntry; cleared
   * at the start of every document change.
   */
  private boolean parseError = false;
  private boolean negativeValue = false;
  /**
   * Two decimals with grouping, used only for the inch display; for example, 2.5 shows as 2.50,
   * with separator characters taken from the default locale.
   */
  private DecimalFormat df;
  private JLabel label;

  public AbstractPageLayoutTextBox(ScanProfilesDialog scanProfDialog, JLabel label)
  {
    this.scanProfDialog = scanProfDialog;
    this.label = label;
    df = new DecimalFormat("###,##0.00");

    // write user input back into the model as pixels, converted from the selected unit
    getDocument().addDocumentListener(new DocumentListener()
    {
      @Override
      public void changedUpdate(DocumentEvent e)
      {
        parseError = false;
        negativeValue = false;
        // The focus check keeps the setText calls in setConvertedText from writing back into the
        // model, so only the user's edits are converted. An empty field skips the write but is
        // still validated below.
        if (hasFocus() && !getText().isEmpty())
        {
          if (MeasurementUnits.MILLIMETER.equals(scanProfileModel.getMeasurementUnit()))
          {
            // Millimeters are parsed as whole numbers only; text like 12.5 fails parseInt, sets
            // parseError and writes 0 pixels.
            int pixel = convertMillimeterToPixel(parseInt(getText()));
            setPixelValueInModel(pixel);
          }
          else if (MeasurementUnits.INCH.equals(scanProfileModel.getMeasurementUnit()))
          {
            // Inches accept either a comma or a dot as decimal separator, because parseDouble
            // swaps commas for dots.
            int pixel = convertInchToPixel(parseDouble(getText()));
            setPixelValueInModel(pixel);
          }
          else
          {
            // Any other unit is taken as raw pixels.
            setPixelValueInModel(parseInt(getText()));
          }

        }
        checkUserEntry();
      }

      @Override
      public void insertUpdate(DocumentEvent e)
      {
        // Insertions and removals go through the same conversion and validation as attribute
        // changes.
        changedUpdate(e);
      }

      @Override
      public void removeUpdate(DocumentEvent e)
      {
        changedUpdate(e);
      }
    });

  }

  public void setModel(ScanProfileModel scanProfileModel)
  {
    // The document listener uses the model without a null check once the field has focus, so
    // setModel must run before the user can type.
    this.scanProfileModel = scanProfileModel;
    setConvertedText();
    checkEditable();
  }

  public int convertPixelToMillimeter(int pixel)
  {
    logger.debug("called");
    double dpi = scanProfileModel.getResolution();
    // For example, 1000 px at 300 dpi gives 1000 / 300 * 25.4 = 84.67 mm, which rounds to 85.
    double millimeter = pixel / dpi * INCH;
    return (int) Math.round(millimeter);
  }

  public int convertMillimeterToPixel(int millimeter)
  {
    logger.debug("called");
    double dpi = scanProfileModel.getResolution();
    // Dividing by the double INCH avoids integer truncation; 85 mm at 300 dpi gives 85 / 25.4 *
    // 300 = 1003.9, which rounds to 1004, so a round trip can shift the value by a few pixels.
    double pixel = millimeter / INCH * dpi;
    return (int) Math.round(pixel);
  }

  public double convertPixelToInch(int pixel)
  {
    logger.debug("called");
    double dpi = scanProfileModel.getResolution();
    // The pixel value is promoted to double before dividing, so 1000 px at 300 dpi gives 3.333
    // inch, which the formatter shows as 3.33.
    double inch = pixel / dpi;
    return inch;
  }

  public int convertInchToPixel(double inch)
  {
    logger.debug("called");
    double dpi = scanProfileModel.getResolution();
    double pixel = inch * dpi;
    // For example, 3.33 inch at 300 dpi gives 999 pixels.
    return (int) Math.round(pixel);
  }
  
  public int getPixel()
  {
    int pixel = getValueFromModel(scanProfileModel);
    return pixel;
  }
  
  protected abstract void setPixelValueInModel(int pixel);

  protected abstract int getValueFromModel(ScanProfileModel scanProfileModel);

  /**
   * Returns 0 when the text is not an integer and sets parseError; negativeValue is then updated
   * from that 0 and so is cleared.
   */
  protected int parseInt(String string)
  {
    logger.debug("called");
    int ret = 0;
    parseError = false;
    try
    {
      ret = Integer.parseInt(string);
    }
    catch (NumberFormatException e)
    {
      logger.info("NumberFormatException: " + e);
      parseError = true;
    }
    if (ret < 0)
    {
      negativeValue = true;
    }
    else
    {
      negativeValue = false;
    }

    return ret;
  }
  
  protected double parseDouble(String string)
  {
    logger.debug("called");
    double ret = 0;
    parseError = false;
    // Swapping commas for dots lets text such as 2,50, written by the formatter in a locale with a
    // decimal comma, parse back as 2.5.
    string = string.replace(',', '.');
    try
    {
      ret = Double.parseDouble(string);
    }
    catch (NumberFormatException e)
    {
      logger.info("NumberFormatException: " + e);
      parseError = true;
    }
    if (ret < 0)
    {
      negativeValue = true;
    }
    else
    {
      negativeValue = false;
    }

    return ret;
  }
  
  private void setConvertedText()
  {
    logger.debug("called");
    // Without a model the text is left as it is.
    if (scanProfileModel != null)
    {
      if (MeasurementUnits.MILLIMETER.equals(scanProfileModel.getMeasurementUnit()))
      {
        int millimeter = convertPixelToMillimeter(
            getValueFromModel(scanProfileModel));
        setText(String.valueOf(millimeter));
      }
      else if (MeasurementUnits.INCH.equals(scanProfileModel.getMeasurementUnit()))
      {
        double inch = convertPixelToInch(
            getValueFromModel(scanProfileModel));
        setText(df.format(inch));
      }
      else 
      {
        setText(String.valueOf(getValueFromModel(scanProfileModel)));
      }
    }
  }

  /**
   * This Method gets executed, when the units are changed Occurs when user chooses different
   * profile from list too.
   * 
   * @param e the item event
   */
  @Override
  public void itemStateChanged(ItemEvent e)
  {
    Object sourceObject = e.getSource();
    // The text is refreshed from the model first, so a unit change shows the same pixel value in
    // the new unit instead of reinterpreting the typed number.
    setConvertedText();
    if (sourceObject instanceof JComboBox)
    {
      // The source is a combobox. Therefore, the unit may have been changed.
      // We must check, whether the user did so or if the dialog did it automatically
      if (((JComboBox) sourceObject).hasFocus())
      {
        // The user has fired the event.
        checkUserEntry();
      }
    }
    checkEditable();
  }

  /**
   * Update whether the field is editable.
   */
  private void checkEditable()
  {
    logger.debug("called");
    // Only scanner format 0 allows editing, and then only while the dialog's detail panel is
    // enabled; any other format, or no model, makes the field read-only and disables its label.
    if (scanProfileModel != null && scanProfileModel.getScannerFormat() == 0)
    {
      this.setEditable(scanProfDialog.isDetailPanelEnabled());
      label.setEnabled(scanProfDialog.isDetailPanelEnabled());
    }
    else
    {
      this.setEditable(false);
      label.setEnabled(false);
    }
  }

  private void checkUserEntry()
  {
    logger.debug("called");
    // The checks run in a fixed order (empty, longer than 6 characters, unparsable, negative) and
    // only the first one that fails is reported, always with this field as the source.
    if (getText().isEmpty())
    {
      // Input must have at least 1 digit
      setBackground(ELOColors.unfinishedBackground);
      scanProfDialog.setStatusAndOk(
          StringUtils.insertParameter(indexDialogTextLabels.getString("ToShort"), Integer.valueOf(1)),
          StatusInterface.Status.RED, this);
    }
    else if (getText().length() > 6)
    {
      // Max. length is 6
      setBackground(ELOColors.unfinishedBackground);
      scanProfDialog.setStatusAndOk(
          StringUtils.insertParameter(indexDialogTextLabels
              .getString("ToLong"), Integer.valueOf(6)),
          StatusInterface.Status.RED, this);
    }
    else if (parseError)
    {
      // The String is not numeric
      setBackground(ELOColors.unfinishedBackground);
      scanProfDialog.setStatusAndOk(indexDialogTextLabels.getString("OnlyNumbers"), StatusInterface.Status.RED, this);
    }
    else if (negativeValue)
    {
      // The String is a negative number
      setBackground(ELOColors.unfinishedBackground);
      scanProfDialog.setStatusAndOk(textLabels.getString("onlyPositiveNumbers"), StatusInterface.Status.RED, this);
    }
    else
    {
      // all OK
      setBackground(ELOColors.normalBackground);
      // An empty message with NORMAL status clears any error this field reported earlier.
      scanProfDialog.setStatusAndOk("", StatusInterface.Status.NORMAL, this);
    }
  }

  public String getLabel()
  {
    String ret = "";
    // Falls back to an empty string when no label was given.
    if (label != null)
    {
      ret = label.getText();
    }
    return ret;
  }
  
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    // Both overrides recolor the background at once, which also replaces any error color set by
    // checkUserEntry.
    readOnlyAdjustments(enabled);
  }

  @Override
  public void setEditable(boolean editable)
  {
    super.setEditable(editable);
    readOnlyAdjustments(editable);
  }

  private void readOnlyAdjustments(boolean enabled)
  {
    if (enabled)
    {
      this.setBackground(ELOColors.normalBackground);
    }
    else
    {
      this.setBackground(ELOColors.disabledBackground);
    }
  }
}
