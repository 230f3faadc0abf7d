package de.brivetor.client.ioutil.imaging.filter;

public class FilterFactory {

	private FilterFactory() {
	
	}
	

	/**
	 * @brief This method creates a filter to be used on a bufferedImage
	 * @see Filter
	 * @param type the type of the filter to create
	 * @param kernelSize the kernelSize of the filter to create
	 * @return the filter
	 */
	public static Filter createFilter(FilterType type, int kernelSize) {
		switch (type) {
			case Erosion:
				return new ErosionFilter(kernelSize);
			default:
				throw new IllegalArgumentException("Unexpected value: " + type);
		}
	}

}
