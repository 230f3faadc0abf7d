/*
 * Keeps a registry from integer function numbers to function objects and runs or enables those
 * functions against the current selection. The constructor builds each function once, mostly by
 * reflection with the workspace as the only constructor argument, and records ribbon positions per
 * number. enableFunctions rebuilds a SelectionInfo from the subclass, fills its counters from the
 * selected sords, then asks every registered function for its enabled state and pushes the results
 * to the process menu, the ribbon and the script buttons. performFct gates a call on
 * administrative activation, resolves script buttons to one shared function, lets scripting skip
 * the call, and executes it. isFctEnabled and performFctUnchecked read the SelectionInfo left by
 * the latest enableFunctions, so they see null until that has run once.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.clipboard.ClipboardView;
import de.brivetor.client.eloview.preview.renderer.LinkPosition;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.PropertyChangeSender;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.ProcessMenu;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.GuiPosition;
import de.brivetor.client.maindialog.ribbon.RibbonConstants;
import de.brivetor.client.maindialog.ribbon.RibbonManager;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.searchResult.filters.FilterOption;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordDetails;
import de.brivetor.ribbon.components.action.ActionComponent;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Mapping between Fct numbers and the representing function classes.
 */
public abstract class FunctionManager implements PropertyChangeSender<Void> {
    private static Log log = LogFactory.getLog(FunctionManager.class);
    /**
     * Listener list handed out through getListenerList for the PropertyChangeSender contract;
     * enableFunctions fires its "functionsEnabled" event through it.
     */
    private final EventListenerList listeners = new EventListenerList();
    /**
     * Separate logger whose category is the class name prefixed with "time.", so the timing lines
     * from enableFunctions and enrichSelectionInfo can be switched on apart from normal logging.
     */
    private static Log timelog = LogFactory.getLog("time." + FunctionManager.class.getCanonicalName());

    protected Workspace workspace;
    /**
     * Filled only through addFunction, one object per number; a number is missing when its
     * creation failed or was skipped for lacking admin rights, and lookups then return null.
     */
    protected HashMap<Integer, AbstractFunction> functionsMap = new HashMap<Integer, AbstractFunction>();
    /**
     * Each number maps to its positions in the order addPosition added them;
     * getFunctionGuiPosition returns the first, getFunctionPosition joins all of them.
     */
    protected HashMap<Integer, ArrayList<GuiPosition>> guiPositionsMap = new HashMap<Integer, ArrayList<GuiPosition>>();
    /**
     * Nothing in this class adds to this list; getLinkPositions returns this same instance, so
     * callers share and change it.
     */
    private ArrayList<LinkPosition> linkPositions = new ArrayList<LinkPosition>();
    /**
     * Replaced on each enableFunctions call and null before the first one; isFctEnabled and
     * performFctUnchecked read it as it stands.
     */
    protected SelectionInfo selectionInfo;
    /**
     * Source of the selected sords that enableFunctions counts into the SelectionInfo.
     */
    protected SelectionData selectionData;

    /**
     * A function whose Fct.string name starts with this prefix is reported unavailable by
     * isFctAvailable.
     */
    public static final String DISABLED_PREFIX = "DISABLED_";

    /**
     * Creates the function for one number and registers it; on any failure, or for an admin-only
     * number without admin rights, the number stays unregistered and getFunction returns null for
     * it.
     */
    private void createFunction(int fctNr, Class<? extends AbstractFunction> fctClass) {

        // do not create admin functions if user does not have admin rights
        if (fctNr == 45 || fctNr == 162 || fctNr == 170) {
            if (!workspace.getConnectionInfo().hasAdminRight()) {
                return;
            }
        }

        try {
            // getConstructor only finds a public constructor taking exactly a Workspace, so a
            // class without one fails here and lands in the catch below.
            AbstractFunction function = (AbstractFunction) fctClass.getConstructor(Workspace.class)
                    .newInstance(workspace);
            addFunction(fctNr, function);
        } catch (Throwable ex) {
            log.error("could not load class for function " + Fct.string(fctNr) + " : ", ex);
        }
    }

    /**
     * A second call with the same number replaces the earlier object without a warning.
     */
    private void addFunction(int fctNr, AbstractFunction function) {
        functionsMap.put(fctNr, function);
    }

    /**
     * Appends one tab and group pair for a number and allows duplicates; for example two calls for
     * 161 leave a list of two positions, which getFunctionPosition joins with " ; ".
     */
    public void addPosition(int fctNr, RibbonConstants.RibbonTab tab, RibbonConstants.RibbonGroup group) {
        ArrayList<GuiPosition> guiPositionList = new ArrayList<GuiPosition>();
        if (guiPositionsMap.containsKey(fctNr)) {
            // The stored list is reused and extended in place; putting it back below only matters
            // for the new list made when the number was absent.
            guiPositionList = guiPositionsMap.get(fctNr);
        }
        guiPositionList.add(new GuiPosition(tab, group));
        guiPositionsMap.put(fctNr, guiPositionList);
    }

