/*
 * Holds one conversation row: plain columns with getters and setters, plus a payload byte array
 * kept in stored form and turned back into bytes by decryptPayload, which passes it with the
 * version field to EncryptUtil2. The parse methods each call decryptPayload and then parse the
 * result as a protocol message, returning null when there are no bytes or parsing fails.
 * getDisplayTitle picks one of these paths by flag and turns the result into a preview string from
 * string resources. Identity for equals and hashCode is conversationId alone.
 */
package com.dorratec.db.generated;

import android.text.TextUtils;

import com.dorratec.main.AppNavigator;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.EncryptedPacket;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.MsgBody;
import com.lorlerex.network.proto.TextMsg;
import com.spa.dorratec.R;

public class ChatConversation
{
	public int state;
	public int flags;

	private String nickname;
	private String subtitle;
	private String alias;
	private String remark;
	/**
	 * The only field equals and hashCode look at, so two rows with the same id count as one entry
	 * in sets and maps whatever their other columns hold.
	 */
	private Long conversationId;
	private String name;
	/**
	 * Stored form of the message content; decryptPayload reads it back and encryptPayload writes
	 * it, while setPayload and the constructor store the given array without passing it through
	 * EncryptUtil2.
	 */
	private byte[] payload;
	private String extra;
	/**
	 * A value of 1 makes isGroup true and picks the send wording in getDisplayTitle's gift branch;
	 * null or any other value picks the receive wording.
	 */
	private Integer kind;
	private Integer status;
	private Long timestamp;
	private Integer priority;
	private Integer messageType;
	private Integer contentType;
	private Long sessionId;
	/**
	 * Chooses the branch in getDisplayTitle: 1 or 5 deserialize the payload as a string, 2 gives
	 * the image string, 6 builds gift text, 7 parses a notice; any other value falls through to
	 * the default title.
	 */
	private Integer flag;
	/**
	 * Passed with payload to EncryptUtil2.encodeBytes in decryptPayload, so it has to describe how
	 * the current payload was produced; encryptPayload sets it to 1.
	 */
	private Integer version;
	private Integer replyCount;
	private Integer level;
	private byte[] data;
	private byte[] extraData;

    public ChatConversation() {
    }

    /**
     * Arguments are positional and ordered differently from the field declarations (alias comes
     * third, remark sixteenth), so callers must match this parameter list exactly.
     */
    public ChatConversation(Long conversationId, String name, String alias, byte[] payload, String extra, Integer kind, Integer status, Long timestamp, Integer priority, Integer messageType, Integer contentType, Long sessionId, Integer flag, Integer version, Integer replyCount, String remark, Integer level, String nickname, String subtitle, byte[] data, byte[] extraData) {
        this.conversationId = conversationId;
        this.name = name;
        this.alias = alias;
        this.payload = payload;
        this.extra = extra;
        this.kind = kind;
        this.status = status;
        this.timestamp = timestamp;
        this.priority = priority;
        this.messageType = messageType;
        this.contentType = contentType;
        this.sessionId = sessionId;
        this.flag = flag;
        this.version = version;
        this.replyCount = replyCount;
        this.remark = remark;
        this.level = level;
        this.nickname = nickname;
        this.subtitle = subtitle;
        this.data = data;
        this.extraData = extraData;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Integer getKind() {
        return kind;
    }

    public void setKind(Integer kind) {
        this.kind = kind;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

	// KEEP METHODS - put your custom methods here
	public byte[] decryptPayload() {
		// Stays null if an OutOfMemoryError is caught, after AppNavigator is told about it; the
		// parse methods treat null as nothing to parse. Other throwables are not caught here.
		byte[] res = null;
		try {
			res = EncryptUtil2.encodeBytes(getPayload(), version);
		} catch (OutOfMemoryError e) {
			AppNavigator.getInstance().onOutOfMemory(e);
		}
		return res;
	}
	
	public void encryptPayload(byte[] data) {
		try {
			// payload and version are assigned only after EncryptUtil2.decodeBytes returns, so an
			// OutOfMemoryError leaves the old payload and version pair unchanged.
			this.payload = EncryptUtil2.decodeBytes(data, null);
			// Set after payload so the version matches the bytes just stored; a later
			// decryptPayload then passes 1.
			this.version = 1;
		} catch (OutOfMemoryError e) {
			AppNavigator.getInstance().onOutOfMemory(e);
		}
	}


	@Override
	public boolean equals(Object o) {
		// Two instances with null ids are equal; a null id never equals a non-null one, and null
		// or any other type returns false.
		if (o instanceof ChatConversation) {
			if (o == this) {
				return true;
			} else {
				Long cid = ((ChatConversation) o).getConversationId();
				if (cid == null && this.conversationId == null) {
					return true;
				} else if (cid != null && this.conversationId != null) {
					return cid.equals(this.conversationId);
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Null ids hash to 0, matching equals, which treats all null-id instances as equal.
		return conversationId == null ? 0 : conversationId.hashCode();
	}
	
	/**
	 * Builds the preview line for a conversation. Example: flag 6, isMember false, kind 1, body
	 * type 2 and a member count of 3 gives chat_conversation_send_roses formatted with 3; with
	 * count 1 it uses the singular send_rose string. Any path that leaves the result null, such as
	 * an unknown flag or a null parsed member, returns default_group_title.
	 */
	public String getDisplayTitle(boolean isMember) {
		String recentMsg = null;
		if (getFlag() == 1 || getFlag() == 5) {	
			// The decrypted bytes are deserialized by DataCodec and cast to String.
			recentMsg = (String)DataCodec.deserialize(decryptPayload());
		} else if (getFlag() == 2) {
			recentMsg = ResourceHelper.getString(R.string.image);
		} else if (getFlag() == 6) {		
			// isMember short-circuits to the generic gift string without reading the payload.
			if(isMember) {
				recentMsg = ResourceHelper.getString(R.string.gift);
			} else {
				// parseMember and parseMessage each call decryptPayload, so the payload is decoded
				// twice on this path.
				TextMsg member = parseMember();	
				MsgBody body = parseMessage();
				if (member != null) {
					int roses = member.getCount();
					if (kind != null && kind.intValue() == 1) {
						// Body types 1 and 2 use the count-based strings; any other type shows the
						// gift info text from the body instead.
						if(body.getType() == 2 || body.getType() == 1) {
							if(roses == 1) {
								recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_send_rose, roses);
							} else {
								recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_send_roses, roses);
							}
						} else {
							recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_send, body.getGiftInfo().asString());
						}			
					} else {
						if(body.getType() == 2 || body.getType() == 1) {
							if(roses == 1) {
								recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_receive_rose, roses);
							} else {
								recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_recieve_roses, roses);
							}
						} else {
							recentMsg = ResourceHelper.getFormattedString(R.string.chat_conversation_recieve, body.getGiftInfo().asString()); 
						}
					}
				}
			} 
			
		} else if(getFlag() == 7) {
			// Notices are parsed straight from the payload; if that yields nothing, the payload is
			// read as a DataCodec string as for flag 1.
			ImageMsg m = parseNotice();
			if(m == null) {
				recentMsg = (String)DataCodec.deserialize(decryptPayload());
			} else {
				// The summary is tested after trimming but returned untrimmed; a blank summary
				// falls back to the title.
				recentMsg = TextUtils.isEmpty(m.getSummary().asString().trim()) ? m.getTitle().asString() : m.getSummary().asString();
			}
		}
		if (recentMsg == null) {
			// This fallback reads the string through AppNavigator's context rather than
			// ResourceHelper.
			recentMsg = AppNavigator.getInstance().getContext().getString(R.string.default_group_title);
		}
		return recentMsg;
	}

