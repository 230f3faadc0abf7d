/*
 * Modal dialog that shows a ViewSubstitutionIntrayPanel with a single button, labelled as a close
 * button, that only hides the dialog. The title comes from function text 180 with its dialog dots
 * removed.
 */
package de.brivetor.client.dialogs.viewsubstitutionintray;

import de.brivetor.client.function.Fct;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewSubstitutionIntrayDialog extends ELODialog {

	private static final long serialVersionUID = 6584814720582693662L;

	private static Log log = LogFactory.getLog(ViewSubstitutionIntrayDialog.class);

	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	private ViewSubstitutionIntrayPanel intrayPanel;

	public ViewSubstitutionIntrayDialog(Workspace workspace) throws Exception {
		super(workspace, DialogSize.LARGE);
		// The status panel is reduced to the OK button before that button is wired and relabelled.
		getStatusPanel().setOnlyOkButton();
		getButtonOk().addActionListener(e -> onOk());
		getButtonOk().setText(commonText.getString("CloseButtonLabel"));
		setTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(180))));
		intrayPanel = new ViewSubstitutionIntrayPanel(this, workspace);
		setWorkPanel(intrayPanel);
	}

	public void doShow() {
		log.debug("called");
		setModal(true);
		// Because the dialog is modal, this call blocks until onOk hides it.
		setVisible(true);
	}

	public void onOk() {
		setVisible(false);
	}

	@Override
	public String getHelpIDString() {
		// Key used to look up the context help for this dialog.
		return "SubstitutionIntray";
	}
}