    /**
     * workspace must be assigned before the createFunction calls, since every function is
     * constructed with it and createFunction reads its connection info for the admin check.
     */
    public FunctionManager(Workspace workspace, SelectionData selectionData) {
        // Each call below is independent, so a failing class only drops its own number.
        this.workspace = workspace;
        this.selectionData = selectionData;

        createFunction(5, FctIndexDialog.class);
        createFunction(55, FctMergeTiffs.class);
        createFunction(56, FctSplitMultipageTiff.class);
        createFunction(15, FctCheckout.class);
        createFunction(14, FctOpenDocument.class);
        createFunction(22, FctEditFlow.class);
        createFunction(25, FctNewFlow.class);
        createFunction(24, FctNewReminder.class);
        createFunction(58, FctEditReminder.class);
        createFunction(16, FctCheckin.class);
        createFunction(59, FctHelp.class);
        createFunction(191, FctEditUserProfile.class);
        createFunction(192, FctChangeRole.class);
        createFunction(60, FctInsertFile.class);
        createFunction(13, FctDelete.class);
        createFunction(61, FctAddToClipboard.class);
        createFunction(28, FctSaveFileAs.class);
        createFunction(29, FctNewVersion.class);
        createFunction(31, FctInsertIntoArchive.class);
        createFunction(42, FctNewDocument.class);

        createFunction(44, FctShowDeletedElements.class);
        createFunction(45, FctDeletePermanent.class);

        createFunction(18, FctGoto.class);
        createFunction(62, FctRemoveLock.class);
        createFunction(8, FctAddStructure.class);

        createFunction(21, FctSendMail.class);
        createFunction(34, FctScanSinglepage.class);
        createFunction(33, FctScanMultipage.class);
        createFunction(190, FctSelectScanProfile.class);
        createFunction(39, FctPasteId.class);

        createFunction(178, FctExecuteMove.class);
        createFunction(179, FctExecuteReference.class);
        createFunction(46, FctEditLinks.class);
        createFunction(4, FctRefreshView.class);

        createFunction(49, FctExportDialog.class);
        createFunction(50, FctImportDialog.class);
        createFunction(32, FctAboutDialog.class);
        createFunction(38, FctCopyId.class);

        createFunction(1, FctQuit.class);
        createFunction(2, FctLogin.class);

        createFunction(182, FctArrangeSideBySide.class);
        createFunction(183, FctArrangeTopBottom.class);

        createFunction(7, FctDoSearch.class);

        createFunction(53, FctCheckSignature.class);

        createFunction(51, FctActivateAttachment.class);

        createFunction(52, FctCreateSignature.class);

        createFunction(11, FctGoForward.class);
        createFunction(6, FctGoBackward.class);
        createFunction(19, FctHome.class);
        createFunction(48, FctShowThreadMonitor.class);

        createFunction(41, FctDelAttachment.class);
        createFunction(40, FctAddAttachment.class);
        createFunction(57, FctEditDocument.class);
        createFunction(17, FctPrint.class);
        createFunction(37, FctStartAdHocWorkflow.class);
        createFunction(20, FctChecksum.class);
        createFunction(26, FctConfirmFlow.class);
        createFunction(23, FctEditFlowTemplate.class);
        createFunction(27, FctDeleteIndex.class);
        createFunction(30, FctRemoveFromClipboard.class);
        createFunction(36, FctShowReport.class);
        createFunction(63, FctDocVersionsDialog.class);
        createFunction(64, FctAutomatedArchiving.class);
        createFunction(65, FctUserFeedback.class);
        createFunction(66, FctSendEcdMail.class);
        createFunction(67, FctAttachmentVersions.class);
        createFunction(68, FctAcceptWorkflow.class);
        createFunction(69, FctMoveElement.class);
        createFunction(70, FctReferenceElement.class);

        createFunction(71, FctAppendDocument.class);
        createFunction(72, FctCreatePreviewDocument.class);
        createFunction(73, FctExtractBarcodes.class);

        createFunction(75, FctChangePassword.class);

        createFunction(76, FctInsertStandardRegister.class);
        createFunction(77, FctCreateStandardRegister.class);

        createFunction(78, FctWorkflowOverview.class);
        createFunction(79, FctReleaseWorkflowNode.class);
        createFunction(80, FctDelegateWorkflowNode.class);
        createFunction(81, FctSetSubstitution.class);
        createFunction(82, FctApplySubstitution.class);

        createFunction(83, FctInsertIntoFulltext.class);
        createFunction(84, FctRemoveFromFulltext.class);

        createFunction(85, FctDeferWorkflow.class);
        createFunction(86, FctCancelDeferredWorkflow.class);

        createFunction(87, FctCountArchiveElements.class);

        createFunction(185, FctAddMobileFolder.class);
        createFunction(186, FctOrganizeMobileFolders.class);

        createFunction(88, FctRestoreElements.class);

        createFunction(89, FctScanProfilesDialog.class);
        createFunction(90, FctShowSubstitutionTasks.class);
        createFunction(91, FctShowGroupTasks.class);
        createFunction(92, FctPermissionsList.class);
        createFunction(95, FctSelectScanner.class);
        createFunction(94, FctShowTranslationsTable.class);
        createFunction(97, FctAssignReplicationSets.class);
        createFunction(98, FctStapleBySeparatingPages.class);
        createFunction(99, FctOpenSubtree.class);
        createFunction(100, FctSaveAttachment.class);
        createFunction(101, FctRemoveFromSearchResult.class);
        createFunction(102, FctChangeColor.class);
        createFunction(103, FctChangeSortOrder.class);
        createFunction(104, FctCreatePdfDocument.class);
        createFunction(105, FctCreateTiffDocument.class);
        createFunction(106, FctSendAsPdfDocument.class);
        createFunction(107, FctReturnWorkflowNodeToGroup.class);
        createFunction(108, FctPrintIndex.class);
        createFunction(109, FctWorkflowsOfElement.class);
        createFunction(122, FctDisplaySorting.class);
        createFunction(123, FctDisplayClustering.class);
        createFunction(112, FctSelectVirtualTree.class);
        createFunction(113, FctConfigureVirtualTree.class);
        createFunction(114, FctUndo.class);

        createFunction(166, FctAddView.class);
        createFunction(115, FctRenameActiveView.class);
        createFunction(167, FctManageViews.class);
        createFunction(10, FctDeleteActiveView.class);

        createFunction(120, FctNavigateToTemplatesFolder.class);

        createFunction(121, FctSaveElementAsEcd.class);

        createFunction(124, FctReduceExpandGrouping.class);

        createFunction(135, FctFaxDocument.class);
        createFunction(136, FctShowFulltextContent.class);
        createFunction(141, FctEcdDragAndDrop.class);
        createFunction(142, FctExportSelectedTableElements.class);
        createFunction(143, FctCompareDocuments.class);
        createFunction(144, FctManageSearchFavorites.class);

        createFunction(145, FctShowArchiveView.class);
        createFunction(146, FctShowIntrayView.class);
        createFunction(147, FctShowClipboardView.class);
        createFunction(148, FctShowTasksView.class);
        createFunction(149, FctShowCheckoutView.class);
        createFunction(150, FctShowSearchView.class);
        createFunction(8004, FctShowNextNavigationView.class);

        createFunction(151, FctDeleteDocumentChanges.class);

        createFunction(152, FctSetFlowTimeExtension.class);

        createFunction(153, FctShowWorkflowTimeEscalations.class);
        createFunction(154, FctAppendNewVersion.class);
        createFunction(155, FctDirectInsertIntoArchive.class);
        createFunction(156, FctAddElementObservation.class);
        createFunction(157, FctElementObservationOverview.class);
        createFunction(184, FctRemindersOfElement.class);
        createFunction(173, FctReminderOverview.class);
        createFunction(193, FctMarkAppointmentAsUnread.class);
        createFunction(159, FctSendInOtherIntray.class);

        createFunction(3, FctEditOptions.class);
        createFunction(160, FctShowFormularDesigner.class);

        createFunction(162, FctDeleteDelDateElements.class);

        createFunction(163, FctSetPermissions.class);
        createFunction(164, FctShareDocumentUrl.class);
        createFunction(169, FctDocumentUrlOverview.class);
        createFunction(170, FctMoveDocumentFilingPath.class);
        createFunction(171, FctManagePreviewProfiles.class);
        createFunction(172, FctShowMyEloView.class);

        // 172 and 177 both use FctShowMyEloView, which gives two separate instances under two
        // numbers.
        createFunction(177, FctShowMyEloView.class);

        createFunction(174, FctLastQueries.class);

        createFunction(175, FctScanToArchive.class);
        createFunction(176, FctAddScanPages.class);
        createFunction(189, FctAddScanPagesBefore.class);

        createFunction(180, FctViewSubstitutionIntray.class);

        createFunction(194, FctShowPreviewDocument.class);
        createFunction(195, FctSwitchPdfPreview.class);
        createFunction(196, FctMobileConnectDevices.class);

        createFunction(198, FctTeamroomCreateNew.class);
        createFunction(199, FctTeamroomAsTile.class);
        createFunction(200, FctTeamroomPinDocument.class);

        createFunction(201, FctWorkspaceCreateNew.class);
        createFunction(202, FctWorkspaceCreateObject.class);

        createFunction(203, FctCheckoutOneDrive.class);
        createFunction(206, FctOpenWith.class);
        createFunction(207, FctAiAssistant.class);

        // Number 9000 is the function that performFctUnchecked uses for every script button from
        // 9000 to 9999.
        createFunction(9000, FctStartScript.class);

        createFunction(8001, FctMinimizeMaximizeNavigator.class);
        createFunction(8002, FctMinimizeMaximizePreview.class);
        createFunction(8005, FctMinimizeMaximizeRibbon.class);
        createFunction(8003, FctChangeToDirectSearch.class);
        createFunction(8008, FctChangeToRibbonSearch.class);

        createFunction(93, FctRestoreTableDefaults.class);
        createFunction(110, FctShowThumbnails.class);

        // *************************************************************************************
        // toggle functions
        // *************************************************************************************
        try {
            // Direct construction is used here because each entry needs an extra argument; a
            // failure inside the try skips the remaining entries of the group, so a failure at 118
            // leaves 117 registered but not 119 or 111.
            addFunction(117, new FctDisplayType(workspace, DisplaySetting.DISPLAY_TYPE.LIST));
            addFunction(118, new FctDisplayType(workspace, DisplaySetting.DISPLAY_TYPE.TILES));
            addFunction(119, new FctDisplayType(workspace, DisplaySetting.DISPLAY_TYPE.TABLE));
            addFunction(111, new FctDisplayType(workspace, DisplaySetting.DISPLAY_TYPE.TREE));
        } catch (Throwable ex) {
            log.error("could not load classes for DisplayType functions : ", ex);
        }

        try {
            // Each number gets its own instance that differs only in the filter option passed in;
            // the shared catch means one failing construction drops every later option in this
            // block.
            addFunction(125, new FctAddSearchFilter(workspace, FilterOption.BasicOption.DATE));
            addFunction(126, new FctAddSearchFilter(workspace, FilterOption.BasicOption.MASK));
            addFunction(127, new FctAddSearchFilter(workspace, FilterOption.BasicOption.TYPE));
            addFunction(128, new FctAddSearchFilter(workspace, FilterOption.BasicOption.OWNER));
            addFunction(168, new FctAddSearchFilter(workspace, FilterOption.BasicOption.EDITOR));
            addFunction(158, new FctAddSearchFilter(workspace, FilterOption.BasicOption.FILINGDATE));
            addFunction(181, new FctAddSearchFilter(workspace, FilterOption.BasicOption.FILESIZE));
            addFunction(187, new FctAddSearchFilter(workspace, FilterOption.BasicOption.FEED));
            addFunction(129, new FctAddSearchFilter(workspace, FilterOption.BasicOption.INDEXFIELD));
            addFunction(188, new FctAddSearchFilter(workspace, FilterOption.BasicOption.ALLINDEXFIELDS));
            addFunction(204, new FctAddSearchFilter(workspace, FilterOption.BasicOption.SPACEGUIDS));
            // createFunction catches its own failures, so a problem with 205 is logged there and
            // never reaches the catch of this block.
            createFunction(205, FctSearchInSpace.class);
        } catch (Throwable ex) {
            log.error("could not load classes for iSearch functions : ", ex);
        }

        createFunction(130, FctSearchInCurrentFolder.class);
        createFunction(131, FctSaveSearchFavorite.class);
        createFunction(197, FctShowSearchFavorites.class);
        createFunction(165, FctSaveSearchAsFolder.class);

        try {
            // Three instances of one class that differ only in the int argument, registered under
            // 132, 133 and 134.
            addFunction(132, new FctInsertNote(workspace, 1));
            addFunction(133, new FctInsertNote(workspace, 2));
            addFunction(134, new FctInsertNote(workspace, 3));
        } catch (Throwable ex) {
            log.error("could not load classes for side note functions : ", ex);
        }

        // Only a ribbon position is recorded for 161; this constructor creates no function for
        // that number.
        addPosition(161, RibbonConstants.RibbonTab.SETTINGS, RibbonConstants.RibbonGroup.CONFIGURATION);
    }

