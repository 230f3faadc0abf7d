/*
 * Merges PDF files into one output file with PDFBox and then adjusts the PDF/A metadata of the
 * result. Before merging, the lowest PDF/A compliance that all inputs share is determined.
 * Afterwards the merged file keeps only its first output intent, and its XMP identification schema
 * is either set to that compliance or removed when the inputs share none. Large inputs are merged
 * in two halves through temporary files. The output's modification time is set to that of the
 * newest input.
 */
package de.brivetor.client.ioutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.PDFMergerUtility;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.schema.PDFAIdentificationSchema;
import org.apache.xmpbox.xml.DomXmpParser;
import org.apache.xmpbox.xml.XmpParsingException;
import org.apache.xmpbox.xml.XmpSerializer;

public class PdfIOHelper {

	private static final Log log = LogFactory.getLog(PdfIOHelper.class);


	/**
	 * With more than 20 inputs, each half is merged by a recursive call, so halves still above 20
	 * split again; for example, 45 files become 22 and 23, then 11 and 11 and 11 and 12. Each half
	 * goes to a temp file, and the two temp files are merged into outFile.
	 */
	public static void mergePdfs (List<File> originalFiles, File outFile) throws Exception {

		log.debug("outFile=" + outFile);

		//We break the merging down into multiple steps when there are more than 20 files
		if(originalFiles.size() > 20) {
			//For now, only 2 iterations
			int count = originalFiles.size();
			// Integer division puts the smaller half first: 21 files give 10 and 11.
			int split = count / 2;
			List<File> view1 = originalFiles.subList(0, split);
			List<File> view2 = originalFiles.subList(split, count);
			File tmp1 = null;
			File tmp2 = null;
			try {
				tmp1 = File.createTempFile("pdfmerger", ".pdf");
				tmp2 = File.createTempFile("pdfmerger", ".pdf");
				PdfIOHelper.mergePdfs(view1, tmp1);
				PdfIOHelper.mergePdfs(view2, tmp2);
				PdfIOHelper.mergePdfs(Arrays.asList(tmp1, tmp2), outFile);
			} finally {
				// Both temp files are deleted even when a merge step throws.
				if(tmp1 != null && tmp1.exists()) {
					FileUtil.deleteIfExists(tmp1, "deleting sub part from merging");
				}
				if (tmp2 != null && tmp2.exists()) {
					FileUtil.deleteIfExists(tmp2, "deleting sub part from merging");
				}
			}
			return;
		}
		// Newest modification time among the inputs. In the split case the inputs are the temp
		// files, which already carry their halves' newest time, so the final value is still the
		// newest original.
		long time = 0;
		for (File originalFile : originalFiles) {
			if (originalFile.lastModified() > time) {
				time = originalFile.lastModified();
			}
		}

		String minPDFACompliance = PdfIOHelper.getMinPFDACompliance(originalFiles); //result e.g. "1b"
		boolean isPDFACompliant = (minPDFACompliance != null);
		// A result of "2b" gives version 2 and level "B"; both stay null when the inputs share no
		// compliance.
		Integer version = ( isPDFACompliant ? Integer.parseInt(minPDFACompliance.substring(0, 1)) : null );
		String level = ( isPDFACompliant ? minPDFACompliance.substring(1).toUpperCase(Locale.ENGLISH) : null );

		log.debug("Merge PDFs: [isPDFACompliant=" +  isPDFACompliant + "]; [Compliance=" + version + level + "]");

		PDFMergerUtility mergePdf = new PDFMergerUtility();
		for (File file : originalFiles) {
			mergePdf.addSource(file);
		}
		mergePdf.setDestinationFileName(outFile.getAbsolutePath());
		mergePdf.mergeDocuments(null);

		PDDocument doc = null;
		File copy = null;
		try {
			// The merged file is loaded from a temp copy, so doc.save can overwrite outFile while
			// the document is open.
			copy = File.createTempFile("pdf_merger", ".pdf");
			copy.deleteOnExit();

			FileUtils.copyFile(outFile, copy);
			doc = Loader.loadPDF(copy);

			PDDocumentCatalog catalog = doc.getDocumentCatalog();
			List<PDOutputIntent> outputIntents = catalog.getOutputIntents();
			// Merging can collect an output intent from every source; only the first is kept.
			if (outputIntents != null && outputIntents.size() > 1) {
				outputIntents = outputIntents.subList(0, 1);
				catalog.setOutputIntents(outputIntents);
			}

			PDMetadata meta = catalog.getMetadata();

			DomXmpParser xmpParser = new DomXmpParser();
			XMPMetadata metadata;

			//XmpSerializer is used to convert the XMPMetadata object to ByteArrayOutputStream
			XmpSerializer serializer;
			ByteArrayOutputStream baos = null;
			//Depending on the PDF Compliance we want to set it or delete it
			if (isPDFACompliant) {
				try {
					metadata = xmpParser.parse(meta.createInputStream());
					PDFAIdentificationSchema schema = metadata.getPDFAIdentificationSchema();
					schema.setPart(version);
					schema.setConformance(level);
					serializer = new XmpSerializer();
					baos = new ByteArrayOutputStream();
					serializer.serialize(metadata, baos, true);
					meta.importXMPMetadata(baos.toByteArray());
					doc.save(outFile);

				} catch (XmpParsingException ex) {
					// if there is no pdf compliance in the merged file we just don't write it to the metadata
					log.debug("No parseable XMP metadata in " + outFile.getAbsolutePath());
				} finally {
					if(baos != null) {
						baos.close();
					}
				}
			} else {
				try {
					metadata = xmpParser.parse(meta.createInputStream());
					PDFAIdentificationSchema schema = metadata.getPDFAIdentificationSchema();
					metadata.removeSchema(schema);
					serializer = new XmpSerializer();
					baos = new ByteArrayOutputStream();
					serializer.serialize(metadata, baos, true);
					meta.importXMPMetadata(baos.toByteArray());
					doc.save(outFile);

				} catch (XmpParsingException ex) {
					// if there is no pdf compliance in the merged file we just don't write it to the metadata
					log.debug("No parseable XMP metadata in " + outFile.getAbsolutePath());
				} finally {
					if(baos != null) {
						baos.close();
					}
				}
			}
		} catch (Exception ex) {
			// Failures after the merge are only logged; outFile then holds the plain merge result,
			// and the method does not throw.
			log.warn("An error occured when setting the PDF/A compliance of " + outFile.getAbsolutePath() + ": " + ex.getLocalizedMessage());
		} finally {
			if(doc != null) {
				try {
					doc.close();
				} catch (IOException ex) {
					log.warn("An error occured when closing the PDF " + outFile.getAbsolutePath() + ": " + ex.getLocalizedMessage());
				}
			}
			if(copy != null && copy.exists()) {
				try {
					Files.delete(copy.toPath());
				} catch (IOException exc) {
					log.warn("couldn't delete temp copy", exc);
				}
			}
		}

		// Runs after the metadata has been saved, so the saved file gets the inputs' newest
		// timestamp.
		if (outFile.exists()) {
			outFile.setLastModified(time);
		}
	}

