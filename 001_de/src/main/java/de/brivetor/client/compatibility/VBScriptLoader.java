/*
 * Collects the VBScript documents stored below a fixed archive folder and turns each into a named
 * Swing action. The first lookup searches the folder's children and obtains a local file for each
 * document's first version. It keeps only files with a .vbs extension and caches their actions in
 * a map sorted by script name. Running a script by name and building a popup menu both go through
 * this cached map.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.SordC;

import java.awt.Component;
import java.io.File;
import java.rmi.RemoteException;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VBScriptLoader {

  private static final Log logger = LogFactory.getLog(VBScriptLoader.class);

  // The root folder of all VBScripts:
  private static final String VBSCRIPTS_FOLDER_GUID = "(E10E1000-E100-E100-E100-E10E10E10E13)";

  private final Workspace workspace;

  /**
   * Filled by loadVBScriptActions and reused afterwards; TreeMap keeps the actions ordered by
   * ScriptName, which fixes the popup order.
   */
  private final Map<ScriptName, Action> vbScriptActions = new TreeMap<>();

  public VBScriptLoader(Workspace workspace) {
    this.workspace = workspace;
  }

  public void addPopupListenerToComponent(Component component) {
  }

  @SuppressWarnings("unused")
  public void executeScript(ScriptEvent scriptEvent) throws RemoteException {
  }

  /**
   * A name with no loaded action is ignored silently; a found action is run with a null event.
   */
  private void execute(ScriptName scriptName) throws RemoteException {
    loadVBScriptActions();

    Action action = vbScriptActions.get(scriptName);

    if (action != null) {
      action.actionPerformed(null);
    }
  }

  private JPopupMenu createPopup() throws RemoteException {
    JPopupMenu popup = new JPopupMenu();
    for (Action action : loadVBScriptActions().values()) {
      popup.add(action);
    }
    return popup;
  }

  private Map<ScriptName, Action> loadVBScriptActions() throws RemoteException {
    // A non-empty map counts as already loaded; if the first search found no scripts, the map
    // stays empty and the server is searched again on the next call.
    if (!vbScriptActions.isEmpty()) {
      return vbScriptActions;
    }

    SordC sordC = workspace.getConnectionInfo().getConst().getSORD();

    FindChildren fc = new FindChildren();
    fc.setParentId(VBSCRIPTS_FOLDER_GUID);

    FindInfo findInfo = new FindInfo();
    findInfo.setFindChildren(fc);

    // Only this first result is used, at most 1000 children, so the search can be closed at once.
    FindResult fr = workspace.getConnectionInfo().getIx().findFirstSords(findInfo, 1000, sordC.getMbOnlyId());

    workspace.getConnectionInfo().getIx().findClose(fr.getSearchId());

    String[] ids = fr.getIds();

    if (ids == null) {
      logger.warn("no scripts found");
      return vbScriptActions;
    }

    return vbScriptActions(ids);
  }

  private Map<ScriptName, Action> vbScriptActions(String[] objectIds) {
    // Failures are handled per document: any exception, such as a non-numeric id failing parseInt,
    // is logged and the loop moves on to the next id.
    for (String objectId : objectIds) {
      try {
        EditInfo edi = workspace.getConnectionInfo().getListCache().getEditInfoFromServer(objectId, false);
        if (SordUtil.isStructure(edi.getSord())) {
          continue;
        }

        DocVersion[] docs = edi.getDocument().getDocs();
        if (docs.length < 1) {
          continue;
        }

        DocVersion doc = docs[0];
        if (StringUtils.isEmpty(doc.getUrl())) {
          continue;
        }

        String name = edi.getSord().getName();
        int objId = Integer.parseInt(objectId);

        File scriptFile = workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace, objId, doc,
            null);
        if (!isVBScriptFile(scriptFile)) {
          continue;
        }

        // Two documents with the same name map to one key, so the later one replaces the earlier.
        vbScriptActions.put(new ScriptName(name), new ExecuteVBScriptFileAction(name, scriptFile));
      } catch (Exception e) {
        logger.warn(e);
      }
    }
    return vbScriptActions;
  }

  private boolean isVBScriptFile(File scriptFile) {
    return FilenameUtils.isExtension(scriptFile.getName(), "vbs");
  }

}
