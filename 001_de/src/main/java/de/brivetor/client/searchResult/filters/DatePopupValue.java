/*
 * Turns user input into date filter values for a search result filter, and shows those values as
 * text. Input comes from typed text (a single field, or a from/to pair while range mode is on),
 * from the predefined relative-date buttons, from a calendar, or from stored terms. Typed and
 * calendar input goes through setTextFieldTerm or setTextValue into parseText. parseText splits
 * the text on "..." and converts each part with getSingleDateValue into a relative DateNowValue or
 * an absolute DateIsoValue, joining two parts into a DateRangeValue. Each term also gets a compact
 * favorite string (toFavValue) and a localized label (getDisplayText). getQueryFilter gathers the
 * values of all selected terms into one DateListValue filter. datePicker and predefinedValues are
 * created in createPopupPanel, so that must run before the selection and text methods that clear
 * them.
 */
package de.brivetor.client.searchResult.filters;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.data.DateIsoValue;
import de.brivetor.ix.client.esearch.query.data.DateListValue;
import de.brivetor.ix.client.esearch.query.data.DateNowValue;
import de.brivetor.ix.client.esearch.query.data.DateRangeValue;
import de.brivetor.ix.client.esearch.query.data.DateRelative;
import de.brivetor.ix.client.esearch.query.data.DateRoundE;
import de.brivetor.ix.client.esearch.query.data.DateSingleValue;
import de.brivetor.ix.client.esearch.query.data.DateValue;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.plaf.ELOColors;
import de.brivetor.utils.ISODate;
import de.brivetor.utils.TimeStamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.IntStream;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Popup for one date filter field; as a ChangeListener it receives the chosen date as a String
 * event source in stateChanged.
 */
public class DatePopupValue extends PopupValue implements ChangeListener
{
  private static Log log = LogFactory.getLog(DatePopupValue.class);
  /**
   * Groups the predefined relative-date buttons; it is cleared whenever a term is set some other
   * way, so no button stays marked for a foreign value.
   */
  private ButtonGroup predefinedValues;
  /**
   * Reused calendar in which the button handlers compute the other end of a predefined range.
   */
  private Calendar cal = new GregorianCalendar();
  /**
   * Assigned in createDatePicker; the selection methods call it directly, so they assume the popup
   * panel has been built.
   */
  private DatePicker datePicker;
  // time filter
  private SelectedTextField toTextField;
  /**
   * Three columns: two growing fields with a 5dlu gap; textField and toTextField are placed here
   * while range mode is on.
   */
  private EloPanel rangePanel = new EloPanel("fill:5dlu:grow, 5dlu, fill:5dlu:grow", "pref");
  /**
   * True while the range panel replaces the single field; it decides the prompt texts and whether
   * the to-field text is appended to a committed term.
   */
  private boolean fromToActive = false;
  /**
   * Source of the last focusLost event; setTextValue uses it to decide which range field a single
   * calendar date fills.
   */
  private Object lastFocusedTextField;
  
  /**
   * Separates start and end inside a favorite string, e.g. "20200101 TO *".
   */
  public static final String RANGE_DELIMITER = " TO ";
  public static final String ES_MINUTE = "m";
  /**
   * Milliseconds in one minute, 60 × 1000.
   */
  public static final int MINUTE_MS = 60000;

  public DatePopupValue(Workspace workspace, Vector<ContextTermDisplay> values,
      ListCellRenderer<ContextTermDisplay> renderer, boolean editable,
      UserTracking userTracking, FilterOption filterOption, String displayName, FilterPanel parentPanel)
  {
    super(workspace, values, renderer, editable, userTracking, filterOption, displayName, parentPanel);
    SIZE_FACTOR = 42;
  }
  
  /**
   * In range mode both fields get from/to prompts; otherwise only textField gets the hint text.
   * toTextField is touched only in range mode, when setFromToVisible has already created it.
   */
  @SuppressWarnings("javadoc")
  private void refreshPromptText()
  {
    if (fromToActive)
    {
      textField.setPromptText(indexDialogText.getString("DateFilterRangeFrom_Prompt"));
      toTextField.setPromptText(indexDialogText.getString("DateFilterRangeTo_Prompt"));
    }
    else
    {
      textField.setPromptText(searchText.getString("DateSearchFilterPrompt")); // contains hint-text
    }
  }

  /**
   * Layout rows: text field in row 2, range toggle in row 4, the five predefined buttons in rows 6
   * to 14 and the view switch in row 16; the calendar spans column 4 from row 3 to row 16.
   */
  @Override
  protected void createPopupPanel()
  {
    predefinedValues = new ButtonGroup();
    ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");

    CellConstraints cc = new CellConstraints();

    popupPanel = new FilterPopupPanel
    (
        "5dlu, fill:pref, 10dlu, fill:pref:grow, 5dlu",
        "5dlu, pref, 5dlu, pref, 5dlu:grow, " +
        "pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, 5dlu, pref, fill:5dlu:grow, pref, 5dlu"
    );

    // Text field
    textField.addFocusListener(new TextFocusListener());
    // The focus listener commits typed text when the field loses focus, so no Enter press is
    // needed.
    popupPanel.add(textField, cc.xyw(2, 2, 3));

    // FromTo
    final JToggleButton fromToButton = new JToggleButton(indexDialogText.getString("DateFilterRange"), false);
    fromToButton.setToolTipText(indexDialogText.getString("DateFilterRange_Tooltip"));
    fromToButton.addActionListener(new ActionListener()
    {
      
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Each click flips range mode, so the toggle state and fromToActive stay paired.
        setFromToVisible(!fromToActive);        
      }
    });
    popupPanel.add(fromToButton, cc.xy(2, 4));    

