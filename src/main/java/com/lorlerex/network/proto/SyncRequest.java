/*
 * Bundles a repeated list of ItemEntry messages as field 1 with an optional SyncSummary as field
 * 2. For each length-delimited tag, mergeFrom builds a new nested object, fills it with
 * readMessage and hands it to addEntry or setSummary. parseFrom drives that from a byte array
 * through the inherited overload. writeTo and getSerializedSize walk the entries first and then
 * the flagged summary.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncRequest extends ProtoMessage {
    private boolean summarySet;
    /**
     * Immutable until the first addEntry replaces it with an ArrayList.
     */
    private List<ItemEntry> entries = Collections.emptyList();
    /**
     * Null until setSummary; summarySet tells whether getSummary has a value.
     */
    private SyncSummary summary = null;
    private int memoizedSize = -1;


    public List<ItemEntry> getEntries(){
        return entries;
    }

    public SyncRequest addEntry(ItemEntry value){
        if(value == null) throw new NullPointerException();

        if(entries.isEmpty()){
            entries = new ArrayList<ItemEntry>();
        }

        entries.add(value);

        return this;
    }

    public boolean hasSummary(){
        return summarySet;
    }

    public SyncSummary getSummary(){
        return summary;
    }

    public SyncRequest setSummary(SyncSummary value){
        if(value == null) throw new NullPointerException();

        summarySet = true;
        summary    = value;

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        for(ItemEntry entry : getEntries()){
            codedWriter.writeMessage(1, entry);
        }

        if(hasSummary()){
            codedWriter.writeMessage(2, getSummary());
        }
    }

    /**
     * The size is cached after the first call, and the setters here do not reset it. Call
     * getSerializedSize again if fields change after that.
     */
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

        for(ItemEntry entry : getEntries()){
            // Each entry adds its own tag, a length varint and its body, so a list of three
            // entries adds three separate message sizes.
            size += CodedOutput.computeMessageSize(1, entry);
        }

        if(hasSummary()){
            size += CodedOutput.computeMessageSize(2, getSummary());
        }

        memoizedSize = size;
        return size;
    }

    public SyncRequest mergeFrom(CodedInput codedReader){
        int tag;

        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 10:
                    {
                        ItemEntry entry = new ItemEntry();
                        codedReader.readMessage(entry);
                        addEntry(entry);
                        break;
                    }

                case 18:
                    {
                        // A second field 2 in the input replaces the earlier summary with a new
                        // one rather than merging into it.
                        SyncSummary summary = new SyncSummary();
                        codedReader.readMessage(summary);
                        setSummary(summary);
                        break;
                    }

                default:
                    {
                        // A false result ends parsing early, keeping what was read.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public static SyncRequest parseFrom(byte[] data){
        // The cast is needed because the byte-array mergeFrom comes from ProtoMessage.
        return (SyncRequest)new SyncRequest().mergeFrom(data);
    }

}
