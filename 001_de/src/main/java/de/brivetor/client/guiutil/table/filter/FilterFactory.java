/*
 * Maps the predefined entries of a column's filter menu to TableFilter objects, chosen by the
 * column's value class or, for the links column, by its header name. getFilterNames supplies the
 * menu entries and getFilter turns a chosen entry back into a filter, returning null when nothing
 * matches. isFilterValues tells whether a column also lists its distinct values, which only
 * columns that are neither date, number nor links do.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.TableFilter;

import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilterFactory {
	
	private static Log log = LogFactory.getLog(FilterFactory.class);

	// filter names are compared by identity with the bundle strings handed out by getFilterNames
	public static TableFilter getFilter (Workspace ws, Class<?> classToFilter, Object filterName, 
			String colName, ResourceBundle commonText){
		
		// Dates: the empty entry makes a DateEmptyFilter, the day entries a DateRangeFilter with
		// no end, which matches that single day, and week, month and year a range bounded by
		// DateUtil.
		if (classToFilter == Date.class) {

			DateRangeFilter dateFilter = null;
			DateEmptyFilter emptyFilter = null;
			
			if (filterName == commonText.getString("FilterEmptyDate")) {
				emptyFilter = new DateEmptyFilter(null);
			} else if (filterName ==  commonText.getString("FilterDateToday")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getToday(), null);
			} else  if (filterName ==  commonText.getString("FilterDateYesterday")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getYesterday(), null);
			} else  if (filterName ==  commonText.getString("FilterDateTomorrow")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getTomorrow(), null);
			} else  if (filterName ==  commonText.getString("FilterDateThisWeek")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getCurrentWeekStart(ws), DateUtil.getCurrentWeekEnd());
			} else  if (filterName ==  commonText.getString("FilterDateThisMonth")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getCurrentMonthStart(), DateUtil.getCurrentMonthEnd());
			} else  if (filterName ==  commonText.getString("FilterDateThisYear")) {
				dateFilter = new DateRangeFilter(ws, DateUtil.getCurrentYearStart(), DateUtil.getCurrentYearEnd());
			}
		
			if (dateFilter != null) {
				return new TableFilter (dateFilter);				
			} else if (emptyFilter != null) {
				return new TableFilter (emptyFilter);
			} 
		} else if (classToFilter == EloNumber.class) {
			
			EloNumberFilter numberFilter = null;
			
			// Numbers: Numeric uses an infinite range, so every value that parses passes; NaN
			// switches to the NaN mode, where the 0 bounds are ignored.
			if (filterName ==  commonText.getString("FilterNumeric")) {
				numberFilter = new EloNumberFilter(Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, false);
			} else if (filterName ==  commonText.getString("FilterNaN")) {
				numberFilter = new EloNumberFilter(0, 0, true);
			} else if (filterName ==  commonText.getString("FilterPositive")) {
				// Positive and Negative both accept 0, since the bounds are inclusive and 0.0 <=
				// -0.0 holds in double comparison.
				numberFilter = new EloNumberFilter(0, Double.POSITIVE_INFINITY, false);
			} else if (filterName ==  commonText.getString("FilterNegative")) {
				numberFilter = new EloNumberFilter(Double.NEGATIVE_INFINITY, -0.0, false);
			}

			if (numberFilter != null) {
				return new TableFilter (numberFilter);				
			} 
			
		} else if (colName.equals(commonText.getString("HeaderSORD_LINKS"))) {

			// The links column tells its two entries apart by type: the icon entry makes a
			// SordLinkFilter with true, the NotLinked text a SordLinkFilter with false.
			return new TableFilter(new SordLinkFilter (filterName instanceof ImageIcon));			 
		}
		
		// Also reached for String columns, so the Blanks and NonBlanks entries get null here, as
		// does any name not handed out by getFilterNames.
		log.debug("no matching filter found for class [" + classToFilter + "] and name [" + filterName + "]");
		return null;
	}
	
	
	 /**
	  * The returned strings are the same bundle objects that getFilter compares, so entries must
	  * be passed back unchanged. Order matters: a Date column is never treated as the links
	  * column, and the links check runs before the String and EloNumber ones; any other class gets
	  * an empty list.
	  */
	 public static ArrayList<Object> getFilterNames (Class<?> classToFilter, ResourceBundle commonText, String colName) {
		 ArrayList<Object> objects =new ArrayList<Object>() ;
		 
		 if (classToFilter == Date.class) {
			 objects.add (commonText.getString("FilterEmptyDate"));
			 objects.add (commonText.getString("FilterDateToday"));
			 objects.add (commonText.getString("FilterDateYesterday"));
			 objects.add (commonText.getString("FilterDateTomorrow"));
			 objects.add (commonText.getString("FilterDateThisWeek"));
			 objects.add (commonText.getString("FilterDateThisMonth"));
			 objects.add (commonText.getString("FilterDateThisYear"));
		 } else if (colName.equals(commonText.getString("HeaderSORD_LINKS"))) {
			 objects.add(ImageCache.getImageIcon("editLinks-black_small"));
			 objects.add (commonText.getString("FilterNotLinked"));
		 } else 	if (classToFilter == String.class) {
			 objects.add (commonText.getString("FilterBlanks"));
			 objects.add (commonText.getString("FilterNonBlanks"));
		 } else if (classToFilter == EloNumber.class) {
			 objects.add (commonText.getString("FilterPositive"));
			 objects.add (commonText.getString("FilterNegative"));
			 objects.add (commonText.getString("FilterNumeric"));
			 objects.add (commonText.getString("FilterNaN"));
		 } 

		 return objects;
	 }
	
	 public static boolean isFilterValues (Class<?> classToFilter, String colName, ResourceBundle commonText) {
		 
		 // The links column is tested first, so it never lists values whatever its class.
		 if (colName.equals(commonText.getString("HeaderSORD_LINKS"))) {
			 return false;			 
		 }
		 
		 if (classToFilter == Date.class) {
			return false; 
		 } else if (classToFilter == EloNumber.class) {
			 return false; 
		 } else {		 
			 return true;
		 }	 
	 }	

}
