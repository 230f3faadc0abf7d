/*
 * Static helpers that move page images between TIFF files, PDF files and WriteableImage objects.
 * Writing goes through the ImageIO TIFF writer from JAIHelper as one write sequence per file, and
 * each WriteableImage adds its own compression and metadata. Splitting and merging use
 * TIFFUtilities page by page and carry file modification times over to the results. tiffToPdf
 * either hands the file to OCR or builds an image-only PDF with one A4 page per image. The
 * remaining predicates classify files by magic bytes, extension, bit depth or page count, with PDF
 * pages counted through PDFBox.
 */
package de.brivetor.client.ioutil.tiff;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.ocr.OutputFormat;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

public class TiffHelper
{

    private static final Log log = LogFactory.getLog(TiffHelper.class);

    /**
     * Writes each stack as one multi-page TIFF, taking the target files from files in stack order,
     * and returns them in that order. next() is called once per stack, so files must yield at
     * least as many entries as there are stacks; an empty stack list returns an empty list without
     * touching the iterator.
     */
    public static List<File> writeImagesToFiles(List<List<WriteableImage>> stacks, Iterator<File> files) throws IOException
    {
        List<File> result = new ArrayList<>();
        for (List<WriteableImage> stack : stacks)
        {
            File file = files.next();

            writeImagesToFile(stack, file);

            result.add(file);
        }
        return result;
    }

    /**
     * Writes all images as the pages of one TIFF file, with one writeToSequence call per image
     * through WriteableImage.write. If JAIHelper finds no TIFF writer, only an error is logged and
     * the file is left untouched, so the caller gets no exception in that case.
     */
    public static void writeImagesToFile(Iterable<WriteableImage> images, File file) throws IOException
    {
        ImageWriter writer = JAIHelper.getWriter("TIFF");
        if (writer != null)
        {
            log.debug("writer : " + writer.getClass().toString());

            long start = System.currentTimeMillis();

            ImageOutputStream ios = ImageIO.createImageOutputStream(file);
            // prepareWriteSequence must follow setOutput and come before any page is written;
            // endWriteSequence closes the sequence before the stream is closed and reset clears
            // the writer's output and state.
            writer.setOutput(ios);

            // and write the image
            writer.prepareWriteSequence(null);

            for (WriteableImage image : images)
            {
                image.write(writer);
            }
            writer.endWriteSequence();

            ios.close();
            writer.reset();
            log.debug("written, Time " + (System.currentTimeMillis() - start) + " ms.");
        }
        else
        {
            log.error("no tiff writer found");
        }
    }

    /**
     * Merges the pages of all originalFiles, in list order, into outFile. The merge first goes to
     * outFile plus ".temp", and outFile is replaced only after merge returns, so a throwing merge
     * leaves an existing outFile in place. The result gets the newest modification time of the
     * inputs: inputs stamped 1000 and 3000 ms give 3000, and an empty list leaves time at 0.
     */
    public static void mergeTiffs(List<File> originalFiles, File outFile) throws Exception
    {
        log.debug("outFile=" + outFile);
        String tempExtension = ".temp";
        long time = 0;
        for (File originalFile : originalFiles)
        {
            if (originalFile.lastModified() > time)
                time = originalFile.lastModified();
        }

        File tempOutFile = new File(outFile.getAbsolutePath() + tempExtension);
        TIFFUtilities.merge(originalFiles, tempOutFile);

        FileUtil.deleteIfExists(outFile, "deleting old");
        // outFile was deleted just before, so moveFile does not meet an existing target.
        FileUtils.moveFile(tempOutFile, outFile, new StandardCopyOption[0]);
        outFile.setLastModified(time);
    }

