package de.brivetor.client.function;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;
import com.twelvemonkeys.contrib.tiff.TIFFUtilities.TIFFPage;
import com.twelvemonkeys.image.MonochromeColorModel;

import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.JAIHelper;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.io.PdfImageIO;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.ioutil.imaging.datev.DATEVRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BarRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.FilenameIterator;
import de.brivetor.client.ioutil.tiff.NoSeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.workflow.helper.PdfHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.SampleModel;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;

public class FctStapleBySeparatingPages extends AbstractFunction {

	private static final Log logger = LogFactory.getLog( FctStapleBySeparatingPages.class );

	private SeparatorPageRecognitionAlgorithm pageSeparatorAlgorithm;
	private SeparatorPageRecognitionAlgorithm emptyPageAlgorithm;

	public FctStapleBySeparatingPages( Workspace workspace ) {

		super( workspace );
	}

	@Override
	public void execute() throws Exception {
		logger.debug( "called" );

		List<File> selectedFiles = workspace.getInTrayList().getSelectedFiles();

		if( selectedFiles.isEmpty() ) {
			throw new RuntimeException( "No files selected" );
		}

		presetAlgorithm();

		LinkedList<File> outputFiles;
		if( TiffHelper.isAllTiffs( selectedFiles ) ) {
			outputFiles = executeForTIFF( selectedFiles );
		}
		else if( PdfHelper.isAllPdfs( selectedFiles ) ) {
			outputFiles = executeForPDF( selectedFiles );
		}
		else {
			throw new RuntimeException( "Input must be either all Tiff or all Pdf files" );
		}

		// delete input files
		delete( selectedFiles );

		// reload Intray
		workspace.refresh( NavigationActions.REFRESH_INTRAY );

		// select output files
		workspace.getInTrayList().selectFiles( outputFiles );
	}

