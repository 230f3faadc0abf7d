package de.brivetor.client.workflow.timeextensiondialog;

import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * this class has one mission: to read the new time limit of the flows
 * and return it.
 */
public class NewTimeLimitReader
{
	private static Log log = LogFactory.getLog(NewTimeLimitReader.class);
	/**
	 * tries to read and return the new time limit of the work time limit, 1st or 2nd escalation
	 * for currently selected flow.
	 * This function returns the new time limit time in minutes.
	 * If any text field is null, this function returns 0; a value that cannot be parsed counts as 0.
	 * @param daysTextField - text field which holds the new time limit days value
	 * @param hoursTextField - text field which holds the new time limit hours value
	 * @param minutesTextField - text field which holds the new time limit minutes value
	 * @return The new time limit (in minutes). Returns 0 if any text field is null.
	 */
 	public static int getNewTimeLimit (JTextField daysTextField, JTextField hoursTextField, JTextField minutesTextField)
 	{
 		log.debug ("called");
 		// One missing field makes the whole result 0, even if the other fields hold values.
 		if (daysTextField == null || hoursTextField==null || minutesTextField==null)
 		{
 			return 0;
 		}
 		
 		int newDays    = NewTimeLimitReader.getNewDays(daysTextField);
 		int newHours   = NewTimeLimitReader.getNewHours(hoursTextField);
 		int newMinutes = NewTimeLimitReader.getNewMinutes(minutesTextField);
 		// For example, 1 day, 2 hours and 30 minutes give 1440 + 120 + 30 = 1590 minutes.
 		int newTimeLimitInMinutes = NewTimeLimitReader.getNewTimeLimit(newDays, newHours, newMinutes);
 		return newTimeLimitInMinutes;
 		
 	}
 	
 	/**
 	 * industrial machine: -> gets new days count + new hours count + new minutes count,
 	 * converts them to minutes and returns them to the caller
 	 * @param newDays - int, the new number of days
 	 * @param newHours - int, the new number of hours
 	 * @param newMinutes - int, the new number of minutes
 	 * @return int, the new time limit (in minutes)
 	 */
 	 public static int getNewTimeLimit (int newDays, int newHours, int newMinutes)
 	 {
 	 	long timeInMinutes = 0;
 	 	
 	 	// Each part is converted to minutes and the parts are summed. Negative inputs are not
 	 	// rejected, so they reduce the total.
 	 	int days    = 24 * 60 * newDays;
 	 	int hours   = 60 * newHours;
 	 	int minutes = newMinutes;
 	 	
 	 	timeInMinutes = days+hours+minutes;
 	 	
 	 	return (int)timeInMinutes;
 	 	
 	 }
 	
 	private static int getNewDays(JTextField daysTextField) 
 	{
 		log.debug ("called");
 		
 		int newDays = 0;
 		try
 		{
	    	String days = daysTextField.getText();
	    	// An empty field counts as 0 without logging. Non-numeric text such as "abc" or "1.5"
	    	// logs a warning and also gives 0.
	    	if (days.length()>0)
	    	{
	    	//try to get the new days count:
	    	newDays = Integer.parseInt(days);
	    	}
 		}
 		catch (NumberFormatException exc)
 		{
 			log.warn("Exception reading the new days count: ", exc);
 			return 0;
 		}
 		return newDays;
 	}
 	
 	/**
 	 * tries to read/parse the hours from the hours text field.
 	 * if the text cannot be parsed, returns 0.
 	 * @return parsed hours or 0 if any error happens
 	 */
 	private static int getNewHours(JTextField hoursTextField)
 	{
     	 log.debug ("called");
     	 
     	 int newHours = 0;
    	try
        {
         	String hours = hoursTextField.getText();
         	// Same rule as for days: empty means 0 silently, and unparsable text means 0 with a
         	// warning.
         	if (hours.length()>0)
         	{
         		//try to get the new hours count:
         		newHours = Integer.parseInt(hours);
         	}
        }
        catch (NumberFormatException exc)
        {
        	log.warn("Exception reading the new hours count: ", exc);
        	return 0;
        }
		return newHours;
 	} 
 	
 	/**
 	 * tries to read/parse the minutes from the minutes text field
 	 * @param minutesTextField - text field which holds the minutes value
 	 * @return parsed minutes or 0 if the text cannot be parsed
 	 */
 	private static int getNewMinutes (JTextField minutesTextField)
 	{
    	 log.debug ("called");
    	 
    	 int newMinutes = 0;
         try
         {
             String minutes = minutesTextField.getText();
           
         	// Minutes above 59 are kept as they are. For example, 90 minutes simply adds 90 to the
         	// total.
         	if (minutes.length()>0)
         	{
          		//try to get the new minutes count:
         		newMinutes = Integer.parseInt(minutes);
         	}
     	}
        catch (NumberFormatException exc)
        {
        	log.warn("Exception reading the new minutes count: ", exc);
        	return 0;
        }
        return newMinutes;
 	}
}