	/**
	 * Returns only the body of the EncryptedPacket; a parse failure is logged and yields null, and
	 * unlike parseMember an OutOfMemoryError while parsing is not caught here.
	 */
	public MsgBody parseMessage() {
		MsgBody body = null;
		byte[] bytes = decryptPayload();
		try {
			if(bytes != null) {
				body = EncryptedPacket.parseFrom(bytes).getBody();
			}			
		} catch (com.libs.proto.core.ProtoParseException e) {
			Logger2.logException(e);
		}
		return body;
	}

	/**
	 * Same steps as parseMessage but returns the whole EncryptedPacket.
	 */
	public EncryptedPacket parseEnvelope() {
		EncryptedPacket msg = null;
		byte[] bytes = decryptPayload();
		try {
			if(bytes != null) {
				msg = EncryptedPacket.parseFrom(bytes);
			}			
		} catch (com.libs.proto.core.ProtoParseException e) {
			Logger2.logException(e);
		}
		return msg;
	}

	/**
	 * Two-level parse: the payload is an EncryptedPacket whose body content bytes are themselves a
	 * TextMsg.
	 */
	public TextMsg parseMember() {
		TextMsg m = null;
		byte[] bytes = decryptPayload();
		try {
			if (bytes != null) {
				m = TextMsg.parseFrom(EncryptedPacket.parseFrom(bytes).getBody().getContent().getBytes());
			}			
		} catch (com.libs.proto.core.ProtoParseException e) {
			Logger2.logException(e);
		} catch (OutOfMemoryError e) {
			AppNavigator.getInstance().onOutOfMemory(e);
		}
		return m;
	}

	/**
	 * Unlike the other parse methods, the payload is read as an ImageMsg directly, with no
	 * EncryptedPacket wrapper.
	 */
	public ImageMsg parseNotice() {
		ImageMsg m = null;
		byte[] bytes = decryptPayload();
		try {
			if (bytes != null) {
				m = ImageMsg.parseFrom(bytes);
			}			
		} catch (com.libs.proto.core.ProtoParseException e) {
			Logger2.logException(e);
		} catch (OutOfMemoryError e) {
			AppNavigator.getInstance().onOutOfMemory(e);
		}
		return m;
	}
	
    public String getRemarkValue()
    {
    	return remark;
    }
    
    public boolean isGroup() {
    	return kind != null && kind.intValue() == 1;
    }
    
    /**
     * A null replyCount reads as 0, so callers get a primitive without unboxing null.
     */
    public int getReplyCountOrZero()
    {
    	return null == replyCount ? 0 : replyCount.intValue();
    }
    
    public void setReplyCountValue(int i)
    {
    	replyCount = Integer.valueOf(i);
    }
    
	public void setRemarkValue(String _remark)
	{
		remark = _remark;
	}
    // KEEP METHODS END

}