    /**
     * The checks run in a fixed order: a disabled name wins over everything, script button numbers
     * are answered by the script button manager before functionsMap is consulted, and only then
     * does the selection state decide.
     */
    public boolean isFctEnabled(int functionNo) {
        if (!isFctAvailable(functionNo)) {
            return false;
        }
        // script button numbers
        if (functionNo >= 9000 && functionNo <= 9999) {
            // The range includes 9000 itself, so isFctEnabled(9000) is also answered by the script
            // button manager, not by the registered start script function.
            return workspace.getScripting().getScriptButtonManager().isEnabled(functionNo);
        }

        FunctionInterface function = functionsMap.get(functionNo);
        if (function == null) {
            return false;
        }

        // selectionInfo is null before the first enableFunctions and NULL_VIEW while that call
        // returned early, so every function reads as disabled until a real view exists.
        if (selectionInfo == null || selectionInfo.getViewType() == SelectionInfo.ViewType.NULL_VIEW) {
            // the selector is still in its startup phase
            log.debug("in startup");
            return false;
        }

        return function.isEnabled(selectionInfo);
    }

    /**
     * @return String with all submenu positions or ""
     */
    public java.lang.String getFunctionPosition(int functionNo) {
        // Builds the text by concatenation in list order; for positions A and B the result is "A ;
        // B", and a number with no positions gives "".
        if (guiPositionsMap.containsKey(functionNo)) {
            ArrayList<GuiPosition> positions = guiPositionsMap.get(functionNo);
            String position = "";
            for (int i = 0; i < positions.size(); i++) {
                if (i > 0) {
                    position += " ; ";
                }
                position += positions.get(i).getPosition();
            }
            return position;
        } else {
            return "";
        }
    }

