/*
 * Draws each DateFormatForStamp of the date format list as a row of two labels: the placeholder
 * text on the left and the example date on the right. setData fills both labels and the tooltip
 * from the value and returns the label color for the row. The layout passed to the superclass puts
 * the two labels in columns 2 and 4 of row 2.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class DateFormatCellRenderer extends RolloverListCellRenderer<DateFormatForStamp>
{
  private static final long serialVersionUID = -4249774810319981017L;
  private static Log log = LogFactory.getLog(DateFormatPanel.class);

  private CellConstraints cc = new CellConstraints();
  private JLabel dateFormatPlaceholderLabel;
  private JLabel dateFormatDescriptionLabel;

  /**
   * Bundle with the tooltip texts used for the two default modes.
   */
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle(
      "de.brivetor.client.translate.IndexDialog");

  public DateFormatCellRenderer()
  {
    // Columns 1, 3 and 5 and rows 1 and 3 are fixed gaps, so the labels sit in columns 2 and 4 of
    // the middle row.
    super("3dlu, 110dlu:grow, 10dlu, 125dlu:grow, 3dlu", "3dlu, pref, 3dlu");

    dateFormatPlaceholderLabel = new JLabel();
    dateFormatPlaceholderLabel.setFont(EloFonts.DEFAULT);

    add(dateFormatPlaceholderLabel, cc.xy(2, 2));

    dateFormatDescriptionLabel = new JLabel();
    dateFormatDescriptionLabel.setFont(EloFonts.DEFAULT);

    add(dateFormatDescriptionLabel, cc.xy(4, 2));
  }

  @Override
  protected Color setData(JList<? extends DateFormatForStamp> list,
      DateFormatForStamp value, int index, boolean isSelected,
      boolean cellHasFocus)
  {
    // A null value fails this test too. The row then gets no new text and null is returned instead
    // of a color.
    if (!(value instanceof DateFormatForStamp))
    {
      log.debug("The value is not instance of DateFormatForStamp");
      return null;
    }

    DateFormatForStamp dateFormatTemplate = value;

    setDateFormatPlaceholder(dateFormatTemplate);
    setDateFormatDescription(dateFormatTemplate);

    setToolTip(dateFormatTemplate);

    return ELOColors.label;
  }

  private void setToolTip(DateFormatForStamp dateFormatTemplate)
  {
    // The two default modes insert the example date into a translated tooltip via
    // StringUtils.insertParameter. A FORMAT entry shows only the example date.
    switch (dateFormatTemplate.getMode())
    {
    case CLIENT_DEFAULT:
      setToolTipText(StringUtils.insertParameter(indexDialogText.getString(
          "ClientDefaultDateTooltip"), dateFormatTemplate.getExampleDate()));
      break;

    case SERVER_DEFAULT:
      setToolTipText(StringUtils.insertParameter(indexDialogText.getString(
          "ServerDefaultDateTooltip"), dateFormatTemplate.getExampleDate()));
      break;

    default:
      setToolTipText(dateFormatTemplate.getExampleDate());
      break;
    }
  }

  private void setDateFormatPlaceholder(DateFormatForStamp dateFormatTemplate)
  {
    dateFormatPlaceholderLabel.setText(dateFormatTemplate.getPlaceholderText());
  }

  private void setDateFormatDescription(DateFormatForStamp dateFormatTemplate)
  {
    dateFormatDescriptionLabel.setText(dateFormatTemplate.getExampleDate());
  }
}
