/*
 * Accepts String cell values whose number from EloNumber.tryParse lies in a closed range or, in
 * the NaN mode, only values for which that number is NaN.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.Filter;

import de.brivetor.client.guiutil.EloNumber;

public class EloNumberFilter extends Filter {
	
	private double min = Double.NEGATIVE_INFINITY;
	private double max = Double.POSITIVE_INFINITY;
	private boolean acceptOnlyNaN = false;

	public EloNumberFilter(double rangeMin, double rangeMax, boolean acceptOnlyNan) {
		min = rangeMin;
		max = rangeMax;
		acceptOnlyNaN = acceptOnlyNan;
	}
	
	@Override
	public boolean accept(Object obj) {
		
		// Non-String objects stay NaN, so they match only in the NaN mode, since every comparison
		// with NaN is false.
		double value = Double.NaN;
		
		if (obj instanceof String) {
			value = EloNumber.tryParse ((String) obj);
		}
		
		if (acceptOnlyNaN) {
			return Double.isNaN(value); 
		} else {
			// Both bounds are inclusive; with the infinite defaults any non-NaN number matches.
			return (value >= min && value <= max);
		}
	}

	@Override
	public void setFilterPattern(Object filter) {
	}

	@Override
	public Object getFilterPattern() {
		return new String("Custom Number Filter");
	}

	public double getMinValue() {
		return min;
	}

	public double getMaxValue() {
		return max;
	}

	public boolean isAcceptOnlyNan() {
		return acceptOnlyNaN;
	}
}
