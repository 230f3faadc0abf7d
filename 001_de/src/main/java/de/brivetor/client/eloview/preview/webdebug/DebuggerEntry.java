/*
 * Turns one raw debugger message into a display record: the time it was created, a type, an id and
 * a pretty-printed message. The type is the "method" name, or "result" or "error" when there is no
 * method. The id comes from the top-level "id", but Network events with params.requestId use that
 * instead, so related network messages share one id. If the content is not JSON, type, id and
 * message stay null. If parsing fails partway, any fields set before the failure are kept.
 */
package de.brivetor.client.eloview.preview.webdebug;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DebuggerEntry
{

	private Date time;
	private String content;
	private String message;

	private String type = null;
	private String id = null;

	public DebuggerEntry(String content)
	{
		this.content = content;

		time = new Date();
		try
		{

			JSONObject jsonObj = new JSONObject(content);
			if (jsonObj.has("method"))
				type = jsonObj.getString("method");
			else if (jsonObj.has("result"))
				type = "result";
			else if (jsonObj.has("error"))
				type = "error";

			if (jsonObj.has("id"))
			{
				// The id is converted with toString, so a numeric id such as 5 is stored as "5".
				id = jsonObj.get("id").toString();
				if (jsonObj.has("method"))

					message = jsonObj.getJSONObject("params").toString(1);
			}

			// Set special id for associated network communication
			if (type != null && type.startsWith("Network") && jsonObj.has("params"))
			{
				JSONObject params = jsonObj.getJSONObject("params");
				if (params.has("requestId"))
				{
					id = params.get("requestId").toString();
				}
			}

			if (jsonObj.has("method"))
			{
				// For events, this replaces any message set above with the params object,
				// pretty-printed with one space of indentation.
				message = jsonObj.getJSONObject("params").toString(1);
			}
			else if (jsonObj.has("result"))
			{
				JSONObject resultObj = jsonObj.getJSONObject("result");
				if (resultObj.has("result"))
				{
					// Unwraps a nested result, so {"result":{"result":{...}}} keeps only the inner
					// object.
					resultObj = resultObj.getJSONObject("result");

				}

				message = resultObj.toString(1);

			}
			else if (jsonObj.has("error"))
			{
				JSONObject resultObj = jsonObj.getJSONObject("error");
				message = resultObj.toString(1);
			}
		}
		catch (JSONException ex)
		{
			// The content was not JSON return content
		}
	}

	public Date getTime()
	{
		return time;
	}

	public String getContent()
	{
		return content;
	}

	public String getType()
	{
		return type;
	}

	public Object getId()
	{
		return id;
	}

	public Object getMessage()
	{
		return message;

	}

}
