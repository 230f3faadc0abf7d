/*
 * Maps an image to its OCR results: a .ocr file named after the image in its folder's OCR
 * subfolder, plus zero-padded page-numbered variants; it also deletes that same family of files.
 */
package de.brivetor.client.eloview.ocr;

import de.brivetor.client.ioutil.FileUtil;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrFile {
	private static Log log = LogFactory.getLog(OcrFile.class);
	private final File ocrFile;

	OcrFile(File ocrFile) {
		Objects.requireNonNull(ocrFile);
		// Names must end in .ocr, since numberedFile inserts the page number before that
		// extension.
		Validate.isTrue(FilenameUtils.isExtension(ocrFile.getName(), "ocr"));
		this.ocrFile = ocrFile;
	}

	public File numberedFile(int pageNumber) {
		String absolutePath = ocrFile.getAbsolutePath();
		String base = FilenameUtils.removeExtension(absolutePath);
		String extension = FilenameUtils.getExtension(absolutePath);
		// E.g. scan.tif.ocr with page 3 gives scan.tif_0003.ocr in the same folder; numbers above
		// 9999 just widen.
		String newFilePath = String.format("%s_%04d.%s", base, pageNumber,
				extension);
		return new File(newFilePath);
	}

	public static OcrFile fromImageFile(File imageFile) {
		return new OcrFile(getOcrFileWithoutPage(imageFile));
	}

	public static File getOcrFileWithoutPage(File file) {
		File dir = file.getParentFile();
		File ocrDir = FileUtil.getOcrSubfolder(dir);

		// Resolving the path also creates the OCR subfolder when absent, so even a lookup touches
		// the disk.
		if (!ocrDir.exists()) {
			ocrDir.mkdir();
		}

		File ocrFile = new File(ocrDir, file.getName() + ".ocr");

		log.debug("ocrFile : " + ocrFile);
		return ocrFile;
	}

	public static void removeOcrFiles(File imageFile) {
		File intrayDir = imageFile.getParentFile();
		File ocrDir = FileUtil.getOcrSubfolder(intrayDir);
		if (!ocrDir.exists()) {
			return;
		}
		String imageName = imageFile.getName();
		// Deletes the image's OCR file and its page numbered OCR files only.
		String ocrNamePattern = Pattern.quote(imageName) + "(_\\d{4,})?\\.ocr";
		File[] allFiles = ocrDir.listFiles();
		for (int i = 0; i < allFiles.length; i++) {
			File file = allFiles[i];
			if (file.getName().matches(ocrNamePattern)) {
				FileUtil.delete(file, "deleting ocr file");
			}
		}
	}

}
