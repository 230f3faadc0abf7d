/*
 * Supplies each profile's name as the displayed string that the generic SearchKeyAdapter works on
 * for ArchiveProfile lists.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.guiutil.listener.SearchKeyAdapter;

public class ProfileListSearchKeyListener extends SearchKeyAdapter<ArchiveProfile> {

  /**
   * @see de.brivetor.client.guiutil.listener.SearchKeyAdapter#GetDisplayedString(Object)
   */
  @Override
  public String GetDisplayedString(ArchiveProfile archProfile) {
    return archProfile.getProfileName();
  }

}
