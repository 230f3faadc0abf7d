/*
 * Declares the COM dispatch interface of a calendar view: it shares the view actions and common
 * settings of the other view interfaces and adds calendar-specific ones such as the start and end
 * field names, view mode, time scale, days in multi-day mode, display fonts and auto-format rules.
 * The displayed dates and the selected start and end times are read-only.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public abstract interface _CalendarView extends IDispatch {
	public static final String INTERFACE_IDENTIFIER = "{00063099-0000-0000-C000-000000000046}";

  public abstract void apply() throws ComException;

  /**
   * Copies the view under a new name and takes an OlViewSaveOption for where the copy is kept.
   */
  public abstract View copy(BStr newViewName, OlViewSaveOption saveOption) throws ComException;

  /**
   * Overload without the save option.
   */
  public abstract View copy(BStr newViewName) throws ComException;

  public abstract void delete() throws ComException;

  public abstract void reset() throws ComException;

  public abstract void save() throws ComException;

  /**
   * Takes a COM Date and moves the view to that day.
   */
  public abstract void goToDate(Date dateVal) throws ComException;

  public abstract _Application getApplication() throws ComException;

  public abstract OlObjectClass getClassProperty() throws ComException;

  public abstract _NameSpace getSession() throws ComException;

  public abstract IDispatch getParent() throws ComException;

  public abstract BStr getLanguage() throws ComException;

  public abstract void setLanguage(BStr value) throws ComException;

  public abstract VariantBool getLockUserChanges() throws ComException;

  public abstract void setLockUserChanges(VariantBool value) throws ComException;

  public abstract BStr getName() throws ComException;

  public abstract void setName(BStr value) throws ComException;

  public abstract OlViewSaveOption getSaveOption() throws ComException;

  public abstract VariantBool getStandard() throws ComException;

  public abstract OlViewType getViewType() throws ComException;

  public abstract BStr getXML() throws ComException;

  public abstract void setXML(BStr value) throws ComException;

  public abstract BStr getFilter() throws ComException;

  public abstract void setFilter(BStr value) throws ComException;

  /**
   * The start and end fields are given by name as BStr strings, not as field objects.
   */
  public abstract BStr getStartField() throws ComException;

  public abstract void setStartField(BStr value) throws ComException;

  public abstract BStr getEndField() throws ComException;

  public abstract void setEndField(BStr value) throws ComException;

  /**
   * The view mode and time scale are typed enumerations, so only their constants can be passed.
   */
  public abstract OlCalendarViewMode getCalendarViewMode() throws ComException;

  public abstract void setCalendarViewMode(OlCalendarViewMode value) throws ComException;

  public abstract OlDayWeekTimeScale getDayWeekTimeScale() throws ComException;

  public abstract void setDayWeekTimeScale(OlDayWeekTimeScale value) throws ComException;

  public abstract VariantBool getMonthShowEndTime() throws ComException;

  public abstract void setMonthShowEndTime(VariantBool value) throws ComException;

  public abstract VariantBool getBoldDatesWithItems() throws ComException;

  public abstract void setBoldDatesWithItems(VariantBool value) throws ComException;

  /**
   * The three fonts have getters only; each returns a _ViewFont object.
   */
  public abstract _ViewFont getDayWeekTimeFont() throws ComException;

  public abstract _ViewFont getDayWeekFont() throws ComException;

  public abstract _ViewFont getMonthFont() throws ComException;

  /**
   * Returns the view's _AutoFormatRules collection, through which its rules are added, removed and
   * saved.
   */
  public abstract _AutoFormatRules getAutoFormatRules() throws ComException;

  /**
   * Number of days shown in multi-day mode, as a writable Int32 with no range check on the Java
   * side.
   */
  public abstract Int32 getDaysInMultiDayMode() throws ComException;

  public abstract void setDaysInMultiDayMode(Int32 value) throws ComException;

  /**
   * Returned as a Variant, so the caller must unpack the dates it contains.
   */
  public abstract Variant getDisplayedDates() throws ComException;

  public abstract VariantBool getBoldSubjects() throws ComException;

  public abstract void setBoldSubjects(VariantBool value) throws ComException;

  /**
   * The selected start and end times are read-only Date values.
   */
  public abstract Date getSelectedStartTime() throws ComException;

  public abstract Date getSelectedEndTime() throws ComException;
}