    /**
     * @return first GuiPosition of given functionNo or null
     */
    public GuiPosition getFunctionGuiPosition(int functionNo) {
        if (guiPositionsMap.containsKey(functionNo)) {
            // Lists in this map are made by addPosition, which adds an element whenever it creates
            // one, so index 0 exists for any number found here.
            return guiPositionsMap.get(functionNo).get(0);
        } else {
            // A number without positions is only logged at info level and the caller receives
            // null.
            log.info("NOTFIND" + functionNo);
            return null;
        }

    }

    /**
     * Shorthand that passes no parameter and asks for the enabled check, so execute() without
     * arguments is called if the function is enabled.
     */
    public void performFct(int functionNo, UserTracking.FctCaller caller) {
        performFct(functionNo, null, caller, true);
    }

    public void performFct(int functionNo, Object parameter, UserTracking.FctCaller caller, boolean checkEnabled) {
        // A function deactivated by administration shows a warning and returns before any
        // tracking, scripting or refresh of enabled states happens.
        if (!workspace.getCreationDecision().isFunctionToBeCreated(functionNo)) {
            log.info(functionNo + " is deactivated by administration");
            MessageDialog.showWarning(workspace, "FctDeactivatedTitle", "FctDeactivatedText");
            return;
        }
        performFctUnchecked(functionNo, parameter, caller, checkEnabled);
    }

