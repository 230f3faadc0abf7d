/*
 * Pairs a text filter type with the texts it checks. isEmpty holds only when both are null and
 * bothValuesSet only when both are non-null, so a half-filled object is neither; setSecond
 * replaces the texts.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.util.List;

public class FilterObject
{
	private TextFilterType filterType;
	private List<String> texts;


	public FilterObject(TextFilterType filterType, List<String> texts)
	{
		this.filterType = filterType;
		this.texts = texts;
	}

	public TextFilterType getFilterType()
	{
		return filterType;
	}

	public void setFilterType(TextFilterType filterType)
	{
		this.filterType = filterType;
	}

	public List<String> getTexts()
	{
		return texts;
	}

	public void setSecond(List<String> texts)
	{
		this.texts = texts;
	}
	
	public boolean isEmpty()
	{
		return filterType == null && texts == null;
	}
	
	public boolean bothValuesSet()
	{
		return filterType != null && texts != null;
	}
	
	@Override
	public String toString()
	{
		return "< " + filterType + "," + texts + " >";
	}
}
