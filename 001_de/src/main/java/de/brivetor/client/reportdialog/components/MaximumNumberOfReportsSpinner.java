/*
 * Spinner for the maximum number of reports, backed by a number model that starts at 100, is
 * limited to 1 through `Integer.MAX_VALUE`, and steps by 1. The owning dialog is registered as key
 * listener on the spinner, its editor and the editor's first child, so key presses reach the
 * dialog wherever focus sits.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.reportdialog.ReportConfigurationDialog;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MaximumNumberOfReportsSpinner extends JSpinner {
	private static final long serialVersionUID = -2533161641631391887L;
	private static final Log log = LogFactory.getLog(MaximumNumberOfReportsSpinner.class);

	
	public MaximumNumberOfReportsSpinner(ReportConfigurationDialog reportConfigDlg) {
		setModel(this.createSpinnerModel());

		addKeyListener(reportConfigDlg);
		this.getEditor().addKeyListener(reportConfigDlg);
		// In a `JSpinner` default editor, child 0 is the formatted text field that actually
		// receives keystrokes.
		this.getEditor().getComponent(0).addKeyListener(reportConfigDlg);	
	}
	
	private SpinnerModel createSpinnerModel() {
		log.debug("called");
		
		Integer value = 100; 
		Integer min = 1;  
		Integer max = Integer.MAX_VALUE;  
		Integer step = 1;
		
		return new SpinnerNumberModel(value, min, max, step);
	}
	
	
}
