/*
 * Holds one account record as five optional protobuf fields, each paired with a has-flag that
 * records whether it was set. mergeFrom reads tags from a CodedInput and routes each one to the
 * matching setter, so parsed fields and fields set by hand look the same. writeTo and
 * getSerializedSize then emit or count only the flagged fields. getCachedSize reuses the size
 * stored by the last getSerializedSize call, so a caller that changes fields after sizing must
 * size again before relying on it.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;

public final class AccountInfo extends ProtoMessage {
    /**
     * Each has-flag becomes true on the first set and is never cleared here. The flag, not the
     * value, decides whether a field is written, so a set 0 or empty string is still sent.
     */
    private boolean hasCode;
    private boolean hasTitle;
    private boolean hasSummary;
    private boolean hasDetail;
    private boolean hasRevision;
    private int code = 0;
    private String title = "";
    private String summary = "";
    private ItemInfo detail = null;
    private int revision = 0;
    /**
     * -1 marks the size as not yet computed; getSerializedSize overwrites it on every call.
     */
    private int memoizedSize = -1;


    public AccountInfo mergeFrom(CodedInput codedReader){
        int tag;

        // readTag yields 0 at the end of input, which ends the loop. Each tag is the field number
        // times eight plus the wire type: 8 is field 1 varint, 18 and 26 are fields 2 and 3
        // length-delimited, 42 is field 5 length-delimited and 48 is field 6 varint. Field 4 has
        // no member, so its tags fall to the default branch.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 8:
                    {
                        setCode(codedReader.readInt32());
                        break;
                    }

                case 18:
                    {
                        setTitle(codedReader.readString());
                        break;
                    }

                case 26:
                    {
                        setSummary(codedReader.readString());
                        break;
                    }

                case 42:
                    {
                        // A fresh ItemInfo is filled and then stored, so a second field 5 in the
                        // input replaces the earlier detail instead of merging into it.
                        ItemInfo info = new ItemInfo();

                        codedReader.readMessage(info);
                        setDetail(info);
                        break;
                    }

                case 48:
                    {
                        setRevision(codedReader.readUInt32());
                        break;
                    }

                default:
                    {
                        // Unmatched tags go to parseUnknownField; when it returns false the loop
                        // stops early and the fields read so far are kept.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public int getCode(){
        return code;
    }

    public boolean hasCode(){
        return hasCode;
    }

    public AccountInfo setCode(int value){
        hasCode = true;
        code = value;

        return this;
    }

    public String getTitle(){
        return title;
    }

    public boolean hasTitle(){
        return hasTitle;
    }

    public AccountInfo setTitle(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            hasTitle = true;
            title = value;
        }

        return this;
    }

    public String getSummary(){
        return summary;
    }

    public boolean hasSummary(){
        return hasSummary;
    }

    public AccountInfo setSummary(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            hasSummary = true;
            summary = value;
        }

        return this;
    }

    public boolean hasDetail(){
        return hasDetail;
    }

    public ItemInfo getDetail(){
        return detail;
    }

    public AccountInfo setDetail(ItemInfo value){
        if(value == null) throw new NullPointerException();

        hasDetail = true;
        detail    = value;

        return this;
    }

    public int getRevision(){
        return revision;
    }

    public boolean hasRevision(){
        return hasRevision;
    }

    public AccountInfo setRevision(int value){
        hasRevision = true;
        revision    = value;

        return this;
    }

    /**
     * Fields are written in field-number order. getSerializedSize must add up the same fields
     * under the same has-flags, or the size will not match the bytes written.
     */
    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasCode()){
            codedWriter.writeInt32(1, getCode());
        }

        if(hasTitle()){
            codedWriter.writeString(2, getTitle());
        }

        if(hasSummary()){
            codedWriter.writeString(3, getSummary());
        }

        if(hasDetail()){
            codedWriter.writeMessage(5, getDetail());
        }

        if(hasRevision()){
            codedWriter.writeUInt32(6, getRevision());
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

        if(hasCode()){
            size += CodedOutput.computeInt32Size(1, getCode());
        }

        if(hasTitle()){
            size += CodedOutput.computeStringSize(2, getTitle());
        }

        if(hasSummary()){
            size += CodedOutput.computeStringSize(3, getSummary());
        }

        if(hasDetail()){
            size += CodedOutput.computeMessageSize(5, getDetail());
        }

        if(hasRevision()){
            // uint32 treats the int as unsigned, so a revision of -1 costs one tag byte plus five
            // varint bytes, six in all, not the eleven an int32 would take.
            size += CodedOutput.computeUInt32Size(6, getRevision());
        }

        memoizedSize = size;
        return size;
    }

}
