/*
 * Offers static helpers over user and group name arrays: casting, id extraction, filtering by
 * type, merging and sorting. It also looks up group members and a user's groups through the server
 * connection. Sorting and merging share one comparator-backed TreeSet, ordering higher type values
 * first and then display names by the default-locale collator. Because the set treats comparator
 * ties as equal, two entries with the same type and display name collapse into one. The server
 * lookups log failures and then return null.
 */
package de.brivetor.client.userselection;

import de.brivetor.client.guiutil.exception.UnsupportedFeatureException;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.CheckoutUsersC;
import de.brivetor.ix.client.UserName;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserNameHelper {

  private static final UserNameComparator comparator = new UserNameComparator();
  private static Log log = LogFactory.getLog(UserNameHelper.class);

  /**
   * Each element must be a UserName, or a ClassCastException is thrown; input order is kept.
   */
  public static UserName[] castToUserNames(Object[] objects) {
    UserName[] userNames = new UserName[objects.length];
    for (int i = 0; i < objects.length; i++) {
      userNames[i] = (UserName) objects[i];
    }
    return userNames;
  }

  /**
   * Keeps entries whose type equals the given value, returned in comparator order with ties
   * removed.
   */
  public static UserName[] getSubset(UserName[] set, int type) {
    SortedSet<UserName> subset = createUserNameSet();
    for (UserName userName : set) {
      if (userName.getType() == type) {
        subset.add(userName);
      }
    }
    return subset.toArray(new UserName[0]);
  }

  /**
   * Ids come out ascending, so ids 9, 2, 5 give [2, 5, 9]; getIDsUnsorted keeps the array order.
   */
  public static int[] getIDsSorted(UserName[] userNames) {
    int[] ids = new int[userNames.length];
    for (int i = 0; i < userNames.length; i++) {
      ids[i] = userNames[i].getId();
    }
    Arrays.sort(ids);
    return ids;
  }

  public static int[] getIDsUnsorted(UserName[] userNames) {
    int[] ids = new int[userNames.length];
    for (int i = 0; i < userNames.length; i++) {
      ids[i] = userNames[i].getId();
    }
    return ids;
  }

  /**
   * Not supported; always throws an UnsupportedFeatureException.
   */
  public static UserName[] getUsersForParentId(int parentId, UserName[] users) throws UnsupportedFeatureException {
    throw new UnsupportedFeatureException("feature not supported yet");
  }

  /**
   * Asks the server for all users of group parentId, recursively, passing the id as a one-element
   * string array. It returns their ids, or null if the call throws.
   */
  public static int[] getIdsForParentId(int parentId, Workspace workspace) {
    int[] ids = null;

    String[] gIds = new String[1];
    gIds[0] = String.valueOf(parentId);
    try {
      UserName[] userNames = workspace.getConnectionInfo().getIx().getUserNames(gIds,
          CheckoutUsersC.USERS_OF_GROUP_RECURSIVE);
      ids = new int[userNames.length];
      for (int i = 0; i < userNames.length; i++) {
        UserName currentUser = userNames[i];
        ids[i] = currentUser.getId();
      }
    } catch (Exception ex) {
      log.warn("Exception on getting UserNames for ParentId", ex);
    }
    return ids;
  }

  /**
   * Returns the ids of every group the user belongs to, recursively, or null on failure.
   */
  public static int[] getGroupIdsForUser(int userId, Workspace workspace) {
    int[] groupIds = null;

    String[] gIds = new String[1];
    gIds[0] = String.valueOf(userId);
    try {
      UserName[] userNames = workspace.getConnectionInfo().getIx().getUserNames(gIds,
          CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE);
      groupIds = new int[userNames.length];
      for (int i = 0; i < userNames.length; i++) {
        UserName currentUser = userNames[i];
        groupIds[i] = currentUser.getId();
      }
    } catch (Exception ex) {
      log.warn("Exception on getting UserNames for ParentId", ex);
    }
    return groupIds;
  }

  /**
   * Returns the group entries themselves rather than their ids, or null on failure.
   */
  public static UserName[] getGroupNamesForUser(int userId, Workspace workspace) {
    UserName[] groupNames = null;

    String[] gIds = new String[1];
    gIds[0] = String.valueOf(userId);
    try {
      groupNames = workspace.getConnectionInfo().getIx().getUserNames(gIds, CheckoutUsersC.GROUPS_OF_MEMBER_RECURSIVE);
    } catch (Exception ex) {
      log.warn("Exception on getting UserNames for ParentId", ex);
    }
    return groupNames;
  }

  /**
   * The UserNameComparator places groups in the beginning and sorts the users
   * after their name.
   */
  public static SortedSet<UserName> createUserNameSet() {
    return new TreeSet<UserName>(comparator);
  }

  /**
   * An entry from u2 that ties with one already taken from u1 is dropped, since TreeSet keeps the
   * first.
   */
  public static UserName[] join(UserName[] u1, UserName[] u2) {
    SortedSet<UserName> set = createUserNameSet();
    for (UserName ui : u1) {
      set.add(ui);
    }
    for (UserName ui : u2) {
      set.add(ui);
    }
    return set.toArray(new UserName[0]);
  }

  public static UserName[] sortUserNames(UserName[] unsortedUserNames) {
    SortedSet<UserName> set = createUserNameSet();
    for (UserName ui : unsortedUserNames) {
      set.add(ui);
    }
    return set.toArray(new UserName[0]);
  }

  /**
   * A Comparator for User/Group-sorting. The UserNameComparator places groups in
   * the beginning and sorts the users after their name.
   */
  private static class UserNameComparator implements Comparator<UserName> {

    /**
     * Created for the default locale, so display names sort by that locale's rules.
     */
    Collator collator;

    /**
     * Create a new UserNameComparator.
     */
    public UserNameComparator() {
      collator = Collator.getInstance();
    }

    /**
     * Compares two UserNames by their type and, if of the same type, by their
     * display names.
     */
    @Override
    public int compare(UserName u1, UserName u2) {
      // For example, u1 of type 0 against u2 of type 1 returns 1, placing u1 after u2.
      if (u1.getType() != u2.getType()) {
        return u2.getType() - u1.getType(); // groups come first
      }
      return collator.compare(DisplayMapper.map(u1), DisplayMapper.map(u2));
    }
  }

  /**
   * Returns true at the first id whose cached entry has type 0, and false for an empty array.
   */
  public static boolean containsGroup(Workspace workspace, int[] userIds) {
    for (int i = 0; i < userIds.length; i++) {
      if (workspace.getConnectionInfo().getListCache().getUserName(userIds[i]).getType() == 0) {
        return true;
      }
    }
    return false;
  }

}
