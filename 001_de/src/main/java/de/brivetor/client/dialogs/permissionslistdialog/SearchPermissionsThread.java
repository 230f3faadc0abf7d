/*
 * Runs a repository search for permission entries on a background thread and feeds the hits into a
 * PermissionsListDialog. run drives the work: runPermissionsSearch pages through the server's find
 * results up to maxItems, and showSearchResult is then queued on the Swing event thread to turn
 * each Sord into a tree node. The worker thread writes fnResult, and the queued runnables and
 * getFindResult read it. setOnFinish and closeFindResultAtEnd only take effect if called before
 * run reaches its finally block, which normally means before start.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchPermissionsThread extends Thread {

    private static Log log = LogFactory.getLog(SearchPermissionsThread.class);

    private Workspace workspace;
    private PermissionsListDialog permissionsListDlg;
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
    private FindInfo findInfo;
    private int maxItems;
    /**
     * When true each hit becomes its own top-level AclListTreeNode; when false each hit becomes a
     * leaf node under aclListNode.
     */
    private boolean aclSearch = false;
    /**
     * When false showSearchResult leaves the tree unchanged, so the search only fills fnResult.
     */
    private boolean addPermissions;
    /**
     * Written on the worker thread and read on the event thread by the queued display runnables
     * and by getFindResult; it stays null if runPermissionsSearch throws.
     */
    private FindResult fnResult;
    /**
     * May be null; showSearchResult then updates the root element instead of sending a change for
     * this node.
     */
    private AclListTreeNode aclListNode;
    /**
     * When true the finally block in run closes the server search held in fnResult; if the search
     * threw, fnResult is null and nothing is closed there.
     */
    private boolean closeFindResult = false;

    /**
     * Queued from run's finally block, so it fires after success and failure alike; it runs after
     * a display queued in the try block but before one queued for a stopped search.
     */
    Runnable onFinish = null;

    /**
     * 
     * @param workspace
     * @param permListDialog
     * @param findInfo
     * @param maxItems
     * @param aclSearch
     *            true if searching for "Berechtigungssuche"
     * @param addPermissions
     *            permissions will be added to the permissions tree too
     * @param aclListNode
     *            the acl list node containing the acl items for the sord nodes
     */
    public SearchPermissionsThread(Workspace workspace, PermissionsListDialog permListDialog, FindInfo findInfo,
            int maxItems, boolean aclSearch, boolean addPermissions, AclListTreeNode aclListNode) {
        this.workspace = workspace;
        permissionsListDlg = permListDialog;
        this.findInfo = findInfo;
        this.maxItems = maxItems;
        this.aclSearch = aclSearch;
        this.addPermissions = addPermissions;
        this.aclListNode = aclListNode;
        setName("SearchPermissions");

    }

    @Override
    public void run() {
        log.debug("called");
        ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_PermissionsSearch"),
                commonText.getString("TI_StartPermissionsSearch"));
        // This start time feeds both debug timings, the one after the search and the one at the
        // end of run.
        long start = System.currentTimeMillis();
        boolean resultQueued = false;
        try {
            // The bar stays indeterminate until showSearchResult or the error path below resets
            // it.
            permissionsListDlg.setProgrBarIndeterminated(true);

            fnResult = runPermissionsSearch();
            long time = System.currentTimeMillis() - start;
            log.debug("starttime of search permissions thread: " + time);
            threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0L, commonText.getString("TI_View"));

            // A normal finish queues the display only when a Sord array came back; resultQueued
            // then keeps the stopped-search branch further down from queuing it a second time.
            if (!threadInfo.isStopped() && fnResult.getSords() != null) {
                resultQueued = true;
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        showSearchResult(fnResult);
                    }
                });
            }
        } catch (Exception ex) {
            log.warn("Exception while searching the permissions: ", ex);
            String errorTxtKey = "TI_StartPermissionsSearchError";
            // A server message about dynamic registers selects a more specific error text; any
            // other failure, including one without a message, keeps the generic key.
            if (ex.getMessage() != null
                    && ex.getMessage().contains("findByAcl cannot be used for dynamic registers"))
                errorTxtKey = "TI_StartPermissionsSearchErrorDynFolder";

            permissionsListDlg.setStatus(commonText.getString(errorTxtKey), StatusInterface.Status.RED);
            permissionsListDlg.setProgrBarIndeterminated(false);
            threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1L, commonText.getString(errorTxtKey));
            // Returning skips the final status and FINISHED state, but the finally block still
            // queues onFinish.
            return;
        }
        finally {
            if(onFinish != null) {
                SwingUtilities.invokeLater(onFinish);
            }
            // A close failure is only logged, so it never replaces the outcome of the search
            // itself.
            if (closeFindResult && fnResult != null) {
                try {
                    workspace.getConnectionInfo().getIx().findClose(fnResult.getSearchId());
                } catch (Exception exc) {
                    log.warn("Exception while closing the search: ", exc);
                }
            }
        }

        long time = System.currentTimeMillis() - start;
        log.debug("time searching : " + time);

        // After a stop the result is shown on the event thread, unless it was already queued
        // above.
        if (!resultQueued && threadInfo.isStopped()) { // show the search result if the search was stopped
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    showSearchResult(fnResult);
                }
            });
        }

        // Reached only when no exception occurred, whether the search ran to the end or was
        // stopped.
        permissionsListDlg.setStatusAndOk("", StatusInterface.Status.NORMAL);

        threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 0L,
                commonText.getString("TI_StartPermissionsSearchDone"));

    }

    /**
     * searches the permissions and gives back the FindResult
     * 
     * @return FindResult
     */
    private FindResult runPermissionsSearch() throws RemoteException {
        log.debug("called");
        long startAll = System.currentTimeMillis();

        log.debug("maxItems : " + maxItems);
        ConnectionInfo connect = workspace.getConnectionInfo();
        SordC sordC = connect.getConst().getSORD();

        SordZ sordZ = new SordZ();
        // The OR-ed member flags form the member selection that is passed with every find call
        // below.
        sordZ.setBset(sordC.getMbAclItems() | sordC.getMbName() | sordC.getMbMinMembers() | sordC.getMbType() | sordC.getMbKind());

        long start = System.currentTimeMillis();

        FindResult findResult = null;
        try {

            // Opens the search; its searchId is reused for every later page and for findClose.
            findResult = connect.getIx().findFirstSords(findInfo, 0, sordZ);

            long time = System.currentTimeMillis() - start;
            log.debug("time findFirstSords : " + time);

            log.debug("searchId=" + findResult.getSearchId());
            log.debug("moreResults=" + findResult.isMoreResults());

            int i;
            List<Sord> result = new Vector<>();
            Sord[] temp = findResult.getSords();

            result.addAll(Arrays.asList(temp));

            // i counts the Sords collected so far and also serves as the start index of the next
            // page.
            i = temp.length;

            // get next packages if there are more results and the limit is not reached
            int tries = 0;
            // If the server reports no more results, or the first page already holds maxItems or
            // more hits, the loop is skipped entirely.
            int maxFind = maxItems;
            while (findResult.isMoreResults() && i < maxItems) {
                // do at max 10000

                maxFind = maxItems - i;
                // Each page asks for what is still missing up to maxItems, capped at 10000; e.g.
                // maxItems 25000 and a first page of 1000 give requests of 10000, 10000 and 4000,
                // ending with i at 25000 when every page is full.
                if (maxFind > 10000) {
                    maxFind = 10000;
                }
                log.debug("maxFind : " + maxFind);
                start = System.currentTimeMillis();

                findResult = connect.getIx().findNextSords(findResult.getSearchId(), i, maxFind, sordZ);
                time = System.currentTimeMillis() - start;
                log.debug("time findNextSords " + i + " : " + time);

                temp = findResult.getSords();

                result.addAll(Arrays.asList(temp));
                i += temp.length;

                // Empty pages are retried up to ten in a row with a 500 ms pause between them; the
                // tenth empty page ends the loop without waiting, and any non-empty page resets
                // the count.
                if (temp.length == 0) {
                    if (++tries >= 10) {
                        log.warn("IX returned no additional data on " + tries + " tries, aborting");
                        break;
                    }
                    try {
                        synchronized (this) {
                            // Waiting on this thread's own monitor serves only as a timed pause;
                            // an interrupt is logged and paging carries on.
                            wait(500);
                        }
                    } catch (InterruptedException ex) {
                        log.debug("interrupted");
                    }
                } else {
                    tries = 0;
                }
                // A server timeout or total-count limit ends paging with whatever was collected;
                // only the timeout also shows a red feedback message.
                if (findResult.isBreakTimeout() || findResult.isBreakTotalCount()) {
                    if (findResult.isBreakTimeout()) {

                        workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.RED, "SearchPermissionsTimeout");
                    }
                    break;
                }
            }
            // The last page's FindResult is returned holding all collected Sords in place of its
            // own page, so its searchId and flags come from the final call.
            findResult.setSords(result.toArray(new Sord[0]));

        } catch (RemoteException exc) {
            // findResult is null only if findFirstSords itself failed; otherwise the search opened
            // above is closed before the original exception is rethrown, and a close failure is
            // only logged.
            if (findResult != null)
                try {
                    workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
                } catch (RemoteException closeExc) {
                    log.warn("error closing search:", closeExc);
                }
            throw exc;
        }
        log.debug("time of runPermissionsSearch : " + (System.currentTimeMillis() - startAll));
        return findResult;
    }

    /**
     * checks if "add permissions" is set and add them
     * 
     * @param findRes
     *            the FindResult of the search permissions
     */
    private void showSearchResult(FindResult findRes) {

        // Runs on the event thread.
        if (addPermissions) {

            long startTime = System.currentTimeMillis();

            Sord[] sords = findRes.getSords();

            for (int i = 0; i < sords.length; i++) {
                if (aclSearch) {
                    AclListTreeNode treeNode = new AclListTreeNode(sords[i], workspace);
                    permissionsListDlg.addPermission(treeNode);
                } else {
                    AclSordTreeNode sordTreeNode = new AclSordTreeNode(sords[i], workspace);
                    sordTreeNode.setAllowsChildren(false);
                    permissionsListDlg.addSordNode(aclListNode, sordTreeNode);
                }
            }

            // After all nodes are added a single structure change is sent for the parent node, or
            // the whole root is updated when there is no parent node.
            if (aclListNode != null)
                permissionsListDlg.nodeStructureChanged(aclListNode);
            else
                permissionsListDlg.updateRootElement();

            permissionsListDlg.setProgrBarIndeterminated(false);
            permissionsListDlg.refreshPermissionsTree();
            long endTime = System.currentTimeMillis();
            long difference = endTime - startTime;

            log.debug("time of showSearchResult: " + difference);
        }

    }

    /**
     * Returns null until run has stored a result, and stays null if the search failed.
     */
    public FindResult getFindResult() {
        return fnResult;
    }

    /**
     * Takes effect only if set before run reaches its finally block.
     */
    public void setOnFinish(Runnable r) {
        this.onFinish = r;

    }

    /**
     * Like onFinish, this flag is read in run's finally block, so it must be set before then.
     */
    public void closeFindResultAtEnd(boolean close) {
        closeFindResult = close;
        
    }

}
