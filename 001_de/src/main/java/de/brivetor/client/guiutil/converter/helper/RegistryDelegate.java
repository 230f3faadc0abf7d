package de.brivetor.client.guiutil.converter.helper;

import at.jta.Regor;

import org.apache.commons.lang3.StringUtils;

/**
 * Reads the settings of the virtual PDF and TIFF printers from the current user's registry
 * (Software\ELO Digital\PdfPrinter and \Tiffprinter): the printer's name and the directory it
 * writes its files to. A printer counts as set up when its name is set. Outside Windows nothing is
 * set.
 */
public class RegistryDelegate {

	private static final String PDF_PRINTER = "Software\\ELO Digital\\PdfPrinter";
	private static final String TIFF_PRINTER = "Software\\ELO Digital\\Tiffprinter";
	private static final String PRINTER_NAME = "PrinterName";
	private static final String DIRECTORY = "Directory";

	private String read(String printer, String value) {
		return ResolvePathHelper.getRegistryValue(Regor.HKEY_CURRENT_USER, printer, value);
	}

	public String getPdfPrinterName() {
		return read(PDF_PRINTER, PRINTER_NAME);
	}

	public String getPdfPrinterDirectory() {
		return read(PDF_PRINTER, DIRECTORY);
	}

	public boolean isPdfPrinterEnabled() {
		return StringUtils.isNotEmpty(getPdfPrinterName());
	}

	public String getTiffPrinterName() {
		return read(TIFF_PRINTER, PRINTER_NAME);
	}

	public String getTiffPrinterDirectory() {
		return read(TIFF_PRINTER, DIRECTORY);
	}

	public boolean isTiffPrinterEnabled() {
		return StringUtils.isNotEmpty(getTiffPrinterName());
	}

	/** The directory the PDF printer writes to, whose files the intray collects; null if none is set. */
	public String getPrintDirectory() {
		String directory = getPdfPrinterDirectory();
		return StringUtils.isEmpty(directory) ? null : directory;
	}
}
