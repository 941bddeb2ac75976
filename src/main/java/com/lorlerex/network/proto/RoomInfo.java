/*
 * Holds seven optional room fields numbered 1 to 7: roomId, a nested UserProfile named position,
 * capacity, ownerId, maxPlayers, score and level. Every field has its own has flag; writeTo and
 * getSerializedSize check the flags in field-number order and must encode each field the same way,
 * which for every scalar except maxPlayers means uint32. readFrom switches on the full tag, so a
 * field arriving with an unexpected wire type lands in parseUnknownField rather than in its
 * setter. getCachedSize falls back to getSerializedSize only while memoizedSize is -1.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;

public final class RoomInfo extends ProtoMessage {
    /**
     * Presence flags are kept apart from values, so a field set to 0 is written while a field
     * never set is not, even though both getters return 0.
     */
    private boolean hasRoomId;
    private boolean hasPosition;
    private boolean hasCapacity;
    private boolean hasOwnerId;
    private boolean hasMaxPlayers;
    private boolean hasScore;
    private boolean hasLevel;
    private int roomId = 0;
    /**
     * position is null until setPosition or readFrom fills it; check hasPosition before using
     * getPosition.
     */
    private UserProfile position = null;
    private int capacity = 0;
    private int ownerId = 0;
    private int maxPlayers = 0;
    private int score = 0;
    private int level = 0;

    /**
     * A value of -1 means not computed. Setters leave it unchanged, so getSerializedSize has
     * to run again after edits.
     */
    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean hasRoomId() {
        return hasRoomId;
    }

    public RoomInfo setRoomId(int val) {
        hasRoomId = true;
        roomId = val;
        return this;
    }

    public boolean hasPosition() {
        return hasPosition;
    }

    public UserProfile getPosition() {
        return position;
    }

    /**
     * Throws on null, so hasPosition being true always comes with a non-null position.
     */
    public RoomInfo setPosition(UserProfile _position) {
        if (_position == null) {
            throw new NullPointerException();
        }
        hasPosition = true;
        position = _position;
        return this;
    }

    public int getCapacity() {
        return capacity;
    }

    public boolean hasCapacity() {
        return hasCapacity;
    }

    public RoomInfo setCapacity(int val) {
        hasCapacity = true;
        capacity = val;
        return this;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public boolean hasOwnerId() {
        return hasOwnerId;
    }

    public RoomInfo setOwnerId(int val) {
        hasOwnerId = true;
        ownerId = val;
        return this;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public boolean hasMaxPlayers() {
        return hasMaxPlayers;
    }

    public RoomInfo setMaxPlayers(int val) {
        hasMaxPlayers = true;
        maxPlayers = val;
        return this;
    }

    public int getScore() {
        return score;
    }

    public boolean hasScore() {
        return hasScore;
    }

    public RoomInfo setScore(int val) {
        hasScore = true;
        score = val;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return hasLevel;
    }

    public RoomInfo setLevel(int val) {
        hasLevel = true;
        level = val;
        return this;
    }

    /**
     * Fields go out in ascending field number, the same order getSerializedSize counts them;
     * readFrom accepts them in any order.
     */
    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        if (hasRoomId()) {
            _out.writeUInt32(1, getRoomId());
        }
        if (hasPosition()) {
            _out.writeMessage(2, getPosition());
        }
        if (hasCapacity()) {
            _out.writeUInt32(3, getCapacity());
        }
        if (hasOwnerId()) {
            _out.writeUInt32(4, getOwnerId());
        }
        // Written as int32, unlike its neighbours. readFrom reads it with readInt32 and
        // getSerializedSize uses computeInt32Size, so all three must change together.
        if (hasMaxPlayers()) {
            _out.writeInt32(5, getMaxPlayers());
        }
        if (hasScore()) {
            _out.writeUInt32(6, getScore());
        }
        if (hasLevel()) {
            _out.writeUInt32(7, getLevel());
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasRoomId()) {
            size += CodedOutput.computeUInt32Size(1, getRoomId());
        }
        if (hasPosition()) {
            // Counted only when hasPosition is true, which keeps a null position away from
            // computeMessageSize.
            size += CodedOutput.computeMessageSize(2, getPosition());
        }
        if (hasCapacity()) {
            size += CodedOutput.computeUInt32Size(3, getCapacity());
        }
        if (hasOwnerId()) {
            size += CodedOutput.computeUInt32Size(4, getOwnerId());
        }
        if (hasMaxPlayers()) {
            size += CodedOutput.computeInt32Size(5, getMaxPlayers());
        }
        if (hasScore()) {
            size += CodedOutput.computeUInt32Size(6, getScore());
        }
        if (hasLevel()) {
            size += CodedOutput.computeUInt32Size(7, getLevel());
        }
        memoizedSize = size;
        return size;
    }

    public RoomInfo readFrom(CodedInput _in) {
        // Tag 0 ends the input; fields not handled here go to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            // Tags are field << 3 | wire type: 8, 24, 32, 40, 48 and 56 are fields 1, 3, 4, 5, 6
            // and 7 as varints, and 18 is field 2 length-delimited; for example field 5 gives 5 <<
            // 3 | 0 = 40.
            switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            // A repeated occurrence of any scalar field overwrites the earlier value, so only the
            // last one survives.
            case 8: {
                setRoomId(_in.readUInt32());
                break;
            }
            // A new UserProfile is filled by readMessage and then stored, replacing any earlier
            // position rather than merging into it.
            case 18: {
                UserProfile val = new UserProfile();
                _in.readMessage(val);
                setPosition(val);
                break;
            }
            case 24: {
                setCapacity(_in.readUInt32());
                break;
            }
            case 32: {
                setOwnerId(_in.readUInt32());
                break;
            }
            case 40: {
                setMaxPlayers(_in.readInt32());
                break;
            }
            case 48: {
                setScore(_in.readUInt32());
                break;
            }
            case 56: {
                setLevel(_in.readUInt32());
                break;
            }
            }
        }
    }
}
