package de.brivetor.client.ioutil;

import de.brivetor.ix.client.Sord;

public interface ChangeInfo {

  /**
   * Will be called after an object was removed from its parent. Can also be
   * called by remote object.
   * @param objId object which was removed
   * @param parentId the id of the parent object (might be 1 representing the workspace
   *                 and the given object was removed from root)
   */
  void removedFromParent(int objId, int parentId);

  /**
   * Will be called after an object was added to its parent. Can call remote
   * objects.
   * @param objId object which was added
   * @param sordOrNull will be the object or null if the object was resubmitted again
   */
  void addedToParent(int objId, Sord sordOrNull);

  void sordChanged(Sord sord);
  
  /**
   * By default the view is cleared.
   */
  default boolean clearView() {
    return true;
  }

  /** Open children of the given parent object. Can also be
   * called by remote object.
   * @param objId object which is liked and should show new content
   */
  void sordChildrenChanged(int objId);

  /**
   * Called when a date point is removed from a recurring event list.
   * @param year of date being removed
   * @param month of date being removed
   * @param UTCStartDate start date of the removed date point
   */
  void appointmentRemoved(int year, int month, String UTCStartDate);

  /**
   * Called when an appointment was added.
   */
  void appointmentAdded();
}