	/**
	 * split and merge PDF files with the help of {@link FilenameIterator}, {@link #presetAlgorithm()} and
	 * {@link #readNotes(List, IntrayData, int, int, int)}
	 *
	 * @param selectedFiles
	 *            given list of PDFs
	 * @return a list of output files
	 */
	private LinkedList<File> executeForPDF( List<File> selectedFiles ) throws Exception {
		FilenameIterator filenameIterator = new FilenameIterator( selectedFiles.get( 0 ) );

		LinkedList<File> outputFiles = new LinkedList<>();
		List<File> pdfs = new ArrayList<>();

		int fromPageFirstPDF = -1;
		int toPageLastPDF = -1;
		int nbPagesToMerge = 0;
		boolean newMerge = false;
		int ofsetPreviousPart = 0;
		List<Note> notesList = new ArrayList<Note>();
		int maxPages = 0;
		Vector<IntrayData> selIntrayData = workspace.getInTrayList().getSelectedData();
		int j = 0;
		for( File file : selectedFiles ) {

			MultipageImageIO pdfImageIO = null;
			try {
				pdfImageIO = new PdfImageIO( file, workspace );
				maxPages = pdfImageIO.getNumberOfPages();

				for( int i = 1; i <= maxPages; i++ ) {

					BufferedImage pageImage = (( EloImageIO )pdfImageIO).getPage( i );
					pageImage = convertMonochrome( pageImage );

					int dpi = (( EloImageIO )pdfImageIO).getImageResolution().width;

					// check empty
					if( emptyPageAlgorithm == null || !emptyPageAlgorithm.isSeparatorPage( pageImage, dpi ) ) {
						// check separator page
						boolean isSeparatorPage = pageSeparatorAlgorithm.isSeparatorPage( pageImage, dpi );

						if( isSeparatorPage && newMerge && nbPagesToMerge > 0 ) {
							// The part ends on the page before the separator. If the separator is
							// the first page of this file, -1 means the part runs to the end of
							// the last PDF collected in pdfs.
							toPageLastPDF = (i == 1 ? -1 : i - 1);
							mergePDFs( pdfs, fromPageFirstPDF, toPageLastPDF, outputFiles.getLast() );

							// A start of -1 means the part began in an earlier file, so this
							// file's notes are taken from page 1. A start after the end means the
							// part began past the separator, and page 1 is used as well.
							notesList = readNotes( notesList, selIntrayData.get( j ), fromPageFirstPDF == -1
									|| pdfs.size() > 1 || fromPageFirstPDF > toPageLastPDF ? 1
											: fromPageFirstPDF,
									toPageLastPDF == -1 ? 0 : toPageLastPDF, ofsetPreviousPart );

							IntrayData outIntrayData = updateTargetIndexAndNotes( workspace, outputFiles.getLast(),
									notesList, selIntrayData.get( j ) );

							workspace.getConnectionInfo().getIntrayManager().addIntrayData( outIntrayData );

							pdfs = new ArrayList<>();
							// the next part starts at the separator page or right after it
							if( i == maxPages && !pageSeparatorAlgorithm.isIncludeSeparatorPage() ) {
								fromPageFirstPDF = -1;
							}
							else if( pageSeparatorAlgorithm.isIncludeSeparatorPage() ) {
								fromPageFirstPDF = i;
							}
							else {
								fromPageFirstPDF = i + 1;
							}
							toPageLastPDF = -1;
							nbPagesToMerge = 0;
							newMerge = false;
						}

						if( !isSeparatorPage || pageSeparatorAlgorithm.isIncludeSeparatorPage() ) {
							// The output name is reserved when the first page of a part is seen.
							// The file is only written later by mergePDFs, so
							// outputFiles.getLast() always names the part being built.
							if( !newMerge ) {
								newMerge = true;
								// create the new file
								File newFile = filenameIterator.next();
								outputFiles.add( newFile );
								// init parameters for notes
								ofsetPreviousPart = 0;
								notesList = new ArrayList<Note>();
							}
							nbPagesToMerge++;
							// A file that spans a separator stays in pdfs once for the part before
							// it. getPDFPart cuts it by page range in mergePDFs.
							if( !pdfs.contains( file ) ) {
								pdfs.add( file );
							}
						}
					}
				}
				// finish last document part - if needed
				final int tmpFromPageFirstPDF = fromPageFirstPDF;
				// This collects the notes of the pages that still belong to the open part. It runs
				// for every file, whether or not the part continues into the next file.
				notesList = readNotes( notesList, selIntrayData.get( j ), tmpFromPageFirstPDF == -1
						|| pdfs.size() > 1 ? 1 : tmpFromPageFirstPDF,
						toPageLastPDF == -1 ? maxPages : toPageLastPDF, ofsetPreviousPart );

				// Only the last selected file writes the IntrayData of a still open part here. For
				// earlier files the offset is carried on, so the next file's notes are renumbered
				// after the pages already taken.
				if( newMerge && (selectedFiles.size() - 1) == j ) {
					IntrayData outIntrayData = updateTargetIndexAndNotes( workspace, outputFiles.getLast(), notesList,
							selIntrayData.get( j ) );
					workspace.getConnectionInfo().getIntrayManager().addIntrayData( outIntrayData );
				}
				else {
					// Example: with a 10 page file whose open part started at page 4 (and a single
					// file in pdfs), the next file's notes are shifted by 10 - 4 + 1 = 7.
					// Otherwise the whole file length is added to the previous offset.
					ofsetPreviousPart = (pdfs.size() <= 1 && fromPageFirstPDF != -1) ? maxPages - fromPageFirstPDF + 1
							: ofsetPreviousPart + maxPages;
					j++;
				}
			}
			finally {
				if( pdfImageIO != null ) {
					pdfImageIO.closeDocument();
				}
			}
		}

		// finish last document part - if needed
		if( newMerge && nbPagesToMerge > 0 ) {
			mergePDFs( pdfs, fromPageFirstPDF, toPageLastPDF, outputFiles.getLast() );
		}

		return outputFiles;
	}

