/*
 * Document preview that hosts a MediaPlayerComponent and forwards file, URL, close and visibility
 * calls to it. As a StreamingPreview it takes a URL through setUrl, which goes to navigateToUrl.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MediaPlayerPreview extends DocumentPreview implements StreamingPreview {

	private static final long serialVersionUID = -8248669158500321332L;
	private static Log log = LogFactory.getLog(MediaPlayerPreview.class);
	
	private MediaPlayerComponent mPlayerComponent;
	/**
	 * Must be assigned before initialize runs, because initialize passes it to the component.
	 */
	private Workspace workspace;

	public MediaPlayerPreview (EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) throws Exception {
	  super(viewData, workspace, iconFactory, enableAnnotations);
	  this.workspace = workspace;
	  initialize();
	}

	@Override
	public boolean isDeactivatePreviewOnOpen() {
		return false;
	}  
	    
	/**
	 * Initializes the media player preview, including the media player.
	 */
	private void initialize() throws Exception {
		log.debug("called");
		mPlayerComponent = new MediaPlayerComponent(workspace);
		add(mPlayerComponent, BorderLayout.CENTER);
	}
	
	@Override
	public void setFile(File file) throws Exception {
		log.debug("file="+file);
		// The component may delay playback until its container is showing, so playback can begin
		// after super.setFile returns.
		mPlayerComponent.setFile(file);
		super.setFile(file);
	}
	
	@Override
	public void closeDocument() {
		log.debug("called");
		// Only the component is closed; stopping playback and destroying the control happen later
		// on the OLE thread.
		mPlayerComponent.closeDocument();
	}
	
	public void navigateToUrl(String url) {
		log.debug("called");
		mPlayerComponent.navigateToUrl(url);		
	}

	public void setActiveComponentVisible(boolean visible) {
	    // The null check guards calls made before initialize has created the component.
	    if (mPlayerComponent != null) {
	    	mPlayerComponent.setActiveXContainerVisible(visible);
	    }
	}

	@Override
	public void setUrl(String url) {
		navigateToUrl(url);	
	}

}
