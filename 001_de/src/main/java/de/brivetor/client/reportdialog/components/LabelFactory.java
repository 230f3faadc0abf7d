/*
 * Builds the `JLabel`s for the report configuration form from the ReportConfigurationDialog
 * bundle. It also formats the element id text for a `Sord`, either for a new label or for updating
 * an existing one.
 */
package de.brivetor.client.reportdialog.components;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;

import org.apache.commons.text.StringEscapeUtils;

class LabelFactory {

	/**
	 * The bundle is loaded once for each factory instance.
	 */
	private ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ReportConfigurationDialog");

	
	public LabelFactory() {
	}

	public JLabel createMaxReportsLabel() {
		return new JLabel(resources.getString("label.maxReports"));
	}
	
	public JLabel createStartDateLabel() {
		return new JLabel(resources.getString("label.startDate"));
	}

	public JLabel createEndDateLabel() {
		return new JLabel(resources.getString("label.endDate"));
	}

	public JLabel createUserLabel() {
		return new JLabel(resources.getString("label.user"));
	}
	
	public JLabel createElemIdLabel() {
		return new JLabel(resources.getString("label.reportId"));
	}
	
	public JLabel createElemIdField(Sord sord) {
		return new JLabel(getElemIdString(sord));
	}

	public String getElemIdString(Sord sord) {
		// Used as is when `sord` is null, so the template is shown without parameters filled in.
		String newLabelText = resources.getString("field.reportId");

		if (sord != null) {
			String messageSelector = "field.reportId";
			// Id 1 switches the key to `field.reportIdAll`.
			if (sord.getId() == 1) {
				messageSelector += "All";
			}

			String name = sord.getName();
			// The name is HTML-escaped before insertion, so "A<B" becomes "A&lt;B". Where the name
			// and id end up depends on the bundle template.
			newLabelText = StringUtils.insertParameter(resources.getString(messageSelector), StringEscapeUtils.escapeHtml4(name), sord.getId());
		}
		
		return newLabelText;
	}

	public Component createActionsLabel() {
		return new JLabel(resources.getString("label.actions"));
	}

}
