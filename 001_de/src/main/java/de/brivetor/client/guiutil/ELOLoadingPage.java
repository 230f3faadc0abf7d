/*
 * Shows a loading message, a LoadingIndicator icon and an initially empty status label, centred in
 * one column. Growing rows above and below keep the three vertically centred.
 */
package de.brivetor.client.guiutil;

import com.jgoodies.forms.factories.CC;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class ELOLoadingPage extends EloPanel{
	private static final long serialVersionUID = -5642269290515791909L;

	private JLabel statusLabel = new JLabel();
	
	public ELOLoadingPage (String labelText) {
		super("fill:10dlu:grow", "fill:pref:grow, pref, 8dlu, pref, 8dlu, pref, fill:pref:grow");

		JLabel loadingText = new JLabel(labelText);
		loadingText.setHorizontalAlignment(SwingConstants.CENTER);
		add(loadingText, CC.xy(1,2));
		
		Icon icon = new LoadingIndicator();
		JLabel loadingIconLabel = new JLabel(icon);
		loadingIconLabel.setOpaque(true);
		add(loadingIconLabel, CC.xy(1,4));
		
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(statusLabel, CC.xy(1,6));
	}	
	
	/**
	 * Returns the live label, so text that callers set on it appears on the page directly.
	 */
	public JLabel getStatusLabel() {
		return statusLabel;
	}
}
