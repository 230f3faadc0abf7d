package de.brivetor.client.maindialog.ribbon.lastuseddocuments;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.guiutil.CloseButton;
import de.brivetor.client.guiutil.list.RolloverListCellRenderer;
import de.brivetor.client.guiutil.list.RolloverListRendererExtension;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Renders one LastUsedSord per row: pin icon, type icon, name, relative last-used date and a
 * remove button, laid out in a one-row form grid.
 */
public class LastUsedListCellRenderer extends RolloverListCellRenderer<LastUsedSord> implements RolloverListRendererExtension {

  private static final long serialVersionUID = -2484686175005861422L;
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");


  private final ImageIcon iconUnpinned = ImageCache.getImageIcon("pinUnused_16");
  private final ImageIcon iconPinned = ImageCache.getImageIcon("pinUsed_16");

  private final CloseButton remove = new CloseButton();
  private final JLabel pin;
  private final JLabel sordType = new JLabel();
  private final JLabel shortName = new JLabel();

  private final Calendar displayCal = Calendar.getInstance();
  private final Calendar today = Calendar.getInstance();
  private final JLabel date = new JLabel();

  private final Workspace workspace;

  public LastUsedListCellRenderer(Workspace workspace) {
    // Columns 2, 4, 6, 8 and 10 hold the components added below; column 6 grows so the name takes
    // the spare width.
    super("2dlu, pref, 6dlu, pref, 2dlu, 20dlu:grow, 2dlu, default, 2dlu, default, 2dlu",
        "2dlu, pref, 2dlu");
    this.workspace = workspace;
    pin = new JLabel(iconUnpinned);
    add(pin, CC.xy(2, 2));

    add(sordType, CC.xy(4, 2));
    add(shortName, CC.xy(6, 2));
    add(date, CC.xy(8, 2));
    ButtonHelper.formatButtonBorder(remove);
    add(remove, CC.xy(10, 2));
  }

  @Override
  protected Color setData(JList<? extends LastUsedSord> list, LastUsedSord value, int index,
      boolean isSelected, boolean cellHasFocus) {
    // Caps the cell at the list size so a long name cannot widen the row past the list.
    setMaximumSize(list.getSize());

    pin.setIcon(value.getPinned() ? iconPinned : iconUnpinned);
    shortName.setText(value.getDocumentName());

    // Icon mode flags: 2 = empty, 4 = encrypted, 0x10 = locked or checked out
    try {
      // Flags are ORed, so an empty folder that is also locked gets mode 2 | 0x10 = 0x12.
      int mode = 0;
      if (value.isEmpty()) {
        mode |= 2;
      }
      if (value.getEncryptionSet() > 0) {
        mode |= 4;
      }
      if (value.isDocLocked()
          || workspace.getConnectionInfo().getCheckOutManager().isCheckedOut(value.getObjId())) {
        mode |= 0x10;
      }

      // Any failure while building the icon leaves the previous row's icon in place, because this
      // one label is reused for every row.
      ImageIcon icon = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getImageCache()
          .getLevelIcon(value.getDocumentType(), mode, 16);
      sordType.setIcon(icon);
    } catch (Exception e) {
      // no need to do anything here
    }

    date.setText(getDateStr(value.getLastUsedDate()));
    setToolTipText(getTooltipStr(value.getLastUsedDate()));

    boolean rollover = isRollover(list, index);

    updateRemoveButton(list, index);
    ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(), rollover, ELOColors.label);
    remove.setForeground(ELOColors.getText(getBackground()));

    return ELOColors.label;
  }

  @Override
  public CloseButton getRemoveButton() {
    return remove;
  }

  @Override
  public Point getToolTipLocation(MouseEvent event) {
    // getLocation returns a new Point, so translating it does not move the date label.
    Point tooltipPos = date.getLocation(); // Position is always set to beneath the doc date
    tooltipPos.translate(0, date.getHeight());
    return tooltipPos;
  }

  public boolean isMouseOnPin(JList<?> list) {
    return isMouseOnComponent(pin, list);
  }

  private String getTooltipStr(Date date) {
    // show complete date in tooltip
    return workspace.getDateFormat().format(date);
  }

  private String getDateStr(Date date) {
    // Date Logic:
    // Today (same week) -> bold "Today" and time
    // Yesterday (same week) -> bold "Yesterday" and time
    // Other days of the same week -> weekday name
    // Last week -> "last week" text
    // older -> default date format

    displayCal.setTime(date);
    today.setTimeInMillis(System.currentTimeMillis());
    long age = Math.abs(today.getTimeInMillis() - date.getTime());

    // Week numbers repeat every year, so the age check keeps dates from earlier years out.
    int dWeek = displayCal.get(Calendar.WEEK_OF_YEAR);
    // today is refreshed on every call, so "Today" stays relative to the current moment.
    int week = today.get(Calendar.WEEK_OF_YEAR);

    if (dWeek == week && age < TimeUnit.DAYS.toMillis(14)) {
      int dDay = displayCal.get(Calendar.DAY_OF_YEAR);
      int day = today.get(Calendar.DAY_OF_YEAR);
      // Both days lie in the same week here, so diff is a small day count; a negative value or one
      // above 1 shows the weekday name.
      int diff = day - dDay;

      switch (diff) {
        case 0:
          return setBold(commonText.getString("Today") + "  "
              + workspace.getDateFormat().formatTime(date));
        case 1:
          return setBold(commonText.getString("Yesterday") + "  "
              + workspace.getDateFormat().formatTime(date));
        default:
          return displayCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
              Locale.getDefault());
      }
    }
    // The previous week is taken from the calendar, so it also crosses the year boundary.
    Calendar lastWeek = (Calendar) today.clone();
    lastWeek.add(Calendar.WEEK_OF_YEAR, -1);
    if (dWeek == lastWeek.get(Calendar.WEEK_OF_YEAR) && age < TimeUnit.DAYS.toMillis(21)) {
      return commonText.getString("DateLastWeek");
    }
    return workspace.getDateFormat().format(date);
  }

  private String setBold(String s) {
    // The HTML wrapper makes the JLabel render the text bold.
    return "<html><strong>" + s + "</strong></html>";
  }

}
