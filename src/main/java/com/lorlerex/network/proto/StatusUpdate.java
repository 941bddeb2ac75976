/*
 * Carries an int32 status as field 1 and a byte mode as field 2, each sent only when its has-flag
 * is set. mergeFrom reads both back through the setters. getCachedSize returns the size stored by
 * the last getSerializedSize, and no setter clears that size.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class StatusUpdate extends ProtoMessage {
    private boolean statusSet;
    private boolean modeSet;
    private int status = 0;
    /**
     * Starts as MsgBodyBytes.EMPTY, so getMode never returns null, even before setMode.
     */
    private MsgBodyBytes mode = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;


    public int getStatus(){
        return status;
    }

    public boolean hasStatus(){
        return statusSet;
    }

    public StatusUpdate setStatus(int value){
        statusSet = true;
        status    = value;

        return this;
    }

    public MsgBodyBytes getMode(){
        return mode;
    }

    public boolean hasMode(){
        return modeSet;
    }

    public StatusUpdate setMode(MsgBodyBytes value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            modeSet = true;
            mode    = value;
        }

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasStatus()){
            codedWriter.writeInt32(1, getStatus());
        }

        if(hasMode()){
            codedWriter.writeBytes(2, getMode());
        }
    }

    @Override
    public int getCachedSize(){
        if(memoizedSize < 0){
            getSerializedSize();
        }

        return memoizedSize;
    }

    @Override
    public int getSerializedSize(){
        int size = 0;

        if(hasStatus()){
            // A status of 0 set through setStatus still adds 1 + 1 bytes, because the flag and not
            // the value decides; a negative status adds 1 + 10.
            size += CodedOutput.computeInt32Size(1, getStatus());
        }

        if(hasMode()){
            size += CodedOutput.computeBytesSize(2, getMode());
        }

        memoizedSize = size;
        return size;
    }

    public StatusUpdate mergeFrom(CodedInput codedReader){
        int tag;

        // Tag 8 is field 1 as a varint, 18 is field 2 length-delimited, and 0 ends the input.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 8:
                    {
                        setStatus(codedReader.readInt32());
                        break;
                    }

                case 18:
                    {
                        setMode(codedReader.readBytes());
                        break;
                    }

                default:
                    {
                        // If this returns false, parsing stops with the fields set so far.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

}
