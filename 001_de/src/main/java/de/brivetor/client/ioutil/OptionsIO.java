package de.brivetor.client.ioutil;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// reading/writing of objects to generic options database
public class OptionsIO {

	// we apply a very conservative "framing" in order to surely get every character back.
	private final static String frameChar="¶";
	/**
	 * Each stored value is the chunk plus one frame character at each end, so a chunk may hold at
	 * most 255 minus the two frame characters.
	 */
	private final static int DB_COLUMN_LENGTH_LIMIT=255 - 2*frameChar.length();
	
	private static Log log = LogFactory.getLog(OptionsIO.class);  
	
	
	private final String optionsKey;
	private final Options options;
	
	public OptionsIO (String optionsKey, Options options) {	
		
		this.optionsKey=optionsKey;
		this.options=options;
		
	}

	public void write(String data) {			

		log.debug("called");

		// A single chunk is the limit: 253 characters give one chunk, 254 give two.
		List <String> chunks= getChunks(data);
		
		writeChunks(chunks);
		
		
	}

	private void writeChunks(List<String> chunks) {
		
		log.debug("called");

		for (int i=0; i<chunks.size(); i++) {
			options.setString(optionsKey+i, chunks.get(i));
		}
		
		// read() stops at the first key whose value is empty, so this entry must sit directly
		// after the last chunk.
		options.setString(optionsKey + chunks.size(), ""); // empty entry marks the end for read()
		

		// Only keys whose suffix after optionsKey is all digits and above the end marker are stale
		// leftovers of a longer earlier write; the marker itself is kept.
		IntStream oldEntries = options.getKeys().stream()
			.filter(k -> k.startsWith(optionsKey) && k.length()>optionsKey.length())
			.map(k -> k.substring(optionsKey.length()))
			.filter(StringUtils::isNumeric)
			.mapToInt (Integer::parseInt)
			.filter(i -> i > chunks.size());

		// collect the keys first and remove them afterwards, so the keys are not modified while being streamed
		int[] forRemoval = oldEntries.toArray();
		Arrays.stream(forRemoval).forEach(i -> options.removeKey(optionsKey + i));
		
	
	}

	public String read() {
		
		log.debug("called");
		
		StringBuilder sb = new StringBuilder();
	
		// read everything inside the chunks
		String chunk;
		int i=0;
		// Every written chunk is framed and so is never empty, which is why an empty value can
		// serve as the end marker.
		while (( chunk = options.getString(optionsKey + i++) ).length()>0) {
			sb.append(unframe(chunk)); // we un-frame every element
		}
		
		return sb.toString();
		
	}
	
	
	private List<String> getChunks(String data) {
		
		// transform to frame chunks
		List<String> chunks = new Vector<String>();
		// The bound is inclusive, so empty data yields one framed empty chunk, and a length that
		// is an exact multiple of the limit yields a trailing framed empty chunk.
		for (int i = 0; i <= data.length() / DB_COLUMN_LENGTH_LIMIT; i++) {
			int lowIndex=i*DB_COLUMN_LENGTH_LIMIT;
			int highIndex = (i+1) * DB_COLUMN_LENGTH_LIMIT;
			if (highIndex < data.length()) {
				chunks.add(frame(data.substring (lowIndex, highIndex)));
			} else {
				chunks.add(frame(data.substring (lowIndex)));
			}
		}
		
		return chunks;
	}
	private String frame(String s) {
		StringBuilder sb = new StringBuilder();
		sb.append(frameChar); 
		sb.append(s); 
		sb.append(frameChar); 
		return sb.toString();
	}
	private String unframe(String s) {
		// Expects at least two characters, i.e. a value written by frame().
		String s2=s.substring(1, s.length()-1); // strips the leading and trailing frame character
		return s2;
	}	
	
}
