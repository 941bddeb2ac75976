/*
 * Holds three optional protobuf fields, a version, a name and a uin, each written only when its
 * has-flag is set. mergeFrom fills them through the public setters, so parsed and hand-set
 * messages are serialized alike. parseFrom applies mergeFrom to a byte array through the inherited
 * byte-array overload.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

/**
 * Fields 1 to 3 are an int32 version (tag 8), a string name (tag 18) and the int32 uin (tag 24).
 */
public final class TokenInfo extends ProtoMessage {
    private boolean versionSet;
    private boolean nameSet;
    private boolean uinSet;
    private int version = 0;
    private String name = "";
    private int uin = 0;
    /**
     * -1 marks that no size has been computed yet; getCachedSize fills it on demand, and no setter
     * resets it.
     */
    private int memoizedSize = -1;


    public int getVersion(){
        return version;
    }

    public boolean hasVersion(){
        return versionSet;
    }

    public TokenInfo setVersion(int value){
        versionSet = true;
        version    = value;

        return this;
    }

    public String getName(){
        return name;
    }

    public boolean hasName(){
        return nameSet;
    }

    public TokenInfo setName(String value){
        // Rejecting null keeps name a real string, so writeTo and the size count never see null.
        if(value == null) throw new NullPointerException();
        if(value != null){
            nameSet = true;
            name    = value;
        }

        return this;
    }

    public TokenInfo setUin(int value){
        uinSet = true;
        uin    = value;

        return this;
    }

    public int getUin(){
        return uin;
    }

    public boolean hasUin(){
        return uinSet;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasVersion()){
            codedWriter.writeInt32(1, getVersion());
        }

        if(hasName()){
            codedWriter.writeString(2, getName());
        }

        if(hasUin()){
            codedWriter.writeInt32(3, getUin());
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

        if(hasVersion()){
            // A version of 150 adds one tag byte and a two-byte varint, 3 in all; a set 0 still
            // adds 2.
            size += CodedOutput.computeInt32Size(1, getVersion());
        }

        if(hasName()){
            // The name costs its tag, a length varint and its UTF-8 bytes, so "abc" adds 1 + 1 + 3
            // = 5.
            size += CodedOutput.computeStringSize(2, getName());
        }

        // A negative uin costs 1 + 10 bytes, because an int32 is sign-extended to 64 bits on the
        // wire.
        if(hasUin()){
            size += CodedOutput.computeInt32Size(3, getUin());
        }

        memoizedSize = size;
        return size;
    }

    public TokenInfo mergeFrom(CodedInput codedReader){
        int tag;

        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 8:
                    {
                        setVersion(codedReader.readInt32());
                        break;
                    }

                case 18:
                    {
                        setName(codedReader.readString());
                        break;
                    }

                case 24:
                    {
                        // Tag 24 is field 3 as a varint, read with readInt32 to match the int32
                        // that writeTo writes.
                        setUin(codedReader.readInt32());
                        break;
                    }

                default:
                    {
                        // A false result stops parsing and keeps the fields read so far.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public static TokenInfo parseFrom(byte[] data){
        return (TokenInfo)new TokenInfo().mergeFrom(data);
    }

}
