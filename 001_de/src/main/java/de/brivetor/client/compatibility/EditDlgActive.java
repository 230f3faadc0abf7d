/*
 * Reports as a read-only property whether the workspace glass pane has modal dialogs open, giving
 * 1 if so and 0 otherwise; set always throws.
 */
package de.brivetor.client.compatibility;

class EditDlgActive implements Property<Integer> {

  private static final int ACTIVE = 1;
  private static final int INACTIVE = 0;

  private final Globals globals;

  EditDlgActive(Globals globals) {
    this.globals = globals;
  }

  @Override
  public Integer get() {
    return globals.workspace.glassPane.isModalDialogsOpened() ? ACTIVE : INACTIVE;
  }

  @Override
  public void set(Integer value) {
    throw new UnsupportedOperationException();
  }
}
