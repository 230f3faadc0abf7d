/*
 * Formats dates for table cells: when the "EloJ.B.UseEloDateformat" option is on, dates on today,
 * yesterday or tomorrow become a localized word plus the time, and every other date goes to the
 * inherited formatters, picked by whether the date has a time part. Each call compares the date
 * against the current clock, so the same value can render differently on another day.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.Options;

import java.text.FieldPosition;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

public class EloTableDateFormat extends EloDateFormat {


	private static final long serialVersionUID = 3753307142930089420L;

	private ResourceBundle	commonText 	= ResourceBundle.getBundle( "de.brivetor.client.translate.CommonText" );
	
	private boolean useDays = false;
	
	public EloTableDateFormat(Options options) {
		super(options);
		
		// Read once here, so a later change to the option does not affect an existing instance.
		useDays = options.getBoolean("EloJ.B.UseEloDateformat");
	}

	public StringBuffer format( Date date, StringBuffer toAppendTo, FieldPosition fieldPosition )
	{
		GregorianCalendar cal = new GregorianCalendar();
		// A null date appends nothing and returns the buffer unchanged.
		if( date == null){
			return toAppendTo;
		}
		if( useDays)
		{
			// Today's fields are read first because the same calendar is then reused for the date
			// being formatted.
			cal.setTime(new Date());
	
			int cyear = cal.get( Calendar.YEAR );
			int cdayoy = cal.get( Calendar.DAY_OF_YEAR );
			int cday = cal.get( Calendar.DAY_OF_MONTH );
			int cmonth = cal.get( Calendar.MONTH );
			
			cal.setTime( date );
			
			int year = cal.get( Calendar.YEAR );
			int dayoy = cal.get( Calendar.DAY_OF_YEAR );
			int day = cal.get( Calendar.DAY_OF_MONTH );
			int month = cal.get( Calendar.MONTH );
			int hour = cal.get( Calendar.HOUR_OF_DAY );
			int minutes = cal.get( Calendar.MINUTE );
			int secs = cal.get( Calendar.SECOND );
	
			//show no time if there is no new info
			boolean showTime = true;
			// Only exact midnight hides the time, so 00:00:30 still shows it.
			if(hour==0 && minutes==0 &&secs==0)
				showTime = false;
	
			
			// Days are compared by year and day-of-year; the two branches below also catch the
			// year boundary, where month 11 is December because Calendar months count from zero.
			// Only this branch wraps its output in HTML.
			if(cyear == year && cdayoy == dayoy){
				toAppendTo.append( "<html><nobr><b>" );
				toAppendTo.append( commonText.getString( "Today" ) );
				toAppendTo.append( "</b>" );
				
				if( showTime)
				{
					// date= space= timestring;
					toAppendTo.append( " &nbsp;" );
					timeFormat.format( date.getTime(), toAppendTo, fieldPosition );
				}
				toAppendTo.append( "</nobr></html>" );
				
				return toAppendTo;
			}else if((cyear == year && cdayoy == dayoy +1) || 
						(cyear == year +1 && cdayoy == 1 && month == 11 && day == 31) )
			{
				// date= yesterday
				toAppendTo.append( commonText.getString( "Yesterday" ) );
				// The yesterday and tomorrow branches append plain text with two spaces before the
				// time, without HTML.
				if( showTime)
				{
					// date= double_space= timestring;
					toAppendTo.append( "  " );
					timeFormat.format( date.getTime(), toAppendTo, fieldPosition );
				}
				return toAppendTo;
		
			}else if( (cyear == year && cdayoy == dayoy -1) ||
					(cyear == year -1 && dayoy == 1 && cmonth == 11 && cday == 31) )
			{
				// date= tomorrow
				toAppendTo.append( commonText.getString( "Tomorrow" ) );
				if( showTime)
				{
					// date= double_space= timestring;
					toAppendTo.append( "  " );
					timeFormat.format( date.getTime(), toAppendTo, fieldPosition );
				}
				return toAppendTo;
			}
			
		}

		// Reached when the option is off or the date lies more than one day from today.
		if( DateUtil.hasTime( date ))
			return dateWithTimeFormatDisplay.format( date, toAppendTo, fieldPosition );

		return dateNoTimeFormat.format( date, toAppendTo, fieldPosition );

	}
}
