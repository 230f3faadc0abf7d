package de.brivetor.client.dialogs.sendotherintray;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Dialog benachrichtig wie viel Dokumente abgespeichert wurden
 *
 */
public class SaveLocalFilesServerDialog extends ELODialog
{
	/**
	 * Progress dialog shown while intray and checkout documents are stored on the server.
	 */
	private static final long serialVersionUID = -6491619173459115125L;
  /*
   * Logger
   */
  private static final Log log = LogFactory.getLog(
    SaveLocalFilesServerDialog.class);
  private final ResourceBundle commonText =
    ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private SaveLocalFilesServerPanel saveFilesServerPanel;
  private int intrayDocsCount = 0;
  private int checkoutDocsCount = 0;
  
  /**
   * 
   * Konstruktor
   * @param workspace
   *         Workspace
   * @param intrayDocsCount
   *         Anzahl der Dokumente im eigenen Intray
   * @param checkoutDocsCount
   *         Anzahl der Dokumente in der Wiedlvorlage
   */
  public SaveLocalFilesServerDialog(Workspace workspace, int intrayDocsCount,
          int checkoutDocsCount)
  {
    super(workspace, DialogSize.NORMAL);
    this.intrayDocsCount = intrayDocsCount;
    this.checkoutDocsCount = checkoutDocsCount;
    // Counts must be set before this call, because the panel sizes its labels and bar from them.
    initializeDialog();
  }
  
  /**
   * Das Dialogfenster initialisieren. 
   */
  private void initializeDialog()
  {
    log.debug("called");
    /*
     * Dialog Titel setzen
     */
    setTitle(this.commonText.getString("SaveFilesOnServerDlgTitle"));
    
    /*
     * erzeugt eine Panel mit allen noetigen components
     * und setzten der Panel als Haupt-Panel
     */
    this.saveFilesServerPanel = new SaveLocalFilesServerPanel(workspace, this,
      this.intrayDocsCount, this.checkoutDocsCount);
    setWorkPanel(this.saveFilesServerPanel);
    
    /*
     * setzten des OK und Abbrechen Button unsichtbar.
     */
    getButtonOk().setVisible(false);
    // With OK and Abort hidden, the dialog can only be closed by the code that drives the
    // progress.
    getButtonAbort().setVisible(false);
  }
  
  @Override
  
  public String getHelpIDString()
  {
    return "SaveLocalFilesServerDialog";
  }
  
  /**
   * Der Status des Balkens (wie viel Dokumente abgespeichert wurden)
   * updaten
   * @param curIntrayDoc
   *    Anzahl der abgespeichetrten Dokumenten im eigenen Intray
   */
  protected void updateIntrayState(int curIntrayDoc)
  {
    // Forwards to the panel, which ignores values not above the last one shown.
    this.saveFilesServerPanel.updateIntrayState(curIntrayDoc);
  }
  
  /**
   * Der Status des Balkens (wie viel Dokumente abgespeichert wurden)
   * updaten
   * @param curCheckoutDoc
   *    Anzahl der abgespeichetrten Dokumenten in der Wiedlvorlage
   */
  protected void updateCheckoutState(int curCheckoutDoc)
  {
    // Forwards to the panel, which ignores values not above the last one shown.
    this.saveFilesServerPanel.updateCheckoutState(curCheckoutDoc);
  }
}
