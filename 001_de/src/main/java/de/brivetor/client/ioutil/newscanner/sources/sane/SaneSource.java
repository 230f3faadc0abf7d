/*
 * Drives a SANE device for the scan framework. The constructor opens the last chosen device and
 * caches its option list, and the setters write options found by name substring. On its first
 * call, scanImage starts a background thread that acquires pages into a shared queue. Each
 * scanImage call then polls until a page arrives, the device closes or an error is flagged, and
 * converts the oldest page to the profile's image type. Options only take effect if set before the
 * first scanImage call, since the acquire thread closes the device when it stops.
 */
package de.brivetor.client.ioutil.newscanner.sources.sane;

import au.com.southsky.jfreesane.OptionValueType;
import au.com.southsky.jfreesane.SaneDevice;
import au.com.southsky.jfreesane.SaneException;
import au.com.southsky.jfreesane.SaneOption;
import au.com.southsky.jfreesane.SaneStatus;

import de.brivetor.client.ioutil.newscanner.model.ScanProfileModel;
import de.brivetor.client.ioutil.newscanner.model.ScanProfileModelWrapper;
import de.brivetor.client.ioutil.newscanner.sources.AbstractScanSource;
import de.brivetor.client.ioutil.tiff.ImageMetadata;
import de.brivetor.client.ioutil.tiff.WriteableImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaneSource extends AbstractScanSource {
	
	private SaneDevice device = null;
	private LinkedList<BufferedImage> pageList;
	/**
	 * Starts true so the caller asks for at least one page.
	 */
	private boolean hasMoreImages = true;
	/**
	 * Guards against starting more than one acquire thread. It is never reset, so a second scan
	 * run needs a new instance.
	 */
	private boolean isTriggered = false;
	private List<SaneOption> deviceOptions = null;
	private boolean batchScan = false;
	/**
	 * Volatile because the acquire thread's uncaught-exception handler sets it while the caller's
	 * polling loop reads it.
	 */
	private volatile boolean errorOccured = false;
	
	private static final Log logger = LogFactory.getLog(SaneSource.class);
	
	/**
	 * Init failures are logged and flagged instead of thrown, so device stays null and scanImage
	 * throws later. A stored name with no matching device also leaves device null, but sets no
	 * flag.
	 */
	public SaneSource(){
		pageList = new LinkedList<BufferedImage>();			
		pageList.clear();
		try {
			this.device = initScanner();			
		} catch (Exception e) {
			logger.error("Error while initializing SANE scanner: " + e.getMessage());
			errorOccured = true;
		}		
	}
	
	@Override
	public void setScanPreviewMode(boolean enabled) {		
	}

	@Override
	public void setBrightness(int value) throws Exception {		
		// Input is divided by ten with integer division, so 500 becomes 50 and 57 becomes 5. An
		// option that cannot be found is null and is skipped by setOptionValue.
		SaneOption option = getSaneOption("brightness"); 
		setOptionValue(option, value/10);
	}

	@Override
	public void setContrast(int value) throws Exception {
		SaneOption option = getSaneOption("contrast"); 
		setOptionValue(option, value/10);		
	}

	@Override
	public void setThreshold(int value) throws Exception {
		SaneOption option = getSaneOption("threshold"); 
		setOptionValue(option, value/10);
	}

	/**
	 * Picks the first source value whose name contains "feeder", like setDuplexEnabled, which is
	 * called later and may pick a duplex value instead.
	 */
	@Override
	public void setFeederEnabled(boolean enabled) throws Exception {
		// batchScan is set even when disabling, so a later setFeederEnabled(false) turns off
		// multi-page acquisition.
		batchScan = enabled;
		if(enabled){
			SaneOption option = getSaneOption("source");
			if(option != null && option.isWriteable()){
				for(String sourceValue : option.getStringConstraints()){
					if(sourceValue.toLowerCase(Locale.ENGLISH).contains("feeder")){
						option.setStringValue(sourceValue);
						break;
					}
				}
			}
		}
	}

	@Override
	public void setTransferCount(int count) throws Exception {}

	@Override
	public void setAutoFeed(boolean autoFeed) throws Exception {
		// Shares batchScan with setFeederEnabled, so whichever of the two is called last decides
		// batch mode.
		batchScan = autoFeed;
	}

	@Override
	public void setDuplexEnabled(boolean enabled) throws Exception {
		if(enabled){
			SaneOption option = getSaneOption("source");
			if(option != null && option.isWriteable()){
				List<String> sourceValueList = option.getStringConstraints();
				for(String sourceValue : sourceValueList){
					if(sourceValue.toLowerCase(Locale.ENGLISH).contains("duplex")){
						option.setStringValue(sourceValue);
						break;
					}
				}
			}
		}	
	}

	@Override
	public void setAutomaticDeskew(boolean enabled) throws Exception {}

	@Override
	public void setJPEGQuality(int quality) throws Exception {}

	@Override
	public void setUnits(int units) throws Exception {}

	@Override
	public void setResolution(double resolution) throws Exception {
		SaneOption option = getSaneOption("resolution");
		// Falls back to separate x and y options when a single resolution option is missing,
		// inactive or read-only.
		if(option != null && option.isActive() && option.isWriteable()){
			setOptionValue(option, resolution);
		} else {
			option = getSaneOption("x-resolution");
			setOptionValue(option, resolution);
			option = getSaneOption("y-resolution");
			setOptionValue(option, resolution);
		}
	}

	@Override
	public void setFrame(double resolution, int xOffset, int yOffset, int width, int height) throws Exception {
		logger.debug("setFrame: resolution:" + resolution + " xOffset:" + xOffset + " yOffset:" + yOffset + " width:" + width + " height:" + height);
		SaneOption option = getSaneOption("tl-x");
		// The whole frame is skipped when tl-x is missing or read-only.
		if(option != null && option.isWriteable()){
			SaneOption.OptionUnits unit = option.getUnits();
			logger.debug("frame unit requested from scanner: " + unit.toString());
			if(unit == SaneOption.OptionUnits.UNIT_MM){
				// Converts pixels to millimetres. For example, xOffset 300 at 300 dpi gives
				// (300/300)*25.4 = 25.4, truncated to 25. Division is in double because resolution
				// is a double. Other units get the pixel values unchanged.
				xOffset = (int)((xOffset/resolution)*25.4);
				yOffset = (int)((yOffset/resolution)*25.4);
				width = (int)((width/resolution)*25.4);
				height = (int)((height/resolution)*25.4);
				logger.debug("recalculated pixel length to mm: xOffset:" + xOffset + " yOffset:" + yOffset + " width:" + width + " height:" + height);
			}
			option = getSaneOption("tl-x");			
			setOptionValue(option, xOffset);
			option = getSaneOption("tl-y");
			setOptionValue(option, yOffset);
			option = getSaneOption("br-x");
			// Bottom-right corner is offset plus size; after conversion, 25 + 190 gives 215.
			setOptionValue(option, xOffset+width);
			option = getSaneOption("br-y");
			setOptionValue(option, yOffset+height);
		}		
	}

	@Override
	public boolean hasMoreImages() throws Exception {
		return this.hasMoreImages;
	}

	@Override
	public void setColorMode(int colorMode) throws Exception {
		logger.debug("setColorMode: " + colorMode);
		SaneOption option = getSaneOption("mode");
		if(option != null && option.isWriteable()){
			// Codes 6, 10 and 11 all select Color. Any other code leaves the mode unchanged, but
			// the options are still reloaded below.
			switch(colorMode){
				case 0: {option.setStringValue("Lineart"); break;}
				case 5: {option.setStringValue("Gray"); break;}
				case 6: {option.setStringValue("Color"); break;}
				case 10: {option.setStringValue("Color"); break;}
				case 11: {option.setStringValue("Color"); break;}
				default: {}
			}	
			// a new mode can make the device reload its options
			deviceOptions = device.listOptions();
		}
	}

	@Override
	public WriteableImage scanImage(ScanProfileModel model) throws Exception {
		logger.debug("called");
		if(device != null){
			if(!isTriggered){
				logger.debug("trigger scanner");
				isTriggered = true;
				// In batch mode the thread keeps acquiring until the device reports no documents.
				// In single mode it stops after one page. Either way the finally block closes the
				// device, which the polling loop below reads as the end of the scan.
				Thread triggerScanner = new Thread() {
					
					@Override
					public void run(){
						boolean batchScanControl = true;
						try{
							while(batchScanControl){
								try {
									BufferedImage bufferedImage = device.acquireImage();
									// pageList is a plain LinkedList that this thread writes while
									// the caller reads it, so access is synchronized on it.
									synchronized(pageList){
										pageList.add(bufferedImage);
									}
									//in singlescan_mode do not try to read next image
									if(!batchScan){
										batchScanControl = false;
									}
								} catch(SaneException se){
									if(se.getStatus()==SaneStatus.STATUS_NO_DOCS) { //end of scan
										break;
									} else {
										logger.error("Error while scanning with SANE:", se);
										// Any other SANE error escapes run, reaches
										// uncaughtExceptionHandler and sets errorOccured, so the
										// waiting caller stops polling.
										throw new RuntimeException(se.getMessage());
									}
								}
							}							
						} catch (Exception e) {
							throw new RuntimeException(e.getMessage());
						} finally {
							try {
								device.close();
							} catch (IOException e) {								
								throw new RuntimeException(e.getMessage());
							}
						}
						
					}
				};
				triggerScanner.setName("TWAIN Acquire Image");
				triggerScanner.setUncaughtExceptionHandler(uncaughtExceptionHandler);
				triggerScanner.start();
			}
			
			// Polls every 100 ms. It exits on the first queued page, an error, or the device being
			// closed by the thread.
			while(!errorOccured && device.isOpen() && isPageListEmpty()){
				Thread.sleep(100);
			}
			
			if(!isPageListEmpty()){
			
				BufferedImage image;
				synchronized(pageList){
					image = pageList.removeFirst();
					// Computed under the same lock as the removal. Example: one page left and
					// device still open gives true; queue empty and device closed gives false,
					// ending the caller's loop.
					hasMoreImages = !pageList.isEmpty() || device.isOpen();
				}
				
				ImageMetadata imageMetadata = null;
				int imageType=0;			
				
				imageType = new ScanProfileModelWrapper(model).getImageType();
				
				imageMetadata = new ImageMetadata(model);
				
				// Redrawing into a new image converts the acquired pixels to the profile's image
				// type.
				BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), imageType);			
				bufferedImage.createGraphics().drawImage(image, 0, 0, null);		
				return new WriteableImage(bufferedImage,imageMetadata);
			
			} else {
				logger.error("Error while scanning with SANE: return null");
				// Reached when the device closed or an error was flagged with no page queued.
				this.hasMoreImages = false;
				return null;
			}
		} else {
			// Cleared before throwing so a caller looping on hasMoreImages stops.
			hasMoreImages = false;
			throw new RuntimeException("No SANE device selected. Please select SANE device.");
		}		
	}
	
	Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		
		@Override
		public void uncaughtException(Thread th, Throwable ex) {
			logger.error("Error while scanning with SANE: " + ex.getMessage());
			errorOccured = true;
		}
	};
	
	private SaneDevice initScanner() throws Exception {
		logger.debug("called");
		SaneDevice device = null;
		// Null when no name is stored or no listed device matches it; that case only logs a
		// warning.
		device = SaneHelper.getLastUsedDevice();
		
		if(device != null){
			device.open();
			deviceOptions = device.listOptions();
		} else {
			logger.warn("Last used SANE device not found please choose new one.");
		}
		return device;		
	}
	
	/**
	 * Lowercases each option name and returns the first one in list order that contains the given
	 * text, so callers must pass lowercase names. Returns null while no options are loaded.
	 */
	private SaneOption getSaneOption(String name) {
		logger.debug("searching for SANE option containing '" + name + "'");
		if(deviceOptions == null){
			return null;
		}
		for(SaneOption option : deviceOptions){
			if(option.getName().toLowerCase(Locale.ENGLISH).contains(name)){
				return option;
			}
		}
		logger.warn("SANE option name containing " + name + " not found.");
		return null;
	 }
	
	private boolean isPageListEmpty() {
		synchronized(pageList){
			return pageList.isEmpty();
		}
	}
	
	private void setOptionValue(SaneOption option, double value) throws Exception {
		logger.debug("setting option value - option: " + (option != null ? option.getName() : null) + " value: " + value);
		if(option != null){
			// Null or read-only options are ignored without error.
			if(option.isWriteable()){				
				if(option.getType()==OptionValueType.FIXED){
					logger.debug("option '" + option.getName() + "' is from type fixed value");
					option.setFixedValue(value);
				} else {					
					// Non-FIXED options truncate, so 150.7 is written as 150.
					option.setIntegerValue((int)value);
				}
			}
		}
	}

}