    /**
     * Performs the function like performFct, but without checking whether it is deactivated by administration.
     * Use with care.
     */
    public void performFctUnchecked(int functionNo, Object parameter, UserTracking.FctCaller caller,
            boolean checkEnabled) {
        // Everything from tracking to execution sits in one try, so any exception ends up in a
        // dialog, and updateEnabledFunctions at the end runs in every case because it follows the
        // try.
        try {
            // An unavailable number is only logged here; execution still goes on when a function
            // is registered for it.
            if (!isFctAvailable(functionNo)) {
                log.error("function " + Fct.string(functionNo) + " is not available");
            }

            log.debug("Fct started : " + functionNo + " , " + Fct.string(functionNo));

            // The start trackpoint is recorded before the function is even looked up, so it
            // appears also for numbers that turn out unregistered or disabled.
            workspace.getUserTracking().addFctTrackpoint(functionNo, caller, getLastSelectionInfo());
            AbstractFunction function;

            // script buttons are all executed by the start script function
            if (functionNo >= 9000 && functionNo <= 9999) {
                // Script button numbers are redirected to the function at 9000, and the parameter
                // passed in is replaced by the button object; for 9005 the call becomes function
                // 9000 executed with button 9005.
                function = functionsMap.get(9000);
                parameter = workspace.getScripting().getScriptButtonManager().getButton(functionNo);
            } else {
                function = functionsMap.get(functionNo);
            }

            if (function == null) {
                log.warn("function " + Fct.string(functionNo) + " not implemented yet");
            } else {
                // The caller is set before the enabled check so the function knows its caller even
                // when the check then rejects it; executeFunction sets it again.
                function.setCaller(caller);

                // With checkEnabled false the function runs whatever isEnabled would say, which
                // performFct's public overload uses to force a call with a parameter.
                if (!checkEnabled || function.isEnabled(selectionInfo)) {

                    // check if function is overwritten by scripting
                    boolean skip;

                    // A true result means scripting handled the call itself; then neither execute
                    // nor callFunctionEnd runs and the last-used mark is not set.
                    skip = workspace.getScripting().callFunctionStart(functionNo);

                    if (skip) {
                        log.info("function " + functionNo + " skipped by scripting");
                    } else {
                        try {
                            // The cursor is reset in finally, so an exception thrown by the
                            // function still restores it before the outer catch shows the dialog.
                            workspace.setWaitCursor();
                            executeFunction(function, parameter, caller);

                            // mark the ribbon buttons of this function as last used
                            addFunctionToLastUsed(functionNo);

                            workspace.getScripting().callFunctionEnd(functionNo);
                        } finally {
                            workspace.setNormalCursor();
                        }
                    }
                    // The End trackpoint is written for both a skipped and an executed call, but
                    // not when execution throws, since the exception jumps past it to the catch.
                    workspace.getUserTracking()
                            .addFctTrackpoint(functionNo, UserTracking.FctCaller.End, getLastSelectionInfo());
                } else {
                    log.error("function " + Fct.string(functionNo) + " not enabled");
                }
            }
        } catch (RemoteException ex) {
            // Remote errors get their own message text; every other Throwable, including runtime
            // errors from the function, goes to the general exception dialog below.
            log.warn("RemoteException in " + Fct.string(functionNo) + " : ", ex);
            MessageDialog.showException(workspace, ex, "FctErrorTitle", "FctErrorTextIx");
        } catch (Throwable t) {
            log.error("throwable in " + Fct.string(functionNo) + " : ", t);
            ExceptionDialog.showExceptionDialog(workspace, "FctErrorTitle", "FctErrorText", t);
        }
        // Called after success, skip, rejection and failure alike, so the enabled state of the UI
        // is refreshed after every attempt.
        workspace.updateEnabledFunctions();
    }

