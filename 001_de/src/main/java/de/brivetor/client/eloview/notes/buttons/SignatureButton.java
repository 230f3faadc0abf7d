/*
 * Shows the signature state of the viewed document as a button icon by merging two checks: a
 * synchronous check of a separate signature file and a background check of signatures embedded in
 * a PDF. Each update resets the shared state and validates the signature file first. It then
 * starts a SwingWorker whose published count and final result are fed through updateState into the
 * same state machine, and updateButton redraws the icon after every change. A generation counter
 * shared with the workers makes results that belong to an earlier document be dropped. A click
 * runs function 53 on the view's data.
 */
package de.brivetor.client.eloview.notes.buttons;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.imagecache.TextIcon;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutionException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SignatureButton extends JButton implements ActionListener {

    private static Log log = LogFactory.getLog(SignatureButton.class);

    /**
     * PENDING values say which source, the signature file or the embedded PDF, still has a result
     * outstanding. VALID, INVALID and NO_SIGNASTURE are final, and updateState ignores any later
     * events once one of them is reached.
     */
    private enum SignatureResult {
        NO_SIGNASTURE,
        VALID,
        INVALID,
        PENDING_SIGFILE,
        PENDING_EMBEDDED,
        PENDING_BOTH;
    }


    /**
     * These are the events fed into updateState: the final signature file result, the final
     * embedded result, and the embedded signature count, which is published ahead of the embedded
     * result.
     */
    private enum UpdateAction {
        RESULT_SIGFILE,
        RESULT_EMBEDDED,
        COUNT_EMBEDDED;
    }

    private static final long serialVersionUID = 4863342999168206559L;

    private Icon              normal;
    private Workspace         workspace;
    private IconFactory       iconFactory;
    private SignatureResult   state;
    /**
     * Running total of the signatures counted from both sources; it is drawn inside the OK icon.
     */
    private int               countSignatures;
    /**
     * Incremented by each update. A worker compares its captured copy against it and discards its
     * results when they differ.
     */
    private int               updateGeneration;


    public SignatureButton(final Workspace workspace, final IconFactory iconFactory) {
        this.workspace = workspace;
        this.iconFactory = iconFactory;
        normal = iconFactory.createNormalIcon("Signature");
        setIcon(normal);
        setBorderPainted(false);
        setOpaque(false);
        addActionListener(this);

        final ResourceBundle notesText = ResourceBundle.getBundle("de.brivetor.client.translate.NotesMenu");
        this.setToolTipText(notesText.getString("querySignButton"));
    }


    /**
     * Writes the text into the current icon instead of the button's own label, so the count
     * appears inside the icon. If the icon is not a TextIcon, the call does nothing.
     */
    @Override
    public void setText(String text) {
        if (normal instanceof TextIcon)
            ((TextIcon) normal).setText(text);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        workspace.getFunctionManager().performFct(53, workspace.getView().getViewData(),
                UserTracking.FctCaller.Viewer, true);
    }


    /**
     * Embedded signatures are only looked for in PDFs. Archive documents are judged by the
     * extension of their document version, and having no version means false. Intray and checkout
     * documents are judged by their file, and every other mode yields false.
     */
    private boolean canHaveEmbeddedSignature(final EViewData evd) {

        switch (evd.getViewMode()) {
            case ARCHIVE_DOCUMENT:
                return evd.getSord().getDocVersion() != null
                        && FileUtil.isPdfFile(evd.getSord().getDocVersion().getExt());
            case INTRAY_DOCUMENT:
            case CHECKOUT_DOCUMENT:
                return FileUtil.isPdfFile(evd.getFile());
            default:
                break;
        }

        return false;
    }


    private void checkPDF(final EViewData evd) {

        // Captured when the worker is created, so process and done, which run on the event
        // dispatch thread, can tell whether update has been called again since then.
        final int generation = updateGeneration;
        SwingWorker<Integer, Integer> bgLoader = new SwingWorker<Integer, Integer>() {

            @Override
            protected Integer doInBackground() throws Exception {

                File file;

                switch (evd.getViewMode()) {
                    case ARCHIVE_DOCUMENT:

                        // Returns 0 without fetching the document when it is large and not cached;
                        // done treats this as no embedded signatures.
                        if (isLargeFileUnloaded(evd)) {
                            return 0;
                        }

                        file = SordUtil.getDocumentFile(workspace, evd.getSord().getId(), evd.getSord().getDocVersion(),
                                null);
                        break;
                    case INTRAY_DOCUMENT:
                    case CHECKOUT_DOCUMENT:
                        file = evd.getFile();
                        break;
                    default:
                        return 0;
                }

                try {
                    PdfImageIO io = new PdfImageIO(file, workspace);
                    try {
                        // The count is published before the slower checkSignatures call so the
                        // button can show it early. The finally block closes the document whether
                        // checking succeeds or fails.
                        publish(io.getNumSignatures());
                        return io.checkSignatures();
                    } finally {
                        io.closeDocument();
                    }
                } catch (Exception e) {
                    // Any failure while opening or checking the PDF becomes -1, which updateState
                    // turns into INVALID.
                    log.warn("checking PDF signatures failed", e);
                    return -1; // invalid signature
                }
            }


            @Override
            protected void process(List<Integer> chunks) {
                if (generation != updateGeneration) {
                    return;
                }
                // doInBackground publishes at most once, so the first chunk is the only one.
                updateState(chunks.get(0), UpdateAction.COUNT_EMBEDDED);
                updateButton();
            }


            @Override
            protected void done() {

                if (generation != updateGeneration) {
                    return;
                }

                try {

                    // A positive result is mapped to 0 because the count has already been added
                    // through process, and updateState would otherwise add it again. For example,
                    // if 3 is published and checkSignatures returns 3, the result becomes 0,
                    // countSignatures stays 3 and the state becomes VALID. A negative result stays
                    // negative and leads to INVALID.
                    int result = (get() > 0) ? 0 : get();
                    updateState(result, UpdateAction.RESULT_EMBEDDED);

                } catch (InterruptedException e) {
                    // An interrupted or failed worker counts as an invalid signature.
                    updateState(-1, UpdateAction.RESULT_EMBEDDED);
                } catch (ExecutionException e) {
                    updateState(-1, UpdateAction.RESULT_EMBEDDED);
                }

                updateButton();
            }
        };

        bgLoader.execute();
    }


    /**
     * The fields are not synchronized and the worker callbacks change them on the event dispatch
     * thread, so calling update from another thread would race with them.
     */
    public void update(EViewData evd) {

        // reset values
        updateGeneration++;
        // Resetting before the option check means that when the check is disabled the state stays
        // NO_SIGNASTURE with count 0, and updateButton hides the button.
        state = SignatureResult.NO_SIGNASTURE;
        countSignatures = 0;

        // check signatures if enabled
        if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DirectCheckSignature")) {

            File intraySig = null;

            // && binds tighter than ||. Archive documents rely on the signature flag in their edit
            // info, while intray documents need a signature file from FileUtil.getSignatureFile.
            // intraySig is assigned only in the intray case, and it later picks which validate
            // variant runs.
            boolean hasExternalSignature = evd.getViewMode() == EViewData.ViewMode.ARCHIVE_DOCUMENT
                    && SordUtil.hasSignature(evd.getEditInfo())
                    || evd.getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT
                            && (intraySig = FileUtil.getSignatureFile(evd.getFile(),
                                    workspace.getConnectionInfo().getOptions())) != null;

            boolean canHaveEmbeddedSignature = canHaveEmbeddedSignature(evd);

            // check signatures from .sig file
            if (hasExternalSignature) {

                // The pending state is set before validation so updateState knows whether an
                // embedded result is still to come.
                state = canHaveEmbeddedSignature ? SignatureResult.PENDING_BOTH : SignatureResult.PENDING_SIGFILE;

                // Validation runs synchronously here and is merged before checkPDF starts the
                // worker, so in PENDING_BOTH the signature file result always arrives first.
                try {

                    int count;
                    if (intraySig != null) {
                        count = Signature.validate(workspace, evd.getFile(), intraySig);
                    } else {
                        count = Signature.validate(workspace, evd.getEditInfo().getSord().getId());
                    }
                    updateState(count, UpdateAction.RESULT_SIGFILE);

                } catch (Exception e) {
                    log.warn("checking signatures failed", e);
                    // invalid signature
                    updateState(-1, UpdateAction.RESULT_SIGFILE);
                }
            } else {

                state = canHaveEmbeddedSignature ? SignatureResult.PENDING_EMBEDDED : SignatureResult.NO_SIGNASTURE;
            }

            // check signatures embedded in PDF in background
            if (canHaveEmbeddedSignature) {
                // The worker starts only for possible PDFs and only after the signature file
                // result has been merged.
                this.checkPDF(evd);
            }
        }

        updateButton();
    }


    /**
     * Merges one event into the state. For example, in PENDING_BOTH a signature file count of 2
     * gives count 2 and PENDING_EMBEDDED. A published 3 then raises the count to 5, and the final
     * 0 from done gives VALID, drawn as "5". Final states fall to the default branch and ignore
     * any event.
     */
    private void updateState(int result, UpdateAction action) {

        log.debug(action + ", " + state + ", " + result);

        switch (state) {

            case PENDING_SIGFILE:
            case PENDING_EMBEDDED:

                // event already handled previously
                if ((action == UpdateAction.RESULT_SIGFILE && state == SignatureResult.PENDING_EMBEDDED)
                        || ((action == UpdateAction.RESULT_EMBEDDED || action == UpdateAction.COUNT_EMBEDDED)
                                && state == SignatureResult.PENDING_SIGFILE)) {
                    return;
                }

                switch (action) {
                    case COUNT_EMBEDDED:
                        countSignatures += result;
                        break;
                    default:

                        if (result < 0) {
                            state = SignatureResult.INVALID;
                            break;
                        }

                        // Zero means no signature only when nothing was counted before. Otherwise
                        // a zero result still gives VALID with the earlier count.
                        if (result == 0 && countSignatures == 0) {
                            state = SignatureResult.NO_SIGNASTURE;
                            break;
                        }

                        state = SignatureResult.VALID;
                        countSignatures += result;
                        break;
                }

                break;

            case PENDING_BOTH:

                // A negative result from either source ends the merge as INVALID at once, and the
                // events that follow are ignored.
                if (result < 0) {
                    // invalid signatures can come very early
                    state = SignatureResult.INVALID;
                    break;
                }

                switch (action) {
                    case RESULT_SIGFILE:
                        countSignatures += result;
                        state = SignatureResult.PENDING_EMBEDDED;
                        break;
                    case RESULT_EMBEDDED:
                        // The embedded result moves the state on without adding anything, which
                        // leaves the signature file result to decide the final state.
                        state = SignatureResult.PENDING_SIGFILE;
                        break;
                    case COUNT_EMBEDDED:
                        countSignatures += result;
                        break;
                }

                break;

            default:
                // no other state transitions required
                break;
        }
    }


    private void updateButton() {

        String iconName;
        boolean visible;
        switch (state) {
            case VALID:
                // The count is passed through setText, which this class overrides to write into
                // the icon, once the new icon has been created below.
                iconName = "SignatureOk";
                visible = true;
                break;
            case INVALID:
                iconName = "SignatureError";
                this.setText(null);
                visible = true;
                break;
            default:
                iconName = "Signature";
                // While a check is pending or the state is NO_SIGNASTURE, the plain icon shows
                // only if signatures were already counted, for example 2 from the signature file
                // while the PDF is still being checked.
                visible = countSignatures > 0 ? true : false;
        }

        // A new icon is created on every redraw, and the count is written into it afterwards, so
        // the text lands in the icon that is actually shown.
        normal = iconFactory.createNormalIcon(iconName);
        if (state == SignatureResult.VALID) {
            this.setText(Integer.toString(countSignatures));
        }

        setIcon(normal);
        // Whether the button is enabled depends only on Signature.available(), independent of
        // whether it is visible.
        setEnabled(Signature.available());
        setVisible(visible);
    }


    /**
     * Returns true only when the edit info has a first document version that is not in the
     * document cache and whose size exceeds the preview size option, which is given in megabytes.
     */
    private boolean isLargeFileUnloaded(final EViewData evd) {

        final EditInfo ei = evd.getEditInfo();

        if (ei == null) {
            return false;
        }

        final Document document = ei.getDocument();
        final DocVersion[] docs = document.getDocs();

        DocVersion version = null;
        if (docs != null && docs.length > 0) {
            // Only the first version in the array is considered.
            version = docs[0]; // first doc version
        }

        if (version == null) {
            return false;
        }

        final boolean isCached = workspace.getConnectionInfo().getDocumentCache().isDocumentFileInCache(version);
        if (isCached) {
            return false;
        }

        // some document version not in cache so check for large files
        final long docSizeByte = version.getSize();
        // calculate max limit
        final long maxSizeByte = (long) workspace.getConnectionInfo().getOptions()
                .getInteger("EloJ.I.PreviewMaxFileSize") * 1024 * 1024;

        return (docSizeByte > maxSizeByte);
    }
}
