package de.brivetor.client.treeselectdialog;

/**
 * Holds a tree selection dialog's options: the tree selection mode, whether the add-folder and
 * open buttons are shown, and which of three lists the favorites panel offers.
 */
public class TreeSelectParameters {
  /** selection mode of the tree, 3 by default */
  private int selectionMode = 3;

  /**
   * Both buttons are shown unless turned off, while the three panel lists start hidden.
   */
  private boolean showAddFolderButton = true;
  private boolean showOpenButton = true;
  /** favorites panel ***/
  private boolean showFavorites = false;
  /** favorites panel ***/
  private boolean showLastUsedDocuments = false;
  /** favorites panel ***/
  private boolean showLastUsedObjects = false;

  public boolean isShowLastUsedObjects() {
    return showLastUsedObjects;
  }

  public void setShowLastUsedObjects(boolean showLastUsedObjects) {
    this.showLastUsedObjects = showLastUsedObjects;
  }

  public boolean isShowLastUsedDocuments() {
    return showLastUsedDocuments;
  }

  public void setShowLastUsedDocuments(boolean showLastUsedDocuments) {
    this.showLastUsedDocuments = showLastUsedDocuments;
  }

  public boolean isShowFavorites() {
    return showFavorites;
  }

  /**
   * @param showFavorites if true the favorites panel will be shown.
   */
  public void setShowFavorites(boolean showFavorites) {
    this.showFavorites = showFavorites;
  }


  public boolean isShowOpenButton() {
    return showOpenButton;
  }

  public void setShowOpenButton(boolean showOpenButton) {
    this.showOpenButton = showOpenButton;
  }

  public boolean isShowAddFolderButton() {
    return showAddFolderButton;
  }

  public void setShowAddFolderButton(boolean showAddFolderButton) {
    this.showAddFolderButton = showAddFolderButton;
  }

  public int getSelectionMode() {
    return selectionMode;
  }

  public void setSelectionMode(int selectionMode) {
    this.selectionMode = selectionMode;
  }

  /**
   * True when any of the three panel flags is set. It is false with the defaults, and turning on
   * any single list makes it true.
   */
  public boolean isFavoritesPanelNeeded() {
    return showFavorites || showLastUsedDocuments || showLastUsedObjects;
  }

}
