package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreatePdfFileHelper {

	private static Log log = LogFactory.getLog(CreatePdfFileHelper.class);

	/**
	 * Creates a pdf file from the corresponding tiff file by 
	 * converting it. 
	 * @param workspace
	 * @param file
	 * @return the created pdf file
	 */
	public static File createPdf(Workspace workspace, File file) throws Exception {		

		log.debug("caled");

		// A null file returns null instead of throwing.
		if(file == null){
			log.debug("File is null, execution will be aborted");
			return null;
		}

		File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
		// Takes a unique name in the temp directory based on the source name, then switches the
		// extension to pdf. Uniqueness is checked before the extension changes.
		File uniqueTempFile = FileUtil.getUniqueFile(tempDir, FileUtil.getName(file.getName()));
		File uniquePdfFile = FileUtil.changeExt(uniqueTempFile, "pdf");
		log.debug("PdfFile=" + uniquePdfFile);

		TiffHelper.tiffToPdf(file, uniquePdfFile);

		return uniquePdfFile;
	}
}
