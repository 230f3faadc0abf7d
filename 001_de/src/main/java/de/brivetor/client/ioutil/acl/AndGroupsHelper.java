/*
 * Flattens an ACL into one ValueClass array in which each AclItem is followed directly by its
 * and-group members; for example, items A (and-groups X, Y) and B give [A, X, Y, B]. A null ACL
 * gives an empty array, and items without and-groups add only themselves.
 */
package de.brivetor.client.ioutil.acl;

import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.IdName;
import de.brivetor.ix.client.ValueClass;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AndGroupsHelper {
    private final static Log log = LogFactory.getLog(AndGroupsHelper.class);

    public static ValueClass[] getAndGroups(AclItem[] acl) {

      log.debug("called");

      ArrayList<ValueClass> itemsWithAndGroups = new ArrayList<>();

      if (acl != null) {

        for(AclItem item : acl) {
          itemsWithAndGroups.add(item);
          IdName[] andItems = item.getAndGroups();

          if (andItems != null) {
            for (IdName it : andItems) {
              itemsWithAndGroups.add(it);
            }
          }
        }
      }

      return itemsWithAndGroups.toArray(new ValueClass[itemsWithAndGroups.size()]);
    }
}
