/*
 * Records one session with a title, a body, repeated FieldInfo items, a 64-bit timestamp and a
 * nested UserProfile, using protobuf field numbers 1 to 5. Scalar and message fields carry
 * has-flags that decide whether they are written, while items are written once per element with no
 * flag. mergeFrom routes tags to the same setters and addItem that callers use, and parseFrom runs
 * it on a byte array through the inherited overload. writeTo and getSerializedSize visit the
 * fields in the same order and under the same conditions.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionRecord extends ProtoMessage {
    private boolean titleSet;
    private boolean bodySet;
    private boolean timestampSet;
    private boolean metaSet;
    private String title = "";
    private String body = "";
    /**
     * Holds the immutable empty list until addItem first swaps in an ArrayList.
     */
    private List<FieldInfo> items = Collections.emptyList();
    private long timestamp = 0L;
    /**
     * Stays null until setMeta; check hasMeta before using getMeta, since only setMeta replaces
     * the null.
     */
    private UserProfile meta = null;
    private int memoizedSize = -1;


    public String getTitle(){
        return title;
    }

    public boolean hasTitle(){
        return titleSet;
    }

    public SessionRecord setTitle(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            titleSet = true;
            title    = value;
        }

        return this;
    }

    public String getBody(){
        return body;
    }

    public boolean hasBody(){
        return bodySet;
    }

    public SessionRecord setBody(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            bodySet = true;
            body    = value;
        }

        return this;
    }

    public List<FieldInfo> getItems(){
        return items;
    }

    public int getItemCount(){
        return items.size();
    }

    public FieldInfo getItem(int index){
        // Throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1, which
        // includes any index while the list is empty.
        return items.get(index);
    }

    public SessionRecord addItem(FieldInfo value){
        if(value == null) throw new NullPointerException();

        if(items.isEmpty()){
            items = new ArrayList<FieldInfo>();
        }

        items.add(value);

        return this;
    }

    public long getTimestamp(){
        return timestamp;
    }

    public boolean hasTimestamp(){
        return timestampSet;
    }

    public SessionRecord setTimestamp(long value){
        timestampSet = true;
        timestamp    = value;

        return this;
    }

    public boolean hasMeta(){
        return metaSet;
    }

    public UserProfile getMeta(){
        return meta;
    }

    public SessionRecord setMeta(UserProfile value){
        if(value == null) throw new NullPointerException();

        metaSet = true;
        meta    = value;

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasTitle()){
            codedWriter.writeString(1, getTitle());
        }

        if(hasBody()){
            codedWriter.writeString(2, getBody());
        }

        for(FieldInfo item : getItems()){
            codedWriter.writeMessage(3, item);
        }

        if(hasTimestamp()){
            codedWriter.writeInt64(4, getTimestamp());
        }

        if(hasMeta()){
            codedWriter.writeMessage(5, getMeta());
        }
    }

    /**
     * The size is cached on the first call. Adding items or changing fields afterwards does not
     * clear it, so call getSerializedSize again.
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

        if(hasTitle()){
            size += CodedOutput.computeStringSize(1, getTitle());
        }

        if(hasBody()){
            size += CodedOutput.computeStringSize(2, getBody());
        }

        for(FieldInfo item : getItems()){
            size += CodedOutput.computeMessageSize(3, item);
        }

        if(hasTimestamp()){
            // timestamp is an int64 varint: 0 costs 1 + 1 bytes, a value such as 1,000,000 costs 1
            // + 3, and a negative one costs 1 + 10.
            size += CodedOutput.computeInt64Size(4, getTimestamp());
        }

        if(hasMeta()){
            size += CodedOutput.computeMessageSize(5, getMeta());
        }

        memoizedSize = size;
        return size;
    }

    public SessionRecord mergeFrom(CodedInput codedReader){
        int tag;

        // Tags 10, 18, 26 and 42 are length-delimited fields 1, 2, 3 and 5, and 32 is field 4 as a
        // varint; readTag returning 0 ends the loop.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 10:
                    {
                        setTitle(codedReader.readString());
                        break;
                    }

                case 18:
                    {
                        setBody(codedReader.readString());
                        break;
                    }

                case 26:
                    {
                        // A new FieldInfo is filled and appended for each occurrence, so items
                        // keep their wire order.
                        FieldInfo info = new FieldInfo();

                        codedReader.readMessage(info);
                        addItem(info);
                        break;
                    }

                case 32:
                    {
                        setTimestamp(codedReader.readInt64());
                        break;
                    }

                case 42:
                    {
                        // A later field 5 replaces the stored profile with a freshly parsed one
                        // instead of merging into it.
                        UserProfile meta = new UserProfile();

                        codedReader.readMessage(meta);
                        setMeta(meta);
                        break;
                    }

                default:
                    {
                        // A false result stops parsing and keeps what was read so far.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public static SessionRecord parseFrom(byte[] data){
        // The byte-array mergeFrom is inherited from ProtoMessage, hence the cast back to
        // SessionRecord.
        return (SessionRecord)new SessionRecord().mergeFrom(data);
    }

}
