/*
 * Gives scripts access to dialogs. It hands out a new adapter on each call for the flow confirm
 * and document versions dialogs, both built from the shared workspace. It also builds a
 * command-link dialog for a doublet, with texts from a resource bundle. The dialog's first option
 * inserts the doublet, and each later option refers to one archive path, using at most ten paths.
 */
package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.guiutil.CommandLinkDialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.items.ArchiveDocument;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DialogsAdapter
{

    private static Log log = LogFactory.getLog(DialogsAdapter.class);

    private final Workspace workspace;

    public DialogsAdapter(Workspace workspace) {
        this.workspace = workspace;
    }

    public FlowConfirmDialogAdapter getFlowConfirmDialog() {
        log.debug("called");
        return new FlowConfirmDialogAdapter(workspace);
    }

    public DocVersionsDialogAdapter getDocVersionsDialog() {
        log.debug("called");
        return new DocVersionsDialogAdapter(workspace);
    }

	/**
	 * Method creates a CommandLinkDialog for aiding the check doublets scripting process.
	 * The Dialog will offer the option to insert the doublet or add a reference to see the documents an
	 * be opened in the navigation by choosing the corresponding path
	 * 
	 * @param docName
	 * @param archivePaths
	 * @return {@link CommandLinkDialog}
	 * @throws Exception 
	 */
	public CommandLinkDialog createDoubletDialog(String docName, String[] archivePaths) throws Exception {
		log.debug("docName=" + docName);
		
		// A null name, or a null or empty path array, is rejected before any resource lookup.
		if(docName == null){
			throw new IllegalArgumentException("Illegal input for the document name");
		}
		if(archivePaths == null || archivePaths.length == 0){
			throw new IllegalArgumentException("Illegal input for the archive paths");
		}
		final int archPathsLength = archivePaths.length;
		final ResourceBundle commandLinkText = ResourceBundle.getBundle("de.brivetor.client.translate.CommandLinkDialog");
		final String dlgTitle = commandLinkText.getString("CheckDoubletScripting-Title");
		final String dlgHeader = commandLinkText.getString("CheckDoubletScripting-Heading");
		final String dlgMessage = StringUtils.insertParameter(commandLinkText.getString("CheckDoubletScripting-Text"), docName);
		final ImageIcon dialogIcon = MessageDialog.ICON_QUESTION;
		
		final ArrayList<String> optionNames = new ArrayList<String>();
		
		// add option to insert doublet file
		final String doubletOptionName = "<html>"
				+ commandLinkText.getString("CheckDoubletScripting-1main") + "</b><br>"
				+ commandLinkText.getString("CheckDoubletScripting-1sub") + "</html>";
		optionNames.add(doubletOptionName);
		
		// add options for references
		for (int i = 0; i < archPathsLength && i != 10; i++) {

			
			final String archivePath = archivePaths[i];
			// The main label shows only the part after the last "//". For "A//B//C", sepIndex is 4
			// and lastPath is "C", while a path without "//" is shown whole. The sub-text always
			// uses the full path.
			final int sepIndex = archivePath.lastIndexOf("//");
			final String lastPath = sepIndex < 0 ? archivePath : archivePath.substring(sepIndex + 2,archivePath.length());
			final String refOptionName = "<html>"
					+ StringUtils.insertParameter(commandLinkText.getString("CheckDoubletScripting-2main"), lastPath) + "</b><br>"
					+ StringUtils.insertParameter(commandLinkText.getString("CheckDoubletScripting-2sub"), archivePaths[i]) + "</html>";
			optionNames.add(refOptionName);
		}
		
		// The order of the options array fixes the indices used below: the doublet option comes
		// first, then the references in path order.
		final CommandLinkDialog checkDoubletDialog = CommandLinkDialog.createDialog(workspace, dlgTitle, dlgHeader, dlgMessage, dialogIcon, optionNames.toArray(new String[0]), new String[0], new ArchiveDocument[0]);

		// Icon index 1 is the doublet option and indices 2 onward are the references, so the loop
		// repeats the ten-path cap to match the options added above.
		checkDoubletDialog.setIconImage(1, "InsertDoublet");
		for (int i = 0; i < archPathsLength && i != 10; i++) {
			checkDoubletDialog.setIconImage(i+2, "ReferenceElement");
		}
		return checkDoubletDialog;
		
	}

}
