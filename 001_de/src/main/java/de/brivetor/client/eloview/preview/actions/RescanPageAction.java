/*
 * Rescans the selected page of the document shown in a thumbnail panel, on a background thread
 * named ReScan. The worker first has the event dispatch thread close the panel's handles and waits
 * for that to finish. It then runs PageScan.scanPageAgain off the EDT. Back on the EDT, it adds
 * the scanned pages after the first selected page and refreshes the preview. Failures are logged
 * and shown in a dialog queued on the EDT.
 */
package de.brivetor.client.eloview.preview.actions;

import de.brivetor.client.eloview.preview.components.MultiSelect;
import de.brivetor.client.eloview.preview.components.PageScan;
import de.brivetor.client.eloview.preview.components.ThumbnailPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * rescans the current page.
 */
public class RescanPageAction extends AbstractAction
{
    private static final long serialVersionUID = -664074891651090939L;

    private static final Log log = LogFactory.getLog(RescanPageAction.class);

    private Workspace workspace;
    private ThumbnailPanel thumbnailPanel;

    public RescanPageAction(String actionName, Workspace workspace,
            ThumbnailPanel thumbnailPanel)
    {
        super(actionName);
        putValue(SMALL_ICON, ImageCache.getImageIcon("fctIconScanSinglepage", 24));

        this.workspace = workspace;
        this.thumbnailPanel = thumbnailPanel;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        log.debug("called");

        // Scanning runs on its own thread so the EDT is not blocked while scanPageAgain works.
        // Every Swing call from it is routed through invokeAndWait or invokeLater.
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // invokeAndWait blocks the worker until closeHandles has finished on the EDT,
                    // so the scan only starts after the handles are closed.
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            thumbnailPanel.closeHandles();
                        }
                    });
                    // Kept final so the later EDT runnable uses the same selection object that
                    // drove the scan.
                    final MultiSelect multiSelect = thumbnailPanel.getMultiSelect();
                    PageScan pageScan = new PageScan(workspace, thumbnailPanel.getFile(),
                            multiSelect);
                    final int scanPagesCount = pageScan.scanPageAgain();

                    log.debug("scanPagesCount=" + scanPagesCount);

                    // update the thumbnail and preview pages
                    SwingUtilities.invokeAndWait(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // iterator().next() takes the first selected page as the insertion
                            // anchor. An empty selection throws here, and invokeAndWait passes
                            // that on to the outer catch.
                            thumbnailPanel.addPages(scanPagesCount,
                                    multiSelect.getSelectedPages().iterator().next());
                            thumbnailPanel.updatePreview(multiSelect);
                        }
                    });
                } catch (final Exception exc)
                {
                    log.warn("Exception while rescanning the selected document page: ", exc);
                    // invokeLater is enough here: the worker only hands the dialog to the EDT and
                    // then ends.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            MessageDialog.showException(workspace, exc, "RescanPageErrorTitle",
                                    "RescanPageErrorText");
                        }
                    });
                }
            }
        });
        thread.setName("ReScan");
        thread.start();
    }
}
