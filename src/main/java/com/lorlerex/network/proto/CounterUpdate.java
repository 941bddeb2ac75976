/*
 * Carries an int32 value as field 1 and a byte payload as field 2, and each one's has-flag alone
 * decides whether writeTo and getSerializedSize include it. parseFrom builds an empty instance and
 * passes the bytes to the byte-array mergeFrom inherited from ProtoMessage, casting the result
 * back.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class CounterUpdate extends ProtoMessage {
    private boolean valueSet;
    private boolean kindSet;
    private int value = 0;
    /**
     * Starts as the shared MsgBodyBytes.EMPTY, so getKind never returns null; kindSet stays false
     * until setKind is called.
     */
    private MsgBodyBytes kind = MsgBodyBytes.EMPTY;
    private int memoizedSize = -1;


    public int getValue(){
        return value;
    }

    public boolean hasValue(){
        return valueSet;
    }

    public CounterUpdate setValue(int value){
        valueSet = true;
        this.value = value;

        return this;
    }

    public MsgBodyBytes getKind(){
        return kind;
    }

    public boolean hasKind(){
        return kindSet;
    }

    public CounterUpdate setKind(MsgBodyBytes value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            kindSet = true;
            kind    = value;
        }

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasValue()){
            codedWriter.writeInt32(1, getValue());
        }

        if(hasKind()){
            codedWriter.writeBytes(2, getKind());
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

        if(hasValue()){
            size += CodedOutput.computeInt32Size(1, getValue());
        }

        if(hasKind()){
            // A bytes field counts one tag byte, a varint length and the payload, so a 3-byte kind
            // adds 1 + 1 + 3 = 5.
            size += CodedOutput.computeBytesSize(2, getKind());
        }

        memoizedSize = size;
        return size;
    }

    public CounterUpdate mergeFrom(CodedInput codedReader){
        int tag;

        // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited; readTag returning 0
        // ends the input.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 8:
                    {
                        setValue(codedReader.readInt32());
                        break;
                    }

                case 18:
                    {
                        setKind(codedReader.readBytes());
                        break;
                    }

                default:
                    {
                        // When parseUnknownField returns false, parsing stops and the fields
                        // already set remain.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public static CounterUpdate parseFrom(byte[] data){
        return (CounterUpdate)new CounterUpdate().mergeFrom(data);
    }

}
