/*
 * A lazily created singleton that supplies the value, flag and regex triples that
 * HintManager.findKeywords reads. It takes them from the description of the archive entry at
 * ARCPATH and falls back to built-in defaults. The result is cached per Workspace reference and
 * reloaded only when a different workspace is passed.
 */
package de.brivetor.client.guiutil.hints;

import byps.RemoteException;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.LockC;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a helper class to handle the HintManager configuration items.
 */
public class HintManagerConfig {
	private static Log log = LogFactory.getLog( HintManagerConfig.class );

	/**
	 * In each triple, the first value is stored as the keyword's value when its regex matches.
	 */
	private static final String[] defaultConfig = {
		// Value, ignore case yes or no, regular expression to parse the emails
		"200", "true", "[0-9a-z\\.\\-\\_]+@[a-z\\.\\-\\_]+\\.[a-z0-9]+",
		// Group to configure the internal mails
		"10", "true", "[0-9a-z\\.\\-\\_]+@company.example",
		// Group to the predefined ticket numbers
	    "50000", "false", "TTS[0-9]{6}" };
	
	private static final String ARCPATH = "ARCPATH:¶Administration¶System¶HintManager";

	private static HintManagerConfig instance;

	private Workspace workspace = null;
	private String[] configCache = null;

	public static HintManagerConfig get() {
		if ( instance == null ) {
			instance = new HintManagerConfig();
		}
		return instance;
	}

	private HintManagerConfig() {
	}
	
	public String[] getConfig( Workspace workspace ) {
		// The comparison is by reference. Passing the same workspace again returns the cache
		// without a server call, even when the cache is null and the defaults apply.
		if ( this.workspace != workspace ) {
			this.workspace = workspace;
			configCache = null;
			try {
				EditInfoC editInfoC = workspace.getConnectionInfo().getConst().getEDIT_INFO();
				EditInfo config = workspace.getConnectionInfo().getIx().checkoutSord( ARCPATH, editInfoC.getMbSord(), LockC.NO);
				String desc = config.getSord().getDesc();
				if ( desc != null && desc.length() > 0 ) {
					log.debug( "HintManagerConfig found: " + desc );
					// \R matches any line break, so entries may span several lines in the
					// description.
					desc = desc.replaceAll( "\\R", "" ); // remove line breaks
					String[] parts = desc.split( "¶" );
					// A description whose part count is not a multiple of three is rejected whole,
					// so seven parts lead back to the defaults.
					if (( parts.length % 3 ) != 0 ) {
						log.info( "Invalid number of parts in config, item ignored." );
					} else {
						for ( int i=0; i < parts.length; i++ ) {
							parts[i] = parts[i].trim();
						}
						configCache = parts;
					}
				}
			} catch (RemoteException ex) {
				// After a remote failure the workspace is already recorded, so the load is not
				// retried for it and the defaults are returned.
				log.info( "No HintManager Configuration available: " + ex.getMessage());
			}
		}
		if ( configCache == null ) {
			log.debug( "Return default config" );
			return defaultConfig;
		} else {
			log.debug( "Return custom config, number of configurations: " + (configCache.length / 3));
			return configCache;
		}
	}
	
}
