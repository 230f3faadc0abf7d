/*
 * Supplies the popup content that lists the dashboards which do not fit as buttons in the owning
 * button panel. The list allows a single selection. A single left click reads that selection, asks
 * the parent panel to open the dashboard and hides the popup. A nested renderer draws each entry
 * as its display name, with a bottom grid line and rollover highlighting.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.client.guiutil.list.RolloverList;
import de.brivetor.client.searchResult.dashboard.Dashboard;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DashboardOverflowPanel extends JPanel implements MouseListener
{

  private static final long serialVersionUID = -7642139188567667355L;

  private static Log log = LogFactory.getLog(DashboardOverflowPanel.class);

  private JPopupMenu popup;

  private RolloverList<Dashboard> dashboardsRolloverList;

  /**
   * One shared constraints object; cc.xy(2, 2) places the list in the centre cell between the
   * margins.
   */
  private CellConstraints cc = new CellConstraints();

  private DashbordButtonPanel parent;

  public DashboardOverflowPanel(DashbordButtonPanel parent, JPopupMenu popup,
      Dashboard[] dashboardList)
  {
    this.popup = popup;
    // The FormLayout must be installed before add is called with a CellConstraints constraint.
    setPanelLayout();

    this.parent = parent;
    dashboardsRolloverList = new RolloverList<Dashboard>();
    dashboardsRolloverList.setListData(dashboardList);
    dashboardsRolloverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dashboardsRolloverList.addMouseListener(this);

    dashboardsRolloverList
        .setCellRenderer(new DashboardListCellRenderer());
    add(dashboardsRolloverList, cc.xy(2, 2));
  }

  private void setPanelLayout()
  {
    log.debug("called");
    setOpaque(true);
    // A three-by-three grid with 2dlu margins on every side; only the centre cell holds content.
    setLayout(new FormLayout("2dlu, pref, 2dlu", // columns
        "2dlu, default, 2dlu")); // rows
  }

  /**
   * MouseListener for Dashboard List Entries
   */
  @Override
  public void mouseClicked(MouseEvent me)
  {
    log.debug("called");
    // Only the first left click of a click sequence acts. A second click in the same sequence
    // reports a count of 2 and is ignored, and other buttons do nothing.
    if (me.getButton() == MouseEvent.BUTTON1 && me.getClickCount() == 1)
    {
      // The selected value is read on click, so the mouse press must already have updated the
      // single selection. If nothing is selected, the click is ignored.
      Dashboard dashboard = dashboardsRolloverList.getSelectedValue();
      if (dashboard == null)
      {
        return;
      }

      parent.showDashboard(dashboard);

      // The popup is hidden only after a dashboard has been handed to the parent, so an empty
      // selection leaves it open.
      popup.setVisible(false);
    }
  }

  @Override
  public void mouseEntered(MouseEvent e)
  {}

  @Override
  public void mouseExited(MouseEvent e)
  {}

  @Override
  public void mousePressed(MouseEvent e)
  {}

  @Override
  public void mouseReleased(MouseEvent e)
  {}

  /**
   * Renders each dashboard entry; the matte border adds a one-pixel bottom line in the table grid
   * colour around the combo box cell padding.
   */
  class DashboardListCellRenderer extends LabelCellRenderer<Dashboard>
  {
    private static final long serialVersionUID = -639558779200972325L;

    public DashboardListCellRenderer()
    {
      super();
      setOpaque(true);
      setBorder(BorderFactory.createCompoundBorder(BorderFactory
          .createMatteBorder(0, 0, 1, 0, ELOColors.TABLE_GRID),
          Borders.COMBOBOX_CELL_RENDERER));
    }

    @Override
    public Component getListCellRendererComponent(
        JList<? extends Dashboard> list, Dashboard dashboard, int index,
        boolean isSelected, boolean cellHasFocus)
    {
      setText(dashboard.getDisplayName());
      // An entry counts as rolled over when an enabled RolloverList reports the mouse at this
      // index, or when the entry has focus; a disabled list never shows rollover.
      boolean rollover = false;
      if ((list.isEnabled())
          && (list instanceof RolloverList<?>))
      {
        rollover = ((RolloverList<?>) list).getMouseOver() == index;
      }

      if (list.isEnabled() && cellHasFocus)
      {
        rollover = true;
      }

      // Colours depend on selection, list focus and rollover; this one label is returned for every
      // row and is reconfigured on each call.
      ELOColors.setCellRendererColors(this, isSelected, list.hasFocus(),
          rollover, ELOColors.label);
      return this;
    }
  }

}
