/*
 * Single hook called when a countdown completes; VerifyCodeTimer invokes it from onFinish.
 */
package com.garsavik.hui;

public interface CountdownListener {

	public void onCountdownFinished();
}
