/*
 * Click-on action that runs a reference-element function on the workspace through FunctionWrapper
 * and returns its result code.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctReferenceElement;

class SrcLink implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctReferenceElement(globals.workspace)).execute(globals);
  }
}
