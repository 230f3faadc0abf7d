/*
 * Adds or edits an observation on the selected elements. execute drops deleted or null sords, then
 * checks whether the single remaining element already has an open observation. If it has, a
 * command dialog lets the user edit that observation or add another; otherwise the add dialog
 * opens directly. elementAllreadyObserved stores the match in observedElemObservation, and
 * showEditElementObservDialog reads it, so the check must run before an edit.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.observation.AddElementObservationDialog;
import de.brivetor.client.dialogs.observation.ElementObservationHelper;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Activity;
import de.brivetor.ix.client.IXConnIXServicePortIF_2;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Adds an element observation to the selected element
 */
public class FctAddElementObservation extends AbstractFunction implements SidebarFunctionInterface
{
    private static final Log log = LogFactory.getLog(FctAddElementObservation.class);

    /**
     * This field is set only when a match is found and is not cleared when a later check finds
     * none. After the edit dialog closes, name, priority and comment are read back from this
     * object.
     */
    private Activity observedElemObservation;

    /**
     * These are the command values returned by showAndGetCommand; any other value, such as closing
     * the dialog, does nothing.
     */
    private final int EDIT_OBSERVED_ELEM_POS = 1;
    private final int ADD_OBSERVED_ELEM_POS = 2;

    public FctAddElementObservation(Workspace workspace)
    {
        super(workspace);
    }

    @Override
    public void execute() throws Exception
    {
        log.debug("called");
        // The parameterless form uses the last selection info and passes the workspace as both
        // selection data and view controller.
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
    public void execute(SelectionInfo selectionInfo, SelectionData selectionData,
        ViewController viewController) throws Exception
    {
        log.debug("called");

        List<Sord> selSords = selectionData.getSelectedSords();

        if (selSords == null || selSords.size() < 1)
            throw new Exception("nothing selected");

        // If every selected element is deleted, the array is empty, the check returns false and
        // the add dialog opens with no ids.
        int[] notDeletedSelIds = getNotDeletedIds(selSords);

        boolean allreadyObserved = elementAllreadyObserved(notDeletedSelIds);

        log.debug("entry allready observed=" + allreadyObserved);

        if (allreadyObserved)
        {
            showUserSelectionDialog(notDeletedSelIds);
            return;
        }
        showAddElementObservDialog(notDeletedSelIds);
    }

    private int[] getNotDeletedIds(List<Sord> sords)
    {
        log.debug("called");
        ArrayList<Integer> notDeletedElemIds = new ArrayList<>();

        for (Sord sord : sords)
        {
            if (sord != null && !sord.isDeleted())
            {
                notDeletedElemIds.add(sord.getId());
            }
        }

        return ArrayUtils.toPrimitive(notDeletedElemIds.toArray(new Integer[notDeletedElemIds.size()]));
    }

    private boolean elementAllreadyObserved(int[] selIds) throws RemoteException
    {
        log.debug("called");
        // The check runs only for exactly one id; for none or several it answers false, so the add
        // dialog is shown.
        if (selIds.length == 0 || selIds.length > 1)
        {
            return false;
        }

        List<Activity> allObservations = ElementObservationHelper.getObservationsList(workspace);
        Sord sord = workspace.getConnectionInfo().getListCache().getEditInfo(selIds[0], false).getSord();

        for (int i = 0; i < allObservations.size(); i++)
        {
            Activity currObservation = allObservations.get(i);
            // The first observation whose project matches the constant, whose backAt is empty and
            // whose object GUID equals the sord's GUID is taken.
            if (currObservation.getProject().equals("ELO_REQ") && currObservation.getBackAt().equals("")
                && currObservation.getObjGuid().equals(sord.getGuid()))
            {
                observedElemObservation = currObservation;

                // element is allready observed
                return true;
            }
        }
        return false;

    }

    private void showUserSelectionDialog(int[] selIds)
    {
        log.debug("called");
        CommandLinkDialog elemAllreadyObservedDlg = CommandLinkDialog.createDialog(workspace,
            "ElementAllreadyObserved", MessageDialog.ICON_QUESTION, 2);
        int pressedButton = elemAllreadyObservedDlg.showAndGetCommand();

        if (pressedButton == EDIT_OBSERVED_ELEM_POS)
        {
            showEditElementObservDialog(selIds);
        }
        if (pressedButton == ADD_OBSERVED_ELEM_POS)
        {
            showAddElementObservDialog(selIds);
        }
    }

    private void showAddElementObservDialog(int[] selIds)
    {
        log.debug("called");
        AddElementObservationDialog addElementObservDlg = new AddElementObservationDialog(workspace, selIds,
            null);
        // A null observation puts the dialog in add mode, and the focus is set before it is shown.
        addElementObservDlg.updateFocus();
        addElementObservDlg.setVisible(true);
    }

    private void showEditElementObservDialog(int[] selIds)
    {
        log.debug("called");
        try
        {
            AddElementObservationDialog editElementObservDlg = new AddElementObservationDialog(workspace,
                selIds, observedElemObservation);
            editElementObservDlg.setVisible(true);

            // The server copy is updated only when the dialog was closed with OK and reports a
            // change.
            if (editElementObservDlg.wasClosedByOK() && editElementObservDlg.getObservationChanged())
            {
                IXConnIXServicePortIF_2 ix = workspace.getConnectionInfo().getIx();
                // The activity is checked out with a lock and only name, priority and comment are
                // copied from the edited copy. Errors are logged and passed on to the caller.
                Activity currActivity = ix.checkoutActivity(observedElemObservation.getGuid(), LockC.YES);
                currActivity.setName(observedElemObservation.getName());
                currActivity.setPrio(observedElemObservation.getPrio());
                currActivity.setComment(observedElemObservation.getComment());
                ix.checkinActivity(currActivity, LockC.YES);
            }
        }
        catch (Exception exc)
        {
            log.warn("Exception while saving the observed element: ", exc);
            // Checked errors are wrapped unchecked, so they leave execute as a RuntimeException.
            throw new RuntimeException(exc);
        }

    }

    /**
     * Root and tray selections are refused. Otherwise it is enabled for a single structure, or a
     * single document with document data, when nothing is deleted. A multiple selection needs at
     * least one element that is not deleted. Example: 3 selected with 2 deleted gives true.
     */
    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        if (selection.isRootSelection() || selection.isInTrayView())
            return false;

        int delElemCount = selection.getNumDeletedElements();

        return (selection.isSingleStructure()
            || (selection.isSingleDocument() && selection.hasDocumentData())) && delElemCount == 0
            || (selection.isMultipleSelection() && selection.getSelectedItemCount() > delElemCount);
    }

}
