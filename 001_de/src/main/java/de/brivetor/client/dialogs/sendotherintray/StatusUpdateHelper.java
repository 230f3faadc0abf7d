package de.brivetor.client.dialogs.sendotherintray;

import de.brivetor.client.maindialog.Workspace;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * It is used to open the {@link SaveLocalFilesServerDialog} and to update
 * this dialog.
 *
 */
public class StatusUpdateHelper {
    private static final Log log = LogFactory.getLog(StatusUpdateHelper.class);

    private Workspace workspace;
    private SaveLocalFilesServerDialog progressDialog;

    public StatusUpdateHelper(Workspace workspace, int intrayCount, int checkoutCount) {
        this.workspace = workspace;
        // No dialog is opened in the Notes client; the update methods then do nothing because
        // progressDialog stays null.
        if (!workspace.isNotesClient()) {
            openDialog(intrayCount, checkoutCount);
        }
    }

    /**
     * open the progress dialog on the event dispatch thread.
     *
     * @param intrayCount The number of intray documents that will be transferred
     * @param checkoutCount The number of checked-out documents that will be transferred
     */
    private void openDialog(final int intrayCount, final int checkoutCount) {
        log.debug("intrayCount=" + intrayCount + ", checkoutCount=" + checkoutCount);
        try {
            // invokeLater returns at once, so progressDialog is still null until the event thread
            // runs this; updates queued before then are ignored by the null checks.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    StatusUpdateHelper.this.progressDialog = new SaveLocalFilesServerDialog(StatusUpdateHelper.this.workspace, intrayCount, checkoutCount);
                    StatusUpdateHelper.this.progressDialog.setVisible(true);
                }
            });
        } catch (Exception exc) {
            log.warn("Exception while opening the dialog: ", exc);
        }
    }

    /**
     * close the dialog, if there is an instance
     */
    public void closeDialog() {
        log.debug("called");
        // Queued after the opening runnable on the same event thread, so a close issued right
        // after construction still finds the dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (StatusUpdateHelper.this.progressDialog != null) {
                    StatusUpdateHelper.this.progressDialog.setVisible(false);
                }
            }
        });
    }

    /**
     * update the progress bar in the progress dialog
     *
     * @param numTransDocs The number of transferred intray documents
     */
    public void updateIntrayState(final int numTransDocs) {
        log.debug("numTransDocs=" + numTransDocs);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The dialog is changed only on the event dispatch thread, so worker threads may
                // call this method directly.
                if (StatusUpdateHelper.this.progressDialog != null) {
                    StatusUpdateHelper.this.progressDialog.updateIntrayState(numTransDocs);
                }
            }
        });
    }

    /**
     * update the progress bar in the progress dialog
     *
     * @param numTransFiles The number of transferred checked-out documents
     */
    public void updateCheckoutState(final int numTransFiles) {
        log.debug("numTransFiles=" + numTransFiles);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (StatusUpdateHelper.this.progressDialog != null) {
                    // The count is passed as given; this class keeps no running total of its own.
                    StatusUpdateHelper.this.progressDialog.updateCheckoutState(numTransFiles);
                }
            }
        });
    }
}
