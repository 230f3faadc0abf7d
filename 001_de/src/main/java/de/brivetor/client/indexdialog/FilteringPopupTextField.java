/*
 * Shows a text field whose typed text filters a popup list of terms, and reports Enter to a
 * listener so the caller can start a search. Document events call updateFilter, which filters the
 * shared FilteringComboBoxModel with the current text. Every key, mouse, focus and filter reaction
 * is then routed as a POPUP_EVENT through setPopupVisible, the one place that opens, closes or
 * toggles the popup. Two flags carry state between calls: keyPressed tells a typed edit from a
 * programmatic one, and popupShouldBeClosed stops a filter update from reopening a popup that was
 * just closed. setSearchTermsList must run before setValues or clearData, because those use
 * filterModel without a null check.
 */
package de.brivetor.client.indexdialog;

import de.brivetor.client.guiutil.EloTextField;
import de.brivetor.client.guiutil.FilteringComboBoxModel;
import de.brivetor.client.indexdialog.field.FilteringTextFieldPopup;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.model.QueryPanelFilterModel;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.util.List;

import javax.swing.JList;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FilteringPopupTextField extends EloTextField implements 
		KeyListener, DocumentListener, FocusListener {

	private static final long serialVersionUID = -8284104483186848037L;

	
	private static Log log = LogFactory.getLog(FilteringPopupTextField.class);
	
	
	private Workspace workspace;
	/**
	 * Created in the constructor and owned by this field; it gets this field as its owner and the
	 * same model through setSearchTermsList.
	 */
	private  FilteringTextFieldPopup popup;
	/**
	 * Null until setSearchTermsList is called; it is the same model the popup list shows, so
	 * filtering here changes what the popup displays.
	 */
	private FilteringComboBoxModel<String> filterModel;
	
	/**
	 * Id of the ActionEvent that startSearch sends to actionListener.
	 */
	public static final int ACTION_ENTER = 1;
	private ActionListener actionListener;
	
	/**
	 * Set by keyPressed for every key except Enter, Up, Down and Tab, then read and reset by the
	 * next TEXTFIELD_INSERT or TEXTFIELD_REMOVE event, so only text changes caused by typing may
	 * leave the popup open.
	 */
	private boolean keyPressed = false;
	/**
	 * When true, a FILTER_CHANGED event hides the popup instead of showing it; close events set it
	 * and open events clear it.
	 */
	private boolean popupShouldBeClosed = false;
	/**
	 * False only during setTextWithoutEvent, so that the document listeners skip filtering and
	 * popup handling.
	 */
	private boolean documentEventEnabled = true;
	/**
	 * One-shot flag: when false, the next focus gain puts the caret at the end instead of
	 * selecting everything, then resets the flag to true.
	 */
	private boolean selectAll = true;
	
	public enum POPUP_EVENT 
	{
	COMBO_ARROW_CLICK,
	TEXTFIELD_CLEAR,
	TEXTFIELD_CLICK,
	TEXTFIELD_DOWN,
	TEXTFIELD_UP,
	TEXTFIELD_ENTER,
	TEXTFIELD_ESCAPE,
	TEXTFIELD_INSERT,
	TEXTFIELD_REMOVE,
	ADD_VALUE,
	SEARCH_START,
	OUTSIDE_CLICK,
	SPACE_ENTERED,
	FILTER_CHANGED,
	LIST_SELECT
	}


	/**
	 * Registers the field as its own key, document and focus listener; showIcon is an inherited
	 * field that decides whether a click on the arrow icon toggles the popup, and replaceAll is
	 * only passed on to the popup.
	 */
	public FilteringPopupTextField(Workspace workspace, boolean replaceAll, boolean showIcon) 
	{
		this.workspace = workspace;
		this.showIcon = showIcon;
		this.setName(this.getClass().getSimpleName());
		
		popup = new FilteringTextFieldPopup(workspace, this, replaceAll);
		
		this.addKeyListener(this);
		this.getDocument().addDocumentListener(this);		
		this.addFocusListener(this);		
	}

	/**
	 * Search-panel models always open the list while typing; any other model follows the client
	 * option read from the connection.
	 */
	private boolean getOpenKeywordList() {
		log.debug("called");
		if (filterModel != null && filterModel instanceof QueryPanelFilterModel)
		{
			log.debug("  is search list");
			return true;			
		} else {
			return workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.OpenKeywordListByUserInput");
		}

	}

	@Override
	protected void paintIcon(Graphics2D g2, int x, int h, float retina) {
		paintArrow(g2, x, h, retina);
	}

	
	/**
	 * Fills a downward triangle whose top edge runs from x+5 to x+11 at the vertical middle, with
	 * the tip 4 below at x+8, all DPI-scaled; for example, at scale 1 with x=100 and h=20 the
	 * points are (105,10), (111,10), (108,14), and with retina 2 every value is doubled to
	 * (210,20), (222,20), (216,28).
	 */
	public static void paintArrow(Graphics2D g2, int x, int h, float retina)
	{
		int y = h/2;

		GeneralPath path = new GeneralPath();

		int scaled5 = ELODPIScaler.getScaled(5);
		int scaled11 = ELODPIScaler.getScaled(11);
		int scaled8 = ELODPIScaler.getScaled(8);
		int scaled4 = ELODPIScaler.getScaled(4);
		if (retina > 1d)
		{
			x = Math.round(x * retina);
			y = Math.round(y * retina);
			scaled5 = Math.round(scaled5 * retina);			
			scaled11 = Math.round(scaled11 * retina);			
			scaled8 = Math.round(scaled8 * retina);			
			scaled4 = Math.round(scaled4 * retina);			
		}

		path.moveTo(x + scaled5,  y);
		path.lineTo(x + scaled11, y);
		path.lineTo(x+ scaled8,  y + scaled4);
		path.closePath();

		g2.fill(path);	
	}

	/**
	 * Fills a right-pointing triangle with its tip at half height; for example, at scale 1 with
	 * h=20, vertMargin is 20/4+2=7, giving points (x+4,7), (x+10,10), (x+4,13); vertMargin is
	 * taken from the unscaled h and then multiplied by retina with the other values.
	 */
	public static void paintRightArrow(Graphics2D g2, int x, int h, int w, float retina)
	{
		GeneralPath path = new GeneralPath();

		int leftOff = ELODPIScaler.getScaled(4);
		int vertMargin = h/4 + ELODPIScaler.getScaled(2);
		int arrowWidth = ELODPIScaler.getScaled(6);

		if (retina > 1d)
		{
			x = Math.round(x * retina);
			h = Math.round(h * retina);					
			vertMargin = Math.round(vertMargin * retina);
			leftOff = Math.round(leftOff * retina);		
			arrowWidth = Math.round(arrowWidth * retina);					
		}
		path.moveTo(x + leftOff,  vertMargin);
		path.lineTo(x + leftOff + arrowWidth, h/2);
		path.lineTo(x + leftOff,  h-vertMargin);
		path.closePath();

		g2.fill(path);	
	}
	
	
	public void focusGained(FocusEvent fe) 
	{
		log.debug("gained");
		if (this.isEnabled()) {
			if (selectAll) {
				this.selectAll();
			} else {
				selectAll = true;
				setCaretPosition(getText().length());
			}
		}
	}

	public void focusLost(FocusEvent fe) 
	{
		log.debug("lost");
		// A focus move into the popup, such as a click on its list, keeps it open; any other move
		// hides it.
		if (popup.isMyFocus(fe.getOppositeComponent())) {
			log.debug("focus now in popup");
		} else {		
			hidePopup();
		}
	}	
	
	/**
	 * Hides the popup at once by calling the popup directly, and marks it as closed so that a
	 * following filter update does not show it again.
	 */
	public void hidePopup() {
		popup.setVisible(false); // set invisible INSTANTLY
		setPopupShouldBeClosed(true);
	}
	

	@Override
	public void insertUpdate(DocumentEvent e) {
		log.debug("called");
		// Filtering runs before the insert event, so the insert event can hide a popup that
		// FILTER_CHANGED just opened when no key was pressed.
		if (documentEventEnabled && getOpenKeywordList()) {
			updateFilter();
			setPopupVisible(POPUP_EVENT.TEXTFIELD_INSERT);
		}

	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		log.debug("called");
		if (documentEventEnabled && getOpenKeywordList()) {
			updateFilter();
			setPopupVisible(POPUP_EVENT.TEXTFIELD_REMOVE);
		}
		
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		log.debug("called");
		// Only refilters and sends no insert or remove event, so the keyPressed flag is left as it
		// is.
		if (documentEventEnabled && getOpenKeywordList()) {
			updateFilter();		
		}
	}	
	

	
	@Override
	public void keyPressed(KeyEvent ke)	
	{
		log.debug("called");
		int keyCode = ke.getKeyCode();
		// Navigation, Enter and Tab do not count as typing, so any text change they cause is
		// treated like a programmatic one.
		if (keyCode != KeyEvent.VK_ENTER && keyCode != KeyEvent.VK_UP && keyCode != KeyEvent.VK_DOWN && keyCode != KeyEvent.VK_TAB) {
			keyPressed = true;			
		}

		// move down
		if (ke.getSource() == this && ke.getKeyCode() == KeyEvent.VK_DOWN) {

			setPopupVisible(POPUP_EVENT.TEXTFIELD_DOWN);

			// With no selection yet, both Down and Up select the first entry.
			if (!popup.hasSelection()) {
				log.debug("selectFirst");
				popup.selectFirst();
			} else {
				popup.selectNext();
			}
		}

		// move up
		if (ke.getSource() == this && ke.getKeyCode() == KeyEvent.VK_UP) {

			setPopupVisible(POPUP_EVENT.TEXTFIELD_UP);

			if (!popup.hasSelection()) {
				log.debug("selectFirst");
				popup.selectFirst();
			} else {
				popup.selectPrevious();
			}
		}



		// With the popup visible, a non-empty selected item replaces the typed text before the
		// search starts; that setText fires document events while keyPressed is false, so those
		// events close the popup.
		if ((ke.getKeyChar() == '\n') && ke.getKeyCode() == KeyEvent.VK_ENTER) {
			log.debug("ENTER");

			if (popup.isVisible())
			{
				String sel = (String)filterModel.getSelectedItem();
				log.debug("set text ["+sel+"]");
				if (sel != null && sel.length() > 0) {
					setText(sel);
				}
			}
			setPopupVisible(POPUP_EVENT.TEXTFIELD_ENTER);
			startSearch();
		}				
		// The key char is compared with the Escape code; consuming the event keeps later listeners
		// and default handling from acting on the same Escape.
		if ((ke.getKeyChar() == KeyEvent.VK_ESCAPE)) {
			log.debug("escape");
			log.debug(ke);
			setPopupVisible(POPUP_EVENT.TEXTFIELD_ESCAPE);
			
			requestFocus();
			ke.consume();
		}
	}

	/**
	 * Sends an ACTION_ENTER event to the single registered listener and does nothing when none is
	 * set.
	 */
	public void startSearch() {
		if (actionListener != null) {
			actionListener.actionPerformed(new ActionEvent(this, ACTION_ENTER, "ENTER typed"));
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
	
	@Override
	public void keyTyped(KeyEvent ke)
	{
	}


	public void setActionListener(ActionListener actionListener) 
	{
		this.actionListener = actionListener;
	}
	
	private void filter()  {
		log.debug("called");
		String text = getText();
		log.debug("text : ["+text+"]");
		if (this.filterModel != null) {
			filterModel.filter(text);
		}
	}	
	
	private void updateFilter()  {
		log.debug("called");
		filter();
		// The popup's visibility is decided only after the model holds the new filtered list.
		setPopupVisible(POPUP_EVENT.FILTER_CHANGED);
		this.revalidate();
		this.repaint();
	}		

	public String[] getValues()	
	{
		return popup.getValues();
	}
	
	/**
	 * Stores the model here and passes both list and model to the popup, so field and popup work
	 * on one shared model.
	 */
	public void setSearchTermsList(JList<String> list, FilteringComboBoxModel<String> filterModel)
	{
		log.debug("called");
		this.filterModel = filterModel;
		popup.setSearchTermsList(list, filterModel);
	}
	
	public void addValue(String value)	
	{
		popup.addValue(value);
		setPopupVisible(POPUP_EVENT.ADD_VALUE);	
	}
	
	/**
	 * Each addValue also sends ADD_VALUE, which hides the popup and sets popupShouldBeClosed; for
	 * {"a","b","c"} the values are added as c, b, a.
	 */
	public void setValues(String[] values) {
		
		filterModel.clearData();
			
		// add the values from the last one to the first one
		for (int i =values.length - 1; i >=0; i--) 	
		{		
			addValue(values[i]);
		}	
	}

	/**
	 * Adds all values to the model in one call, without going through the popup or changing its
	 * visibility.
	 */
	public void setValues(List<String> values) {
			
		filterModel.clearData();
		filterModel.addValues(values, true, false);
	}	
	
	public void clearData() {
		log.debug("called");
		filterModel.clearData();
	}

	@Override
	public void mouseClicked(MouseEvent me) 	
	{
		log.debug("called");
		Object source = me.getSource();

		
		// A disabled field ignores clicks and does not consume them.
		if (!this.isEnabled())
		{
			log.debug("disabled");
			return;
		}
		
		if (source == this)
		{
			if (this.isEditable()) {
				// mouseOverIcon is inherited state; on an editable field only a left click on the
				// arrow toggles the popup, because a TEXTFIELD_CLICK leaves an editable field's
				// popup as it is.
				if ((me.getButton() == MouseEvent.BUTTON1) && showIcon && mouseOverIcon) {
					setPopupVisible(POPUP_EVENT.COMBO_ARROW_CLICK);    // toggle the popup when the arrow is clicked
					me.consume();
				} else {
					setPopupVisible(POPUP_EVENT.TEXTFIELD_CLICK);
					me.consume();
				}		
			} else {
				setPopupVisible(POPUP_EVENT.TEXTFIELD_CLICK);
				me.consume();
			}
		}	
		
	}		
	
	public void setPopupShouldBeClosed(boolean value)
	{
		popupShouldBeClosed = value;
	}

	/**
	 * Maps each event to an action: toggle, open only, show or hide by filter result, or close; it
	 * also updates popupShouldBeClosed and, for edits, keyPressed.
	 */
	public void setPopupVisible(POPUP_EVENT event) {
		
		log.debug("called, event: "+event);
		
		switch (event) {
		
		case COMBO_ARROW_CLICK:
			popup.toggleVisible();
			popupShouldBeClosed=false;
			break;
		case TEXTFIELD_CLICK:
			if (!this.isEditable())
			{
				popup.toggleVisible();		
			}
			popupShouldBeClosed=false;
			break;
		// Down and Up only ever open the popup; they never close it.
		case TEXTFIELD_DOWN:
			// fall through
		case TEXTFIELD_UP:
			if (!popup.isVisible()) 
			{
				popup.toggleVisible();		
			}
			popupShouldBeClosed=false;
			break;
		case FILTER_CHANGED:
			if (this.filterModel != null) {
				// The old selection is cleared because the entries may have moved; the popup shows
				// only if the filter left entries and no close is pending.
				popup.clearSelection();
				if (filterModel.filteredList.size() > 0) 
				{
					if (this.popupShouldBeClosed) {
						popup.setPopupVisible(false); 
					} else {
						popup.setVisible(true);
					}
				} else {
					popup.setPopupVisible(false); 
				}
			}
			break;
		case ADD_VALUE:
			// fall through
		case LIST_SELECT:
			// fall through
		case SEARCH_START:
			// fall through
		case OUTSIDE_CLICK:
			// fall through
		case SPACE_ENTERED:
			// fall through
		case TEXTFIELD_CLEAR:
			// fall through
		case TEXTFIELD_ESCAPE:
			popup.setPopupVisible(false);
			popupShouldBeClosed=true;
			break;
		// The popup is hidden and the selection reset only when the model holds no data; otherwise
		// it stays as it is, but the flag makes the next filter update hide it.
		case TEXTFIELD_ENTER:

			if (this.filterModel != null&& filterModel.getDataSize() < 1) 
			{	
				log.debug("closing");
				filterModel.setSelectedItem(null);
				popup.setPopupVisible(false);				
			}
			popupShouldBeClosed=true;
			break;
		case TEXTFIELD_INSERT:
			// fall through
			
		case TEXTFIELD_REMOVE:
			// A change not caused by a key, for example setText from code, closes the popup;
			// keyPressed is then reset so each key press counts for one change only.
			if (!keyPressed) {
				popup.setPopupVisible(false); // may not open by filter
			}
			keyPressed = false;
			popupShouldBeClosed=false;
			break;
		default:
			break;
		}
	}

	/**
	 * The listeners are still called but return early while the flag is false, so the new text
	 * neither refilters nor touches the popup.
	 */
	public void setTextWithoutEvent(String newSearchText) 
	{
		documentEventEnabled = false;
		this.setTextWithoutCaret(newSearchText);
		documentEventEnabled = true;
	}

	public void setSelectAll(boolean b) {
		this.selectAll = b;
	}	
}
