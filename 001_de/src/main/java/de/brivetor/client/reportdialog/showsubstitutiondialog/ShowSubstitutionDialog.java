/*
 * Displays one report entry in a read-only window. The title is the "DetailsOf" text with the
 * entry's action inserted, and the body is a ShowSubstitutionPanel placed in the dialog's
 * scrolling area. OK is the only button, and it hides and disposes the window. When the dialog
 * receives key events, releasing Escape closes it the same way.
 */
package de.brivetor.client.reportdialog.showsubstitutiondialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.ReportInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowSubstitutionDialog extends ELODialog implements KeyListener {
  private static final long serialVersionUID = -4646499210496664488L;
  private static final Log log = LogFactory.getLog(ShowSubstitutionDialog.class);
  private final ResourceBundle substitutionText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
  private ShowSubstitutionPanel substitutionPanel;

  public ShowSubstitutionDialog(final Workspace workspace, final ReportInfo reportInfo) throws RemoteException {
    super(workspace, DialogSize.NORMAL);
    String action = "";
    action = reportInfo.getAction();
    setTitle(StringUtils.insertParameter(substitutionText.getString("DetailsOf"), action));
    // The panel gets this dialog so that its embedded editor can use the dialog as its owner.
    this.substitutionPanel = new ShowSubstitutionPanel(workspace, this, reportInfo);
    setScrollingPanel(this.substitutionPanel);
    installOkButton();
    // Making OK the root pane's default button lets Enter close the dialog as well.
    getStatusPanel().setOnlyOkButton();
    getRootPane().setDefaultButton(buttonOk);
  }

  private void installOkButton() {
    log.debug("called");
    getButtonOk().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent event) {
        // The window is hidden first and then disposed, which frees its native resources so it
        // cannot be shown again.
        setVisible(false);
        dispose();
      }
    });
  }

  @Override
  public String getHelpIDString() {
    return "ShowSubstitutionDialog";
  }

  @Override
  public void keyPressed(final KeyEvent keyEvent) {
  }

  @Override
  public void keyReleased(final KeyEvent keyEvent) {
    log.debug("called");
    // The dialog reacts on key release rather than key press, and only the Escape key closes it.
    if (keyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      setVisible(false);
      dispose();
    }
  }

  @Override
  public void keyTyped(final KeyEvent keyEvent) {
  }
}
