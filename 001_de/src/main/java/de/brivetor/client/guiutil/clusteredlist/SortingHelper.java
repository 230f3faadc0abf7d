/*
 * Sorts list elements by one field of their archive entry. It reuses one shared comparator whose
 * sort type is set right before each sort.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SortingHelper {
	private static Log log = LogFactory.getLog(SortingHelper.class);
	
	private static SortingComparator comparator = new SortingComparator();
	
	public enum SORTING_TYPE {
		NONE, SORD_NAME, SORD_DATE, SORD_INT_DATE, SORD_TYPE, SORD_OWNER, MASK_NAME, PRIO;
	}

	
	public static ArrayList<DataInterface> sort(ArrayList<DataInterface> listData, SORTING_TYPE sortingType) {
		log.debug("sortingType: " + sortingType);
		ArrayList<DataInterface> sortedListData = null;
		// Null or empty input yields a new empty list; NONE returns the given list itself, not a
		// copy.
		if (listData == null || listData.size() < 1) {
			return new ArrayList<DataInterface>(0);
		}
		
		if (sortingType == SORTING_TYPE.NONE) {
			sortedListData = listData;
		} else {
			// Every element must be an ArchiveThumbnail, otherwise toArray throws
			// ArrayStoreException.
			ArchiveThumbnail[] thumbsArray = listData.toArray(new ArchiveThumbnail[0]);

			comparator.setSortingType(sortingType);
			// Arrays.sort on objects is stable, so equal keys, and every element under PRIO, keep
			// their input order.
			Arrays.sort(thumbsArray, comparator);

			sortedListData = new ArrayList<DataInterface>(thumbsArray.length);
			for (ArchiveThumbnail thumb : thumbsArray) {
				sortedListData.add(thumb);
			}
		}
		return sortedListData;
	}
	
	
	static class SortingComparator implements Comparator<ArchiveThumbnail> {

		private SORTING_TYPE sortingType;
		
		public void setSortingType(SORTING_TYPE sortingType) {
			this.sortingType = sortingType;
		}
		
		public int compare(ArchiveThumbnail a1, ArchiveThumbnail a2) {
			switch (sortingType) {
				case SORD_NAME:
					return a1.getSord().getName().compareTo(a2.getSord().getName());
				case SORD_DATE:
					// The arguments are swapped so dates sort newest first; ISO date strings
					// compare lexically in date order.
					return a2.getSord().getXDateIso().compareTo(a1.getSord().getXDateIso());
				case SORD_INT_DATE:
					return a2.getSord().getIDateIso().compareTo(a1.getSord().getIDateIso());
				case SORD_TYPE:
					// Object types compare as numbers in ascending order, e.g. 2 before 10.
					return Integer.valueOf(a1.getObjType()).compareTo(Integer.valueOf(a2.getObjType()));
				case SORD_OWNER:
					return a1.getSord().getOwnerName().compareTo(a2.getSord().getOwnerName());
				case MASK_NAME:
					return a1.getSord().getMaskName().compareTo(a2.getSord().getMaskName());
				default:
					return 0;
			}
		}
		
	}
	
}
