/*
 * Drives an external scan tool as a child process. The setters store profile values, and the first
 * scanImage call builds the tool's argument list in initScanTool and starts execute on a
 * background thread. execute launches the process and two reader threads: stderr lines are logged
 * or raised as errors, and stdout lines are parsed by processScanToolOuput into ELOScanToolImage
 * records queued in pageList. scanImage and hasMoreImages poll that queue every 10 ms, and
 * scanImage stops waiting once a page arrives, the process ends or errorOccured is set. Each
 * dequeued page's file is read, converted to the chosen BufferedImage type and deleted. pageList,
 * currentPage, scanProcess, scanTransactionRunning and errorOccured are shared between the caller
 * and these threads.
 */
package de.brivetor.client.ioutil.newscanner.sources.twain;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelWrapper;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.tiff.ImageMetadata;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.maindialog.Workspace;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scan source that drives the external scan tool through its command line.
 * 
 * @see AbstractScanSource
 */
public class ELOScanToolTwainSource extends AbstractScanSource {
	/**
	 * Supplies the temp directory that every scan destination file is created in.
	 */
	private Workspace workspace;
	private final static Log logger = LogFactory.getLog(ELOScanToolTwainSource.class);
	/**
	 * Always the first element of every command list, so it is the program that exec starts.
	 */
	private String pathToScantool;
	/**
	 * Replaced by showTwainSourceDialog and initScanTool and read by execute, so one of them must
	 * run before execute.
	 */
	private List<String> cmdList;

	// valid values for ELOScanTool communication
	private static String PIXEL_BIT_FOTO = "24";
	/**
	 * Sent as the -bits-per-pixel value. "8G" keeps greyscale apart from the 8-bit colour value.
	 */
	private static String PIXEL_BIT_COLOR = "8";
	private static String PIXEL_BIT_MONOCHROME = "1";
	private static String PIXEL_BIT_GREYSCALE = "8G";

	/**
	 * Preview mode sends only the destination and this mode; profile mode also sends every profile
	 * parameter.
	 */
	private static String UI_MODE_PREVIEW = "preview";
	private static String UI_MODE_PROFILE = "profile";

	// valid values for ELOScanTool communication
	private static String SCANTOOL_PREFIX_DESTINATION = "Data:Destination:";
	/**
	 * Matched with startsWith in processScanToolOuput; the text after the prefix is trimmed and
	 * then parsed.
	 */
	private static String SCANTOOL_PREFIX_START_PAGE_METAINFOS = "Data:StartPage:";
	private static String SCANTOOL_PREFIX_END_PAGE_METAINFOS = "Data:EndPage:";
	private static String SCANTOOL_PREFIX_TRANSACTION_STARTED = "Data:Start:";
	private static String SCANTOOL_PREFIX_TRANSACTION_TERMINATED = "Data:End:";
	private static String SCANTOOL_PREFIX_IMAGE_WIDTH = "Data:ImageWidth:";
	private static String SCANTOOL_PREFIX_IMAGE_HEIGHT = "Data:ImageHeight:";
	private static String SCANTOOL_PREFIX_BITS_PER_PIXEL = "Data:BitsPerPixel:";
	private static String SCANTOOL_PREFIX_XDPI = "Data:XDPI:";
	private static String SCANTOOL_PREFIX_YDPI = "Data:YDPI:";
	/**
	 * Checked only on stderr; a matching line is thrown in the reader thread, so the handler sets
	 * errorOccured.
	 */
	private static String SCANTOOL_PREFIX_ERROR = "Error:";

	// profile parameters
	private int brightness = 0;
	/**
	 * These defaults are sent unless a setter changed them before the next initScanTool.
	 */
	private int contrast = 0;
	private int threshold = 127;
	/**
	 * Kept as a double but truncated when sent, so 300.7 is passed as 300.
	 */
	private double resolution = 200;
	private boolean autoDeskew = false;
	private boolean adf = true;
	private boolean duplexValue = false;
	private String pixelDepth = PIXEL_BIT_GREYSCALE;
	/**
	 * Filled by setFrame and sent as "-size:x,y,width,height" after each value is cast to int.
	 */
	private double height = 0;
	private double width = 0;
	private double xOffset = 0;
	private double yOffset = 0;
	private boolean scanPreviewMode = false;
	private boolean showProgressBar = false;
	private int jpegQuality = 60;

