/*
 * Creates a new object in the active workspace region. The plain execute reads the masks and
 * region guid of the active TeamroomView. The static execute uses the only mask directly, or
 * otherwise lets the user pick one in a command link dialog. createObject gets a new Sord from the
 * IX createSord call, stamps the current date and opens the index dialog. On OK, FctAddStructure
 * stores the Sord under its parent and the workspace moves to the new object. Cancellation by the
 * dialog or a script is logged and swallowed.
 */
package de.brivetor.client.function;

import com.google.gson.JsonObject;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.webview.teamroom.TeamroomView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.Sord;

import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctWorkspaceCreateObject extends AbstractFunction {

    private static final Log log = LogFactory.getLog(FctWorkspaceCreateObject.class);

    public FctWorkspaceCreateObject(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        // The active view must be a TeamroomView, otherwise ClassCastException; isEnabled checks
        // this with its instanceof test.
        TeamroomView workspaceView = (TeamroomView) workspace.getNavigationBar().getActive();
        List<MaskName> masks = workspaceView.getMasks();
        execute(workspace, workspaceView.getRegionGuid(), masks);
    }

    public static void execute(Workspace workspace, String spaceGuid, List<MaskName> masks) throws Exception {
        ResourceBundle commandLinkDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog");

        // A list of exactly one mask skips the chooser. Any other size, including zero, goes to
        // the chooser branch.
        if (masks.size() == 1) {
            createObject(workspace, spaceGuid, masks.get(0), commandLinkDialogText.getString("TeamroomCreateObject-Title"));
        } else {

            String[] optionNames = new String[masks.size()];
            String[] optionDescriptions = new String[0];
            ImageIcon[] optionIcons = null;
            for (int i = 0; i < masks.size(); i++) {
                optionNames[i] = masks.get(i).getName();
            }

            CommandLinkDialog cld = CommandLinkDialog.createDialog(workspace,
                    commandLinkDialogText.getString("TeamroomCreateObject-Title"),
                    commandLinkDialogText.getString("TeamroomCreateObject-Heading"),
                    commandLinkDialogText.getString("TeamroomCreateObject-Text"), optionNames, optionDescriptions, optionIcons);
            int result = cld.showAndGetCommand();

            // The command index is used as 1-based: a result of 2 selects masks.get(1). A negative
            // result means nothing is created.
            if (result > -1) {
                MaskName mask = masks.get(result - 1);
                log.debug(mask);
                createObject(workspace, spaceGuid, mask, commandLinkDialogText.getString("TeamroomCreateObject-Title"));
            }
        }
    }

    private static void createObject(Workspace workspace, String spaceGuid, MaskName mask, String title) throws Exception {
        EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
        // The mask id is passed as a string, together with the member selection taken from the
        // edit info constants.
        EditInfo editInfo = workspace.getConnectionInfo().getIx().createSord(spaceGuid, Integer.toString(mask.getId()), editInfoC.getMbSord());
        Sord sord = editInfo.getSord();
        log.debug("type for new structure : " + sord.getType());

        // The new Sord's date is set to the current time in ISO form before the user sees it.
        sord.setXDateIso(DateUtil.isoFromDate(new Date()));

        showIndexDialog(workspace, title, sord);
    }

    private static void showIndexDialog(Workspace workspace, String title, Sord newSord) throws Exception {
        log.debug("newSord=" + newSord);
        try {
            IndexDialog indexDialog = workspace.getIndexDialog();
            indexDialog.showDialogNewEntry(newSord, title, false, true);
            if (indexDialog.wasClosedByOK()) {
                JsonObject formData = null;
                // Form data is read only for aspect masks; for any other mask null is passed to
                // addStructureToParent.
                if (SordUtil.isAspectMask(workspace, newSord.getMask())) {
                    formData = indexDialog.getDataIO().getFormData();
                }

                // The parent id comes from the Sord itself, so the object is stored wherever the
                // Sord from createSord points.
                int parentId = newSord.getParentId();
                FctAddStructure fctAddStr = new FctAddStructure(workspace);
                int newObjId = fctAddStr.addStructureToParent(newSord, formData, parentId, null, ParameterScriptEvent.InsertFolderStartMode.NORMAL);

                log.debug("created " + newObjId);
                // The workspace moves to the new object only after it is stored; closing the
                // dialog without OK creates nothing.
                workspace.setIdToView(newObjId);
            }

        } catch (ShowIndexDialogCanceledException cex) {
            log.info("edit keywording canceled");
        } catch (CanceledByScriptException uex) {
            log.info("canceled by script");
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // tv is bound only when the instanceof test succeeds, and && short-circuits, so the later
        // tv calls run only for a TeamroomView. Either view type passes, but the active region
        // itself must be a Workspace with at least one mask.
        return (selection.getViewType().equals(SelectionInfo.ViewType.Workspace)
                    || selection.getViewType().equals(SelectionInfo.ViewType.Teamroom))
            && workspace.getNavigationBar().getActive() instanceof TeamroomView tv && tv.getRegionType() == SelectionInfo.ViewType.Workspace && tv.getMasks() != null
            && !tv.getMasks().isEmpty();
    }

}
