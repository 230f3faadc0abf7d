/*
 * Puts the selected workspace entries onto the clipboard view and reports how many were actually
 * added. Selected ids without a cached Sord are dropped first, an empty result throws, and a root
 * node id stops the loop with a message. isEnabled hides the function when the clipboard view is
 * deactivated, and for root, intray and clipboard selections.
 */
package de.brivetor.client.function;

import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctAddToClipboard extends AbstractFunction {
    private static final Log logger = LogFactory.getLog(FctAddToClipboard.class);

    /**
     * Constructor for FctAddToClipboard
     *
     * @param workspace
     *            Application workspace
     */
    public FctAddToClipboard(Workspace workspace) {
        super(workspace);
    }

    /**
     * Execute function command
     *
     */
    @Override
    public void execute() throws Exception {
      logger.debug("called");

      addToClipboard();
    }

    /**
     * Adds the selected entries to the clipboard.
     *
     * @throws Exception
     */
    private void addToClipboard() throws Exception {
        logger.debug("called");

        List<Integer> selIdList = new ArrayList<Integer>();
        // Keeps only ids for which the list cache returns a non-null Sord, then copies them into
        // an int array for the loop below.
        for(int selId:workspace.getSelectedIds()){
            if( workspace.getConnectionInfo().getListCache().getSords(new int[] {selId}).get(0) != null){
                selIdList.add(selId);
            }
        }

        int[] ids = new int[selIdList.size()];
        for(int i = 0; i < selIdList.size(); ++i){
            ids[i] = selIdList.get(i);
        }

        if (ids.length < 1) {
            throw new Exception("nothing selected");
        }

        int elementAdded = 0;
        boolean addResult;
        int selectedId;

        ClipboardView clipboard = (ClipboardView) workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
        for(int counter = 0; counter  <= ids.length - 1; counter++){

            selectedId = ids[counter];

            // Returns at once without a feedback message; ids processed before the root id in this
            // loop stay on the clipboard.
            if (ClipboardView.isRootNodeSelected(selectedId)) {
                MessageDialog.showResource(workspace, "CannotAddEntireArchiveTitle", "CannotAddEntireArchiveText", MessageDialog.ICON_EXCLAMATION, 0);
                return;
            }

            // elementAdded counts only the calls that return true, so ids the clipboard refuses do
            // not raise the total.
            addResult = clipboard.addId(selectedId, false);
            if(addResult) {
                elementAdded++;
            }
        }

        // Picks the message by count: 0 gives AlreadyOnClipboard with NORMAL status, 1 gives the
        // single message, and, for example, 3 added ids give AddedToClipboardMultiple with the
        // value 3.
        switch (elementAdded) {
        case 0:
            workspace.glassPane.setFeedbackMessage(StatusInterface.Status.NORMAL, "AlreadyOnClipboard");
            break;

        case 1:
            workspace.glassPane.setFeedbackMessage("AddedToClipboard");
            break;

        default:
            workspace.glassPane.setFeedbackMessage("AddedToClipboardMultiple",
                    Integer.valueOf(elementAdded));
            break;
        }
    }

    /**
     * Is this function available in the context menu?
     *
     * @param selInfo
     *            The selection for which this function is applied
     */
    @Override
    public boolean isEnabled(SelectionInfo selInfo) {
         // Both count checks below require at least one selected item beyond the deleted ones and
         // beyond those without read access; for example, 2 selected with 2 deleted disables the
         // function.
         if (workspace.getViewManager().getDeactivateViewsHelper().isClipboardViewDeactivated()
                 || selInfo.isRootSelection()) {
             return false;
         }
        /*
         * Only if not all selected entries are deleted or unreadable
         */
        return((selInfo.isDocument() || selInfo.isStructure()) &&
                (selInfo.getSelectedItemCount() > selInfo.getNumDeletedElements()) &&
                !selInfo.isInTrayView() && !selInfo.isClipboardView() &&
                (selInfo.getSelectedItemCount() > selInfo.getNumDocumentWithoutReadAccess())
              );
    }
}
