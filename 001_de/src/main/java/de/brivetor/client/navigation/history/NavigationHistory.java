/*
 * Back-and-forward history holding the current entry apart from two stacks. save pushes the
 * current entry onto the backward stack and empties the forward stack; getPrevious and getNext
 * move the current entry across to the other stack. For example, after saving A, B, C and one
 * getPrevious, backward holds A, current is B and forward holds C; saving D then drops C.
 */
package de.brivetor.client.navigation.history;

import java.util.Stack;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NavigationHistory<T> implements History<T> {
	private static final Log log = LogFactory.getLog(NavigationHistory.class);

	private Stack<T> backward;
	private T current;
	private Stack<T> forward;

	public NavigationHistory() {
		this.backward = new Stack<T>();
		this.forward = new Stack<T>();
	}

	@Override
	public void save(T object) {
		log.debug("called");
		if (object == null) {
			log.error("Object is null, execution will be aborted");
			throw new IllegalArgumentException("Object is null");
		}

		// An entry equal to the current one is ignored, so repeated saves of the same state add no
		// step.
		if (isAlreadySavedOnTop(object)) {
			log.debug("Object allready on stack, execution will be aborted");
			return;
		}

		if (this.current != null)
			this.backward.push(this.current);

		this.current = object;

		this.forward.clear();

		printStack(this.backward);
	}

	@Override
	public boolean hasNext() {
		return !this.forward.isEmpty();
	}

	@Override
	public boolean hasPrevious() {
		return !this.backward.isEmpty();
	}

	@Override
	public T getPrevious() {
		log.debug("called");

		if (this.current != null) {
			this.forward.push(this.current);
		}
		if (!this.backward.isEmpty()) {
			this.current = this.backward.pop();
		}

		return this.current;
	}

	@Override
	public T getNext() {
		log.debug("called");
		if (this.current != null) {
			this.backward.push(this.current);
		}
		// Stack.pop throws EmptyStackException when forward is empty, so callers check hasNext
		// first.
		this.current = this.forward.pop();

		return this.current;
	}

	@Override
	public void clear() {
		log.debug("called");
		this.forward.clear();
		this.current = null;
		this.backward.clear();
	}

	private void printStack(Stack<T> s) {
		log.debug("stack size : " + s.size());
	}

	private boolean isAlreadySavedOnTop(T object) {
		log.debug("called");
		return this.current != null && this.current.equals(object);
	}

}
