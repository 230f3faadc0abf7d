/*
 * Lowercase string labels for the millimeter, inch and pixel units.
 */
package de.brivetor.client.ioutil.newscanner.constants;

public class MeasurementUnits
{
  public static String MILLIMETER = "millimeter";
  public static String INCH = "inch";
  public static String PIXEL = "pixel";
}
