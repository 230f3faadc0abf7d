/*
 * Runs barcode recognition over the selected in-tray files and turns each recognised barcode into
 * index data for the file's entry. execute takes the rules text from the new-document mask or from
 * a mask the user picks, parses it into BarcodeRules and passes each selected item to
 * processIntrayItem. That method reads barcodes per rule group, may swap the entry's Sord to the
 * barcode mask, names it after the barcode and fills mask fields. A CollapseInfo shared across one
 * run lets files without, with misformed or with repeated barcodes be appended to the last indexed
 * file and dropped from the in-tray.
 */
package de.brivetor.client.function;

import Softek.Barcode;

import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.barcode.BarcodeData;
import de.brivetor.client.ioutil.barcode.BarcodeReader;
import de.brivetor.client.ioutil.barcode.BarcodeRules;
import de.brivetor.client.ioutil.barcode.BarcodeSerialCheck;
import de.brivetor.client.ioutil.barcode.BarcodeTarget;
import de.brivetor.client.ioutil.barcode.BarcodeValidator;
import de.brivetor.client.ioutil.barcode.ScanBarCodeException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctExtractBarcodes extends AbstractFunction
{
  private final static Log logger = LogFactory.getLog(FctExtractBarcodes.class);

  /**
   * Counts failed serial checks across all instances; it is static and only changed inside the
   * synchronized checkBarcodeDemo, so concurrent calls cannot skip or double a count.
   */
  private static volatile int demoMessageDisplayed = 0;

  private final ResourceBundle commandLinkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog");

  /**
   * Rules parsed for the current run; set in execute and read through getRGroups, so
   * processIntrayItem relies on execute having set it first.
   */
  private BarcodeRules barcodeRules;
  /**
   * Id of the mask whose rules are in use, or -1 for none; above -1, processIntrayItem moves any
   * entry with another mask onto this one. getBarcodeRulesText or selectBarcodeRulesText set it,
   * and execute resets it after the items are processed.
   */
  private int barcodeMaskId = -1;


  public FctExtractBarcodes(Workspace workspace)
  {
    super(workspace);
  }

  /**
   * A valid serial returns at once without touching the counter. Otherwise the counter is raised
   * before the limit check, so the first five failing calls show a warning and the sixth throws (6
   * > 5). The dialog runs directly on the event dispatch thread, else through invokeAndWait, which
   * blocks the caller until it has run; a failed hand-off is only logged.
   */
  public static synchronized void checkBarcodeDemo(final Workspace workspace) throws RuntimeException
  {
    if ( ! BarcodeSerialCheck.isValidBarcodeSerial())
    {
      logger.warn("Invalid barcode serial number. Assume Demo-Version.");
      demoMessageDisplayed++;
      if (demoMessageDisplayed > 5)
      {
        ResourceBundle messageDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
        throw new RuntimeException(messageDialogText.getString("BarcodeTrialExceeded"));
      }

      Runnable r = () -> MessageDialog.showWarning(workspace,
          "dialog.demo.title",
          "dialog.demo.message");

      if (SwingUtilities.isEventDispatchThread())
      {
        r.run();
      }
      else
      {
        try
        {
          SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException | InterruptedException e)
        {
          logger.debug("invoking ui for demo warning failed");
        }
      }
    }
  }

  /**
   * Exceptions from any step, including the demo limit's RuntimeException, are logged and shown in
   * an error dialog; other throwables are only logged. If the new-document mask has no rules, the
   * chosen mask supplies both rules and id, and choosing none ends the run before anything is
   * changed.
   */
  @Override
  public void execute() throws Exception
  {
    logger.debug("called");

    try
    {
      checkBarcodeDemo(workspace);

      String barcodeText = getBarcodeRulesText();
      if (barcodeText == null || barcodeText.equals(""))
      {
        // the user can choose a docmask which defines the barcode rules
        DocMask barcodeMask = selectBarcodeRulesText();
        if (barcodeMask == null)
        {
          return;
        }
        barcodeText = barcodeMask.getBarcode();
        barcodeMaskId = barcodeMask.getId();
      }

      List<IntrayData> processedItems = new ArrayList<>();
      // The three collapse flags are copied from the parsed rules once, so every item of this run
      // is treated alike.
      barcodeRules = new BarcodeRules(barcodeText);
      CollapseInfo collapseInfo = new CollapseInfo();
      collapseInfo.collapseNoBarcode = barcodeRules.collapseNoBarcode();
      collapseInfo.collapseMisformedBarcode = barcodeRules.collapseMisformedBarcode();
      collapseInfo.collapseIdenticalBarcode = barcodeRules.collapseIdenticalBarcode();

      workspace.getView().clearView();

      // Items are processed in selection order, which matters because an item may be collapsed
      // into the last item that got a valid barcode.
      for (IntrayData intrayData :  workspace.getInTrayList().getSelectedData())
      {
        processIntrayItem(intrayData, collapseInfo, processedItems);
      }

      // Reset so a later run does not switch entries to this run's mask.
      barcodeMaskId = -1;
      workspace.getInTrayList().clearSelection();
      // Collapsed files were already appended to another file, so they are taken out of the
      // in-tray list together after the loop.
      workspace.getInTrayList().removeFileList(collapseInfo.markForDeletion.toArray(new File[collapseInfo.markForDeletion.size()]), false);

      workspace.executeScript(ScriptEvents.EVENT_AFTER_BARCODERECOGNITION);

      // Automated archiving receives only the items that got a valid barcode in this run; the
      // in-tray is refreshed only if at least one element was inserted.
      if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IntrayAutomatedArchivingAfterIndexing"))
      {
        // The function is looked up by id and cast, so that id must map to an
        // FctAutomatedArchiving.
        FctAutomatedArchiving fctAutoArchiving = (FctAutomatedArchiving)workspace.getFunctionManager().getFunction(64);
        int insertedElemCount = fctAutoArchiving.runAutomatedArchiving(processedItems);

        if (insertedElemCount > 0)
          workspace.getInTrayList().refresh(NavigationActions.REFRESH_INTRAY);
      }

      workspace.executeScript(ScriptEvents.EVENT_POSTPROCESS_BARCODE);
    }
    catch (Exception exc)
    {
      logger.warn("Exception while extracting the barcodes: ", exc);
      MessageDialog.showException(workspace, exc, "FctExtractBarcodes.barcodeError.title", "FctExtractBarcodes.barcodeError.message");
    }
    catch (Throwable exc)
    {
      logger.warn("Exception while extracting the barcodes: ", exc);
    }
  }

  /**
   * Each rule group keeps only the last barcode that is non-empty and passes its validator; empty
   * ones raise a dialog, invalid ones are remembered for the report below, and a group without a
   * usable barcode is skipped. Only if some group gives a valid barcode is the item marked for
   * indexing, saved locally and added to processedItems; otherwise it may be collapsed. With
   * identical-barcode collapsing, a barcode equal to the last active one appends the file and
   * returns at once, skipping the remaining groups and the save.
   */
  private void processIntrayItem(IntrayData intrayData, CollapseInfo collapseInfo, List<IntrayData> processedItems) throws Exception
  {
    logger.debug("called");

    BarcodeData codeOfInvalid = null;
    BarcodeValidator ruleOfInvalid = null;
    boolean misformedBarcodeFound = false;
    boolean validBarcodesFound = false;


    for (BarcodeRules rGroup : getRGroups())
    {
      logger.info(rGroup.toString());
      List<BarcodeData> barcodes = readBarcodes(rGroup, intrayData.getFile());
      if (barcodes == null || barcodes.isEmpty())
      {
        logger.warn("No barcode found in rGroup, group ignored: " + rGroup);
        continue;
      }

      BarcodeData barcode = null;
      // Later valid barcodes overwrite earlier ones, so of three valid codes in one group the
      // third is used.
      for(BarcodeData checkBarcode : barcodes)
      {
        if (checkBarcode.isEmpty())
        {
          logger.warn("Barcode is empty in rGroup " + rGroup);
          alertEmptyBarcode();
          continue;
        }

        BarcodeValidator barcodeValidator = rGroup.getBarcodeValidator();
        if ( ! barcodeValidator.isValid(checkBarcode))
        {
          logger.warn("The given barcode violates the validation checks: " + checkBarcode);
          logger.warn("The barcode was extracted from file: " + intrayData.getFile());
          // Only the last invalid barcode and its validator are kept, and they are reported only
          // if no group yields a valid barcode.
          codeOfInvalid = checkBarcode;
          ruleOfInvalid = barcodeValidator;
          misformedBarcodeFound = true;
          continue;
        }

        barcode = checkBarcode;
      }

      if(barcode == null)
      {
        continue;
      }

      String barcodeString = barcode.toString();
      if (collapseInfo.collapseIdenticalBarcode &&
          collapseInfo.lastActiveBarcode.equals(barcodeString))
      {
        // The file is marked for removal only if joining succeeded; otherwise it stays in the
        // in-tray unindexed.
        if (collapseFiles(collapseInfo.lastActiveDestination, intrayData.getFile()))
          collapseInfo.markForDeletion.add(intrayData.getFile());
        return;
      }

      Sord intraySord = intrayData.getEditInfo().getSord();
      // A fresh document Sord for the barcode mask replaces an entry with another mask; type, date
      // and file name are copied over so the entry keeps pointing at the same file.
      if (barcodeMaskId > -1 && intraySord.getMask() != barcodeMaskId)
      {
        int origSordType = intraySord.getType();
        String origFileName = SordUtil.getFileNameFromSord(intraySord);
        String origDate = intraySord.getXDateIso();
        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        EditInfo edi = workspace.getConnectionInfo().getIx().createDoc("",
            Integer.toString(barcodeMaskId), null, editInfoC.getMbSordDoc());
        intraySord = edi.getSord();
        intraySord.setType(origSordType);
        intraySord.setXDateIso(origDate);
        SordUtil.setFileNameInSord(intraySord, origFileName);
        intrayData.getEditInfo().setSord(intraySord);
      }
      intraySord.setName(truncateName(barcodeString));

      updateMaskFields(rGroup, barcode, intraySord);
      // These two values are the target for later collapses in this run.
      collapseInfo.lastActiveBarcode = barcodeString;
      collapseInfo.lastActiveDestination = intrayData.getFile();
      validBarcodesFound = true;
    }

    if (validBarcodesFound)
    {
      intrayData.setIndexing(true);
      workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(intrayData, false);
      processedItems.add(intrayData);
    }
    else
    {
      // A misformed barcode is always reported; it ends the item unless misformed barcodes are
      // collapsed, in which case it falls through to the no-barcode rule, so both flags must be
      // set for the file to be appended.
      if (misformedBarcodeFound)
      {
        alertInvalidBarcode(codeOfInvalid, ruleOfInvalid);
        if (!collapseInfo.collapseMisformedBarcode)
          return;
      }

      // collapseFiles returns false while no file has been indexed yet in this run, so a leading
      // item without barcode stays in the in-tray.
      if (collapseInfo.collapseNoBarcode)
      {
        if (collapseFiles(collapseInfo.lastActiveDestination, intrayData.getFile()))
          collapseInfo.markForDeletion.add(intrayData.getFile());
        return;
      }
    }
  }

  /**
   * Joins appendFile onto destination into a new file and moves that over destination, replacing
   * it. A null argument or any exception, which is only logged, gives false, so the caller does
   * not mark the file for removal.
   */
  private boolean collapseFiles(File destination, File appendFile)
  {
    logger.debug("destinationFile=" + destination + ", appendFile=" + appendFile);
    if (destination == null || appendFile == null)
      return false;

    try
    {
      logger.info("Collapse files: "+appendFile.getName() +" into "+destination.getName());
      File result = IntrayHelper.join(appendFile, destination);
      Files.move(result.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (Exception e)
    {
      logger.info("Error collapsing files: "+e.toString());
      return false;
    }

    return true;
  }

  /**
   * Example: with a maximum name length of 10, a 12-character barcode keeps its first 10
   * characters; shorter ones are returned as given.
   */
  private String truncateName(String barcode)
  {
    logger.debug("barcode=" + barcode);

    int maxLength = workspace.getConnectionInfo().getConst().getSORD().getLnName();

    return barcode.length() > maxLength ? barcode.substring(0, maxLength) : barcode;
  }

  /**
   * One Barcode instance is built from this group's settings per call, so every group reads the
   * file with its own settings.
   */
  private List<BarcodeData> readBarcodes(BarcodeRules currBarcodeRules, File intrayFile) throws ScanBarCodeException
  {
    logger.debug("called");
    // The try-with-resources closes the Barcode instance that is given to the reader.
    try (Barcode barcode = currBarcodeRules.createBarcode())
    {
      BarcodeReader barcodeReader = new BarcodeReader( barcode );
      return barcodeReader.read( intrayFile );
    }
  }

  /**
   * Reads without indexing: parses the rules text, reads the file once per rule group and lets
   * each BarcodeData add its text to the list, in group order. It also runs the demo check,
   * counting toward the same limit as execute.
   */
  public List<String> readBarcodes(String currBarcodeRules, File intrayFile) throws ScanBarCodeException
  {
    logger.debug("called");
    checkBarcodeDemo(workspace);
    Iterable<BarcodeRules> groups = new BarcodeRules(currBarcodeRules).getRGroups();
    List<String> barcodes = new Vector<>();
    for (BarcodeRules rGroup : groups)
      for (BarcodeData barcode : readBarcodes( rGroup, intrayFile))
        barcode.addTo(barcodes);

    return barcodes;
  }


  /**
   * Every target of the group gets the same barcode and the Sord's object key array to update.
   */
  private void updateMaskFields(BarcodeRules rGroup, BarcodeData barcode, Sord sord)
  {
    logger.debug("called");

    ObjKey[] objKeys = sord.getObjKeys();

    for(BarcodeTarget target : rGroup.getBarcodeTargets())
    {
      target.updateMaskField(barcode, objKeys);
    }
  }


  private void alertEmptyBarcode()
  {
    logger.debug("called");

    String title = "FctExtractBarcodes.emptyBarcode.title";
    String message = "FctExtractBarcodes.emptyBarcode.message";

    MessageDialog.showResource(
            workspace,
            title,
            message,
            DialogIcons.ICON_EXCLAMATION,
            0);
  }


  private void alertInvalidBarcode(BarcodeData barcode, Object validator)
  {
    logger.debug("called");

    String title = "FctExtractBarcodes.invalidBarcode.title";
    String message = "FctExtractBarcodes.invalidBarcode.message";

    MessageDialog.showResource(
            workspace,
            title,
            message,
            DialogIcons.ICON_EXCLAMATION,
            0,
            barcode,
            validator);
  }


  private List<BarcodeRules> getRGroups() throws RemoteException
  {
    return barcodeRules.getRGroups();
  }


  /**
   * Enabled only in the in-tray view when at least one barcode mask exists and the selection is
   * non-empty with every file a TIFF, PDF or JPEG; any exception from the lookups disables it.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    if (!selection.isInTrayView())
    {
      return false;
    }

    // We require that there is a barcode mask defined
    try
    {
      if (workspace.getConnectionInfo().getListCache().lookupBarcodeMasks().size() < 1)
      {
        return false;
      }
    } catch (Exception exc)
    {
      logger.warn("Exception while reading the barcode mask names: " + exc);
      return false;
    }

    try
    {
      List<File> selectedFiles = workspace.getInTrayList().getSelectedFiles();
      return allMightContainBarcodes(selectedFiles);
    }
    catch (Exception e)
    {
      return false;
    }
  }


  /**
   * Records the mask's id only when its rules are non-empty, so with no rules here the id is left
   * for selectBarcodeRulesText to set.
   */
  private String getBarcodeRulesText() throws RemoteException
  {
    DocMask documentMask = workspace.getConnectionInfo().getListCache().getNewDocumentMask();

    logger.debug("Reading barcode rules from document mask: " + documentMask.getName());

    String newBarcodeRules = documentMask.getBarcode();
    if (newBarcodeRules != null && !newBarcodeRules.equals(""))
      barcodeMaskId = documentMask.getId();

    logger.debug("Barcode rules: " + newBarcodeRules);

    return newBarcodeRules;
  }

  private DocMask selectBarcodeRulesText() throws Exception
  {
    logger.debug("called");

    // List all barcode mask names
    ArrayList<MaskName> barcodeMasks;
    workspace.setWaitCursor();
    // The catch only rethrows; the finally restores the normal cursor whether or not the lookup
    // fails.
    try
    {
      barcodeMasks = workspace.getConnectionInfo().getListCache().lookupBarcodeMasks();
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      workspace.setNormalCursor();
    }

    // Transform the list into an array of names
    int cnt = barcodeMasks.size();
    String[] names = new String[cnt];
    for (int i = 0; i < cnt; i++)
    {
      names[i] = barcodeMasks.get(i).getName();
    }

    // Ask the user for his choice
    int choice = -1;
    // choice is one-based: with three masks, picking the second gives 2 and list index 1, and a
    // single mask is taken as choice 1.
    if (cnt == 1)
    {
      logger.debug("Only one barcode mask available, use it without user interaction");
      choice = 1;
    }
    else
    {
      ImageIcon comLinkDlgIcon = MessageDialog.ICON_QUESTION;
      String title = commandLinkDialogText.getString("BarcodeSelect-Title");
      String header = commandLinkDialogText.getString("BarcodeSelect-Heading");
      String msg = commandLinkDialogText.getString("BarcodeSelect-Text");
      CommandLinkDialog commandLinkDialog = CommandLinkDialog.createDialog(
              workspace, title, header, msg, comLinkDlgIcon, names, new String[0], new ArchiveDocument[0]);
      choice = commandLinkDialog.showAndGetCommand();
    }

    // A choice of 0 or less returns null, which makes execute stop.
    if (choice > 0)
    {
      logger.debug("Barcode Mask selected: " + barcodeMasks.get(choice - 1).getName());
      return workspace.getConnectionInfo().getListCache().getDocMask(barcodeMasks.get(choice - 1).getId());
    }
    return null;
  }

  /**
   * An empty selection gives false, and one unsuitable file is enough to disable the function.
   */
  private boolean allMightContainBarcodes(List<File> files)
  {
    if (files.isEmpty())
      return false;

    for (File f : files)
    {
      if ( ! mightContainBarcode(f) )
      {
        return false;
      }
    }
    return true;
  }

  private boolean mightContainBarcode(File file)
  {
    return FileUtil.isTiffFile(file) || FileUtil.isPdfFile(file) || FileUtil.isJpegFile(file);
  }


  /**
   * Per-run state shared by all items of one execute call: the rule flags plus the last indexed
   * file and barcode that later items may be appended to.
   */
  class CollapseInfo
  {
    public File lastActiveDestination = null;
    public String lastActiveBarcode = "";

    public boolean collapseNoBarcode = false;
    public boolean collapseMisformedBarcode = false;
    public boolean collapseIdenticalBarcode = false;

    // Datastructure for deleting files
    public ArrayList<File> markForDeletion = new ArrayList<>();
  }
}