    /**
     * Stamps every ribbon button of the number with the current time in milliseconds; a number
     * without ribbon buttons gives null from the map and is ignored.
     */
    private void addFunctionToLastUsed(int fctNr) {
        RibbonManager ribbonManager = workspace.getRibbon().getManager();
        HashMap<Integer, ArrayList<JComponent>> allRibbonBtns = ribbonManager.getButtons();
        ArrayList<JComponent> fctnButtons = allRibbonBtns.get(fctNr);
        if (fctnButtons != null) {
            for (JComponent b : fctnButtons) {
                if (b != null) {
                    // Each stored button is cast to ActionComponent; a failing cast would
                    // propagate into performFctUnchecked's Throwable catch.
                    ActionComponent ac = (ActionComponent) b;
                    ac.setLastUsed(System.currentTimeMillis());
                }
            }
        }
    }

    /**
     * A null parameter selects execute() and anything else execute(parameter); a script button
     * always takes the second path because its button object is the parameter. Subclasses may
     * override this to change how a function runs.
     */
    protected void executeFunction(AbstractFunction function, Object parameter, UserTracking.FctCaller caller)
            throws Exception {
        function.setCaller(caller);
        if (parameter == null) {
            function.execute();
        } else {
            function.execute(parameter);
        }
    }

    /**
     * checks whether a function is available
     */
    public static boolean isFctAvailable(int fctNr) {
        // Availability depends only on the name Fct.string returns; for example a name beginning
        // with "DISABLED_" makes the result false whether or not a function is registered.
        if (Fct.string(fctNr).startsWith(DISABLED_PREFIX))
            return false;
        return true;
    }

    /**
     * checks whether a function is activated by administrator
     */
    public static boolean isFctActivated(int fctNr, Options options) {
        // Script buttons and additional functions are checked first, so they count as activated
        // even for numbers outside the range tested below.
        if (Fct.isScriptButtonNo(fctNr) || Fct.isAdditionalFunction(fctNr)) {
            return true;
        }

        if (options.getUserId() == 0) {
            // user 0 always has all functions activated
            return true;
        }

        // Only numbers 0 to NextFunctionNo - 1 are indexed into the activation string, one character per function
        // number. Example: for number 5 and the string "110001", charAt(5) is '1', so the function
        // is activated. Any other number that is not a script button or additional function is
        // reported as unknown and deactivated.
        if (fctNr >= 0 && fctNr < Fct.NextFunctionNo) {
            // With a six-character activation string, number 10 lies beyond its end and is treated
            // as activated by the return below, while number 2 depends on the character at index
            // 2.
            if (options.getString("EloJ.S.FctActivation").length() > fctNr) {
                return options.getString("EloJ.S.FctActivation").charAt(fctNr) == '1';
            }
            // functions beyond the end of the activation string count as activated
            return true;
        } else {
            // Negative numbers and numbers at or above Fct.NextFunctionNo end here and are
            // reported deactivated.
            log.error("function is unknown: " + fctNr);
            return false;
        }
    }

