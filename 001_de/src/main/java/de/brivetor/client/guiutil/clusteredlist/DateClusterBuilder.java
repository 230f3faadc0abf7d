package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DateClusterBuilder {
	private static Log log = LogFactory.getLog(DateClusterBuilder.class);

	/**
	 * Appends to clusterList without clearing it; the group headings come from keys in commonText.
	 */
	public static void cluster(Workspace workspace, ArrayList<Cluster> clusterList, ArrayList<DataInterface> listData,
			boolean useDocumentDate, final ResourceBundle commonText) {
		log.debug("useDocumentDate=" + useDocumentDate);

		Cluster futureCluster = new Cluster(commonText.getString("DateFuture"));
		Cluster tomorrowCluster = new Cluster(commonText.getString("Tomorrow"));
		Cluster todayCluster = new Cluster(commonText.getString("Today"));
		Cluster yesterdayCluster = new Cluster(commonText.getString("Yesterday"));
		Cluster thisWeekCluster = new Cluster(commonText.getString("DateStartOfWeek"));
		Cluster lastWeekCluster = new Cluster(commonText.getString("DateLastWeek"));
		Cluster thisMonthCluster = new Cluster(commonText.getString("DateStartOfMonth"));
		Cluster lastMonthCluster = new Cluster(commonText.getString("DateLastMonth"));
		Cluster thisYearCluster = new Cluster(commonText.getString("DateStartOfYear"));

		HashMap<Integer, Cluster> otherYears = new HashMap<Integer, Cluster>();
		Cluster otherCluster = new Cluster(commonText.getString("DateNone"));

		/* compute common values */
		GregorianCalendar cal = new GregorianCalendar(); // getDefaut
															// Locale/Timezone
		cal.setTime(new Date());
		int cyear = cal.get(Calendar.YEAR);
		int cdayoy = cal.get(Calendar.DAY_OF_YEAR);
		int cday = cal.get(Calendar.DAY_OF_MONTH);
		int cmonth = cal.get(Calendar.MONTH);
		int cweek = cal.get(Calendar.WEEK_OF_YEAR);

		// Day of year on which the current week starts; it is the lower bound of the this-week
		// group.
		cal.setTime(DateUtil.getCurrentWeekStart(workspace));
		int cWeekStartDay = cal.get(Calendar.DAY_OF_YEAR);

		// Week number of the day seven days ago. If it is greater than the current week, such as
		// 52 against 1 in early January, last week belongs to the previous year.
		cal.setTime(DateUtil.getLastXdays(7, false));
		int lastWeek = cal.get(Calendar.WEEK_OF_YEAR);
		int lastWeekYear = cyear;
		if (lastWeek > cweek) {
			lastWeekYear--;
		}

		// Months are zero based, so in January (0) last month becomes December (11) of the
		// previous year.
		int lastMonth = cmonth - 1;
		int lastMonthYear = cyear;
		if (lastMonth < 0) {
			lastMonth = 11;
			lastMonthYear--;
		}

		for (DataInterface data : listData) {
			Date date = null;
			// The flag picks the XDate value; otherwise the IDate value is grouped.
			if (useDocumentDate) {
				date = DateUtil.dateFromIso(data.getSord().getXDateIso());
			} else {
				date = DateUtil.dateFromIso(data.getSord().getIDateIso());
			}

			// Items whose date cannot be parsed go to the no-date group.
			if (date == null) {
				otherCluster.add(data);
				continue;
			}

			cal.setTime(date);
			int year = cal.get(Calendar.YEAR);
			int dayoy = cal.get(Calendar.DAY_OF_YEAR);
			int day = cal.get(Calendar.DAY_OF_MONTH);
			int month = cal.get(Calendar.MONTH);
			int week = cal.get(Calendar.WEEK_OF_YEAR);
			/* tomorrow across the turn of the year */
			boolean crossYearTomorrow = cyear == year - 1 && dayoy == 1 && cmonth == 11 && cday == 31;
			/* future date */
			if ((cyear < year && !crossYearTomorrow) || (cyear == year && cdayoy + 1 < dayoy)) {
				futureCluster.add(data);
				continue;
			}

			/* today */
			if (cyear == year && cdayoy == dayoy) {
				todayCluster.add(data);
				continue;
			}

			/* yesterday */
			if (cyear == year && cdayoy == dayoy + 1 || cyear == year + 1 && cdayoy == 1 && month == 11 && day == 31) {
				yesterdayCluster.add(data);
				continue;
			}

			/* tomorrow */
			if (cyear == year && cdayoy == dayoy - 1 || crossYearTomorrow) {
				tomorrowCluster.add(data);
				continue;
			}

			/* this week */
			if (cyear == year && dayoy >= cWeekStartDay) {
				thisWeekCluster.add(data);
				continue;
			}

			/* last week */
			if (lastWeekYear == year && week == lastWeek) {
				lastWeekCluster.add(data);
				continue;
			}

			/* this month */
			if (cyear == year && month >= cmonth) {
				thisMonthCluster.add(data);
				continue;
			}

			/* last month */
			if (lastMonthYear == year && month == lastMonth) {
				lastMonthCluster.add(data);
				continue;
			}

			/* this year */
			if (cyear == year) {
				thisYearCluster.add(data);
				continue;
			}

			/* other years */
			Cluster cl = otherYears.get(year);
			if (cl == null) {
				cl = new Cluster(Integer.toString(year));
				otherYears.put(year, cl);
			}

			cl.add(data);
		}

		if (futureCluster.getSize() > 0) {
			clusterList.add(futureCluster);
		}
		if (tomorrowCluster.getSize() > 0) {
			clusterList.add(tomorrowCluster);
		}
		if (todayCluster.getSize() > 0) {
			clusterList.add(todayCluster);
		}
		if (yesterdayCluster.getSize() > 0) {
			clusterList.add(yesterdayCluster);
		}
		if (thisWeekCluster.getSize() > 0) {
			clusterList.add(thisWeekCluster);
		}
		if (lastWeekCluster.getSize() > 0) {
			clusterList.add(lastWeekCluster);
		}
		if (thisMonthCluster.getSize() > 0) {
			clusterList.add(thisMonthCluster);
		}
		if (lastMonthCluster.getSize() > 0) {
			clusterList.add(lastMonthCluster);
		}
		if (thisYearCluster.getSize() > 0) {
			clusterList.add(thisYearCluster);
		}
		// sort years
		int years = otherYears.size();
		log.debug(years + " years found");
		// Counts down from the previous year until every year cluster has been added, newest
		// first. This ends because every key in otherYears is below the current year, since later
		// years went to the future or tomorrow groups.
		for (int y = cyear; years > 0; ) {
			y--;
			Cluster cl = otherYears.get(y);
			if (cl != null) {
				clusterList.add(cl);
				years--;
			}
		}

		if (otherCluster.getSize() > 0) {
			clusterList.add(otherCluster);
		}
	}
}
