/*
 * Swing editor for filtering a date column. A combo box chooses the comparison operator, and a
 * read-only text field shows the chosen date. Clicking that field opens a lazily built date-picker
 * dialog, whose OK action sets the date and fires the filter. Combo index n maps to comparison
 * code n - 1 on one shared DateFilter. The panel must be built through getPanel before the other
 * methods are used, because they rely on the combo box and text field.
 */
package com.sysalor.filter;

import com.sysalor.editors.JDateChooser;
import com.sysalor.gui.GUIUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DateVisualFilter extends VisualFilter {

	protected JComboBox<String> fieldBoxOptions = null;
	protected JTextField expression = null;
	protected DateFilter dateFilter = new DateFilter();
	protected JDateChooser dateChooser;
	protected JDialog dialog;
	/**
	 * The last date set; null means no date is chosen yet, which keeps the filter from being
	 * applied.
	 */
	protected Date dateShown;
	protected JLabel filterLabel;
	protected DateFormat df = DateFormat.getDateInstance( DateFormat.MEDIUM );

	protected void bringUpDialog () {
		if ( dateShown != null ) {
			// Opens the chooser on the date already in use, not on its own default.
			getDateChooser().loadDate(dateShown);
			getDateChooser().setSelectedDate(dateShown);
		}
		getDialog().setVisible(true);
	}

	private JDateChooser getDateChooser () {
		if ( dateChooser == null )
			dateChooser = new JDateChooser();
		return dateChooser;
	}

	private JDialog getDialog () {
		// Built once, anchored on the combo box; later calls reuse it.
		if ( dialog == null ) {
			ActionListener okListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					Calendar c = getDateChooser().getSelectedDate();
					// A null selection clears the date, and shouldApplyFilter then reports false.
					setDate( c == null ? (Date)null : c.getTime() );
					DateVisualFilter.this.fireFilter();
				}
			};
			dialog = JDateChooser.createDialog(fieldBoxOptions, "Pick a Date", true, getDateChooser(), okListener, null);
		}
		return dialog;
	}

	@Override
	public Filter getFilter () {
		return dateFilter;
	}

	private JPanel panel;

	@Override
	public JPanel getPanel () {
		if (panel == null)
			panel = makePanel();
		return panel;
	}

	@Override
	public TableFilter getTableFilter () {
		int index = fieldBoxOptions.getSelectedIndex();
		// combo index n selects comparison code n - 1
		switch ( index ) {
		// A blank selection leaves the comparison unchanged and still returns a filter;
		// shouldApplyFilter is what reports the blank choice.
		case 0:
			break;
		case 1:
			dateFilter.setComparison(0);
			break;
		case 2:
			dateFilter.setComparison(1);
			break;
		case 3:
			dateFilter.setComparison(2);
			break;
		case 4:
			dateFilter.setComparison(3);
			break;
		case 5:
			dateFilter.setComparison(4);
			break;
		// An index outside 0 to 5, such as -1, falls back to "=" and selects that entry.
		default:
			dateFilter.setComparison(2);
			fieldBoxOptions.setSelectedIndex(3);
			break;
		}

		return new TableFilter(dateFilter);
	}

	private JPanel makePanel () {
        fieldBoxOptions = GUIUtils.makeComboBox();
        fieldBoxOptions.setEditable(false);
        fieldBoxOptions.addItem("");
        fieldBoxOptions.addItem("<");
        fieldBoxOptions.addItem("<=");
        fieldBoxOptions.addItem("=");
        fieldBoxOptions.addItem(">=");
        fieldBoxOptions.addItem(">");
        Dimension d = fieldBoxOptions.getPreferredSize();
        fieldBoxOptions.setMaximumSize(d);
        fieldBoxOptions.setMinimumSize(d);
        // Key events are swallowed and the caret is removed, so the field only displays the date
        // and serves as a click target for the dialog.
        this.expression = new JTextField(5) {
			private static final long serialVersionUID = -7730929948408785428L;

			@Override
        	protected void processKeyEvent(final KeyEvent e) {
        	}
        };
        this.expression.getCaret().deinstall(this.expression);
   		Dimension pref = this.expression.getPreferredSize();
   		// A large maximum width lets BoxLayout stretch the field across the row while its height
   		// stays at the preferred size.
   		pref.width = 1000;
   		this.expression.setMaximumSize(pref);
        JPanel pan = new JPanel();
        pan.setLayout( new BoxLayout(pan, BoxLayout.X_AXIS) );
        pan.add(fieldBoxOptions);
        pan.add( Box.createRigidArea( new Dimension(10,0) ));
        filterLabel = new JLabel("Filter:");
        pan.add( filterLabel );
        pan.add( Box.createRigidArea( new Dimension(5,0) ));
        pan.add( this.expression );

		// Sets the combo box to the filter's current code before the item listener is added, so
		// this setup does not call fireFilter. A code outside 0 to 4 leaves the blank entry
		// selected.
		switch ( dateFilter.getComparison() ) {
		case 0: fieldBoxOptions.setSelectedIndex(1); break;
		case 1: fieldBoxOptions.setSelectedIndex(2); break;
		case 2: fieldBoxOptions.setSelectedIndex(3); break;
		case 3: fieldBoxOptions.setSelectedIndex(4); break;
		case 4: fieldBoxOptions.setSelectedIndex(5); break;
		}

        fieldBoxOptions.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					fireFilter();
			}
        });
        expression.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked( MouseEvent e ) {
        		bringUpDialog();
        	}
        });
        // After a look-and-feel change, refreshes the dialog only if it already exists, instead of
        // creating it just to update it.
        pan.addPropertyChangeListener("UI", new PropertyChangeListener() {
			@Override
			public void propertyChange(final PropertyChangeEvent e) {
				if (dialog == null)
					return;
				SwingUtilities.updateComponentTreeUI(getDialog());
				getDialog().pack();
			}
        });
        return pan;
	}

	/**
	 * Keeps the text field, the shared filter and dateShown in step; the text uses the medium date
	 * format of the default locale.
	 */
	protected void setDate ( Date d ) {
		if ( d == null )
			expression.setText("");
		else {
			String toSet = df.format( d );
			expression.setText( toSet );
		}
		dateFilter.setDate(d);
		dateShown = d;
	}

	@Override
	public boolean shouldApplyFilter () {
		// Both an operator and a date are needed; for example, choosing "<" before picking a date
		// still reports false.
		return (fieldBoxOptions.getSelectedIndex() != 0) && (dateShown != null);
	}

	public DateFormat getDateFormat () {
		return df;
	}

	@Override
    public void setTableFilter ( TableFilter tf ) {
		// Here df is the incoming DateFilter, which shadows the DateFormat field of the same name.
		DateFilter df;
		if (tf == null)
			df = new DateFilter();
		else df = (DateFilter) tf.getFilter();
		int index = df.getComparison();
		switch ( index ) {
		case 0:
			fieldBoxOptions.setSelectedIndex(1);
			dateFilter.setComparison(0);
			break;
		case 1:
			fieldBoxOptions.setSelectedIndex(2);
			dateFilter.setComparison(1);
			break;
		case 2:
			fieldBoxOptions.setSelectedIndex(3);
			dateFilter.setComparison(2);
			break;
		case 3:
			fieldBoxOptions.setSelectedIndex(4);
			dateFilter.setComparison(3);
			break;
		case 4:
			fieldBoxOptions.setSelectedIndex(5);
			dateFilter.setComparison(4);
			break;
		default:
			// An unknown code falls back to "=", the same default getTableFilter uses.
			fieldBoxOptions.setSelectedIndex(3);
			dateFilter.setComparison(2);
			break;
		}
		// Changing the combo selection above can already trigger fireFilter through the item
		// listener, before this call updates the date.
		setDate(df.getDate());
	}

}
