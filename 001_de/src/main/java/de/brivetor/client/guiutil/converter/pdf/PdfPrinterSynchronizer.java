package de.brivetor.client.guiutil.converter.pdf;

import de.brivetor.client.guiutil.converter.helper.PrinterSynchronizerHelper;
import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The helper class for handling with the PDF printer.
 */
public class PdfPrinterSynchronizer {
    private static final Log log = LogFactory.getLog(PdfPrinterSynchronizer.class);
    /**
     * This pattern is handed to the helper for comparing the file names against the reference
     * date.
     */
    private static final String PDF_PRINTER_DATE_FORMAT = "yyyyMMddHHmmssSSS";

    private PdfFilter pdfFilter;

    /**
     * constructs a new {@link PdfPrinterSynchronizer}
     */
    public PdfPrinterSynchronizer() {
        pdfFilter = new PdfFilter();
    }

    /**
     * Wait for the "grp" file because this indicates that the print to PDF was done.
     * 
     * After that, delete the "grp" file because we no longer need it.
     * 
     * @param pdfFile the pdf file that was created
     * @throws InterruptedException if the "grp" file didn't appear in time or the wait was interrupted
     */
    public void waitForPrintResult(File pdfFile) throws InterruptedException {
        log.debug("pdfFile=" + pdfFile);
        
        File grpFile = FileUtil.changeExt(pdfFile, "grp");

        // 1800 tries of 100 ms each, about 180 seconds, before timing out.
        int tries = 30 * 60;
        int counter = 0;
        // The existence check comes first, so a file that is already present skips the wait
        // entirely.
        while(!grpFile.exists() && counter++ < tries) {
            Thread.sleep(100);
        }
        
        if (!grpFile.exists()) {
            // A timeout is reported as InterruptedException, the same type as a real thread
            // interrupt.
            throw new InterruptedException("Printer Timeout"); 
        }
        // Delete .grp
        Thread.sleep(500);
        // The 500 ms pause gives the printer time to finish writing before the grp file is
        // deleted.
        FileUtil.delete(grpFile, "Could not delete the grp-file"); 
    }
    
    /**
     * Get the latest created pdf file.
     * 
     * @param pdfDir the folder where the pdf files are located
     * @param referenceDate the date the files are compared against
     * @return the latest pdf file
     * @throws InterruptedException if the wait was interrupted
     */
    public File getLatestPdfFile(File pdfDir, Date referenceDate) throws InterruptedException {
        log.debug("pdfDir=" + pdfDir + ", referenceDate=" + referenceDate);

        // 300 tries of 500 ms each, about 150 seconds of polling.
        int tries = 30 * 10;
        int counter = 0;
        
        while(!PrinterSynchronizerHelper.hasRecentFile(pdfDir, pdfFilter, referenceDate, PDF_PRINTER_DATE_FORMAT) && counter++ < tries) {
            Thread.sleep(500);
        }
        
        // After a timeout the helper is still asked for a file, so the result may be whatever
        // getRecentFile returns when no recent file exists.
        return PrinterSynchronizerHelper.getRecentFile(pdfDir, pdfFilter, referenceDate, PDF_PRINTER_DATE_FORMAT);
    }

}
