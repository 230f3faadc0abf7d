/*
 * Popup content that lists a fixed set of date formats for stamps. The constructor sets a form
 * layout and fills a single-selection RolloverList with nine DateFormatForStamp entries drawn by
 * DateFormatCellRenderer. The panel itself listens for mouse clicks on that list. A single left
 * click hides the popup passed in and hands the selected format to
 * EditStampPanel.addDateFormatPlaceholder, so both objects have to be given by the owner that
 * shows this panel.
 */
package de.brivetor.client.newoptiondialog.annotations;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateFormatPanel extends JPanel implements MouseListener
{
  private static final long serialVersionUID = 91806034633038628L;
  private static Log log = LogFactory.getLog(DateFormatPanel.class);

  /**
   * Entries appear in the order built by createDateFormatForStampList.
   */
  private RolloverList<DateFormatForStamp> dateFormatesList;
  private JPopupMenu popup;
  private EditStampPanel editStampPanel;

  private CellConstraints cc = new CellConstraints();

  private final ResourceBundle indexDialogText = ResourceBundle.getBundle(
      "de.brivetor.client.translate.IndexDialog");

  public DateFormatPanel(Workspace workspace, JPopupMenu popup,
      EditStampPanel editStampPanel)
  {
    this.popup = popup;
    this.editStampPanel = editStampPanel;

    setPanelLayout();
    createDateFormatsList();
  }

  private void setPanelLayout()
  {
    log.debug("called");

    this.setOpaque(true);
    // Column 3 and row 4 grow, so the list, added at column 2 of row 4 and spanning two columns,
    // takes the free space.
    this.setLayout(new FormLayout("2dlu, pref, fill:pref:grow, 2dlu",
        "2dlu, default, 3dlu, fill:pref:grow, 2dlu"));
  }

  private void createDateFormatsList()
  {
    log.debug("called");

    dateFormatesList = new RolloverList<DateFormatForStamp>();

    DateFormatForStamp[] dateFormates = createDateFormatForStampList();

    dateFormatesList.setListData(dateFormates);
    dateFormatesList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dateFormatesList.setCellRenderer(new DateFormatCellRenderer());
    dateFormatesList.addMouseListener(this);

    add(dateFormatesList, cc.xyw(2, 4, 2));
  }

  /**
   * Entries 0 and 1 are the client and server defaults, whose null format is kept or replaced by
   * %x. The rest are SimpleDateFormat patterns. Entry 5 quotes the translated AtTime text so it
   * appears literally in the date, and entry 6 uses '' for a literal apostrophe.
   */
  private DateFormatForStamp[] createDateFormatForStampList()
  {
    DateFormatForStamp[] dateFormates = new DateFormatForStamp[9];
    dateFormates[0] = new DateFormatForStamp(null,
        DateFormatForStamp.DateFormatMode.CLIENT_DEFAULT);
    dateFormates[1] = new DateFormatForStamp(null,
        DateFormatForStamp.DateFormatMode.SERVER_DEFAULT);
    dateFormates[2] = new DateFormatForStamp("d.M.yy",
        DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[3] = new DateFormatForStamp("d.MMMyyyy hh:mm:ss",
        DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[4] = new DateFormatForStamp("yyyy.MM.dd HH:mm:ss",
        DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[5] = new DateFormatForStamp(
        "yyyy.MM.dd G '" + indexDialogText.getString("AtTime")
            + "' hh:mm:ss z",
        DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[6] = new DateFormatForStamp(
        "EEE, MMM dd, ''yy", DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[7] = new DateFormatForStamp("K:mm a, z",
        DateFormatForStamp.DateFormatMode.FORMAT);
    dateFormates[8] = new DateFormatForStamp("MM-dd-yyy",
        DateFormatForStamp.DateFormatMode.FORMAT);

    return dateFormates;
  }

  @Override
  public void mouseClicked(MouseEvent me)
  {
    log.debug("called");

    // Only a single left click inserts a format; a double click is ignored. The value read is the
    // selection the list made on the preceding mouse press.
    if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 1)
    {
      DateFormatForStamp dateFormat = dateFormatesList.getSelectedValue();
      popup.setVisible(false);

      editStampPanel.addDateFormatPlaceholder(dateFormat);
    }
  }

  /**
   * Only clicks matter. This method and the three below exist because MouseListener requires them.
   */
  @Override
  public void mouseEntered(MouseEvent e)
  {
    //Intentionally do nothing
  }

  @Override
  public void mouseExited(MouseEvent e)
  {
    //Intentionally do nothing
  }

  @Override
  public void mousePressed(MouseEvent e)
  {
    //Intentionally do nothing
  }

  @Override
  public void mouseReleased(MouseEvent e)
  {
    //Intentionally do nothing
  }
}
