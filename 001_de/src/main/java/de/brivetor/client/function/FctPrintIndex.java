/*
 * Prints the index preview of the selected entries as an HTML page. execute gets the preview text
 * through getIndexPreviewText. In in-tray view this joins the resolved preview of each indexed
 * in-tray item; in other views it joins the preview of each selected archive sord, with entries
 * separated by <p>. formatIndexPreview adds a UTF-8 meta tag and widens the table cell padding.
 * The result is written to a unique temporary .html file and passed to EloPrinter.print. The
 * selSords field, filled while the archive text is built, is read later by getUniqueHtmlFile, so
 * building the text must come first.
 */
package de.brivetor.client.function;

import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.eloview.panelmanager.EViewPanelManager;
import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctPrintIndex extends AbstractFunction {
    private static Log log = LogFactory.getLog(FctPrintIndex.class);
    /**
     * Joined with DOT_SEPARATOR to give the ".html" suffix of the temporary file name.
     */
    private final String HTML_EXTENSION = "html";
    private static final String DOT_SEPARATOR = ".";
    /**
     * Only createIndexPreviewArchive assigns this list. getUniqueHtmlFile uses its first entry as
     * the file name when no indexed in-tray item supplies one.
     */
    private List<Sord> selSords;

    public FctPrintIndex(Workspace workspace) {
        super(workspace);
    }


    @Override
    public void execute() throws Exception {
        log.debug("called");

        workspace.setActionKey(ActionKeys.BEFORE_PRINTING);
        String indexPreview = getIndexPreviewText();
        // Empty text, meaning nothing selected or no indexed in-tray item, throws before any file
        // is created. This exception lies outside the try below, so it reaches the caller instead
        // of the error dialog.
        if (indexPreview.length() == 0) {
            throw new Exception("nothing selected");
        }

        FileOutputStream fos = null;
        OutputStreamWriter osr = null;
        try {
            String newIndexPreview = formatIndexPreview(indexPreview);
            File htmlFile = getUniqueHtmlFile();
            fos = new FileOutputStream(htmlFile.getPath());
            osr = new OutputStreamWriter(fos, "UTF-8");
            osr.write(newIndexPreview);
            // Flushing pushes all text to the file before EloPrinter reads it; the streams
            // themselves are only closed in the finally block.
            osr.flush();
            EloPrinter.print(workspace, htmlFile, false, null);
        }
        catch (Exception exc) {
            // Failures while formatting, writing or printing are logged and shown in a dialog, not
            // rethrown. The streams are still closed by the finally block.
            handlePrintIndexException(exc);
            return;
        }
        finally {
            closeOutputStreams(fos, osr);
        }
    }

    private String getIndexPreviewText() throws NavigationViewNotFoundException {
        log.debug("called");
        int selViewType = workspace.getNavigationBar().getSelectedType();
        // Only the in-tray view type has its own builder; every other view type is treated as an
        // archive selection.
        switch (selViewType) {
            case NavigationBar.INTRAY_VIEW_TYPE: {
                return createIndexPreviewIntray();
            }
            default: {
                return createIndexPreviewArchive();
            }
        }
    }

    private String formatIndexPreview(String indexPreviewText) {
        log.debug("called");
        // The text is split at the fixed index 12, and the meta tag plus CRLF is inserted between
        // the two parts. Text shorter than 12 characters throws StringIndexOutOfBoundsException,
        // which execute reports through the error dialog.
        String firstPart = indexPreviewText.substring(0, 12);
        String secondPart = indexPreviewText.substring(12, indexPreviewText.length());
        // Only the part after index 12 is rewritten: cellpadding="0" and cellpadding="3" both
        // become cellpadding="5", and any other padding value is left unchanged.
        secondPart = secondPart.replaceAll("cellpadding=\"0\"", "cellpadding=\"5\"");
        secondPart = secondPart.replaceAll("cellpadding=\"3\"", "cellpadding=\"5\"");

        StringBuffer newIndexPreview = new StringBuffer();
        newIndexPreview.append(firstPart);
        newIndexPreview.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" >");
        newIndexPreview.append("\r\n");
        newIndexPreview.append(secondPart);

        return newIndexPreview.toString();
    }

    private String createIndexPreviewIntray() throws NavigationViewNotFoundException {
        log.debug("called");
        IntrayList intrayList = workspace.getInTrayList();
        Vector<IntrayData> selIntrayData = intrayList.getSelectedData();

        if (selIntrayData.size() == 0) {
            return "";
        }

        EViewPanelManager eViewPanelManager = workspace.getView().getPanelManager();
        StringBuffer indexPreviewBuffer = new StringBuffer();
        for (int i = 0; i < selIntrayData.size(); i++) {

            IntrayData intrayData = selIntrayData.get(i);
            // Items without indexing contribute nothing to the page.
            if (intrayData.hasIndexing()) {
                String currPreviewText = workspace.getView().getIndexPanel().getPreviewIO()
                        .resolve(intrayData.getEditInfo().getSord(), eViewPanelManager.isInHorizontalContentArea(PreviewProfile.PreviewContent.Formular));

                // The <p> separator is added only when text already exists. For items [unindexed,
                // indexed, indexed], the first indexed item at i=1 meets an empty buffer and gets
                // no separator, and the next one gets "<p>".
                if (i > 0 && indexPreviewBuffer.length() > 0) {
                    indexPreviewBuffer.append("<p>" + currPreviewText);
                }
                else {
                    indexPreviewBuffer.append(currPreviewText);
                }
            }
        }
        return indexPreviewBuffer.toString();
    }

    private String createIndexPreviewArchive() {
        log.debug("called");
        // Rebuilt on every call from the workspace selection, with null sords removed, so the loop
        // below never meets a null.
        selSords = new ArrayList<Sord>();

        for (Sord sord : workspace.getSelectedSords()) {
            if (sord != null) {
                selSords.add(sord);
            }
        }

        if (selSords == null || selSords.size() == 0) {
            return "";
        }

        StringBuffer indexPreviewBuffer = new StringBuffer();
        for (int i = 0; i < selSords.size(); i++) {
            Sord sord = selSords.get(i);
            if (sord == null) {
                log.info("Could not read the current archive element");
                continue;
            }

            // Each selected sord is reloaded as edit info from the list cache, and that fuller
            // sord is what gets resolved and recorded.
            Sord richSord = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getId(), false).getSord();

            EViewPanelManager eViewPanelManager = workspace.getView().getPanelManager();
            String currPreviewText = workspace.getView().getIndexPanel().getPreviewIO()
                    .resolve(richSord, eViewPanelManager.isInHorizontalContentArea(PreviewProfile.PreviewContent.Formular));

            // Because nulls were already filtered out, every entry after the first is prefixed
            // with <p>.
            if (i > 0) {
                indexPreviewBuffer.append("<p>" + currPreviewText);
            }
            else {
                indexPreviewBuffer.append(currPreviewText);
            }
            
            // Entries are recorded as last used while the text is built, which happens before the
            // print runs.
            LastUsedSordsHelper.addLastUsedSord(workspace, richSord);
        }
        return indexPreviewBuffer.toString();
    }

    private File getUniqueHtmlFile() throws NavigationViewNotFoundException {
        log.debug("called");
        File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
        int selViewType = workspace.getNavigationBar().getSelectedType();
        // In in-tray view the first indexed item names the file. If there is no such item, or in
        // any other view, control falls out of the switch and the first entry of selSords is used.
        switch (selViewType) {
            case NavigationBar.INTRAY_VIEW_TYPE: {
                Vector<IntrayData> selIntrayData = workspace.getInTrayList().getSelectedData();
                for (IntrayData intrayData : selIntrayData) {
                    if (intrayData.hasIndexing()) {
                        return FileUtil.getUniqueFile(tempDir, intrayData.getFileName() + DOT_SEPARATOR + HTML_EXTENSION);
                    }
                }
            }
        }

        return FileUtil.getUniqueFile(tempDir, selSords.get(0).getName() + DOT_SEPARATOR + HTML_EXTENSION);
    }

    private void handlePrintIndexException(Exception exc) {
        log.warn("Exception printing the index preview: ", exc);
        String dlgTitel = "PrintIndexErrorTitle";
        String dlgText = "PrintIndexErrorText";
        MessageDialog.showException(workspace, exc, dlgTitel, dlgText);
    }

    private void closeOutputStreams(FileOutputStream fos, OutputStreamWriter osr) {
        log.debug("called");
        // Each stream is closed in its own try, so a failure closing one is only logged and does
        // not stop the attempt on the other.
        if (fos != null) {
            try {
                fos.close();
            }
            catch (Exception ex) {
                log.warn("Exception closing the file output stream: ", ex);
            }
        }
        if (osr != null) {
            try {
                osr.close();
            }
            catch (Exception ex) {
                log.warn("Exception closing the output stream writer: ", ex);
            }
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // -> view is intray view
        if (selection.isInTrayView()) {
            // In in-tray view the function is enabled only for a document selection in which at
            // least one selected item has indexing. A missing navigation view disables it.
            try {
                return mayPrintIndex(selection);
            } 
            catch (NavigationViewNotFoundException exc) {
                return false;
            }
        } 
        else {
            // Elsewhere at least one document or structure must be selected, and the selection
            // must contain more items than unreadable documents. For example, 3 selected items of
            // which 3 are unreadable leaves the function disabled.
            return (selection.getNumDocsSelected() > 0 || selection.getNumStructsSelected() > 0) &&
            	   (selection.getSelectedItemCount() > selection.getNumDocumentWithoutReadAccess());
        }
    }

    private boolean mayPrintIndex(SelectionInfo selection) throws NavigationViewNotFoundException {
        if (selection.isDocument()) {
            Vector<IntrayData> datas = workspace.getInTrayList().getSelectedData();
            for (IntrayData data : datas) {
                if (data.hasIndexing()) {
                    return true;
                }
            }
        }
        return false;
    }
}