	/**
	 * merges multiple PDFs (the first and last one optionally cut to the given pages) into the output file
	 * 
	 * @param pdfs
	 * @param fromPageFirstPDF
	 * @param toPageLastPDF
	 * @param outFile
	 * @throws Exception
	 */
	private void mergePDFs( List<File> pdfs, int fromPageFirstPDF, int toPageLastPDF, File outFile ) throws Exception {
		// Nothing was collected for this part, so no output file is written.
		if( pdfs.isEmpty() ) {
			return;
		}

		List<File> tmpFiles = new ArrayList<>();
		File firstPDF = null;
		File lastPDF = null;

		if( fromPageFirstPDF != -1 ) {
			// When only one PDF is involved, both ends are cut in one step. Otherwise the first
			// PDF runs from fromPageFirstPDF to its own last page.
			firstPDF = getPDFPart( pdfs.get( 0 ), fromPageFirstPDF, (pdfs.size() == 1) ? toPageLastPDF : -1 );

			// A cut file is temporary unless it is the output file itself. Temporary files are
			// removed from the intray list after merging.
			if( !outFile.getAbsolutePath().equals( firstPDF.getAbsolutePath() ) ) {
				tmpFiles.add( firstPDF );
			}

			pdfs.set( 0, firstPDF );
		}

		// When pdfs has a single entry, it was already cut at both ends above. This cuts it again
		// with start -1, so its pages are counted from 1 of the already cut file.
		if( (toPageLastPDF != -1) && (!pdfs.isEmpty()) ) {
			lastPDF = getPDFPart( pdfs.get( pdfs.size() - 1 ), -1, toPageLastPDF );

			if( !outFile.getAbsolutePath().equals( lastPDF.getAbsolutePath() ) ) {
				tmpFiles.add( lastPDF );
			}

			pdfs.set( pdfs.size() - 1, lastPDF );
		}

		PdfIOHelper.mergePdfs( pdfs, outFile );

		if( !tmpFiles.isEmpty() ) {
			try {
				workspace.getInTrayList().removeFiles( tmpFiles.toArray( new File[ tmpFiles.size() ] ) );
			}
			catch( NavigationViewNotFoundException exc ) {
				logger.warn( "Could not get the intray list: " + exc.getLocalizedMessage() );
			}
		}
	}

	/**
	 * Extracts a part of a pdf with the given pages.
	 * 
	 * @param pdfFile
	 * @param fromPage
	 * @param toPage
	 * @return new pdf
	 * @throws IOException
	 */
	private File getPDFPart( File pdfFile, int fromPage, int toPage ) throws IOException {
		logger.debug( "getPDFPart: pdfFile=" + pdfFile.getName() + "; fromPage=" + fromPage + "; toPage=" + toPage );

		FilenameIterator filenameIterator = new FilenameIterator( pdfFile );


		PDDocument doc = null;
		PDDocument pd = null;
		try {

			doc = Loader.loadPDF(pdfFile);

			// -1 stands for "from the first page" and "to the last page". Example: fromPage -1 and
			// toPage -1 on a 5 page file give pages 1 to 5.
			fromPage = (fromPage == -1) ? 1 : fromPage;
			toPage = (toPage == -1) ? doc.getNumberOfPages() : toPage;

			Splitter splitter = new Splitter();
			splitter.setStartPage( fromPage );
			splitter.setEndPage( toPage );
			// The split size equals the length of the range, so the splitter returns the whole
			// range as its first document.
			splitter.setSplitAtPage( toPage - fromPage + 1 );
			List<PDDocument> parts = splitter.split( doc );

			pd = parts.get( 0 );
			// The metadata and output intents of the source are carried over; the Splitter does
			// not copy them into the new document.
			pd.getDocumentCatalog().setMetadata( doc.getDocumentCatalog().getMetadata() );
			List<PDOutputIntent> intents = doc.getDocumentCatalog().getOutputIntents();
			if( intents != null ) {
				for( PDOutputIntent intent : intents ) {
					pd.getDocumentCatalog().addOutputIntent( intent );
				}
			}
			File outputFile = filenameIterator.next();
			pd.save( outputFile );
			return outputFile;
		}
		finally {
			try {
				if( pd != null ) {
					// pd is closed before doc because pd was split from doc.
					pd.close();
				}
				if( doc != null ) {
					doc.close();
				}
			}
			catch( Exception e ) {
				logger.warn( "failed to close", e );
			}
		}
	}