	// scantool data
	private LinkedList<ELOScanToolImage> pageList;
	/**
	 * Stays null until exec returns in execute; scanImage keeps waiting while it is null.
	 */
	private volatile Process scanProcess;
	/**
	 * Set by a "Data:Start:" line and cleared by "Data:End:"; while it is set, scanImage keeps
	 * waiting for a page even if the process has exited.
	 */
	private volatile boolean scanTransactionRunning = false;
	/**
	 * Created by a StartPage line, filled by the data lines and queued by EndPage. A data line
	 * arriving before any StartPage line throws NullPointerException in the reader thread, which
	 * the handler records as an error.
	 */
	private ELOScanToolImage currentPage;
	/**
	 * Set by uncaughtExceptionHandler from any background thread; once true, scanImage's waiting
	 * loop exits.
	 */
	private volatile boolean errorOccured = false;

	/**
	 * The page list is created once here and cleared at each initScanTool.
	 */
	public ELOScanToolTwainSource(String pathToScantool, Workspace workspace) {
		this.pathToScantool = pathToScantool;
		this.workspace = workspace;
		pageList = new LinkedList<ELOScanToolImage>();
	}

	/**
	 * Shows TWAIN source in scantool UI mode
	 * 
	 * @throws Exception
	 */
	public void showTwainSourceDialog() throws Exception {
		// Runs on the caller's thread and blocks until the tool exits, because execute waits for
		// the process.
		logger.debug("called");
		cmdList = new ArrayList<String>();
		cmdList.add(pathToScantool);
		cmdList.add("-select-twain:1");
		execute();
	}

	/**
	 * Initialise command list to start scanner. Called when "scanImage" method called the first time.
	 * 
	 */
	private void initScanTool() {
		logger.debug("called");
		// Dropping old pages and the old process makes scanImage wait for the new process rather
		// than report the previous one as finished.
		synchronized (pageList) {
			pageList.clear();
		}
		scanProcess = null;
		scanTransactionRunning = false;
		errorOccured = false;
		cmdList = new ArrayList<String>();

		cmdList.add(pathToScantool);
		// The timestamped destination is always sent, in both UI modes.
		String option = "-destination:" + getTempFilePath();
		cmdList.add(option);
		if (scanPreviewMode) {
			logger.debug("user-interface-mode=" + UI_MODE_PREVIEW);
			option = "-user-interface-mode:";
			option += UI_MODE_PREVIEW;
			cmdList.add(option);
		} else {
			logger.debug("user-interface-mode=" + UI_MODE_PROFILE);
			option = "-user-interface-mode:";
			option += UI_MODE_PROFILE;
			cmdList.add(option);

			logger.debug("show-progress-bar=" + showProgressBar);
			option = "-show-progress-bar:";
			option += booleanToInt(showProgressBar);
			cmdList.add(option);

			logger.debug("page-mode=single-pages");
			option = "-page-mode:";
			// TODO currently only single page mode
			option += "single-pages";
			cmdList.add(option);

			logger.debug("autodeskew=" + autoDeskew);
			option = "-autodeskew:";
			option += booleanToInt(autoDeskew);
			cmdList.add(option);

			logger.debug("brightness=" + brightness);
			option = "-brightness:";
			option += brightness;
			cmdList.add(option);

			logger.debug("contrast=" + contrast);
			option = "-contrast:";
			option += contrast;
			cmdList.add(option);

			logger.debug("threshold=" + threshold);
			option = "-threshold:";
			option += threshold;
			cmdList.add(option);

			logger.debug("resolution=" + resolution);
			option = "-resolution:";
			// Truncating cast: 250.9 dpi becomes "-resolution:250".
			option += (int)resolution;
			cmdList.add(option);

			logger.debug("bits-per-pixel=" + pixelDepth);
			option = "-bits-per-pixel:";
			option += pixelDepth;
			cmdList.add(option);

			String compression = "uncompressed";
			if (PIXEL_BIT_MONOCHROME.equals(pixelDepth)) {
				compression = "faxg4";
			}
			logger.debug("compression=" + compression);
			option = "-compression:";
			option += compression;
			cmdList.add(option);
			logger.debug("size=" + (int) xOffset + "," + (int) yOffset + "," + (int) width + "," + (int) height);
			option = "-size:";
			// With offsets 10 and 20, width 2100 and height 2970, this builds
			// "-size:10,20,2100,2970".
			option += (int) xOffset + "," + (int) yOffset + "," + (int) width + "," + (int) height;
			cmdList.add(option);

			logger.debug("adf=" + adf);
			option = "-adf:";
			option += booleanToInt(adf);
			cmdList.add(option);

			logger.debug("duplex=" + duplexValue);
			option = "-duplex:";
			option += booleanToInt(duplexValue);
			cmdList.add(option);

			logger.debug("quality=" + jpegQuality);
			option = "-quality:";
			option += jpegQuality;
			cmdList.add(option);
		}
	}

