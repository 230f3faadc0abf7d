/*
 * Document preview that puts one ActiveX plugin component in the centre of the layout and forwards
 * file loading, closing and visibility to it.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OCXPluginPreview extends DocumentPreview {

	private static final long serialVersionUID = -215212287989826351L;

	private static final Log log = LogFactory.getLog(OCXPluginPreview.class);
	
	private OCXPluginComponent ocxPluginComponent;

	public OCXPluginPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory,
			boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		
		initializeComponents();
	}
	
	private void initializeComponents() {
		log.debug("called");
		// The plugin component gets the workspace and icon factory inherited from DocumentPreview.
		this.ocxPluginComponent = new OCXPluginComponent(workspace, iconFactory);
		this.add(ocxPluginComponent, BorderLayout.CENTER);
	}

	@Override
	public void setFile(File file) throws Exception {
		log.debug("file=" + file);
		// The plugin is loaded first, so a plugin failure throws before super.setFile is reached.
		this.ocxPluginComponent.setFile(file);
		super.setFile(file);
	}

	@Override
	public void closeDocument() {
		log.debug("called");
		this.ocxPluginComponent.closeDocument();
	}

	@Override
	public boolean isDeactivatePreviewOnOpen() {
		return true;
	}

	/**
	 * The null check covers calls made before initializeComponents has assigned the component.
	 */
	public void setActiveComponentVisible(boolean visible) {
		if (this.ocxPluginComponent != null) {
			this.ocxPluginComponent.setActiveXContainerVisible(visible);
		}
	}

    public IconFactory getIconFactory() {
        return iconFactory;
    }
}
