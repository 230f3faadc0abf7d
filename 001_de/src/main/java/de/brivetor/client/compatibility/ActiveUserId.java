/*
 * Read-only integer property holding the active user id, where negative values, such as the shared
 * INVALID_USER of -1, mean no valid user; set always throws.
 */
package de.brivetor.client.compatibility;

class ActiveUserId implements Property<Integer> {

	public static final ActiveUserId INVALID_USER = new ActiveUserId(-1);

	private final int activeUserId;

	ActiveUserId(int activeUserId) {
		this.activeUserId = activeUserId;
	}

	boolean isValidUser() {
		return activeUserId >= 0;
	}

	@Override
	public Integer get() {
		return activeUserId;
	}

	@Override
	public void set(Integer value) {
		throw new UnsupportedOperationException();
	}

	@Override
    public String toString() {
		return String.valueOf(activeUserId);
    }

}
