/*
 * Holds a repeated list of ListEntry messages as field 1 and an optional name as field 2.
 * mergeFrom parses each tag-10 occurrence into a new ListEntry and appends it, so entries keep
 * wire order. writeTo and getSerializedSize walk the same list and the same name flag, so the
 * cached size matches the written bytes only while neither changes.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListResponse extends ProtoMessage {
    private boolean nameSet;
    /**
     * The immutable empty list is replaced by an ArrayList on the first addEntry; adding through
     * getEntries before that fails.
     */
    private List<ListEntry> entries = Collections.emptyList();
    private String name = "";
    private int memoizedSize = -1;


    public List<ListEntry> getEntries(){
        return entries;
    }

    public ListResponse addEntry(ListEntry value){
        // Null entries are rejected here, so the write and size loops never meet a null element.
        if(value == null) throw new NullPointerException();

        if(entries.isEmpty()){
            entries = new ArrayList<ListEntry>();
        }

        entries.add(value);

        return this;
    }

    public String getName(){
        return name;
    }

    public boolean hasName(){
        return nameSet;
    }

    public ListResponse setName(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            nameSet = true;
            name    = value;
        }

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        for(ListEntry entry : getEntries()){
            codedWriter.writeMessage(1, entry);
        }

        if(hasName()){
            codedWriter.writeString(2, getName());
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

        for(ListEntry entry : getEntries()){
            // Each entry is sized as a nested message: its tag, a length varint and its body.
            size += CodedOutput.computeMessageSize(1, entry);
        }

        if(hasName()){
            size += CodedOutput.computeStringSize(2, getName());
        }

        memoizedSize = size;
        return size;
    }

    public ListResponse mergeFrom(CodedInput codedReader){
        int tag;

        // Tag 10 is field 1 and 18 is field 2, both length-delimited; a zero tag ends the input.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 10:
                    {
                        ListEntry entry = new ListEntry();

                        codedReader.readMessage(entry);
                        addEntry(entry);
                        break;
                    }

                case 18:
                    {
                        setName(codedReader.readString());
                        break;
                    }

                default:
                    {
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
