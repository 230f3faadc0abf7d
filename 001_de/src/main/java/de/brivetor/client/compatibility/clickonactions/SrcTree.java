/*
 * Click-on action that runs a display-type function, fixed to the tree setting, through
 * FunctionWrapper and returns the wrapper's result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctDisplayType;
import de.brivetor.client.navigation.DisplaySetting;

class SrcTree implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctDisplayType(globals.workspace, DisplaySetting.DISPLAY_TYPE.TREE)).execute(globals);
  }
}
