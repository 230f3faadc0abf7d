/*
 * Checks out each selected document through CheckInOutUtil.checkoutOneDrive and opens the returned
 * cloud URL in a browser instead of editing a local file. Like FctCheckout, it pauses the
 * CheckOutManager updater for the whole command, restarts it in finally, and reuses FctCheckout's
 * static handlers for lock and check-out failures. isEnabled limits the command to installations
 * where OneDrive is available, and to unencrypted selections with no structure in which at least
 * one document can be checked out.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.checkout.CheckOutObjectLockedException;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.Sord;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCheckoutOneDrive extends AbstractFunction implements SidebarFunctionInterface {

    private static final Log log = LogFactory.getLog(FctCheckoutOneDrive.class);

    public FctCheckoutOneDrive(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() {
        log.debug("Command: CheckOut");
        execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) {
        log.debug("called");
        CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
        try {
            long t = System.currentTimeMillis();
            cm.stopUpdater();
            log.debug("updater stopped, took " + (System.currentTimeMillis() - t) + "ms");

            switch (selectionInfo.getViewType()) {
            case ArchiveRootView:
            case ArchiveView:
            case ClipboardView:
            case SearchView:
            case TasksView:
            case ExtraView:
            case ClientInfo:
            case MyEloView:
            case Preview:
            case PreviewList:
            case Teamroom:
            case Workspace:
            case WorkspaceBase:
                // Sords for all selected ids come from the list cache in one call. Each Sord is
                // checked out separately, so a lock or check-out failure for one is reported and
                // the loop moves on to the next.
                List<Sord> selectedSords = workspace.getConnectionInfo().getListCache().getSords(workspace.getSelectedIds());
                for (Sord sord : selectedSords) {
                   
                    try {
                        // The Sord is recorded as last used and the browser opened only after
                        // checkoutOneDrive returns. If it throws, neither happens for that Sord.
                        CheckOutData data = CheckInOutUtil.checkoutOneDrive(workspace, sord.getId(), true);
                        LastUsedSordsHelper.addLastUsedSord(workspace, sord);
                        
                        BrowserOpener.openBrowser(data.getCloudURL());
                        
                    } catch (CheckOutObjectLockedException ex) {
                        FctCheckout.handleCheckOutObkectLockedException(workspace, ex, sord.getId());
                    } catch (CheckOutException ex) {
                        FctCheckout.handleCheckoutException(workspace, ex, sord.getId());
                    }
                }
                
                break;
            case ArchiveTable:
            case CheckOutView:
            case InTrayView:
            case NULL_VIEW:
            case ScriptTile:
            case SearchFavorit:
            case SearchRootView:
            case TasksRootView:
            case SpecialTile:
            case SpecialTileNoText:
                log.warn("function should not be active in ViewType=" + selectionInfo.getViewType());
                break;
            }

            log.debug("end checkOut command");
        } catch (DecryptCanceledException exc) {
            log.info(exc);
        } catch (Exception ex) {
            log.warn("Exception while checkout the selected documents: ", ex);
        } finally {
            cm.startUpdater();
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {

        // OneDrive is not available on this elo installation
        if (!workspace.getConnectionInfo().getCheckOutManager().getOneDrive().isAvailable()) {
            return false;
        }

        boolean checkoutViewDeactivated = workspace.getViewManager().getDeactivateViewsHelper().isCheckoutViewDeactivated();
        if (checkoutViewDeactivated || !workspace.getConnectionInfo().hasEditDocumentRight() || selection.isInTrayView()
                || selection.isCheckOutView() || selection.isStructure()) {
            return false;
        }

        // only author can have Checkoutrights on a Limitedreleasedocument
        if (SordUtil.hasLimitedReleaseDocument(workspace.getFunctionManager().getSelectionData())) {
            if (!workspace.getConnectionInfo().hasAuthorRight()) {
                return false;
            }
        }

        // crypted files cannot be opened from oneDrive
        if (selection.getIsEncrypted()) {
            return false;
        }

        if (selection.getNumCheckoutPossible() > 0) {
            // selection: documents where checkout is possible
            return true;
        }

        return false;

    }
}
