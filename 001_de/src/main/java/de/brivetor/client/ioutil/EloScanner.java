/*
 * Scans pages into files for the intray list and shows a dialog on scanner errors. The public scan
 * methods each start a thread, which picks a preview or profile scan method, and that method
 * starts a ScanWorker. The worker scans in the background and publishes each page with its target
 * file. On the event thread it displays each page and hands the write to an executor. When
 * scanning ends it waits for the writes, closes the writers, converts TIFF output to PDF where
 * requested, selects the files in the intray list and closes their insert events.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.compatibility.EloAutomationServerImpl;
import de.brivetor.client.compatibility.ScriptEvents;
import de.brivetor.client.guiutil.ExceptionDialog;
import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.newscanner.helper.ScanSourceFactory;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.tiff.AlgorithmFactory;
import de.brivetor.client.ioutil.tiff.BarRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.BlankPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.SeparatorPageRecognitionAlgorithm;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageWriter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloScanner
{
	/**
	 * Values of the "EloJ.I.ScanMethod" option; each isScanFileWith... method compares the option
	 * with one of these.
	 */
	public static final int SCANMETHOD_TWAIN_SCANTOOL = 1;

	public static final int SCANMETHOD_SANE = 2;

	public static final int SCANMETHOD_JSONSCAN = 3;

	/**
	 * Compared with the profile's getUseTrenn(): when the separator setting equals 2, blank pages
	 * are not deleted, so a blank page can still act as a separator.
	 */
	private static final int BLANK_PAGE = 2;
	
	private static final Log log = LogFactory.getLog(EloScanner.class);

	private final IntrayList intrayList;

	private final Workspace workspace;

	private final IntrayFileEvent intrayFileEvent;
	
	/**
	 * Shared between the workers: set in process when a multipage scan without a stack writer
	 * starts, and closed in done.
	 */
	private SequenceWriterFactory sequenceWriterFactory;

	public EloScanner(Workspace workspace) throws NavigationViewNotFoundException
	{
		this.workspace = workspace;
		this.intrayList = workspace.getInTrayList();
		this.intrayFileEvent = new IntrayFileEvent(workspace);
	}

	/**
	 * Scans a single page.
	 */
	public void scanSinglePage(ScanProfileModel model) {
		// A null model goes to createScanMethod(), which chooses by the preview flag; a given
		// model always gets a profile scan with that model.
		Runnable scan = () -> {
			if (model == null) {
				createScanMethod().scan(false);
			} else {
				createScanMethod(model).scan(false);
			}
		};
		// Runs on a new thread so the caller returns at once; the scan method then starts a
		// SwingWorker of its own.
		Thread thread = new Thread(scan);
		thread.setName("Scan Single Page");
		thread.start();
	}
	
	/**
	 * Scans a single page.
	 */
	public void scanSinglePage() {
		scanSinglePage(null);
	}

	/**
	 * Scans multiple pages.
	 */
	public void scanMultiPage(ScanProfileModel model)
	{
		Runnable scan = () -> {
			// Only multipage scans fire this script event, before the scan method is created and
			// on the new thread.
			workspace.executeScript(ScriptEvents.EVENT_STAPELSCAN);
			if (model == null) {
				createScanMethod().scan(true);
			} else {
				createScanMethod(model).scan(true);
			}
		};
		Thread thread = new Thread(scan);
		thread.setName("Scan Multi Page");
		thread.start();
	}
	
	public void scanMultiPage() {
		scanMultiPage(null);
	}

	/**
	 * Scans multiple images with the selected scan profile.
	 * This method will not modify the intray list.
	 */
	public ArrayList<WriteableImage> scanMultiplePagesAsImages() throws Exception
	{
		log.debug("called");
		// The list is filled by tasks submitted to this executor and is returned once the try
		// block has closed it.
		try(ExecutorService service = new BlockingThreadPoolExecutor()) {			
			ArrayList<WriteableImage> images = new ArrayList<>();
			ScanSourceFactory twainFactory = ScanSourceFactory.getInstance(workspace);
			ScanProfileModel model = workspace.getSelectedScanProfile();
			final AbstractScanSource twainSource = twainFactory.configureTwainSource(model);
			// A do-while, so at least one image is scanned even if the source reports no more
			// images at the start.
			do
			{
				final WriteableImage image = twainSource.scanImage(model);
				// Unlike ScanWorker, no images are skipped here; a null image is added as is.
				Runnable addImage = () -> images.add(image);
				service.submit(addImage);
			} while(twainSource.hasMoreImages());
			// The scanner is ticked once for the whole batch here, while ScanWorker ticks once per
			// page.
			workspace.tickScanner();
			return images;
		}
	}

	/**
	 * With a profile, the lambda's new ScanProfileScanMethod passes itself to the ScanWorker, so
	 * the worker can still cast scanMethod to that class.
	 */
	private ScanMethod createScanMethod(ScanProfileModel scanProfile)
	{
		if (scanProfile == null) {
			return new PreviewScanMethod();
		}
		return multipage -> new ScanProfileScanMethod().scan(scanProfile, multipage);
	}

	private ScanMethod createScanMethod()
	{
		// With no profile given, only the workspace's preview flag decides between preview and the
		// selected profile.
		if (ScanSourceFactory.isScanPreviewActive(workspace)) {
			return new PreviewScanMethod();
		}
		return new ScanProfileScanMethod();
	}
	
	interface ScanMethod {
		void scan(boolean multipage);
	}

	/**
	 * Scan a page to a given output directory using a scan profile.
	 */
	private class ScanProfileScanMethod implements ScanMethod {
		/**
		 * One page of a stack-writer scan, run on the worker's executor; the separator algorithm
		 * and the page limit decide when the current file is closed.
		 */
		class Writer implements Runnable
		{
			private final WriteableImage writeableImage;

			private final SeparatorPageRecognitionAlgorithm algorithm;

			private final StackWriter stackWriter;

			private final int maxPagesPerDoc;

			private Writer(WriteableImage image, SeparatorPageRecognitionAlgorithm algorithm,
					StackWriter stackWriter,
					int maxPagesPerDoc)
			{
				this.writeableImage = image;
				this.algorithm = algorithm;
				this.stackWriter = stackWriter;
				this.maxPagesPerDoc = maxPagesPerDoc;
			}

			@Override
			public void run()
			{
				try
				{
					boolean isSeparatorPage = writeableImage.isSeparatorPage(algorithm);
					// Separator page occurred: close the current file and convert it to PDF if requested
					if (isSeparatorPage)
					{
						// Only a non-null closed file is checked for PDF conversion, and only when
						// the flag is set and the file passes isTiffSimple.
						File currentOutFile = stackWriter.close();
						if (currentOutFile != null) {
							if (ScanActionHelper.getInstance(workspace).isTiffToPdf()
									&& TiffHelper.isTiffSimple(currentOutFile))
							{
								convertToPdf(currentOutFile);
							}
						}
					}
					// Append image in case
					// - No separator page
					// - Separator page that is to be included
					if (!isSeparatorPage || algorithm.isIncludeSeparatorPage())
					{
						// Worked example: with maxPagesPerDoc 3, the fourth page finds three
						// writes in the current file, so that file is closed first and the page
						// starts a new one. A value of 0 means no limit.
						if (maxPagesPerDoc != 0 && stackWriter.getCountWriteCallsForFile() == maxPagesPerDoc)
						{
							File currentOutFile = stackWriter.close();
							if (currentOutFile != null) {
								if (ScanActionHelper.getInstance(workspace).isTiffToPdf()
										&& TiffHelper.isTiffSimple(currentOutFile))
								{
									convertToPdf(currentOutFile);
								}
							}
						}
						stackWriter.write(writeableImage);
					}
				}
				catch (Throwable e)
				{
					// Catches Throwable so that a failing page is logged and shown in a dialog,
					// which is queued because this runs off the event thread; the worker's error
					// flag is not set here.
					log.warn("Scanner error", e);
					showErrorDialog(workspace, e);
				}
			}
		}

		private Writer newWriter(
				WriteableImage image,
				SeparatorPageRecognitionAlgorithm algorithm,
				StackWriter stackWriter,
				int maxPagesPerDoc)
		{
			return new Writer(image, algorithm, stackWriter, maxPagesPerDoc);
		}

		/**
		 * Reads the selected profile when the scan starts, not when the method object was created.
		 */
		public void scan(boolean multipage)
		{
			ScanProfileModel model = workspace.getSelectedScanProfile();
			scan(model, multipage);
		}
		
		public void scan(ScanProfileModel model, boolean multipage)
		{
			// Each scan gets a fresh worker; execute runs doInBackground on a SwingWorker thread.
			ScanWorker scanWorker = new ScanWorker(this, model, multipage);
			scanWorker.execute();
		}
	}

	private class PreviewScanMethod implements ScanMethod
	{
		/**
		 * Set on executor threads and read in done on the event thread after the executor has
		 * terminated; a later failure overwrites an earlier one.
		 */
		private volatile Throwable writeError;

		/**
		 * Writes one page into the ImageWriter that all pages of a multipage preview scan share.
		 */
		private class Writer implements Runnable
		{
			private final WriteableImage image;

			private final ImageWriter imageWriter;

			public Writer(WriteableImage image, ImageWriter imageWriter)
			{
				this.image = image;
				this.imageWriter = imageWriter;
			}

			@Override
			public void run()
			{
				try
				{
					image.write(imageWriter);
				}
				catch (Throwable e)
				{
					log.warn("PreviewScanMethod", e);
					writeError = e;
				}
			}
		}

		@Override
		public void scan(boolean multipage)
		{			
			// Passing no profile makes the worker use file format 0, no separator algorithm and no
			// stack writer.
			ScanWorker scanWorker = new ScanWorker(this, null, multipage);
			scanWorker.execute();
		}

		private Writer newWriter(WriteableImage image, ImageWriter imageWriter)
		{
			return new Writer(image, imageWriter);
		}
	}
	
	public static boolean isScanFileWithEloScanTool(Workspace workspace)
	{
		log.debug("called");
		// The option is read on each call, so a changed setting takes effect on the next check.
		int scanMethod = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ScanMethod");
		return scanMethod == SCANMETHOD_TWAIN_SCANTOOL; 
	}
	
	public static boolean isScanFileWithSane(Workspace workspace)
	{
		log.debug("called");
		int scanMethod = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ScanMethod");
		return scanMethod == SCANMETHOD_SANE; 
	}
	
	public static boolean isScanFileWithJsonScan(Workspace workspace)
	{
		log.debug("called");
		int scanMethod = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ScanMethod");
		return scanMethod == SCANMETHOD_JSONSCAN; 
	}

	/**
	 * Scans on a background thread and hands the writes to its own executor. The pages pass from
	 * doInBackground to process in ScanChunk objects, and done finishes the files.
	 */
	private class ScanWorker extends SwingWorker<Void, ScanChunk>
	{
		private ScanMethod scanMethod;
		/**
		 * A TreeSet, so the files come out sorted and a file shared by several pages is listed
		 * once.
		 */
		private Set<File> filesToSelect = new TreeSet<>();
		private ExecutorService service = new BlockingThreadPoolExecutor();
		private ScanProfileModel scanProfileModel;
		boolean multipage = false;
		private SeparatorPageRecognitionAlgorithm algorithm;
		private int maxPagesPerDoc = 0;
		/**
		 * Volatile because the flag can be set outside the event thread, and done reads it to
		 * decide between finishing and only closing the writers.
		 */
		private volatile boolean error = false;
		private EloImageWriter eloImageWriter;
		private ImageWriter sequenceWriter;
		private StackWriter stackWriter;
		boolean useStackWriter;

		private ScanWorker(ScanMethod scanMethod, ScanProfileModel scanProfileModel, boolean multipage)
		{
			this.scanMethod = scanMethod;
			this.scanProfileModel = scanProfileModel;
			// A profile with a single-page file format forces single-page mode even when multipage
			// was requested.
			if(scanProfileModel != null && scanProfileModel.isSinglePageFileFormat()) {
				multipage = false;
			}
			this.multipage = multipage;
			// The stack writer is used only for multipage scans with a profile; a multipage scan
			// without one uses the sequence writer.
			this.useStackWriter = scanProfileModel != null && multipage;
			if(!multipage)
				this.eloImageWriter = EloImageWriter.instance();
		}

		@Override
		protected Void doInBackground() throws Exception
		{
			// Intray refreshes stay off until done turns them back on in its finally block.
			workspace.setIntrayRefreshTempDisabled(true);
			ScanSourceFactory twainFactory = ScanSourceFactory.getInstance(workspace);
			final AbstractScanSource twainSource = twainFactory.configureTwainSource(scanProfileModel);
			ScanFileIterator iterator = iterator();
			File outFile = null;
			if(scanProfileModel == null)
				iterator.setFileFormat(0);
			else {
				if (scanProfileModel.isAutoSeparation()) {
					maxPagesPerDoc = scanProfileModel.getAutoSeparationPages();
				}
				// Only grafik format 10 turns on TIFF-to-PDF conversion; any other format turns it
				// off for this scan.
				if (scanProfileModel.getGrafikFormat() == 10)
				{
					ScanActionHelper.getInstance(workspace).setTiffToPdf(true);
				}
				else  
				{
					ScanActionHelper.getInstance(workspace).setTiffToPdf(false);
				}
				if (ScanActionHelper.getInstance(workspace).isAddToDocument()) 
				{
					// The clone keeps the selected profile unchanged; from here on the worker and
					// scanImage use the copy with format 0.
					ScanProfileModel scanProfileModelClone = scanProfileModel.clone();
					scanProfileModelClone.setGrafikFormat(0); // force format 0 when adding to a document
					scanProfileModel = scanProfileModelClone;
					iterator.setFileFormat(0);
					algorithm = new AlgorithmFactory(workspace).createSeparatorAlgorithm(scanProfileModel);
				}
				// single grafik format defined by scan profile
				else 
				{
					iterator.setFileFormat(scanProfileModel.getGrafikFormat());
					algorithm = new AlgorithmFactory(workspace).createSeparatorAlgorithm(scanProfileModel);
				}
			}
			if(multipage) {
				// In multipage mode all pages go to this one file, taken before scanning starts.
				outFile = iterator().next();
			}
			Runnable clearView = () -> workspace.getView().clearView();
			// invokeAndWait blocks until the view is cleared on the event thread, so no published
			// page is shown before that.
			SwingUtilities.invokeAndWait(clearView);
			do
			{
				final WriteableImage writeableImage = twainSource.scanImage(scanProfileModel);
				if (!multipage) {
					outFile = iterator.next();
				}
				workspace.tickScanner();
				// Images are filtered only with a profile; without one, a null image reaches
				// process, which reports it as an error.
				if (scanProfileModel == null || !skipImage(writeableImage, scanProfileModel)) {
					// publish can batch chunks; process handles them later on the event thread.
					publish(new ScanChunk[] {new ScanChunk(writeableImage, outFile)});
				}
			} while(twainSource.hasMoreImages());
			return null;
		}

		@Override
		protected void process(List<ScanChunk> chunks)
		{
			super.process(chunks);
			for (ScanChunk chunk : chunks) {
				log.debug(chunk);
				// A null image sets the error flag and ends this batch, so the rest of its chunks
				// are not written.
				if(chunk.writeableImage == null) {
					log.error("no image file");
					showErrorDialog(workspace, null);
					error = true;
					return;
				}
				workspace.glassPane.displayImage(chunk.writeableImage);
				// The sequence writer is created once, on the first chunk, and the intray insert
				// starts before the file is written.
				if(multipage && !useStackWriter && sequenceWriter == null)
				{	
					sequenceWriterFactory = new SequenceWriterFactory();
					try
					{
						if(ScanActionHelper.getInstance(workspace).isScanToIntray())
							intrayFileEvent.startInsert(chunk.outFile);
						sequenceWriter = sequenceWriterFactory.prepareWriter(chunk.outFile);
					}
					catch (IOException e)
					{
						error = true;
						log.warn("Exception: ", e);
						showErrorDialog(workspace, e);
						return;
					}
				}
				if(useStackWriter && stackWriter == null) {
					// The stack writer gets a fresh iterator to name the further files it opens.
					stackWriter = new StackWriter(iterator(), intrayFileEvent, workspace);
				}
				// Each chunk overwrites the stored path, so it ends as the last page's file.
				if (EloLookAndFeel.isWindows() && EloAutomationServerImpl.globals != null) {
					EloAutomationServerImpl.globals.oleActivePostFile = chunk.outFile.getPath();
				}
				if (useStackWriter) {
					// useStackWriter needs a non-null profile and PreviewScanMethod always passes
					// null, so scanMethod here is a ScanProfileScanMethod.
					service.submit(((ScanProfileScanMethod) scanMethod).newWriter(chunk.writeableImage, algorithm, stackWriter, maxPagesPerDoc));
				} else if (multipage) {
					service.submit(((PreviewScanMethod) scanMethod).newWriter(chunk.writeableImage, sequenceWriter));
				} else {
					// In single-page mode each file starts its own intray insert before its write
					// is submitted.
					if(ScanActionHelper.getInstance(workspace).isScanToIntray()) {
						intrayFileEvent.startInsert(chunk.outFile);
					}
					service.submit(eloImageWriter.worker(chunk.writeableImage, chunk.outFile, intrayFileEvent));
				}
				filesToSelect.add(chunk.outFile);
			}
		}

		@Override
		protected void done()
		{
			super.done();
			try
			{
				get();
				service.shutdown();
				// Waits with no time limit for every submitted write, so no file is closed or
				// converted while a page is still being written.
				service.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
				// Preview write errors are only seen here, after all writes have finished.
				if (scanMethod instanceof PreviewScanMethod && ((PreviewScanMethod) scanMethod).writeError != null) {
					error = true;
					showErrorDialog(workspace, ((PreviewScanMethod) scanMethod).writeError);
				}
				if(!error) {
					// finalize stack writer instance first in order to present on intray list
					if (stackWriter != null) {
						File currentOutFile = null;
						currentOutFile = stackWriter.close();
						if (currentOutFile != null) {
							if(ScanActionHelper.getInstance(workspace).isTiffToPdf() 
									&& TiffHelper.isTiffSimple(currentOutFile)) 
							{
								convertToPdf(currentOutFile);
							}
							// Only the stack writer's last file stays selected; the files it
							// closed earlier get their insert ended further down.
							filesToSelect.clear();
							filesToSelect.add(currentOutFile);
						}
					}
					if (sequenceWriter != null) {
						sequenceWriterFactory.close();
					}
					workspace.glassPane.hideImage();
					// When the action takes the files, the intray list is not refreshed and no
					// insert is ended.
					if (ScanActionHelper.getInstance(workspace).processAction(filesToSelect)) {
						log.info("scan output processed by action event, not added to intray list");
					} else {
						intrayList.refresh();
						Set<File> filesToSelectPdf = new TreeSet<>();
						for (File file : filesToSelect) {
							if (ScanActionHelper.getInstance(workspace).isTiffToPdf()
									&& TiffHelper.isTiffSimple(file)) {
								// Stack-writer files were converted when they were closed, so only
								// other modes convert here.
								if (stackWriter == null) {
									convertToPdf(file);
									intrayList.refresh();
								}
								File newFile = null;
								newFile = FileUtil.changeExt(file, "pdf");
								// convertToPdf deletes the TIFF only on success, so a file that is
								// gone means its PDF name is selected instead.
								filesToSelectPdf.add(file.exists() ? file : newFile);
							} else {
								filesToSelectPdf.add(file);
							}
							// Reassigning inside the loop does not disturb it, because the
							// for-each keeps the iterator of the original set.
							filesToSelect = filesToSelectPdf;
						}
						intrayList.selectFiles(filesToSelect);
						for (File f : filesToSelect) {
							intrayFileEvent.endInsert(f);
						}
						// The files the stack writer closed during the scan (separator page, page
						// limit) end their insert too, now that the intray list holds them.
						if (stackWriter != null) {
							for (File f : stackWriter.getFiles()) {
								File inserted = f.exists() ? f : FileUtil.changeExt(f, "pdf");
								// Skips the files already ended in the loop above, so no insert is
								// ended twice.
								if (!filesToSelect.contains(inserted)) {
									intrayFileEvent.endInsert(inserted);
								}
							}
						}
					}
				} else {
					// After an error the writers are still closed, but nothing is converted,
					// selected or ended.
					if (stackWriter != null) {
						stackWriter.close();
					}
					if (sequenceWriter != null) {
						sequenceWriterFactory.close();
					}
				}
			}
			catch (Exception e)
			{
				log.warn("Exception: ", e);
				error = true;
				showErrorDialog(workspace, e);
				return;
			}
			finally
			{
				// Runs on every path, including the return in the catch, so refreshes are turned
				// back on and the after-scan script runs.
				workspace.glassPane.hideImage();
				workspace.setIntrayRefreshTempDisabled(false);
				workspace.executeScript(ScriptEvents.EVENT_AFTER_PAGESCAN);
			}
		}

		/**
		 * Each call creates a new iterator from the intray list.
		 */
		private ScanFileIterator iterator() { return intrayList.createScanFileIterator(); }
		
		private boolean skipImage(WriteableImage writeableImage, ScanProfileModel model) {
			Options options = workspace.getConnectionInfo().getOptions();
			BarRecognitionAlgorithm.Settings settings = new BarRecognitionAlgorithm.Settings(options);
			// A null image is always skipped; && binds before ||, so a blank page is skipped only
			// when the profile deletes blank pages.
			return writeableImage == null || isDeleteBlankPages(model) && writeableImage.isSeparatorPage(new BlankPageRecognitionAlgorithm(settings));
		}
		
		// deleteBlankPages & separationPage == no separation page
		// in order to avoid two redundant separation pages - only one is desired
		private boolean isDeleteBlankPages(ScanProfileModel model) {
			return model.isDelBlank() && model.getUseTrenn() != BLANK_PAGE;
		}
	}
	
	/**
	 * Writes the PDF beside the TIFF under the changed extension and deletes the TIFF only if the
	 * conversion succeeded; a failure is logged and leaves the TIFF in place.
	 */
	private void convertToPdf(File file) {
    	
		File tempPdfFile = null;
		tempPdfFile = FileUtil.changeExt(file, "pdf");
    	try {
    		TiffHelper.tiffToPdf(file, tempPdfFile);
    		file.delete();
    	}
    	catch (Exception ex) {
    		tempPdfFile = null;
    		log.warn("Error converting Tiff to Pdf: " + file.getName() + " : " + ex);
    	}
	}
	
    /**
     * Shows the dialog at once on the event thread, or queues it otherwise; ex may be null, as
     * when process finds no image.
     */
    private void showErrorDialog(final Workspace workspace, final Throwable ex) {
    	Runnable r = () -> ExceptionDialog.showExceptionDialog(workspace, "scanner.error.header", "scanner.error.text", ex);
    	if (SwingUtilities.isEventDispatchThread()) {
    		r.run();
    	} else {
    		SwingUtilities.invokeLater(r);
    	}
	}

	/**
	 * Pairs a scanned image with its target file as it travels from doInBackground to process.
	 */
	private class ScanChunk
	{
		private WriteableImage writeableImage;

		private File outFile;

		public ScanChunk(WriteableImage writableImage, File outFile)
		{
			this.writeableImage = writableImage;
			this.outFile = outFile;
		}

		@Override
		public String toString() {
			return "ScanChunk [writeableImage=" + writeableImage + ", outFile=" + outFile + "]";
		}
	}
}
