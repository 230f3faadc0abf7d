/*
 * Table filter that matches rows whose text equals the localized high or medium priority string,
 * joining two string filters with OR.
 */
package de.brivetor.client.appointment;

import com.sysalor.filter.Filter;
import com.sysalor.filter.OrTableFilter;
import com.sysalor.filter.StringFilter;
import com.sysalor.filter.TableFilter;

import java.util.ResourceBundle;

class PrioBFilter extends OrTableFilter {
	public PrioBFilter() {
		super(new TableFilter(PrioFilter.HIGH), new TableFilter(PrioFilter.MEDIUM));
	}
	static class PrioFilter extends StringFilter {
		static Filter HIGH = new PrioFilter("PrioHigh");
		static Filter MEDIUM = new PrioFilter("PrioMedium");
		/**
		 * Patterns are read from the CommonText bundle under the same keys Priority.toString uses,
		 * so both follow the current locale.
		 */
		private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		private PrioFilter(String prio){
			super();
			setPattern(commonText.getString(prio));
		}
	}
}
