/*
 * Describes a device configuration as nine optional scalar, string and byte fields plus a repeated
 * int32 list, all in the protobuf wire format. mergeFrom maps each incoming tag to a setter or to
 * addCode. writeTo emits the flagged fields in field-number order, followed by every code, and
 * getSerializedSize must count exactly those same bytes. Field number 3 is not used by any member,
 * so a tag for it is handed to parseUnknownField like any other unknown tag.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DeviceConfig extends ProtoMessage {
    private boolean hasOffset;
    private boolean hasLimit;
    private boolean hasFlags;
    private boolean hasMode;
    private boolean hasLabel;
    private boolean hasTag;
    private boolean hasPriority;
    private boolean hasWeight;
    private boolean hasLevel;
    private int offset = 0;
    private int limit = 0;
    private int flags = 0;
    private MsgBodyBytes mode = MsgBodyBytes.EMPTY;
    private String label = "";
    private String tag = "";
    private int priority = 0;
    private int weight = 0;
    /**
     * level defaults to 1, but hasLevel starts false. That default is therefore only seen through
     * getLevel and is never written until setLevel is called.
     */
    private int level = 1;
    /**
     * Before the first addCode this is the immutable Collections.emptyList, so callers must add
     * through addCode rather than through getCodes.
     */
    private List<Integer> codes = Collections.emptyList();
    /**
     * -1 means no size has been computed yet.
     */
    private int memoizedSize = -1;


    public DeviceConfig mergeFrom(CodedInput codedReader){
        int tag;

        // Tags are the field number times eight plus the wire type. 8, 16, 32, 64, 72, 80 and 88
        // are varint fields 1, 2, 4, 8, 9, 10 and 11, and 42, 50 and 58 are length-delimited
        // fields 5, 6 and 7. readTag returning 0 ends the loop.
        while((tag = codedReader.readTag()) != 0){
            switch(tag){
                case 8:
                    {
                        setOffset(codedReader.readInt32());
                        break;
                    }

                case 16:
                    {
                        setLimit(codedReader.readInt32());
                        break;
                    }

                case 32:
                    {
                        setFlags(codedReader.readInt32());
                        break;
                    }

                case 42:
                    {
                        setMode(codedReader.readBytes());
                        break;
                    }

                case 50:
                    {
                        setLabel(codedReader.readString());
                        break;
                    }

                case 58:
                    {
                        setTag(codedReader.readString());
                        break;
                    }

                case 64:
                    {
                        setPriority(codedReader.readInt32());
                        break;
                    }

                case 72:
                    {
                        setWeight(codedReader.readInt32());
                        break;
                    }

                case 80:
                    {
                        setLevel(codedReader.readInt32());
                        break;
                    }

                case 88:
                    {
                        // Each tag-88 occurrence appends one code, so codes keep their input order
                        // and duplicates are kept.
                        addCode(codedReader.readInt32());
                        break;
                    }

                default:
                    {
                        // When parseUnknownField returns false the loop returns early, keeping
                        // everything parsed so far.
                        if(!parseUnknownField(codedReader, tag)){
                            return this;
                        }

                        break;
                    }
            }
        }

        return this;
    }

    public int getOffset(){
        return offset;
    }

    public boolean hasOffset(){
        return hasOffset;
    }

    public DeviceConfig setOffset(int value){
        hasOffset = true;
        offset = value;

        return this;
    }

    public int getLimit(){
        return limit;
    }

    public boolean hasLimit(){
        return hasLimit;
    }

    public DeviceConfig setLimit(int value){
        hasLimit = true;
        limit = value;

        return this;
    }

    public int getFlags(){
        return flags;
    }

    public boolean hasFlags(){
        return hasFlags;
    }

    public DeviceConfig setFlags(int value){
        hasFlags = true;
        flags = value;

        return this;
    }

    public MsgBodyBytes getMode(){
        return mode;
    }

    public boolean hasMode(){
        return hasMode;
    }

    public DeviceConfig setMode(MsgBodyBytes value){
        if(value == null) throw new NullPointerException();
        if(value != null){
             hasMode = true;
             mode = value;
        }

        return this;
    }

    public String getLabel(){
        return label;
    }

    public boolean hasLabel(){
        return hasLabel;
    }

    public DeviceConfig setLabel(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            hasLabel = true;
            label = value;
        }

        return this;
    }

    public String getTag(){
        return tag;
    }

    public boolean hasTag(){
        return hasTag;
    }

    public DeviceConfig setTag(String value){
        if(value == null) throw new NullPointerException();
        if(value != null){
            hasTag = true;
            tag = value;
        }

        return this;
    }

    public int getPriority(){
        return priority;
    }

    public boolean hasPriority(){
        return hasPriority;
    }

    public DeviceConfig setPriority(int value){
        hasPriority = true;
        priority = value;

        return this;
    }

    public int getWeight(){
        return weight;
    }

    public boolean hasWeight(){
        return hasWeight;
    }

    public DeviceConfig setWeight(int value){
        hasWeight = true;
        weight = value;

        return this;
    }

    public int getLevel(){
        return level;
    }

    public boolean hasLevel(){
        return hasLevel;
    }

    public DeviceConfig setLevel(int value){
        hasLevel = true;
        level = value;

        return this;
    }

    public List<Integer> getCodes(){
        return codes;
    }

    public DeviceConfig addCode(int value){
        // Swaps the immutable empty list for an ArrayList on the first add; later adds reuse it.
        if(codes.isEmpty()){
            codes = new ArrayList<Integer>();
        }
        codes.add(value);

        return this;
    }

    @Override
    public void writeTo(CodedOutput codedWriter) throws IOException{
        if(hasOffset()){
            codedWriter.writeInt32(1, getOffset());
        }

        if(hasLimit()){
            codedWriter.writeInt32(2, getLimit());
        }

        if(hasFlags()){
            codedWriter.writeInt32(4, getFlags());
        }

        if(hasMode()){
            codedWriter.writeBytes(5, getMode());
        }

        if(hasLabel()){
            codedWriter.writeString(6, getLabel());
        }

        if(hasTag()){
            codedWriter.writeString(7, getTag());
        }

        if(hasPriority()){
            codedWriter.writeInt32(8, getPriority());
        }

        if(hasWeight()){
            codedWriter.writeInt32(9, getWeight());
        }

        if(hasLevel()){
            codedWriter.writeInt32(10, getLevel());
        }

        // Each code is written with its own field 11 tag rather than as one length-prefixed block,
        // and an empty list writes nothing.
        for(int value : getCodes()){
            codedWriter.writeInt32(11, value);
        }
    }

    /**
     * The size is cached on the first call and not reset by the setters. A value taken before a
     * later change stays stale until getSerializedSize runs again.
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

        if(hasOffset()){
            // An int32 costs one tag byte plus its varint: an offset of 150 adds 1 + 2 = 3 bytes,
            // while any negative offset adds 1 + 10.
            size += CodedOutput.computeInt32Size(1, getOffset());
        }

        if(hasLimit()){
            size += CodedOutput.computeInt32Size(2, getLimit());
        }

        if(hasFlags()){
            size += CodedOutput.computeInt32Size(4, getFlags());
        }

        if(hasMode()){
            // mode counts its tag, a length varint and the payload, so a set but empty mode still
            // adds 2 bytes.
            size += CodedOutput.computeBytesSize(5, getMode());
        }

        if(hasLabel()){
            // Strings are measured in UTF-8 bytes, not chars, plus the tag and the length varint.
            size += CodedOutput.computeStringSize(6, getLabel());
        }

        if(hasTag()){
            size += CodedOutput.computeStringSize(7, getTag());
        }

        if(hasPriority()){
            size += CodedOutput.computeInt32Size(8, getPriority());
        }

        if(hasWeight()){
            size += CodedOutput.computeInt32Size(9, getWeight());
        }

        if(hasLevel()){
            size += CodedOutput.computeInt32Size(10, getLevel());
        }

        // Codes are summed separately without tags, and one tag byte per code is added afterwards.
        // That byte count holds because tag 88 is below 128 and so fits in one varint byte. With
        // codes 1, 300 and -1 the varints take 1 + 2 + 10 = 13 bytes, plus 3 tag bytes, adding 16.
        int codesSize = 0;

        for(int value : getCodes()){
            codesSize += CodedOutput.computeInt32SizeNoTag(value);
        }

        // each code also takes one tag byte
        size = size + codesSize + 1 * getCodes().size();
        memoizedSize = size;

        return size;
    }

}
