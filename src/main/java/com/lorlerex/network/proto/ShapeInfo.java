/*
 * Encodes and decodes a shape description of a byte field, a code, a string label and four int
 * values named left, top, right and bottom. Each setter raises its field's has-flag. writeTo and
 * getSerializedSize process only flagged fields, in the order 1 to 7, so the two must stay in
 * step. mergeFrom reads tags until a zero tag or a rejected unknown field and sends each to its
 * setter. Fields 2 and 6 use enum encoding throughout, while fields 4, 5 and 7 use int32.
 */
package com.lorlerex.network.proto;

public final class ShapeInfo extends com.libs.proto.core.ProtoMessage
{

    private com.libs.proto.core.MsgBodyBytes kind = com.libs.proto.core.MsgBodyBytes.EMPTY;
    /**
     * Stored as a plain int but written, sized and read with the enum calls rather than int32.
     */
    private int code = 0;

    public com.libs.proto.core.MsgBodyBytes getKind()
    {
      return kind;
    }
    public boolean hasKind() { return hasKind; }
    private boolean hasKind;
    public ShapeInfo setKind(com.libs.proto.core.MsgBodyBytes value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasKind = true;
        kind = value;
      }
      return this;
    }

    public int getCode()
    {
      return code;
    }
    public boolean hasCode() { return hasCode; }
    private boolean hasCode;
    public ShapeInfo setCode(int value)
    {
      hasCode = true;
      code = value;
      return this;
    }

    private String label = "";

    public String getLabel()
    {
      return label;
    }
    public boolean hasLabel() { return hasLabel; }
    private boolean hasLabel;
    public ShapeInfo setLabel(String value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasLabel = true;
        label = value;
      }
      return this;
    }

    private int left = 0;

    public int getLeft()
    {
      return left;
    }
    public boolean hasLeft() { return hasLeft; }
    private boolean hasLeft;
    public ShapeInfo setLeft(int value)
    {
      hasLeft = true;
      left = value;
      return this;
    }

    private int top = 0;

    public int getTop()
    {
      return top;
    }
    public boolean hasTop() { return hasTop; }
    private boolean hasTop;
    public ShapeInfo setTop(int value)
    {
      hasTop = true;
      top = value;
      return this;
    }

    /**
     * left, top and bottom go through int32 calls, but right uses the enum calls. Changing any
     * field's encoding means changing writeTo, getSerializedSize and mergeFrom together.
     */
    private int right = 0;

    public int getRight()
    {
      return right;
    }
    public boolean hasRight() { return hasRight; }
    private boolean hasRight;
    public ShapeInfo setRight(int value)
    {
      hasRight = true;
      right = value;
      return this;
    }

    private int bottom = 0;

    public int getBottom()
    {
      return bottom;
    }
    public boolean hasBottom() { return hasBottom; }
    private boolean hasBottom;
    public ShapeInfo setBottom(int value)
    {
      hasBottom = true;
      bottom = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasKind())
        output.writeBytes(1, getKind());
      // writeEnum for field 2 must match computeEnumSize below and readEnum in mergeFrom, or the
      // stored size and the bytes written disagree.
      if (hasCode())
        output.writeEnum(2, getCode());
      if (hasLabel())
        output.writeString(3, getLabel());
      if (hasLeft())
        output.writeInt32(4, getLeft());
      if (hasTop())
        output.writeInt32(5, getTop());
      if (hasRight())
        output.writeEnum(6, getRight());
      if (hasBottom())
        output.writeInt32(7, getBottom());
    }

    /**
     * -1 until a size has been computed. No setter touches it, so getCachedSize after a change can
     * report the earlier total.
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
      if (hasKind())
        size += com.libs.proto.core.CodedOutput.computeBytesSize(1, getKind());
      if (hasCode())
        size += com.libs.proto.core.CodedOutput.computeEnumSize(2, getCode());
      if (hasLabel())
        size += com.libs.proto.core.CodedOutput.computeStringSize(3, getLabel());
      if (hasLeft())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(4, getLeft());
      if (hasTop())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(5, getTop());
      if (hasRight())
        size += com.libs.proto.core.CodedOutput.computeEnumSize(6, getRight());
      if (hasBottom())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(7, getBottom());

      memoizedSerializedSize = size;
      return size;
    }

    public ShapeInfo mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        // Tag values are the field number times 8 plus the wire type. 10 and 26 are fields 1 and 3
        // length-delimited, and 16, 32, 40, 48 and 56 are fields 2, 4, 5, 6 and 7 as varints.
        switch (tag)
        {
          case 0: {
              return this;
            }
          default:
            // Unknown tags go to parseUnknownField, and a false result stops parsing with earlier
            // fields kept.
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 10:
            setKind(input.readBytes());
            break;
          case 16:
            setCode(input.readEnum());
            break;
          case 26:
            setLabel(input.readString());
            break;
          case 32:
            setLeft(input.readInt32());
            break;
          case 40:
            setTop(input.readInt32());
            break;
          case 48:
            setRight(input.readEnum());
            break;
          case 56:
            setBottom(input.readInt32());
        }
      }
    }
}
