/*
 * Encodes and decodes a batch made of a string title, an int32 count, a list of MomentComment
 * messages and a 64-bit timestamp. Setters raise has-flags, and writeTo and getSerializedSize
 * include only flagged fields plus every list entry, in field-number order. mergeFrom maps each
 * tag to its setter or to addItems, so it overwrites singular fields and appends to any items
 * already present.
 */
package com.lorlerex.network.proto;

public final class ItemBatch2 extends com.libs.proto.core.ProtoMessage
{

    private String title = "";

    public String getTitle()
    {
      return title;
    }
    public boolean hasTitle() { return hasTitle; }
    private boolean hasTitle;
    public ItemBatch2 setTitle(String value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasTitle = true;
        title = value;
      }
      return this;
    }

    private int count = 0;

    public int getCount()
    {
      return count;
    }
    public boolean hasCount() { return hasCount; }
    private boolean hasCount;
    public ItemBatch2 setCount(int value)
    {
      // count is stored as given and is not tied to items.size(). The two are written as separate
      // fields 2 and 3.
      hasCount = true;
      count = value;
      return this;
    }

    /**
     * Begins as the immutable empty list, which addItems replaces with an ArrayList on the first
     * add. getItems hands back this same list object.
     */
    private java.util.List<MomentComment> items = java.util.Collections.emptyList();

    public java.util.List<MomentComment> getItems()
    {
      return items;
    }
    public ItemBatch2 addItems(MomentComment value)
    {
      if (value == null)
        throw new NullPointerException();

      if (items.isEmpty())
        items = new java.util.ArrayList<MomentComment>();
      items.add(value);
      return this;
    }

    private long timestamp = 0L;

    public long getTimestamp()
    {
      return timestamp;
    }
    public boolean hasTimestamp() { return hasTimestamp; }
    private boolean hasTimestamp;
    public ItemBatch2 setTimestamp(long value)
    {
      hasTimestamp = true;
      timestamp = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasTitle())
        output.writeString(1, getTitle());
      if (hasCount())
        output.writeInt32(2, getCount());
      for (MomentComment element : getItems()) {
        output.writeMessage(3, element);
      }
      if (hasTimestamp())
        output.writeInt64(4, getTimestamp());
    }

    /**
     * -1 marks that no size is stored yet. getCachedSize fills it once, and a stored 0 for an
     * empty batch counts as computed.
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
      if (hasTitle())
        size += com.libs.proto.core.CodedOutput.computeStringSize(1, getTitle());
      if (hasCount())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(2, getCount());
      for (MomentComment element : getItems()) {
        size += com.libs.proto.core.CodedOutput.computeMessageSize(3, element);
      }
      if (hasTimestamp())
        size += com.libs.proto.core.CodedOutput.computeInt64Size(4, getTimestamp());

      memoizedSerializedSize = size;
      return size;
    }

    public ItemBatch2 mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        // Tag 10 is field 1 length-delimited, 16 is field 2 varint, 26 is field 3 length-delimited
        // and 32 is field 4 varint, each being the field number times 8 plus the wire type.
        switch (tag)
        {
          case 0: {
              return this;
            }
          default:
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 10:
            setTitle(input.readString());
            break;
          case 16:
            setCount(input.readInt32());
            break;
          case 26:
            // Each tag-26 entry gets its own new MomentComment, filled from the entry's bytes and
            // then appended.
            MomentComment message = new MomentComment();
            input.readMessage(message);
            addItems(message);
            break;
          case 32:
            setTimestamp(input.readInt64());
        }
      }
    }
}