	/**
	 * Create Temp File Name using current time.
	 * 
	 * @return path of the temp file inside the workspace temp directory
	 */
	private String getTempFilePath() {
		logger.debug("called");
		// The destination is in the workspace connection's temp directory.
		File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
		// The name is built from the current time in milliseconds.
		String filename = "ELOScanTool_" + System.currentTimeMillis() + ".tif";
		return tempDir + File.separator + filename;
	}

	private void execute() throws Exception {
		logger.debug("called");
		
		// exec receives a String array, so each list entry reaches the tool as one argument, even
		// a path that contains spaces.
		String[] stringArray = Arrays.copyOf(cmdList.toArray(), cmdList.toArray().length, String[].class);

		scanProcess = Runtime.getRuntime().exec(stringArray);

		// Reads stderr on its own thread so the child is not blocked by a full pipe. A line with
		// the error prefix ends this thread by throwing; any other line is logged as a warning.
		Thread errorOutThread = new Thread() {
			public void run() {
				try {
					try (BufferedReader br = scanProcess.errorReader()) {
					    String line;
					    while ((line = br.readLine()) != null) {
					        if (line.startsWith(SCANTOOL_PREFIX_ERROR)) {
					            throw new RuntimeException(line);
                            } else {
					            logger.warn(line);
                            }
					    }
                    }
				} catch (IOException ex) {
					throw new RuntimeException(ex.getMessage());
				}
			}
		};

		errorOutThread.setName("Process Scan Tool Error");
		errorOutThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
		errorOutThread.start();

		// Stdout is handed line by line to processScanToolOuput; this thread alone fills
		// currentPage and pageList from the tool's output.
		Thread standardOutThread = new Thread() {
			public void run() {
                try {
                    try (BufferedReader stdOut = scanProcess.inputReader()) {
                        String line;
                        while ((line = stdOut.readLine()) != null) {
                            processScanToolOuput(line);
                        }
                        scanTransactionRunning = false;
                    }
                } catch (IOException ex) {
                    throw new RuntimeException(ex.getMessage());
                }
			}
		};

		standardOutThread.setName("Process Scan Tool Output");
		standardOutThread.setUncaughtExceptionHandler(uncaughtExceptionHandler);
		standardOutThread.start();

		// Blocks until the tool exits. The reader threads are not joined, so the last output lines
		// may be parsed after execute returns.
		scanProcess.waitFor();
	}

