/*
 * Abstract base for buttons that open a tool choice for a ToolToggleButton. It keeps that target
 * and a localized resource bundle for subclasses, and setSize gives the button the target's height
 * and its own preferred width.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ToolSelectionButton extends JButton {
	
	private static final long serialVersionUID = 218448222622757298L;
	
	protected Log log = LogFactory.getLog(ToolSelectionButton.class);
	
	/**
	 * Language-specific tooltip resource file
	 */
	protected final ResourceBundle resources = ResourceBundle.getBundle("de.brivetor.client.translate.ImagePreview");
	
	private Dimension toolSelectDim;
	/**
	 * The toggle button that this selection button serves; subclasses use it for placement and
	 * updates.
	 */
	protected ToolToggleButton target;
	
	public ToolSelectionButton(ToolToggleButton target) {
		this.target = target;
	}
	
	/**
	 * The size is computed on the first call only and cached in toolSelectDim. Later calls reuse
	 * it even if either button's preferred size has since changed. Call this after the button is
	 * formatted, since it uses its own preferred width at that moment.
	 */
	protected void setSize() {
		// ensure the same size of this button and the current tool button	
		if (toolSelectDim == null) {
			this.toolSelectDim = new Dimension();
			this.toolSelectDim.setSize(getPreferredSize().getWidth(), target.getPreferredSize().getHeight());
		}
		log.debug("toolSelectDim : " + toolSelectDim);
		this.setPreferredSize(toolSelectDim);
		
		// The content is aligned to the bottom of the enlarged button.
		this.setVerticalAlignment(SwingConstants.BOTTOM);
	}
}
