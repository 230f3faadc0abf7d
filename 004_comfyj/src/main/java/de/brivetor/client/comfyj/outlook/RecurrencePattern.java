/*
 * Dispatch interface for a recurrence pattern with paired getters and setters for its days, week
 * mask, month, interval, instance, occurrences, duration, start and end times and pattern dates,
 * plus getOccurrence to fetch one appointment by start date and getExceptions for its exception
 * collection.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface RecurrencePattern
	extends IDispatch
{

//  Metadata

	String INTERFACE_IDENTIFIER = "{00063044-0000-0000-C000-000000000046}";


	/**
	 * Looks up a single occurrence by its start Date and returns it as an _AppointmentItem.
	 */
	_AppointmentItem getOccurrence(
		Date startDate
		) throws ComException;

	_Application getApplication() throws ComException;

	OlObjectClass getClassProperty() throws ComException;

	_NameSpace getSession() throws ComException;

	IDispatch getParent() throws ComException;

	Int32 getDayOfMonth() throws ComException;

	void setDayOfMonth(
		Int32 dayOfMonth
		) throws ComException;

	/**
	 * The day-of-week mask uses the OlDaysOfWeek type rather than an Int32, unlike dayOfMonth and
	 * monthOfYear.
	 */
	OlDaysOfWeek getDayOfWeekMask() throws ComException;

	void setDayOfWeekMask(
		OlDaysOfWeek dayOfWeekMask
		) throws ComException;

	Int32 getDuration() throws ComException;

	void setDuration(
		Int32 duration
		) throws ComException;

	Date getEndTime() throws ComException;

	void setEndTime(
		Date endTime
		) throws ComException;

	/**
	 * Exceptions has a getter but no setter in this interface.
	 */
	Exceptions getExceptions() throws ComException;

	Int32 getInstance() throws ComException;

	void setInstance(
		Int32 instance
		) throws ComException;

	Int32 getInterval() throws ComException;

	void setInterval(
		Int32 interval
		) throws ComException;

	Int32 getMonthOfYear() throws ComException;

	void setMonthOfYear(
		Int32 monthOfYear
		) throws ComException;

	/**
	 * noEndDate, occurrences and patternEndDate are separate properties, each with its own getter
	 * and setter.
	 */
	VariantBool getNoEndDate() throws ComException;

	void setNoEndDate(
		VariantBool noEndDate
		) throws ComException;

	Int32 getOccurrences() throws ComException;

	void setOccurrences(
		Int32 occurrences
		) throws ComException;

	Date getPatternEndDate() throws ComException;

	void setPatternEndDate(
		Date patternEndDate
		) throws ComException;

	Date getPatternStartDate() throws ComException;

	void setPatternStartDate(
		Date patternStartDate
		) throws ComException;

	OlRecurrenceType getRecurrenceType() throws ComException;

	void setRecurrenceType(
		OlRecurrenceType recurrenceType
		) throws ComException;

	VariantBool getRegenerate() throws ComException;

	void setRegenerate(
		VariantBool regenerate
		) throws ComException;

	Date getStartTime() throws ComException;

	void setStartTime(
		Date startTime
		) throws ComException;
}
