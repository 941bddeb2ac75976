/*
 * Main-handler task, posted when a voter load fails, that stops the voted list's refresh spinner.
 */
package com.dorratec.topic;

class TopicVotedStopRefreshTask
		implements
		Runnable {

	final TopicVotedLoadCallback owner;

	TopicVotedStopRefreshTask(TopicVotedLoadCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.owner.votedListView.setRefreshing(false);
	}

}
