package de.brivetor.client.function;

import de.brivetor.client.eloview.aiassistent.AiAssistentDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the AI assistant dialog for the first selected entry, the one the viewer shows. The viewer
 * toolbar's AiAssistentButton starts it; the dialog asks the server's AI plug-in itself and stays
 * closed when the plug-in does not answer.
 */
public class FctAiAssistant extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctAiAssistant.class);

	public FctAiAssistant(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		new AiAssistentDialog(workspace);
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// one archive entry: a document, or a folder whose documents the dialog offers
		return (selection.isSingleDocument() || selection.isSingleStructure()) && !selection.isInTrayView();
	}
}
