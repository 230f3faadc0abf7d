/*
 * Embeds an EloDxlComponent in the centre of the preview frame and forwards file loading and
 * closing to it. A file is recorded in the base class only after the component has shown it. The
 * view reports that it has a toolbar.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloDxlPreview extends DocumentPreview {

	private static final long serialVersionUID = -3370930221916304597L;
	private static Log log = org.apache.commons.logging.LogFactory.getLog(EloDxlPreview.class);
	private Workspace workspace;
	private EloDxlComponent eloDxlComponent;

	public EloDxlPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
		super(viewData, workspace, iconFactory, enableAnnotations);
		this.workspace = workspace;
		initializeComponents();
	}
	
	private void initializeComponents() {
		log.debug("called");
		eloDxlComponent = new EloDxlComponent(workspace);
		add(eloDxlComponent, BorderLayout.CENTER);
	}
	
	@Override
	public void setFile(File file) throws Exception {
		log.debug("file=" + file);
		// If the component throws, super.setFile is skipped, so getFile keeps returning the
		// previous file.
		eloDxlComponent.setFile(file);
		
		super.setFile(file);
	}
	
	@Override
	public void closeDocument() {
		log.debug("called");
		// The base class's file reference is left as it is here.
		eloDxlComponent.closeDocument();
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

}
