/*
 * Declares the COM dispatch interface for an Outlook table view, the list layout of a folder. It
 * exposes the saved definition, meaning name, XML, filter, save option and language. It also
 * exposes the columns and the group-by and sort fields, plus display switches for the reading
 * pane, conversations, grid lines and multi-line layout, along with fonts and conditional format
 * rules. apply() puts property changes into effect and save() keeps them.
 */
package de.brivetor.client.comfyj.outlook;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.Date;

public interface _TableView extends IDispatch
{
   String INTERFACE_IDENTIFIER = "{00063096-0000-0000-C000-000000000046}";

   void apply() throws ComException;

   /**
    * Copies the view under a new name and returns it as a View; the single-argument overload
    * leaves out the save option.
    */
   View copy(BStr name, OlViewSaveOption saveOption) throws ComException;

   View copy(BStr name) throws ComException;

   void delete() throws ComException;

   void reset() throws ComException;

   void save() throws ComException;

   /**
    * Takes a COM Date and moves the view's display to that date.
    */
   void goToDate(Date iDate) throws ComException;

   /**
    * Returns the rows shown by this view as a _Table cursor that is walked with getNextRow.
    */
   _Table getTable() throws ComException;

   _Application getApplication() throws ComException;

   OlObjectClass getClassProperty() throws ComException;

   _NameSpace getSession() throws ComException;

   IDispatch getParent() throws ComException;

   BStr getLanguage() throws ComException;

   void setLanguage(BStr language) throws ComException;

   VariantBool getLockUserChanges() throws ComException;

   void setLockUserChanges(VariantBool lockUserChanges) throws ComException;

   BStr getName() throws ComException;

   void setName(BStr name) throws ComException;

   OlViewSaveOption getSaveOption() throws ComException;

   VariantBool getStandard() throws ComException;

   OlViewType getViewType() throws ComException;

   /**
    * XML holds the whole view definition as one string, so setting it replaces the layout at once
    * instead of field by field.
    */
   BStr getXML() throws ComException;

   void setXML(BStr xML) throws ComException;

   /**
    * The filter is a query string that limits which items the view shows.
    */
   BStr getFilter() throws ComException;

   void setFilter(BStr filter) throws ComException;

   _ViewFields getViewFields() throws ComException;

   /**
    * Group-by and sort fields both come back as _OrderFields collections, so one ordering type
    * serves grouping and sorting.
    */
   _OrderFields getGroupByFields() throws ComException;

   _OrderFields getSortFields() throws ComException;

   /**
    * The line limit for items in multi-line layout is passed as an Int32.
    */
   Int32 getMaxLinesInMultiLineView() throws ComException;

   void setMaxLinesInMultiLineView(Int32 iStrings) throws ComException;

   VariantBool getAutomaticGrouping() throws ComException;

   void setAutomaticGrouping(VariantBool automaticGrouping) throws ComException;

   OlDefaultExpandCollapseSetting getDefaultExpandCollapseSetting() throws ComException;

   void setDefaultExpandCollapseSetting(OlDefaultExpandCollapseSetting iDefaultExpandCollapseSetting) throws ComException;

   VariantBool getAutomaticColumnSizing() throws ComException;

   void setAutomaticColumnSizing(VariantBool automaticColumnSizing) throws ComException;

   /**
    * OlMultiLine chooses when rows wrap onto several lines; the width getter and setter nearby
    * hold the Int32 threshold that goes with it.
    */
   OlMultiLine getMultiLine() throws ComException;

   void setMultiLine(OlMultiLine iMultiLine) throws ComException;

   Int32 getMultiLineWidth() throws ComException;

   void setMultiLineWidth(Int32 iStrings) throws ComException;

   VariantBool getAllowInCellEditing() throws ComException;

   void setAllowInCellEditing(VariantBool allowInCellEditing) throws ComException;

   VariantBool getShowNewItemRow() throws ComException;

   void setShowNewItemRow(VariantBool showNewItemRow) throws ComException;

   OlGridLineStyle getGridLineStyle() throws ComException;

   void setGridLineStyle(OlGridLineStyle iGridLineStyle) throws ComException;

   VariantBool getShowItemsInGroups() throws ComException;

   void setShowItemsInGroups(VariantBool showItemsInGroups) throws ComException;

   /**
    * The reading pane switch and the header-info switch are separate VariantBool properties, so
    * the header can be hidden while the pane stays shown.
    */
   VariantBool getShowReadingPane() throws ComException;

   void setShowReadingPane(VariantBool showReadingPane) throws ComException;

   VariantBool getHideReadingPaneHeaderInfo() throws ComException;

   void setHideReadingPaneHeaderInfo(VariantBool hideReadingPaneHeaderInfo) throws ComException;

   VariantBool getShowUnreadAndFlaggedMessages() throws ComException;

   void setShowUnreadAndFlaggedMessages(VariantBool showUnreadAndFlaggedMessages) throws ComException;

   /**
    * Each font getter returns its own _ViewFont for rows, column headers or auto-preview text, so
    * changing one leaves the others as they are.
    */
   _ViewFont getRowFont() throws ComException;

   _ViewFont getColumnFont() throws ComException;

   _ViewFont getAutoPreviewFont() throws ComException;

   /**
    * OlAutoPreview selects which items show preview text, which the auto-preview font then styles.
    */
   OlAutoPreview getAutoPreview() throws ComException;

   void setAutoPreview(OlAutoPreview iAutoPreview) throws ComException;

   /**
    * The conditional formatting rules of this view are a collection of their own, separate from
    * the filter string.
    */
   _AutoFormatRules getAutoFormatRules() throws ComException;

   /**
    * The conversation switches from here to the end all take VariantBool values and shape how
    * conversation threads are listed.
    */
   VariantBool getShowConversationByDate() throws ComException;

   void setShowConversationByDate(VariantBool showConversationByDate) throws ComException;

   VariantBool getShowFullConversations() throws ComException;

   void setShowFullConversations(VariantBool showFullConversations) throws ComException;

   VariantBool getAlwaysExpandConversation() throws ComException;

   void setAlwaysExpandConversation(VariantBool alwaysExpandConversation) throws ComException;

   VariantBool getShowConversationSendersAboveSubject() throws ComException;

   void setShowConversationSendersAboveSubject(VariantBool showConversationSendersAboveSubject) throws ComException;
}
