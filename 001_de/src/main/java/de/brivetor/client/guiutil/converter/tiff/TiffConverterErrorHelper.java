/*
 * Shows exclamation-icon message dialogs for four TIFF preview failures: missing printer name,
 * TIFF file not found, invalid printer directory and missing printer directory. Each static method
 * logs its call at debug level. It then passes the given Workspace and a fixed pair of title and
 * message keys to MessageDialog.showResource with JOptionPane.OK_OPTION. The methods share only
 * the logger, so they can be called in any order.
 */
package de.brivetor.client.guiutil.converter.tiff;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class that alerts the user in case of an error
 */
public class TiffConverterErrorHelper {

	/**
	 * Shared by all four alerts; each one logs only the fixed text "called", so the log does not
	 * say which alert ran.
	 */
	private static final Log log = LogFactory.getLog(TiffConverterErrorHelper.class);

	/**
	 * missing TIFF printer name
	 */
	public static void alertMissingTiffPrinterName(Workspace fm) {
		log.debug("called");
		// The two keys differ only in their .title and .message suffix, so a new alert of this
		// kind needs both entries in the resources.
		String dialogTitleResource = "FctCreatePreviewDocument.missingTiffPrinterName.title";
		String dialogTextResource = "FctCreatePreviewDocument.missingTiffPrinterName.message";
		MessageDialog.showResource(fm, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
				JOptionPane.OK_OPTION);
	}

	/**
	 * TIF file not found
	 */
	public static void alertTiffFileNotFound(Workspace fm) {
		log.debug("called");
		String dialogTitleResource = "FctCreatePreviewDocument.tiffFileNotFound.title";
		String dialogTextResource = "FctCreatePreviewDocument.tiffFileNotFound.message";
		MessageDialog.showResource(fm, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
				JOptionPane.OK_OPTION);
	}

	/**
	 * invalid TIFF printer directory
	 */
	public static void alertInvalidTiffPrinterDirectory(Workspace fm) {
		log.debug("called");
		String dialogTitleResource = "FctCreatePreviewDocument.invalidTiffPrinterDirectory.title";
		String dialogTextResource = "FctCreatePreviewDocument.invalidTiffPrinterDirectory.message";
		MessageDialog.showResource(fm, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
				JOptionPane.OK_OPTION);
	}

	/**
	 * missing TIFF printer directory
	 */
	public static void alertMissingTiffPrinterDirectory(Workspace fm) {
		log.debug("called");
		String dialogTitleResource = "FctCreatePreviewDocument.missingTiffPrinterDirectory.title";
		String dialogTextResource = "FctCreatePreviewDocument.missingTiffPrinterDirectory.message";
		MessageDialog.showResource(fm, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
				JOptionPane.OK_OPTION);
	}
}
