/*
 * Holds twelve optional fields of one reply: plain ints, strings, a byte body and three nested
 * messages. It encodes and decodes them with the same presence-flag pattern as the other messages
 * in this package. Setters exist only for fields 1 to 7, while fields 8 to 12 have only getters.
 * An entry built in code therefore sends at most the first seven fields, and the rest carry values
 * only after mergeFrom has read them. parseFrom is the entry point for decoding a received byte
 * array.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * A topic reply.
 */
public final class ItemEntry extends ProtoMessage {
    /**
     * One flag per field records whether it was set or read. writeTo and getSerializedSize test
     * only these flags, never the values.
     */
    private boolean hasType;
    private int type = 0;
    private boolean hasContent;
    private MsgBodyBytes content = MsgBodyBytes.EMPTY;
    private boolean hasNonce;
    private String nonce = "";
    private boolean hasProfile;
    /**
     * Stays null until field 4 is set or read, so getUserProfile returns null for an entry that
     * had no profile.
     */
    private UserProfile2 profile = null;
    private boolean hasSeq;
    private int seq = 0;
    private boolean hasTime;
    private int time = 0;
    private boolean hasStatus;
    /**
     * Stays null unless setStatus is called or tag 58 is read.
     */
    private ReplyStatus status = null;
    private boolean hasOwnUin;
    private int ownUin = 0;
    private boolean hasReplyUuid;
    private String replyUuid = "";
    private boolean hasState;
    /** An empty value until read, as a message field reads by default; it is written only once read. */
    private IntValue state = new IntValue();
    private boolean hasContentId;
    private String contentId = "";
    private boolean hasContentType;
    private int contentType = 0;
    /**
     * -1 means no size has been computed yet. getSerializedSize overwrites it on every call.
     */
    private int memoizedSize = -1;

    public ItemEntry setType(int value) {
        hasType = true;
        this.type = value;
        return this;
    }

    /**
     * Returns the field-2 bytes. These are MsgBodyBytes.EMPTY when field 2 was never set or read.
     */
    public MsgBodyBytes getItemData() {
        return content;
    }

    public ItemEntry setContent(MsgBodyBytes value) {
        hasContent = true;
        this.content = value;
        return this;
    }

    /**
     * Returns the field-3 string, which is empty when the field is absent.
     */
    public String getItemUuid() {
        return nonce;
    }

    public ItemEntry setNonce(String value) {
        hasNonce = true;
        this.nonce = value;
        return this;
    }

    public UserProfile2 getUserProfile() {
        return profile;
    }

    public ItemEntry setProfile(UserProfile2 value) {
        hasProfile = true;
        this.profile = value;
        return this;
    }

    /**
     * Returns field 5. It is 0 both when the field was absent and when it was sent as 0, since the
     * has-flag is not exposed.
     */
    public int getItemRid() {
        return seq;
    }

    public ItemEntry setSeq(int value) {
        hasSeq = true;
        this.seq = value;
        return this;
    }

    /**
     * Returns field 6, which is 0 when absent.
     */
    public int getItemTime() {
        return time;
    }

    public ItemEntry setTime(int value) {
        hasTime = true;
        this.time = value;
        return this;
    }

    public ItemEntry setStatus(ReplyStatus value) {
        hasStatus = true;
        this.status = value;
        return this;
    }

    /**
     * Fields 8 through 12 have no setters. Their getters return defaults unless mergeFrom filled
     * them.
     */
    public int getOwnUin() {
        return ownUin;
    }

    public String getReplyUuid() {
        return replyUuid;
    }

