package de.brivetor.client.userselection;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.UserName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A user list whose order is chosen by the user instead of being sorted.
 */
public class OrderedUserNameJList extends UserNameJList {

  private static final long serialVersionUID = -1163657196446558871L;
  private static Log log = LogFactory.getLog(OrderedUserNameJList.class);

  public OrderedUserNameJList(ConnectionInfo connectionInfo) {
    super(connectionInfo);
  }

  /**
   * This function adds the given userNames to the list on the selected index. If
   * no user is selected it will add it to the end. If the list already contains a
   * given element it will be moved to the given position.
   */
  @Override
  public void addUserNames(UserName[] userNames) {
    if (userNames == null) {
      return;
    }
    // This works on the model's own collection; the cast below assumes it is an ArrayList.
    Collection<UserName> set = getListData();
    ArrayList<UserName> toRemove = new ArrayList<UserName>();
    for (UserName userName : userNames) {
      for (UserName un : set) {
        // Entries are matched by id, so an already present user is moved instead of duplicated.
        if (un.getId() == userName.getId()) {
          toRemove.add(un);
        }
      }
    }
    for (UserName userName : toRemove) {
      set.remove(userName);
    }
    for (UserName userName : userNames) {
      // Each name goes in at the selected index, so several names end up in reverse order there.
      int pos = this.getSelectedIndex();
      if (pos > -1 && pos <= set.size()) {
        ((ArrayList<UserName>) set).add(pos, userName);
      } else {
        set.add(userName);
      }
    }
    AbstractListListModel<UserName> allm = ((AbstractListListModel<UserName>) this.getModel());
    allm.setData(set);
  }

  /**
   * This function adds the given userNames to the list after the given index. If
   * the index is -1 it will add them to the end. If the list already contains a
   * given element this one will be ignored.
   */
  @Override
  public void addUserNames(UserName[] userNames, int index) {
    log.debug("called");
    if (userNames == null) {
      log.debug("userName is null, execution will be aborted");
      return;
    }
    AbstractListListModel<UserName> allm = ((AbstractListListModel<UserName>) this.getModel());
    Collection<UserName> collection = getListData();
    List<UserName> list = new ArrayList<UserName>(collection);

    int currPos;
    // The insert goes after the given index; e.g. index 2 inserts from position 3, and -1 appends.
    if (index == -1) {
      index = list.size();
    } else {
      index += 1;
    }
    currPos = index;
    for (int i = 0; i < userNames.length; i++) {
      // Names already in the list are skipped; the selection spans only the rows that were added.
      if (!collection.contains(userNames[i])) {
        list.add(currPos, userNames[i]);
        currPos++;
      }
    }
    allm.setData(list);
    if (currPos > index) {
      setSelectionInterval(index, currPos - 1);
    }
    ensureIndexIsVisible(index);
  }

  @Override
  public Collection<UserName> getListData() {
    AbstractListListModel<UserName> allm = ((AbstractListListModel<UserName>) this.getModel());
    Collection<UserName> set = allm.getData();
    // A model without data yields an empty list, never null.
    if (set == null) {
      set = new ArrayList<UserName>();
    }
    return set;
  }

}
