/*
 * Click-on action that runs the return-workflow-node-to-group function on the workspace through
 * FunctionWrapper and passes back its result.
 */
package de.brivetor.client.compatibility.clickonactions;

import de.brivetor.client.compatibility.Globals;
import de.brivetor.client.function.FctReturnWorkflowNodeToGroup;

class WFReturn implements ClickOnAction
{
  @Override
  public int execute(Globals globals)
  {
    return new FunctionWrapper(new FctReturnWorkflowNodeToGroup(globals.workspace)).execute(globals);
  }
}
