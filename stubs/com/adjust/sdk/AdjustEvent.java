package com.adjust.sdk;

/** STAND-IN for Adjust (an attribution service this project cannot have): an event to track. */
public class AdjustEvent {
	private final String eventToken;

	public AdjustEvent(String eventToken) {
		this.eventToken = eventToken;
	}

	public String getEventToken() {
		return eventToken;
	}
}
