/*
 * Sorts list-view rows chronologically: first by enter date, then by exit date, then by node id.
 * For rows of the same node object, it puts history rows before the node's current row. Dates are
 * parsed from ISO strings, and a date that cannot be parsed sorts after one that can.
 */
package de.brivetor.client.workflow.flowlistview;

import de.brivetor.client.ioutil.DateUtil;

import java.util.Comparator;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class FlowListViewItemComparator implements Comparator<FlowListViewItem> {
	@Override
	public int compare(FlowListViewItem o1, FlowListViewItem o2) {
		// Equal ISO strings skip parsing; two empty or unparsable dates also fall through to the next key.
		if(!StringUtils.equals(o1.getEnterDateIso(), o2.getEnterDateIso())
				&& (DateUtil.dateFromIso(o1.getEnterDateIso()) != null
						|| DateUtil.dateFromIso(o2.getEnterDateIso()) != null)) {
			Date d1 = DateUtil.dateFromIso(o1.getEnterDateIso());
			Date d2 = DateUtil.dateFromIso(o2.getEnterDateIso());
			// empty enterdate comes last
			if(d1 == null)
				return 1;
			if(d2 == null)
				return -1;
			return d1.compareTo(d2);
		} else if(!StringUtils.equals(o1.getExitDateIso(), o2.getExitDateIso())
				&& (DateUtil.dateFromIso(o1.getExitDateIso()) != null
						|| DateUtil.dateFromIso(o2.getExitDateIso()) != null)) {
			Date d1 = DateUtil.dateFromIso(o1.getExitDateIso());
			Date d2 = DateUtil.dateFromIso(o2.getExitDateIso());
			// empty exitdate comes last
			if(d1 == null)
				return 1;
			if(d2 == null)
				return -1;
			return d1.compareTo(d2);
		} else if(o1.getNode() != o2.getNode()) {
			return Integer.compare(o1.getNode().getId(), o2.getNode().getId());
		} else if(o1.isHistory() && !o2.isHistory()) {
			return -1;
		} else if(!o1.isHistory() && o2.isHistory()) {
			return 1;
		} else {
			return 0;
		}
	}

}
