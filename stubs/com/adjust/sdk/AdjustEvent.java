package com.adjust.sdk;

/** STAND-IN for Adjust's event to track. */
public class AdjustEvent {
	public AdjustEvent(String eventToken) {
	}
}
