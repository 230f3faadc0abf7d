/*
 * Shows the version list of a document's attachment in a non-modal dialog built on VersionsDialog,
 * and saves edits to it. showDialog loads the attachment versions through a checkout without lock,
 * clears each version's change flags, hands them to the dialog and makes it visible. On save, and
 * only when the base class reports a modification, the edited versions are wrapped in a Document
 * keyed by the sord's GUID and checked in through the base class. The sord's attachment id and the
 * list cache are then refreshed from the result. The table layout is read from and written to the
 * connection options under one key, and hiding the dialog unregisters it from
 * FctAttachmentVersions.
 */
package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.function.FctAttachmentVersions;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachmentVersionsDialog extends VersionsDialog
{
  private static final long serialVersionUID = 3488171194635966492L;
  private static Log log = LogFactory.getLog(AttachmentVersionsDialog.class);
  /**
   * Last table configuration string read from or written to the options under
   * EloJ.S.TableConfigAttachVersions.
   */
  private String tableConfiguration;

  public AttachmentVersionsDialog(Workspace workspace, EditInfo editInfo)
  {
    super(workspace, editInfo);
  }

  @Override
  public String getHelpIDString()
  {
    return "AttachmentVersionsDialog";
  }

  @Override
  public void initializeDialog()
  {
    log.debug("called");

    setTitle(resources.getString("AttachmentDialogTitle"));
    setModal(false);
    // The panel takes the sord held by the base dialog, so the base must already know the sord
    // when this runs.
    versionsPanel = new AttachmentVersionsPanel(workspace, resources, this, super.getSord());
    setWorkPanel(versionsPanel);
    calculateAndSetMinimumsize();
  }

  @Override
  public void showDialog() throws Exception
  {
    log.debug("called");

    try
    {
      getAttachmentVersions();
    }

    catch(RemoteException ex)
    {
      log.error("can't get versions : ", ex);
      // Only a RemoteException is logged before it is rethrown; any other exception from
      // getAttachmentVersions passes up unlogged.
      throw ex;
    }
  }

  @Override
  public void hide()
  {
    // Looks up the function registered under 67 and casts it to FctAttachmentVersions, then
    // removes this dialog's entry, keyed by the sord id, before the window is hidden.
    FctAttachmentVersions fctAttachVersions = (FctAttachmentVersions) workspace.getFunctionManager().getFunction(67);
    fctAttachVersions.removeVersionsDialog(getSord().getId());
    super.hide();
  }

  @Override
  public void loadDocVersionsTableConfig()
  {
    log.debug("called");

    Options options = workspace.getConnectionInfo().getOptions();
    tableConfiguration = options.getString("EloJ.S.TableConfigAttachVersions");

    TableConfigHelper.setTableConfig(versionsPanel.getTable(), tableConfiguration);
  }

  @Override
  public void saveDocVersionsTableConfig()
  {
    log.debug("called");

    tableConfiguration = TableConfigHelper.getTableConfig(versionsPanel.getTable());
    log.debug("config [EloJ.S.TableConfigAttachVersions] : [" + tableConfiguration + "]");

    Options options = workspace.getConnectionInfo().getOptions();
    options.setString("EloJ.S.TableConfigAttachVersions", tableConfiguration);
  }

  /**
   * Lädt die Attachment-Versionsliste anhand der GUID des aktuellen Sords
   * und zeigt den Dialog an.
   */
  public DocVersion[] getAttachmentVersions() throws Exception
  {
    log.debug("called");

    EditInfoC editInfoC = getConnect().getConst().getEDIT_INFO();
    // Asks only for attachment members and physical paths, with an empty SordZ, so the checkout
    // returns the document part without sord data.
    EditInfoZ editInfoZ = new EditInfoZ(editInfoC.getMbAttachmentMembers() | editInfoC.getMbPhysPath(), new SordZ(0));

    // Checks out by GUID with LockC.NO, so reading the versions takes no lock on the entry.
    EditInfo ei = getConnect().getIx().checkoutDoc(getSord().getGuid(), "-1", editInfoZ, LockC.NO);
    DocVersion[] versions = ei.getDocument().getAtts();

    for (DocVersion docVersion : versions)
    {
      // Clears each version's changed-members mask, so the loaded list starts with no members
      // marked as changed.
      docVersion.setChangedMembers(0);
    }

    setDocVersions(versions);

    setVisible(true);

    return versions;
  }

  @Override
  public void saveChangedVersions()
  {
    log.debug("called");

    if (super.isModified())
    {
      try
      {
        Sord sord = getSord();
        // The attachment id is read before check-in so that renewIndexRefrView can tell whether
        // the work version moved.
        int oldDocId = sord.getAtt();
        SordZ sz = setVersInfoZ();
        Document doc = setVersInfo(sord);

        doc = checkinVersChange(sz, doc);
        renewIndexRefrView(doc, oldDocId);
      }

      catch (Exception exc)
      {
        log.warn("Error while saving the changed attachment versions");
        // The exception is shown to the user and not rethrown, so the caller of
        // saveChangedVersions never sees it.
        MessageDialog.showException(workspace, exc, "SaveDocVersionsErrorTitle", "SaveDocVersionsErrorText");
      }
    }
  }

  @Override
  public SordZ setVersInfoZ()
  {
    log.debug("called");

    SordZ sz = new SordZ();
    SordC sordC = getConnect().getConst().getSORD();
    // Limits the check-in to the document-version members of the sord.
    sz.setBset(sordC.getMbDocVersionMembers());

    return sz;
  }

  @Override
  public Document setVersInfo(Sord sord)
  {
    log.debug("called");

    Document doc = new Document();
    doc.setObjId(sord.getGuid());
    doc.setAtts(getDocVersions());

    return doc;
  }

  @Override
  public void renewIndexRefrView(Document doc, int oldDocId)
  {
    log.debug("called");

    Sord sord = getSord();

    // Set new attachment id of the sord
    DocVersion[] docs = doc.getAtts();
    boolean workVersionChanged = false;

    // Every work version in the result overwrites the sord's attachment id. Example: oldDocId 10
    // and a work version with id 12 set the attachment to 12 and mark the work version as changed.
    for (DocVersion dv : docs)
    {
      if (dv.isWorkVersion())
      {
        sord.setAtt(dv.getId());
        if (dv.getId() != oldDocId)
        {
          workVersionChanged = true;
        }
      }
    }

    if (workVersionChanged)
    {
      // Clears the cached edit info for this sord id only when the work version changed.
      workspace.getConnectionInfo().getListCache().clearEditInfoCache(Integer.toString(sord.getId()));
    }

    // Reports the sord as changed on every call, even when the work version stayed the same.
    workspace.getConnectionInfo().getListCache().sordChanged(sord);
  }
}