	/**
	 * splits and merge an tiff with the help of {@link FilenameIterator}, {@link #presetAlgorithm()},
	 * {@link #readNotes(List, IntrayData, int, int, int)} and {@link #flushPages(List, FilenameIterator)}
	 * 
	 * @param selectedFiles
	 *            input file(s)
	 * @return a list of output files
	 */
	private LinkedList<File> executeForTIFF( List<File> selectedFiles ) throws IOException {
		FilenameIterator filenameIterator = new FilenameIterator( selectedFiles.get( 0 ) );

		// TIFFPage entries read lazily from their input stream. A file's stream must stay open
		// until its pages have been written by flushPages.
		LinkedList<ImageInputStream> closeAfterFlush = new LinkedList<>();
		LinkedList<TIFFPage> nextFilePages = new LinkedList<>();
		LinkedList<File> outputFiles = new LinkedList<>();

		List<Note> notesList = new ArrayList<Note>();
		int startingPage = 1;
		int ofset = 0;
		int j = 0;
		int maxPages = 0;
		try {
			Vector<IntrayData> selIntrayData = workspace.getInTrayList().getSelectedData();

			for( File file : selectedFiles ) {
				startingPage = 1;

				ImageInputStream currentImageInput = null;
				ImageInputStream readerInput = null;
				try {
					// Two streams are opened on the same file: one for TIFFUtilities page handling
					// and one for the ImageReader that decodes the pixels for recognition.
					currentImageInput = ImageIO.createImageInputStream( file );
					readerInput = ImageIO.createImageInputStream( file );
					ImageReader reader = JAIHelper.getReader( readerInput );
					reader.setInput( readerInput );
					List<TIFFPage> pages = TIFFUtilities.getPages( currentImageInput );
					maxPages = pages.size();
					for( int i = 0; i < maxPages; i++ ) {
						TIFFPage tiffPage = pages.get( i );
						BufferedImage page = reader.read( i );

						int dpi = JAIHelper.getDPI( reader.getImageMetadata( i ) );
						page = convertMonochrome( page );

						// check empty
						if( emptyPageAlgorithm == null || !emptyPageAlgorithm.isSeparatorPage( page, dpi ) ) {
							// check separator page
							boolean isSeparatorPage = pageSeparatorAlgorithm.isSeparatorPage( page, dpi );

							// A separator with no pages collected yet, for example two separators
							// in a row, does not produce an empty output file.
							if( isSeparatorPage && !nextFilePages.isEmpty() ) {

								outputFiles.add( flushPages( nextFilePages, filenameIterator ) );

								// Notes are taken up to index i, which is page i in 1-based
								// numbering: the last page before the separator.
								notesList = readNotes( notesList, selIntrayData.get( j ), startingPage, i, ofset );

								IntrayData outIntrayData = updateTargetIndexAndNotes( workspace, outputFiles.getLast(),
										notesList, selIntrayData.get( j ) );

								workspace.getConnectionInfo().getIntrayManager().addIntrayData( outIntrayData );

								notesList = new ArrayList<Note>();
								// The next part starts after the separator, at 1-based page i + 2.
								// If the separator page itself is kept, it starts at the separator,
								// page i + 1.
								startingPage = pageSeparatorAlgorithm.isIncludeSeparatorPage() ? i + 1 : i + 2;
								ofset = 0;

								// The earlier files' pages have now been written, so their streams
								// can be closed. The current file's stream is still referenced by
								// currentImageInput.
								closeStreams( closeAfterFlush );
							}

							if( !isSeparatorPage || pageSeparatorAlgorithm.isIncludeSeparatorPage() ) {
								nextFilePages.add( tiffPage );
							}
						}
					}
				}
				finally {
					// If no pages are pending, nothing refers to this stream, so it is closed at
					// once. Otherwise it stays open until the pages are flushed.
					if( nextFilePages.isEmpty() ) {
						notesList = new ArrayList<Note>();

						if( currentImageInput != null ) {
							try {
								currentImageInput.close();
							}
							catch( IOException exc ) {
								logger.warn( "error closing input stream:", exc );
							}
						}
					}
					else {
						notesList = readNotes( notesList, selIntrayData.get( j ), startingPage, maxPages, ofset );

						// The next file's notes are shifted by the pages already collected for the
						// open part. Only the count of pending pages is kept, not a running sum.
						ofset = nextFilePages.size();
						closeAfterFlush.add( currentImageInput );
					}

					if( readerInput != null ) {
						try {
							readerInput.close();
						}
						catch( IOException exc ) {
							logger.warn( "error closing input stream:", exc );
						}
					}
				}

				j++;
			}

			if( !nextFilePages.isEmpty() ) {
				outputFiles.add( flushPages( nextFilePages, filenameIterator ) );
				// The leftover pages may come from several files. Their IntrayData takes the index
				// data of the last selected file.
				IntrayData outIntrayData = updateTargetIndexAndNotes( workspace, outputFiles.getLast(), notesList,
						selIntrayData.get( selIntrayData.size() - 1 ) );
				workspace.getConnectionInfo().getIntrayManager().addIntrayData( outIntrayData );

			}
		}
		catch( NavigationViewNotFoundException e ) {
			logger.warn( "error finding navigation view:", e );
		}
		finally {
			// Streams of pages that were never flushed because of an error are closed here.
			closeStreams( closeAfterFlush );
		}

		return outputFiles;
	}

