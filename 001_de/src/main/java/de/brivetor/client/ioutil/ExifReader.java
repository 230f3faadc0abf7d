package de.brivetor.client.ioutil;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.StringValue;
import com.drew.metadata.Tag;

import de.brivetor.client.guiutil.EloDateFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Collects file attributes and all EXIF tags of one image into a single name-to-value map.
 */
public class ExifReader {
	
	/**
	 * logger
	 */
	private static Log log = LogFactory.getLog(ExifReader.class);
	
	private Metadata metadata; // Value container
	
	private Map<String, String> allValues = null; // contains all values
	
	private String actPath = null; // keeps path of actual checked file
	
	/**
	 * reads exif information of given file
	 * @param file image file
	 * @throws ImageProcessingException cannot read metadata of image
	 * @throws IOException cannot read metadata of image
	 */
	public void read (File file) throws ImageProcessingException, IOException {
		log.debug("Read exif information of file: "+file.getName());
		//read image file
		actPath=null; //not valid at first
		metadata = ImageMetadataReader.readMetadata(file);
		allValues = new HashMap<String, String>();
		//add file info
		allValues.put("FILENAMEEXT", file.getName());
		allValues.put("FILENAME", FileUtil.getNameWithoutExtension(file.getName()));
		long size = file.length();
		allValues.put("FILESIZE", Long.toString(size));
		// Rounds up, for example 1 byte gives 1 KB and 1025 bytes give 2 KB. An empty file gives
		// 0.
		allValues.put("FILESIZEKB", Long.toString((size + 1023) / 1024));
		allValues.put("FILESIZEMB", Long.toString((size + 1048575) / (1024 * 1024)));
		allValues.put("FILEDATEISO", DateUtil.isoFromDate(new Date(file.lastModified())));
		allValues.put("FILEDATE", DateUtil.displayDateFromDate(new Date(file.lastModified()), EloDateFormat.dateWithTime));
		
		//add exif info
		Directory dir;
		Tag tag;
		Iterator<Directory> dirs = metadata.getDirectories().iterator();
		while (dirs.hasNext()){
			dir = dirs.next();
			Iterator<Tag> tags = dir.getTags().iterator();
			while (tags.hasNext()){
				tag = tags.next();
				String name = tag.getTagName();
				String value;
				//use string value if tag value is a string
				if (dir.getObject(tag.getTagType()) instanceof StringValue){
					value = dir.getStringValue(tag.getTagType()).toString(Charset.forName("UTF-8"));
				} else {
					//get displayable description
					value = tag.getDescription();
				}
				log.debug("exif info - "+name+" : "+value);				
				// Tags with the same name in different directories overwrite each other; the last
				// one read wins. They can also overwrite the FILE* entries.
				allValues.put(name, value);
			}
		}
		
		
		actPath = file.getPath();
	}
	
	/** Checks if given file path is actual single file
 	 * @param file checked {@link File}
	 * @return true : file path is actual single file
	 */
	public boolean checkIfLoaded ( File file) {
		return ( actPath != null && actPath.equals(file.getPath()));
	}
	
	/**
	 * reads the exif information
	 * @param fileName is path of the file
	 * @throws ImageProcessingException cannot read metadata of image
	 * @throws IOException cannot read metadata of image
	 */
	public void read (String fileName) throws ImageProcessingException, IOException{
		read(new File (fileName));
	}
	
	/**
	 * gets value of exif name (if exists)
	 * @param name of searched exif information
	 * @return value of exif information
	 */
	public String valueOf(String name){
		// Before any read, and for unknown names, this returns an empty string rather than null.
		if (allValues==null) return "";
		String res = allValues.get(name);
		if (res==null) return "";
		return res;
	}

	/**
	 * gets all keys of exif information
	 * @return enumeration {@link Enumeration} of keys
	 */
	public Enumeration<String> getAllKeys(){
		// Throws NullPointerException if read() was never called.
		return Collections.enumeration(allValues.keySet()); 
	}

	
}
