package de.brivetor.client.workflow.guiutils;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.workflow.FlowDesignDialog;

import java.awt.Image;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FlowIcons {
	
	private static Log log = LogFactory.getLog (FlowIcons.class);
	
    /**
     * Indexed by node type 0 to 10; types 0 and 1 share the start icon.
     */
    static String[] iconNames = {"flowStart", "flowStart", "flowUser", "flowDist", "flowIf", "flowCollect", "flowEnd", "flowLoop", "flowServer", "flowSubworkflow","flowFlows"};
	static IconFactory iconFactory = new IconFactory(FlowDesignDialog.class, null);

	private static FlowIcons instance = null;
	
	/**
	 * Lazy singleton without synchronisation, so it is meant to be called from one thread.
	 */
	public static FlowIcons getInstance(){
		log.debug("called");
		
		if (instance == null) {
			instance = new FlowIcons();
		}
		
		return instance;
	}
	
	private FlowIcons() {
		
	}
	
	public ImageIcon getTypeIcon (int type, boolean withFlags, boolean isActivated, boolean hasTimedOut){
		
        // Types outside the icon table return null instead of throwing; the flag parameters do not
        // change the icon.
        if ((type < 0) || (type > 10)) {
            log.error("unknown node type");
			return null; 
        }
		try {
			
			return new ELOImageIcon(iconFactory, iconNames[type], -1);
			
		} catch (Exception e) {
			log.warn("can't find node icon [" + iconNames[type] + "]");
			return null;
	    }
	}
	
	/**
	 * Returns the ImageIcon for the passed icon name from the images folder
	 * with the default size.
	 * @see #getIcon(String, int)
	 * @param iconName
	 *
	 */
	 public ImageIcon getIcon(String iconName) {
		return getIcon(iconName, -1);
	}
	 
	/**
	 * Returns the ImageIcon for the passed icon name from the images folder.
	 * Negative size values are treated as undefined.
	 * @param iconName
	 * @param size
	 *
	 */
	public ImageIcon getIcon(String iconName, int size) {
		
		 log.debug("iconName="+iconName);
	
		 try {
			 // Loads from the images folder; a missing icon is logged and gives null, so callers
			 // must handle null.
			 Image image
			 	= iconFactory.getFromICO("images/" + iconName, size, false);
			 return new ImageIcon(image);
		 } catch(Exception e) {
			 log.warn("can't find node icon [" + iconName + "]");
			 return null;
		 }
		
	}
}
