/*
 * Attaches ECD files for the selected archive entries to a new mail and, when a web client option
 * is on, adds an HTML link for each entry to the mail text. execute chooses between one combined
 * ECD file and one file per entry. The helper methods reserve a unique temporary name, write the
 * ECD content and record every created file in a shared list, and that list is deleted after
 * sending or on failure. The guid and name lists are filled side by side so the mail text can pair
 * them by index. A public static variant writes a single combined file for callers outside the
 * mail flow.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.sendecdelements.SendEcdElementsHelper;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.ioutil.EcdUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.text.StringEscapeUtils;

public class FctSendEcdMail extends AbstractFunction implements SidebarFunctionInterface
{
  private static final Log log = LogFactory.getLog(FctSendEcdMail.class);

  /**
   * Extension given to the reserved temp file name to form the ECD file's name.
   */
  private static final String ECD_EXTENSION = ".ECD";

  /**
   * Values compared against SendEcdElementsHelper's current option: MORE_ECD writes one ECD file
   * per entry, ONE_ECD writes a single file for all of them.
   */
  public static final int MORE_ECD = 1;
  public static final int ONE_ECD = 2;

  public FctSendEcdMail(Workspace workspace)
  {
    super(workspace);
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    // Uses the last selection recorded by the function manager, with the workspace serving as both
    // the selection data and the view controller.
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  @Override
  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception
  {
    log.debug("called");
    List<File> allFilesList = new ArrayList<>();
    // In the in-tray view the function only logs an error and returns, without creating files or
    // sending.
    switch (selectionInfo.getViewType())
    {
    case InTrayView:
      log.error("not available in intray");
      return;

    default:
      log.debug(
          "view type is " + workspace.getNavigationBar().getSelectedType());
      int[] selIds = selectionData.getSelectedIds();
      if(selIds.length < 1)
      {
        throw new Exception("nothing selected");
      }
      String subject = null;
      List<String> attachList = new ArrayList<>();
      List<String> guidList = new ArrayList<>();
      List<String> namesList = new ArrayList<>();

      try
      {
        // With one selected id, the id of the first selected note in the current view is passed on
        // to the ECD writer; -1 stands for no note and is also the value used for the combined
        // multi-entry file.
        if (selIds.length <= 1)
        {
          ArrayList<ExtendedNote> notes = workspace.getView().getViewData().getNotes();
          int selectedNoteId = -1;
          for (ExtendedNote note : notes)
          {
            if (note.isSelected())
            {
              selectedNoteId = note.getNote().getId();
              break;
            }
          }
          subject = createOnlyOneEcdFile(selIds, allFilesList, attachList, selectedNoteId, guidList, namesList);
        } else
        {
          int currSendEcdElements = SendEcdElementsHelper.getCurrentSendEcdElementsOption(workspace);
          // A result of -1 from the option helper ends the function without creating files or
          // sending.
          if (currSendEcdElements == -1)
          {
            return;
          }
          if (currSendEcdElements == ONE_ECD)
          {
            subject = createOnlyOneEcdFile(selIds, allFilesList, attachList, -1, guidList, namesList);
          } else if (currSendEcdElements == MORE_ECD)
          {
            subject = createEcdFiles(selIds, allFilesList, attachList, guidList, namesList);
          } else
          {
            // Any other option value is only logged, which leaves subject null and the attachment
            // list empty, and the code still goes on to send.
            log.error("sendEcdElementsOption not available error  ");
          }
        }
      } catch (Exception exc)
      {
        log.error("could not create ECD files", exc);
        deleteAllFiles(allFilesList);
        throw exc;
      }

      StringBuilder mailText = new StringBuilder();
      ResourceBundle messDlgText = ResourceBundle
          .getBundle("de.brivetor.client.translate.MessageDialog");


      // When the web client option is set, each entry gets a link of the form urlBase +
      // "pages/startup.jsp?useSSO=true&guid=" + guid, with the entry's file name HTML-escaped as
      // link text; guidList and namesList have equal length because both are appended in the same
      // branch.
      if (workspace.getConnectionInfo().getOptions()
          .getBoolean("EloJ.B.WebClientUrl"))
      {
        ResourceBundle commonText = ResourceBundle
            .getBundle("de.brivetor.client.translate.CommonText");
        mailText.append(commonText.getString("SendWebClientUrlDesc"));
        mailText.append("<br>\r\n");

        String urlBase = workspace.getConnectionInfo().getOptions().getString("EloJ.S.WebClientUrl");
        for (int i = 0; i < guidList.size(); i++)
        {
          String guid = guidList.get(i);
          String name = namesList.get(i);

          mailText.append("<a href=\"");
          mailText.append(urlBase);
          mailText.append("pages/startup.jsp?useSSO=true&guid=");
          mailText.append(guid);
          mailText.append("\">");
          mailText.append(StringEscapeUtils.escapeHtml4(name));
          mailText.append("</a><br>\r\n");
        }
      }

      try
      {
        // Deletion runs in finally, so the temp files are removed whether sending succeeds or
        // throws.
        SendMailHelper.send(workspace, subject, null, mailText.toString(), attachList, messDlgText);
      } finally
      {
        deleteAllFiles(allFilesList);
      }

      break;
    }

  }

  /**
   * Keeps only ids whose Sord is in the list cache, registers each as last used and collects its
   * guid and name, then writes one ECD file covering all kept ids and returns the first non-null
   * entry's Sord name as the subject. An id with a cached Sord but no edit info is still written
   * to the ECD but adds no guid or link. The file name depends on the count of all passed ids, so
   * three selected ids give EcdUtil.getMultiName(3) even if one of them has no cached Sord.
   */
  private String createOnlyOneEcdFile(int[] objIdsTmp, List<File> allFilesList, List<String> attachList, int noteId,
      List<String> guidList, List<String> namesList) throws Exception
  {
    log.debug("called");
    EditInfo firstEditInfo = null;
    List<Integer> objIdList = new ArrayList<>();

    for (int i = 0; i < objIdsTmp.length; i++)
    {
      if (workspace.getConnectionInfo().getListCache()
          .getSords(new int[] { objIdsTmp[i] }).get(0) != null)
      {
        objIdList.add(objIdsTmp[i]);

        EditInfo editInfo = workspace.getConnectionInfo().getListCache()
            .getEditInfo(objIdsTmp[i], false);

        if (firstEditInfo == null)
        {
          firstEditInfo = editInfo;
        }

        if (editInfo != null)
        {
          addLastUsedSord(workspace, editInfo);

          guidList.add(editInfo.getSord().getGuid());
          namesList.add(SordUtil.getFileNameWithOption(workspace, editInfo));
        }
      }
    }

    // firstEditInfo is the first non-null edit info; without one there is no entry to take the
    // file name and subject from.
    if (firstEditInfo == null)
    {
      throw new Exception("Could not read the first archive entry");
    }

    File ecdFile = getEcdFileForEditInfo(workspace, firstEditInfo, allFilesList, objIdsTmp.length);

    // Copies the filtered ids into the int array that EcdUtil.write expects.
    int[] objIds = new int[objIdList.size()];
    for (int i = 0; i < objIdList.size(); i++)
    {
      objIds[i] = objIdList.get(i);
    }

    EcdUtil.write(workspace, ecdFile, objIds, noteId);

    // The ECD file is recorded for deletion before its path becomes an attachment; the placeholder
    // was already recorded by getEcdFileForEditInfo.
    allFilesList.add(ecdFile);

    attachList.add(ecdFile.getPath());
    return firstEditInfo.getSord().getName();
  }

  /**
   * Writes one ECD file per entry and returns the first entry's name as the subject, or null if no
   * id had a cached Sord with edit info.
   */
  private String createEcdFiles(int[] objIds, List<File> allFilesList, List<String> attachList,
      List<String> guidList, List<String> namesList)
      throws Exception
  {
    log.debug("called");
    String subject = null;
    for (int objId : objIds)
    {
      if (workspace.getConnectionInfo().getListCache()
          .getSords(new int[] { objId }).get(0) != null)
      {

        EditInfo editInfo = workspace.getConnectionInfo().getListCache()
            .getEditInfo(objId, false);
        if (editInfo == null)
        {
          log.debug("no edit info for " + objId);
          continue;
        }

        guidList.add(editInfo.getSord().getGuid());
        namesList.add(SordUtil.getFileNameWithOption(workspace, editInfo));

        // A count of 1 makes the file name come from this entry's own name rather than from a
        // multi-entry name.
        File ecdFile = getEcdFileForEditInfo(workspace, editInfo, allFilesList, 1);

        EcdUtil.write(workspace, ecdFile, objId);

        allFilesList.add(ecdFile);
        attachList.add(ecdFile.getPath());

        if (subject == null)
        {
          subject = editInfo.getSord().getName();
        }

        addLastUsedSord(workspace, editInfo);
      }
    }
    return subject;
  }

  /**
   * Reserves a unique name in the connection's temp directory by creating an empty file there and
   * records that placeholder in allFilesList when a list is given. It returns a not-yet-created
   * File in the same directory, named from the placeholder's name passed through changeExt with
   * ".ECD". For a count above 1 the base name comes from EcdUtil.getMultiName(count), otherwise
   * from the entry's file name.
   */
  private static File getEcdFileForEditInfo(Workspace currWorkspace, EditInfo editInfo, List<File> allFilesList, int count)
      throws IOException
  {
    log.debug("called");
    String fileName = "";
    if (count > 1)
    {
      fileName = EcdUtil.getMultiName(count);
    } else
    {
      fileName = SordUtil.getFileNameWithOption(currWorkspace, editInfo);
    }

    File tempFile = FileUtil.getUniqueFile(currWorkspace.getConnectionInfo().getDirectories()
        .getTempDir(), fileName);
    // The placeholder exists on disk from here on, so callers that pass a list get it deleted
    // together with the ECD file.
    tempFile.createNewFile();
    if (allFilesList != null)
    {
      allFilesList.add(tempFile);
    }

    fileName = FileUtil.changeExt(tempFile.getName(), ECD_EXTENSION);
    File ecdFile = new File(currWorkspace.getConnectionInfo().getDirectories()
        .getTempDir() + File.separator + fileName);

    return ecdFile;
  }

  /**
   * A null edit info is skipped, so callers can pass cache results without checking them first.
   */
  private static void addLastUsedSord(Workspace currWorkspace,
      EditInfo editInfo)
  {
    log.debug("called");
    if (editInfo == null)
    {
      log.debug("editInfo is null");
      return;
    }

    Sord sord = editInfo.getSord();
    LastUsedSordsHelper.addLastUsedSord(currWorkspace, sord);
  }

  /**
   * Each recorded file, placeholders and ECD files alike, goes to FileUtil.deleteIfExists with a
   * message naming the file.
   */
  private void deleteAllFiles(List<File> allFilesList)
  {
    log.debug("called");
    allFilesList.forEach(file -> FileUtil.deleteIfExists(
        file, "could not delete file ["
            + file + "]"));
  }

  /**
   * Writes one ECD file for all given ids without filtering them against the cache and returns it,
   * or returns null for an empty array; the caller owns the returned file. The first id's edit
   * info supplies the file name, and every id is then registered as last used. No file list is
   * passed, so the placeholder created to reserve the name is not recorded here.
   */
  public static File createOnlyOneEcdFile(Workspace currWorkspace, int[] objIds) throws Exception
  {
    log.debug("called");
    if (objIds.length == 0)
    {
      log.debug("objIds is empty, execution will be aborted");
      return null;
    }

    EditInfo firstEditInfo = currWorkspace.getConnectionInfo()
        .getListCache()
        .getEditInfo(objIds[0], false);

    File ecdFile = getEcdFileForEditInfo(currWorkspace, firstEditInfo, null, objIds.length);

    EcdUtil.write(currWorkspace, ecdFile, objIds);

    for (int objId : objIds)
    {
      EditInfo editInfo = currWorkspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
      addLastUsedSord(currWorkspace, editInfo);
    }

    return ecdFile;
  }

  /**
   * Enabled only when at least one selected item is readable (3 selected with 3 unreadable gives
   * false) and the selection is a document or structure outside the in-tray view.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    if (selection.getSelectedItemCount() > selection
        .getNumDocumentWithoutReadAccess())
    {
      return (selection.isDocument() || selection.isStructure())
          && !selection.isInTrayView();
    } else
    {
      return false;
    }
  }
}
