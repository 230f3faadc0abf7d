/*
 * Creates the toolbar's add-tool button. The given toggle button is handed to the
 * ToolSelectionButton constructor. The button then takes its look under the key "AddTool" from the
 * toolbar's icon factory and the inherited resources before setSize runs.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.eloview.preview.components.ButtonHelper;
import de.brivetor.client.eloview.preview.components.ImageToolBar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddAnnotationToolButton extends ToolSelectionButton
{
	//------------------------------------------------------------------------
	// serial version number
	
	private static final long serialVersionUID = -7633006248095945030L;



	//------------------------------------------------------------------------
	// logger

	private static Log logger = LogFactory.getLog(AddAnnotationToolButton.class);



	//------------------------------------------------------------------------
	// c'tor
	
	public AddAnnotationToolButton(ToolToggleButton toolButton, ImageToolBar imageToolBar)
	{
		super(toolButton);
		
		ButtonHelper.formatButton(this, imageToolBar.getIconFactory(), "AddTool", resources);
		
		setSize();
		logger.debug("created");
	}

}
