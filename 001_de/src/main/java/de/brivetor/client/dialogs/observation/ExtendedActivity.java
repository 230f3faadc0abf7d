package de.brivetor.client.dialogs.observation;

import de.brivetor.ix.client.Activity;

public class ExtendedActivity
{
   /** the activity   */
   private Activity activity;

   /** the date of the last event */
   private String lastEvent;

   /** the forDeletion flag (if "dueForDeletion" is set, the activity shall be deleted)   */
   private boolean dueForDeletion = false;


   /**
    * lastEvent is the ISO date of the newest matching notification, or "" when none was found.
    */
   public ExtendedActivity(Activity activity, String lastEvent)
   {
      this.activity = activity;
      this.lastEvent = lastEvent;
   }


   public Activity getActivity()
   {
      return activity;
   }


   public String getLastEvent()
   {
      return lastEvent;
   }


   public boolean isDueForDeletion()
   {
      return dueForDeletion;
   }


   public void setDueForDeletion(boolean value)
   {
      dueForDeletion = value;
   }
}