	/**
	 * One handler for the execute thread and both reader threads: it logs the message and sets
	 * errorOccured so the waiting loops stop.
	 */
	Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) {
			logger.error("Error while scanning with ELOscan tool: " + ex.getMessage());
			errorOccured = true;
		}
	};

	/**
	 * Lines that match no prefix are only logged. For example "Data:XDPI: 300" becomes " 300",
	 * trimmed to 300. A non-numeric value throws NumberFormatException into the handler.
	 */
	private void processScanToolOuput(String line) {
		logger.debug(line);
		// Metainfos über Scanvorgang
		if (line.startsWith(SCANTOOL_PREFIX_TRANSACTION_STARTED)) {
			scanTransactionRunning = true;
		} else if (line.startsWith(SCANTOOL_PREFIX_TRANSACTION_TERMINATED)) {
			scanTransactionRunning = false;
		} else if (line.startsWith(SCANTOOL_PREFIX_START_PAGE_METAINFOS)) {
			currentPage = new ELOScanToolImage();
		} else if (line.startsWith(SCANTOOL_PREFIX_IMAGE_WIDTH)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_IMAGE_WIDTH.length());
			currentPage.setImageWidth(Double.parseDouble(tmpLine.trim()));
		} else if (line.startsWith(SCANTOOL_PREFIX_IMAGE_HEIGHT)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_IMAGE_HEIGHT.length());
			currentPage.setImageHeight(Double.parseDouble(tmpLine.trim()));
		} else if (line.startsWith(SCANTOOL_PREFIX_XDPI)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_XDPI.length());
			currentPage.setResolutionX(Integer.parseInt(tmpLine.trim()));
		} else if (line.startsWith(SCANTOOL_PREFIX_YDPI)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_YDPI.length());
			currentPage.setResolutionY(Integer.parseInt(tmpLine.trim()));
		} else if (line.startsWith(SCANTOOL_PREFIX_BITS_PER_PIXEL)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_BITS_PER_PIXEL.length());
			currentPage.setBitsPerPixel(Integer.parseInt(tmpLine.trim()));
		} else if (line.startsWith(SCANTOOL_PREFIX_DESTINATION)) {
			String tmpLine = line.substring(SCANTOOL_PREFIX_DESTINATION.length());
			currentPage.setDestination(tmpLine.trim());
		} else if (line.startsWith(SCANTOOL_PREFIX_END_PAGE_METAINFOS)) {
			// Queues the finished page, and the caller's thread then removes it from the front of
			// the list.
			synchronized (pageList) {
				pageList.add(currentPage);
			}
		}

	}

	/**
	 * exitValue throws IllegalThreadStateException while the process runs, which is read as alive;
	 * a null process counts as not alive.
	 */
	private boolean isScanProcessAlive() {
		if (scanProcess != null) {
			try {
				scanProcess.exitValue();
			} catch (IllegalThreadStateException exx) {
				return true;
			}
		}
		return false;
	}

	private int booleanToInt(boolean value) {
		return value ? 1 : 0;
	}

	private boolean isPageListEmpty() {
		synchronized (pageList) {
			return pageList.isEmpty();
		}
	}

	/**
	 * Metadata for one page as the tool reports it. The setters are private, so only the outer
	 * class fills it; scanImage uses it when no profile model is given.
	 */
	public class ELOScanToolImage {
		private double imageWidth;
		private double imageHeight;
		private int bitsPerPixel;
		private String destination;
		private int resolutionX;
		private int resolutionY;

		public double getImageWidth() {
			return imageWidth;
		}

		private void setImageWidth(double imageWidth) {
			this.imageWidth = imageWidth;
		}

		public double getImageHeight() {
			return imageHeight;
		}

		private void setImageHeight(double imageHeight) {
			this.imageHeight = imageHeight;
		}

		public int getBitsPerPixel() {
			return bitsPerPixel;
		}

		private void setBitsPerPixel(int bitsPerPixel) {
			this.bitsPerPixel = bitsPerPixel;
		}

		public String getDestination() {
			return destination;
		}

		private void setDestination(String destination) {
			this.destination = destination;
		}

		public int getResolutionX() {
			return resolutionX;
		}

		private void setResolutionX(int resolutionX) {
			this.resolutionX = resolutionX;
		}

		public int getResolutionY() {
			return resolutionY;
		}

		private void setResolutionY(int resolutionY) {
			this.resolutionY = resolutionY;
		}
	}

	/**
	 * Like the other setters, this only stores the value; it takes effect at the next
	 * initScanTool, not in a process that is already running.
	 */
	@Override
	public void setScanPreviewMode(boolean value) {
		scanPreviewMode = value;
	}

	@Override
	public void setBrightness(int value) throws Exception {
		this.brightness = value;
	}

	@Override
	public void setContrast(int value) throws Exception {
		this.contrast = value;
	}

	@Override
	public void setThreshold(int value) throws Exception {
		this.threshold = value;
	}

	@Override
	public void setFeederEnabled(boolean value) throws Exception {
		// setAutoFeed writes the same adf field, so whichever of the two is called last decides
		// "-adf".
		adf = value;
	}

	@Override
	public void setTransferCount(int value) throws Exception {
		// TODO transfer count CLI parameter
	}

	@Override
	public void setAutoFeed(boolean value) throws Exception {
		adf = value;
	}

	@Override
	public void setDuplexEnabled(boolean value) throws Exception {
		duplexValue = value;
	}

	@Override
	public void setAutomaticDeskew(boolean value) throws Exception {
		autoDeskew = value;
	}

	@Override
	public void setJPEGQuality(int value) throws Exception {
		jpegQuality = value;
	}

	@Override
	public void setUnits(int value) throws Exception {
		// unit inch or cm
	}

	@Override
	public void setResolution(double value) throws Exception {
		resolution = value;
	}

	@Override
	public void setFrame(double resolution, int x, int y, int width, int height) throws Exception {
		// The ints are stored as doubles and cast back to int when "-size" is built.
		this.xOffset = x;
		this.yOffset = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean hasMoreImages() throws Exception {
		logger.debug("called");
		if (!isPageListEmpty()) {
			return true;
		} else {
			if (scanProcess != null && isScanProcessAlive()) {
				while (isPageListEmpty() && scanProcess != null && isScanProcessAlive()) {
					Thread.sleep(10L);
				}
				return !isPageListEmpty();
			} else {
				return false;
			}
		}
	}

	@Override
	public void setColorMode(int colorMode) throws Exception {
		// map TWAIN color modes to scantool bits-per-pixel values
		switch (colorMode) {
		case 0:
			pixelDepth = PIXEL_BIT_MONOCHROME;
			break;
		case 5:
			pixelDepth = PIXEL_BIT_GREYSCALE;
			break;
		case 6:
			pixelDepth = PIXEL_BIT_FOTO;
			break;
		case 10:
		case 11:
			pixelDepth = PIXEL_BIT_COLOR;
			break;
		}
	}

	@Override
	public WriteableImage scanImage(ScanProfileModel scanProfileModel) throws Exception {
		logger.debug("called");
		// A new process starts only when no page is queued and no process is alive; otherwise this
		// call takes the next page of the current session.
		if (isPageListEmpty() && !isScanProcessAlive()) {

			// no scanprocess, so we have to prepare the communication
			initScanTool();
			// do first scan
			Thread triggerScanner = new Thread() {
				public void run() {
					try {
						execute();
					} catch (Exception ex) {
						throw new RuntimeException(ex.getMessage());
					}
				}
			};

			triggerScanner.setName("TWAIN Acquire Image 2");
			triggerScanner.setUncaughtExceptionHandler(uncaughtExceptionHandler);
			triggerScanner.start();
		}
		// Waits while there is no error and either the process has not started yet, or a
		// transaction is running or the process lives with nothing queued. If the process has
		// exited, "Data:End:" has been seen and the queue is empty, the loop ends and null is
		// returned. If exec fails, scanProcess stays null, but errorOccured ends the wait.
		while (!errorOccured && (scanProcess == null || ((scanTransactionRunning || isScanProcessAlive()) && isPageListEmpty()))) {
			Thread.sleep(10L);
		}
		if (!isPageListEmpty()) {
			// Pages come out in the order the tool ended them.
			ELOScanToolImage cliImage;
			synchronized (pageList) {
				cliImage = pageList.removeFirst();
			}
			File imageFile = new File(cliImage.getDestination());
			BufferedImage image = ImageIO.read(imageFile);
			int imageType;
			ImageMetadata imageMetadata;

			// A profile decides the image type and metadata. Without one, both come from the
			// tool's reported values.
			if (scanProfileModel != null) {
				ScanProfileModelWrapper profileWrapper = new ScanProfileModelWrapper(scanProfileModel);
				imageType = profileWrapper.getImageType();
				imageMetadata = new ImageMetadata(scanProfileModel);
			} else {
				imageType = guessImageType(cliImage.getBitsPerPixel());
				imageMetadata = new ImageMetadata(cliImage);
			}

			// Drawing into a new image of the chosen type converts the pixel format; for example,
			// a 1 bpp page becomes TYPE_BYTE_BINARY.
			BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), imageType);
			bufferedImage.createGraphics().drawImage(image, 0, 0, null);
			// The pixels are already copied into memory, so the temp file is deleted before the
			// image is returned.
			FileUtil.delete(imageFile, "deleting scan temp file");
			return new WriteableImage(bufferedImage, imageMetadata);
		}
		// Reached when an error occurred or the tool ended without delivering another page.
		return null;
	}

	/**
	 * A bit depth of 1 gives a binary image and 8 gives an indexed one, whether the page is
	 * greyscale or colour. Any other depth, such as 24, gives TYPE_INT_RGB.
	 */
	private int guessImageType(int bitsPerPixel) {
		switch (bitsPerPixel) {
		case 1:
			return BufferedImage.TYPE_BYTE_BINARY;
		case 8:
			return BufferedImage.TYPE_BYTE_INDEXED;
		default:
			return BufferedImage.TYPE_INT_RGB;
		}
	}
}
