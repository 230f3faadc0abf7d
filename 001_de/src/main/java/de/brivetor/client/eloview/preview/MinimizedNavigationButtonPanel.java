package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.MinimizedPanelButton;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Narrow panel holding a single button that stands in for the navigation panel while that panel is
 * minimized.
 */
public class MinimizedNavigationButtonPanel extends JPanel {
	private static final long serialVersionUID = -1272457759702809907L;
	
	/** the logger. **/
	private static final Log logger = LogFactory.getLog(MinimizedNavigationButtonPanel.class);
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	/**
	 * minimized button to be displayed on navigation panel
	 */
	private MinimizedPanelButton minNaviButton;

	/**
	 * Constructor
	 *
	 * @param listener to be notified on button clicks - maximizes the panel if clicked
	 */
	public MinimizedNavigationButtonPanel(ActionListener listener) {
		super();
		setLayout(new java.awt.BorderLayout());
		setOpaque(true);
		// The title comes from the CommonText resource bundle key "navigationTitle"; a missing key
		// throws MissingResourceException.
		minNaviButton = new MinimizedPanelButton(listener, commonText.getString("navigationTitle"), MinimizedPanelButton.Location.LEFT);
		add(minNaviButton, BorderLayout.CENTER);
	}

	/**
	 * Set user customizable text on button beside title.
	 *
	 * @param text additional text on minimized button.
	 */
	public void setDisplayText(String text) {
		// The text is shown beside the fixed title, not in place of it.
		logger.debug("text=" + text);
		minNaviButton.setAdditionalText(text);
	}
	
}
