/*
 * Handles drops onto a teamroom space; it never starts drags. The target is resolved from the drop
 * component: either the view of a navigation button or the enclosing TeamroomPanel. It then takes
 * the first selected id in that panel or, with no selection, the object of the folder region.
 * doDrop asks a script whether to go on and then picks one path by flavor: internal object
 * transfer, Outlook data on Windows, URLs, mail files on macOS in a background thread, or file
 * lists, images and Linux desktop items. The drop region is cleared and the normal cursor restored
 * in finally.
 */
package de.brivetor.client.webview.teamroom;

import byps.RemoteException;

import de.brivetor.client.elotree.ETreeTransferHandler;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.clusteredlist.ClusteredListTransferHandler;
import de.brivetor.client.guiutil.dnd.DnDHelper;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.guiutil.dnd.EloTransferHandler;
import de.brivetor.client.guiutil.dnd.OSXDnDMailHelper;
import de.brivetor.client.guiutil.functionshelper.OSXSendMailHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationButton;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;
import de.wim.outldd.OutlookDD;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * the default dnd handler executed when a file was dropped into a space
 */
public class SpaceTransferHandler extends EloTransferHandler {
    private static final long serialVersionUID = -8766416923597668166L;
    private static final Log log = LogFactory.getLog(SpaceTransferHandler.class);

    /**
     * constructor
     * 
     * @param parent
     *            parent workspace
     */
    public SpaceTransferHandler(Workspace parent) {
        super(parent);
    }

    @Override
    public int getSourceActions(JComponent c) {
        // NONE: this component offers no source actions, so nothing can be dragged out of it.
        return NONE;
    }

    /**
     * Returns null when the component is neither a navigation button nor inside a TeamroomPanel; a
     * button's view is cast to TeamroomView.
     */
    private TeamroomView getView(TransferHandler.TransferSupport support) {
        if (support.getComponent() instanceof NavigationButton) {
            NavigationButton btn = (NavigationButton) support.getComponent();
            return (TeamroomView) btn.getView();
        }
        TeamroomPanel panel = (TeamroomPanel) SwingUtilities
                .getAncestorOfClass(TeamroomPanel.class, support.getComponent());
        if (panel != null) {
            return panel.getView();
        }
        return null;
    }

    private SelectedId getSelection(TransferHandler.TransferSupport support) {
        TeamroomView view = getView(support);
        // Requires a resolvable view. When several entries are selected, the first selected entry
        // and its parent are used.
        SelectedId[] selection = ((TeamroomPanel) view.getDisplayComponent()).getSelectedIdsAndParents();
        if (selection.length > 0) {
            return selection[0];
        }
        // With an empty selection, falls back to the folder region's object with parent id 0; no
        // region or a failed lookup gives null.
        if (StringUtils.isNotEmpty(view.getFolderRegion())) {
            try {
                Sord regionSord = workspace.getConnectionInfo().getListCache()
                        .getEditInfo(view.getFolderRegion()).getSord();
                return new SelectedId(regionSord.getId(), 0);
            } catch (RemoteException exc) {
                log.warn("couln't read space selection", exc);
            }
            return null;
        }
        return null;
    }

    /**
     * -1 means that no target could be resolved.
     */
    public int getTargetId(TransferHandler.TransferSupport support) {
        SelectedId selection = getSelection(support);
        if (selection != null) {
            return selection.getId();
        }
        return -1;
    }

    /**
     * A structure target receives the items itself, so it becomes the parent; otherwise the parent
     * recorded with the selection is used. Example: selected document 42 in folder 7 gives 7, and
     * selected folder 42 gives 42.
     */
    public int getParentId(TransferHandler.TransferSupport support) {
        SelectedId selection = getSelection(support);
        if (selection != null) {
            Sord target = getTargetSord(support);
            if (SordUtil.isStructure(target)) {
                return target.getId();
            }
            return selection.getParentId();
        }
        return -1;
    }

    public Sord getTargetSord(TransferHandler.TransferSupport support) {
        SelectedId selection = getSelection(support);
        if (selection != null) {
            try {
                // Each call resolves the selection again and reads the selected object through the
                // list cache by its id.
                List<Sord> sords = workspace.getConnectionInfo().getListCache()
                        .getSords(new int[] { selection.getId() });
                return sords.get(0);
            } catch (RemoteException exc) {
                log.warn("couln't read space selection", exc);
            }
            return null;
        }
        return null;
    }

    @Override
    public boolean isAcceptImport(TransferHandler.TransferSupport support) {
        // No target object means the import is refused. Otherwise the target must accept drops and
        // the transfer's flavor must be supported for its id.
        Sord sord = getTargetSord(support);
        if (sord == null) {
            return false;
        }
        return ETreeTransferHandler.canDropOnTarget(workspace, sord)
                && ClusteredListTransferHandler.isFlavorSupported(workspace, support, sord.getId());
    }

