package de.brivetor.client.ioutil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OptEntry implements Cloneable
{
	private static Log logger = LogFactory.getLog( OptEntry.class );

	protected String key, sValue;
	protected int iValue;
	protected double dValue;
	protected boolean bValue, changed;

	public OptEntry(String optKey, String optValue, boolean entryChanged)
	{
		key = optKey.trim();
		sValue = optValue;
		changed = entryChanged;
		bValue = false;
		iValue = 0;

		if( key.startsWith( "EloJ." ) ) {
			switch( key.charAt( 5 ) ) {
				// Boolean value
				case 'B':
					// "true" in any case or "1" gives true; every other value gives false.
					bValue = optValue.equalsIgnoreCase( "TRUE" ) || optValue.equals( "1" );
					break;
	
				// Integer value
				case 'I':
					try {
						iValue = Integer.parseInt( optValue );
					}
					catch( Exception ex ) {
						// An unparseable number falls back to 0 with a warning instead of failing.
						iValue = 0;
						logger.warn( "Invalid integer option: " + optKey + " : " + optValue );
					}
					break;
	
				// Double value
				case 'D':
					try {
						dValue = Double.parseDouble( optValue );
					}
					catch( Exception ex ) {
						dValue = 0.0;
						logger.warn( "Invalid double option: " + optKey + " : " + optValue );
					}
					break;
	
				default:
					break;
			}
		}
		else if( !key.startsWith( "Client." ) ) {
			bValue = optValue.equalsIgnoreCase( "TRUE" ) || optValue.equals( "1" );
		}
	}

	public OptEntry(String optKey, String optValue)
	{
		this(optKey, optValue, false);
	}

	@Override
	public OptEntry clone()
	{
		// The copy re-parses key and string, and its changed flag starts as false.
		return new OptEntry( key, sValue );
	}

	public boolean getBooleanValue()
	{
		return bValue;
	}

	public String getStringValue()
	{
		return sValue;
	}

	public int getIntValue()
	{
		return iValue;
	}

    public String getKey()
    {
    	return key;
    }

	public boolean isChanged()
	{
		return changed;
	}

	public void setChanged( boolean changed )
	{
		this.changed = changed;
	}
}