    /**
     * Splits a TIFF into one single-page TIFF per page, naming outputs through a FilenameIterator
     * built from tiffFile, and returns them in page order. Each output gets the source file's
     * modification time. Errors while closing a stream are only logged, while errors while reading
     * or writing pages propagate as IOException.
     */
    public static List<File> splitTiff(File tiffFile) throws IOException
    {
        log.debug("tiffFile=" + tiffFile);

        FilenameIterator fileNameIterator = new FilenameIterator(tiffFile);
     
        List<File> outputFiles = new ArrayList<>();
        ImageInputStream imageInput = null;
        
        long time = tiffFile.lastModified();

        try
        {
            imageInput = ImageIO.createImageInputStream(tiffFile);
            List<TIFFUtilities.TIFFPage> pages = TIFFUtilities.getPages(imageInput);
            ImageOutputStream imageOutput = null;
            
            for (TIFFUtilities.TIFFPage tiffPage : pages)
            {            	            	
                File outputFile = fileNameIterator.next();                
                try
                {
                    // Each page gets its own output stream, closed in the finally block before the
                    // next file is started.
                    imageOutput = ImageIO.createImageOutputStream(outputFile);
                    TIFFUtilities.writePages(imageOutput, Arrays.asList(tiffPage));
                }
                finally
                {
                    if (imageOutput != null)
                    {
                        try
                        {
                            imageOutput.close();
                        }
                        catch (IOException exc)
                        {
                            log.warn("error closing output stream:", exc);
                        }
                    }
                }
                outputFile.setLastModified(time);
                outputFiles.add(outputFile);
            }
        }
        finally
        {
            if (imageInput != null)
            {
                try
                {
                    imageInput.close();
                }
                catch (IOException exc)
                {
                    log.warn("error closing input stream:", exc);
                }
            }
        }
        
        return outputFiles;
    }

    /**
     * Produces a searchable PDF by running OCR on tiffSource with the workspace's recognize
     * settings, output format code 4 and a null third argument to recognizeFile. An interruption
     * during recognition is rethrown as an IOException wrapping the InterruptedException.
     */
    public static void convertToSearchablePDF(File tiffSource, File pdfDestination, Workspace workspace) throws IOException
    {
        RecognizeContext context = new OcrOptions(workspace).recognizeContext();
        RecognizeParams params = new RecognizeParams(tiffSource, pdfDestination);
        params.setOutputFormat(new OutputFormat(4));
        try
        {
            OcrHelper.getInstance().recognizeFile(context, params, null);
        }
        catch (InterruptedException e)
        {
            throw new IOException("failed to convert via ocr", e);
        }
    }

