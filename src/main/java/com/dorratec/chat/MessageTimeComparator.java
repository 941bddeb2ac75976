package com.dorratec.chat;

import com.dorratec.db.generated.ChatConversation;

import java.util.Comparator;

class MessageTimeComparator implements Comparator{
	final ChatManager manager;
	MessageTimeComparator(ChatManager mng)
	{
		manager=mng;
	}
	@Override
	public int compare(Object conv1, Object conv2)
	{
		return compareByTime((ChatConversation) conv1, (ChatConversation) conv2);
	}
	/**
	 * Orders by session id descending with nulls last, e.g. ids 5 and 9 put 9 first. Equal
	 * non-null ids return 0.
	 */
	public int compareByTime(ChatConversation conv1, ChatConversation conv2)
	{
	    if (conv1.getSessionId() == null && conv2.getSessionId() == null)
	    {
	        return 0;
	    }else if (conv1.getSessionId() != null){
	    	if (conv2.getSessionId() == null){
	    		return -1;
	    	}else{
	    		return conv2.getSessionId().compareTo(conv1.getSessionId());
	    	}
	    }
	    return 1;
	}
}