    // predefined values
    popupPanel.add(
        createButton(indexDialogText.getString("DateFilterToday"), "-0", 0, 0), cc.xy(2, 6));
    // Each button carries its term text plus day and month offsets; e.g. "-3m" uses 0 days and -3
    // months, and createButton snaps that to the first day of the month.
    popupPanel.add(
        createButton(indexDialogText.getString("DateFilterLast10days"), "-10", -10, 0), cc.xy(2, 8));
    popupPanel.add(
        createButton(indexDialogText.getString("DateFilterLast30days"), "-30", -30, 0), cc.xy(2, 10));
    popupPanel.add(
        createButton(indexDialogText.getString("DateFilterLast3months"), "-3m", 0, -3), cc.xy(2, 12));
    popupPanel.add(
        createButton(indexDialogText.getString("DateFilterNext3months"), "+3m", 0, 3), cc.xy(2, 14));

    // radio buttons: facet info vs. calendar  
    EloPanel viewButtonsPanel = new EloPanel("fill:pref:grow, fill:pref:grow", "fill:pref");
    // The calendar and facet-list buttons are mutually exclusive, and the calendar starts selected
    // to match the datePicker that is added last.
    final ButtonGroup viewButtonGroup = new ButtonGroup();
    final JToggleButton calendarButton = new JToggleButton(ImageCache.getImageIcon("iconShowCalendar_16"), true);
    // Adjusts which icon variants the button shows for the current colour mode.
    fitIconToBackround(calendarButton, "iconShowCalendar_16");
    calendarButton.setToolTipText(searchText.getString("DateViewCalendarTooltip"));
    viewButtonGroup.add(calendarButton);
    calendarButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        boolean selected = calendarButton.isSelected();
        // Selecting the calendar hides the facet list, and the facet button below does the
        // reverse.
        setFacetListVisible(!selected);
      }
    });
    viewButtonsPanel.add(calendarButton, cc.xy(1, 1));

    final JToggleButton facetListButton = new JToggleButton(
        ImageCache.getImageIcon("iconShowFacets_16"));
    fitIconToBackround(facetListButton, "iconShowFacets_16");
    facetListButton.setToolTipText(searchText.getString("DateViewFacetTooltip"));
    viewButtonGroup.add(facetListButton);
    facetListButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        boolean selected = facetListButton.isSelected();
        setFacetListVisible(selected);
      }
    });
    viewButtonsPanel.add(facetListButton, cc.xy(2, 1));
    popupPanel.add(viewButtonsPanel, cc.xy(2, 16));

    // calendar
    popupPanel.add(createDatePicker(), cc.xywh(4, 3, 1, 14));
  }
 

  /**
   * On opening, the calendar is moved to the selected start date, or to today when nothing is
   * selected (the text field colour is also reset then). The waiting indicator on the glass pane
   * is removed in both directions.
   */
  @Override
  protected void setPopupVisible(boolean state)
  {
    if (state) {
      datePicker.setDaysInFirstWeekOfYear();
      Date start = datePicker.getSelectedStartDate();
      if (start == null) {
        start = new Date();
        textField.setBackground(ELOColors.normalBackground);
      }

      datePicker.showDate(start);
    }

    super.setPopupVisible(state);
    refreshPromptText();
    workspace.getWorkspaceGlassPane().removeWaiting();
  }
  
  /**
   * Swaps the calendar and the facet scroller in column 4; the facet list starts one row lower
   * (row 4, 13 rows) than the calendar (row 3, 14 rows), and both end at row 16. revalidate and
   * repaint are needed so the swapped component is laid out and drawn.
   */
  private void setFacetListVisible(boolean visible)
  {
    CellConstraints cc = new CellConstraints();

    if (visible)
    {
      popupPanel.remove(datePicker);
      popupPanel.add(facetListScroller, cc.xywh(4, 4, 1, 13));
    }
    else
    {
      popupPanel.remove(facetListScroller);
      popupPanel.add(datePicker, cc.xywh(4, 3, 1, 14));
    }
    popupPanel.revalidate();
    popupPanel.repaint();
  }

  /**
   * This popup shows no facet hint, so the inherited hint display is turned off.
   */
  @Override
  protected void setFacetHintVisible(boolean visible)
  {
    // empty
  }

  /**
   * Moves textField between the popup and rangePanel. When range mode is hidden, toTextField stays
   * inside rangePanel and keeps its text for the next time it is shown. fromToActive is set only
   * after the layout change, and then the prompts are refreshed to match.
   */
  private void setFromToVisible(boolean visible)
  {
    if (toTextField == null)
    {
      // The to-field gets Enter handling and focus-loss commit, which the from field does not get
      // here.
      toTextField = new SelectedTextField();
      toTextField.addKeyListener(new EnterKeyListener());
      toTextField.addFocusListener(new TextFocusListener());
      containerFocusListener.addFocusListener(toTextField);
    }

    CellConstraints cc = new CellConstraints();

    if (visible)
    {
      popupPanel.remove(textField);
      rangePanel.add(textField, cc.xy(1, 1));
      rangePanel.add(toTextField, cc.xy(3, 1));
      popupPanel.add(rangePanel, cc.xyw(2, 2, 3));
      popupPanel.revalidate();
    }
    else
    {
      popupPanel.remove(rangePanel);
      rangePanel.remove(textField);
      popupPanel.add(textField, cc.xyw(2, 2, 3));
      popupPanel.revalidate();
    }

    // Focus goes back to the from field in both modes.
    textField.requestFocus();
    fromToActive = visible;
    refreshPromptText();
  }

  /**
   * Adds the button to predefinedValues. On click it commits textValue as a term through parseText
   * and mirrors the span in the calendar. Example "-10" (day offset -10, month offset 0): the
   * selection runs from today minus 10 days to today, and the calendar shows the earlier date.
   * Example "+3m": today plus 3 months, moved to the last day of that month, is selected from
   * today.
   */
  private JToggleButton createButton(String displayName, final String textValue,
                                     final int changeDay, final int changeMonth)
  {
    final JToggleButton button = new JToggleButton(displayName);
    predefinedValues.add(button);
    button.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // The term is parsed from textValue itself; in range mode setTextFieldTerm still appends
        // the to-field text.
        setTextFieldTerm(textValue);
        textField.setText(textValue);
        
        Date today = new Date();
        if (textValue.equals("+0"))
        {
          datePicker.showDate(today);
          datePicker.setSelection(today, today);
        }
        else
        {
          cal.setTime(today);
          cal.add(Calendar.DAY_OF_MONTH, changeDay);
          cal.add(Calendar.MONTH, changeMonth);
          // Month offsets cover whole months: negative offsets start on the 1st (15 May with -3m
          // gives 1 Feb), and positive ones end on the month's last day (15 May with +3m gives 31
          // Aug).
          if (changeMonth < 0)
          {
            // start at the first day of the month
            cal.set(Calendar.DAY_OF_MONTH, 1);
          }
          else if (changeMonth > 0)
          {
            int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.DAY_OF_MONTH, maxDay);
          }

          Date otherDate = cal.getTime();
          Date start;
          Date end;
          // Ordering the two dates keeps start ≤ end for both past and future offsets.
          if (otherDate.getTime() > today.getTime())
          {
            start = today;
            end = otherDate;
          }
          else
          {
            start = otherDate;
            end = today;
          }
          datePicker.setSelection(start, end);
          datePicker.showDate(otherDate);
        }
      }
    });

    return button;
  }

  @Override
  protected void setTextFieldTerm(String value)
  {
    // The one-argument form always hides the popup after a valid term.
    setTextFieldTerm(value, true);
  }

  // From a mouse listener the value is selected and the popup is only hidden if the mouse left the popup.
  @SuppressWarnings("javadoc")
  protected void setTextFieldTerm(String value, boolean hidePopup)
  {
    // In range mode the from and to texts are joined with "...", e.g. "01.01.2020...31.01.2020",
    // and parseText does the conversion. A valid result clears the button and calendar marks and
    // resets both field backgrounds; an invalid one turns them red and selects nothing.
    String termValue = value;
    if (fromToActive)
    {
      String valueTo = toTextField.getText();
      termValue = value + "..." + valueTo;
    }

    ContextTermDisplay newTerm = new ContextTermDisplay(null, termValue, -1, null, true);
    boolean valid = parseText(newTerm);

    if (valid)
    {
      predefinedValues.clearSelection();
      datePicker.clearSelection();
      setSelectedTerm(newTerm, false, hidePopup);

      textField.setBackground(ELOColors.normalBackground);
      if (toTextField != null)
      {
        toTextField.setBackground(ELOColors.normalBackground);
      }
    }
    else
    {
      textField.setBackground(ELOColors.STATUS_RED);
      if (toTextField != null)
      {
        toTextField.setBackground(ELOColors.STATUS_RED);
      }
    }
  }

  /**
   * Builds a term from a stored value (a "+"/"-" relative string, "*", a four-character year or a
   * numeric ISO date) rather than from localized text, and replaces the selection unless add is
   * set.
   */
  @Override
  public void selectTerm(String value, boolean add)
  {
    ContextTermDisplay newTerm = new ContextTermDisplay(null, value, -1, null, false);
    boolean isUtc = filterOption.isUTCdate();
    DateSingleValue filterValue = getSingleDateValueFromTerm(value, isUtc, true);
    newTerm.setFavoriteValue(toFavValue(filterValue));
    newTerm.setDisplayName(getDisplayText(filterValue, isUtc, DisplayTextType.SINGLE));
    // A relative single date becomes a range between that date and now, the same as typed text in parseText.
    if (filterValue instanceof DateNowValue)
    {
    	DateNowValue endRange = ESearchHelper.getRelativeDate(0, ((DateNowValue)filterValue).getRoundTo());
    	newTerm.setFilterValue(ESearchHelper.toRange(filterValue, endRange));
    }
    else 
      newTerm.setFilterValue(filterValue);

    predefinedValues.clearSelection();
    datePicker.clearSelection();
    setSelectedTerm(newTerm, add, true);
  }
  
  /**
   * The start bound is resolved with start=true and the end with start=false, so an empty or "*"
   * bound becomes the year-1000 or year-9900 open limit.
   */
  public void selectRange(String startValue, String endValue)
  {
    log.debug("endValue=["+endValue+"]");
    ContextTermDisplay newTerm = new ContextTermDisplay(null, "", -1, null, false);
    boolean isUtc = filterOption.isUTCdate();
    DateSingleValue filterStart = getSingleDateValueFromTerm(startValue, isUtc, true);
    DateSingleValue filterEnd = getSingleDateValueFromTerm(endValue, isUtc, false);
    DateRangeValue filterValue = ESearchHelper.toRange(filterStart, filterEnd);
    newTerm.setFilterValue(filterValue);
    newTerm.setFavoriteValue(toFavValue(filterValue));
    newTerm.setDisplayName(getDisplayText(filterValue, isUtc, DisplayTextType.RANGE));
    
    predefinedValues.clearSelection();
    datePicker.clearSelection();
    setSelectedTerm(newTerm, false, true);
  }
  
  /**
   * A single selected range term is split at " TO " into two terms that carry only favorite
   * values, e.g. "20200101 TO *" gives "20200101" and "*". All other selections are returned
   * unchanged.
   */
  @Override
  public Object[] getFavoriteValues()
  {
    Object[] selected = getSelected();
    if(selected.length == 1 && selected[0] instanceof ContextTermDisplay)
    {
      ContextTermDisplay sel = (ContextTermDisplay) selected[0];
      if(sel.getFavoriteValue().contains(RANGE_DELIMITER))
      {
        String[] favoriteValues = sel.getFavoriteValue().split(RANGE_DELIMITER);
        ContextTermDisplay sel1 = new ContextTermDisplay("", "", -1, null, false);
        ContextTermDisplay sel2 = new ContextTermDisplay("", "", -1, null, false);
        sel1.setFavoriteValue(favoriteValues[0]);
        sel2.setFavoriteValue(favoriteValues[1]);
        selected = new Object[]{sel1, sel2};
      }
    }
    return selected;
  }

  /**
   * Fills the filter value, favorite value and display name of the given term from its text. It
   * returns false for empty input or on any exception, which is logged; e.g. "-x" fails in
   * Integer.parseInt. The button marks are cleared even when parsing fails.
   */
  private boolean parseText(ContextTermDisplay contextTerm)
  {
    try
    {
      predefinedValues.clearSelection();

      String text = contextTerm.getTerm();
      
      SimpleDateFormat dateFormat = (SimpleDateFormat) GlobalInfo.getCurrentWorkspace().getDateFormat().getDateFormat();
      String pattern = dateFormat.toPattern();
      
      // Limit 2 splits only at the first "...": "a...b...c" gives "a" and "b...c", and text
      // without "..." gives a single element.
      String [] values = text.split("\\.\\.\\.", 2);
      
      // Only for workspace patterns that begin or end with a dot is each part normalized by
      // dateStringToPattern.
      if (pattern.startsWith(".") || pattern.endsWith(".")) 
      {
        IntStream.range(0, values.length).forEach(i -> {
          values[i] = dateStringToPattern(values[i], pattern);
        });
      }
      
      // Empty text, or "..." with both sides empty, yields no term.
      if (StringUtils.isEmpty(values[0]) && (values.length == 1 || StringUtils.isEmpty(values[1])))
      {
        return false;
      }

      // With two parts at least one is non-empty here, so "01.01.2020..." is a range whose empty
      // end becomes the open year-9900 bound.
      boolean isRange = values.length > 1 && (!StringUtils.isEmpty(values[0]) || !StringUtils.isEmpty(values[1]));
      DateSingleValue rangeStart = getSingleDateValue(values[0], filterOption.isUTCdate(), true);
      DateSingleValue rangeEnd = isRange ? getSingleDateValue(values[1], filterOption.isUTCdate(), false) : null;
      // A single relative value such as "-10" becomes a range between that point and now, rounded
      // to the same unit, so "last 10 days" also covers today.
      if (!isRange && rangeStart instanceof DateNowValue) 
        rangeEnd = ESearchHelper.getRelativeDate(0, ((DateNowValue)rangeStart).getRoundTo());
      
      // rangeEnd is null only for a single absolute value, which is stored without a range.
      if (rangeEnd == null) 
        contextTerm.setFilterValue(rangeStart);
      else
        contextTerm.setFilterValue(ESearchHelper.toRange(rangeStart, rangeEnd));
      // A single value takes its favorite and label from rangeStart, so "-10" is shown as the last
      // 10 days even though its filter value is a range ending now.
      if (!isRange) 
      {
        contextTerm.setFavoriteValue(toFavValue(rangeStart));
        contextTerm.setDisplayName(getDisplayText(rangeStart, filterOption.isUTCdate(), DisplayTextType.SINGLE));
      }
      else 
      {
        contextTerm.setFavoriteValue(toFavValue((DateValue) contextTerm.getFilterValue()));
        contextTerm.setDisplayName(getDisplayText((DateValue)contextTerm.getFilterValue(), filterOption.isUTCdate(), DisplayTextType.RANGE));
      }
      
      return true;
    }
    catch (Exception ex)
    {
      log.warn("exception while parsing text: ", ex);
      return false;
    }
  }
  
  /**
   * Makes leading and trailing dots match the date pattern. With a pattern ending in "." the input
   * "31.01.2020" becomes "31.01.2020."; with a pattern that neither starts nor ends with "." the
   * input "..31.01" becomes "31.01". Empty input or a lone "." becomes "", and relative "+"/"-"
   * values pass unchanged.
   */
  private String dateStringToPattern(String date, String pattern)
  {
    if (date.isEmpty() || date.equals("."))
      return "";
    if (date.startsWith("+") || date.startsWith("-"))
      return date;
    if (pattern.startsWith(".") && !date.startsWith("."))
      date = "." + date;
    if (!pattern.startsWith(".") && date.startsWith("."))
    {
      for (int i = 0; i < date.length(); ++i)
      {
        char c = date.charAt(i);
        if (c != '.')
        {
          date = date.substring(i);
          break;
        }
      }
    }
    if (pattern.endsWith(".") && !date.endsWith("."))
      date = date + ".";
    if (!pattern.endsWith(".") && date.endsWith("."))
    {
      int index = date.length() - 1;
      while (index >= 0 && date.charAt(index) == '.')
        --index;
      date = date.substring(0, index + 1);
    }
    return date;
  }
  
  /**
   * Variant for stored terms: relative values, "*" and four-character years go through
   * getSingleDateValue, and anything else is read as numeric ISO digits. A date with no time part,
   * such as 20200131, is rounded to the day. Non-numeric text makes Long.parseLong throw
   * NumberFormatException.
   */
  private DateSingleValue getSingleDateValueFromTerm(String term, boolean utc, boolean start)
  {
    if (term.startsWith("+") || term.startsWith("-") || term.equals("*") || term.length() == 4)
      return getSingleDateValue(term, utc, start);
    // so if 20200131 was entered -> means 00:00:00, so "day only"
    boolean hasTime = DateUtil.hasTime(ISODate.toDate(term, null));
    if (!hasTime)
      return new DateIsoValue(Long.parseLong(term), DateRoundE.DAY);
    else
      return new DateIsoValue(Long.parseLong(term));
  }
  
  /**
   * Relative text has a sign, a number and an optional unit: m months, h hours, d days, or days
   * when there is no unit. "-3m" gives -3 with MONTH rounding and "+5" gives 5 days. Any zero,
   * such as "-0h", is forced to DAY. A bare sign makes parseInt throw.
   */
  private DateSingleValue getSingleDateValue(String text, boolean utc, boolean start)
  {
    boolean paramValue = text.startsWith("-") || text.startsWith("+");
    
    if (paramValue)
    {
      int mult = text.startsWith("-") ? -1 : 1;
      
      DateRoundE roundTo;
      
      String nbString;
      
      // Format: -3m -5h -2d -5
      if (text.endsWith("m"))
      {
        roundTo = DateRoundE.MONTH;
        nbString = text.substring(1, text.length()-1);
      }
      else if (text.endsWith("h"))
      {
        roundTo = DateRoundE.HOUR;
        nbString = text.substring(1, text.length()-1);
      }
      else if (text.endsWith("d"))
      {
        roundTo = DateRoundE.DAY;
        nbString = text.substring(1, text.length()-1);
      }        
      else
      {
        roundTo = DateRoundE.DAY;
        nbString = text.substring(1, text.length());
      }
      
      int nb = mult * Integer.parseInt(nbString);
      if (nb == 0)
      {
        roundTo = DateRoundE.DAY;
      }
      
      return (ESearchHelper.getRelativeDate(nb, roundTo));
    }
    else
    {
      Date date;
      // "*" or empty stands for an open bound: 1 January 1000 for a start and 31 December 9900 for
      // an end (Calendar months are zero-based, so 11 is December).
      if("*".equals(text) || StringUtils.isEmpty(text))
      {
        if(start)
        {
          Calendar c = Calendar.getInstance();
          c.set(1000, 0, 1);
          date = c.getTime();
        }
        else
        {
          Calendar c = Calendar.getInstance();
          c.set(9900, 11, 31);
          date = c.getTime();
        }          
      }
      else
        date = workspace.getDateFormat().tryParse(text);

      // A year-only entry such as "2020" becomes DateIsoValue 2020 with YEAR rounding.
      boolean isOnlyYear = DateUtil.isYear(date, text);

      if (isOnlyYear)
        return new DateIsoValue(Long.parseLong(text), DateRoundE.YEAR);
      else
      {
        TimeStamp ts = new TimeStamp(date);
        boolean hasTime = DateUtil.hasTime(date);
        // The UTC form is used only when the filter field is UTC and the date has a time; day-only
        // dates keep the local ISO form.
        String isoDate = utc && hasTime ? ts.toISODateUTC() : ts.toISODate();

        if (!hasTime)
          return new DateIsoValue(Long.parseLong(isoDate), DateRoundE.DAY);
        else
          return new DateIsoValue(Long.parseLong(isoDate));
      }
    }
  }
  
  /**
   * Compact favorite form. A range becomes "from TO to". A relative value becomes a signed count
   * plus unit letter: DAY -10 gives "-10d", MONTH 3 gives "+3m" and 0 days gives "+0d". An
   * absolute value becomes its ISO digits, and values starting with year 9900 or 1000 become "*".
   */
  private String toFavValue(DateValue filterValue)
  {
    if (filterValue instanceof DateRangeValue)
      return toFavValue(((DateRangeValue)filterValue).getFrom()) + RANGE_DELIMITER + toFavValue(((DateRangeValue)filterValue).getTo());
    if (filterValue instanceof DateNowValue)
    {
      DateRelative dateRelative = ((DateNowValue)filterValue).getRelative();
      int relative;
      char roundTo;
      switch (((DateNowValue)filterValue).getRoundTo())
      {
        case DAY:
          relative = dateRelative.getDay();
          roundTo = 'd';
          break;
        case MONTH:
          relative = dateRelative.getMonth();
          roundTo = 'm';
          break;
        case YEAR:
          relative = dateRelative.getYear();
          roundTo = 'y';
          break;
        case HOUR:
          relative = dateRelative.getHour();
          roundTo = 'h';
          break;
        // Relative values rounded to other units fall back to the day offset with a 'd'
        // suffix.
        default:
          relative = dateRelative.getDay();
          roundTo = 'd';
      }
      return (relative < 0 ? "" : "+") + Long.toString(relative) + roundTo;
    }
    String isoStr = Long.toString(((DateIsoValue)filterValue).getDateIso());
    // open range bounds are stored as "*"
    if (isoStr.startsWith("9900"))
    {
      return "*";
    }
    if (isoStr.startsWith("1000"))
    {
      return "*";
    }
    return isoStr;
  }
  
  /**
   * SINGLE labels a lone value and RANGE a pair; START and END select the "Since"/"Till"
   * resource-key prefixes when a relative bound is labeled.
   */
  public enum DisplayTextType {SINGLE, RANGE, START, END};
  
  /**
   * Ranges are labeled by rendering each bound recursively. An open bound returns a resource text
   * with a %1 placeholder, into which the other bound's text is inserted. When both bounds are
   * open (start label Until, end label Since), the result becomes the unlimited text.
   */
  @SuppressWarnings("javadoc")
  public static String getDisplayText(DateValue filterValue, boolean utc, DisplayTextType type)
  {
    String prefix;
    ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
    
    if (filterValue instanceof DateRangeValue)
    {
      String startDisp = DatePopupValue.getDisplayText(((DateRangeValue)filterValue).getFrom(), utc, DisplayTextType.START);
      String endDisp = DatePopupValue.getDisplayText(((DateRangeValue)filterValue).getTo(), utc, DisplayTextType.END);
      String displayText;
      
      // An open bound yields a text with a placeholder for the other bound
      if (startDisp.contains("%1"))
      {        
        displayText = StringUtils.insertParameter(startDisp, endDisp);
        if (indexDialogText.getString("DateFilterUntil").equals(startDisp) && indexDialogText.getString("DateFilterSince").equals(endDisp))
          displayText = indexDialogText.getString("DateFilterUnlimited");
      }
      else if (endDisp.contains("%1"))
      {
        displayText = StringUtils.insertParameter(endDisp, startDisp);
      }
      else
      {
        displayText = startDisp + " " + indexDialogText.getString("ToDate") + " " + endDisp;
      }
      return displayText;
    }
    if (filterValue instanceof DateNowValue)
    {
      // The prefix builds the resource key; e.g. an END bound of -3 days reads
      // "DateFilterTillLastXdays" with 3 inserted. A day offset of 0 gives the today text for
      // every type.
      switch (type)
      {
        case START:
          prefix = "DateFilterSince";
          break;
        case END:
          prefix = "DateFilterTill";
          break;
        default:
          prefix = "DateFilter";
      }
      
      DateRoundE roundTo = ((DateNowValue)filterValue).getRoundTo();
      DateRelative relativeValue = ((DateNowValue)filterValue).getRelative();
      
      switch (roundTo)
      {
        case DAY:
          switch (relativeValue.getDay())
          {
            case 0:
              return indexDialogText.getString("DateFilterToday");
            case 1:
              return indexDialogText.getString(prefix + "Tomorrow");
            case -1:
              return indexDialogText.getString(prefix + "Yesterday");
            default:
              if (relativeValue.getDay() < 0)
                return (StringUtils.insertParameter(indexDialogText.getString(prefix + "LastXdays"), relativeValue.getDay() * -1));
              return (StringUtils.insertParameter(indexDialogText.getString(prefix + "NextXdays"), relativeValue.getDay()));
          }
        case MONTH:
          switch (relativeValue.getMonth())
          {
            case 1:
              return indexDialogText.getString(prefix + "NextMonth");
            case -1:
              return indexDialogText.getString(prefix + "LastMonth");
            default:
              if (relativeValue.getMonth() < 0)
                return (StringUtils.insertParameter(indexDialogText.getString(prefix + "LastXmonths"), relativeValue.getMonth()* -1));
              return StringUtils.insertParameter(indexDialogText.getString(prefix + "NextXmonths"), relativeValue.getMonth());
          }
        case HOUR:
          switch (relativeValue.getHour())
          {
            case 1:
              return indexDialogText.getString(prefix + "NextHour");
            case -1:
              return indexDialogText.getString(prefix + "LastHour");
            default:
              if (relativeValue.getHour() < 0)
                return (StringUtils.insertParameter(indexDialogText.getString(prefix + "LastXhours"), relativeValue.getHour() * -1));
              return StringUtils.insertParameter(indexDialogText.getString(prefix + "NextXhours"), relativeValue.getHour());
          }
        default:
          // Other rounding units fall back to the raw relative value followed by the unit name.
          return relativeValue + " " + roundTo.name();
      }
    }
    else
    {
      
      long isoDate = ((DateIsoValue) filterValue).getDateIso();
      String isoString = Long.toString(isoDate);
      
      // Four ISO digits mark a year-only value, which is shown as it is.
      if(isoString.length() == 4)
      {
        return isoString;
      }
      else
      {
        // More than 8 digits that do not end in six zeros count as a time: 20200131143000 has one
        // and 20200131000000 does not. Only values with a time are read as UTC.
        boolean hasTime = isoString.length() > 8 && !isoString.endsWith("000000");
        Date date = utc && hasTime ? new TimeStamp(isoString).toDate() :
          new TimeStamp(isoString, (Locale) null).toDate();
    
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        
        // The sentinel years of open bounds map to labels: 9900 is an open end and 1000 an open
        // start.
        switch (year)
        {
          case 9900 :
            return indexDialogText.getString("DateFilterSince");
          case 1000 :
            return indexDialogText.getString("DateFilterUntil");
          default :
            return GlobalInfo.getCurrentWorkspace().getDateFormat().format(date);
        }
      }
    }
  }

  /**
   * Typed text is not tracked as it changes; it is committed through focus loss, Enter, the
   * buttons and the calendar instead.
   */
  @Override
  protected void addDocumentListener()
  {
    log.debug("called empty");
  }

  /**
   * The picker is stored in the field as well as returned, because the selection methods reach it
   * through that field.
   */
  private DatePicker createDatePicker()
  {
    datePicker = new DatePicker(workspace, this, true, false);

    return datePicker;
  }

  /**
   * The event source is expected to be the date text itself and is cast to String directly.
   */
  @Override
  public void stateChanged(ChangeEvent e)
  {
    String displayDate = (String) e.getSource();
    setTextValue(displayDate);
  }
  
  /**
   * set top field and add a term
   */
  public void setTextValue(String displayDate)
  {
    // There is a range, but range field not visible, show range-field
    if(!fromToActive && displayDate.indexOf("...") > -1)
    {
      // A calendar range switches range mode on first, so both bounds get a field.
      setFromToVisible(true);
    }
    // Range fields are active, fill them
    if(fromToActive)
    {
      // Display combined value in both fields
      if(displayDate.indexOf("...") > -1)
      {
        // A combined value fills both fields, one part each.
        ArrayList<String> dateParts = StringUtils.split(displayDate, "...");
        textField.setText(dateParts.get(0));
        toTextField.setText(dateParts.get(1));
      }
      // Display single value in the active field - there is no combined value
      else if(lastFocusedTextField == toTextField)
      {
        // A single date goes into the field that last lost focus, and focus moves to the other
        // field, so two calendar clicks can fill from and to in turn.
        toTextField.setText(displayDate);
        textField.requestFocus();
      }
      else
      {
        textField.setText(displayDate);
        toTextField.requestFocus();
      }
      
      // The term is rebuilt from both fields, so a bound entered earlier is kept together with the
      // new one.
      displayDate = textField.getText() + "..." + toTextField.getText();
    }
    else
    {
      textField.setText(displayDate);
    }
    ContextTermDisplay newTerm = new ContextTermDisplay(null, displayDate, -1, null, true);
    boolean valid = parseText(newTerm);

    if (valid)
    {
      // Unlike setTextFieldTerm, this keeps the popup open and marks no invalid input red.
      setSelectedTerm(newTerm, false, false);
    }
  }
  
  @Override
  public void removeSelectedTerm(ContextTermDisplay term)
  {
    // Besides the inherited removal, the button marks, the calendar selection and the text are
    // reset, so no stale input remains.
    super.removeSelectedTerm(term);
    predefinedValues.clearSelection();
    datePicker.clearSelection();
    textField.setText("");
  }

  /**
   * If no date is given and the value is a four digit year, returns the start
   * or end of that year; otherwise returns the given date.
   */
  public static Date correctYear(Date date, String value, boolean endOfYear)
  {
    // Only a missing date with a four-character value is corrected: "2020" gives the start or end
    // of 2020 depending on endOfYear. A parse failure returns the null date unchanged.
    if (date == null && value.length() == 4)
    {
      try
      {
        Date yearDate = DateUtil.ONLY_YEAR.parse(value);
        return DateUtil.getEdgeOfYear(yearDate, endOfYear);
      }
      catch (Exception e)
      {
        return date;
      }
    }
    return date;
  }
  
  /**
   * All selected terms become one DateListValue. A term without a filter value but with non-blank
   * text is converted as a start value, and blank ones are skipped. null is returned when nothing
   * remains, and index fields also get the doc mask line key.
   */
  @Override
  protected QueryFilter getQueryFilter()
  {
    ArrayList<DateValue> valueList = new ArrayList<>();
    for (ContextTermDisplay ctd: selectedTerms)
    {
      FilterValue filterValue = ctd.getFilterValue();
      if (filterValue != null)
      {
        valueList.add((DateValue) filterValue);
      }
      else
      {
        String term = ctd.getTerm();
        if(org.apache.commons.lang3.StringUtils.isBlank(term) == false)
        {
          boolean isUtc = filterOption.isUTCdate();
          valueList.add(getSingleDateValueFromTerm(term, isUtc, true));
        }
      }
    }
    if (valueList.isEmpty())
      return null;
    FilterValue filterValue = new DateListValue(valueList);
    QueryFilter filter = new QueryFilter(filterOption.getISearchField(), parentPanel.getFilterOption().getSearchFieldType(), filterValue);
    if(parentPanel.getFilterOption().isIndexfield())
    {
      filter.setDocMaskLine(parentPanel.getFilterOption().getDocMaskLineKey());
    }
      
    return filter;
  }

  /**
   * Attached to toTextField. Enter commits the from text (range mode appends the to text) when
   * either field has content.
   */
  class EnterKeyListener implements KeyListener
  {
    @Override
    public void keyReleased(KeyEvent e)
    {
      log.info("released");
      if (e.getKeyCode() == KeyEvent.VK_ENTER)
      {
        String valueFrom = textField.getText();
        String valueTo = toTextField.getText();
        if (valueFrom.length() > 0 || valueTo.length() > 0)
        {
          setTextFieldTerm(valueFrom);
        }
      }
    }

    @Override
    public void keyTyped(KeyEvent keyEvent)
    {
      // empty
    }

    @Override
    public void keyPressed(KeyEvent keyEvent)
    {
      // empty
    }
  }
  
  /**
   * Records which field lost focus and commits without hiding the popup; toTextField may still be
   * null before range mode is first used.
   */
  class TextFocusListener implements FocusListener
  {
    @Override
    public void focusLost(FocusEvent e)
    {
      lastFocusedTextField = e.getSource();
      String valueFrom = textField.getText();
      String valueTo = toTextField != null ? toTextField.getText() : "";
      if (valueFrom.length() > 0 || valueTo.length() > 0)
      {
        setTextFieldTerm(valueFrom, false);
      }
    }

    @Override
    public void focusGained(FocusEvent e)
    {
     // empty
    }
  }
  
  /**
   * Per colour mode, chooses which button states use the icon variant fetched with the true flag.
   * DEFAULT changes only the selected icon, DARK only the base icon, and DARKCONTRAST swaps the
   * base icon while the other states get the plain one.
   */
  private void fitIconToBackround(JToggleButton toggleButton, String iconName)
  {
    switch (ELOColors.mode)
    {
      case CONTRAST :
        toggleButton.setSelectedIcon(ImageCache.getImageIcon(iconName, true));
        toggleButton.setPressedIcon(ImageCache.getImageIcon(iconName, true));
        toggleButton.setRolloverIcon(ImageCache.getImageIcon(iconName, true));
        break;
      case DEFAULT :
        toggleButton.setSelectedIcon(ImageCache.getImageIcon(iconName, true));
        break;
      case DARK :
        toggleButton.setIcon(ImageCache.getImageIcon(iconName, true));
        break;
      case DARKCONTRAST :
        toggleButton.setIcon(ImageCache.getImageIcon(iconName, true));
        toggleButton.setSelectedIcon(ImageCache.getImageIcon(iconName));
        toggleButton.setPressedIcon(ImageCache.getImageIcon(iconName));
        toggleButton.setRolloverIcon(ImageCache.getImageIcon(iconName));
        break;
      default :
    }
  }

}
