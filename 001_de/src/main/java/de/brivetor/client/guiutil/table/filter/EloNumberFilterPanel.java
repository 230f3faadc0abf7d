/*
 * Lets the user type lower and upper numeric limits for a column and turns them into an
 * EloNumberFilter wrapped in a TableFilter. The two text fields are created in getFilterPanel, so
 * getTableFilter, which reads them, and setTableFilter, which writes them, need it to have run
 * first. Limit texts go through EloNumber.tryParse one way and EloNumber.format the other.
 */
package de.brivetor.client.guiutil.table.filter;

import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.filter.TableFilter;

import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectedTextField;

import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloNumberFilterPanel extends AbstractFilterPanel {
	
	private static final long serialVersionUID = 1301297886430856974L;
	private static Log log = LogFactory.getLog(EloNumberFilterPanel.class);
	
	private JTextField minField;
	private JTextField maxField;

	@Override
	protected JPanel getFilterPanel() {
		JPanel p =  new EloPanel();
		
		
		// Two columns, label and field, with the field at least 50 dialog units wide; rows 1 and 3
		// hold the limits and row 2 is a gap.
		p.setLayout(new FormLayout(
				"default, 5dlu, fill:max(50dlu;pref)", 
		"default, 5dlu, default"));	

		JLabel lowerLimitLabel = new JLabel (commonText.getString("FilterLowerLimit"));
		p.add (lowerLimitLabel, cc.xy(1,1));
		
		minField = new SelectedTextField();
		p.add(minField, cc.xy(3, 1));
		
		JLabel upperLimitLabel = new JLabel (commonText.getString("FilterUpperLimit"));
		p.add (upperLimitLabel, cc.xy(1,3));	
		
		maxField = new SelectedTextField();
		p.add(maxField, cc.xy(3, 3));		
		
		return p;
	}

	@Override
	public TableFilter getTableFilter() {
		
		// Both fields empty means no filter at all, and the caller gets null.
		if (minField.getText().equals("") && maxField.getText().equals("")) {
			return null; 
		}
		
		double min = EloNumber.tryParse(minField.getText());
		double max = EloNumber.tryParse(maxField.getText());
		
		// an unparsable limit leaves that side of the range open
		if (Double.isNaN(max)) {
			max = Double.POSITIVE_INFINITY;
		}
		
		if (Double.isNaN(min)) {
			min = Double.NEGATIVE_INFINITY;
		}
		
	
		log.info ("append filter [" + min + "," + max + "]");
		
		// For example, min "10" with a max that parses to NaN gives the range from 10 to positive
		// infinity.
		EloNumberFilter numberFilter = new EloNumberFilter(min, max, false);
		
		return new TableFilter(numberFilter);
	}

	/**
	 * The number panel lists no values, so the column's values are not used.
	 */
	@Override
	public void populate(Collection<?> values) {
	}

	@Override
	public void setTableFilter(TableFilter tf) {

		// Filters of any other type leave the fields unchanged; open bounds are written back as
		// EloNumber.format renders the infinities.
		if (tf.getFilter() instanceof EloNumberFilter) {
			EloNumberFilter nf = (EloNumberFilter)tf.getFilter();
			minField.setText(EloNumber.format(nf.getMinValue()));
			maxField.setText(EloNumber.format(nf.getMaxValue()));
		}		
	}
}