    /**
     * Converts every image of tiffSource into pdfDestination. When a current workspace exists and
     * its option EloJ.B.ConvertToPdfViaOCR is true, the OCR path is taken instead; otherwise iText
     * builds an image-only PDF with one page per image in file order.
     */
    public static void tiffToPdf(File tiffSource, File pdfDestination) throws DocumentException, IOException
    {
        Workspace workspace = GlobalInfo.getCurrentWorkspace();
        if (workspace != null && workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ConvertToPdfViaOCR"))
        {
            convertToSearchablePDF(tiffSource, pdfDestination, workspace);
            return;
        }
        try (FileOutputStream pdfOutStream = new FileOutputStream(pdfDestination))
        {
            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, pdfOutStream);
            // Strict image sequence makes iText place each image in the order it was added.
            writer.setStrictImageSequence(true);

            // With zero margins, marginX and marginY below are 0, so each image may use the whole
            // page.
            document.setMargins(0, 0, 0, 0);
            document.open();

            ImageIterator iter = new ImageIterator(tiffSource);
            float marginX = document.leftMargin() + document.rightMargin();
            float marginY = document.topMargin() + document.bottomMargin();

            while (iter.hasNext())
            {
                WriteableImage wimage = iter.next();
                BufferedImage image = wimage.getImage();

                // Any orientation other than 1, the TIFF value for no transformation, is applied
                // to the pixels before embedding.
                if (wimage.getOrientation() != 1)
                {
                    image = TIFFUtilities.applyOrientation(image, wimage.getOrientation());
                }

                ByteArrayOutputStream compressedImage = new ByteArrayOutputStream();

                // Only a single band of at most one bit counts as bilevel; everything else, 8-bit
                // grey included, is encoded as JPEG.
                int[] sampleSize = image.getSampleModel().getSampleSize();
                if (sampleSize.length <= 1 && sampleSize[0] <= 1)
                {
                    // one bit per pixel, monochrome
                    // use javax io api for more compression options
                    ImageWriter tiffWriter = JAIHelper.getWriter("TIFF");
                    // CCITT T.6 is the lossless Group 4 bilevel compression; the encoded TIFF
                    // bytes are handed to iText below.
                    ImageWriteParam tiffParams = tiffWriter.getDefaultWriteParam();
                    tiffParams.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    tiffParams.setCompressionType("CCITT T.6");

                    try (ImageOutputStream ios = ImageIO.createImageOutputStream(compressedImage);)
                    {
                        tiffWriter.setOutput(ios);
                        tiffWriter.write(null, new IIOImage(image, null, null), tiffParams);
                    }
                }
                else
                {
                    // Images with at least four bands and an alpha channel are flattened by
                    // drawing them onto an opaque TYPE_INT_RGB image of the same size.
                    if (sampleSize.length >= 4 && image.getColorModel().hasAlpha())
                    {
                        log.debug("strip alpha channel");
                        // JPEG does not support alpha channels
                        BufferedImage stripAlpha = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
                        Graphics2D g2d = stripAlpha.createGraphics();
                        g2d.drawImage(image, 0, 0, null);
                        g2d.dispose();
                        image = stripAlpha;
                    }
                    ImageIO.write(image, "JPEG", compressedImage);
                }

                // Image.getInstance detects the format from the bytes, so one call serves both the
                // TIFF and the JPEG branch.
                Image pdfImage = Image.getInstance(compressedImage.toByteArray());

                // Portrait or Landscape
                if (image.getWidth() > image.getHeight())
                {
                    // Landscape pages swap the width and height of A4; square images get portrait
                    // A4.
                    document.setPageSize(new Rectangle(PageSize.A4.getHeight(), PageSize.A4.getWidth()));
                }
                else
                {
                    document.setPageSize(PageSize.A4);
                }

                // newPage comes after setPageSize so that the chosen size applies to this image's
                // page.
                document.newPage();

                // Image width < document width, image height < document height
                float scaleX = (float) ((document.getPageSize().getWidth() - marginX) / image.getWidth() * 100.0);
                float scaleY = (float) ((document.getPageSize().getHeight() - marginY) / image.getHeight() * 100.0);

                // set scale percentage
                if (scaleX < scaleY)
                {
                    scaleY = scaleX;
                }
                // scaleY now holds the smaller percentage, so the image fits both ways. Example: a
                // portrait 2480 x 3508 image on A4 of 595 x 842 points gives scaleX 595/2480*100 ≈
                // 23.99 and scaleY 842/3508*100 ≈ 24.00, so 23.99 is used.
                pdfImage.scalePercent(scaleY);
                document.add(pdfImage);
            }
            document.close();
        }
    }

    /**
     * Writes one image as a one-page TIFF through writeImagesToFile.
     */
    public static void writeImageToFile(WriteableImage image, File file) throws IOException
    {
        List<WriteableImage> list = new ArrayList<>();
        list.add(image);
        writeImagesToFile(list, file);
    }

    /**
     * Writes each image to its own one-page TIFF, taking the next file from iterator per image,
     * and returns the files in image order.
     */
    public static List<File> writeImages(Iterable<WriteableImage> images, Iterator<File> iterator) throws IOException
    {
        List<File> fileList = new ArrayList<File>();
        for (WriteableImage image : images)
        {
            File file = iterator.next();
            writeImageToFile(image, file);
            fileList.add(file);
        }
        return fileList;
    }

    /**
     * Returns true if file starts with Intel or Motorola magic bytes. Does not closely validate if file is actually tiff format.
     */
    public static boolean isTiff(File file) throws IOException
    {
        FileInputStream inStream = null;
        try
        {
            inStream = new FileInputStream(file);
            // Only the first two bytes are compared: "II" marks little-endian and "MM" big-endian
            // TIFF byte order.
            byte[] magic = new byte[2];
            inStream.read(magic);
            return (magic[0] == 'I' && magic[1] == 'I') || (magic[0] == 'M' && magic[1] == 'M');
        }
        finally
        {
            if (inStream != null)
                inStream.close();
        }
    }

