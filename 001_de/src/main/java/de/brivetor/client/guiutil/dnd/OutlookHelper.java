/*
 * Turns Outlook drag-and-drop and clipboard data into local files. The synchronous path reads the
 * dropped items from OutlookDD, saves each to a unique temp file (shortening long names and
 * turning .url shortcuts into HTML files) and always calls OutlookDD.release afterwards. The
 * asynchronous path calls OutlookDD.startAsync, reads the dropped file names in a SwingWorker,
 * ends the async session on the worker thread and passes the files to a callback in done. A
 * separate static pair detects a paste that offers image, HTML and RTF flavors together and pulls
 * the first base64 data-URI image out of the Windows HTML clipboard text into a temp file.
 */
package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Url2Html;
import de.brivetor.client.maindialog.Workspace;
import de.wim.outldd.OutlookDD;
import de.wim.outldd.OutlookItem;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.SystemFlavorMap;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OutlookHelper {
    private static Log log = LogFactory.getLog( OutlookHelper.class );

    public OutlookHelper() {
        // Maps the native "FileGroupDescriptor" format to EloDnDConstants.MS_OUTLOOK in the
        // default flavor map, so transferables from Outlook report that flavor.
        SystemFlavorMap sfm = (SystemFlavorMap) SystemFlavorMap.getDefaultFlavorMap();
        sfm.setFlavorsForNative("FileGroupDescriptor", new DataFlavor[]{EloDnDConstants.MS_OUTLOOK});
    }
    
    public ArrayList<File> getFiles(Workspace workspace) throws IOException {
        log.debug("called");
        ArrayList<File> files = new ArrayList<File>();
        try {
            List<?extends OutlookItem> items = OutlookDD.getData().getItems();
            for (OutlookItem outlookItem : items) {
                String fileName = outlookItem.getFileName();
                String ext = FileUtil.getExt(fileName);
                // Names over 150 characters are cut while keeping the extension; a 200-character
                // name ending in ".msg" becomes its first 146 characters plus ".msg", 150 in
                // total.
                if (fileName.length() > 150) {
                    // care for the extension
                    fileName = fileName.substring(0, 150 - ext.length() - 1) + "." + ext;
                }
                final File tempFile = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), fileName);
                outlookItem.saveContent(tempFile);
                // Throwable is caught because the log treats getLastModified as absent in some
                // OutlookDD versions; the file is kept either way with its current timestamp.
                try {
                    Date lastModified = outlookItem.getLastModified();
                    tempFile.setLastModified(lastModified.getTime());
                } catch (Throwable t) {
                    log.debug("lastModified not available in OutlookDD version", t);
                }
                // A .url shortcut is replaced in the result by an HTML file built from its target
                // URL; the saved .url temp file is not added to the list.
                if ("URL".equalsIgnoreCase(ext)) {
                    final String url = Url2Html.getURLFromURLFile(tempFile);
                    File htmlTempFile = Url2Html.createHtml(workspace, url, FilenameUtils.getBaseName(fileName), null, false);
                    files.add( htmlTempFile);
                } else {
                    files.add(tempFile);
                }
            } 
        } finally {
            // Runs even if saving an item throws, so OutlookDD is released after every call.
            OutlookDD.release();
        }
        return files;   
    }

    /**
     * The drop listeners' form. The items are read from OutlookDD, so the transferable and the flag
     * are not needed.
     */
    public ArrayList<File> getFiles(Workspace workspace, Transferable tr, boolean flag) throws IOException {
        return getFiles(workspace);
    }

    public void handleAsync(Function<List<File>,Boolean> callback, int action) {
        // Must run before the worker starts, since the background read uses OutlookDD's async
        // session.
        OutlookDD.startAsync();
        new AsyncDropReader(callback, action).start();
    }

    private static class AsyncDropReader extends SwingWorker<List<File>, Void> {
        final Function<List<File>,Boolean> callback;
        final int action;
        public AsyncDropReader(Function<List<File>,Boolean> callback, int action) {
            this.callback=callback;
            this.action=action;
        }

        public void start() {
            execute();
        }

        @Override
        protected List<File> doInBackground() throws Exception {
            try {
                log.info(OutlookDD.isAsync());
                String[] fileNames = OutlookDD.getDroppedFilesAsync();
                log.info(Arrays.toString(fileNames));
                return Arrays.stream(fileNames).map(File::new).toList();
            } finally {
                // Ends the async session with the drop action on the worker thread, whether or not
                // reading the names threw.
                OutlookDD.endAsync(action);
            }
        }

        @Override
        protected void done() {
            // done runs on the Swing event thread; the callback is called only when the background
            // read succeeded, and a failure is logged instead.
            try {
                List<File> files=get();
                boolean result = callback.apply(files);
                log.debug("async drop completed with result="+result);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                log.warn("drop failed", e);
            }
        }
    }

    public static boolean checkForOutlookImageFlavors(Transferable tr) {
        // image flavor
        // html flavor
        // rtf flavor
        if (!tr.isDataFlavorSupported(DataFlavor.imageFlavor) || !tr.isDataFlavorSupported(DataFlavor.allHtmlFlavor)) {
            return false;
        }
        return Arrays.stream(tr.getTransferDataFlavors()).anyMatch( df -> df.getMimeType().startsWith("text/rtf"));
    }

    public static File getOutlookImage(Transferable tr) {
        try {
            String html = (String) tr.getTransferData(DataFlavor.allHtmlFlavor);
            // header
            if (!html.startsWith("Version") ||
                    getHTMLFragmentValue(html, "StartHTML:")==-1 ||
                    getHTMLFragmentValue(html, "EndHTML:")==-1) {
                log.debug("no html fragment header found");
                return null; // not a fragment
            }
            int fragmentStart=getHTMLFragmentValue(html, "StartFragment:");
            int fragmentEnd=getHTMLFragmentValue(html, "EndFragment:");
            if (fragmentStart==-1 || fragmentEnd==-1) {
                log.debug("fragment location missing");
                return null;
            }
            int imageStart = html.indexOf("src=\"data:");
            if  (imageStart==-1) {
                log.debug("no image with data-URI");
                return null;
            }
            int dataTypeSplit = html.indexOf(";", imageStart);
            int base64Start = html.indexOf("base64,", imageStart);
            if  (base64Start==-1) {
                log.debug("no base64 encoding used");
                return null;
            }
            int base64End = html.indexOf("\"",base64Start);
            // For src="data:image/png;base64,AAAA" the MIME type is the text between "data:" and
            // the first ";" ("image/png"), and the payload runs from after "base64," to the next
            // quote ("AAAA").
            String mimeType = html.substring(imageStart + "src=\"data:".length(), dataTypeSplit);
            String base64Data = html.substring(base64Start + "base64,".length(), base64End);
            log.debug("found "+mimeType+" with "+base64Data.length()+" encoded data");
            // Falls back to "bin" when ImageIO has no reader for the MIME type; otherwise the
            // reader's first listed suffix is used.
            String ext="bin";
            Iterator<ImageReader> readers = ImageIO.getImageReadersByMIMEType(mimeType);
            if (readers.hasNext()) {
                ImageReader reader = readers.next();
                ext = reader.getOriginatingProvider().getFileSuffixes()[0];
                reader.dispose();
            }
            String isoDate = DateUtil.isoFromDate(new Date());
            // Each image gets a fresh temp directory prefixed "snap" plus the ISO timestamp, and
            // the file inside is named after the same timestamp.
            File tempDir = Files.createTempDirectory("snap" + isoDate).toFile();
            File file = new File(tempDir, isoDate + "." + ext);
            FileUtils.writeByteArrayToFile(file, Base64.getDecoder().decode(base64Data));
            return file;
        } catch (UnsupportedFlavorException | IllegalArgumentException | IOException exc) {
            log.debug("failed reading image from html", exc);
            return null;
        }
    }

    /**
     * Returns the number after the label, read up to the next newline; "StartHTML:0000000105\r\n"
     * gives 105, since trim drops the "\r". Returns -1 when the label is missing, has no following
     * newline, or the newline is 50 or more characters away.
     */
    private static int getHTMLFragmentValue(String html, String search) {
        int start = html.indexOf(search);
        if (start > -1) {
            int end = html.indexOf((int) '\n', start);
            if (end > -1 && end - start < 50) {
                String numberStr = html.substring(start+search.length(), end);
                return Integer.parseInt(numberStr.trim());
            }
        }
        return -1;
    }


}