    /**
     * create the SelectionInfo object that will be used by enableFunctions() and
     * isFctEnabled()
     */
    protected abstract SelectionInfo createSelectionInfo();

    /**
     * Updates both the workspace's process menu and its ribbon.
     */
    public void enableFunctions() {
        enableFunctions(this.workspace.getProcessMenu(), this.workspace.getRibbon().getManager());
    }

    /**
     * Either target may be null, in which case only the other one is updated; the returned-early
     * case sends no event and leaves the script buttons untouched.
     */
    public void enableFunctions(ProcessMenu processMenu, RibbonManager ribbonManager) {
        long start = System.currentTimeMillis();
        // selectionInfo is assigned before the NULL_VIEW check, so even an early return leaves the
        // new object in place and isFctEnabled then reports false.
        this.selectionInfo = createSelectionInfo();
        SelectionData currSelData = getSelectionData();

        if (selectionInfo.getViewType() == SelectionInfo.ViewType.NULL_VIEW) {
            // happens during startup
            log.debug("selection view type is NULL_VIEW, nothing to do");
            return;
        }

        // Must run before the loop because each function's isEnabled reads the counters and flags
        // this step fills.
        enrichSelectionInfo(currSelData);

        // try to enable all functions
        for (int fctNr : functionsMap.keySet()) {
            FunctionInterface fct = functionsMap.get(fctNr);

            boolean enabled = fct.isEnabled(selectionInfo);
            if (processMenu != null) {
                // Toggle functions also report their selected state so the menu can show it; other
                // functions only pass the enabled flag.
                if (isToggle(fctNr)) {
                    ToggleFunctionInterface toggle = (ToggleFunctionInterface) fct;
                    processMenu.setToggleFunctionEnabled(fctNr, enabled, toggle.isSelected());
                } else {
                    processMenu.setFunctionEnabled(fctNr, enabled);
                }
            }

            if (ribbonManager != null) {
                ribbonManager.setFunctionEnabled(fctNr, enabled);
            }

        }

        // Script buttons are not in functionsMap apart from 9000, so they get their enabled state
        // through the script button manager after the loop.
        workspace.getScripting().getScriptButtonManager().enableScriptButtons(selectionInfo, selectionData, this);
        timelog.debug((System.currentTimeMillis() - start) + " ms overall");

        // The event carries null old and new values; listeners only learn that a new round of
        // enabled states is complete.
        sendPropertyChange("functionsEnabled", null, null);
    }

    @Override
    public EventListenerList getListenerList() {
        return listeners;
    }

    public SelectionData getSelectionData() {
        return selectionData;
    }

    /**
     * An unregistered number gives null from getFunction, and null is never an instance, so the
     * result is false.
     */
    public boolean isToggle(int fctNr) {
        return (getFunction(fctNr) instanceof ToggleFunctionInterface);
    }

    /**
     * Like isToggle, this returns false for numbers without a registered function.
     */
    public boolean isRCI(int fctNr) {
        return (getFunction(fctNr) instanceof RibbonComponentInterface);
    }

