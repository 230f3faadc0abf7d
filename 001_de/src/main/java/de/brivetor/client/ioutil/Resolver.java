package de.brivetor.client.ioutil;

import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Resolves placeholders in a template string based on the data of a Sord.
 * Placeholders are keys surrounded by curly brackets (e.g. {skey01}).
 * An optional default value can be in single quotes (e.g. {skey02:'Default value'})
 * The value for a placeholder is resolved from different sources. The first non-null
 * values that has found is used.
 * <ol>
 * <li>Extra data provided in execute()
 * <li>Predefined keys like 'id', 'name', 'owner'
 * <li>Object keys
 * <li>Default value
 * </ol>
 */
public class Resolver {

	private String template;
	private Sord sourceData;
	private Map<String, String> extraData;
	private ObjKey[] keys;
	private boolean escapeHtml = false;
	
	/**
	 * Creates a resolver.
	 * 
	 * @param template
	 *            String with placeholders like {skey01}
	 * @param escapeHtml
	 *            If true the values are converted to HTML.
	 */
	public Resolver(String template, boolean escapeHtml) {
		this.template = template;
		this.escapeHtml = escapeHtml;
	}

	/**
	 * Executes the resolver.
	 * 
	 * @param sourceData
	 *            Sord for value extraction
	 * @param extraData
	 *            Key value pairs which also will be used. If extraData will
	 *            contain values for predefined keys (name, owner etc.), the
	 *            values from sourceData will not be used.
	 * @return The resolved string.
	 */
	public String execute(Sord sourceData, Map<String, String> extraData) {

		// The Sord and its keys are stored in fields so getValue and lookupKey can read them; keys
		// are empty when the new Sord has none or is null.
		this.sourceData = sourceData;
		this.keys = null;
		if (sourceData != null) {
			ObjKey[] objKeys = sourceData.getObjKeys();
			if (objKeys!=null)
				this.keys = objKeys;
		}
		this.extraData = extraData;
		
		// Returns an empty string, not null, for a null or empty template.
		if (template == null || template.isEmpty())
			return "";
		
		String localTemplate = template;
		int actPos = 0;
		while (true) {
			int startingBracket = localTemplate.indexOf('{', actPos);
			if (startingBracket < 0)
				break;
			
			// The search for '}' starts at the '{', so "{a{b}" reads the key "a{b".
			int endingBracket = localTemplate.indexOf('}', startingBracket);
			if (endingBracket < 0)
				break;

			String key = localTemplate.substring(startingBracket+1, endingBracket);
			// Placeholder splits off an optional default, e.g. "skey02:'x'" gives the name
			// "skey02".
			Placeholder ph = new Placeholder(key);
			key = ph.getName();

			String newValue = getValue(key);
			newValue = ph.apply(newValue);

			if (newValue != null) {
				if (endingBracket == localTemplate.length()-1)
					localTemplate = localTemplate.substring(0, startingBracket) + newValue;
				else
					localTemplate = localTemplate.substring(0, startingBracket) + newValue + localTemplate.substring(endingBracket+1);
				// Scanning continues after the inserted value, so braces inside a value are never
				// resolved again. Example: "{a}{b}" with a="xy" continues from position 2.
				actPos = startingBracket + newValue.length();
			} else {
				// An unresolved placeholder stays in the text as it is; skipping one character
				// avoids an endless loop on it.
				actPos = startingBracket + 1;
			}
		}
		
		return localTemplate;
	}

	/**
	 * extraData wins over the Sord, so it can override predefined keys such as name or owner.
	 */
	private String getValue(String key) {
		String newValue = null;
		if (extraData != null)
			newValue = extraData.get(key);
		
		if (newValue == null && sourceData != null) {
			switch (key) {
			case "name":
				newValue = sourceData.getName();
				break;
			case "desc":
				newValue = sourceData.getDesc();
				break;
			case "id":
				newValue = Integer.toString(sourceData.getId());
				break;
			case "owner":
				newValue = sourceData.getOwnerName();
				break;
			case "idate":
				newValue = sourceData.getIDateIso();
				break;
			case "xdate":
				newValue = sourceData.getXDateIso();
				break;
			default:
				newValue = lookupKey(key);
				break;
			}
		}
		// Escaping happens here, before the default is applied in execute, so default values are
		// inserted unescaped.
		if (newValue != null && escapeHtml) {
			newValue = StringEscapeUtils.escapeHtml4(newValue);
			// Each line break (\R matches \r\n, \n, \r and others) becomes an HTML break.
			newValue = newValue.replaceAll("\\R", "<br>");
		}
		return newValue;
	}

	private String lookupKey(String key) {
		if (keys == null)
			return null;
		for (int k=0; k<keys.length; k++) {
			ObjKey okey = keys[k];
			if (okey.getName().equals(key)) {
				// A key that exists with no data resolves to "" rather than null, so its default
				// is not used.
				if (okey.getData().length > 0)
					return okey.getData()[0];
				else
					return "";
			}
		}
		
		return null;
	}
	
}
