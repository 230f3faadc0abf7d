/*
 * Builds an HTML tooltip string: an outer table containing an inner table with a bold heading row
 * and, if a body is given, a 200-wide body row. Both rows are right-aligned in right-to-left
 * layouts, and heading and body are inserted unescaped, so they can carry markup.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.guiutil.LayoutUtils;

import org.apache.commons.lang3.StringUtils;

public class TooltipFactory {

	public TooltipFactory() {
		super();
	}

	public static String createTooltip(String heading, String body) {
		StringBuffer tooltipText = new StringBuffer();

		tooltipText.append("<html><body><table cellpadding=3 cellspacing=0><tr><td>");

		if(LayoutUtils.isRight2Left()) {
			tooltipText.append("<table cellpadding=0 cellspacing=6><tr><td align=right><b>");
		}else {
			tooltipText.append("<table cellpadding=0 cellspacing=6><tr><td align=left><b>");
		}
		tooltipText.append(heading);
		tooltipText.append("</b></td></tr>");

		// The body row is left out when body is null or empty.
		if (!StringUtils.isEmpty(body)) {
			if(LayoutUtils.isRight2Left()) {
				tooltipText.append("<tr><td width=200><font size=\"9px\"><p style=\"margin-bottom:8px;\" align=right>");
			}else {
				tooltipText.append("<tr><td width=200><font size=\"9px\"><p style=\"margin-bottom:8px;\" align=left>");
			}

			if(LayoutUtils.isRight2Left()) {
				// Only bare "<p>" tags get right alignment; paragraph tags that already have
				// attributes stay unchanged.
				body = body.replace("<p>", "<p align=right>");
			}

			tooltipText.append(body);
			tooltipText.append("</p></font></td></tr>");
		}
		tooltipText.append("</table>");

		tooltipText.append("</td></tr></table></body></html>");

		return tooltipText.toString();

	}

}
