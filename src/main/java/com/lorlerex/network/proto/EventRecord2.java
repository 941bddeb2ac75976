/*
 * Holds one record of a nested TokenInfo, a byte field, a 64-bit timestamp, repeated byte tags and
 * an int32 priority, and moves it to and from the wire format. Setters raise per-field has-flags,
 * and writeTo and getSerializedSize include only flagged fields plus every tag, in field-number
 * order. mergeFrom reads until a zero tag or a rejected unknown field. It overwrites singular
 * fields and appends tags, so reading into a filled record keeps its earlier tags.
 */
package com.lorlerex.network.proto;

public final class EventRecord2 extends com.libs.proto.core.ProtoMessage
{

    private TokenInfo event = null;
    private com.libs.proto.core.MsgBodyBytes source = com.libs.proto.core.MsgBodyBytes.EMPTY;
    private long timestamp = 0L;

    public boolean hasEvent() { return hasEvent; }
    public TokenInfo getEvent()
    {
      return event;
    }
    private boolean hasEvent;
    public EventRecord2 setEvent(TokenInfo value)
    {
      if (value == null)
        throw new NullPointerException();
      hasEvent = true;
      event = value;

      return this;
    }

    public com.libs.proto.core.MsgBodyBytes getSource()
    {
      return source;
    }
    public boolean hasSource() { return hasSource; }
    private boolean hasSource;
    public EventRecord2 setSource(com.libs.proto.core.MsgBodyBytes value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasSource = true;
        source = value;
      }
      return this;
    }

    public long getTimestamp()
    {
      return timestamp;
    }
    public boolean hasTimestamp() { return hasTimestamp; }
    private boolean hasTimestamp;
    public EventRecord2 setTimestamp(long value)
    {
      // The flag is raised even for 0, so setTimestamp(0) still puts field 3 on the wire, while an
      // untouched record writes nothing for it.
      hasTimestamp = true;
      timestamp = value;
      return this;
    }

    /**
     * Starts as the shared immutable empty list, and addTags swaps in an ArrayList on the first
     * add. Callers must add through addTags, not through the list getTags returns, which is this
     * same object.
     */
    private java.util.List<com.libs.proto.core.MsgBodyBytes> tags = java.util.Collections.emptyList();

    public java.util.List<com.libs.proto.core.MsgBodyBytes> getTags()
    {
      return tags;
    }
    public EventRecord2 addTags(com.libs.proto.core.MsgBodyBytes value)
    {
      if (value == null)
        throw new NullPointerException();

      if (tags.isEmpty())
        tags = new java.util.ArrayList<com.libs.proto.core.MsgBodyBytes>();
      tags.add(value);
      return this;
    }

    private int priority = 0;

    public int getPriority()
    {
      return priority;
    }
    public boolean hasPriority() { return hasPriority; }
    private boolean hasPriority;
    public EventRecord2 setPriority(int value)
    {
      hasPriority = true;
      priority = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasEvent())
        output.writeMessage(1, getEvent());
      if (hasSource())
        output.writeBytes(2, getSource());
      if (hasTimestamp())
        output.writeInt64(3, getTimestamp());
      for (com.libs.proto.core.MsgBodyBytes element : getTags()) {
        output.writeBytes(4, element);
      }
      if (hasPriority())
        output.writeInt32(5, getPriority());
    }

    /**
     * -1 means no size is stored yet. Only getSerializedSize writes it, so a setter call after
     * getCachedSize leaves the old total in place.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getCachedSize()
    {
      if (memoizedSerializedSize < 0)
        getSerializedSize();

      return memoizedSerializedSize;
    }

    @Override
    public int getSerializedSize()
    {
      int size = 0;
      if (hasEvent())
        size += com.libs.proto.core.CodedOutput.computeMessageSize(1, getEvent());
      if (hasSource())
        size += com.libs.proto.core.CodedOutput.computeBytesSize(2, getSource());
      if (hasTimestamp())
        size += com.libs.proto.core.CodedOutput.computeInt64Size(3, getTimestamp());
      // Each entry's size is counted here without its field tag. For three tags the loop adds
      // three such sizes, and the next step adds 3.
      for (com.libs.proto.core.MsgBodyBytes element : getTags()) {
        size += com.libs.proto.core.CodedOutput.computeBytesSizeNoTag(element);
      }
      // one tag byte per repeated entry
      size += 1 * getTags().size();
      if (hasPriority())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(5, getPriority());

      memoizedSerializedSize = size;
      return size;
    }

    public EventRecord2 mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        // A tag is the field number times 8 plus the wire type: 10 is field 1 length-delimited, 24
        // is field 3 varint, 34 is field 4 length-delimited and 40 is field 5 varint.
        switch (tag)
        {
          case 0: {
              return this;
            }
          default:
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 10:
            // A fresh TokenInfo is filled and then stored, so a second field-1 entry replaces the
            // first instead of merging into it.
            TokenInfo message = new TokenInfo();
            input.readMessage(message);
            setEvent(message);
            break;
          case 18:
            setSource(input.readBytes());
            break;
          case 24:
            setTimestamp(input.readInt64());
            break;
          case 34:
            addTags(input.readBytes());
            break;
          case 40:
            setPriority(input.readInt32());
        }
      }
    }
}
