/*
 * Carries a list of FieldInfo messages. mergeFrom appends one per entry read, writeTo emits them
 * in list order, and getSerializedSize sums their sizes and stores the total for getCachedSize.
 */
package com.lorlerex.network.proto;

/**
 * Holds only a repeated FieldInfo field 1. With no items it serializes to zero bytes.
 */
public final class RecordList2 extends com.libs.proto.core.ProtoMessage
{

    /**
     * The immutable empty list is kept until the first addItems, which replaces it with an
     * ArrayList. getItems returns whichever list is current.
     */
    private java.util.List<FieldInfo> items = java.util.Collections.emptyList();

    public java.util.List<FieldInfo> getItems()
    {
      return items;
    }
    public RecordList2 addItems(FieldInfo value)
    {
      if (value == null)
        throw new NullPointerException();

      if (items.isEmpty())
        items = new java.util.ArrayList<FieldInfo>();
      items.add(value);
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      for (FieldInfo element : getItems()) {
        output.writeMessage(1, element);
      }
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getCachedSize()
    {
      // Computes only when nothing is stored yet. Adding items afterwards does not reset the
      // stored total.
      if (memoizedSerializedSize < 0)
        getSerializedSize();

      return memoizedSerializedSize;
    }

    @Override
    public int getSerializedSize()
    {
      int size = 0;
      for (FieldInfo element : getItems()) {
        size += com.libs.proto.core.CodedOutput.computeMessageSize(1, element);
      }

      memoizedSerializedSize = size;
      return size;
    }

    public RecordList2 mergeFrom(com.libs.proto.core.CodedInput input)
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
            // Other tags go to parseUnknownField, and a false result ends the loop.
            if (!parseUnknownField(input, tag)) return this;
            break;
          // Each tag-10 entry appends one FieldInfo, and entries accumulate across merges.
          case 10:
            FieldInfo message = new FieldInfo();
            input.readMessage(message);
            addItems(message);
        }
      }
    }
}
