/*
 * Callback contract with a single no-argument hook that runs when an action happens.
 */
package com.garsavik.hui;

public interface ActionCallback {
	
	public void onAction();
}
