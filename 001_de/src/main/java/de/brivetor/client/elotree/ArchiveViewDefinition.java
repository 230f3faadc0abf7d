/*
 * Models one user-defined archive view: a name, the id of the archive node it starts from, that
 * node's display name and several flags. It serializes itself to an options entry. The key is a
 * fixed prefix plus the view name, and the value is a versioned, ¶-separated string.
 * createFromOption parses that value back, then checks the parent node through the workspace's
 * list cache to fill in the node name and visibility. equals and hashCode cover the same six
 * fields, so definitions can serve as keys in hash-based collections.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.dialogs.manageViews.ViewDefinition;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.KeyValue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds definition data for an Archive view. Utility functions to serialize and persist.
 */
public class ArchiveViewDefinition implements ViewDefinition, Cloneable {
  private final static Log logger = LogFactory.getLog(ArchiveViewDefinition.class);
  private String viewName;
  /**
   * Id of the archive node the view is rooted at; it is 1 unless a stored option or a caller sets
   * it.
   */
  private int parentId = 1;
  /**
   * Display name of the parent node; createFromOption fills it from the archive entry, and it
   * stays null when the user may not access that node.
   */
  private String nodeName;
  private boolean firstButton = false;
  private boolean deleted = false;
  /**
   * true if current user is allowed to access parentId (if definition is read from user config)
   */
  private boolean visibleForCurrentUser = true;
  /**
   * true if the definition has not yet been stored in options
   */
  private boolean newDefinition = false;

