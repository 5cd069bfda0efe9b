package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

/** STAND-IN for Adjust: it keeps the tokens of the events it was asked to track. */
public class Adjust {
	private static final List<String> tracked = new ArrayList<String>();

	public static synchronized void trackEvent(AdjustEvent event) {
		tracked.add(event.getEventToken());
	}

	public static synchronized List<String> getTrackedEvents() {
		return new ArrayList<String>(tracked);
	}
}
