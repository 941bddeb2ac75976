/*
 * Pairs a ChatConversation record with an int index, both held in public mutable fields.
 */
package com.dorratec.chat.model;

import com.dorratec.db.generated.ChatConversation;

public class PendingMessage {

	public  int index=0;

    public ChatConversation message;

    public PendingMessage( ChatConversation message,int index){
		this.index=index;
		this.message=message;
    }


}
