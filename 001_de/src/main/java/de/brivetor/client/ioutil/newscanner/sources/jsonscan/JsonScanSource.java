/*
 * Drives the external jsonscan tool as a scan source. The first scanImage call starts a background
 * thread that runs the tool with "-c", writes the JSON settings to its input, and reads its output
 * as a stream of JSON responses. Each "acquired" response names an image file, which is loaded
 * into a shared page queue and then deleted. scanImage and hasMoreImages poll that queue every 100
 * ms until a page arrives, the thread ends or an error is flagged. Each scanImage call removes one
 * page and redraws it in the profile's image type. Only duplex, resolution and colour mode reach
 * the tool.
 */
package de.brivetor.client.ioutil.newscanner.sources.jsonscan;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelWrapper;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.tiff.ImageMetadata;
import de.brivetor.client.ioutil.tiff.WriteableImage;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.LinkedList;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JsonScanSource extends AbstractScanSource {
	
	private static final Log logger = LogFactory.getLog(JsonScanSource.class);

	/**
	 * Only ever set to true in this class, so one instance runs the tool at most once, and its
	 * pages are handed out over later scanImage calls.
	 */
	private boolean isTriggered = false;
	/**
	 * Volatile because the exception handler writes it on the scanner thread while the polling
	 * loops read it on the caller's thread.
	 */
	private volatile boolean errorOccured = false;
	/**
	 * Stays null until the first scanImage call; until then hasMoreImages only looks at the queue.
	 */
	private Thread scannerThread = null;

	/**
	 * Filled by the scanner thread and emptied by scanImage; every access after construction locks
	 * on the list itself.
	 */
	private LinkedList<BufferedImage> pageList;

	private boolean duplexValue = false;
	private double resolution = 200;
	/**
	 * Uses the tool's pixel-data-type codes (0 bitonal, 1 greyscale, 2 colour), so the default is
	 * colour.
	 */
	private int colorMode = 2;


	/**
	 * Runs the tool once so a missing tool fails construction with an exception; the device list
	 * is discarded, but the settings map is filled.
	 */
	public JsonScanSource() throws Exception
	{
		JsonScanHelper.getDeviceNames();
		pageList = new LinkedList<BufferedImage>();
		pageList.clear();
	}

	
	/**
	 * This and the other setters with empty bodies have no effect, because getSettings never sends
	 * their values.
	 */
	public void setScanPreviewMode(boolean scanPreviewMode) {
		
	}

	public void setBrightness(int brightness) throws Exception {
		
	}

	public void setContrast(int contrast) throws Exception {
		
	}

	public void setThreshold(int threshold) throws Exception {
		
	}

	public void setFeederEnabled(boolean feederEnabled) throws Exception {
		
	}

	public void setTransferCount(int transferCount) throws Exception {

	}

	public void setAutoFeed(boolean automaticFeed) throws Exception {
		
	}

	
	/**
	 * Sent to the tool as is-duplex-scanning-enabled.
	 */
	public void setDuplexEnabled(boolean duplexEnabled) throws Exception {
		duplexValue = duplexEnabled;
	}

	public void setAutomaticDeskew(boolean automaticDeskew) throws Exception {
		
	}

	public void setJPEGQuality(int jpegQuality) throws Exception {
		
	}

	public void setUnits(int units) throws Exception {
		
	}

	/**
	 * Rounded when sent, so 299.6 becomes "300".
	 */
	public void setResolution(double d) throws Exception {
		resolution = d;
	}

	public void setFrame(double resolution, int xRes, int yRes, int width, int height) throws Exception {
		
	}

	/**
	 * If an error has been flagged, or no thread was ever started, the current queue alone decides
	 * the answer.
	 */
	public boolean hasMoreImages() throws Exception {
		// While the tool still runs a further page may come, so wait for it or for the tool's end.
		while (errorOccured == false && scannerThread != null && scannerThread.isAlive() && isPageListEmpty())
			Thread.sleep(100);
		return isPageListEmpty() == false;
	}

	/**
	 * Maps 0 to bitonal, 5 to greyscale, and 6, 10 or 11 to colour; any other value leaves the
	 * previous mode. For example, setColorMode(10) sets 2, which is sent with bit depth 8.
	 */
	public void setColorMode(int i) throws Exception {
		logger.debug("setColorMode: " + i);
		switch (i) {
		case 0: colorMode = 0; break;
		case 5: colorMode = 1; break;
		case 6: 
		case 10: 
		case 11: colorMode = 2; break;
		default: break;
		}		
	}

	public WriteableImage scanImage(ScanProfileModel model) throws Exception {
		logger.debug("called");
		if (model == null) {
			throw new Exception("No Scanprofile selected.");
		}
		
		// Read from the preferences on each call; when no device is stored, the RuntimeException
		// below is thrown.
		String device = JsonScanHelper.getSelectedDevice();
		
		if (device != null) {
			
			Thread triggerScanner = scannerThread;
			
			if (!isTriggered)
			{				
				logger.debug("trigger scanner");
				// Set before the thread exists, so later calls skip starting the tool and only
				// wait on the queue.
				isTriggered = true;
				
				triggerScanner = new Thread() {
					@Override
					public void run()
					{
						try 
						{
							Gson gson = new Gson();
							// In "-c" mode the tool reads its settings from standard input.
							ProcessBuilder processBuilder = new ProcessBuilder(JsonScanHelper.getJsonScanPath(), "-c");
							  
							// Standard error stays a separate stream and is drained by its own
							// thread, so a full error pipe cannot stall the tool while standard
							// output is read.
							processBuilder.redirectErrorStream(false); 
							Process process = processBuilder.start();										
						    final InputStream is = process.getInputStream();
						    final InputStream eis = process.getErrorStream();
						    
						    Thread errorReaderThread = new Thread() {
							    @Override
								public void run()
								{
									InputStreamReader besr = new InputStreamReader(eis);
									BufferedReader ebr = new  BufferedReader(besr);
									String errorline;
									try {
										while ((errorline = ebr.readLine()) != null)
										{
											logger.error("scan error: " + errorline);
										}
									} catch (IOException ex)
									{
										//ignored
									}
								}
							};
							
							errorReaderThread.start();
							
						    OutputStream os = process.getOutputStream();
	                        OutputStreamWriter osw = new OutputStreamWriter(os);
                            
                            InputStreamReader isr = new InputStreamReader(is);
                            BufferedReader br = new BufferedReader(isr);
                            
                            BufferedWriter bw = new BufferedWriter(osw);
                            // Closing the writer closes the tool's input, which marks the end of
                            // the settings before any output is read.
                            bw.write(getSettings());
                            bw.close();
                            
                            LinkedTreeMap<?, ?> message;
                            String line;
                            String responseType;
                            
                            String response = null;
                            try {
                            while ((line = br.readLine()) != null)
                            {
                            	// A bare "{" is joined with the following line, so the "response"
                            	// key sits on the same line as the brace and the pattern below can
                            	// match it.
                            	if (line.equals("{"))	//first line
                            	{
                            		line = line + br.readLine(); //second line "response"
                            	}
                            	
	                            // Lines that do not start a response are appended to the current
	                            // buffer. Each object is parsed only when the next one starts, so
	                            // a page is queued one response late.
	                            if(line.matches("^\\{\\s*\"resp.*"))
	                            {
	                            	// A new response start means the previous buffered object is
	                            	// complete; status, error and acquired are handled here.
	                            	if (response != null)
	                            	{
	                            		message = (LinkedTreeMap<?, ?>) gson.fromJson(response, LinkedTreeMap.class);
	                                    responseType = (String) message.get("response");
	                                    if (responseType.equalsIgnoreCase("acquired"))
	                                    {
	                                    	addAcquiredPage(message);
	                                    }
	                                    if (responseType.equalsIgnoreCase("status"))
	                                    {
	                                    	logger.debug("scan status: " + (String) message.get("message"));
	                                    }
	                                    if (responseType.equalsIgnoreCase("error"))
	                                    {
	                                    	logger.error("scan error: " + (String) message.get("message"));
	                                    }	                            		
	                            	}
	                            	
		                            response = line;
	                            } else {
	                            	response = response + line;
	                            }
                            }
                            
                            //last response
                            if (response != null)
                            {
                        		// For the final object only "acquired" is handled; a trailing
                        		// status or error message is not logged.
                        		message = gson.fromJson(response, LinkedTreeMap.class);
                                responseType = (String) message.get("response");
                                if (responseType.equalsIgnoreCase("acquired"))
                                {
                                    String scannedFile = (String) message.get("file");
                                    File file = new File(scannedFile);
                                    BufferedImage bufferedImage = ImageIO.read(file);
                                    synchronized (pageList) {
                                    	pageList.add(bufferedImage);
                                    }
                                    FileUtil.delete(file, "deleting scan temp file");
                                }  
                            }
                            
                            // The finally block closes the reader and destroys the process even
                            // when parsing or image loading throws.
                            process.waitFor();
                            } finally {
                            	br.close();
                            	process.destroy();
                            }
                            process = null;
						} catch (Exception e)
					    {
							logger.error("Error while scanning with JsonScan", e);
						}
				
					}
				};
				// Stored so hasMoreImages and later scanImage calls can watch whether the tool run
				// is still going.
				scannerThread = triggerScanner;
				triggerScanner.setName("TWAIN Acquire Image");
				// Only throwables that escape run reach the handler; exceptions caught inside run
				// are logged and simply end the thread, which also ends the polling loops through
				// isAlive.
				triggerScanner.setUncaughtExceptionHandler(exceptionHandler);
				triggerScanner.start();				
				
			}
			
			// triggerScanner holds the thread started by the first call, so later calls wait on it too.
			while (errorOccured == false && triggerScanner.isAlive() && isPageListEmpty())
				Thread.sleep(100);
			
			// When the thread ended without delivering a page, null is returned instead of
			// throwing.
			if (isPageListEmpty() == false)
			{
				BufferedImage image;
				synchronized (pageList) {
					// Pages leave in the order they were acquired.
					image = pageList.removeFirst();
				}
	
				ImageMetadata imageMetadata = null;
				int imageType = 0;
				// The scan is redrawn into a new image of the profile's type, so the returned page
				// follows the profile rather than the tool's file format.
				imageType = new ScanProfileModelWrapper(model).getImageType();
				imageMetadata = new ImageMetadata(model);
	
				BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), imageType);
				bufferedImage.createGraphics().drawImage(image, 0, 0, null);
	
				logger.debug("Scanning was completed");
				return new WriteableImage(bufferedImage,
						imageMetadata);
			} else {
				logger.error("Error while scanning with JsonScan: return null");
				return null;
			}
		} else
		{
			throw new RuntimeException("No JsonScan device selected. Please select JsonScan device.");
		}
	}

    /**
     * Sets the error flag so the polling loops in scanImage and hasMoreImages stop waiting.
     */
    Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {

        public void uncaughtException(Thread th, Throwable ex) {

			logger.error("Error while scanning with JsonScan: " + ex.getMessage());
			errorOccured = true;
        }
	};
    
	private boolean isPageListEmpty() {
		synchronized (pageList) {
			return pageList.isEmpty();
		}
	}

	/**
	 * The image is queued before its temporary file is deleted.
	 */
	private void addAcquiredPage(LinkedTreeMap<?, ?> message) throws Exception {
		File file = new File((String) message.get("file"));
		BufferedImage bufferedImage = ImageIO.read(file);
		synchronized (pageList) {
			pageList.add(bufferedImage);
		}
		FileUtil.delete(file, "deleting scan temp file");
	}

	/**
	 * Builds a JSON object whose values are all strings. For example, with resolution 300, duplex
	 * off and colour mode 0 it sends resolution "300", is-duplex-scanning-enabled "false",
	 * pixel-data-type "0" and bit-depth "1", along with output-file-type "tiff", the device name
	 * and the workspace's in-tray directory as base-directory.
	 */
	public String getSettings()
	{
		LinkedTreeMap<String, String> settings = new LinkedTreeMap<String, String>();
        
        settings.put("device-name", JsonScanHelper.getSelectedDevice());
        settings.put("base-directory", GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getInTrayDir().getAbsolutePath());
        settings.put("output-file-type", "tiff");
        settings.put("resolution", String.valueOf(Math.round(resolution)));
        settings.put("is-duplex-scanning-enabled", duplexValue == true ? "true" : "false");
        settings.put("pixel-data-type", String.valueOf(colorMode)); //0 = Bitonal, 1 = Greyscale, 2 = Color
        // Bitonal uses 1 bit per sample, and the other modes use 8.
        if (colorMode == 0)
        	settings.put("bit-depth", "1");
        else
        	settings.put("bit-depth", "8");
        
        Gson gson = new Gson();
        return gson.toJson(settings);
		
	}

}
