/*
 * A date input field with a calendar popup, built on a text field that can paint an icon. Typed
 * text is parsed with the workspace's date format when the field loses focus, and the text is then
 * rewritten in that format. The popup opens on a left click on the icon or on the Down key, and a
 * choice in the picker writes that day at midnight and closes the popup. The shared dateSelected
 * flag decides whether the popup may hide. Focus entry and exit call scripting events, and the
 * getters turn the text into ISO strings, including the placeholders "*" and "#D#" and "a...b"
 * ranges.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.indexdialog.ObjKeyTextField;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.searchResult.filters.DatePicker;
import de.brivetor.client.searchResult.filters.FilterPopup;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;
import de.brivetor.utils.ISODate;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.SwingUtilities;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.text.AbstractDocument;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DateTextField extends EloTextField implements MouseListener,
		MouseMotionListener, KeyListener, FocusListener {

	private static final long serialVersionUID = -7525825816162241536L;

	private static Log log = LogFactory.getLog(DateTextField.class);

	/**
	 * Set to false while setPopupVisible(true) opens the popup and to true by a picker choice or
	 * by setPopupVisible(false). CalendarPopup.setVisible(false) does nothing while it is false.
	 */
	protected boolean dateSelected;

	/**
	 * The editable color, recorded only by setBackground while the field is editable and enabled;
	 * it stays null until such a call.
	 */
	private java.awt.Color normalBackground;
	private DatePicker datePicker;
	private final FilterPopup datePickerPopup;
	private DateFormat dateFormat = DateUtil.WITH_MINUTES;
	/**
	 * Fallback parser in setText, used only when the workspace format's multiParse returns null.
	 */
	private final DateFormat shortDateFormatParse = DateUtil.NO_TIME_PARSE;
	/**
	 * -1 means the field is not bound to a key number; at 0 or above, the focus handlers use the
	 * key-specific scripting path instead of eventEnter and eventExit.
	 */
	private int objKeyNo = -1;
	private ParameterScriptEvent eventEnter;
	private ParameterScriptEvent eventExit;
	private Workspace workspace;
	/**
	 * Taken from the workspace once, in the constructor; setObjKeyEvents replaces the workspace
	 * but not this format.
	 */
	private EloDateFormat eloDateFormat;
	private Container parentDialog;
	/**
	 * When true, setDate removes a ", 23:59" suffix from the formatted text.
	 */
	private boolean isEndDate = false;

	/** Creates a new instance of DateTextField */
	public DateTextField(Workspace workspace) {

		this.workspace = workspace;
		eventEnter = null;
		eventExit = null;
		this.parentDialog = null;
		this.eloDateFormat = this.workspace.getDateFormat();

		// The workspace must be assigned before this call, because createPopup builds the date
		// picker, which receives the workspace; this call also fills datePicker, which
		// setPopupVisible dereferences.
		datePickerPopup = createPopup();
		createDateField();
	}

	public DateTextField(Workspace workspace, Container parentDialog) {

		this.workspace = workspace;
		eventEnter = null;
		eventExit = null;
		this.parentDialog = parentDialog;
		this.eloDateFormat = this.workspace.getDateFormat();

		datePickerPopup = createPopup();
		createDateField();
	}

	public DateTextField(Workspace workspace, Container parentDialog,
			ParameterScriptEvent eventEnter, ParameterScriptEvent eventExit) {
		super();

		this.workspace = workspace;
		this.parentDialog = parentDialog;
		this.eventEnter = eventEnter;
		this.eventExit = eventExit;
		this.eloDateFormat = workspace.getDateFormat();

		datePickerPopup = createPopup();
		createDateField();
	}

	/**
	 * Binding a key number switches both focus handlers to the key-field scripting calls.
	 */
	public void setObjKeyEvents(Workspace workspace, int objKeyNo) {

		this.workspace = workspace;
		this.objKeyNo = objKeyNo;
	}

	/**
	 * Registers the field as its own listener, so the mouse, key and focus handlers below receive
	 * its events.
	 */
	private void createDateField() {

		log.debug("called");
		super.addMouseListener(this);
		super.addMouseMotionListener(this);
		super.addFocusListener(this);
		super.addKeyListener(this);
	}

	protected CalendarPopup createPopup() {

		CalendarPopup calendarPopup = new CalendarPopup(this);

		calendarPopup.setLightWeightPopupEnabled(true);
		calendarPopup.setLayout(new java.awt.BorderLayout());

		calendarPopup.add(createDatePicker(), BorderLayout.CENTER);
		calendarPopup.setBorder(new MatteBorder(1, 1, 1, 1,
				ELOColors.borderField));

		return calendarPopup;
	}

	/**
	 * Closes through a toolkit-wide mouse listener on presses outside the popup, and refuses to
	 * hide unless dateSelected is set.
	 */
	private class CalendarPopup extends FilterPopup {

		private static final long serialVersionUID = 4343209811752440859L;

		/**
		 * Declared static so it holds no hidden reference to an enclosing popup; the field and the
		 * popup are reached only through the weak references.
		 */
		private static class HidePopupListener implements AWTEventListener {

			private WeakReference<DateTextField> refDTF;
			private WeakReference<CalendarPopup> refPopup;

			public HidePopupListener(CalendarPopup calendarPopup,
					DateTextField dateTextField) {

				// Weak references, so the global listener does not keep the
				// field and its popup alive.
				refDTF = new WeakReference<DateTextField>(dateTextField);
				refPopup = new WeakReference<CalendarPopup>(calendarPopup);
			}

			@Override
			public void eventDispatched(AWTEvent event) {

				DateTextField dateTextField = refDTF.get();
				CalendarPopup popup = refPopup.get();

				if (dateTextField == null) {
					// the field is gone, so the listener is no longer needed
					Toolkit.getDefaultToolkit()
							.removeAWTEventListener(this);
					return;
				}

				// Runs for every mouse press in the application. The popup stays open when the
				// press lands inside it (getMousePosition is non-null only while the pointer is
				// over it) or inside a combo box popup list.
				if (event.getID() == MouseEvent.MOUSE_PRESSED) {
					Component sourceComponent = (Component) event.getSource();
					boolean clickComboItem = SwingUtilities
							.getAncestorOfClass(BasicComboPopup.class,
									sourceComponent) != null;
					boolean clickInPopUp = popup.getMousePosition() != null;

					if (popup.isShowing() && !clickComboItem && !clickInPopUp) {
						dateTextField.setPopupVisible(false);
					}
				}
			}
		}

		/*
		 * Hides the popup on mouse presses outside of it.
		 */
		public CalendarPopup(DateTextField dateTextField) {

			// Nothing keeps this listener, so it can only remove itself, which happens on the
			// first event after the field has been collected.
			Toolkit.getDefaultToolkit().addAWTEventListener(
					new HidePopupListener(this, dateTextField),
					AWTEvent.MOUSE_EVENT_MASK);
		}

		@Override
		public void setVisible(boolean b) {

			log.debug("called");
			// Showing always passes; hiding passes only when dateSelected is true, so
			// setPopupVisible(false) must set the flag before it calls this method.
			if (b || dateSelected) {
				log.debug("setVisble:" + b);
				super.setVisible(b);
			}
		}
	}

	private DatePicker createDatePicker() {

		// Strips the time so the field shows the chosen day at midnight, returns focus to the
		// field, and then closes the popup.
		ChangeListener dateChangeListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				log.debug("called");
				dateSelected = true;
				// set time to 00.00
				Date date = datePicker.getSelectedStartDate();
				date = DateUtil.getDateWithoutTime(date);
				setDate(date);
				requestFocus();
				setPopupVisible(false);
			}
		};

		datePicker = new DatePicker(workspace, dateChangeListener, false, true);

		return datePicker;
	}

	private void togglePopup() {

		log.debug("called");

		setPopupVisible(true);
	}

	public FilterPopup getPopup() {

		return this.datePickerPopup;
	}

	public Container getParentDialog() {

		return this.parentDialog;
	}

	/**
	 * The background is recomputed after the state change because setEditableBackground reads the
	 * new enabled and editable values.
	 */
	@Override
	public void setEnabled(boolean enabled) {

		log.debug("setEnabled : " + enabled);
		super.setEnabled(enabled);
		setEditableBackground();
	}

	@Override
	public void setEditable(boolean editable) {

		log.debug("setEditable : " + editable);
		super.setEditable(editable);
		setEditableBackground();
	}

	@Override
	public void setTabEnabled(boolean tabEnabled) {

		super.setTabEnabled(tabEnabled);
		setEditableBackground();
	}

	/**
	 * Uses super.setBackground because the override calls this method when the field is editable,
	 * and calling it from here would recurse without end.
	 */
	private void setEditableBackground() {

		boolean editable = isEditable() && isEnabled();
		if (editable)
			super.setBackground(normalBackground);
		else
			super.setBackground(ELOColors.disabledBackground);
	}

	// FocusListener
	@Override
	public void focusGained(FocusEvent fe) {

		// Selects all the text so that typing replaces the whole date.
		if (isEnabled() == true) {
			setSelectionStart(0);
			setSelectionEnd(getText().length());
		}

		if (fe.getSource() == this) {
			setEditableBackground();
		}

		// An index-dialog key field first gets the key-enter call and then the parameter event
		// below.
		if ((objKeyNo > -1) && (parentDialog instanceof IndexDialog)) {
			workspace.getScripting().callObjKeyEnter(objKeyNo);
		}
		ParameterScriptEvent eventType = null;
		Object[] params = null;

		// A key field passes {objKeyNo, adapter}, with null in place of the adapter when there is
		// no enter event; otherwise a non-null eventEnter passes {adapter}; with neither, no
		// script function is called.
		if (objKeyNo > -1) {
			eventType = ObjKeyTextField.getEnterParamEvent(parentDialog);
			params = new Object[] {
					objKeyNo,
					eventType == null ? null : ObjKeyTextField.getAdapter(eventType, getParentDialog()) };
		} else if (eventEnter != null) {
			eventType = eventEnter;
			params = new Object[] { ObjKeyTextField.getAdapter(eventType,
					getParentDialog()) };
		}

		if (eventType != null) {
			workspace.getScripting().callScriptFunction(eventType, params);
		}
	}

	protected void parseDate() {

		System.out.println("parseDate");
		// A range text "a...b" is left untouched, because parseDate would reformat it as a single
		// date; so are the placeholders "*" and "#D#", which setDate(null) would clear.
		if (this.getText().indexOf("...") > -1 || getText().equals("*") || getText().equals("#D#"))
			return;
		// A null result means the text did not parse, and setDate(null) below then empties the
		// field.
		Date d = getDate();
		if (d == null) {
			log.debug("text is not a date (with time)");
		}

		// The document listeners are taken off around the rewrite so that the replacement fires no
		// document events to them, and are then added back in the same order.
		DocumentListener[] docls = ((AbstractDocument) getDocument())
				.getDocumentListeners();
		for (DocumentListener docl : docls)

			getDocument().removeDocumentListener(docl);

		setDate(d);
		repaint();

		for (DocumentListener docl : docls)
			getDocument().addDocumentListener(docl);
		setEditableBackground();
	}

	@Override
	public void focusLost(FocusEvent fe) {

		// Only the field's own focus loss triggers normalizing; the exit scripting mirrors
		// focusGained, with the exit events.
		if (fe.getSource() == this) {
			parseDate();
		}

		if ((objKeyNo > -1) && (parentDialog instanceof IndexDialog)) {
			workspace.getScripting().callObjKeyExit(objKeyNo);
		}
		ParameterScriptEvent eventType = null;
		Object[] params = null;

		if (objKeyNo > -1) {
			eventType = ObjKeyTextField.getExitParamEvent(parentDialog);
			params = new Object[] {
					objKeyNo,
					eventType == null ? null : ObjKeyTextField.getAdapter(eventType, getParentDialog()) };
		} else if (eventExit != null) {
			eventType = eventExit;
			params = new Object[] { ObjKeyTextField.getAdapter(eventType,
					getParentDialog()) };
		}

		if (eventType != null) {
			workspace.getScripting().callScriptFunction(eventType, params);
		}
	}

	/**
	 * Stores the color used while the field is editable; ignored otherwise.
	 */
	@Override
	public void setBackground(Color col) {

		log.debug("old normalBackground=" + normalBackground + " new=" + col);
		// Calls made while the field is read-only or disabled are dropped rather than stored, so
		// that color is not applied when the field becomes editable again.
		if (isEditable() && isEnabled()) {
			normalBackground = col;
			setEditableBackground();
		}
	}

	// MouseListener
	@Override
	public void mouseClicked(MouseEvent me) {

		log.debug("called");
		super.mouseClicked(me);

		Object source = me.getSource();

		if (!isEnabled()) {
			log.debug("disabled");
			return;
		}

		if (source == this) {
			log.debug(me);
			// Only a left click while the pointer is over the icon opens the popup; the event is
			// consumed to mark it handled.
			if (isEditable()) {
				if ((me.getButton() == MouseEvent.BUTTON1) && showIcon
						&& mouseOverIcon) {
					togglePopup();

					me.consume();
				}
			}
		}
	}

	// KeyListener

	@Override
	public void keyPressed(KeyEvent ke) {

		// Down opens the popup and is consumed; Up closes it and is not consumed.
		if (ke.getSource() == this && ke.getKeyCode() == KeyEvent.VK_DOWN) {

			setPopupVisible(true);

			ke.consume();
		} else if (ke.getSource() == this && ke.getKeyCode() == KeyEvent.VK_UP) {

			setPopupVisible(false);
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * Writes the raw text and skips the parsing that the setText override does.
	 */
	public void setTextValue(String text) {

		super.setText(text);
	}

	/**
	 * Tries the workspace format's multiParse first and then the date-only parser, and writes the
	 * first date that either returns through setDate. If both fail, the text is not changed
	 * further.
	 */
	@Override
	public void setText(String dateString) {

		log.debug("dateString=" + dateString);

		if (dateString.equals("*") || dateString.equals("#D#")) {
			super.setText(dateString);
		}

		Date date = eloDateFormat.multiParse(dateString);

		if (date != null) {
			setDate(date);
			return;
		}
		if (shortDateFormatParse != null) {
			try {
				date = shortDateFormatParse.parse(dateString);
				setDate(date);
				return;
			} catch (ParseException pex2) {
				log.debug("text is not a short date");
			}
		}
	}

	/**
	 * Example: with isEndDate set, a formatted text "D, 23:59" is written as "D"; a null date
	 * clears the field.
	 */
	public void setDate(Date date) {

		log.debug("date=" + date);

		if (date != null) {
			String dateTime = eloDateFormat.format(date);
			if (isEndDate) {
				if (dateTime.contains(", 23:59"))
					dateTime = dateTime.replace(", 23:59", "");
			}
			super.setText(dateTime);
		} else
			super.setText("");
	}

	/**
	 * Placeholders pass through unchanged. "A...B" splits at the first "...", so pos is 1, ds1 is
	 * "A" and ds2 is "B". Both halves must parse, and otherwise the field keeps its current text,
	 * as it also does for a single unparsable date.
	 */
	public void setIsoDate(String dateString) {

		log.debug("dateString=" + dateString);
		if ((dateString == null) || dateString.equals("")) {
			super.setText("");
		} else {
			if (dateString.equals("*"))
				super.setText("*");
			else if (dateString.equals("#D#"))
				super.setText("#D#");
			else if (dateString.contains("...")) {
				int pos = dateString.indexOf("...");
				String ds1 = dateString.substring(0, pos);
				String ds2 = dateString
						.substring(pos + 3, dateString.length());
				Date date1 = getDateOrNull(ds1);
				Date date2 = getDateOrNull(ds2);
				if ((date1 != null) && (date2 != null)) {
					String dateAreaString = eloDateFormat.format(date1) + "..."
							+ eloDateFormat.format(date2);
					super.setText(dateAreaString);
				}
			} else {
				Date date = getDateOrNull(dateString);
				if (date != null) {
					setDate(date);
				}
			}
		}
	}

	/**
	 * Parses in the default time zone; a NumberFormatException is logged and becomes null.
	 */
	private Date getDateOrNull(String dateString) {

		try {
			return ISODate.toDate(dateString, TimeZone.getDefault());
		} catch (NumberFormatException pex) {
			log.warn("Parse exception: ", pex);
			return null;
		}
	}

	public void setIsEndDate(boolean isEndDate) {
		this.isEndDate = isEndDate;
	}

	/**
	 * Empty text returns null without calling the parser.
	 */
	public Date getDate() {

		return getDate(getText(), eloDateFormat);
	}

	/**
	 * Goes through the ISO form with time, so the time of day is kept, unlike getIsoDate.
	 */
	public Date getDateTime() {

		String isoDate = getIsoDateAndTime();
		return DateUtil.dateFromIso(isoDate);
	}

	private static Date getDate(String text, EloDateFormat dateFormat) {

		if (text.isEmpty())
			return null;

		return dateFormat.tryParse(text);
	}

	/**
	 * Only "" and "*" pass through; "#D#" and ranges go to the parser, and a failed parse yields
	 * "".
	 */
	public String getIsoDate() {

		log.debug("called");
		String text = getText();
		if (text.equals(""))
			return "";
		if (text.equals("*"))
			return "*";

		Date date = getDate();

		if (date == null) {
			return "";
		}
		return DateUtil.isoDateFormat.format(date);
	}

	public String getIsoDateAndTime() {

		return getIsoDateAndTime(getText(), eloDateFormat);
	}

	public static String getIsoDateAndTime(String text,
			EloDateFormat dateFormat) {

		log.debug("called");
		Date date;
		if (text.equals(""))
			return "";
		if (text.equals("*"))
			return "*";

		if (text.equals("#D#"))
			return "#D#";

		// Each half is parsed on its own, and an unparsable or empty half becomes "*". For
		// example, "A..." with A parsing without time gives "isoA...*", and "" is returned only
		// when both halves fail.
		int pos = text.indexOf("...");
		if (pos > -1) {
			String text1 = text.substring(0, pos);
			String text2 = text.substring(pos + 3);
			Date date1 = getDate(text1, dateFormat);
			Date date2 = getDate(text2, dateFormat);
			if ((date1 == null) && (date2 == null))
				return "";

			StringBuffer isoDate = new StringBuffer(20);
			if (date1 == null)
				isoDate.append("*");
			else if (DateUtil.hasTime(date1))
				isoDate.append(ISODate.parseDate(date1, TimeZone.getDefault()));
			else
				isoDate.append(DateUtil.isoDateFormat.format(date1));

			isoDate.append("...");

			if (date2 == null)
				isoDate.append("*");
			else if (DateUtil.hasTime(date2))
				isoDate.append(ISODate.parseDate(date2, TimeZone.getDefault()));
			else
				isoDate.append(DateUtil.isoDateFormat.format(date2));

			return isoDate.toString();
		}

		date = getDate(text, dateFormat);
		if (date == null) {
			return "";
		}
		// A single date always uses the form with time, while a range half without time is written
		// date-only.
		return ISODate.parseDate(date, TimeZone.getDefault());
	}

	/**
	 * Opening clears dateSelected and preselects the current date. The popup is shown one pixel
	 * above the field's bottom edge so it overlaps the field's border.
	 */
	public void setPopupVisible(boolean state) {

		log.debug("state=" + state);
		if (state) {
			dateSelected = false;
			datePicker.setSelection(getDate());
			datePickerPopup.setParentWidth(getWidth());
			// In right-to-left layout the popup's right edge lines up with the field's: for a
			// field width of 200 and a picker width of 150, x is 50.
			if (LayoutUtils.isLeft2Right())
				datePickerPopup.show(this, 0, getHeight() - 1);
			else
				datePickerPopup.show(this, getWidth()
						- datePicker.getPreferredSize().width, getHeight() - 1);
			datePicker.requestFocus();
			datePicker.setSelection(getDate());
		} else {
			dateSelected = true;
			datePickerPopup.setVisible(false);
		}
	}

	/**
	 * True exactly when getDate returns non-null, so an empty field counts as invalid.
	 */
	public boolean isValidDate() {

		Date date = getDate();
		if (date == null) {
			return false;
		}
		return true;
	}

	public boolean isValidYear() {

		return DateUtil.isValidYear(getDate());
	}

	/**
	 * Drawn only when the field is enabled and editable: a 4 by 3 grid of dots at columns 1 to 4
	 * (x + cellSize*(cntX+1)), plus two squares below the grid, in columns 1 and 2 for
	 * left-to-right and in columns 3 and 4 otherwise.
	 */
	@Override
	protected void paintIcon(Graphics2D g2, int x, int h, float retina) {

		if (isEnabled() && isEditable()) {
			int size = ELODPIScaler.getScaled(1);
			int cellSize = ELODPIScaler.getScaled(3);
			int rectStartOffset = ELODPIScaler.getScaled(4);
			int scaled5 = ELODPIScaler.getScaled(5);

			// Every length and x and h are multiplied by retina and rounded, so a cellSize c
			// becomes round(2c) at retina 2.0.
			if (retina > 1.0) {
				size = Math.round(size * retina);
				cellSize = Math.round(cellSize * retina);
				rectStartOffset = Math.round(rectStartOffset * retina);

				x = Math.round(x * retina);
				h = Math.round(h * retina);

				scaled5 = Math.round(scaled5 * retina);
			}

			// draw 12 dots
			for (int cntX = 0; cntX < 4; cntX++) {
				for (int cntY = 0; cntY < 3; cntY++) {
					g2.drawRect((x + cellSize + cntX * cellSize), (h / 2
							- scaled5 + cntY * cellSize), size, size);
				}
			}

			// draw two squares
			if (LayoutUtils.isLeft2Right()) {
				g2.drawRect((x + cellSize), (h / 2 + rectStartOffset), size,
						size);
				g2.drawRect((x + 2 * cellSize), (h / 2 + rectStartOffset), size,
						size);
			} else {
				g2.drawRect((x + 3 * cellSize), (h / 2 + rectStartOffset), size,
						size);
				g2.drawRect((x + 4 * cellSize), (h / 2 + rectStartOffset), size,
						size);
			}
		}
	}
}
