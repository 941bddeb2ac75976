package com.lorlerex.network.proto;

/**
 * Holds only a repeated ItemInfo field 1. With no items it serializes to zero bytes.
 */
public final class RecordList2 extends com.libs.proto.micro.ProtoMessage
{
    @Override
    public com.libs.proto.micro.ProtoMessage readFrom(com.libs.proto.micro.CodedInput reader)
    {
      return mergeFrom(reader);
    }

    private java.util.List<ItemInfo> items = java.util.Collections.emptyList();

    public java.util.List<ItemInfo> getItems()
    {
      return items;
    }
    public RecordList2 addItems(ItemInfo value)
    {
      if (value == null)
        throw new NullPointerException();

      // The initial list is immutable, so the first add replaces it with an ArrayList.
      if (items.isEmpty())
        items = new java.util.ArrayList<ItemInfo>();
      items.add(value);
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.micro.CodedOutput output) throws java.io.IOException
    {
      for (ItemInfo element : getItems()) {
        output.writeMessage(1, element);
      }
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize()
    {
      if (memoizedSerializedSize < 0)
        computeSerializedSize();

      return memoizedSerializedSize;
    }

    @Override
    public int computeSerializedSize()
    {
      int size = 0;
      for (ItemInfo element : getItems()) {
        size += com.libs.proto.micro.CodedOutput.computeMessageSize(1, element);
      }

      memoizedSerializedSize = size;
      return size;
    }

    public RecordList2 mergeFrom(com.libs.proto.micro.CodedInput input)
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
            if (!parseUnknownField(input, tag)) return this;
            break;
          // Each tag-10 entry appends one ItemInfo, and entries accumulate across merges.
          case 10:
            ItemInfo message = new ItemInfo();
            input.readMessage(message);
            addItems(message);
        }
      }
    }
}
