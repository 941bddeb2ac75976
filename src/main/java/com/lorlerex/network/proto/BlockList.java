/*
 * Holds a repeated list of Block messages as field 1 and converts it to and from the protobuf wire
 * format. readFrom appends each field-1 entry through addBlock, writeTo emits one length-delimited
 * record per element in list order, and getSerializedSize sums the same records and stores the
 * total, which getCachedSize then reuses.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BlockList extends ProtoMessage {
    /**
     * Starts as the shared immutable empty list and addBlock swaps in an ArrayList on the first
     * add, so calling add on the list from getBlocks before then throws
     * UnsupportedOperationException.
     */
    private List<Block> blocks = Collections.emptyList();

    private int memoizedSize = -1;

    @Override
    public ProtoMessage mergeFrom(CodedInput _in) {
        return readFrom(_in);
    }

    public List<Block> getBlocks() {
        return blocks;
    }

    public BlockList addBlock(Block val) {
        if (val == null) {
            throw new NullPointerException();
        }
        if (blocks.isEmpty()) {
            blocks = new ArrayList<Block>();
        }
        blocks.add(val);
        return this;
    }

    @Override
    public void writeTo(CodedOutput _out) throws IOException {
        for (Block element : getBlocks()) {
            _out.writeMessage(1, element);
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
        for (Block element : getBlocks()) {
            size += CodedOutput.computeMessageSize(1, element);
        }
        memoizedSize = size;
        return size;
    }

    public BlockList readFrom(CodedInput _in) {
        // Tag 0 ends the input; fields not handled here go to parseUnknownField.
        for (;;) {
            int tag = _in.readTag();
            switch (tag) {
            case 0:
                return this;
            default: {
                if (!parseUnknownField(_in, tag)) {
                    return this;
                }
                break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10); each occurrence appends, so
            // duplicates are kept and a second readFrom adds to the blocks already held.
            case 10: {
                Block val = new Block();
                _in.readMessage(val);
                addBlock(val);
                break;
            }
            }
        }
    }
}
