/*
 * A preview that shows a file as text: it places a text component in the centre of the
 * DocumentPreview frame, loads each file into it before the superclass sees the file, and always
 * asks for a toolbar.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.components.EloTextComponent;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextPreview extends DocumentPreview {

	private static final long serialVersionUID = -5707412018274179572L;

	private static Log log = LogFactory.getLog(TextPreview.class);

	private final EloTextComponent eloTextComponent;

	public TextPreview(EViewData eViewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations) {
		super(eViewData, workspace, iconFactory, enableAnnotations);

		eloTextComponent = new EloTextComponent(workspace, iconFactory, true, false);
		add(eloTextComponent, BorderLayout.CENTER);

	}

	@Override
	public void setFile(File file) throws Exception {
		log.debug("file=" + file);
		eloTextComponent.setFile(file);
		super.setFile(file);
	}

	/**
	 * Returns the same instance that sits in the layout, so changes made by callers affect the
	 * visible text.
	 */
	public EloTextComponent getTextComponent() {
		return eloTextComponent;
	}

	@Override
	public boolean hasToolbar() {
		return true;
	}

}
