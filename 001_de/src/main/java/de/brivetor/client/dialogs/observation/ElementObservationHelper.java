package de.brivetor.client.dialogs.observation;

import de.brivetor.client.dialogs.observation.actions.DeleteObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.EditObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.GotoObservedElementAction;
import de.brivetor.client.dialogs.observation.actions.OpenObservedDocumentAction;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.ActivityC;
import de.brivetor.ix.client.FindActivityInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.UserTask;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ElementObservationHelper
{
  private static Log log = LogFactory.getLog(ElementObservationHelper.class);

  /**
   * These positions must match the order of the create calls in createObservedElementsTableMenu.
   */
  private static final int POSITION_GOTO_ITEM           = 0;
  private static final int POSITION_OPEN_ITEM           = 1;
  private static final int POSITION_EDIT_OBSERV_ITEM    = 2;
  private static final int POSITION_DELETE_OBSERV_ITEM  = 3;


  /**
   * Creates the popup menu for the table of all observed elements.
   * 
   * @param elemObservOverviewDlg - the ElementObservOverviewDialog
   */
  public static EloPopupMenu createObservedElementsTableMenu(Workspace workspace, ElementObservOverviewDialog elemObservOverviewDlg,
      ElementObservOverviewPanel elemObservOverviewPanel)
  {
    log.debug("called");

    // create the menu
    EloPopupMenu observedElementsMenu = new EloPopupMenu();
    // The order of these calls fixes the item positions that updateObservedElementsTableMenu
    // relies on.
    createGotoItem(workspace, elemObservOverviewDlg, elemObservOverviewPanel, observedElementsMenu);
    createOpenDocumentItem(workspace, elemObservOverviewDlg, elemObservOverviewPanel, observedElementsMenu);
    createEditObservationItem(workspace, elemObservOverviewDlg, elemObservOverviewPanel, observedElementsMenu);
    createDeleteObservationItem(workspace, elemObservOverviewDlg, elemObservOverviewPanel, observedElementsMenu);

    // return the new table popup menu

    return observedElementsMenu;
  }


  private static void createGotoItem(Workspace workspace,
                                                     ElementObservOverviewDialog elemObservOverviewDlg,
                                                     ElementObservOverviewPanel elemObservOverviewPanel,
                                                     EloPopupMenu observedElementsMenu)
  {
    log.debug("called");
    // goto item
    JMenuItem gotoItem = new JMenuItem();
    // Key events on the item are forwarded to the dialog, so its key handling still works while
    // the popup has focus.
    gotoItem.addKeyListener(elemObservOverviewDlg);
    // action
    gotoItem.setAction(new GotoObservedElementAction(workspace, elemObservOverviewPanel, false));
    // add to menu
    observedElementsMenu.add(gotoItem);    
  }


  private static void createOpenDocumentItem(Workspace workspace,
                                                             ElementObservOverviewDialog elemObservOverviewDlg,
                                                             ElementObservOverviewPanel elemObservOverviewPanel,
                                                             EloPopupMenu observedElementsMenu)
  {
    log.debug("called");
    // open document item
    JMenuItem openDocumentItem = new JMenuItem();
    openDocumentItem.addKeyListener(elemObservOverviewDlg);
    // action
    openDocumentItem.setAction(new OpenObservedDocumentAction(workspace, elemObservOverviewPanel, false));
    // add to menu
    observedElementsMenu.add(openDocumentItem);
  }


  private static void createEditObservationItem(Workspace workspace,
                                                                  ElementObservOverviewDialog elemObservOverviewDlg,
                                                                  ElementObservOverviewPanel elemObservOverviewPanel,
                                                                  EloPopupMenu observedElementsMenu)
  {
    log.debug("called");
    // edit observation item
    JMenuItem editObservedElementItem = new JMenuItem();
    editObservedElementItem.addKeyListener(elemObservOverviewDlg);
    // action
    editObservedElementItem.setAction(new EditObservedElementAction(workspace, elemObservOverviewPanel, false));
    // add to menu
    observedElementsMenu.add(editObservedElementItem);
  }


  private static void createDeleteObservationItem(Workspace workspace,
                                                                    ElementObservOverviewDialog elemObservOverviewDlg,
                                                                    ElementObservOverviewPanel elemObservOverviewPanel,
                                                                    EloPopupMenu observedElementsMenu)
  {
    log.debug("called");
    // delete observation item
    JMenuItem deleteObservedElementItem = new JMenuItem();
    deleteObservedElementItem.addKeyListener(elemObservOverviewDlg);
    // action
    deleteObservedElementItem.setAction(new DeleteObservedElementAction(workspace, elemObservOverviewPanel, false));
    // add to menu
    observedElementsMenu.add(deleteObservedElementItem);
  }


  /**
   * Updates all menu items depending on the current selection.
   * <P>
   * 
   * @param selRowCount - number of selected rows
   */
  public static void updateObservedElementsTableMenu(Workspace workspace,
                                                     ElementObservOverviewPanel elemObservOverviewPanel,
                                                     EloPopupMenu observedElementsMenu, int selRowCount)
  {
    log.debug("called");

    // nothing selected --> disable everything
    if (selRowCount < 1) { setMenuItemsEnabled(observedElementsMenu, false); }

    // boolean to control the enabling of 'open document'
    boolean canShowDocuments = elemObservOverviewPanel.canOpenSelectedDocuments();

    // exactly one row selected / pop-up menu called for a table row
    if (selRowCount == 1)
    {
      // enable everything, open document only if possible
      setMenuItemsEnabled(observedElementsMenu, true);
      // Open document is enabled only when the panel reports that the selected documents can be
      // opened.
      setMenuItemEnabled(observedElementsMenu, POSITION_OPEN_ITEM, canShowDocuments);
    }
    // more than one row is selected
    if (selRowCount > 1)
    {
      // disable the goto and edit items (only one at a time)
      setMenuItemEnabled(observedElementsMenu, POSITION_GOTO_ITEM, false);
      setMenuItemEnabled(observedElementsMenu, POSITION_OPEN_ITEM, canShowDocuments);
      setMenuItemEnabled(observedElementsMenu, POSITION_EDIT_OBSERV_ITEM, false);
      setMenuItemEnabled(observedElementsMenu, POSITION_DELETE_OBSERV_ITEM, true);
    }

  } // updateObservedElementsTableMenu()


  /**
   * Enables or disables all menu items in the observed elements popup menu.
   * 
   * @param enabled True for enabled, false for disabled
   */
  private static void setMenuItemsEnabled(EloPopupMenu observedElementsMenu, boolean enabled)
  {
    log.debug("enabled=" + enabled);

    // all menu items with subelements
    MenuElement[] subElements = observedElementsMenu.getSubElements();

    // loop over all menu items in the popup menu and enable or disable them
    for (MenuElement menuElem : subElements) { menuElem.getComponent().setEnabled(enabled); }

  } // setMenuItemsEnabled()


  /**
   * Enables or disables the specified menu item in the observed elements popup menu.
   * 
   * @param menuItemPosition - position of the menu item which shall be enabled or disabled
   * @param enabled - True for enabled, false for disabled
   */
  private static void setMenuItemEnabled(EloPopupMenu observedElementsMenu, int menuItemPosition, boolean enabled)
  {
    log.debug("called");

    // all menu items with subelements
    MenuElement[] subElements = observedElementsMenu.getSubElements();

    // enable or disable the menu item at requested position
    subElements[menuItemPosition].getComponent().setEnabled(enabled);

  } // setMenuItemEnabled()

  /**
   * Builds one ExtendedActivity per open ELO_REQ activity, paired with the sent date of the newest
   * ELO_NOTIFY activity for the same object guid, or "" if there is none.
   */
  public static List<ExtendedActivity> getExtendedActivities(List<Activity> activities)
  {
    log.debug("called");

    // map of all req activities to the date of their last event
    HashMap<Activity, String> requestActivitiesMap = new HashMap<Activity, String>();

    // list of all notify activities
    List<Activity> notifyActivities = new ArrayList<Activity>();

    // new list of (extended request) activities
    List<ExtendedActivity> extendedActivities = new ArrayList<ExtendedActivity>();

    for (Activity activity : activities) {
      // Null entries in the input list are skipped; a null project on a non-null activity would
      // throw here.
      if (activity != null) {
        String actProject = activity.getProject();
        if (actProject.equals("ELO_REQ")) {
          // Only ELO_REQ activities with an empty back-at value are kept; each starts with "" as
          // its last event, which is passed on unchanged if no notification matches.
          if (activity.getBackAt().equals("")) { requestActivitiesMap.put(activity, "");  }
        }
        if (actProject.equals("ELO_NOTIFY")) { notifyActivities.add(activity); } 
      }
    }
    Set<Activity> reqActivitiesSet = requestActivitiesMap.keySet();

    // The map is keyed by Activity, so duplicates collapse only as far as Activity.equals says
    // they are equal; the output order follows the HashMap and not the input list.
    for (Iterator<Activity> reqActivitiesIterator = reqActivitiesSet.iterator(); reqActivitiesIterator.hasNext();)
    {
       // current request activity
       Activity reqActivity = reqActivitiesIterator.next();

       // object guid
       String currObjGuid = reqActivity.getObjGuid();

       // search for matching notifications
       for (Activity notifyActivity : notifyActivities)
       {
          if (notifyActivity.getObjGuid().equals(currObjGuid))
          {
             // last date or event of that req activity
             String reqActivitySentAtIso = requestActivitiesMap.get(reqActivity);

             // date event of that notification
             String notifyActivitySentAtIso = notifyActivity.getSentAtIso();

             // An empty value means no notification has been matched yet, so the first match is
             // taken without comparing dates.
             if (reqActivitySentAtIso.equals("")) { requestActivitiesMap.put(reqActivity, notifyActivitySentAtIso); }
             else
             {
                // append a zero time to the ISO dates before parsing
                String timeExtension = "000000";
                Date reqActivitySentDate = DateUtil.dateFromIso(reqActivitySentAtIso + timeExtension);
                Date notActivitySentDate = DateUtil.dateFromIso(notifyActivitySentAtIso + timeExtension);

                // Only a strictly newer notification replaces the stored date, so the map ends up
                // holding the latest notification date per request.
                if (DateUtil.isNewerThan(notActivitySentDate, reqActivitySentDate)) { requestActivitiesMap.put(reqActivity, notifyActivitySentAtIso); }
             }
          }
       }
    }

    // create the extended activities
    for (Iterator<Activity> newReqActIterator = reqActivitiesSet.iterator(); newReqActIterator.hasNext();)
    {
       Activity reqActivity = newReqActIterator.next();
       String lastEvent = requestActivitiesMap.get(reqActivity);
       ExtendedActivity extActivity = new ExtendedActivity(reqActivity, lastEvent); 
       extendedActivities.add(extActivity);
    }

    return extendedActivities;
 }

 /**
  * Collects all activities where the active user is the receiver or the sender, including group
  * and deputy tasks, by paging through the search until no more results remain.
  */
 public static List<Activity> getObservationsList(Workspace workspace) throws RemoteException
 {
    log.debug("called");

    // activity list to return
    ArrayList<Activity> resultList = new ArrayList<Activity>();

    // create search parameter
    FindActivityInfo findActInfo = createFindActivInfo(workspace);

    // now search for activities
    FindResult findResult = null;
    try
    {
       // The page size of 100 is also used for findNextActivities; the offset passed there is
       // resultList.size(), so each further page starts right after the tasks already collected.
       findResult = workspace.getConnectionInfo().getIx().findFirstActivities(findActInfo, 100, ActivityC.mbAll);
       for (;;)
       {
          for (UserTask userTask : findResult.getTasks()) { resultList.add(userTask.getActivity()); }

          if (!findResult.isMoreResults())  { break; }
          findResult = workspace.getConnectionInfo().getIx().findNextActivities(findResult.getSearchId(),
                                               resultList.size(), 100, ActivityC.mbAll);
       }
    }
    finally
    {
       // findResult stays null only if findFirstActivities itself failed; otherwise the search is
       // always closed, even if a later page throws.
       if (findResult != null)
       {
          // A failure while closing only gets logged, so it never hides the result or an exception
          // thrown by the search itself.
          try { workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId()); }
          catch(RemoteException exc) { log.warn("Exception while closing the search: ", exc); }
       }
    }

    return resultList;
 }


 private static FindActivityInfo createFindActivInfo(Workspace workspace)
 {
    log.debug("called");

    FindActivityInfo findActInfo = new FindActivityInfo();

    findActInfo.setReceiverId(workspace.getConnectionInfo().getActiveUserName());
    findActInfo.setInclGroup(true);
    findActInfo.setInclDeputy(true);

    findActInfo.setSenderOrReceiver(true);

    return findActInfo;
 }
}
