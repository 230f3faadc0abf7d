/*
 * Sends option values to chosen users or groups. When triggered it reads the selected options from
 * optAdm and shows a TransferProfileDialog for picking recipients. If that dialog was closed with
 * OK, it starts a TransferProfileThread carrying the local options, the selected key values, the
 * recipient IDs and whether all options are transferred. When a group is among the recipients and
 * the warning flag is set, a question dialog first decides whether the group members' individual
 * options are deleted. actionPerformed logs any exception and shows it in an error dialog.
 */
package de.brivetor.client.newoptiondialog.profile.actions;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.profile.OptionAdministrationInterface;
import de.brivetor.client.newoptiondialog.profile.TransferProfileDialog;
import de.brivetor.client.newoptiondialog.profile.TransferProfileThread;
import de.brivetor.client.userselection.UserNameHelper;
import de.brivetor.ix.client.KeyValue;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains the <code>AbstractAction</code> to transfer a
 * profile to user(s) or user group(s).
 */
public class TransferProfileAction extends AbstractAction
{
    //------------------------------------------------------------------
    // private data
    //------------------------------------------------------------------
	
	/**	Serial version UID variable */
	private static final long serialVersionUID = 5742550713242138232L;
	/** The Log instance */
	private static final Log log = LogFactory.getLog(TransferProfileAction.class);
	/** resource bundle for text dialog */
	private final ResourceBundle optionsDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");
    /** The workspace instance */
    private Workspace workspace;
    /** The instance of the option administration interface */
    private OptionAdministrationInterface optAdm;
    /** Indicates if a message dialog has to show a warning, when individual
     *  options exist of a group member 
     */
    private boolean showRemoveIndividualOptionsDlg;

    //------------------------------------------------------------------
    // constructor(s)
    //------------------------------------------------------------------
    /**
     * Creates a new instance of <code>TransferProfileAction</code>.
     *
     * @param workspace                      The workspace
     * @param optAdm                         The instance of the option
     *                                       administration interface
     * @param optionsDlgText                 The <code>ResourceBundle</code>
     *                                       containing the text for the dialogs
     * @param showRemoveIndividualOptionsDlg Indicates if a message dialog has to
     *                                       show a warning, when individual
     *                                       options exist of a group member
     */
    public TransferProfileAction(Workspace workspace, 
                                 OptionAdministrationInterface optAdm, 
                                 ResourceBundle optionsDlgText,
                                 boolean showRemoveIndividualOptionsDlg)
    {
        // The optionsDlgText parameter is used only for this tooltip; the question dialog's texts
        // come from the bundle that the field loads itself.
        this.putValue(SMALL_ICON, ImageCache.getImageIcon("iconTransferOptions"));
        this.putValue(SHORT_DESCRIPTION,
                      optionsDlgText.getString("TransferProfileButtonTooltip"));
        this.workspace = workspace;
        this.optAdm = optAdm;
        // This flag decides whether a group among the recipients brings up the question dialog
        // before the transfer.
        this.showRemoveIndividualOptionsDlg = showRemoveIndividualOptionsDlg;
    }

    //------------------------------------------------------------------
    // method: actionPerformed
    //------------------------------------------------------------------
    /** {@inheritDoc} */
    public void actionPerformed(ActionEvent e)
    {
        log.debug("called");
        try
        {
            showTransferProfileDlg();
        }
        catch (Exception exc)
        {
            // Reached for any exception from showing the dialogs or starting the transfer, such as
            // a RemoteException from the option administration.
            log.error("Exception while showing the transfer profile dialog: ", 
                      exc);
            MessageDialog.showException(workspace, 
                                        exc, 
                                        "TransferProfileErrorTitle",
                                        "TransferProfileErrorText");
        }
    }

    //------------------------------------------------------------------
    // method: showTransferProfileDlg
    //------------------------------------------------------------------
    /**
     * Shows the profile transfer dialog.
     *
     * @throws RemoteException
     */
    private void showTransferProfileDlg() throws RemoteException
    {
        log.debug("called");
        
        KeyValue[] keyValues = optAdm.getSelectedOptions();
        // A null result means no options are selected; showChoices then lets the dialog offer
        // choices itself, and null is passed on to the thread as the key values.
        boolean showChoices  = (keyValues == null);

        TransferProfileDialog transProfDialog = new TransferProfileDialog(workspace,
                showChoices);
        transProfDialog.getButtonOk().setEnabled(false);
        transProfDialog.setVisible(true);

        TransferProfileThread transferProfThread = null;
        // After setVisible returns, wasClosedByOK decides whether any transfer happens; otherwise
        // the method only closes the dialog.
        if(transProfDialog.wasClosedByOK())
        {
            boolean deleteGroupMembersOptions = false;
            // containsGroup is evaluated first, so it runs even when the flag is false; the
            // question appears only when both conditions hold.
            if(UserNameHelper.containsGroup(workspace,
                                            transProfDialog.getSelectedUserIds()) && 
                                            showRemoveIndividualOptionsDlg)
            {
                MessageDialog saveGroupChangesDlg =
                    MessageDialog.createDialog(workspace, 
                                               optionsDlgText.getString("SaveGroupChangesTitle"), 
                                               optionsDlgText.getString("SaveGroupChangesText"),
                                               DialogIcons.ICON_QUESTION, 
                                               4);
                saveGroupChangesDlg.show();
                ELODialog.Button buttonPressed = saveGroupChangesDlg.getButtonPressed();
                // OK transfers and deletes the members' individual options; ABORT still transfers
                // but keeps them, because the flag stays false; any other result transfers
                // nothing.
                if(buttonPressed == ELODialog.Button.OK)
                {
                    deleteGroupMembersOptions = true;
                    transferProfThread = new TransferProfileThread(workspace,
                                                                   optAdm.getLocalOptions(), 
                                                                   keyValues, 
                                                                   transProfDialog.getSelectedUserIds(),
                                                                   transProfDialog.isTranferAllOptions(), 
                                                                   deleteGroupMembersOptions);
                    // The thread is started and not joined, so the transfer runs in the background
                    // while this method goes on to close the dialog, and its outcome is not
                    // reported back here.
                    transferProfThread.start();
                }
                else if(buttonPressed == ELODialog.Button.ABORT)
                {
                    transferProfThread = new TransferProfileThread(workspace,
                                                                   optAdm.getLocalOptions(),
                                                                   keyValues,
                                                                   transProfDialog.getSelectedUserIds(),
                                                                   transProfDialog.isTranferAllOptions(),
                                                                   deleteGroupMembersOptions);
                    transferProfThread.start();
                }
                else
                {
                    // Only the question dialog is hidden; transferProfThread stays null and
                    // nothing is sent.
                    buttonPressed = null;
                    saveGroupChangesDlg.setVisible(false);
                }
            }
            else
            {
                // With no group among the recipients or the flag off, the transfer starts at once
                // and the members' options are kept.
                transferProfThread = new TransferProfileThread(workspace,
                                                               optAdm.getLocalOptions(),
                                                               keyValues,
                                                               transProfDialog.getSelectedUserIds(),
                                                               transProfDialog.isTranferAllOptions(),
                                                               deleteGroupMembersOptions);
                transferProfThread.start();
            }
        }

        // Runs after every branch, including a cancelled dialog, so the dialog window is released
        // each time.
        transProfDialog.setVisible(false);
        transProfDialog.dispose();
    }
}
