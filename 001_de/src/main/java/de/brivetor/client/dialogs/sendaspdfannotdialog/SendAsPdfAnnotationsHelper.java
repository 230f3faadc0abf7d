package de.brivetor.client.dialogs.sendaspdfannotdialog;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse bietet Methoden an, um herauszufinden, ob der Client Anmerkungen
 * im PDF-Hauptdokument mitsenden soll oder nicht.
 *
 */
public class SendAsPdfAnnotationsHelper
{
  /*
   * Logger
   */
  private static final Log log =
    LogFactory.getLog(SendAsPdfAnnotationsHelper.class);

  /**
   * 0 means no stored choice, so the user is asked; any other stored value is returned unchanged.
   */
  public static final int ASK_PER_DIALOG = 0;
  /**
   * Also the value stored and returned when the dialog's first command link is pressed.
   */
  public static final int EMBED_NO_ANNOTATIONS = 1;
  /**
   * Also the value stored and returned when the dialog's second command link is pressed.
   */
  public static final int EMBED_ANNOTATIONS = 2;

  /**
   * Liest die Optionen aus, um festzustellen, ob der Client Anmerkungen nach
   * PDF mitsenden soll. Ist noch nichts festgelegt, wird per Dialog gefragt.
   *
   * @param workspace Das Workspace-Objekt.
   * @return Ob der Client Anmerkungen nach PDF mitsenden soll, oder -1, wenn
   *         der Dialog abgebrochen wurde.
   */
  
  public static int getCurrentSendAsPdfAnnotOption(Workspace workspace)
  {
    log.debug("called");

    /*
     * Status aus den Optionen auslesen.
     */
    int currentSendAsPdfAnnotOption =
      workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.SendAsPdfAnnotationsConfig");
    // A zero read from the options triggers the dialog, so a stored choice must never be 0.
    if (currentSendAsPdfAnnotOption == SendAsPdfAnnotationsHelper.ASK_PER_DIALOG)
    {
      /*
       * Der Status ist durch den Benutzer noch nicht festgelegt worden,
       * so dass es ueber einen Dialog abgefragt werden muss.
       */
      CommandLinkDialog sendAsPdfAnnotAskDlg =
        createSendAsPdfAnnotAskDialog(workspace);
      sendAsPdfAnnotAskDlg.setVisible(true);
      int pressedButton = sendAsPdfAnnotAskDlg.getCommandLinkPressed();
      // A cancelled dialog yields a negative value; it is returned as -1 and nothing is stored, so
      // the user is asked again next time.
      if (pressedButton <= -1)
      {
        /*
         * Der Dialog wurde abgebrochen.
         */
        return -1;
      }
      
      /*
       * Evtl. den Status in die Optionen schreiben.
       */
      if (sendAsPdfAnnotAskDlg.isDeactivated())
        workspace.getConnectionInfo().getOptions()
          .setInteger("EloJ.I.SendAsPdfAnnotationsConfig", pressedButton);
      // The link index is returned even when it was not saved, so the choice holds for this call
      // only.
      currentSendAsPdfAnnotOption = pressedButton;
    }
    
    return currentSendAsPdfAnnotOption;
  }

  /**
   * Hilf-Methode, um einen Dialog mit der Frage, ob der Client Anmerkungen
   * in PDF mitsenden soll, zu erzeugen. 
   * 
   * @param workspace Das Workspace-Objekt.
   * @return Der Dialog mit der Frage, ob der Client Anmerkungen nach PDF
   *         mitsenden soll.
   */
  
  private static CommandLinkDialog createSendAsPdfAnnotAskDialog(
    Workspace workspace)
  {
    log.debug("called");

    String textId = "SendAsPdfAnnotations";
    CommandLinkDialog sendAsPdfAnnotDialog =
      CommandLinkDialog.createDialog(workspace, textId,
        MessageDialog.ICON_QUESTION, 2);
    
    // Link indexes start at 1 so they match EMBED_NO_ANNOTATIONS and EMBED_ANNOTATIONS; swapping
    // them changes what a stored choice means.
    sendAsPdfAnnotDialog.setIconImage(1, "SendPdfNoAnnotations");
    sendAsPdfAnnotDialog.setIconImage(2, "SendPdfAnnotations");
    // Gives the dialog a switch to keep the selection, which isDeactivated reports back to the
    // caller.
    sendAsPdfAnnotDialog.setDeactivatableSaveSelection(true);
    return sendAsPdfAnnotDialog;
  }
  
  /**
   * Gibt an, ob das Dokument ueber Anmerkungen verfuegt.
   *
   * @param pdfEditInfo Die Version des Hauptdokuments, die Anmerkungen
   *                    ausloesen kann.
   * @return Ob das Hauptdokument mindestens eine Anmerkung besitzt.
   */
  
  public static boolean hasAnnotations(EditInfo pdfEditInfo)
  {
    log.debug("called");

    // A missing version counts as having no annotations instead of failing.
    if (pdfEditInfo == null)
    {
      log.debug("editInfo is null");
      return false;
    }
    
    Note[] notes = pdfEditInfo.getNotes();
    if (notes == null)
    {
      log.debug("notes is null");
      return false;
    }

    for (Note note : notes)
    {
      int type = note.getType();
      switch(type)
      {
        // Notes of types 1, 2, 3 and 7 are skipped; any other type counts as an annotation, and
        // the first one found ends the loop.
        case 1:
        case 2:
        case 3:
        case 7:
          /*
           * Diese Notiz-Typen zaehlen nicht als Anmerkung.
           */
          break;
        default:
          return true;
      }
    }

    // Also reached for an empty array or one holding only the skipped types.
    return false;
  }

}
