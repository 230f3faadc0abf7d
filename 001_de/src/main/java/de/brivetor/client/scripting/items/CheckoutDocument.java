package de.brivetor.client.scripting.items;

import de.brivetor.client.checkout.AutoCheckin;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.function.FctCheckin;
import de.brivetor.client.function.FctDeleteDocumentChanges;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scripting wrapper for a document that is checked out locally; file is the local working copy
 * that check-in and change detection operate on.
 */
public class CheckoutDocument extends ArchiveDocument {

  private static final Log log = LogFactory.getLog(CheckoutDocument.class); 
  
  private File file;

  public CheckoutDocument(Workspace workspace, int id, File file) {
    super(workspace, id);
    this.file = file;
  }

  public CheckoutDocument(Workspace workspace, Sord sord, File file) {
    super(workspace, sord);
    this.file = file;
  }

  public CheckoutDocument(Workspace workspace, CheckOutData data) {
    this(workspace, data.getSord(), data.getDocumentFile());
  }

  public File getDocumentFile() {
    return this.file;
  }

  /**
   * Prüft ob die Datei sich im Checkout geändert hat
   *
   * @return true wenn die Datei sich geändert hat
   */
  public boolean isChanged() throws Exception {
    // The sord is loaded lazily from the edit info cache so that isChanged works for instances
    // built from an id alone.
    if (sord == null)
      sord = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false).getSord();
    DocVersion actVersion = sord.getDocVersion();

    // Compares the local file against the current archive version, so a file that was edited but
    // left identical still counts as unchanged.
    return NewVersionCheckHelper.isChanged(workspace, file, sord.getId(), actVersion);
  }

  /**
   * Führt einen Checkin durch
   * 
   * @param version
   *          Versionsbezeichnung der neuen Version
   * @param comment
   *          Kommentar für die neue Version
   */
  public void checkIn(String version, String comment) throws Exception {
    log.debug("version=" + version + ", comment=" + comment);
    // Scripted check-in never sets a milestone but always updates the document date.
    checkIn(version, comment, false, true);
  }

  /**
   * Markiert in der AutoCheckin-Liste für automatischen Checkin, wenn die Datei gerade nicht gesperrt ist, wird ein Checkin durchgeführt
   */
  public void markForAutoCheckin() throws Exception {
    boolean fileLocked = FileUtil.isFileLocked(file);
    
    // A locked file is still held by an editor, so it is queued for later check-in instead of
    // being read now.
    if (fileLocked) {
      AutoCheckin.getInstance().add(workspace, objId, file);
    } else {
      // Unlocked files are checked in at once with the dialog shown, leaving version and comment
      // to the user.
      checkInLocal(true, "", "", false, false);
    }
  }
  
  /**
   * Führt einen Checkin durch
   * 
   * @param version
   *          Versionsbezeichnung der neuen Version
   * @param comment
   *          Kommentar für die neue Version
   * @param milestone
   *          Ob ein Meilenstein gesetzt werden soll
   * @param updateDate
   * 			  Ob das Dokumentenddatum aktualisiert werden soll
   */
  public void checkIn(String version, String comment, boolean milestone, boolean updateDate) throws Exception {
    checkInLocal(false, version, comment, milestone, updateDate);
  }

  
  private void checkInLocal(boolean withDialog, String version, String comment, boolean milestone, boolean updateDate) throws Exception {
	log.debug("version=" + version + ", comment=" + comment + ", milestone=" + milestone + ", updateDate=" + updateDate);

	FctCheckin checkIn = new FctCheckin(workspace);
	checkIn.setVersionDescription(new VersionDescription(version, comment, milestone, updateDate));
	// The interactive flag is saved and restored around the call so this check-in does not change
	// the mode for later users of the function.
	boolean interactive = checkIn.isInteractive();
	checkIn.setInteractive(withDialog);
	// If checkinFile throws, the previous interactive flag is not restored.
	checkIn.checkinFile(objId);
	checkIn.setInteractive(interactive);
  }
  
  @Override
  public CheckoutDocument checkOut() throws Exception {
    // A checked-out document cannot be checked out again, so this override always fails.
    throw new Exception("Document already checked out.");
  }

  /**
   * Bearbeitete Dateien (Checkout-Dateien) werden verworfen und der Checkin ohne Speicherung der Änderungen wird durchgeführt
   * 
   * @throws Exception
   */
  public void discardChanges() throws Exception {
	log.debug("called");
    FctDeleteDocumentChanges fctDelDocChanges = (FctDeleteDocumentChanges) workspace.getFunctionManager().getFunction(151);

    CheckOutList checkOutList = (CheckOutList) workspace.getNavigationBar().getViewForType(NavigationBar.CHECKOUT_VIEW_TYPE).getDisplayComponent();
    int[] objIds = new int[] { objId };
    // Discarding works on the rows of the checkout list view, so the document must appear in that
    // list to be found.
    CheckOutData checkoutListRows[] = checkOutList.getCheckoutDatas(objIds);
    fctDelDocChanges.discardCheckOutFiles(Arrays.asList(checkoutListRows), false);  
  }
}