    /**
     * Resets the SelectionInfo, then walks the selected sords once: counters grow per matching
     * sord and flags are switched on if any sord matches, so the result describes the whole
     * selection.
     */
    private void enrichSelectionInfo(SelectionData currSelData) {
        long time = System.currentTimeMillis();
        CheckOutManager cm = workspace.getConnectionInfo().getCheckOutManager();
        // first reset all properties...
        selectionInfo.reset();

        // ...and then set values that can only be true but could be changed to false if another
        // selected element differs
        boolean checkoutPossible = false;

        List<Sord> sords = currSelData.getSelectedSords();
        // The start time is taken again here, so the logged duration covers only the loop over the
        // sords.
        time = System.currentTimeMillis();
        for (Sord sord : sords) {
            // A null entry is skipped and adds to no counter, although it still counts in
            // sords.size for the root check below.
            if (sord == null) {
                log.warn("sord is null");
                continue;
            }

            final boolean locked = SordUtil.isLocked(sord);
            // checkoutPossible is decided again for each sord; the variable set before the loop
            // has no effect on the result.
            checkoutPossible = false;

            if (sord.getAtt() > 0) {
                selectionInfo.setHasAttachment(true);
            }

            SordDetails sordDetails = sord.getDetails();
            if (sordDetails.isFulltext()) {
                selectionInfo.setHasFulltextContent(true);
            }

            // An element counts as encrypted when either its details or its current document
            // version carry an encryption set; a missing version is treated as unencrypted.
            if (sordDetails.getEncryptionSet() > 0
                    || (sord.getDocVersion() != null && sord.getDocVersion().getEncryptionSet() > 0)) {
                selectionInfo.setIsEncrypted(true);
            }

            // Checkout first becomes possible for a document with stored data or a limited
            // release, or for any structure; every later condition can only clear it again.
            if (SordUtil.isDocument(sord) && (sord.getDoc() > 0 || sordDetails.isLimitedReleaseDocument())) {
                checkoutPossible = true;
                selectionInfo.setNumDocumentWithData(selectionInfo.getNumDocumentWithData() + 1);
            } else if (SordUtil.isStructure(sord)) {
                checkoutPossible = true;
            }

            // For example a locked document with data adds one to numDocumentWithData and one to
            // numLocked, and because checkoutPossible is cleared here it adds nothing to
            // numCheckoutPossible.
            if (locked) {
                selectionInfo.setNumLocked(selectionInfo.getNumLocked() + 1);
                checkoutPossible = false;
                // compare the lock owner with the active user
                if (sord.getLockId() == workspace.getConnectionInfo().getActiveUserId()) {
                    selectionInfo.setOneLockedByUser(true);
                } else {
                    selectionInfo.setOneLockedByOtherUser(true);
                }
            }

            if (cm.isCheckedOut(sord.getId())) {
                selectionInfo.setNumCheckedOut(selectionInfo.getNumCheckedOut() + 1);
                checkoutPossible = false;
            }

            if (SordUtil.isSordReadOnly(sord)) {
                selectionInfo.setNumReadOnly(selectionInfo.getNumReadOnly() + 1);
                checkoutPossible = false;
            }

            // Missing edit rights block checkout even for an element that is neither locked,
            // checked out nor read-only.
            if (!AclUtil.canEdit(sord.getAccess())) {
                checkoutPossible = false;
            }

            // a locked element has no editable index
            if (AclUtil.canWrite(sord.getAccess()) && !locked) {
                selectionInfo.setNumElemWithEditableIndex(selectionInfo.getNumElemWithEditableIndex() + 1);
            }

            // Elements that are neither documents nor structures are never counted as deletable
            // even with delete rights.
            if (AclUtil.canDelete(sord.getAccess())) {
                if (SordUtil.isDocument(sord)) {
                    selectionInfo.setNumDeletableDocs(selectionInfo.getNumDeletableDocs() + 1);
                } else if (SordUtil.isStructure(sord)) {
                    selectionInfo.setNumDeletableStructs(selectionInfo.getNumDeletableStructs() + 1);
                }
            }

            if (checkoutPossible) {
                selectionInfo.setNumCheckoutPossible(selectionInfo.getNumCheckoutPossible() + 1);
            }

            // The clipboard view is fetched once per selected sord; any failure, including a view
            // of another class, is logged and the sord simply does not count as a clipboard
            // element.
            if (!workspace.getViewManager().getDeactivateViewsHelper().isClipboardViewDeactivated()) {
                try {
                    // view type 3 is the clipboard view
                    ClipboardView clipboardView = (ClipboardView) workspace.getNavigationBar().getViewForType(NavigationBar.CLIPBOARD_VIEW_TYPE);
                    final ArrayList<Integer> clipboardIds = clipboardView.getClipboardIds();
                    if (clipboardIds.contains(sord.getId())) {
                        selectionInfo.setNumSelClipboardElements(selectionInfo.getNumSelClipboardElements() + 1);
                    }
                } catch (Exception exc) {
                    log.warn("Could not get the clipboard view: " + exc);
                }
            }
        }

        // only the root folder selected in the archive root view counts as root selection
        boolean rootSelection = selectionInfo.isArchiveRootView() && sords.size() == 1 && sords.get(0) != null
                && sords.get(0).getId() == 1;
        // For example selecting only the element with id 1 in the archive root view gives true;
        // the same element selected together with another one gives false.
        selectionInfo.setRootSelection(rootSelection);

        timelog.debug((System.currentTimeMillis() - time) + " ms enriching " + sords.size() + " sords");
    }

    /**
     * Returns the live list rather than a copy, so changes by a caller are seen by every other
     * caller.
     */
    public ArrayList<LinkPosition> getLinkPositions() {
        return linkPositions;
    }

    /**
     * Returns the SelectionInfo built by the latest enableFunctions, or null before the first
     * call; performFctUnchecked passes it to the tracking trackpoints.
     */
    public SelectionInfo getLastSelectionInfo() {
        return selectionInfo;
    }

    /**
     * Returns null for unregistered numbers, which includes script button numbers other than 9000.
     */
    public AbstractFunction getFunction(int functionNo) {
        return functionsMap.get(functionNo);
    }
}