    public IntValue getState() {
        return state;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        if (hasType) {
            output.writeInt32(1, type);
        }
        if (hasContent) {
            output.writeBytes(2, content);
        }
        if (hasNonce) {
            output.writeString(3, nonce);
        }
        if (hasProfile) {
            output.writeMessage(4, profile);
        }
        if (hasSeq) {
            output.writeInt32(5, seq);
        }
        if (hasTime) {
            output.writeInt32(6, time);
        }
        if (hasStatus) {
            output.writeMessage(7, status);
        }
        if (hasOwnUin) {
            output.writeInt32(8, ownUin);
        }
        if (hasReplyUuid) {
            output.writeString(9, replyUuid);
        }
        if (hasState) {
            output.writeMessage(10, state);
        }
        if (hasContentId) {
            output.writeString(11, contentId);
        }
        if (hasContentType) {
            output.writeInt32(12, contentType);
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    /**
     * The sum must match writeTo branch for branch, with the same field numbers and encoders. A
     * field added to one of the two must be added to the other and to mergeFrom.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasType) {
            size += CodedOutput.computeInt32Size(1, type);
        }
        if (hasContent) {
            size += CodedOutput.computeBytesSize(2, content);
        }
        if (hasNonce) {
            size += CodedOutput.computeStringSize(3, nonce);
        }
        if (hasProfile) {
            size += CodedOutput.computeMessageSize(4, profile);
        }
        if (hasSeq) {
            size += CodedOutput.computeInt32Size(5, seq);
        }
        if (hasTime) {
            size += CodedOutput.computeInt32Size(6, time);
        }
        if (hasStatus) {
            size += CodedOutput.computeMessageSize(7, status);
        }
        if (hasOwnUin) {
            size += CodedOutput.computeInt32Size(8, ownUin);
        }
        if (hasReplyUuid) {
            size += CodedOutput.computeStringSize(9, replyUuid);
        }
        if (hasState) {
            size += CodedOutput.computeMessageSize(10, state);
        }
        if (hasContentId) {
            size += CodedOutput.computeStringSize(11, contentId);
        }
        if (hasContentType) {
            size += CodedOutput.computeInt32Size(12, contentType);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ItemEntry mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            // Tag 0 ends the input, and the entry is returned with whatever has been read.
            case 0:
                return this;
            case 8: {
                type = input.readInt32();
                hasType = true;
                break;
            }
            // Tags are number*8+type. 18 is field 2 (16) with length-delimited type 2, and 8 above
            // is field 1 as a varint.
            case 18: {
                content = input.readBytes();
                hasContent = true;
                break;
            }
            case 26: {
                nonce = input.readString();
                hasNonce = true;
                break;
            }
            // A nested message is parsed into a fresh instance that replaces any earlier one. A
            // repeated field 4 therefore keeps only the last profile rather than merging the two.
            case 34: {
                UserProfile2 message = new UserProfile2();
                input.readMessage(message);
                profile = message;
                hasProfile = true;
                break;
            }
            case 40: {
                seq = input.readInt32();
                hasSeq = true;
                break;
            }
            case 48: {
                time = input.readInt32();
                hasTime = true;
                break;
            }
            // 58 is field 7 (56) with type 2. It gets the same fresh-instance replacement as the
            // profile.
            case 58: {
                ReplyStatus message = new ReplyStatus();
                input.readMessage(message);
                status = message;
                hasStatus = true;
                break;
            }
            case 64: {
                ownUin = input.readInt32();
                hasOwnUin = true;
                break;
            }
            case 74: {
                replyUuid = input.readString();
                hasReplyUuid = true;
                break;
            }
            // 82 is field 10 (80) with type 2. The IntValue read here replaces the empty default
            // the field started with.
            case 82: {
                IntValue message = new IntValue();
                input.readMessage(message);
                state = message;
                hasState = true;
                break;
            }
            case 90: {
                contentId = input.readString();
                hasContentId = true;
                break;
            }
            // 96 is field 12 (96) as varint type 0.
            case 96: {
                contentType = input.readInt32();
                hasContentType = true;
                break;
            }
            // Unrecognised tags are handed to parseUnknownField. A false result ends parsing at
            // that point.
            default:
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Parses into a new entry, so any field missing from data keeps its default. The cast is
     * needed because the byte-array mergeFrom is inherited from ProtoMessage and does not return
     * ItemEntry.
     */
    public static ItemEntry parseFrom(byte[] data) {
        return (ItemEntry) new ItemEntry().mergeFrom(data);
    }
}
