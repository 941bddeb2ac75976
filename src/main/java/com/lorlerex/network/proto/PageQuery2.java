/*
 * Represents a paging request of int32 page size, page number, timeout and limit plus one byte
 * field, and converts it to and from the wire format. parseFrom is the entry point for raw bytes.
 * Setters raise per-field flags, and writeTo and getSerializedSize handle only flagged fields in
 * field-number order. mergeFrom routes each known tag to its setter, so a later value for the same
 * field overwrites an earlier one.
 */
package com.lorlerex.network.proto;

public final class PageQuery2 extends com.libs.proto.core.ProtoMessage
{

    public static PageQuery2 parseFrom(byte[] payload)
    {
      // Starts from a new instance and passes the bytes to the byte-array mergeFrom inherited from
      // ProtoMessage. That method's return value needs the cast back to PageQuery2.
      return (PageQuery2) new PageQuery2().mergeFrom(payload);
    }

    private int pageSize = 0;
    private int pageNum = 0;
    private com.libs.proto.core.MsgBodyBytes type = com.libs.proto.core.MsgBodyBytes.EMPTY;
    private int timeout = 0;

    public int getPageSize()
    {
      return pageSize;
    }
    public boolean hasPageSize() { return hasPageSize; }
    private boolean hasPageSize;
    public PageQuery2 setPageSize(int value)
    {
      // Setting 0 still raises the flag, so setPageSize(0) writes field 1 while an unset pageSize
      // writes nothing. getPageSize returns 0 in both cases, and hasPageSize tells them apart.
      hasPageSize = true;
      pageSize = value;
      return this;
    }

    public int getPageNum()
    {
      return pageNum;
    }
    public boolean hasPageNum() { return hasPageNum; }
    private boolean hasPageNum;
    public PageQuery2 setPageNum(int value)
    {
      hasPageNum = true;
      pageNum = value;
      return this;
    }

    public com.libs.proto.core.MsgBodyBytes getType()
    {
      return type;
    }
    public boolean hasType() { return hasType; }
    private boolean hasType;
    public PageQuery2 setType(com.libs.proto.core.MsgBodyBytes value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasType = true;
        type = value;
      }
      return this;
    }

    public int getTimeout()
    {
      return timeout;
    }
    public boolean hasTimeout() { return hasTimeout; }
    private boolean hasTimeout;
    public PageQuery2 setTimeout(int value)
    {
      hasTimeout = true;
      timeout = value;
      return this;
    }

    private int limit = 0;

    public int getLimit()
    {
      return limit;
    }
    public boolean hasLimit() { return hasLimit; }
    private boolean hasLimit;
    public PageQuery2 setLimit(int value)
    {
      hasLimit = true;
      limit = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasPageSize())
        output.writeInt32(1, getPageSize());
      if (hasPageNum())
        output.writeInt32(2, getPageNum());
      if (hasType())
        output.writeBytes(3, getType());
      if (hasTimeout())
        output.writeInt32(4, getTimeout());
      if (hasLimit())
        output.writeInt32(5, getLimit());
    }

    /**
     * -1 means the size has not been computed yet. No setter clears the cached value, so after
     * changing a field only getSerializedSize reports the new size.
     */
    private int memoizedSerializedSize = -1;

    /**
     * A message with no fields set stores 0, which is not negative, so later calls return it
     * without recomputing.
     */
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
      if (hasPageSize())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(1, getPageSize());
      if (hasPageNum())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(2, getPageNum());
      if (hasType())
        size += com.libs.proto.core.CodedOutput.computeBytesSize(3, getType());
      if (hasTimeout())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(4, getTimeout());
      if (hasLimit())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(5, getLimit());

      memoizedSerializedSize = size;
      return size;
    }

    public PageQuery2 mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        // Tags 8, 16, 32 and 40 are fields 1, 2, 4 and 5 as varints (field times 8 plus 0). Tag 26
        // is field 3 length-delimited (3 times 8 plus 2).
        switch (tag)
        {
          case 0: {
              return this;
            }

          default:
            // Unrecognized tags go to parseUnknownField, and a false result stops reading and
            // keeps what was parsed.
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 8:
            setPageSize(input.readInt32());
            break;
          case 16:
            setPageNum(input.readInt32());
            break;
          case 26:
            setType(input.readBytes());
            break;
          case 32:
            setTimeout(input.readInt32());
            break;
          case 40:
            setLimit(input.readInt32());
        }
      }
    }
}
