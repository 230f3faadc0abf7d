/*
 * Decodes the checkTypes bit field: bit 0 turns on type checking, and bits 4 to 7 choose the ACL
 * mode (0 keep, 1 diff, 2 dialog, 3 set).
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.Sord;

class InsertRefAclControl {
  private final int checkTypes;

  InsertRefAclControl(Int32 checkTypes) {
    this.checkTypes = (int)checkTypes.getValue();
  }

  boolean isCheckSordTypes() {
    return (checkTypes & 1) != 0;
  }

  boolean isKeepAcl() {
    return aclCtrl() == 0;
  }

  private int aclCtrl() {
    // For example, checkTypes 0x31 (49) gives (49>>4)&0x0f = 3, which is set mode, and bit 0 is 1,
    // so type checking is also on.
    return (checkTypes>>4) & 0x0f;
  }
  
  boolean isDiffAcl() {
    return aclCtrl() == 1;
  }

  boolean isDialogAcl() {
    return aclCtrl() == 2;
  }

  boolean isSetAcl() {
    return aclCtrl() == 3;
  }

  boolean isReadParentSords() {
    return isDiffAcl() || isSetAcl() || isCheckSordTypes();
  }

  boolean isAssignAcl(Sord oldParentSord, Sord newParentSord) {
    // Values 4 to 15 in the mode nibble match no mode, so they assign no ACL and behave like keep.
    return (isDiffAcl() || isSetAcl()) && !isEqualAcl(oldParentSord, newParentSord);
  }

  private boolean isEqualAcl(Sord oldParentSord, Sord newParentSord) {
    // Compares the ACL strings of the two parents; equal strings mean the subtree is left
    // unchanged.
    return oldParentSord.getAcl().equals(newParentSord.getAcl());
  }

  @Override
  public String toString() {
    return String.valueOf(checkTypes);
  }

  String logInfo() {
    return "keep="+isKeepAcl()+", diff="+isDiffAcl()+", " +
           "dialog="+isDialogAcl()+", setAcl="+isSetAcl();
  }
}
