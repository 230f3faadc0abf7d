/*
 * Converts user ACL items to and from tokens made of permission letters followed by the numeric
 * id, with type 100 written as the literal "INHERIT".
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.AclItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AclUser {
	
	private final AclItem aclItem;

	AclUser(AclItem aclItem) {
		this.aclItem = aclItem;
	}

	@Override
	public String toString() {
		if (aclItem.getType() == 100) {
			return "INHERIT";
		}
		final StringBuilder sbuf = new StringBuilder();
		// Each access bit maps to one letter in the fixed order R W E D L P X; for example, access
		// 13 (1+4+8) with id 5 gives "RED5".
		if ((aclItem.getAccess() & 1) != 0) {
			sbuf.append("R");
		}
		if ((aclItem.getAccess() & 2) != 0) {
			sbuf.append("W");
		}
		if ((aclItem.getAccess() & 8) != 0) {
			sbuf.append("E");
		}
		if ((aclItem.getAccess() & 4) != 0) {
			sbuf.append("D");
		}
		if ((aclItem.getAccess() & 0x10) != 0) {
			sbuf.append("L");
		}
		if ((aclItem.getAccess() & 0x20) != 0) {
			sbuf.append("P");
		}
		if ((aclItem.getAccess() & 0x40) != 0) {
			sbuf.append("X");
		}
		sbuf.append(aclItem.getId());
		
		return sbuf.toString();
	}

  public static AclItem decode(String aclUser) {
  	AclItem result = new AclItem();
  	if (aclUser.equals("INHERIT")) {
  		result.setType(100);
  	} else {
  		result.setType(1);
  		// The pattern must match the whole token; if it does not, the item is returned with type 1
  		// and neither access nor id set.
  		Pattern p = Pattern.compile("((R|W|E|D|L|P|X)*)([0-9]+)");
  		Matcher m = p.matcher(aclUser);
  		if (m.matches()) {
  			result.setAccess(access(m.group(1)));
  			result.setId(Integer.parseInt(m.group(3)));
  		}
  	}		
  	return result;
  }

	private static int access(String user) {
	    int access = 0; 
	    for (int i=0; i<user.length(); i++) {
	    	char c = user.charAt(i);
	    	// This reverses the bit mapping in toString, and a repeated letter just sets the same
	    	// bit again.
	    	if (c=='R') access |= 1;
	    	else if (c=='W') access |= 2;
	    	else if (c=='E') access |= 8;
	    	else if (c=='D') access |= 4;
	    	else if (c=='L') access |= 0x10;
	    	else if (c=='P') access |= 0x20;
	    	else if (c=='X') access |= 0x40;
	    	else break;
	    }
	    return access;
    }

}
