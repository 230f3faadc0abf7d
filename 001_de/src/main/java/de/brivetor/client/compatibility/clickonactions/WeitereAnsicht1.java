/*
 * Click-on action that runs the login function on the current workspace through FunctionWrapper
 * and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctLogin;

class WeitereAnsicht1 implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctLogin(globals.workspace)).execute(globals);
  }

}