	/**
	 * flushes a list of pages to a file
	 * 
	 * @param pages
	 *            each page is represented by its {@link TIFFPage}
	 * @param filenameIterator
	 *            interator that should be used to create new filename
	 * @return written file
	 * @throws IOException
	 */
	private File flushPages( List<TIFFPage> pages, FilenameIterator filenameIterator ) throws IOException {
		File file = filenameIterator.next();
		ImageOutputStream imageOutput = null;
		try {

			imageOutput = ImageIO.createImageOutputStream( file );
			TIFFUtilities.writePages( imageOutput, pages );
			// The list is cleared only after a successful write. If the write fails, the pages
			// stay pending.
			pages.clear();
		}
		finally {
			if( imageOutput != null ) {
				try {
					imageOutput.close();
				}
				catch( IOException exc ) {
					logger.warn( "error closing output stream:", exc );
				}
			}
		}

		return file;
	}

	/**
	 * close streams
	 * 
	 * @param closeAfterFlush
	 *            list of {@link ImageInputStream} that should be closed
	 */
	private void closeStreams( LinkedList<ImageInputStream> closeAfterFlush ) {
		logger.debug( "called" );
		for( ImageInputStream imageInputStream : closeAfterFlush ) {
			try {
				if( imageInputStream != null ) {
					imageInputStream.close();
				}
			}
			catch( Exception exc ) {
				logger.warn( "Exception while closing the stack writer: ", exc );
			}
		}

		closeAfterFlush.clear();
	}

	/**
	 * preset separate page algorithm
	 */
	private void presetAlgorithm() {
		// The blank page check is turned off unless algorithm 2 sets it. This stops a setting from
		// an earlier run being reused.
		emptyPageAlgorithm = null;

		final Options options = this.workspace.getConnectionInfo().getOptions();
		int algorithm = options.getInteger( "EloJ.I.SeparatorPageAlgorithm" );

		BarRecognitionAlgorithm.Settings barSettings = new BarRecognitionAlgorithm.Settings( options );

		switch( algorithm ) {
			case 0: // bar
				this.pageSeparatorAlgorithm = new BarRecognitionAlgorithm( barSettings );
			break;
			case 1: // blank page
				this.pageSeparatorAlgorithm = new BlankPageRecognitionAlgorithm( barSettings );
			break;
			case 2: // bar, blank pages are skipped
				this.pageSeparatorAlgorithm = new BarRecognitionAlgorithm( barSettings );
				this.emptyPageAlgorithm = new BlankPageRecognitionAlgorithm( barSettings );
			break;
			case 3: // DATEV
				this.pageSeparatorAlgorithm = new DATEVRecognitionAlgorithm();
			break;
			// An unknown setting falls back to a detector class named for no separator pages.
			default:
				this.pageSeparatorAlgorithm = new NoSeparatorPageRecognitionAlgorithm();
		}
	}

	@Override
	public boolean isEnabled( SelectionInfo selection ) {
		if( !selection.isInTrayView() ) {
			return false;
		}

		try {
			List<File> selectedFiles = workspace.getInTrayList().getSelectedFiles();

			return !selectedFiles.isEmpty() &&
					(TiffHelper.isAllTiffs( selectedFiles ) || PdfHelper.isAllPdfs( selectedFiles ));
		}
		catch( Exception e ) {
			logger.warn( e );
			return false;
		}
	}

	private void delete( List<File> files ) {
		logger.debug( "called" );
		if( !files.isEmpty() ) {
			try {
				workspace.getInTrayList().removeFiles( files.toArray( new File[ files.size() ] ) );
			}
			catch( NavigationViewNotFoundException exc ) {
				logger.warn( "Could not get the intray list: ", exc );
			}
		}
	}