	// we check the compliance level of the files before we merge them,
	// because we do not want to declare a new file pdf/a1b, for example, when merging pdf/a3b files
	private static String getMinPFDACompliance(List<File> pdfs) throws ReflectiveOperationException {

		log.debug("Executing getMinPFDACompliance()");
	
		// Each file adds one part and one lowercased conformance. Any file that cannot be read,
		// has no metadata, has unparseable XMP or lacks a PDF/A schema ends the check with null.
		List<Integer> versions = new ArrayList<>();
		List<String> levels = new ArrayList<>();


		for (File pdf : pdfs) {
			log.debug("Retrieving PDF/A compliance of " + pdf.getName());

			try(PDDocument doc = Loader.loadPDF(pdf)) {
				PDDocumentCatalog catalog = doc.getDocumentCatalog();
				PDMetadata meta = catalog.getMetadata();

				if(meta == null) {
					log.debug("\tNo PDMetadata");
					return null;
				}

				try {
					DomXmpParser xmpParser = new DomXmpParser();
					XMPMetadata metadata = xmpParser.parse(meta.createInputStream());
					PDFAIdentificationSchema schema = metadata.getPDFAIdentificationSchema();
					if (schema == null) {
						log.debug("\tNo PDFAIdentificationSchema");
						return null;
					} else {
						log.debug("\tPDF/A compliance=" + schema.getPart() + schema.getConformance().toLowerCase(Locale.ENGLISH));
						versions.add(schema.getPart());
						levels.add(schema.getConformance().toLowerCase(Locale.ENGLISH));
					}
				} catch (XmpParsingException exc) {
					log.warn("\tCouldn't parse XMPMetadata: no PDF/A", exc);
					return null;
				}

			} catch(IOException exc) {
				log.warn("An error occured when reading the PDF/A compliance of " + pdf.getAbsolutePath(), exc);
				return null;
			}

		}
			

		// determine if there is some different pdf/a version
		if (versions.contains(null)) {
			return null;
		}

		// Version rule: only 1s give 1, only 2s give 2, only 3s give 3, and a mix of 2 and 3 gives
		// 2. Version 1 mixed with any other version, or no recognized version at all, gives null.
		// For example, parts 3, 2, 3 give 2.
		Integer version = null;

		boolean hasVersion1 = versions.contains(1);
		boolean hasVersion2 = versions.contains(2);
		boolean hasVersion3 = versions.contains(3);
		if (hasVersion1 && (hasVersion2 || hasVersion3)) {
			return null;
		} else if (hasVersion1 && !hasVersion2 && !hasVersion3) {
			version = 1;
		} else if (!hasVersion1 && hasVersion2 && !hasVersion3) {
			version = 2;
		} else if (!hasVersion1 && !hasVersion2 && hasVersion3) {
			version = 3;
		} else if (!hasVersion1 && hasVersion2 && hasVersion3) {
			version = 2;
		} else {
			return null;
		}


		// determine if there is some different pdf/a level
		// only if all files share level a or level u that level is kept, otherwise level b is used
		String level = "b";

		// Level "a" or "u" is kept only when every file has that level; any mix, or any "b", gives
		// "b". For example, levels "a" and "u" with version 2 give "2b".
		boolean hasLevelB = levels.contains("b");
		boolean hasLevelA = levels.contains("a");
		boolean hasLevelU = levels.contains("u");
		if (!hasLevelB && hasLevelA && !hasLevelU) {
			level = "a";
		} else if (!hasLevelB && !hasLevelA && hasLevelU) {
			level = "u";
		}


		return version + level;
		
	}

    
}
