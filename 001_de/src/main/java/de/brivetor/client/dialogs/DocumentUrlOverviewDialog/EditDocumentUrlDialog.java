/*
 * Edits one public download link in a small dialog. The panel is filled from a new PublicDownload
 * built from the link's current object. When OK is pressed, the widget values are written back
 * into the original PublicDownload held by the ExtendedPublicDownload. The entry is then
 * registered in the overview panel's map of changed links and the overview table is repainted.
 * Abort only hides the dialog, and RemoteControl lets outside code work the panel's widgets.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.PublicDownload;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditDocumentUrlDialog extends ELODialog {
  private static final long serialVersionUID = 3429449295396547159L;

  private static final Log log = LogFactory.getLog(EditDocumentUrlDialog.class);

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  private DocumentUrlOverviewPanel docUrlOverviewPanel;
  private EditDocumentUrlPanel editDocumentUrlPanel;
  private ExtendedPublicDownload extDownload;

  public EditDocumentUrlDialog(Workspace workspace, DocumentUrlOverviewPanel docUrlOverviewPanel,
      ExtendedPublicDownload extDownload) {
    super(workspace, DialogSize.SMALL);
    setMinimumSize(DialogSize.SMALL.getDimension());

    this.docUrlOverviewPanel = docUrlOverviewPanel;
    this.extDownload = extDownload;

    this.setTitle(commonText.getString("EditDocUrl"));

    initializeDialog();
  }

  private void initializeDialog() {
    log.debug("called");

    PublicDownload download = extDownload.getPublicDownload();
    // The panel displays this separate object. The object ID is copied onto it explicitly because
    // the panel uses it to look up the document name.
    PublicDownload copyDownload = new PublicDownload(download);
    copyDownload.setObjId(download.getObjId());
    editDocumentUrlPanel = new EditDocumentUrlPanel(workspace, this, copyDownload);
    this.setWorkPanel(editDocumentUrlPanel);
  }

  @Override
  public String getHelpIDString() {
    return "EditDocumentUrlDialog";
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    log.debug("called");
    Object source = e.getSource();
    switch (checkButton(source)) {
    case ABORT:
      log.debug("ABORT");
      setVisible(false);
      break;
    case OK:
      log.debug("OK");
      // The values are saved before the dialog is hidden. If saving throws, updateChangedDocUrl
      // reports the error itself and the dialog is still hidden afterwards.
      updateChangedDocUrl();
      setVisible(false);
      break;
    default:
      log.error("unexpected button");
    }
  }

  private void updateChangedDocUrl() {
    log.debug("called");
    try {
      // Writes go to the original download, not to the copy shown in the panel, so the overview
      // table sees the new values once it repaints.
      PublicDownload download = extDownload.getPublicDownload();

      if (editDocumentUrlPanel.getTimeLimitRB().isSelected()) { // In Between Time Limitation

        String expirIsoDate = editDocumentUrlPanel.getTimeLimitTextField().getIsoDateAndTime();
        // An expiry whose time part is 000000 becomes 235959, so the link stays valid until the
        // end of the chosen day instead of ending at its start.
        if (expirIsoDate.endsWith("000000")) {
          expirIsoDate = expirIsoDate.replace("000000", "235959");
        }
        download.setExpiration(expirIsoDate);
      } else { // No Time Limitation
        // An empty expiration means no time limit. When the panel is opened again, it treats null
        // and empty the same way.
        download.setExpiration("");
      }

      if (editDocumentUrlPanel.getMaxDownloadCheckBox().isSelected()) { // Max Download
        download.setRemaining(editDocumentUrlPanel.gettMaxDownloadSpinner().getValue());
      } else { // No Maximum violation possible
        // Integer.MAX_VALUE marks an unlimited count. The panel leaves its checkbox cleared for
        // this value, and DownloadCountComparator sorts it above every real count.
        download.setRemaining(Integer.MAX_VALUE);
      }

      // update Data in the Table of the docUrlOverviewPanel: is done implicitly by updating the map
      docUrlOverviewPanel.getChangedDocUrlsMap().put(extDownload.getPublicDownload().getId(), extDownload);
      // The map put above is keyed by the download ID, so editing the same link twice replaces its
      // entry instead of adding a second one.
      docUrlOverviewPanel.getDocUrlOverviewTable().repaint();
    } catch (Exception exc) {
      // Values already written to the download before the failure stay in place.
      log.warn("Exception while editing the selected doc url: ", exc);
      MessageDialog.showException(workspace, exc, "EditDocumentUrlErrorTitle", "EditDocumentUrlErrorText");
    }
  }

  @Override
  public RemoteControl getRemoteControl() {
    return new RemoteControl();
  }

  public class RemoteControl extends ELODialog.RemoteControl {

    public void setTimeLimitRBSelected(boolean selected) {
      editDocumentUrlPanel.getTimeLimitRB().setSelected(selected);
    }

    public void setNotTimeLimitRBSelected(boolean selected) {
      editDocumentUrlPanel.getNoTimeLimitRB().setSelected(selected);
    }

    public boolean isTimeLimitRBSelected() {
      return editDocumentUrlPanel.getTimeLimitRB().isSelected();
    }

    public boolean istNoTimeLimitRBSelected() {
      return editDocumentUrlPanel.getNoTimeLimitRB().isSelected();
    }

    public void setTimeLimitDate(String timeLimitIsoDate) {
      editDocumentUrlPanel.getTimeLimitTextField().setIsoDate(timeLimitIsoDate);
    }

    public String getTimeLimitDate() {
      return editDocumentUrlPanel.getTimeLimitTextField().getIsoDateAndTime();
    }

    public void setMaxDownloadCheckBoxSelected(boolean selected) {
      editDocumentUrlPanel.getMaxDownloadCheckBox().setSelected(selected);
    }

    public boolean isMaxDownloadCheckBoxSelected() {
      return editDocumentUrlPanel.getMaxDownloadCheckBox().isSelected();
    }

    /**
     * This only changes the spinner. The max-download checkbox must also be set, or the dialog
     * ignores the count on OK.
     */
    public void setMaxDownloadCount(int maxDownloadCount) {
      editDocumentUrlPanel.gettMaxDownloadSpinner().setValue(maxDownloadCount);
    }

    public int getMaxDownloadCount() {
      return editDocumentUrlPanel.gettMaxDownloadSpinner().getValue();
    }

  }

}
