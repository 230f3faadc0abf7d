/*
 * Keeps an ordered list of protocol entries and notifies the registered listeners synchronously
 * after each entry is appended. Entries are built either from client-side level and message values
 * stamped with the current time, or from server QueryJobProtocolEvents, whose ISO date and numeric
 * level are converted. lastEventId is only stored here; ThreadMonitorHelper reads it to request
 * newer server events and sets it after each one.
 */
package de.brivetor.client.dialogs.threadmonitordialog;

import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.ix.client.QueryJobProtocolEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.EventListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadProtocoll 
 {
  private static final Log log = LogFactory.getLog(ThreadProtocoll.class);

  private ArrayList<ProtocollEntry> data = new ArrayList<ProtocollEntry>();
  private ArrayList<ProtocollEventListener> listeners = new ArrayList<ProtocollEventListener>();
  /**
   * -1 means no server event has been stored yet, so the first query starts at event 0.
   */
  private int lastEventId = -1;
  
  public void addEntry( CONSTANTS.PROTOCOL_LEVEL level, String message, int objId)
  {
     ProtocollEntry entry = new ProtocollEntry(new Date(), level, message, objId);
     data.add(entry);
     fireEntryAdded(entry);
  }
  
  public void addEntry( CONSTANTS.PROTOCOL_LEVEL level, String message)	{
    ProtocollEntry entry = new ProtocollEntry(new Date(), level, message);
    data.add(entry);
    fireEntryAdded(entry);
  }
  
  public void addEntry(QueryJobProtocolEvent protEvent)	{
    ProtocollEntry entry = new ProtocollEntry(protEvent);
    data.add(entry);
    fireEntryAdded(entry);
  }

  /**
   * Returns the list itself rather than a copy, so callers see later additions and can change it.
   */
  public ArrayList <ProtocollEntry> getData()
  {
    return data;
  }

  public void addListener(ProtocollEventListener listener)
  {
    listeners.add(listener);
  }
  
  public void removeListener(ProtocollEventListener listener)
  {
    listeners.remove(listener);
  }
  
  /**
   * A listener that throws is logged and skipped, so the remaining listeners are still notified;
   * the entry has already been added to data either way.
   */
  private void fireEntryAdded(ProtocollEntry entry)
  {
    for (ProtocollEventListener listener : listeners)
    {
      try
      {
        listener.entryAdded(entry);
      }
      catch (Exception exc)
      {
        log.warn("a listener throws an exception:", exc);
      }
    }
  }


  public interface ProtocollEventListener extends EventListener
  {
    void entryAdded(ProtocollEntry entry);
  }


  /**
   * An entry built with the three-argument constructor keeps objId 0, the int default.
   */
  class ProtocollEntry
   {
    public Date date;
    public CONSTANTS.PROTOCOL_LEVEL level;
    public String message;
    public int objId;
       
    public ProtocollEntry(Date date, CONSTANTS.PROTOCOL_LEVEL level, String message)	{
      this.date=date;
      this.level=level;
      this.message=message;
    }

    public ProtocollEntry(Date date, CONSTANTS.PROTOCOL_LEVEL level, String message, int objId) {
      this(date, level, message);
      this.objId=objId;
    }

    public ProtocollEntry(QueryJobProtocolEvent protEvent) {
      date = DateUtil.dateFromIso(protEvent.getDate());
      level = getProtLevelFromServer(protEvent.getLevel());
      message = protEvent.getMessage().toString();      
      objId = protEvent.getObjId();
    }

  // transform protocol level from server to client
    private CONSTANTS.PROTOCOL_LEVEL getProtLevelFromServer(int protLevel) {
      switch (protLevel)    {
      case 4096:
        return CONSTANTS.PROTOCOL_LEVEL.ERROR;
      case 2048:
        return CONSTANTS.PROTOCOL_LEVEL.WARN;
      case 1024:
        return CONSTANTS.PROTOCOL_LEVEL.INFO;
      default:
        return CONSTANTS.PROTOCOL_LEVEL.INFO;
      }        
    }
  }  
  public void setLastEventId(int eventId) {
    lastEventId = eventId;    
  }


  public int getLastEventId() {
    return lastEventId;
  }
}
