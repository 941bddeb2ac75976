/*
 * Wraps a MomentComment header with a string name and a 64-bit timestamp, and converts the three
 * to and from the wire format. Setters raise has-flags that writeTo and getSerializedSize consult
 * in field order. mergeFrom routes tags 10, 18 and 24 to the matching setters.
 */
package com.lorlerex.network.proto;

public final class TimedHeader extends com.libs.proto.core.ProtoMessage
{

    /**
     * Null until setHeader or mergeFrom stores one, so check hasHeader before using getHeader.
     */
    private MomentComment header = null;
    private String name = "";
    private long timestamp = 0L;

    public boolean hasHeader() { return hasHeader; }
    public MomentComment getHeader()
    {
      return header;
    }
    private boolean hasHeader;
    public TimedHeader setHeader(MomentComment value)
    {
      if (value == null)
        throw new NullPointerException();
      hasHeader = true;
      header = value;

      return this;
    }

    public String getName()
    {
      return name;
    }
    public boolean hasName() { return hasName; }
    private boolean hasName;
    public TimedHeader setName(String value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasName = true;
        name = value;
      }
      return this;
    }

    public long getTimestamp()
    {
      return timestamp;
    }
    public boolean hasTimestamp() { return hasTimestamp; }
    private boolean hasTimestamp;
    public TimedHeader setTimestamp(long value)
    {
      // The flag goes up even for 0, so an explicit zero timestamp is still written as field 3.
      hasTimestamp = true;
      timestamp = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasHeader())
        output.writeMessage(1, getHeader());
      if (hasName())
        output.writeString(2, getName());
      if (hasTimestamp())
        output.writeInt64(3, getTimestamp());
    }

    /**
     * -1 means not computed yet. getCachedSize fills it once, and setters never reset it.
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
      if (hasHeader())
        size += com.libs.proto.core.CodedOutput.computeMessageSize(1, getHeader());
      if (hasName())
        size += com.libs.proto.core.CodedOutput.computeStringSize(2, getName());
      if (hasTimestamp())
        size += com.libs.proto.core.CodedOutput.computeInt64Size(3, getTimestamp());

      memoizedSerializedSize = size;
      return size;
    }

    public TimedHeader mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
          case 0: {
              return this;
            }
          default:
            // Unrecognized tags go to parseUnknownField, and a false result returns with what was
            // read so far.
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 10:
            // A new MomentComment is read for each tag-10 entry, and it replaces any earlier
            // header instead of merging into it.
            MomentComment message = new MomentComment();
            input.readMessage(message);
            setHeader(message);
            break;
          case 18:
            setName(input.readString());
            break;
          case 24:
            setTimestamp(input.readInt64());
        }
      }
    }
}
