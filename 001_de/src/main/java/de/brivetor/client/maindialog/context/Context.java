/*
 * Defines selection-driven contexts. Each context decides from the current selection info and
 * selected data whether it is active, stores that flag and notifies property-change listeners of
 * the "active" property each time it is recomputed. Most subclasses compare the selection's view
 * type with a fixed value. One checks for a document, one asks the workspace scripting for visible
 * script tabs, and one matches every selected entry against script-supplied object types, mask ids
 * and key values. Contexts order themselves by their id, which defaults to the simple class name.
 */
package de.brivetor.client.maindialog.context;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.SelectionInfo.ViewType;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Subclasses only implement update; updateState is the entry point that stores the result and
 * fires the change event.
 */
public abstract class Context implements Comparable<Context> {

  private static Log log = LogFactory.getLog(Context.class);
  /**
   * Last result of update; false until updateState is first called.
   */
  private boolean state;
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);

  protected abstract boolean update(SelectionInfo ssi, SelectionData sd);

  public void updateState(SelectionInfo ssi, SelectionData sd) {
    // The previous flag is kept so listeners receive both old and new values;
    // PropertyChangeSupport does not notify when both are equal, so listeners only hear real
    // switches.
    boolean oldState = state;
    state = update(ssi, sd);
    pcs.firePropertyChange("active", oldState, state);
  }

  public boolean isActive() {
    return state;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    pcs.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    pcs.removePropertyChangeListener(l);
  }

  @Override
  public int compareTo(Context o) {
    // Ordering by id keeps sorted lists and joined id strings stable from run to run.
    return getId().compareTo(o.getId());
  }

  public String getId() {
    return getClass().getSimpleName();
  }

  public static class Document extends Context {
    @Override
    protected boolean update(SelectionInfo ssi, SelectionData sd) {
      return ssi.isDocument();
    }
  }

  /**
   * Active exactly when the selection's view type equals the type given to the constructor.
   */
  public static abstract class ViewTypeContext extends Context {
    ViewType type;

    public ViewTypeContext(ViewType vt) {
      type = vt;
    }

    @Override
    protected boolean update(SelectionInfo ssi, SelectionData sd) {
      return type == ssi.getViewType();
    }
  }

  public static class Intray extends ViewTypeContext {
    public Intray() {
      super(ViewType.InTrayView);
    }
  }

  public static class Search extends ViewTypeContext {
    public Search() {
      super(ViewType.SearchView);
    }
  }

  /**
   * Covers two view types at once, so it extends Context directly instead of ViewTypeContext.
   */
  public static class Task extends Context {
    @Override
    protected boolean update(SelectionInfo ssi, SelectionData sd) {
      return ssi.getViewType() == ViewType.TasksView
          || ssi.getViewType() == ViewType.TasksRootView;
    }
  }

  public static class Teamroom extends ViewTypeContext {
    public Teamroom() {
      super(ViewType.Teamroom);
    }
  }

  public static class Workspace extends ViewTypeContext {
    public Workspace() {
      super(ViewType.Workspace);
    }
  }

  public static class WorkspaceOverview extends ViewTypeContext {
    public WorkspaceOverview() {
      super(ViewType.WorkspaceBase);
    }
  }

  public static class ScriptEnabledTabs extends Context {
    /**
     * Held weakly so this context does not keep the workspace reachable on its own.
     */
    private final WeakReference<de.brivetor.client.maindialog.Workspace> workspaceRef;
    /**
     * Last visible tab list read in update; it also becomes part of the id.
     */
    String tabList = null;

    public ScriptEnabledTabs(de.brivetor.client.maindialog.Workspace workspace) {
      workspaceRef = new WeakReference<>(workspace);
    }

    @Override
    protected boolean update(SelectionInfo ssi, SelectionData sd) {
      EloScript scripting = workspaceRef.get().getScripting();
      if (scripting == null || scripting.getScriptButtonManager() == null)
        return false;
      tabList = scripting.getScriptButtonManager().getVisibleTabs();
      // Requires more than two characters; null or shorter values count as inactive.
      return tabList != null && tabList.length() > 2;
    }

    @Override
    public String getId() {
      // Including tabList makes the id, and so the active hash, change whenever the visible tabs
      // change; before the first update the id ends in "null".
      return "ScriptEnabledTabs" + tabList;
    }
  }

  public static class Scripted extends Context {

    private final String scriptId;
    /**
     * An empty set puts no restriction on object types; the same holds for maskIds.
     */
    private final HashSet<Integer> objTypes;
    private final HashSet<Integer> maskIds;
    private final ObjKey[] objKeyValues;

    public Scripted(de.brivetor.client.maindialog.Workspace workspace, String scriptId,
        Collection<Integer> objTypes, String[] maskIdOrGuids, ObjKey[] objKeyValues) {
      this.scriptId = scriptId;
      this.objTypes = new HashSet<>();
      this.objTypes.addAll(objTypes);

      this.maskIds = new HashSet<>();
      for (String mask : maskIdOrGuids) {
        int id = 0;
        // Entries containing a parenthesis are resolved through the workspace's mask name cache;
        // any other entry must parse as an integer, or the constructor throws
        // NumberFormatException.
        if (mask.contains("(")) {
          MaskName maskName = workspace.getConnectionInfo().getListCache().getMaskName(mask);
          id = maskName.getId();
        } else {
          id = Integer.parseInt(mask);
        }
        maskIds.add(id);
      }

      this.objKeyValues = objKeyValues;
    }

    @Override
    public String getId() {
      return super.getId() + "." + scriptId;
    }

    @Override
    protected boolean update(SelectionInfo ssi, SelectionData sd) {
      try {
        // An empty selection skips every check and yields true.
        List<Sord> sords = sd.getSelectedSords();
        for (Sord sord : sords) {
          if (!objTypes.isEmpty() && !objTypes.contains(sord.getType()))
            return false;
          if (!maskIds.isEmpty() && !maskIds.contains(sord.getMask()))
            return false;

          if (objKeyValues != null)
            for (ObjKey searchObjKey : objKeyValues) {
              ObjKey found = SordUtil.getObjKey(searchObjKey.getName(), sord);
              // Each required key must exist on the entry with at least one value.
              if (found == null || found.getData().length == 0)
                return false;
              // Every value of the entry's key must appear among the required values, ignoring
              // case; for required {"A","B"}, entry values {"a"} pass but {"a","c"} fail on "c".
              for (String objKeyData : found.getData()) {
                if (!Arrays.stream(searchObjKey.getData())
                    .anyMatch(d -> d.equalsIgnoreCase(objKeyData)))
                  return false;
              }
            }
        }
      } catch (Exception exc) {
        // Any exception while reading the selection or its entries makes the context inactive
        // instead of propagating.
        log.warn("failed to update script-context", exc);
        return false;
      }
      return true;
    }
  }
}
