/*
 * Holds the large, medium and small marker widths read from a source Options object, falling back
 * to built-in defaults when a value is missing or empty. It writes single integer options to the
 * target Options given at construction. Reading and writing use different objects: load takes its
 * source as an argument, while store always goes to the target.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.constants.OptionsDefaults;
import de.brivetor.client.ioutil.Options;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MarkerWidthModel
{
	private static Log log = LogFactory.getLog(MarkerWidthModel.class);
	
	/**
	 * Target of store; load never writes here.
	 */
	private Options options;
	
    /**
     * Each width stays 1 until load runs.
     */
    private int largeMarkerWidth=1;
    private int mediumMarkerWidth=1;
    private int smallMarkerWidth=1;
    
    public MarkerWidthModel(Options targetOptions)
    {
    	options=targetOptions;
    }
    
    /**
     * For each of the three keys, a null or empty string takes the default and any other string is
     * parsed as an int. So "12" gives 12, while a non-numeric value such as "12px" throws
     * NumberFormatException out of load and leaves the later widths unread.
     */
    public void load(Options sourceOptions)
    {
    	log.debug("called");
    	String largeMarkerWidthString=sourceOptions.getString("EloJ.I.AnnotationMarkerLargeWidth");
		if (largeMarkerWidthString==null || largeMarkerWidthString.length()<1)
		{
			// Verwende den Standardwert
			largeMarkerWidth=OptionsDefaults.getIntegerValue("EloJ.I.AnnotationMarkerLargeWidth");
		}
		else
			largeMarkerWidth=Integer.parseInt(largeMarkerWidthString);
		
    	String mediumMarkerWidthString=sourceOptions.getString("EloJ.I.AnnotationMarkerMediumWidth");
		if (mediumMarkerWidthString==null || mediumMarkerWidthString.length()<1)
		{
			// Verwende den Standardwert
			mediumMarkerWidth=OptionsDefaults.getIntegerValue("EloJ.I.AnnotationMarkerMediumWidth");
		}
		else
			mediumMarkerWidth=Integer.parseInt(mediumMarkerWidthString);
		
    	String smallMarkerWidthString=sourceOptions.getString("EloJ.I.AnnotationMarkerSmallWidth");
		if (smallMarkerWidthString==null || smallMarkerWidthString.length()<1)
		{
			// Verwende den Standardwert
			smallMarkerWidth=OptionsDefaults.getIntegerValue("EloJ.I.AnnotationMarkerSmallWidth");
		}
		else
			smallMarkerWidth=Integer.parseInt(smallMarkerWidthString);
		    	
    	
    }

    /**
     * Writes whatever key it is given and leaves the cached width fields untouched, so the getters
     * keep returning the values from load.
     */
    public void store(String optionDescription, int optionValue)
    {
    	log.debug("optionValue="+optionValue);
        options.setInteger(optionDescription, optionValue);

    }

    protected int getLargeMarkerWidth()
    {
        return largeMarkerWidth;
    }
    

    protected int getMediumMarkerWidth()
    {
        return mediumMarkerWidth;
    }
    

    protected int getSmallMarkerWidth()
    {
        return smallMarkerWidth;
    }
    

    
}
