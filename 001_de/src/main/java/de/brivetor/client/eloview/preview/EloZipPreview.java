/*
 * Places an EloZipComponent in the center of the DocumentPreview layout and passes file loading
 * and closing on to it, with no toolbar.
 */
package de.brivetor.client.eloview.preview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloZipPreview extends DocumentPreview
{
	private static final long serialVersionUID = -8224965635819619432L;

	private static Log log = LogFactory.getLog(EloZipPreview.class);

	private Workspace workspace;

	private EloZipComponent eloZipComponent;

	public EloZipPreview(EViewData viewData, Workspace workspace, IconFactory iconFactory, boolean enableAnnotations)
	{
		super(viewData, workspace, iconFactory, enableAnnotations);
		this.workspace = workspace;
		initialize();
	}

	private void initialize()
	{
		log.debug("called");
		eloZipComponent = new EloZipComponent(workspace);
		add(eloZipComponent, BorderLayout.CENTER);
	}

	@Override
	public void setFile(File file) throws Exception
	{
		log.debug("file=" + file);
		eloZipComponent.setFile(file);
		// The zip component opens the archive first; if that throws, the inherited setFile is not
		// reached.
		super.setFile(file);
	}

	@Override
	public void closeDocument()
	{
		log.debug("called");
		// Only the archive is closed; the inherited closeDocument is not called.
		eloZipComponent.closeDocument();
	}

	@Override
	public boolean hasToolbar()
	{
		return false;
	}
}
