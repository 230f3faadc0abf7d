package de.brivetor.client.newoptiondialog.intrayobserver;

import de.brivetor.client.ioutil.Options;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the set of observed intray directories and maps it to numbered option keys. A HashSet
 * drops duplicates, and its iteration order decides which index each directory gets on store.
 */
public class IntrayObserverModel
{
	private static final Log log = LogFactory.getLog( IntrayObserverModel.class );

	/**
	 * A directory already in the set is silently ignored, so adding a duplicate never creates a
	 * second entry.
	 */
	private HashSet<String> directorySet = new HashSet<String>();
	private Options localOptions;

	/**
	 * Constructor
	 * @see #load()
	 * @param localOptions Reference of the local options where the configuration will be read from.
	 */
	public IntrayObserverModel( Options localOptions )
	{
		this.localOptions = localOptions;
		load();
	}

	/**
	 * Adds a directory name.
	 * @param directoryName Name of the directory resp. the path.
	 */
	public void addObserverDirectory( String directoryName )
	{
		log.debug("directoryName=" + directoryName );
		// An empty name is rejected here. A null name would throw on length(), so callers must not
		// pass null.
		if ( directoryName.length() == 0 )
		{
			log.debug("No directory name, execution will be aborted");
			return;
		}
		this.directorySet.add( directoryName );
		this.setModelDataChnaged();
	}

	/**
	 *  Loads the intray observer configuration from the local options.
	 */
	public void load()
	{
		log.debug("called");
		load( this.localOptions );
	}

	/**
	 * Loads the intray observer configuration from a given option store.
	 * @param source Reference to an option store.
	 */
	public void load( Options source )
	{
		log.debug("called");
		// The set is cleared first, so loading replaces the current entries instead of merging
		// with them.
		this.directorySet.clear();
		int i = 0;
		// Indices are read from 0 upward until the first key whose value Options.isValid rejects.
		// A gap therefore hides every later entry.
		while( true )
		{
			// Load directory name
			String modelString = source.getString("EloJ.S.IntrayObserverModel" + i);
			// Check if there is a stored configuration.
			if(!Options.isValid( modelString )) 
			{
				// Abort loop, when the configuration is not valid.
				break;
			}
			// Check if the configuration has a valid format.
			String[] split = modelString.split("#");
			// Check if there are maximum two parts
			if ( split.length >= 1 && split.length <= 2 )
			{
				// Get the first part, which is the directory name.
				String directoryName = split[0];
				try
				{
					this.directorySet.add( directoryName );			
				}
				catch ( Exception exc )
				{
					log.error("Could not load intray observer model: ", exc);
				}
			}
			else
			{
				// Error logging
				log.error("corrupted intray observer configuration : " + modelString );
			}
			// The index advances on corrupted entries too, so one bad value does not end the scan.
			i++;
		}
		setModelDataChnaged();
	}

	/**
	 * Sets the model data changed event.
	 */
	private void setModelDataChnaged()
	{
		log.debug("called");
	}

	/**
	 *  Stores the intray observer configuration into the local options.
	 */
	public void store()
	{
		log.debug("called");
		// Counter for the stored directory entries
		int i = 0;
		for (String directoryName : this.directorySet)
		{
			// Keys are numbered by iteration order. For example, three directories are written to
			// IntrayObserverModel0, IntrayObserverModel1 and IntrayObserverModel2.
			this.localOptions.setString("EloJ.S.IntrayObserverModel" + i, directoryName);
			i++;
		}
		// The bare key without an index is set to an empty string. getOptKeys also lists this key.
		this.localOptions.setString("EloJ.S.IntrayObserverModel", "");
		// Set termination option
		this.setTerminationOption(this.directorySet.size());
	}

	/**
	 * Gets all relevant option keys of the intray observer configuration.
	 */
	public String[] getOptKeys()
	{
		log.debug("called");
		// The array has one slot per directory plus the bare key. For example, two directories
		// give the keys ...0, ...1 and the bare key.
		String[] optKeys = new String[this.directorySet.size() + 1];
		for( int i = 0; i < this.directorySet.size(); i++ )
		{
			optKeys[i] = "EloJ.S.IntrayObserverModel" + i;
		}
		optKeys[ this.directorySet.size() ] = "EloJ.S.IntrayObserverModel";
		return optKeys;
	}

	/**
	 * Termination option which will be stored at the end of the current number
	 * of entries.
	 * @param index Index of the directory options.
	 */
	private void setTerminationOption( int index )
	{
		// The marker is written at index size, right after the last entry. It ends the next load
		// scan there even if higher indices still hold older values.
		log.debug("index=" + index );
		localOptions.setString("EloJ.S.IntrayObserverModel" + index, "\u00B6END\u00B6");
	}
	
	/**
	 * Clears the directory set.
	 */
	public void clear()
	{
		log.debug("called");
		this.directorySet.clear();
		this.setModelDataChnaged();
	}

	/**
	 * Gets the set with the intray observer directories.
	 */
	public Set<String> getDirectoryNames()
	{
		// The live internal set is returned, so callers that change it change the model directly.
		return this.directorySet;
	}
}
