/*
 * Shows a bar of dashboard buttons in a search view and rebuilds it in reattachToView. The first
 * two dashboards get direct buttons, the rest go into a popup reached by an arrow button, and the
 * panel hides itself when the list is empty. Every path to a dashboard ends in showDashboard,
 * which builds a URL from the dashboard id and the stored group id and loads it in one browser
 * popup created on first use. That popup holds the message handler that setSerializedSearch
 * creates once and then updates with each search.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.eloview.preview.BrowserPopup;
import de.brivetor.client.ioutil.ClientInfoManager;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.dashboard.Dashboard;
import de.brivetor.client.searchResult.dashboard.DashboardMessageHandler;
import de.brivetor.plaf.EloFonts;
import de.brivetor.ui.ArrowButton;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

public class DashbordButtonPanel extends EloPanel
{

  private static final long serialVersionUID = -6510928154295355468L;

  private final ResourceBundle searchText = ResourceBundle
      .getBundle("de.brivetor.client.translate.Search");

  private List<JButton> dashbordButtons;

  private JPopupMenu popup;

  private BrowserPopup dashboardPopup = null;

  private DashboardMessageHandler dashboardMessageHandler = null;

  private Workspace workspace;

  private String groupId;

  public DashbordButtonPanel()
  {
    // Columns 1, 3 and 5 hold up to two buttons and the arrow. Row 2 is at least the scaled
    // 30-pixel height, or its preferred height if that is larger, and it grows.
    super("pref, 2dlu, pref, 2dlu, pref", "1dlu, fill:MAX("  
        + EloFonts.getDoubleScaled(30) + "px;pref):grow, 1dlu");
    setOpaque(false);
    dashbordButtons = new ArrayList<JButton>();
  }

  private void createButton(final Dashboard dashboard, int position)
  {
    JButton button = new JButton(dashboard.getDisplayName());
    button.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        showDashboard(dashboard);
      }
    });
        
    button.setBorderPainted(true);
    dashbordButtons.add(button);
    add(button, CC.xy(position, 2));
  }

  public void reattachToView(List<Dashboard> dashboards, String serializedSearch)
  {
    boolean dashboardsExisitingInSearchView = false;
    dashbordButtons.clear();
    // Cleared on every call, so repeated reattaches never pile up buttons.
    removeAll();
    if (dashboards != null && !dashboards.isEmpty())
    {
      setSerializedSearch(serializedSearch);
      dashboardsExisitingInSearchView = true;

      int maxInterations = dashboards.size();

      Dashboard[] dashboardOverflowList = null;
      // For example, 5 dashboards give buttons in columns 1 and 3 and an overflow array of 3
      // holding entries 2, 3 and 4; 2 or fewer leave the array null and add no arrow.
      if (maxInterations > 2)
      {
        dashboardOverflowList = new Dashboard[maxInterations - 2];
      }

      for (int i = 0; i < maxInterations; i++)
      {
        if (i < 2)
        {
          createButton(dashboards.get(i), i * 2 + 1);
        } else
        {
          dashboardOverflowList[i - 2] = dashboards.get(i);
        }
      }

      if (dashboardOverflowList != null)
      {

        ActionListener popupAction = new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            // Index 2 is the arrow button, because it is added after exactly two buttons. The
            // popup field is read at click time, so it refers to the menu assigned below.
            popup.show(getComponent(2), 0, getComponent(2).getHeight());
            popup.setVisible(true);
          }
        };

        ArrowButton arrowButton = new ArrowButton(popupAction,
            ArrowButton.Direction.DOWN);
        arrowButton.setToolTipText(
            searchText.getString("AdditionalDashboardButtonTooltip"));
        arrowButton
            .setMinimumSize(new Dimension(0, getComponent(0).getHeight()));
        add(arrowButton, CC.xy(5, 2));

        // A new popup is built on each rebuild and replaces the one used by the previous overflow
        // list.
        popup = new JPopupMenu();

        DashboardOverflowPanel list = new DashboardOverflowPanel(this, popup,
            dashboardOverflowList);
        popup.add(list);
      }
    }
    setVisible(dashboardsExisitingInSearchView);
  }

  public void updateGroupId(String guid)
  {
    this.groupId = guid;
  }

  private BrowserPopup getDashboardPopup()
  {
    // Created on first use and reused after that; it receives the handler kept by
    // setSerializedSearch.
    if (dashboardPopup == null)
    {
      dashboardPopup = new BrowserPopup(getWorkspace(),
          dashboardMessageHandler);
    }
    return dashboardPopup;
  }

  private void setSerializedSearch(String serializedSearch)
  {
    if (dashboardMessageHandler == null)
    {
      // Created only once, so the same handler instance that was given to the browser popup also
      // receives later searches.
      dashboardMessageHandler = new DashboardMessageHandler(getWorkspace(),
          "DASHBOARD");
    }
    dashboardMessageHandler.setSerializedSearch(serializedSearch);
  }

  private Workspace getWorkspace()
  {
    if (workspace == null)
    {
      workspace = GlobalInfo.getCurrentWorkspace();
    }
    return workspace;
  }

  public void showDashboard(Dashboard dashboard)
  {
    // groupId is whatever updateGroupId stored last.
    ClientInfoManager.ClientInfo clientInfo = ClientInfoManager.createDashboard(
        dashboard.getId(), groupId);
    String url = ClientInfoManager.generateUrl(clientInfo, getWorkspace(), null,
        -1, -1, groupId, dashboard.getId());

    getDashboardPopup().setTitle(dashboard.getDisplayName());
    getDashboardPopup().setHelpID("DashboardPopup");
    getDashboardPopup().getBrowser().navigateToUrl(url);
    getDashboardPopup().setVisible(true);
  }
}
