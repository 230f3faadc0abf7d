package de.brivetor.client.guiutil.layout;

/**
 * Special Interface for Components which are managed by {@link FlowGridLayout} or {@link SquareFlowGridLayout}
 * 
 * <p>
 * These methods can have some influence on the layout managers. They get called during layouting.
 *
 */
public interface FlowGridWrapInterface 
{
    /**
     * if returns true, then the component following this component starts on a new line.
     * 
     * @return true if the following component should start a new line
     */
    boolean wrapAfter();

    /**
     * Similar to {@link #wrapAfter()} but for this component itself.
     * 
     * @return true if this component wants to start a new line
     */
    boolean wrapBefore();
}
