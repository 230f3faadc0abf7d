/*
 * Keeps splitter positions in two int arrays: extraInfo with four slots and navigationViewsInfo
 * with eight, one per navigation view, all starting at 0. Each setter writes one slot through its
 * index constant; the guarded setters ignore 0 and log it instead, keeping the old value. toString
 * flattens both arrays into one comma-separated line, and readCoords fills them back from an array
 * of strings, so the two must keep the same order.
 */
package de.brivetor.client.guiutil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SplitPositions {

	private static Log log = LogFactory.getLog(SplitPositions.class);

	private static final int SPLIT_POSITION = 0;
	private static final int VIEW_SPLIT_POSITION = 1;
	private static final int EXTRA_INFO_TEMPLATES_SPLIT_EDITTEMPLATE = 0;
	private static final int EXTRA_INFO_NODEEDITOR_SPLIT_EDITTEMPLATE = 1;
	private static final int EXTRA_INFO_TEMPLATES_SPLIT_SHOWALLWORKFFLOWS = 2;
	private static final int EXTRA_INFO_NODEEDITOR_SPLIT_SHOWALLWORKFLOWS = 3;
	private static final int SPLIT_POSITION_ARCHIVE = 0;
	private static final int SPLIT_POSITION_INTRAY = 1;
	private static final int SPLIT_POSITION_CLIPBOARD = 2;
	private static final int SPLIT_POSITION_APPOINTMENT = 3;
	private static final int SPLIT_POSITION_CHECKOUT = 4;
	private static final int SPLIT_POSITION_SEARCH = 5;
	private static final int SPLIT_POSITION_EXTRA = 6;
	private static final int SPLIT_POSITION_MY_ELO = 7;

	/**
	 * Four slots, indexed 0 to 3 by the constants above; readCoords reads exactly this many
	 * values.
	 */
	private int[] extraInfo = new int[4];
	/**
	 * Eight slots, one per SPLIT_POSITION_ constant from ARCHIVE (0) to MY_ELO (7).
	 */
	private int[] navigationViewsInfo = new int[8];

	/**
	 * Unlike the split position setters below, this setter and the next three template and node
	 * editor setters store 0 as well.
	 */
	public void setTemplatesSplitEdittemplate(int templatesSplitEdittemplate) {
		extraInfo[EXTRA_INFO_TEMPLATES_SPLIT_EDITTEMPLATE] = templatesSplitEdittemplate;
	}

	public int getTemplatesSplitEdittemplate() {
		return extraInfo[EXTRA_INFO_TEMPLATES_SPLIT_EDITTEMPLATE];
	}

	public void setNodeeditorSplitEdittemplate(int nodeeditorSplitEdittemplate) {
		extraInfo[EXTRA_INFO_NODEEDITOR_SPLIT_EDITTEMPLATE] = nodeeditorSplitEdittemplate;
	}

	public int getNodeeditorSplitEdittemplate() {
		return extraInfo[EXTRA_INFO_NODEEDITOR_SPLIT_EDITTEMPLATE];
	}

	public void setTemplatesSplitShowallworkflows(
			int templatesSplitShowallworkflows) {
		extraInfo[EXTRA_INFO_TEMPLATES_SPLIT_SHOWALLWORKFFLOWS] = templatesSplitShowallworkflows;
	}

	public int getTemplatesSplitShowallworkflows() {
		return extraInfo[EXTRA_INFO_TEMPLATES_SPLIT_SHOWALLWORKFFLOWS];
	}

	public void setNodeeditorSplitShowallworkflows(
			int nodeEditorSplitShowallworkflows) {
		extraInfo[EXTRA_INFO_NODEEDITOR_SPLIT_SHOWALLWORKFLOWS] = nodeEditorSplitShowallworkflows;
	}

	public int getNodeeditorSplitShowallworkflows() {
		return extraInfo[EXTRA_INFO_NODEEDITOR_SPLIT_SHOWALLWORKFLOWS];
	}

	public void setSplitPosition(int splitterPosition) {
		// Zero counts as no position: it is logged and dropped, so a value stored earlier stays in
		// place. Negative values pass.
		if (splitterPosition == 0) {
			log.info("Invalid splitterPosition ignored.");
		} else {
			extraInfo[SPLIT_POSITION] = splitterPosition;
		}
	}

	/**
	 * Returns 0 while nothing has been stored or read.
	 */
	public int getSplitPosition() {
		return extraInfo[SPLIT_POSITION];
	}

	public void setViewSplitPosition(int viewSplitterPosition) {
		if (viewSplitterPosition == 0) {
			log.info("Invalid SplitPos View ignored.");
		} else {
			extraInfo[VIEW_SPLIT_POSITION] = viewSplitterPosition;
		}
	}

	public int getViewSplitPosition() {
		return extraInfo[VIEW_SPLIT_POSITION];
	}

	public void setSplitPosArchive(int splitPosArchive) {
		if (splitPosArchive == 0) {
			log.info("Invalid SplitPos Archive ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_ARCHIVE] = splitPosArchive;
		}
	}

	public int getSplitPosArchive() {
		return navigationViewsInfo[SPLIT_POSITION_ARCHIVE];
	}

	public void setSplitPosIntray(int splitPosIntray) {
		if (splitPosIntray == 0) {
			log.info("Invalid SplitPos Intray ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_INTRAY] = splitPosIntray;
		}
	}

	public int getSplitPosIntray() {
		return navigationViewsInfo[SPLIT_POSITION_INTRAY];
	}

	public void setSplitPosClipboard(int splitPosClipboard) {
		if (splitPosClipboard == 0) {
			log.info("Invalid SplitPos Clipboard ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_CLIPBOARD] = splitPosClipboard;
		}
	}

	public int getSplitPosClipboard() {
		return navigationViewsInfo[SPLIT_POSITION_CLIPBOARD];
	}

	public void setSplitPosAppointment(int splitPosAppointment) {
		if (splitPosAppointment == 0) {
			log.info("Invalid SplitPos Appointmen ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_APPOINTMENT] = splitPosAppointment;
		}
	}

	public int getSplitPosAppointment() {
		return navigationViewsInfo[SPLIT_POSITION_APPOINTMENT];
	}

	public void setSplitPosCheckout(int splitPosCheckout) {
		if (splitPosCheckout == 0) {
			log.info("Invalid SplitPos Checkout ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_CHECKOUT] = splitPosCheckout;
		}
	}

	public int getSplitPosCheckout() {
		return navigationViewsInfo[SPLIT_POSITION_CHECKOUT];
	}

	public void setSplitPosSearch(int splitPosSearch) {
		if (splitPosSearch == 0) {
			log.info("Invalid SplitPos Search ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_SEARCH] = splitPosSearch;
		}
	}

	public int getSplitPosSearch() {
		return navigationViewsInfo[SPLIT_POSITION_SEARCH];
	}

	public void setSplitPosExtra(int splitPosExtra) {
		if (splitPosExtra == 0) {
			log.info("Invalid SplitPos Extra ignored.");
		} else {
			navigationViewsInfo[SPLIT_POSITION_EXTRA] = splitPosExtra;
		}
	}

	public int getSplitPosExtra() {
		return navigationViewsInfo[SPLIT_POSITION_EXTRA];
	}

	public void setSplitPosMyElo(int splitPosMyElo) {
		if (splitPosMyElo == 0) {
			log.info("Invalid split position for my elo ignored");
		} else {
			navigationViewsInfo[SPLIT_POSITION_MY_ELO] = splitPosMyElo;
		}

	}

	public int getSplitPosMyElo() {
		return navigationViewsInfo[SPLIT_POSITION_MY_ELO];
	}

	@Override
	public String toString() {
		// Every value gets a leading comma, so the result starts with one: four extraInfo values
		// followed by eight navigation values, e.g. ",300,200,0,0,150,..." with twelve numbers in
		// all.
		StringBuilder sb = new StringBuilder();
		for (int elem : extraInfo) {
			sb.append(",");
			sb.append(Integer.toString(elem));
		}
		for (int elem : navigationViewsInfo) {
			sb.append(",");
			sb.append(Integer.toString(elem));
		}

		return sb.toString();
	}

	/**
	 * Expects the four extraInfo values at indices 5 to 8 and the eight navigation values at 9 to
	 * 16, the order toString writes them in; the first five entries are not read here.
	 */
	public void readCoords(String[] coords) {
		for (int i = 0; i < extraInfo.length; i++) {
			// Any slot beyond the end of coords is reset to 0, e.g. with 11 entries extraInfo is
			// read fully, navigationViewsInfo gets coords[9] and coords[10], and its other six
			// slots become 0.
			if (i + 5 < coords.length) {
				// Integer.parseInt throws NumberFormatException on a non-numeric entry, leaving
				// the slots before it already overwritten. Values set here skip the zero check of
				// the setters.
				extraInfo[i] = Integer.parseInt(coords[i + 5]);
			} else {
				extraInfo[i] = 0;
			}
		}
		for (int i = 0; i < navigationViewsInfo.length; i++) {
			if (i + 9 < coords.length) {
				navigationViewsInfo[i] = Integer.parseInt(coords[i + 9]);
			} else {
				navigationViewsInfo[i] = 0;
			}
		}
	}

}
