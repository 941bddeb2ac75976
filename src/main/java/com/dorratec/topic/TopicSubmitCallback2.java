/*
 * Submit result callback: exactly one method reports each outcome.
 */
package com.dorratec.topic;

public interface TopicSubmitCallback2 {
	void onSubmitSuccess();
	void onSubmitFailure();
}
