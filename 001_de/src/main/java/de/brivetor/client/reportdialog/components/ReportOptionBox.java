/*
 * Check box labelled with an ERP code's name that keeps the code, so the options panel can read
 * its id when the box is selected.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.ix.client.ReportErpCode;

import javax.swing.JCheckBox;

/**
 * Options check box for ReportOptionsPanel.
 */
class ReportOptionBox extends JCheckBox {

	private static final long serialVersionUID = 2957353026481466393L;
	
	private final ReportErpCode reportErpCode;
	
	public ReportOptionBox(ReportErpCode reportErpCode) {
		super(reportErpCode.getName());
		this.reportErpCode = reportErpCode;
	}
	
	public ReportErpCode getErpCode(){
		return reportErpCode;
	}
}
