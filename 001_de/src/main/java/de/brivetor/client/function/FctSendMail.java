/*
 * Sends the selected documents by mail, choosing the path by view type. For checkout and in-tray
 * views it copies each selected file to a unique temp file, optionally adds matching signature
 * files, passes the paths to SendMailHelper.send and deletes the copies afterwards. Other views
 * pass the cache-filtered ids to SendMailHelper.sendIds. An optional receiver address set at
 * construction is forwarded as text on both paths, and a static helper reads the Windows registry
 * to tell whether the processor identifier names a 64-bit architecture.
 */
package de.brivetor.client.function;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.newoptiondialog.helper.SignatureExtensionsHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.plaf.EloLookAndFeel;

import jakarta.mail.internet.InternetAddress;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctSendMail extends AbstractFunction implements SidebarFunctionInterface
{
  private static final Log log = LogFactory.getLog(FctSendMail.class);

  private final ResourceBundle messDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

  /**
   * Preset receiver; null passes no receiver to the mail helper.
   */
  private InternetAddress receiverMailAddress = null;

  public FctSendMail(Workspace workspace)
  {
    super(workspace);
  }

  public FctSendMail(Workspace workspace, InternetAddress receiverMailAddress)
  {
    this(workspace);
    this.receiverMailAddress = receiverMailAddress;
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("called");
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  @Override
  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception
  {
    log.debug("called");
    // Checkout and in-tray selections provide files to attach; all other views send archive ids.
    switch (selectionInfo.getViewType())
    {
    case CheckOutView:
    case InTrayView:
      executeOnFiles(selectionInfo);
      break;

    default:
      executeOnIds(selectionData);
      break;
    }
  }

  private void executeOnIds(SelectionData selectionData) throws Exception
  {
    log.debug("called");
    List<Integer> objIdList = new ArrayList<>();
    // Ids without a Sord in the list cache are dropped, and if none remain the method throws.
    for (int objId : selectionData.getSelectedIds())
    {
      if (workspace.getConnectionInfo().getListCache().getSords(new int[] { objId }).get(0) != null)
      {
        objIdList.add(objId);
      }
    }

    int[] ids = new int[objIdList.size()];
    for (int i = 0; i < objIdList.size(); i++)
    {
      ids[i] = objIdList.get(i);
    }
    if (ids.length < 1)
    {
      throw new Exception("nothing selected");
    }

    String receiver = null;
    if (receiverMailAddress != null)
    {
      // The InternetAddress is passed on in its toString form, which includes the personal name
      // when one is set.
      receiver = receiverMailAddress.toString();
    }
    SendMailHelper.sendIds(workspace, ids, receiver, messDialogText);

  }

  private void executeOnFiles(SelectionInfo selectionInfo) throws Exception
  {
    log.debug("called");
    List<File> selectedFiles = new ArrayList<>(selectionInfo.getSelectedItemCount());
    String subject = "";
    // Records whether selectedFiles are temp copies made by this method, which must then be
    // deleted after sending.
    boolean tempCopies = true;
    if (selectionInfo.getViewType() == SelectionInfo.ViewType.InTrayView)
    {
      IntrayView intray = (IntrayView) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE);
      List<IntrayData> data = intray.getSelectedIntrayDatas();
      for (int i = 0; i < data.size(); i++)
      {
        try
        {
          // Each file is copied to a unique temp file using the entry's edit info; if a copy
          // fails, the copies made so far are deleted before rethrowing.
          selectedFiles.add(FileUtil.createUniqueTempFile(workspace, data.get(i).getFile(), data.get(i).getEditInfo()));
        } catch (Exception e)
        {
          deleteTempCopies(selectedFiles);
          throw e;
        }
      }
      // use name of first document as default subject
      IntrayData firstIntrayData = data.get(0);
      // The subject is the Sord name when the first in-tray entry has indexing, otherwise its file
      // name without the extension.
      if (firstIntrayData.hasIndexing())
      {
        subject = firstIntrayData.getEditInfo().getSord().getName();
      }
      else
      {
        subject = FileUtil.getNameWithoutExtension(firstIntrayData.getFileName());
      }
    } else
    {
      CheckoutView checkout = (CheckoutView) workspace.getNavigationBar().getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE);
      // Selected rows are read only from a CheckOutList display; any other display falls back to
      // the navigation bar's selected files.
      if (checkout.getDisplayComponent() instanceof CheckOutList)
      {
        CheckOutList checkOutList = (CheckOutList) checkout.getDisplayComponent();
        int[] selection = checkOutList.getSelectedRows();
        for (int i = 0; i < selection.length; i++)
        {
          CheckOutData data = (CheckOutData) checkOutList.getModel().getValueAt(selection[i], 1002);
          // The edit info for each row is used to create the temp copy and, for row 0, supplies
          // the subject.
          EditInfo editInfo = workspace.getConnectionInfo().getListCache()
              .getEditInfo(data.getSord().getId(), false, true);
          try
          {
            selectedFiles.add(FileUtil.createUniqueTempFile(workspace, data.getDocumentFile(), editInfo));
          } catch (Exception e)
          {
            deleteTempCopies(selectedFiles);
            throw e;
          }
          // use sord name of first selected document
          if (i == 0)
          {
            subject = editInfo.getSord().getName();
          }
        }
      } else
      {
        // In this branch the files come straight from the navigation bar rather than as temp
        // copies, so they are not deleted after sending.
        selectedFiles = workspace.getNavigationBar().getSelectedFiles();
        tempCopies = false;
      }
    }

    if (selectedFiles == null || selectedFiles.size() == 0)
    {
      throw new Exception("nothing selected");
    }

    String receiver = null;
    if (receiverMailAddress != null)
    {
      receiver = receiverMailAddress.toString();
    }

    List<String> attachList = new ArrayList<>();
    // Signature files are looked up next to each attachment as path + "." + extension, so
    // report.pdf with extension p7s gives report.pdf.p7s, and only files that exist are attached;
    // for temp copies the path is the copy's.
    for (File file : selectedFiles)
    {
      attachList.add(file.getPath());
      log.debug("add attachment: " + file.getPath());

      // The option is read once per file; when it is off, only the files themselves are attached.
      boolean sendSignatureFile = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SendSignatureFile");
      if (sendSignatureFile)
      {
        Vector<String> signatureExtensions = SignatureExtensionsHelper.getSignatureExtensions(workspace.getConnectionInfo().getOptions());
        for (String extension : signatureExtensions)
        {
          String signFilePath = file.getPath() + "." + extension;
          File signatureFile = new File(signFilePath);
          if (signatureFile.exists())
          {
            attachList.add(signFilePath);
          }
        }
      }
    }
    try
    {
      SendMailHelper.send(workspace, subject, receiver, null, attachList, messDialogText);
    } finally
    {
      // For temp copies, every attachment path, signature files included, is deleted once send
      // returns or fails.
      if (tempCopies)
      {
        deleteTempFiles(attachList);
      }
    }

  }

  /**
   * Removes the temp copies made before a failed copy.
   */
  private void deleteTempCopies(List<File> files)
  {
    for (File file : files)
    {
      FileUtil.delete(file, "deleting temp attachment file");
    }
  }

  /**
   * Deletes by path, which covers the temp copies and any signature files attached beside them.
   */
  private void deleteTempFiles(List<String> attachList)
  {
    log.debug("called");
    for (String fileName : attachList)
    {
      File file = new File(fileName);
      FileUtil.delete(file, "deleting temp attachment file");
    }
  }

  /**
   * Returns true only on Windows when the Identifier value of the first CentralProcessor key under
   * HKEY_LOCAL_MACHINE contains "Intel64" or "AMD64". A missing key or value, a registry error or
   * any other exception yields false.
   */
  public static boolean is64BitWindowsSystem()
  {
    log.debug("called");
    if (EloLookAndFeel.isWindows())
    {
      try
      {
        final String OS_TYPE_PATH = "HARDWARE\\DESCRIPTION\\System\\CentralProcessor\\0";
        final String IDENTIFIER = "Identifier";
        final String INTEL_64 = "Intel64";
        final String AMD_64 = "AMD64";

        Regor reg = new Regor();
        // 131097 = KEY_READ
        Key key = reg.openKey(Regor.HKEY_LOCAL_MACHINE, OS_TYPE_PATH, 131097);

        log.debug("Central processor type registry key: " + key);

        if (key == null)
        {
          return false;
        }
        // The key is closed in finally, so it is released on every return path once it has been
        // opened.
        try
        {
          byte[] value = reg.readValue(key, IDENTIFIER);

          log.debug("Central processor identifier registry value: " + Arrays.toString(value));

          if (value == null)
          {
            return false;
          }
          String identifier = Regor.parseValue(value);
          log.debug("Central processor identifier: " + identifier);
          if (!identifier.contains(INTEL_64) && !identifier.contains(AMD_64))
          {
            return false;
          }
          log.debug("64bit operating system detected");
          return true;
        } finally
        {
          reg.closeKey(key);
        }
      }

      catch (RegistryErrorException ree)
      {
        // if an error occurs, we use 32bit as default
        log.warn("Error while reading Windows Architecture", ree);
        return false;
      } catch (Exception exc)
      {
        log.warn("Error while reading Windows Architecture", exc);
        return false;
      }
    } else
    {
      return false;
    }
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // Enabled for a document selection with document data in any view. In the in-tray it is also
    // enabled for a document or for document data when at least one selected item is readable, so
    // 2 selected with 2 unreadable is disabled there unless the selection is a document that also
    // has document data.
    return (selection.isDocument() && selection.hasDocumentData()) || 
        ((selection.isDocument() || selection.hasDocumentData())
            && selection.isInTrayView()
            && selection.getSelectedItemCount() > selection
                .getNumDocumentWithoutReadAccess());
  }

}
