/*
 * Callbacks for video signal and preview state changes.
 */
package com.valdetra.frontvideo.util;

public interface SignalListener {

	public void onStopPreview();
	
	public void onSignal();
	
	public void onNoSignal();
	
	public void onSignalNtscOrPal();
	
	public void onResumeDisplay();
}