    @Override
    public boolean doDrop(final TransferHandler.TransferSupport support) {
        log.debug("called");

        final Transferable tr = support.getTransferable();

        setDropRegion(null);
        boolean internalDnD = false;

        workspace.setWaitCursor();
        try {
            // Drags from inside the client carry the ELO_DND flavor; the start script is told
            // whether the drop is internal.
            if (tr.isDataFlavorSupported(EloDnDConstants.ELO_DND)) {
                internalDnD = true;
            }
            // Prüfen ob Skript das DnD im Zielmodul erlaubt
            ParameterScriptEvent.TargetWorkArea winRegion = ParameterScriptEvent.TargetWorkArea.SPACE;
            // Start-script arguments in order: internal flag, target object id and the SPACE work
            // area.
            Object[] parameters = { internalDnD, getTargetSord(support).getId(), winRegion };
            ScriptResult scriptResult = workspace.getScripting().callScriptFunction(
                    ParameterScriptEvent.eloDragAndDropStart, parameters);
            // A skip result from the script cancels the drop before any data is read.
            if (scriptResult.isSkip()) {
                workspace.setNormalCursor();
                return false;
            }

            // The branch order decides which handler wins when several flavors are present; object
            // transfers are checked first, so internal drags are not handled as file lists.
            if (tr.isDataFlavorSupported(EloDnDConstants.SORD_TRANSFER)
                    && DnDHelper.getSordTransferable(tr) != null) {
                return DnDHelper.processSordTransfer(workspace, support, getTargetId(support),
                        getParentId(support), tr, fctText, messDialText);
            } else if (EloLookAndFeel.isWindows() && OutlookDD.isDataAvail()) {
                return saveOutlookFiles(support, getTargetId(support), getParentId(support));
            } else if (tr.isDataFlavorSupported(EloDnDConstants.URL)) {
                return DnDHelper.processFileList(workspace, support, getTargetId(support),
                        getParentId(support), tr, fctText, messDialText).getDnDResult();
            } else if (EloLookAndFeel.isMacOSX() && !tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)) {

                // Exceptions from the mail thread reach only this handler, which logs their
                // message; the drop has already returned true by then.
                Thread.UncaughtExceptionHandler eceh = new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread th, Throwable ex) {
                        log.error(ex.getLocalizedMessage());
                    }
                };
                // Mail items are fetched off the calling thread. The thread sets and restores the
                // wait cursor itself, because the outer finally restores it as soon as doDrop
                // returns.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        try {
                            workspace.setWaitCursor();
                            final String applicationName = OSXDnDMailHelper.getMailAppName();

                            File[] emlFiles = null;
                            // Only Apple Mail and Outlook are handled; for any other application
                            // emlFiles stays null and nothing is saved.
                            if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_APPLE_MAIL)) {
                                emlFiles = OSXDnDMailHelper.getAppleMailFiles(workspace);
                            } else if (applicationName.contains(OSXSendMailHelper.APPLICATION_NAME_OUTLOOK)) {
                                emlFiles = OSXDnDMailHelper.getOutlookFiles(workspace);
                            }
                            if (emlFiles != null) {
                                saveOSXMailFiles(emlFiles, getTargetId(support), getParentId(support));
                            }
                        } catch (Exception e) {
                            // Wrapped so that the uncaught exception handler above logs it.
                            throw new RuntimeException(e);
                        } finally {
                            workspace.setNormalCursor();
                        }

                    }
                };
                t.setName("OSX Get Mail 1");
                t.setUncaughtExceptionHandler(eceh);
                t.start();
                // Reports the drop as accepted even though saving finishes later in the thread.
                return true;
            } else {
                // Last branch: any other transfer without one of these flavors falls through to
                // return false.
                if (tr.isDataFlavorSupported(EloDnDConstants.FILE_LIST)
                        || tr.isDataFlavorSupported(EloDnDConstants.LINUX_DESKTOP)
                        || tr.isDataFlavorSupported(DataFlavor.imageFlavor)) {
                    return DnDHelper.processFileList(workspace, support, getTargetId(support),
                            getParentId(support), tr, fctText, messDialText).getDnDResult();
                }
            }
        } catch (Exception exc) {
            log.warn("Exception in the dnd process: ", exc);

            String msgRessource = null;
            String parameter2 = null;
            Throwable cause = exc;
            // A DropFailedException supplies its own message resource and second parameter, and
            // its cause is shown in place of the wrapper. Other exceptions are shown as they are,
            // with no resource.
            if (exc instanceof DnDHelper.DropFailedException) {
                msgRessource = ((DnDHelper.DropFailedException) exc).getMessageRessource();
                cause = exc.getCause();
                parameter2 = ((DnDHelper.DropFailedException) exc).getParameter2();
            }
            ExceptionDialog.showExceptionDialog(workspace, "DragAndDropErrorTitle", msgRessource, cause, parameter2);

            return false;
        } finally {
            setDropRegion(null);
            workspace.setNormalCursor();
        }
        // Reached only when no branch handled the transfer.
        return false;
    }
}
