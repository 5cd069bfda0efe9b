package com.adjust.sdk;

/** STAND-IN for Adjust (an attribution service this project cannot have): events go nowhere. */
public class Adjust {
	public static void trackEvent(AdjustEvent event) {
	}
}
