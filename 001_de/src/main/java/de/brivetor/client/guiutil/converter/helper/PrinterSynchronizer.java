/*
 * Waits for files that a print step writes into a directory. getLatestFile polls until the helper
 * reports a file newer than a reference date. It polls on the caller's thread, or, when showAbort
 * is set, on a SwingWorker while a modal dialog with a loading indicator and an abort button
 * blocks the caller. waitForPrintResult then waits for the grp file beside a given PDF and deletes
 * it. Subclasses supply the FilenameFilter that picks the file type.
 */
package de.brivetor.client.guiutil.converter.helper;

import com.jgoodies.forms.factories.CC;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.LoadingIndicator;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class PrinterSynchronizer {
  private static final Log log = LogFactory.getLog(PrinterSynchronizer.class);

  protected boolean showAbort;
  protected FilenameFilter filter;

  /**
   * Timestamp pattern passed to the helper, together with the filter and the reference date, on
   * every directory check.
   */
  private static final String PRINTER_DATE_FORMAT = "yyyyMMddHHmmssSSS";

  protected PrinterSynchronizer(FilenameFilter typeFiler) {
    this.filter = typeFiler;
  }

  public void setShowAbort(boolean showAbort) {
    this.showAbort = showAbort;
  }

  public File getLatestFile(File pdfDir, Date referenceDate) throws ExecutionException, InterruptedException {
    log.debug("pdfDir=" + pdfDir + ", referenceDate=" + referenceDate);
    // With showAbort, the worker's constructor returns only once the modal dialog is hidden. get()
    // then yields the file, or throws CancellationException after an abort, which is turned into
    // null.
    if (showAbort) {
      try {
        WaitForPrintWorker worker = new WaitForPrintWorker(pdfDir, referenceDate);
        return worker.get();
      } catch (CancellationException e) {
        return null;
      }
    } else {
      return internalGetLastestFile(pdfDir, referenceDate);
    }
  }

  protected File internalGetLastestFile(File pdfDir, Date referenceDate) throws InterruptedException {
    // Polls at most 300 times with 500 ms pauses, about 150 seconds, and then asks for the file
    // whether the wait ended early or timed out.
    final int tries = 300;
    int counter = 0;
    while (!PrinterSynchronizerHelper.hasRecentFile(pdfDir, filter, referenceDate, PRINTER_DATE_FORMAT) && counter++ < tries) {
      Thread.sleep(500);
    }
    return PrinterSynchronizerHelper.getRecentFile(pdfDir, filter, referenceDate, PRINTER_DATE_FORMAT);
  }

  public void waitForPrintResult(File pdfFile) throws InterruptedException {
    log.debug("pdfFile=" + pdfFile);
    // The marker file is the PDF's path with its extension changed to grp, e.g. out/a.pdf is
    // watched as out/a.grp.
    File grpFile = FileUtil.changeExt(pdfFile, "grp");
    // 1800 polls of 100 ms give a 180 second limit; a still missing file is then reported as an
    // InterruptedException.
    final int tries = 3 * 600;
    int counter = 0;
    while (!grpFile.exists() && counter++ < tries) {
      Thread.sleep(100);
    }
    if (!grpFile.exists()) {
      throw new InterruptedException("Printer Timeout");
    }
    Thread.sleep(500);
    FileUtil.delete(grpFile, "Could not delete the grp-file");
  }

  private class WaitForPrintWorker extends SwingWorker<File, Void> {
    private Date referenceDate;
    private JDialog dlg;
    private File pdfDir;

    public WaitForPrintWorker(File pdfDir, Date referenceDate) {
      this.pdfDir = pdfDir;
      this.referenceDate = referenceDate;
      dlg = new AbortDialog(GlobalInfo.getCurrentWorkspace());
      // execute() starts the background poll before the modal setVisible(true) blocks; done()
      // hides the dialog and so lets this constructor return.
      execute();
      dlg.setVisible(true);
    }

    @Override
    protected File doInBackground() throws Exception {
      return internalGetLastestFile(pdfDir, referenceDate);
    }

    @Override
    protected void done() {
      dlg.setVisible(false);
    }

    private class AbortDialog extends ELODialog {
      private static final long serialVersionUID = -897524551191118363L;

      public AbortDialog(Workspace workspace) {
        super(workspace);
        setTitle(commonText.getString("ConversionAbortDialogTitle"));
        EloPanel mainPanel = new EloPanel("5dlu:grow,pref,5dlu:grow", "5dlu:grow,pref,5dlu:grow");
        Icon icon = new LoadingIndicator();
        JLabel loadingIconLabel = new JLabel(icon);
        loadingIconLabel.setOpaque(true);
        mainPanel.add(loadingIconLabel, CC.xy(2, 2));

        setWorkPanel(mainPanel);
        getStatusPanel().setOnlyAbortButton();
        // Clearing both size hints lets pack() size the dialog to the centred indicator panel.
        setPreferredSize(null);
        setMinimumSize(null);
        pack();
        setModal(true);
      }

      @Override
      protected void restoreBounds() {
        this.setLocationByPlatform(true);
      }

      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        super.actionPerformed(actionEvent);
        // cancel(true) interrupts the polling thread's sleep and makes get() in getLatestFile
        // throw CancellationException.
        WaitForPrintWorker.this.cancel(true);
      }
    }
  }
}
