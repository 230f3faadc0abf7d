package de.brivetor.client.scripting.interfaces;

import de.brivetor.client.guiutil.converter.helper.RegistryDelegate;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

/**
 * Gives scripts the client's working directories from the current connection info.
 */
public class DirectoriesAdapter
{

    private Workspace workspace;

    public DirectoriesAdapter(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     *Gets the In Tray Directory.
     */
    public File getInTrayDir() {
        return workspace.getConnectionInfo().getDirectories().getInTrayDir();
    }

    /**
     * Gets the Document Cache directory.
     */
    public File getDocCacheDir() {
        return workspace.getConnectionInfo().getDirectories().getDocCacheDir();
    }

    /**
     * Gets the Stamps directory.
     */
    public File getStampsDir() {
        return workspace.getConnectionInfo().getDirectories().getStampsDir();
    }

    /**
     * Gets the Checkout directory
     */
    public File getCheckOutDir() {
        return workspace.getConnectionInfo().getDirectories().getCheckOutDir();
    }

    /**
     * Returns the Directory for temporary files
     */
    public File getTempDir() {
        return workspace.getConnectionInfo().getDirectories().getTempDir();
    }

    /**
     * Gets the Directory for Trash documents
     */
    public File getTrashDir() {
        return workspace.getConnectionInfo().getDirectories().getTrashDir();
    }

    /**
     * Gets the Directory for Thumbnails
     */
    public File getThumbsDir() {
        return workspace.getConnectionInfo().getDirectories().getThumbsDir();
    }

    /**
     * Gets the Base directory
     */
    public File getBaseDir() {
        return workspace.getConnectionInfo().getDirectories().getBaseDir();
    }

    /**
     * Gets the Payload directory
     */
    public File getPayloadDir() {
        return workspace.getConnectionInfo().getDirectories().getPayloadDir();
    }
    
    /**
     * Get the Directory of the Printer
     */
    public File getPrinterDir() {
		// Reads the print directory from the registry each time it is called; returns null when no
		// value is set.
		final RegistryDelegate regDelegate = new RegistryDelegate();
		String printDirectDescr = regDelegate.getPrintDirectory();
		
		if (printDirectDescr == null) {
			return null;
		}
		
		// Resolves the user temp path placeholders before a File is built from the value.
		printDirectDescr = ResolvePathHelper.resolveUserTempPath(printDirectDescr);
		
        return new File(printDirectDescr);
    }

}