    /**
     * Checks only the extension, ignoring case, so "scan.TIF" gives true. lastDot > 0 makes a name
     * with no dot, or whose only dot is the first character such as ".tif", give false.
     */
    public static boolean isTiffSimple(File file)
    {
        String name = file.getName();
        int lastDot = name.lastIndexOf('.');
        if (lastDot > 0)
        {
            String ext = name.substring(lastDot);
            return ext.equalsIgnoreCase(".tiff") || ext.equalsIgnoreCase(".tif");
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true if all files are named <name>.tif or <name>.tiff. Does not closely validate if files are actual tiff files.
     */
    public static boolean isAllTiffs(Iterable<File> files) throws IOException
    {
        // An empty collection gives true.
        for (File file : files)
        {
            if (!isTiffSimple(file))
                return false;
        }
        return true;
    }

    /**
     * True when every band of every page in every file has exactly one bit per sample. Each file
     * is read through an ImageIterator, and the scan stops at the first page that fails; an empty
     * list gives true.
     */
    public static boolean isAllOneBitPerSample(List<File> files) throws IOException
    {
        for (File file : files)
        {
            ImageIterator imageIterator = new ImageIterator(file);
            for (WriteableImage image : imageIterator)
            {
                if (!image.isOneBitPerSample())
                    return false;
            }
        }
        return true;
    }

    /**
     * getNumImages is reached only when the magic bytes match, so other formats are never handed
     * to an image reader here.
     */
    public static boolean isMultipageTiff(File file) throws IOException
    {
        return isTiff(file) && getNumImages(file) > 1;
    }
    
    public static boolean isMultipagePdf(File file) throws IOException
    {
        return FileUtil.isPdfFile(file) && getPdfFilePagesNum(file) > 1;
    }
    
    /**
     * Returns the PDFBox page count, or 0 for a null file or when loading fails for any reason, so
     * an unreadable file counts as having no pages.
     */
    public static int getPdfFilePagesNum(File pdfFile)
    {
        log.debug("called");
        if (pdfFile == null)
        {
            return 0;
        }
        try
        {
            try (PDDocument doc = Loader.loadPDF(pdfFile))
            {
                int numOfPages = doc.getNumberOfPages();
                log.debug("number of pages: " + numOfPages);
                return numOfPages;
            }
        }
        catch (Exception exc)
        {
            log.warn("Exception while reading the page count of the pdf file: ", exc);
            return 0;
        }
    }
	
    /**
     * True as soon as one file is a multi-page TIFF. An IOException for a file is logged and that
     * file is skipped; a null list gives false.
     */
    public static boolean containsMultipageTiff(List<File> selectedFiles)
    {
        log.debug("called");
        if (selectedFiles == null)
        {
            return false;
        }

        for (File file : selectedFiles)
        {
            try
            {
                if (!TiffHelper.isMultipageTiff(file))
                    continue;

                return true;
            }
            catch (IOException exc)
            {
                log.warn("Exception while checking the multipage tiff file: ", exc);
            }
        }
        return false;
    }
	
	/**
	 * Same scan as containsMultipageTiff, using isMultipagePdf for each file.
	 */
	public static boolean containsMultipagePdf(List<File> selectedFiles)
	{
		log.debug("called");
		if (selectedFiles == null)
		{
			return false;
		}
		
		for(File file : selectedFiles)
		{
			try
			{
				if (!TiffHelper.isMultipagePdf(file))
					continue;
				
				return true;
			}
			catch (IOException exc)
			{
				log.warn("Exception while checking the multipage pdf file: ", exc);
			}
		}
		return false;
	}

    /**
     * PDF files are counted by pages, any other file by the image reader JAIHelper picks for its
     * content.
     */
    public static int getNumImages(File file) throws IOException
    {
        if (PdfImageIO.isPdfFile(file)) 
        {
        	return getPdfFilePagesNum(file);
        }
        return numImages(file);
    }

    /**
     * getNumImages(true) lets the reader scan the whole stream to count the images. A
     * RuntimeException is thrown when no reader matches the content.
     */
    private static int numImages(File file) throws IOException
    {

        ImageInputStream iis = null;
        try
        {
            iis = ImageIO.createImageInputStream(file);
            ImageReader reader = JAIHelper.getReader(iis);
            if (reader == null)
                throw new RuntimeException("No reader for this format");
            reader.setInput(iis);
            return reader.getNumImages(true);
        }
        finally
        {
            if (iis != null)
            {
                iis.flush();
                iis.close();
            }
        }
    }
}