	/**
	 * convert image to byte binary
	 * 
	 * @param src
	 *            input source
	 * @return monochrome image
	 */
	public static BufferedImage convertMonochrome( BufferedImage src ) {
		final SampleModel sampleModel = src.getSampleModel();
		final ColorModel colorModel = src.getColorModel();
		// An image that is already 1 bit per pixel, with index 0 black and index 1 white, is
		// returned unchanged. Any other image is redrawn.
		if( IntStream.of( sampleModel.getSampleSize() ).sum() == 1 && colorModel instanceof IndexColorModel &&
				(( IndexColorModel )colorModel).getRGB( 0 ) == 0xff000000 &&
				(( IndexColorModel )colorModel).getRGB( 1 ) == 0xffFFFFFF ) {
			return src;
		}

		BufferedImage dst = new BufferedImage( src.getWidth(), src.getHeight(),
				BufferedImage.TYPE_BYTE_BINARY, MonochromeColorModel.getInstance() );

		Graphics2D g = dst.createGraphics();

		try {
			// Src replaces the target pixels without blending with the background, and dithering
			// is turned off so that grey values are thresholded, not scattered.
			g.setComposite( AlphaComposite.Src );
			g.setRenderingHint( RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DISABLE );
			g.drawImage( src, 0, 0, null );
		}
		finally {
			g.dispose();
		}

		return dst;
	}

	/**
	 * read notes that should be assign to a part from the given {@link IntrayData}.
	 * 
	 * @param newNotes
	 *            list the notes are added to
	 * @param selIntrayData
	 *            input {@link IntrayData}
	 * @param fromPage
	 *            from page
	 * @param toPage
	 *            to page
	 * @param ofsetPreviousPart
	 * @return notes that should be assign to a part from the given {@link IntrayData}
	 */
	public static List<Note> readNotes( List<Note> newNotes, IntrayData selIntrayData, int fromPage, int toPage,
			int ofsetPreviousPart ) {

		// This maps a source page to its page in the part. Example: fromPage 4 with offset 0 moves
		// a note on page 4 to page 1. With offset 7, a note on page 1 of the next file moves to
		// page 8.
		int pageOffset = 1 - fromPage + ofsetPreviousPart;
		EditInfo intrayFileEditInfo = selIntrayData.getEditInfo();
		if( intrayFileEditInfo != null ) {
			Note notes[] = intrayFileEditInfo.getNotes();
			if( notes != null && notes.length > 0 ) {
				for( Note note : notes ) {
					Note newNote = new Note( note );
					// Sticky notes have no page and are skipped. They are never copied into the
					// list.
					if( !FctSplitMultipageTiff.isStickyNote( note ) ) {
						int pageNo = note.getPageNo();
						if( (fromPage <= pageNo) && (toPage >= pageNo) ) {
							logger.info( "pageNo=" + pageNo + " pageOffset=" + pageOffset );

							newNote.setPageNo( pageNo + pageOffset );
							newNotes.add( newNote );
						}
					}
				}
			}
		}

		return newNotes;
	}

	/**
	 * creates the {@link IntrayData} of the target file with the index data of the first document and the given notes
	 * and saves it locally
	 * 
	 * @param workspace
	 *            workspace
	 * @param targetFile
	 *            target file
	 * @param notes
	 *            assigned notes
	 * @param firstDocument
	 *            first document
	 * @return the new {@link IntrayData}
	 * @throws IOException
	 */
	public static IntrayData updateTargetIndexAndNotes(
			Workspace workspace, File targetFile, List<Note> notes,
			IntrayData firstDocument ) throws IOException {

		EditInfo firstDocumentEditInfo = firstDocument.getEditInfo();

		// With no notes and no edit info, the plain IntrayData is returned. In that case nothing
		// is saved locally.
		if( notes.isEmpty() && (firstDocumentEditInfo == null) ) {
			// nothing to do
			return new IntrayData( targetFile, workspace.getConnectionInfo() );
		}

		IntrayData newIntrayData = null;

		if( firstDocumentEditInfo != null ) {

			newIntrayData =
					new IntrayData( targetFile, FctSplitMultipageTiff.createNewEditInfo( firstDocumentEditInfo ) );

			newIntrayData.setIndexing( firstDocument.hasIndexing() );
		}
		else {
			newIntrayData = new IntrayData( targetFile, workspace.getConnectionInfo() );
		}

		if( !notes.isEmpty() ) {

			EditInfo newEditInfo = newIntrayData.getEditInfo();

			newEditInfo.setNotes( notes.toArray( new Note[ notes.size() ] ) );
		}
		else {

			EditInfo newEditInfo = newIntrayData.getEditInfo();

			// An empty array is set so that notes copied from the first document's edit info are
			// not kept on the target.
			newEditInfo.setNotes( new Note[ 0 ] );
		}

		workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal( newIntrayData, false );

		return newIntrayData;
	}
}