  public ArchiveViewDefinition(String viewName) {
    this.viewName = viewName;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#getName()
   */
  @Override
  public String getName() {
    return viewName;
  }

  public void setName(String name) {
    this.viewName = name;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#isDeleted()
   */
  @Override
  public boolean isDeleted() {
    return deleted;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#setDeleted(boolean)
   */
  @Override
  public void setDeleted(boolean deleted) {
    this.deleted = deleted;
  }

  public int getParentId() {
    return parentId;
  }

  public void setParentId(int parentId) {
    this.parentId = parentId;
  }

  public String getNodeName() {
    return nodeName;
  }

  public void setNodeName(String nodeName) {
    this.nodeName = nodeName;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#isFirstButton()
   */
  @Override
  public boolean isFirstButton() {
    return firstButton;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#setFirstButton(boolean)
   */
  @Override
  public void setFirstButton(boolean firstButton) {
    this.firstButton = firstButton;
  }

  public boolean isNewDefinition() {
    return newDefinition;
  }

  public void setNewDefinition(boolean newDefinition) {
    this.newDefinition = newDefinition;
  }

  public boolean isVisibleForCurrentUser() {
    return visibleForCurrentUser;
  }

  public void setVisibleForCurrentUser(boolean visibleForCurrentUser) {
    this.visibleForCurrentUser = visibleForCurrentUser;
  }

  /**
   * Exact, case-sensitive comparison of view names; it reads other's name first, so other must not
   * be null.
   */
  public boolean isSameName(ArchiveViewDefinition other) {
    logger.debug("called");
    return other.getName().equals(this.getName());
  }

  public boolean isSameParent(ArchiveViewDefinition other) {
    logger.debug("called");
    return (this.getParentId() == other.getParentId());
  }

  /**
   * Writes this definition as one options entry, with the key from getOptionKey and the value from
   * getOptionValue; for example, view Projects with parent 42 becomes
   * EloJ.S.ArchiveViewNew.Projects = 1¶42¶.
   */
  public void storeOption(Options options) {
    logger.debug("called");

    // remove surrounding spaces from key
    options.setString(getOptionKey(viewName).trim(), getOptionValue());
  }

  /**
   * Clears the entry by storing an empty string under the view's key rather than deleting the key.
   */
  public void removeFromOptions(Options options) {
    logger.debug("called");
    options.setString(getOptionKey(viewName), "");
  }

  /**
   * Rebuilds a definition from a stored option value and returns null when the parent node is not
   * found or is marked deleted; any exception during parsing or lookup is logged and also yields
   * null.
   */
  public static ArchiveViewDefinition createFromOption(String name, String optionValue, Workspace workspace) {
    logger.debug("name=" + name + ", optionValue=" + optionValue);
    ArchiveViewDefinition viewDefinition = null;
    try {
      // Format is "version¶parentId¶". Trailing empty fields are kept, so an empty parent id
      // leaves the default parent id 1; a non-numeric one throws and the catch returns null.
      String[] parts = optionValue.split("¶", -1);
      if (parts[0].equals("1")) {
        logger.debug("new archive view name=[" + name + "] definition=[" + optionValue + "]");
        viewDefinition = new ArchiveViewDefinition(name);
        if (parts[1] != null && parts[1].length() > 0)
          viewDefinition.setParentId(Integer.valueOf(parts[1]));
      }
      else {
        logger.warn("unsupported option version [" + parts[0] + "]");
      }

      boolean valid = true;
      EditInfo editInfo = null;
      try {
        // Loads the parent node through the list cache; an access-denied result only marks the
        // view invisible, while a missing node drops the view entirely.
        editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(viewDefinition.getParentId(),false,false);
      } catch (AccessDeniedException e) {
        valid = false;
      } catch (NotFoundException nfe){
        logger.warn("root node for archive view "+name+" not found, probably deleted");
        return null;
      }
      viewDefinition.setVisibleForCurrentUser(valid);
      // An invisible view is returned without a node name, since the node's data could not be
      // read.
      if (!valid)
        return viewDefinition;

      if (!editInfo.getSord().isDeleted()) {
        viewDefinition.setNodeName(editInfo.getSord().getName());
        return viewDefinition;
      }
      else {
        return null;
      }
    } catch (Exception ex) {
      logger.warn("could not create archive view: [" + optionValue + "] : ", ex);
    }
    return null;
  }

  /**
   * @return Serialized definition data without the view name
   */
  private String getOptionValue() {
    logger.debug("called");
    // Builds the version-1 format read by createFromOption: for parentId 42 the result is 1¶42¶,
    // and for -1 the id is left out, giving 1¶¶.
    StringBuffer sb = new StringBuffer();
    sb.append("1"); // version
    sb.append("¶");
    if (parentId != -1) {
      sb.append(parentId);
    }
    sb.append("¶");

    return sb.toString();
  }

  /**
   * Key under which a view is stored; the view name is appended as is, so views with different
   * names get separate entries.
   */
  public static String getOptionKey(String viewName) {
    return "EloJ.S.ArchiveViewNew." + viewName;
  }

  /* (non-Javadoc)
   * @see de.brivetor.client.dialogs.manageViews.ViewDefinition#getOption()
   */
  @Override
  public KeyValue getOption() {
    // Returns the same key and value pair that storeOption writes, except that the key here is not
    // trimmed.
    logger.debug("called");
    KeyValue keyValue = new KeyValue();
    keyValue.setKey(getOptionKey(viewName));
    keyValue.setValue(getOptionValue());
    return keyValue;
  }

  @Override
  public ArchiveViewDefinition clone() {
    logger.debug("called");
    // Copies through the constructor and setters instead of super.clone(), so no
    // CloneNotSupportedException can arise.
    ArchiveViewDefinition clone = new ArchiveViewDefinition(this.viewName);
    clone.setDeleted(this.deleted);
    clone.setFirstButton(this.firstButton);
    clone.setNodeName(this.nodeName);
    clone.setParentId(this.parentId);
    return clone;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false; the hashed fields
    // match those compared in equals, so equal objects get equal hashes.
    result = prime * result + (deleted ? 1231 : 1237);
    result = prime * result + (firstButton ? 1231 : 1237);
    result = prime * result + ((nodeName == null) ? 0 : nodeName.hashCode());
    result = prime * result + parentId;
    result = prime * result + ((viewName == null) ? 0 : viewName.hashCode());
    result = prime * result + (visibleForCurrentUser ? 1231 : 1237);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // Exact class comparison, so a subclass instance never equals an ArchiveViewDefinition, even
    // with identical fields.
    if (getClass() != obj.getClass())
      return false;
    ArchiveViewDefinition other = (ArchiveViewDefinition) obj;
    if (deleted != other.deleted)
      return false;
    if (firstButton != other.firstButton)
      return false;
    if (nodeName == null) {
      if (other.nodeName != null)
        return false;
    }
    else if (!nodeName.equals(other.nodeName))
      return false;
    if (parentId != other.parentId)
      return false;
    if (viewName == null) {
      if (other.viewName != null)
        return false;
    }
    else if (!viewName.equals(other.viewName))
      return false;
    if (visibleForCurrentUser != other.visibleForCurrentUser)
      return false;
    return true;
  }

}
