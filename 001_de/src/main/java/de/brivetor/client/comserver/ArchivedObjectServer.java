/*
 * Gives COM automation clients access to the archive of whichever workspace is current. It covers
 * fields of the first selected entry, a tree dialog for choosing a target, lookups and subfolder
 * lists by archive path, subfolder creation, and linking or referencing entries. The workspace,
 * connection and list cache are resolved afresh on each call, so no state is kept between calls.
 * Except for getObjectMaskId, every public method catches its own failures and returns a sentinel:
 * ERROR (-1) for numbers, ERROR_STRING for text, and FALSE for flags.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.DispatchComServer;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import de.brivetor.client.comserver.helper.ArchivePath;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.treeselectdialog.TreeSelectDialog;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LinkSordZ;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * COM server implementation of IArchivedObject.
 */
public class ArchivedObjectServer extends DispatchComServer implements
    IArchivedObject
{
  private static final int GROUP = 0;
  private static final int SELECTED_NODE = 0;
  /**
   * Returned when the target dialog is not closed with OK; it holds -1 like ERROR, so a caller
   * sees the same value for a cancel and for a failure.
   */
  private static final Int32 CANCELED = new Int32(-1);
  private static final Log logger = LogFactory
      .getLog(ArchivedObjectServer.class);

  private static final Int32 ERROR = new Int32(-1);
  private static final BStr ERROR_STRING = new BStr();

  public ArchivedObjectServer(CoClassMetaInfo arg0)
  {
    super(arg0);
  }

  /**
   * Any exception on the way yields ERROR_STRING, including a null selection that fails on
   * getGuid; the other selected-object getters follow the same pattern.
   */
  @Override
  public BStr getSelectedObjectGUID()
  {
    try
    {
      return new BStr(getSelectedSord().getGuid());
    }
    catch (Exception e)
    {
      return ERROR_STRING;
    }
  }

  @Override
  public Int32 getSelectedObjectId()
  {
    try
    {
      return new Int32(getSelectedSord().getId());
    }
    catch (Exception e)
    {
      return ERROR;
    }
  }

  @Override
  public Int32 getSelectedObjectParentId()
  {
    try
    {
      return new Int32(getSelectedSord().getParentId());
    }
    catch (Exception e)
    {
      return ERROR;
    }
  }

  @Override
  public BStr getSelectedObjectName()
  {
    try
    {
      return new BStr(getSelectedSord().getName());
    }
    catch (Exception e)
    {
      return ERROR_STRING;
    }
  }

  @Override
  public Int32 getSelectedObjectType()
  {
    try
    {
      return new Int32(getSelectedSord().getType());
    }
    catch (Exception e)
    {
      return ERROR;
    }
  }

  @Override
  public Int32 getSelectedObjectChildCount()
  {
    try
    {
      return new Int32(getSelectedSord().getChildCount());
    }
    catch (Exception e)
    {
      return ERROR;
    }
  }

  @Override
  public BStr getSelectedObjectInternalIsoDate()
  {
    try
    {
      return new BStr(getSelectedSord().getIDateIso());
    }
    catch (Exception e)
    {
      return ERROR_STRING;
    }
  }

  @Override
  public BStr getSelectedObjectExternalIsoDate()
  {
    try
    {
      return new BStr(getSelectedSord().getXDateIso());
    }
    catch (Exception e)
    {
      return ERROR_STRING;
    }
  }

  /**
   * The selection is re-read on each call, so two getters called in a row can describe different
   * entries.
   */
  private Sord getSelectedSord() throws Exception
  {
    return getWorkspace().getFirstSelectedSord();
  }

  /**
   * The workspace is not cached, so every method acts on the workspace that is current at call
   * time.
   */
  private Workspace getWorkspace()
  {
    return GlobalInfo.getCurrentWorkspace();
  }

  /**
   * Returns the chosen ID, CANCELED, or ERROR; the result is read right after setVisible(true), so
   * this relies on that call returning only once the dialog has closed.
   */
  @Override
  public Int32 chooseTargetObject(Int32 aMode, BStr aTitle)
  {
    try
    {
      // Validate throws inside the try block, so a null argument or an unknown mode is logged and
      // answered with ERROR.
      Validate.notNull(aMode, "mode must not be null");
      Validate.notNull(aTitle, "dialog title must not be null");
      Validate.isTrue(isValidSelectMode(aMode), "The selection mode is invalid: "
          + aMode);

      TreeSelectDialog lTreeSelectDialog = createTreeSelectDialog(aMode, aTitle);
      lTreeSelectDialog.setVisible(true);

      if (lTreeSelectDialog.wasClosedByOK())
      {
        return new Int32(lTreeSelectDialog.getSelection());
      }
      else
      {
        return CANCELED;
      }
    }
    catch (Exception e)
    {
      logger.warn("chooseTargetObject failed: ", e);
      return ERROR;
    }
  }

  /**
   * Accepts exactly 1, 2 and 3: mode 2 passes, while 0 or 4 make chooseTargetObject return ERROR.
   */
  private boolean isValidSelectMode(Int32 aSelectMode)
  {
    int lSelectMode = (int) aSelectMode.getValue();
    if (lSelectMode == 1)
    {
      return true;
    }
    else if (lSelectMode == 2)
    {
      return true;
    }
    else if (lSelectMode == 3)
    {
      return true;
    }

    return false;
  }

  private TreeSelectDialog createTreeSelectDialog(Int32 aMode, BStr aTitle)
  {
    int lMode = (int) aMode.getValue();
    TreeSelectDialog lTreeSelectDlg = new TreeSelectDialog(
        getWorkspace(), aTitle.getValue(), 1, lMode, SELECTED_NODE, GROUP, true, "TreeSelectDialog");
    return lTreeSelectDlg;
  }

  /**
   * The element is set as the ID to view before the archive view's tree is read, because the path
   * comes from the tree rather than being computed from the ID.
   */
  @Override
  public BStr getObjectTreePath(Int32 aElementID)
  {
    try
    {
      Workspace lWorkspace = GlobalInfo.getCurrentWorkspace();
      lWorkspace.setIdToView(Long.valueOf(aElementID.getValue()).intValue());
      // If the display component is not an ETree, a ClassCastException is thrown, caught, and
      // answered with ERROR_STRING.
      ETree lTree = (ETree) lWorkspace.getNavigationBar()
          .getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE).getDisplayComponent();
      return new BStr(lTree.getTreePath("¶"));
    }
    catch (Exception e)
    {
      logger.warn("Could not get Object Tree Path", e);
      return ERROR_STRING;
    }
  }

  /**
   * There is no try block here, so an exception from the cache lookup or a null EditInfo reaches
   * the COM caller instead of becoming ERROR.
   */
  @Override
  public Int32 getObjectMaskId(Int32 objectId)
  {
    int id = (int) objectId.getValue();
    Sord sord = getListCache().getEditInfo(id, false).getSord();
    return new Int32(sord.getMask());
  }

  /**
   * A failure while building or checking the path is reported as FALSE, the same as for a path
   * that does not exist.
   */
  @Override
  public VariantBool archivePathExists(BStr aArchivePath)
  {
    try
    {
      return new VariantBool(new ArchivePath(aArchivePath).exists());
    }
    catch (Exception e)
    {
      logger.warn(e);
      return VariantBool.FALSE;
    }
  }

  /**
   * Existence is checked first, so getId is only called on a path that resolves; a missing path is
   * logged and returns ERROR.
   */
  @Override
  public Int32 getIdFromArchivePath(BStr aArchivePath)
  {
    try
    {
      ArchivePath lArchivePath = new ArchivePath(aArchivePath);

      if (!lArchivePath.exists())
      {
        logger.warn("Archive path does not exist " + aArchivePath);
        return ERROR;
      }

      return new Int32(lArchivePath.getId());
    }
    catch (Exception e)
    {
      logger.warn(e);
      return ERROR;
    }
  }

  /**
   * Resolves the folder to its ID, takes its children from the list cache, and keeps the names of
   * those that SordUtil treats as structures, joined by StringUtils.flatten.
   */
  @Override
  public BStr getSubFolders(BStr aSourceFolder)
  {
    try
    {
      ArchivePath lArchivePath = new ArchivePath(aSourceFolder);

      if (!lArchivePath.exists())
      {
        logger.warn("Archive path does not exist " + aSourceFolder);
        return ERROR_STRING;
      }

      int lParentId = lArchivePath.getId();
      Sord[] lChildren = getListCache().getChildList(lParentId);
      List<String> lSubFolderNames = new ArrayList<String>();
      // Names keep the child-list order; for example, a folder with two subfolders and five other
      // entries yields a flattened list of two names.
      for (Sord child : lChildren)
      {
        if (SordUtil.isStructure(child))
        {
          lSubFolderNames.add(child.getName());
        }
      }

      return new BStr(StringUtils.flatten(lSubFolderNames));
    }
    catch (Exception e)
    {
      logger.warn("getSubFolders failed", e);
      return ERROR_STRING;
    }

  }

  private ListCache getListCache()
  {
    return getConnectionInfo().getListCache();
  }

  private ConnectionInfo getConnectionInfo()
  {
    return getWorkspace().getConnectionInfo();
  }

  /**
   * Requires a non-null parent path and a non-empty name, returns FALSE if the parent is missing,
   * and otherwise creates, names and attaches a structure under the parent ID.
   */
  @Override
  public VariantBool createSubFolder(BStr aParentFolder, BStr aFolderName)
  {
    try
    {
      Validate.notNull(aParentFolder, "The archive path must not be null");
      Validate.notNull(aFolderName, "The folder name must not be null");
      // StringUtils.isEmpty is true for null as well as for zero-length text, so a BStr with no
      // value also fails here.
      Validate.isTrue(!org.apache.commons.lang3.StringUtils.isEmpty(aFolderName.getValue()),
          "The folder name must not be empty");

      ArchivePath lArchivePath = new ArchivePath(aParentFolder);

      if (!lArchivePath.exists())
      {
        logger.warn("The given archive path does not exist: " + aParentFolder);
        return VariantBool.FALSE;
      }

      int lParentId = lArchivePath.getId();

      FctAddStructure lAddStructure = new FctAddStructure(getWorkspace());
      Sord lNewStructure = lAddStructure.createStructure(lParentId);
      // The name is set between creation and addStructureToParent, so it is already in place when
      // the structure is attached.
      lNewStructure.setName(aFolderName.getValue());
      
      lAddStructure.addStructureToParent(lNewStructure, null, lParentId, null,
          ParameterScriptEvent.InsertFolderStartMode.SCRIPTING);

      // This is reached only if attaching did not throw; it reports function 4 with the COM caller
      // tag.
      getWorkspace().getFunctionManager().performFct(4,
          UserTracking.FctCaller.COM);
      return VariantBool.TRUE;
    }
    catch (Exception e)
    {
      logger.warn("Could not create subfolder", e);
      return VariantBool.FALSE;
    }
  }

  /**
   * Links on the index server first and then notifies the list cache that the source changed; any
   * validation or server error is logged and gives FALSE.
   */
  @Override
  public VariantBool makeLink(Int32 sourceObjectId, Int32 targetObjectId)
  {
    try
    {
      Validate.notNull(sourceObjectId, "source object id must not be null");
      Validate.notNull(targetObjectId,
          "destination object id must not be null");

      linkSords(sourceObjectId, targetObjectId);
      // This is skipped when linkSords throws, so the cache is only notified after the server call
      // has returned.
      updateCache(sourceObjectId);

      return VariantBool.TRUE;
    }
    catch (Exception e)
    {
      logger.warn("Could not create reference", e);
      return VariantBool.FALSE;
    }
  }

  private void updateCache(Int32 sourceObjectId)
  {
    int id = (int) sourceObjectId.getValue();
    getWorkspace().getConnectionInfo().getListCache().sordChanged(id);
  }

  /**
   * Converts each Int32 with toString, wraps the target in a one-element array, and calls the
   * index server's linkSords with the NOTHING link mode.
   */
  private void linkSords(Int32 sourceObjectId, Int32 targetObjectId)
      throws RemoteException
  {
    
    String source = sourceObjectId.toString();
    String destination = targetObjectId.toString();
    String[] allOldReferences = new String[1];
    allOldReferences[0] = destination;
    
    
    ConnectionInfo connectionInfo = getWorkspace().getConnectionInfo();
    LinkSordZ linkMode = connectionInfo.getConst().getLINK_SORD().getNOTHING();
    
    connectionInfo.getIx().linkSords(source, allOldReferences, linkMode);
    
  }

  /**
   * Loads the source through the list cache and references it from its current parent into the
   * destination in scripting mode; only an OK result maps to TRUE.
   */
  @Override
  public VariantBool createReference(Int32 sourceObjectId,
      Int32 destinationObjectId)
  {
    try
    {
      Validate.notNull(sourceObjectId, "Object id must not be null");
      Validate.notNull(destinationObjectId, "New parent id must not be null");

      int id = (int) sourceObjectId.getValue();
      int parentId = (int) destinationObjectId.getValue();
      EditInfo editInfo = getListCache().getEditInfo(id, false);

      // A missing EditInfo or Sord is turned into a RuntimeException carrying the ID, so the catch
      // logs it and returns FALSE.
      if (editInfo == null)
      {
        throw new RuntimeException("EditInfo is null: " + sourceObjectId);
      }

      Sord source = editInfo.getSord();
      if (source == null)
      {
        throw new RuntimeException("Sord object is null: " + sourceObjectId);
      }
      
      ListCache.ReferenceObjectResult result = getListCache().referenceObject(
          ParameterScriptEvent.ReferenceArchiveElementMode.SCRIPTING, source.getId(), source.getParentId(), parentId, false);
      
      
      // Any result other than OK becomes FALSE without a log entry, unlike the exception path.
      boolean refObjResult = result == ListCache.ReferenceObjectResult.OK;
      return new VariantBool(refObjResult);
    }
    catch (Throwable t)
    {
      logger.warn("Could not create reference: ", t);
      return VariantBool.FALSE;
    }
  }
}
