/*
 * Maps option keys to entries; convertKey trims and lowercases each key and leaves null as null.
 */
package de.brivetor.client.ioutil;

import de.brivetor.client.java.util.HashMap;

public class OptionMap extends HashMap<String,OptEntry>
{
  private static final long serialVersionUID = 2990920680671536553L;

  @Override
  protected Object convertKey( Object key )
  {
    return( key != null ? key.toString().trim().toLowerCase() : null );
  }

}
