package de.brivetor.client.dialogs.addarchiveview;

import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.KeyValue;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.UserProfile;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class helps creating to create new entries in the archive view list but also
 * using already saved entries 
 */
public class ArchiveViewManager {

  private static final Log logger = LogFactory.getLog(ArchiveViewManager.class);
  
  private Workspace workspace;
  
  private ArrayList<ArchiveView> archiveViews = new ArrayList<>(); 
  
  public ArchiveViewManager(Workspace workspace) {
    this.workspace = workspace;
  }

  /**
   * adds a view to the list of views for the current user 
   */
  public void addView(ArchiveView archiveView, boolean startup) {
    logger.debug("startup=" + startup);

    archiveViews.add(archiveView);
    
    // During startup, views are loaded from the options themselves, so storing them again is
    // skipped.
    if (!startup) {
      Options options = workspace.getConnectionInfo().getOptions();
      archiveView.getViewDefinition().storeOption(options);
    }
  }

  /**
   * remove a view from the list of views with its options storage
   */
  public void removeView(ArchiveView archiveView) {
    logger.debug("called");
    
    archiveViews.remove(archiveView);
    archiveView.getViewDefinition().removeFromOptions(workspace.getConnectionInfo().getOptions());
  }

  /**
   * replaces the definition of an archive view in the options and in the view
   * and saves the archive views configuration of the navigation bar
   */
  public void changeView(ArchiveView archiveView, ArchiveViewDefinition oldViewDefinition, ArchiveViewDefinition newViewDefinition) {
    logger.debug("called");

    Options options = workspace.getConnectionInfo().getOptions();
    
    // The old entry is removed before the new one is stored. A renamed view therefore leaves no
    // stale key behind, and an unchanged name ends up stored.
    oldViewDefinition.removeFromOptions(options);
    newViewDefinition.storeOption(options);

    archiveView.setViewDefinition(newViewDefinition);
    
    workspace.getNavigationBar().saveArchiveViewsConfiguration();
  }

  /**
   * returns the active archive view definitions as hashmap, using their name as key
   * 
   * @param options the options to load from  
   */
  public static HashMap<String, ArchiveViewDefinition> getViewDefinitions(Options options, Workspace workspace) {
    logger.debug("called");
    
    // collect view definitions from options (file)
    HashMap<String, ArchiveViewDefinition> map = new HashMap<>();

    // Keys are "EloJ.S.ArchiveViewNew." followed by the view name. For example,
    // "EloJ.S.ArchiveViewNew.Projects" gives the name "Projects".
    for (String key : options.getOptionList().keySet()) {
      if (key.startsWith("EloJ.S.ArchiveViewNew.")) {
        String optionValue = options.getString(key);
        String name = key.substring("EloJ.S.ArchiveViewNew.".length());

        // An empty value marks a removed view, the way removeFromOptions writes it, so it is
        // skipped.
        if (optionValue.length() > 0) {
          logger.debug("loaded from options: [" + name + "] : [" + optionValue + "]");

          ArchiveViewDefinition avd = ArchiveViewDefinition.createFromOption(name, optionValue, workspace);
          if (avd != null) {
            // Duplicate names cannot occur because the name comes from a unique option key.
            map.put(name, avd);
          } else {
            logger.debug("archive view " + name + " could not be found");
          }
        } else {
          logger.debug("skipping removed favorite: [" + name + "]");
        }
      }
    }
    
    return map;
  }
  
  /**
   * @return the current additional archive views (without main archive folder)
   */
  public ArrayList<ArchiveView> getExtraArchiveViews() {
    logger.debug("called");

    ArrayList<ArchiveView> retList = new ArrayList<>();
    // Index 0 is the main archive folder, so copying starts at 1. With zero or one view, the
    // result is empty.
    for (int i = 1; i < archiveViews.size(); i++) {
      retList.add(archiveViews.get(i));
    }

    return retList;
  }

  /**
   * checks whether archive views have already been stored in the new option format
   * 
   * @param options the options to check
   * @return true if ArchiveViews already existing, so no further conversion is necessary.
   */
  public static boolean alreadyConverted(Options options) {
    // Any single key with the new prefix counts as already converted.
    for (String key : options.getOptionList().keySet()) {
      if (key.startsWith("EloJ.S.ArchiveViewNew.")) {
        return true;
      }
    }
    
    return false;
  }

