/*
 * Shows a document preview on macOS by converting the input into a PDF, TIFF or HTML file with
 * command-line tools and handing that file to a matching sub-preview. setFile does the whole job
 * on a background thread and holds setFileLock, so conversions for one instance run one after
 * another. RTF goes through textutil, HEIF/HEIC through an AppleScript, and every other type
 * through qlmanage, whose output folder is remembered in contentFolder. The result then picks the
 * PDF, image or browser panel, and each of these three paths ends by passing the converted file to
 * the superclass. closeDocument releases the sub-previews and deletes contentFolder.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.helper.AppleOfficeSuitePreviewHelper;
import de.brivetor.client.guiutil.functionshelper.OSXAppleScriptUtils;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.main.osx.OSXAdapter;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MacOsPreview extends DocumentPreview {
    private static final long serialVersionUID = -2936436924904873200L;
    private static Log log = LogFactory.getLog(MacOsPreview.class);

    /**
     * Compared case-sensitively against the preview file's extension, so only a lower-case "pdf"
     * result goes to the PDF panel.
     */
    private static final String PDF_EXTENSION = "pdf";

    private BrowserComponent browserComponent;
    private PdfImagePreview pdfImagePreview;
    private ImagePreview imagePreview;
    /**
     * Set only on the qlmanage path; closeDocument deletes this whole folder, while the RTF and
     * HEIF results are written directly into the temp dir.
     */
    private File contentFolder;
    /**
     * Holds the thread that last started browser setup; showFileInBrowserPreview joins it before
     * touching browserComponent.
     */
    private Thread initializeThead;
    /**
     * Lets only one setFile worker at a time convert and switch panels on this instance.
     */
    private final Object setFileLock = new Object();

    public MacOsPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
        super(viewData, workspace, iconFactory, enableAnnotations);
    }

    /**
     * Fetches the view's browser component, blanks it with empty HTML and adds it to the center on
     * a new thread. Exceptions are only logged, so on failure browserComponent keeps its previous
     * value.
     */
    private void initializeBrowserComponent() {
        log.debug("called");
        initializeThead = new Thread() {
            @Override
            public void run() {
                try {
                    browserComponent = workspace.getView().getBrowserComponent();
                    browserComponent.setContent("<html></html>");
                    add(browserComponent, BorderLayout.CENTER);
                } catch (Throwable exc) {
                    log.warn("Exception while creating the browser component: ", exc);
                }
            }
        };
        initializeThead.start();
    }

    @Override
    public void setFile(File file) throws Exception {
        // setFile returns at once. Conversion and display run on a thread named "Set Preview
        // File", and any failure there is logged rather than thrown to the caller.
        Thread t = new Thread() {
            @Override
            public void run() {
                log.debug("file=" + file);
                synchronized (setFileLock) {
                try {
                    File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
                    String originalFileNameExtension = FilenameUtils.getExtension(file.getName());

                    File previewFile = null;
                    // Example: "Notes.RTF" lowercases to "rtf" and becomes tempDir/Notes.RTF.html,
                    // and "img.heic" becomes tempDir/img.heic.tif. Anything else goes to qlmanage.
                    switch (originalFileNameExtension.toLowerCase(Locale.ENGLISH)) {
                        case "rtf":
                            previewFile = new File(tempDir.getPath(), file.getName() + ".html");
                            convertRtfToHtml(file, previewFile);
                            break;
                        case "heif":
                        case "heic":
                            previewFile = new File(tempDir.getPath(), file.getName() + ".tif");
                            convertHeifToTiff(file, previewFile);
                            break;
                        default:
                            List<String> command = new ArrayList<>();
                            command.add("qlmanage");
                            command.add("-p");
                            command.add(file.getPath());
                            command.add("-o");
                            command.add(tempDir.getPath());
                            ProcessBuilder procBuilder = new ProcessBuilder(command);
                            // The process writes its output into tempDir, and waiting for it to
                            // exit lets that output be read below. An interrupt is swallowed and
                            // processing continues.
                            Process proc = procBuilder.start();
                            try {
                                proc.waitFor();
                            } catch (InterruptedException e) {
                            }
                            // For the input "a.pages" this is tempDir/a.pages.qlpreview, the
                            // folder getPreviewFile reads from.
                            contentFolder = new File(tempDir + File.separator + file.getName() + ".qlpreview");
                            previewFile = getPreviewFile(contentFolder, originalFileNameExtension);
                            break;
                    }

                    // A .pdf result (the merged office preview) goes to the PDF panel and a file
                    // that FileUtil.isTiffFile accepts (the HEIF path) goes to the image panel.
                    // Everything else, such as Preview.html or converted RTF, goes to the browser.
                    if (PDF_EXTENSION.equals(FilenameUtils.getExtension(previewFile.getName()))) {
                        showFileInPdfPreview(previewFile);
                    } else if (FileUtil.isTiffFile(previewFile)) {
                        showFileInImagePreview(previewFile);
                    } else {
                        showFileInBrowserPreview(previewFile);
                    }
                } catch (Throwable exc) {
                    log.warn("Exception while showing the document: ", exc);
                }
                }
            }
        };
        t.setName("Set Preview File");
        t.start();
    }

    /**
     * Blocks until textutil has exited. An interrupt is logged but not rethrown.
     */
    private void convertRtfToHtml(File rtfFile, File destFile) throws Exception {
        log.debug("rtfFile=" + rtfFile);
        List<String> command = new ArrayList<>();
        command.add("textutil");
        command.add("-convert");
        command.add("html");
        command.add(rtfFile.getPath());
        command.add("-output");
        command.add(destFile.getPath());
        ProcessBuilder procBuilder = new ProcessBuilder(command);
        Process proc = procBuilder.start();
        try {
            proc.waitFor();
        } catch (InterruptedException exc) {
            log.warn("error converting rtf", exc);
        }
    }

    /**
     * Looks up HeifToTiff.scpt in the Scripts resources and runs it with the absolute source and
     * destination paths. Any script error is wrapped in an AppleScriptException. The script output
     * is split on the pilcrow character, and the last non-empty token, trimmed, becomes the
     * returned file. With no token the method returns null.
     */
    private File convertHeifToTiff(File heifFile, File destFile) throws Exception {
        log.debug("called");

        File newFile = null;
        String heifConverterScriptPath = null;

        try {
            heifConverterScriptPath = OSXAdapter.getResource("HeifToTiff.scpt", "Scripts");
        } catch (Exception e) {
            log.warn("Error converting heif File: ", e);
        }
        // Reached when the resource lookup throws or returns null. The relative build-tree path is
        // used even if the file is absent, which is only reported on standard output.
        if (heifConverterScriptPath == null) {
            heifConverterScriptPath = "build/macosx/Resources/Scripts/HeifToTiff.scpt";
            if (!new File(heifConverterScriptPath).exists()) {
                System.out.println("Script not found on local system");
            }
        }

        String scriptResult;
        String[] arguments = { heifFile.getAbsolutePath(), destFile.getAbsolutePath() };

        try {
            scriptResult = OSXAppleScriptUtils.runAppleScript(new File(heifConverterScriptPath), arguments);
        } catch (Exception e) {
            throw new AppleScriptException("Error converting HEIF: ", e);
        }

        // Example: the output "x¶ /tmp/a.tif" gives the tokens "x" and " /tmp/a.tif", so the
        // method returns /tmp/a.tif.
        StringTokenizer tokenizer = new StringTokenizer(scriptResult, "\u00b6");
        while (tokenizer.hasMoreElements()) {
            newFile = new File(tokenizer.nextToken().trim());
        }

        return newFile;
    }

    /**
     * Creates one PdfImagePreview on first use and reuses it for later files. It is added to this
     * panel before it loads the file.
     */
    private void showFileInPdfPreview(File pdfFile) throws Exception {
        log.debug("pdfFile=" + pdfFile);
        if (pdfImagePreview == null) {
            pdfImagePreview = new PdfImagePreview(workspace.getView().getViewData(), workspace, iconFactory, false);
        }
        add(pdfImagePreview);
        pdfImagePreview.setFile(pdfFile);
        super.setFile(pdfFile);
    }

    /**
     * Same pattern as the PDF path, with a lazily created ImagePreview that is reused.
     */
    private void showFileInImagePreview(File imageFile) throws Exception {
        log.debug("imageFile=" + imageFile);
        if (imagePreview == null) {
            imagePreview = new ImagePreview(workspace.getView().getViewData(), workspace, iconFactory, false);
        }
        add(imagePreview);
        imagePreview.setFile(imageFile);
        super.setFile(imageFile);
    }

    private void showFileInBrowserPreview(File htmlFile) throws Exception {
        log.debug("htmlFile=" + htmlFile);
        initializeBrowserComponent();
        // Joining means setup has either assigned browserComponent or failed before setFile is
        // called on it.
        initializeThead.join();
        browserComponent.setFile(htmlFile);
        super.setFile(htmlFile);
    }

    /**
     * For extensions that AppleOfficeSuitePreviewHelper recognises, reads the file order from the
     * folder's Preview.html, using a separate sort for Numbers files. It merges those files from
     * contentFolder into a unique PDF named from Preview.pdf and returns that PDF. Other
     * extensions return Preview.html without checking that it exists.
     */
    private File getPreviewFile(File contentFolder, String extension) throws Exception {
        log.debug("called");
        File previewFile;
        if (AppleOfficeSuitePreviewHelper.isAppleOfficeSuiteDocument(extension)) {
            previewFile = FileUtil.getUniqueFile(contentFolder, "Preview.pdf");
            List<String> orderedFileNames;
            if (AppleOfficeSuitePreviewHelper.isNumbersDocument(extension)) {
                orderedFileNames = AppleOfficeSuitePreviewHelper
                        .getSortedFileNamesNumbers(new File(contentFolder.getAbsolutePath() + File.separator + "Preview.html"));
            } else {
                orderedFileNames = AppleOfficeSuitePreviewHelper
                        .getSortedFileNames(new File(contentFolder.getAbsolutePath() + File.separator + "Preview.html"));
            }
            List<File> orderedFiles = new ArrayList<>();
            for (String fileName : orderedFileNames) {
                orderedFiles.add(new File(contentFolder.getAbsolutePath() + File.separator + fileName));
            }
            PdfIOHelper.mergePdfs(orderedFiles, previewFile);
        } else {
            previewFile = new File(contentFolder.getAbsolutePath() + File.separator + "Preview.html");
        }
        return previewFile;
    }

    @Override
    public void closeDocument() {
        log.debug("called");
        if (browserComponent != null) {
            browserComponent.closeDocument();
        }
        if (pdfImagePreview != null) {
            pdfImagePreview.closeDocument();
        }
        if (contentFolder != null) {
            try {
                FileUtils.deleteDirectory(contentFolder);
            } catch (IOException exc) {
                log.warn("failed deleting temporary preview files", exc);
            }
        }
    }

    @Override
    public boolean isDeactivatePreviewOnOpen() {
        return true;
    }
}
