package de.brivetor.client.ioutil.imaging.filter;

/**
 * the type of filter to create
 *
 */

public enum FilterType {
	Erosion
}
