/*
 * Click-on action that hides the workspace navigation area and always reports 1.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;

class VollBild1 implements ClickOnAction
{

  @Override
  public int execute(Globals globals)
  {
    globals.workspace.setNavigationVisible(false);
    return 1;
  }

}
