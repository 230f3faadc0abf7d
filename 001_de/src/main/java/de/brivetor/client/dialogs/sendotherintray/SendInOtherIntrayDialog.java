package de.brivetor.client.dialogs.sendotherintray;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.exception.UnsupportedFeatureException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Dieser Dialog dient zum Verschicken der eigenen Dokumenten an die
 * anderen User.
 * 
 */
public class SendInOtherIntrayDialog extends ELODialog
{
	/**
	 * Dialog for sending selected intray documents to other users.
	 */
	private static final long serialVersionUID = -3544925156808847306L;
  /*
   * Logger
   */
  private static final Log log =
    LogFactory.getLog(SendInOtherIntrayDialog.class);
  private final ResourceBundle fctText =
    ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private final ResourceBundle commonText =
    ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private SendInOtherIntrayPanel sendInOtherIntrayPanel;
  private List<IntrayData> selIntrayDatas;



  /**
   * 
   * Der Constructor.
   * 
   * @param workspace
   *          Das Workspace-Objekt
   * @param selIntrayDatas
   *          Eine Liste, die alle ausgewaehlten Dokumente (als IntrayData)
   *          enthaelt.
   * @throws UnsupportedFeatureException
   *           Wenn das Feature nicht verfuegbar ist
   */
  public SendInOtherIntrayDialog(Workspace workspace, List<IntrayData> selIntrayDatas)
          throws UnsupportedFeatureException
  {
    super(workspace);
    // Must be set before initializeComponents, because the panel is built from this list.
    this.selIntrayDatas = selIntrayDatas;
    
    initializeComponents();
  }

  /**
   *  Methode zum erzeugen der sendInOtherIntrayPanel und Buttons fuer den
   *  Dialog
   * 
   * @throws UnsupportedFeatureException
   *      Wenn das Feature nicht verfuegbar ist  
   */
  private void initializeComponents() throws UnsupportedFeatureException
  {
    log.debug("called");
    
    setTitle(this.fctText.getString("SendInOtherIntray"));
    
    this.sendInOtherIntrayPanel = new SendInOtherIntrayPanel(this.workspace, this, this.selIntrayDatas);
    setWorkPanel(this.sendInOtherIntrayPanel);
    
    // OK starts in the yellow state until at least one user is selected.
    setStatusAndOk(this.commonText.getString("SelectOneUser"),
      StatusInterface.Status.YELLOW);
  }
  
  @Override
  
  public String getHelpIDString()
  {
    return "SendInOtherIntrayDialog";
  }
  
  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    log.debug("called");
    // The base class handling runs first, before the OK and Abort cases here.
    super.actionPerformed(actionEvent);
    switch (checkButton(actionEvent.getSource()))
    {
      case ABORT:
        setVisible(false);
        break;
      
      case OK:
        /*
         * Speichern der aktuellen Option, ob eine Kopie behalten
         * werden soll.
         */
        this.sendInOtherIntrayPanel.saveCurrentKeepCopyOption();
        
        /*
         * Verschicken der ausgewaehlten Dokumente an die
         * ausgewaehlten Benutzer.
         */
        this.sendInOtherIntrayPanel.sendDocumentsInOtherIntray();
        setVisible(false);
        break;
      
      default:
        // Other sources are only logged and the dialog stays open.
        log.error("unexpected button : " + actionEvent);
    }
  }
}
