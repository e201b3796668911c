package com.fenrirel.context.places;

/**
 * The state of a place, 1 when at or near it and 2 when away, with the time of the event.
 */
public class PlaceState {
	/**
	 * With no event yet, the watcher reports state 2 at time 0.
	 */
	private final int state;
	private final Long time;

	public PlaceState(int state, Long time) {
		this.state = state;
		this.time = time;
	}

	public int getState() {
		return state;
	}

	public Long getTime() {
		return time;
	}
}
