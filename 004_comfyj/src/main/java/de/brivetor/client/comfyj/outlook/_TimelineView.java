/*
 * Declares the Java contract for a timeline view object behind IDispatch. It joins view actions
 * (apply, copy, delete, reset, save, goToDate) with general view properties such as name,
 * language, filter, XML and lock state. It also covers timeline settings: start and end fields,
 * grouping, expand and collapse default, week numbers, label width and placement, scale and item
 * fonts, and the timeline mode. All methods declare ComException.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;

/**
 * This interface defines interface for TimelineView class item
 */
public interface _TimelineView extends IDispatch
{
    /**
     * Braced GUID text for this COM interface. It is an implicitly static final interface constant
     * shared by all implementers.
     */
    public final static String INTERFACE_IDENTIFIER = "{0006309C-0000-0000-C000-000000000046}";

    public void apply() throws ComException;

    /**
     * Copies the view under LPNAME with an explicit OlViewSaveOption. The result is typed as View,
     * not as IDispatch.
     */
    public View copy(com.jniwrapper.win32.automation.types.BStr LPNAME,
                     OlViewSaveOption LPSAVEOPTION) throws ComException;

    /**
     * This overload takes only the name, so callers cannot pick a save option with it.
     */
    public View copy(com.jniwrapper.win32.automation.types.BStr LPNAME) throws ComException;

    public void delete() throws ComException;

    public void reset() throws ComException;

    public void save() throws ComException;

    /**
     * Moves the view to the given COM Date.
     */
    public void goToDate(com.jniwrapper.win32.com.types.Date LPDATE) throws ComException;

    public _Application getApplication() throws ComException;

    public OlObjectClass getClassProperty() throws ComException;

    public _NameSpace getSession() throws ComException;

    public com.jniwrapper.win32.automation.IDispatch getParent() throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getLanguage() throws ComException;

    public void setLanguage(com.jniwrapper.win32.automation.types.BStr LPLANGUAGE) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getLockUserChanges() throws ComException;

    public void setLockUserChanges(com.jniwrapper.win32.automation.types.VariantBool LPLOCKUSERCHANGES)
            throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getName() throws ComException;

    public void setName(com.jniwrapper.win32.automation.types.BStr LPNAME) throws ComException;

    /**
     * Save option, standard flag and view type have getters only, so they are read-only through
     * this interface.
     */
    public OlViewSaveOption getSaveOption() throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getStandard() throws ComException;

    public OlViewType getViewType() throws ComException;

    /**
     * The view's XML is read and written as one BStr.
     */
    public com.jniwrapper.win32.automation.types.BStr getXML() throws ComException;

    public void setXML(com.jniwrapper.win32.automation.types.BStr LPXML) throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getFilter() throws ComException;

    public void setFilter(com.jniwrapper.win32.automation.types.BStr LPFILTER) throws ComException;

    /**
     * Start and end fields are named by BStr text, and each has its own setter.
     */
    public com.jniwrapper.win32.automation.types.BStr getStartField() throws ComException;

    public void setStartField(com.jniwrapper.win32.automation.types.BStr LPSTARTFIELD) throws ComException;

    public com.jniwrapper.win32.automation.types.BStr getEndField() throws ComException;

    public void setEndField(com.jniwrapper.win32.automation.types.BStr LPENDFIELD) throws ComException;

    /**
     * Grouping is returned as an _OrderFields object and has no setter here.
     */
    public _OrderFields getGroupByFields() throws ComException;

    public OlDefaultExpandCollapseSetting getDefaultExpandCollapseSetting() throws ComException;

    public void setDefaultExpandCollapseSetting(OlDefaultExpandCollapseSetting LPDEFAULTEXPANDCOLLAPSESETTIN)
            throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getShowWeekNumbers() throws ComException;

    public void setShowWeekNumbers(com.jniwrapper.win32.automation.types.VariantBool LPSHOWWEEKNUMBERS)
            throws ComException;

    /**
     * Label width is an Int32 in both directions.
     */
    public Int32 getMaxLabelWidth() throws ComException;

    public void setMaxLabelWidth(Int32 LPMAXLABELWIDTH) throws ComException;

    public com.jniwrapper.win32.automation.types.VariantBool getShowLabelWhenViewingByMonth()
            throws ComException;

    public void setShowLabelWhenViewingByMonth(com.jniwrapper.win32.automation.types.VariantBool LPSHOWLABELWHENVIEWINGBYMONTH)
            throws ComException;

    /**
     * Upper scale, lower scale and item fonts come back as _ViewFont objects. None of the three
     * has a setter in this interface.
     */
    public _ViewFont getUpperScaleFont() throws ComException;

    public _ViewFont getLowerScaleFont() throws ComException;

    public _ViewFont getItemFont() throws ComException;

    /**
     * The timeline mode uses the OlTimelineViewMode type for both reading and writing.
     */
    public OlTimelineViewMode getTimelineViewMode() throws ComException;

    public void setTimelineViewMode(OlTimelineViewMode LPTIMELINEVIEWMODE) throws ComException;
}
