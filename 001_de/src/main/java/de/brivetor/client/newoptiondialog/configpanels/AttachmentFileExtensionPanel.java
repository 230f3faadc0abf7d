/*
 * The companion checkbox is chosen by this panel's own key: each of three known "S" keys maps to
 * the matching "B" key. Any other key yields null, and then the superclass builds no checkbox.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AttachmentFileExtensionPanel extends CheckboxTextFieldPanel {

  private static final long   serialVersionUID = 3365509047700276076L;
  private static final Log    log              = LogFactory.getLog(AttachmentFileExtensionPanel.class);

  public AttachmentFileExtensionPanel(
      Workspace workspace,
      Options config,
      NewOptionsDialog optDialog,
      String entryKey,
      ResourceBundle resource) {
    super(workspace, config, optDialog, entryKey, resource);
  }

  @Override
  public String getCheckBoxIdentifier() {
    if (log.isDebugEnabled()) {
      log.debug("called");
    }
    if (identifier.equals("EloJ.S.OpenAttachmentConfiguration")) {
      return "EloJ.B.OpenAttachmentConfiguration";
    } else if (identifier.equals("EloJ.S.SignatureExtensions")) {
      return "EloJ.B.SignatureExtensions";
    } else if (identifier.equals("EloJ.S.LimitDisplayedChildren")) {
      return "EloJ.B.LimitDisplayedChildren";
    }
    return null;
  }
}
