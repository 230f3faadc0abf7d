/*
 * Checks the signature of the selected document through Signature. In the in-tray view, the first
 * selected file is checked locally against a signature file located by FileUtil, and a PDF check
 * report is kept or deleted depending on an option. In other views the check runs by object id.
 * That id comes from the first selected id, or in execute(Object) from the Sord of the passed
 * EViewData. isEnabled requires signature support plus a single document that has a signature and
 * data, or a PDF, or a signature file.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckoutView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayView;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctCheckSignature extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctCheckSignature.class);
  
	public FctCheckSignature(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("Command: check document signature");
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.INTRAY_VIEW_TYPE:
			List<File> sel = workspace.getInTrayList().getSelectedFiles();
			// An empty in-tray selection does nothing and throws nothing, unlike the other branch.
			if (!sel.isEmpty()) {
				File data = sel.get(0);
				File sig = FileUtil.getSignatureFile(data, workspace.getConnectionInfo().getOptions());
				// First looks for a signature file using the configured options, then falls back
				// to the default lookup. If neither finds one, a missing signature is passed on as
				// an empty path.
				if (sig == null)
					sig = FileUtil.getSignatureFile(data);
				// The report is written next to the signature file (or the data file if there is
				// none) and deleted afterwards unless EloJ.B.SaveReport is set.
				String report = ((sig != null) ? sig : data).getParentFile().getPath() + File.separator + "Check_" + data.getName() + ".pdf";
				Signature.check(data.getPath(), (sig != null) ? sig.getPath() : "", report);
				if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SaveReport"))
					workspace.getInTrayList().refresh();
				else
					FileUtil.delete(new File(report), "deleting report");
			}
			break;
		default:
			// Only the first selected id is checked. For example, ids {42, 57} checks object 42,
			// and an empty array throws.
			int[] ids = workspace.getSelectedIds();
			if (ids.length < 1)
				throw new Exception("nothing selected");
			int objId = ids[0];
			Signature.check(workspace, objId);
		}
	}
	
	@Override
	public void execute(Object param) throws Exception {
		// The parameter must be an EViewData whose getEditInfo() is non-null, because the Sord is
		// read before the view type is checked.
		EViewData eViewData = (EViewData)param;
		Sord selectedSord = eViewData.getEditInfo().getSord();
		log.debug("Command: check document signature");
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.INTRAY_VIEW_TYPE:
			List<File> sel = workspace.getInTrayList().getSelectedFiles();
			if (!sel.isEmpty()) {
				File data = sel.get(0);
				File sig = FileUtil.getSignatureFile(data, workspace.getConnectionInfo().getOptions());
				// Unlike execute(), there is no fallback to FileUtil.getSignatureFile(data), and
				// the report always goes into the data file's folder.
				String report = data.getParentFile().getPath() + File.separator + "Check_" + data.getName() + ".pdf";
				Signature.check(data.getPath(), (sig != null) ? sig.getPath() : "", report);
				if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.SaveReport"))
					workspace.getInTrayList().refresh();
				else
					FileUtil.delete(new File(report), "deleting report file");
			}
			break;
		default:
			if(selectedSord == null) {
				throw new Exception("nothing selected");
			}
			int objId = selectedSord.getId();
			Signature.check(workspace, objId);
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Without Signature.available(), the function is disabled in every view.
		if (!Signature.available())
			return false;

		// A single document flagged as signed and having document data is enabled without further
		// checks.
		if (selection.isSingleDocumentWithSignature() && selection.hasDocumentData()) {
			return true;
		} else if (selection.isSingleDocument()) {

			if (!selection.isInTrayView() && !selection.isCheckOutView()) {
				// Outside the in-tray and checkout, the current view's EditInfo decides: it must
				// be non-null and its first doc must have a PDF extension.
				EditInfo ed = workspace.getView().getViewData().getEditInfo();
				return ed != null && ed.getDocument().getDocs().length > 0 && FileUtil.isPdfFile(ed.getDocument().getDocs()[0].getExt());
			} else {
				// In the in-tray or checkout, the first selected file of the active view is used.
				// If the active view is neither IntrayView nor CheckoutView, docFile stays null
				// and is passed on as such.
				File docFile = null;
				NavigationView activeView = workspace.getNavigationBar().getActive();
				if (activeView instanceof IntrayView) {
					IntrayView intrayView = (IntrayView) activeView;
					docFile = intrayView.getSelectedIntrayDatas().get(0).getFile();
				} else if (activeView instanceof CheckoutView) {
					CheckoutView checkoutView = (CheckoutView) activeView;
					docFile = checkoutView.getSelectedFiles().get(0);
				}

				File sigFile = FileUtil.getSignatureFile(docFile, workspace.getConnectionInfo().getOptions());
				return sigFile != null || FileUtil.isPdfFile(docFile);
			}

		}
		return false;
	}
}
