/*
 * Shows DebuggerEntry rows in a read-only table with time, type, id and message columns. The
 * message column reads the entry's pretty-printed JSON again with Gson and reduces known event
 * types to short summaries. Routine events are shown as blank text. If parsing fails, the cell
 * falls back to the stored message or the raw content. Column index 4 returns the full message or
 * raw content; it is not among the four headers set in the constructor.
 */
package de.brivetor.client.eloview.preview.webdebug;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;

import java.util.Date;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;

/**
 * column model for debugger message list
 */
public class DebuggerTableModel extends ObjectTableModel<DebuggerEntry>
		implements
			ColumnWidthModel
{
	private static final long serialVersionUID = -4715634304439656495L;

	/** table column IDs */
	public static final int TIMESTAMP_COLUMN = 0;
	public static final int TYPE_COLUMN = 1;
	private static final int ID_COLUMN = 2;
	public static final int MESSAGE_COLUMN = 3;
	public static final int FULL_MESSAGE = 4;

	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	/** constructor */
	public DebuggerTableModel()
	{
		// The header order must match the column constants; the id header is a literal string
		// rather than a translated resource.
		setColumns(new String[]{commonText.getString("HeaderWEBDEBUG_TIME"), // TIMESTAMP_COLUMN = 0;
				commonText.getString("HeaderWEBDEBUG_MESSAGETYPE"), // TYPE_COLUMN = 1;
				"ID", // ID_COLUMN = 2;
				commonText.getString("HeaderWEBDEBUG_MESSAGE") // MESSAGE_COLUMN = 3;
		});
	}

	/* (non-Javadoc)
	 * see com.sysalor.table.ObjectTableModel#getValueAt(java.lang.Object, int)
	 */
	@Override
	public Object getValueAt(DebuggerEntry entry, int col)
	{
		switch (col)
		{
			case TIMESTAMP_COLUMN:
				return entry.getTime();
			case TYPE_COLUMN:
				return entry.getType();
			case ID_COLUMN:
				return entry.getId();
			case MESSAGE_COLUMN:
			{
				// A non-null message means the entry parsed as JSON, and its type was set along
				// with the message.
				if (entry.getMessage() != null)
				{
					String message = (String) entry.getMessage();
					try
					{

						switch (entry.getType())
						{
						// Nicer message rendering for some types
							case "Console.messageAdded":
							{
								// For example, {"message":{"level":"log","text":"hi"}} becomes
								// "log: hi".
								JsonObject msg = new Gson().fromJson(message, JsonObject.class).getAsJsonObject("message");

								return msg.get("level").getAsString() + ": " + msg.get("text").getAsString();
							}
							case "Network.requestWillBeSent":
							{
								JsonObject req = new Gson().fromJson(message, JsonObject.class).getAsJsonObject("request");
								return req.get("method").getAsString() + " " + req.get("url").getAsString();
							}
							case "Network.responseReceived":
							{
								// Without the header check below, a status of 200 with statusText
								// OK becomes "200 OK".
								JsonObject res = new Gson().fromJson(message, JsonObject.class).getAsJsonObject("response");
								if (res.has("headers") && res.getAsJsonObject("headers").has(""))
									return res.getAsJsonObject("headers").get("").getAsString();
								else
									return res.get("status").getAsString() + " " + res.get("statusText").getAsString();
							}
							case "Network.dataReceived":
							{
								// For example, a dataLength of 512 becomes "512 Byte".
								return new Gson().fromJson(message, JsonObject.class).get("dataLength").getAsString() + " Byte";
							}

						// Ignoreable messages that don't have to be displayed (or can if wanted)
							case "Network.loadingFinished":
							case "Network.requestServedFromMemoryCache":
							case "Console.messagesCleared":
							case "Debugger.scriptParsed":
								// These events still appear as rows, but with an empty message
								// cell.
								return "";

							default:
								return message;

						}

					}
					catch (Exception exc)
					{
						// If an expected field is missing, Gson returns null and the resulting
						// exception ends here; the warning is logged and the pretty-printed
						// message is shown instead.
						LogManager.getLogger(DebuggerTableModel.class).warn("", exc);
						return message;
					}
				}
				else
				{

					String content = entry.getContent();

					try
					{
						// For content that is not JSON, the type is null, so this switch throws
						// NullPointerException; the catch below logs it and returns the raw
						// content.
						switch (entry.getType())
						{
							case "Debugger.globalObjectCleared":
							case "Debugger.enable":
							case "Console.enable":
							case "Network.enable":
								return "";
							default:
								return content;

						}

					}
					catch (Exception exc)
					{
						LogManager.getLogger(DebuggerTableModel.class).warn("", exc);
						return content;
					}
				}

			}
			case FULL_MESSAGE:
			{
				// Shows the full stored message when one exists, otherwise the raw content, with
				// no summarising.
				if (entry.getMessage() != null)
					return entry.getMessage();
				else
					return entry.getContent();
			}

		}
		// Any column index outside the cases above returns an empty string.
		return "";
	}

	/* (non-Javadoc)
	 * see com.sysalor.table.ObjectTableModel#setValueAt(java.lang.Object, java.lang.Object, int)
	 */
	@Override
	public void setValueAt(DebuggerEntry o, Object value, int col)
	{
		/* do nothing */
	}

	@Override
	public Class<?> getColumnClass(int col)
	{
		switch (col)
		{
			case TIMESTAMP_COLUMN:
				// Declared as Date to match the Date object that getValueAt returns for this
				// column; every other column is declared String.
				return Date.class;
			default:
				return String.class;
		}
	}

	/* (non-Javadoc)
	 * @see com.sysalor.table.ObjectTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int col)
	{
		// Every cell is read-only, which matches setValueAt ignoring its input.
		return false;
	}

	/* (non-Javadoc)
	 * see de.brivetor.client.guiutil.table.ColumnWidthModel#getColumnDefinitions()
	 */
	@Override
	public TableConstants.Column[] getColumnDefinitions()
	{
		return new TableConstants.Column[]{TableConstants.Column.TIME_LIMIT_CURRENT_NODE,
				TableConstants.Column.NOTE_TYPE, TableConstants.Column.NOTE_PAGE,
				TableConstants.Column.NOTE_DESCRIPTION};
	}
}
