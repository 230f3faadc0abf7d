/*
 * Toggles the integer option EloJ.I.DocumentPreviewType between the values 1 and 2, records a
 * user-tracking event for the value it writes, and reloads the document panel when the document
 * preview is visible. isSelected reads the same option, so the toggle state lives only in the
 * connection options and is not cached in this object. The private execute relies on isSelected to
 * choose the next value.
 */
package de.brivetor.client.function;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowPreviewDocument extends AbstractFunction implements
        ToggleFunctionInterface {

	private static final Log log = LogFactory.getLog(FctShowPreviewDocument.class);

	public FctShowPreviewDocument(Workspace workspace) {
		super(workspace);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see de.brivetor.client.function.AbstractFunction#execute()
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		// Forwards the function manager's last selection, with the workspace passed as both
		// SelectionData and ViewController; the private overload ignores all three arguments and
		// works only on the workspace.
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	private void execute(SelectionInfo selectionInfo, SelectionData selectionData,
	        ViewController viewController) throws Exception {
		log.debug("called");
		// isSelected is true when the option is 2, so each call flips the value: 2 becomes 1 with
		// the PreviewOriginalDocument trackpoint, and any other value, 0 included, becomes 2 with
		// PreviewPreviewDocument.
		if (isSelected()) {
			log.debug("show original document");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.PreviewOriginalDocument,
					UserTracking.FctCaller.Viewer);
			workspace.getConnectionInfo().getOptions()
					.setInteger("EloJ.I.DocumentPreviewType", 1);
		} else {
			log.debug("update eView for the preview document option");
			workspace.getUserTracking().addTrackpoint(UserTracking.UserTrackEvent.PreviewPreviewDocument,
					UserTracking.FctCaller.Viewer);
			workspace.getConnectionInfo().getOptions()
					.setInteger("EloJ.I.DocumentPreviewType", 2);
		}
		// only reload, when document preview is visible.
		if (workspace.getView().getPanelManager()
				.isVisible(PreviewProfile.PreviewContent.DocumentPreview)) {
			// The document is reloaded first, then the main scale is reset and the view data
			// checked in; when the preview is hidden, only the option changes.
			workspace.getView().getDocumentPanel().updateDocument(false);
			SordUtil.resetMainscaleAndCheckin(workspace, workspace.getView()
					.getViewData());
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.brivetor.client.function.basic.Enablable#isEnabled(de.brivetor.client.guiutil.
	 * SelectionInfo)
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Always enabled, whatever the selection.
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see de.brivetor.client.function.ToggleFunctionInterface#isSelected()
	 */
	@Override
	public boolean isSelected() {
		// the selection information isn't needed here. The other information is
		// taken from the options!
		return workspace.getConnectionInfo().getOptions()
				.getInteger("EloJ.I.DocumentPreviewType") == 2;
	}

}