  /**
   * creates archive view options from the old archive base list, which consists of
   * pairs of objId and name
   */
  public static void convertOldArchiveBaseList(String option, Options options, Workspace workspace) {
    if (!option.isEmpty()) {
      // The old list alternates objId and name, separated by the pilcrow. For example,
      // "12¶Docs¶34¶*" yields the pairs (12, Docs) and (34, *).
      String[] baseList = option.split("¶");
      for (int i = 0; i < baseList.length; i += 2) {
        try {
          int baseNode = Integer.parseInt(baseList[i]);
          // Ids of 1 or lower are skipped and not converted.
          if(baseNode > 1) {
            String nodeName = baseList[i + 1];

            EditInfo editInfo = null;
            boolean valid = true;
            try {
              editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(baseNode, false, false);
            } catch (AccessDeniedException e) {
              valid = false;
            }
            
            // A "*" name or an empty name is replaced by the folder's Sord name. The replacement
            // happens only when access was granted.
            if(valid && (nodeName.equals("*") || nodeName.length() == 0)) {
              nodeName = editInfo.getSord().getName();
            } 
            
            StringBuilder valueSb = new StringBuilder();
            // The stored value has the form "1¶<objId>¶". For example, objId 34 gives "1¶34¶".
            valueSb.append("1"); // record number
            valueSb.append("¶");
            valueSb.append(baseNode);
            valueSb.append("¶");
            
            if (nodeName.length() > 0) {
              options.setString("EloJ.S.ArchiveViewNew." + nodeName, valueSb.toString());
            }
          }
          // The options are flushed after each pair, so entries already converted are kept if a
          // later pair throws. Each pair's exception is logged and the loop goes on.
          options.flush();
        } catch (Exception ex) {
          logger.warn("Exception creating archive views from options: " + ex.toString());
          ex.printStackTrace();
        }
      }

    }
  }

  /**
   * Remove an archive view from the options. The corresponding key will be updated
   * with an empty value
   * 
   * @param viewName the name of the view to remove 
   */
  public static void removeFromOptions(Options options, String viewName) {
    logger.debug("called");

    // The key is overwritten with an empty value rather than deleted. getViewDefinitions later
    // skips it as a removed view.
    options.setString(ArchiveViewDefinition.getOptionKey(viewName), "");
  }

  public static void resetOptions(Workspace workspace, int userId) throws Exception {
    Iterator<ArchiveView> it = workspace.getNavigationBar().getArchiveViews().iterator();

    // If the selected user is also the current user the views in the
    // NavigationBar
    // should be removed as well
    if (userId == workspace.getConnectionInfo().getActiveUserId()) {
      while (it.hasNext()) {
        ArchiveView view = it.next();

        if (workspace.getNavigationBar().getNavigationViews().contains(view)) {
          // If view is shown as navigation view then send remove
          // request to the viewManager
          workspace.getNavigationBar().deleteView(view);
        }
      }
    }

    // Get the archive view options of the user from the server
    UserProfile userProfile = checkOutUserProfile(workspace, userId);
    KeyValue[] userOptions = userProfile.getUserOptions();

    // Delete them from the user profile
    Options options = workspace.getConnectionInfo().getOptions();
    options.deleteUserProfile(workspace.getConnectionInfo(), userOptions, userId);
  }

  /**
   * checkout profiles for user
   */
  private static UserProfile checkOutUserProfile(Workspace workspace, int userId) throws RemoteException {
    logger.debug("called");

    UserProfile ret = null;
    // User id 9999 is mapped to Integer.MAX_VALUE (2147483647) before the profile is requested.
    if (userId == 9999) {
      userId = Integer.parseInt("2147483647");
    }
    UserProfile pattern = new UserProfile(getArchiveViewsPattern(), String.valueOf(userId));

    ret = workspace.getConnectionInfo().getIx().checkoutUserProfile(pattern, LockC.NO);
    
    return ret;
  }

  /**
   * returns the pattern to get/delete archive views
   * keys beginning with "EloJ.S.ArchiveViewNew." 
   * 
   * @return KeyValue[] pattern of archive views
   */
  private static KeyValue[] getArchiveViewsPattern() {
    // This covers both the new per-view keys, through the wildcard, and the old base list key, so
    // a reset removes both formats.
    return new KeyValue[]{new KeyValue("EloJ.S.ArchiveViewNew.*", null), new KeyValue("EloJ.S.ArchiveBaseList", null)};
  }
  
}
