/*
 * Finds a bar's edges in a one-dimensional profile. It takes the difference between neighbouring
 * samples, averages that over a window of five, and uses the position of the minimum as the start
 * and the maximum as the end.
 */
package de.brivetor.client.ioutil.tiff;

import java.util.Arrays;
import java.util.Collections;

import org.apache.commons.lang3.ArrayUtils;

class BarPositionFactory {

	private static final int SMOOTH_WINDOW = 5;

	public static BarPosition barPosition(long[] samples, BarRecognitionAlgorithm.Settings settings) {
		long[] derivative = derivative(samples);
		long[] smooth = smooth(derivative, SMOOTH_WINDOW);
		long minValue = Collections.min(Arrays.asList(ArrayUtils.toObject(smooth)));
		long maxValue = Collections.max(Arrays.asList(ArrayUtils.toObject(smooth)));
		// indexOf returns the first match, so on ties the earliest position wins. With fewer than
		// two samples the arrays are empty: length 0 fails at array creation, and length 1 makes
		// Collections.min throw.
		int minIndex = ArrayUtils.indexOf(smooth, minValue);
		int maxIndex = ArrayUtils.indexOf(smooth, maxValue);

		return new BarPosition(minIndex, maxIndex, settings.blackThreshold, settings.whiteThreshhold);
	}

	
	private static long[] derivative(long[] samples) {
		long[] derivative = new long[samples.length - 1];
		for (int i = 0; i < samples.length - 1; i++) {
			derivative[i] = samples[i + 1] - samples[i];
		}
		return derivative;
	}
	
	private static long[] smooth(final long[] x, final int size) {
		long[] result = new long[x.length];

		// Only the first length minus size entries are averaged, and the trailing entries stay 0.
		// For length 10, result[0..4] is filled and result[5..9] is 0. Integer division truncates
		// toward zero.
		for (int i = 0; i < x.length - size; i++) {
			long sum = 0;
			for (int j = 0; j < size; j++) {
				sum += x[i + j];
			}
			result[i] = sum / size;
		}

		return result;
	}

}
