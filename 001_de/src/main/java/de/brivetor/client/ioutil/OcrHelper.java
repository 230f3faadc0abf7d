/*
 * Runs OCR on images and reads the results back, all through static methods that share one lazily
 * created engine. getInstance and disposeOCRInstance keep that engine and a load-failure flag
 * under a lock on OcrDaemon.class. After a timeout no further load is tried until
 * disposeOCRInstance clears the flag. runOcrForFile recognizes a temporary copy of an image into a
 * character-position file. getOcrRectangleText reads such a page file's header and character list
 * and hands them to the rectangle-based getString. Other readers turn the same lists into plain
 * text, sorted words or search-hit rectangles.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.eloview.ocr.OcrFile;
import de.brivetor.client.eloview.ocr.OcrOptions;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.model.Rotation;
import de.brivetor.client.intray.OcrDaemon;
import de.brivetor.client.ioutil.lexer.Lexer;
import de.brivetor.client.ioutil.lexer.SmartLexer;
import de.brivetor.client.ioutil.lexer.Yytoken;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.client.OCR;
import de.brivetor.ix.ocr.data.OcrCharPos;
import de.brivetor.ix.ocr.data.RecognizeContext;
import de.brivetor.ix.ocr.data.RecognizeParams;
import de.brivetor.ix.ocr.data.RecognizeResult;
import de.brivetor.ix.ocr.utils.OcrFindRect;
import de.brivetor.ix.ocr.utils.RecognizeResultReader;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OcrHelper {
	private static Log log = LogFactory.getLog(OcrHelper.class);

	/**
	 * Timeout in seconds that runOcrForFile sets on the recognize context.
	 */
	public static final int OCR_TIMEOUT = 60;

	/**
	 * Created on first getInstance and cleared by disposeOCRInstance, and both change it only
	 * while holding the OcrDaemon.class lock.
	 */
	private static OCR ocrPool = null;

	/**
	 * Set only when engine creation times out; while it is true getInstance skips loading and
	 * returns the null engine.
	 */
	private static boolean failedToLoad = false;

	/**
	 * Runs OCR on a copy of the given file and writes the OCR
	 * CharPositions to the output file.
	 * 
	 * @param inFile The file for which the OCR will be run
	 * @param outFile The OCR results are saved here
	 */
	public static void runOcrForFile(OCR ocrPool, File inFile, File outFile, OcrOptions options) throws IOException, InterruptedException {
		// A missing input ends quietly without writing the output file.
		if (!inFile.exists()) {
			log.info("End 2 OCR file deleted, nothing to do");
			return;
		}

		log.debug("ocr started for: " + inFile);

		// Recognition works on a uniquely named copy in the options' temp dir; the finally block
		// deletes that copy even when recognition throws.
		final File copyInFile = FileUtil.getUniqueFile( options.getTempDir(), inFile.getName() );
		final File copyOutFile = outFile;

		try {
		FileUtils.copyFile(inFile, copyInFile, StandardCopyOption.REPLACE_EXISTING);

		RecognizeParams recParams = new RecognizeParams(copyInFile, copyOutFile);
		recParams.setOutputFormat(RecognizeParams.OUTPUT_FORMAT_CHARPOS_EX);
		recParams.setPageNo(0);
        // The copy carries a generated name, so the original name is passed separately.
        recParams.setOriginalFName( inFile.getName() );
		
		RecognizeContext ctx = options.recognizeContext();
		ctx.setTimeoutSeconds(OCR_TIMEOUT);
		
		log.debug("Start 2 OCR recognize file: " + inFile.getName());
		RecognizeResult ocrResult = ocrPool.recognizeFile( ctx, recParams, null);
		log.debug("End 2 OCR recognize file: " + inFile.getName());

		logOcrResult( ocrResult );
		} finally {
			FileUtils.deleteQuietly(copyInFile);
		}
	}

	/**
	 * Method to get the Text out of the OcrCharPos array in a certain
	 * rectangle.
	 * 
	 * @param ocrHeader The OCR Header
	 * @param ocrRect The OCR Rectangle
	 * @param ocrCharPos The OCR Charpos
	 * @param pageOrientation The orientation of the displayed page
	 * @return The text string from the rectangle
	 */
	public static String getString(RecognizeResultReader.Header ocrHeader, OcrRectangle ocrRect, final List<OcrCharPos> ocrCharPos, ImageState.PageOrientation pageOrientation) {
		log.debug("called");

		StringBuffer result = new StringBuffer();

		int width = ocrHeader.width;
		int height = ocrHeader.height;
		Rotation skewAngle = new Rotation((int) Math.round(ocrHeader.skewAngle));
		// The header's skew is combined with the displayed page orientation, so a selection made
		// on the displayed page is turned into OCR coordinates; each flip is handled like the
		// rotation grouped with it.
		switch(pageOrientation) {
		case ROTATE_90:
		case FLIP_ANTIDIAGONAL:
			skewAngle = skewAngle.add(new Rotation(-90));
			break;
		case ROTATE_180:
		case FLIP_VERTICAL:
			skewAngle = skewAngle.add(new Rotation(180));
			break;
		case ROTATE_270:
		case FLIP_DIAGONAL:
			skewAngle = skewAngle.add(new Rotation(-270));
			break;

		default:
			break;
		}
		
		log.debug("w=" + width + ", h=" + height + ", r=" + skewAngle);
		// The rotation works in the same 0..999 space as the selection, and the caller's rectangle
		// is overwritten with the rotated values.
		if (skewAngle.getAngle() != 0) {
			Rectangle awtRect = new Rectangle(ocrRect.getLeft(), ocrRect.getTop(), ocrRect.getRight() - ocrRect.getLeft(), ocrRect.getBottom() - ocrRect.getTop());
			awtRect = skewAngle.getRotatedRect(awtRect, new Dimension(999,999));
			ocrRect.setLeft(awtRect.x);
			ocrRect.setTop(awtRect.y);
			ocrRect.setRight(awtRect.x + awtRect.width);
			ocrRect.setBottom(awtRect.y + awtRect.height);
		}

		// Selection coordinates run from 0 to 999 and are scaled to header pixels, e.g. left 500
		// on a page 2000 wide gives round(1000000 / 999) = 1001.
		final float MAX = 999F;
		OcrRectangle rect = new OcrRectangle(
				Math.round(ocrRect.getLeft() * width / MAX),
				Math.round(ocrRect.getTop() * height / MAX),
				Math.round(ocrRect.getRight() * width / MAX),
				Math.round(ocrRect.getBottom() * height / MAX));

		int lastXpos = -1;
		int lastYpos = -1;
		int lastIdx = -1;
        // Vertical tolerance for a line break, e.g. 6 for a page 3000 high, and 0 for pages under
        // 500 high.
        int maxDiff = height / 500;
		int i = 0;
		while (i < ocrCharPos.size()) {
			OcrCharPos charPos = ocrCharPos.get(i);
			log.debug(charPos);
			// Only characters lying strictly inside the scaled rectangle are kept; one touching an
			// edge is dropped.
			if (charPos.top > rect.getTop() && charPos.bottom < rect.getBottom() && charPos.left > rect.getLeft() && charPos.right < rect.getRight()) {
				boolean isNewLine = false;
				// A break is written when this character's top is more than maxDiff below the
				// previous kept character's bottom and it starts left of that one's right edge;
				// with both at -1 the first kept character never starts a line.
				if (
						charPos.top - lastYpos > maxDiff
						&& charPos.left < lastXpos) {
					result.append("\n");
					isNewLine = true;
				}
				// When list entries lie between two kept characters on one line, they are copied
				// in too, and each for which isPositionCh is false becomes a tab.
				if (lastIdx > -1 && i - lastIdx >  1 && !isNewLine) {
					for (int j = lastIdx + 1; j < i; j++) {
						char c = ocrCharPos.get(j).ch;
						if (!OcrCharPos.isPositionCh(c)) {
							c = '\t';
						}
						result.append(c);
					}
				}
				// The bottom is stored so the next character's top can be compared against it.
				lastYpos = charPos.bottom;
				lastXpos = charPos.right;
				lastIdx = i;
				result.append(charPos.ch);
			}
			i++;
		}

		return result.toString();
	}

	/**
	 * Builds the text of all OCR characters, turning wide gaps into tabs and
	 * inserting line breaks where the x position jumps back.
	 */
	public static String getString(List<OcrCharPos> ocrCharPos) {
		// The list itself is changed: position-less entries may become tabs and line-break entries
		// are inserted, so the caller sees these edits afterwards.
		StringBuffer result = new StringBuffer();

		int lastXpos = -1;

		ListIterator<OcrCharPos> it = ocrCharPos.listIterator();
		while (it.hasNext()) {
			OcrCharPos charPos = it.next();
		  // Entries with top and bottom both 0 carry no position; if isPositionCh is false for
		  // one, its character is replaced by a tab in the list.
		  if (charPos.top == 0 && charPos.bottom == 0) {
			  if (!OcrCharPos.isPositionCh(charPos.ch)) {
					charPos.ch = '\t';
			  }
		  }
		  else {
			  // The width estimate is the larger of this character's width and that of the entry
			  // two places back, when that one is wider than 1.
			  int idx = it.previousIndex();
			  int charWidth = charPos.right - charPos.left;
			  if (idx > 1) {
				  OcrCharPos prevChar = ocrCharPos.get(it.previousIndex()-2);
				  int prevCharWidth = prevChar.right - prevChar.left;
				  if (prevCharWidth > 1) {
					  charWidth = Math.max(charWidth, prevCharWidth);
				  }
			  }
			// A positioned character more than 2.5 widths past the last right edge, e.g. left 130
			// after right 100 with width 10, turns the preceding position-less entry into a tab,
			// both in the list and in the text already appended.
			if (idx > 0 && OcrCharPos.isPositionCh(charPos.ch) && charPos.left - lastXpos > 2.5 * charWidth && ocrCharPos.get(it.previousIndex() - 1).top == 0 && ocrCharPos.get(it.previousIndex() - 1).bottom == 0 && ocrCharPos.get(it.previousIndex() - 1).ch != '\n') {
				ocrCharPos.get(it.previousIndex() - 1).ch = '\t';
				result.deleteCharAt(result.length() - 1);
				result.append('\t');
			}
			// The x position jumped back by more than this character's width, so a break is
			// appended. previous, add and next insert a newline entry before this character and
			// leave the iterator after it again. The check on the preceding entry stops a second
			// call on the same list from inserting another break.
			if (lastXpos - charPos.left > charPos.right - charPos.left && ocrCharPos.get(it.previousIndex() - 1).ch != '\n') {
				result.append("\n");
			    it.previous();
			    it.add(new OcrCharPos('\n', 0, 0, 0, 0, 100, '\n'));
			    it.next();
			}
		    // Only positioned entries move the last right edge.
		    lastXpos = charPos.right;
		  }

			result.append(charPos.ch);
		}

		return result.toString();
	}

	/**
	 * This methods returns the current OCR engine
	 */
	public static OCR getInstance() throws IOException {
    // The same lock as disposeOCRInstance, so loading and disposal cannot overlap; the return
    // below reads the field outside it.
    synchronized (OcrDaemon.class) {
		// After an interruption or an execution error the flag stays false, so the next call tries
		// to load again.
		if (ocrPool == null && !failedToLoad) {
			ocrPool = getInstanceAsync();
			String ocrVersion;
			try {
				// A failing version query only logs a null version and does not undo the load.
				ocrVersion = ocrPool != null ? ocrPool.getVersion() : null;
			} catch (Exception e) {
				ocrVersion = null;
			}
		    log.info("OCR Version: " + ocrVersion);

		}
    }
		return ocrPool;
	}

	/**
	 * OCR.getInstance runs on another thread, and this caller waits at most 30 seconds; only a
	 * timeout sets failedToLoad.
	 */
	private static OCR getInstanceAsync() {
	  long start = System.currentTimeMillis();
	  CompletableFuture<OCR> getInstanceCall = CompletableFuture.supplyAsync(() -> OCR.getInstance()); 
	  try {
		return getInstanceCall.get(30, TimeUnit.SECONDS);
	} catch (InterruptedException e) {
		// Restores the interrupt flag cleared by get so callers can still see it.
		Thread.currentThread().interrupt();
		OcrHelper.log.warn("Get OCR Instance interrupted");
		return null;
	} catch (TimeoutException e) {
		OcrHelper.log.warn("Get OCR Instance timeout");
		failedToLoad = true;
		return null;
	} catch (ExecutionException exc) {
		OcrHelper.log.warn("Get OCR Instance", exc);
		return null;
		
	} finally {
		OcrHelper.log.debug("took: " + (System.currentTimeMillis() - start) + "ms");
	}
	}
	
	/**
	 * This methods returns whether the current OCR engine is valid and can be loaded.
	 */
	public static boolean isValid() {
		try {
			// No engine, an engine reporting invalid, or an IOException while getting it all give
			// false.
			return getInstance() != null && getInstance().isValid();
		} catch (IOException exc) {
			log.warn("no valid ocr", exc);
			return false;
		}
	}

	/**
	 * Release the resources
	 */
	public static void disposeOCRInstance() {
      synchronized (OcrDaemon.class) {
        if (ocrPool != null) {
          // After the engine is released and both fields are reset, the next getInstance loads
          // afresh.
          ocrPool.done();
          ocrPool = null;
        }
        failedToLoad = false;
      }
	}

	/**
	 * Print skew angle, width and height for futher analysis
	 * @param ocrResult the OCR result
	 */
	public static void logOcrResult( RecognizeResult ocrResult ) {
		if ( ocrResult != null ) {
			log.debug( "Rectangle: " + ocrResult.skewAngle );
			log.debug( "Height: " + ocrResult.height );
			log.debug( "Width: " + ocrResult.width );
		} 
	}
	
	/**
	 * Get OCR CharPos for a certain file 
	 */
	public static List<OcrCharPos> getOcrCharPos(File ocrFile) throws IOException {
		return RecognizeResultReader.readList(ocrFile);
	}
	
	public static RecognizeResultReader.Header getOcrHeader(File ocrFile) throws IOException {
		RecognizeResultReader resultReader = null;
		try {
			// The reader is closed in finally even when reading the header throws.
			resultReader = new RecognizeResultReader(ocrFile);
			return resultReader.readHeader();
		}
		finally {
			if (resultReader != null) {
				resultReader.close();
			}
		}
	}

	public static ArrayList<OcrRectangle> getSearchTerm( String searchTerm, RecognizeResult ocrResult, File outFile ) throws IOException {
		log.debug( "called" );

		// Matching uses the default locale; each hit is logged as [left,top,right,bottom].
		OcrFindRect findRect  = new OcrFindRect(Locale.getDefault(), ocrResult, outFile);
		ArrayList<OcrRectangle> rects = findRect.find(searchTerm, true);
		for (OcrRectangle r: rects) {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("[").append(r.getLeft()).append(",")
				.append(r.getTop()).append(",").append(r.getRight()).append(",")
				.append(r.getBottom()).append("]");
			log.info("r=" + sbuf);
		}
		return rects;
	}
	
	public static SortedSet<String> getWords(List<OcrCharPos> ocrText) throws IOException {
		log.debug( "called" );
		Lexer scanner = null;
		// A TreeSet keeps each token text once, in sorted order.
		SortedSet<String> words = new TreeSet<String>();
		try(OCRInputReader reader = new OCRInputReader(ocrText)) {
			scanner = new SmartLexer(reader);
			Yytoken token = null;
			while ((token = scanner.yylex()) != null) {
				if (OcrHelper.log.isDebugEnabled()) {
				  OcrHelper.log.debug("Token: " + token );
				}
				words.add(token.m_text);
			}
			OcrHelper.log.debug("words: " + words.size());
	    }
		catch (IOException e) {
			// Read errors are logged and rethrown to the caller.
			OcrHelper.log.warn("Error processing file: ", e);
			throw e;
		}
		finally {
			// Errors on closing the lexer are only logged, so they never replace the result or an
			// earlier exception.
			try {
				scanner.yyclose();
			}
			catch (Exception exc) {
		          OcrHelper.log.warn("Exception while closing the lexer: ", exc );
			}
		}
		
		return words;
	}

	public static boolean isIntrayOcrEnabled(Workspace workspace) {
		// The key's "B" type letter is the one OptEntry parses as a boolean.
		return workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.IntrayBackgroundOcr" );
	}

	public static boolean isClickOcrEnabled(Workspace workspace) {
		return workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.ShowOcrWordsInPreview" );
	}

	public static String getOcrRectangleText(File file, OcrRectangle rectangle, int page, ImageState.PageOrientation pageOrientation) throws IOException {
		// File 0 must exist alongside the page file, yet the header is read from the page file
		// itself.
		File ocrHeaderFile = OcrFile.fromImageFile( file ).numberedFile( 0 );
		File ocrPageFile = OcrFile.fromImageFile( file ).numberedFile( page );
		if (!(ocrHeaderFile.isFile() && ocrPageFile.isFile())) {
			// Missing OCR data raises this IOException subtype, which callers can tell apart from
			// other I/O errors.
			throw new NoOCRException("no OCR text available for this document");
		}
		RecognizeResultReader.Header header = OcrHelper.getOcrHeader( ocrPageFile );
		List<OcrCharPos> ocrCharPos = getOcrCharPos(ocrPageFile);
		return getString( header, rectangle, ocrCharPos, pageOrientation);
	}

	public static class NoOCRException extends IOException {
		private static final long serialVersionUID = -1523782741074103739L;
		public NoOCRException(String message ) {
			super( message );
		}
	
	}
}
