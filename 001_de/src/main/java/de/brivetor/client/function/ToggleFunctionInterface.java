/*
 * A function that additionally reports a selected state, as a toggle does.
 */
package de.brivetor.client.function;

public interface ToggleFunctionInterface extends FunctionInterface {
    boolean isSelected();
}
