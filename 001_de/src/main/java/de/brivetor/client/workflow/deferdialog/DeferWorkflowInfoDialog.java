/*
 * Information dialog shown before workflows are deferred. It sets its help id and ties itself to
 * the same boolean option that the defer dialog checks before creating it, so that option decides
 * whether the dialog appears at all.
 */
package de.brivetor.client.workflow.deferdialog;

import de.brivetor.client.guiutil.EloSwitchableDialog;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeferWorkflowInfoDialog extends EloSwitchableDialog 
{
  private static final long serialVersionUID = 934242465938027354L;
  private static final Log log = LogFactory.getLog(DeferWorkflowInfoDialog.class);
  
  public DeferWorkflowInfoDialog(Workspace workspace,
						         String dlgTitle,
						         String dlgText,
						         ImageIcon icon,
						         int buttonFlags) 
  {
    super(workspace, dlgTitle, dlgText, icon, buttonFlags);
    setHelpId( "DeferWorkflowInfoDialog" );
    setSwitchableOption( "EloJ.B.ShowDeferWorkflowWarning" );
    log.debug( "dialog created" );
  }
}
