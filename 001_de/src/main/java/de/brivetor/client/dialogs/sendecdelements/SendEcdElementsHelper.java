package de.brivetor.client.dialogs.sendecdelements;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Diese Klasse bietet Methoden an, um herauszufinden, ob der Client
 * bei Hauptdokumenten, die nicht aktuellsten Dokumentversion besitzen, die nur
 * ECD-Elemente enthaelt, eine neue Version mit Anmerkungen erstellen soll.
 *
 */
public class SendEcdElementsHelper
{
  /*
   * Logger
   */
  private static final Log log =
    LogFactory.getLog(SendEcdElementsHelper.class);

  /**
   * 0 means no stored choice, so the user is asked; choices 1 and 2 are the link indexes.
   */
  public static final int ASK_PER_DIALOG = 0;
  public static final int MORE_ECD = 1;
  public static final int ONE_ECD = 2;

  /**
   * Liest die Optionen aus um festzustellen, ob bei Hauptdokumenten, die nicht
   * aktuellsten Dokumentversion besitzen, die nur ECD-Elemente enthaelt, eine neue Version 
   * mit Anmerkungen erstellen wird.
   *
   * @param workspace Das Workspace-Objekt.
   * @return Die eingestellte oder im Dialog gewaehlte Option.
   */
  
  public static int getCurrentSendEcdElementsOption(Workspace workspace)
  {
    log.debug("called");

    /*
     * Status aus den Optionen auslesen.
     */
    int currSendEcdElements =
      workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.SendEcdElementsConfig");
    // A stored choice must never be 0, or the dialog would keep coming back.
    if (currSendEcdElements == ASK_PER_DIALOG)
    {
      /*
       * Der Status ist durch den Benutzer noch nicht festgelegt worden,
       * so dass es ueber einen Dialog abgefragt werden muss.
       */
      CommandLinkDialog oneOrMoreEcdLinkAskDlg =
          createOneOrMoreEcdLinkAskDialog(workspace);
      oneOrMoreEcdLinkAskDlg.setVisible(true);
      int pressedButton = oneOrMoreEcdLinkAskDlg.getCommandLinkPressed();

      /*
       * Evtl. den Status in die Optionen schreiben.
       */
      if (pressedButton > -1 && oneOrMoreEcdLinkAskDlg.isDeactivated())
        workspace.getConnectionInfo().getOptions()
          .setInteger("EloJ.I.SendEcdElementsConfig", pressedButton);
      // Unlike the PDF annotation helper, a cancelled dialog's raw value is returned as is, so
      // callers must treat negative values as cancel.
      currSendEcdElements = pressedButton;
    }

    return currSendEcdElements;
  }

  /**
   * Hilf-Methode, um einen Dialog mit der Frage, ob bei Hauptdokumenten, die nicht
   * aktuellsten Dokumentversion besitzen, die nur ECD-Elemente enthaelt, eine neue Version 
   * mit einem eindeutigen ECD-Verweis erstellt werden soll.
   *
   * @param workspace Das Workspace-Objekt.
   * @return Der Dialog mit der Frage.
   */
  
  private static CommandLinkDialog
  createOneOrMoreEcdLinkAskDialog(Workspace workspace)
  {
    log.debug("called");

    String textId = "OneOrMoreEcdLink";
    CommandLinkDialog oneOrMoreEcdLinkAskDlg =
      CommandLinkDialog.createDialog(workspace, textId,
        MessageDialog.ICON_QUESTION, 2);

    // Index 1 maps to MORE_ECD and index 2 to ONE_ECD; reordering them changes what a stored
    // choice means.
    oneOrMoreEcdLinkAskDlg.setIconImage(1, "MoreEcdLink");
    oneOrMoreEcdLinkAskDlg.setIconImage(2, "OneEcdLink");
    oneOrMoreEcdLinkAskDlg.setDeactivatableSaveSelection(true);
    return oneOrMoreEcdLinkAskDlg;
  }
}
