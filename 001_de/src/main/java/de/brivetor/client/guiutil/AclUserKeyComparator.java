package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.KeyInfo;
import de.brivetor.ix.client.UserName;

import java.text.Collator;
import java.util.Comparator;

/**
 * Sortierung für die Benutzer in einer Rechteliste: 
 * man möchte die Key, Set usw. immer gleich oben
 * und sie lassen sich dann kann man gleich mit ctrl-click mehrere auf einmal hinzufügen
 * 
 * Implement custom sorting on the ACL lists.
 * User should be separated from key or from user.
 * 
 * @see AclItem
 */




public class AclUserKeyComparator implements Comparator<Object> {
	
	private static final int ACL_KEY = 10; // see AclItem
	Collator collator = Collator.getInstance();
	
	@Override
	public int compare(Object obj1, Object obj2)
	{

		// Objects of different classes are ordered by their class name.
		if (obj1.getClass() == obj2.getClass()) {
					
			if ((obj1 instanceof AclItem) && (obj2 instanceof AclItem)) {				
				
				// owner (200), inherit (100), participant (300) first; items of one type by name
				if (((AclItem) obj1).getType() == ((AclItem) obj2).getType())
					return this.collator.compare(((AclItem) obj1).getName(), ((AclItem) obj2).getName());
				if(((AclItem) obj1).getType() == 200)
					return -1;				
				if(((AclItem) obj2).getType() == 200)
					return 1;
				if(((AclItem) obj1).getType() == 100)
					return -1;
				if(((AclItem) obj2).getType() == 100)
					return 1;
				if(((AclItem) obj1).getType() == 300)
					return -1;
				if(((AclItem) obj2).getType() == 300)	
					return 1;
				// then groups (0), users (1), keys
				if (((AclItem) obj1).getType() == 0 && ((AclItem) obj2).getType() == 1)
					return -1;
				if (((AclItem) obj1).getType() == 1 && ((AclItem) obj2).getType() == 0)
					return 1;
				if (((AclItem) obj1).getType() == 0 && ((AclItem) obj2).getType() == ACL_KEY)
					return -1;
				if (((AclItem) obj1).getType() == ACL_KEY && ((AclItem) obj2).getType() == 0)
					return 1;
				if (((AclItem) obj1).getType() == 1 && ((AclItem) obj2).getType() == ACL_KEY)
					return -1;
				if (((AclItem) obj1).getType() == ACL_KEY && ((AclItem) obj2).getType() == 1)
					return 1;
								
				
				
				//nun sind alle Typen gleich:
				return this.collator.compare(((AclItem) obj1).getName(), ((AclItem) obj2).getName());
				
			} else if ((obj1 instanceof KeyInfo) && (obj2 instanceof KeyInfo))
			{
				return this.collator.compare(((KeyInfo) obj1).getName(), ((KeyInfo) obj2).getName());
				
			} else if ((obj1 instanceof UserName) && (obj2 instanceof UserName))
			{
				// Users sort by their displayed text rather than the raw name.
				return this.collator.compare(DisplayMapper.map((UserName) obj1), (DisplayMapper.map((UserName)obj2)));
			}
			
		}

		return obj1.getClass().getName().compareTo(obj2.getClass().getName());
	}
}
