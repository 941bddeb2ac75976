/*
 * Holds a user record of three strings, four int32 numbers and one 64-bit update time, and moves
 * it to and from the wire format. Setters raise per-field has-flags. writeTo and getSerializedSize
 * walk fields 1 to 8 in the same order and include only flagged ones, so a new field needs a
 * matching step in both and a case in mergeFrom. mergeFrom reads until a zero tag or a rejected
 * unknown field and overwrites any field it meets again.
 */
package com.lorlerex.network.proto;

public final class UserProfile3 extends com.libs.proto.core.ProtoMessage
{

    /**
     * String fields default to the empty string, and their setters reject null, so getters return
     * "" or a set value. hasName, hasNickname and hasEmail tell an explicit "" from an unset
     * field.
     */
    private String name = "";
    private String nickname = "";
    private String email = "";
    private int age = 0;

    public String getName()
    {
      return name;
    }
    public boolean hasName() { return hasName; }
    private boolean hasName;
    public UserProfile3 setName(String value)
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

    public String getNickname()
    {
      return nickname;
    }
    public boolean hasNickname() { return hasNickname; }
    private boolean hasNickname;
    public UserProfile3 setNickname(String value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasNickname = true;
        nickname = value;
      }
      return this;
    }

    public String getEmail()
    {
      return email;
    }
    public boolean hasEmail() { return hasEmail; }
    private boolean hasEmail;
    public UserProfile3 setEmail(String value)
    {
      if (value == null)
        throw new NullPointerException();

      if (value != null)
      {
        hasEmail = true;
        email = value;
      }
      return this;
    }

    public int getAge()
    {
      return age;
    }
    public boolean hasAge() { return hasAge; }
    private boolean hasAge;
    public UserProfile3 setAge(int value)
    {
      // Setting 0 still raises the flag, so setAge(0) writes field 4 with value 0, while a
      // never-set age writes nothing.
      hasAge = true;
      age = value;
      return this;
    }

    private int level = 0;

    public int getLevel()
    {
      return level;
    }
    public boolean hasLevel() { return hasLevel; }
    private boolean hasLevel;
    public UserProfile3 setLevel(int value)
    {
      hasLevel = true;
      level = value;
      return this;
    }

    private int score = 0;

    public int getScore()
    {
      return score;
    }
    public boolean hasScore() { return hasScore; }
    private boolean hasScore;
    public UserProfile3 setScore(int value)
    {
      hasScore = true;
      score = value;
      return this;
    }

    private int rank = 0;

    public int getRank()
    {
      return rank;
    }
    public boolean hasRank() { return hasRank; }
    private boolean hasRank;
    public UserProfile3 setRank(int value)
    {
      hasRank = true;
      rank = value;
      return this;
    }

    /**
     * Uses int64 encoding when writing, sizing and reading, while the other numeric fields use
     * int32.
     */
    private long updatedAt = 0L;

    public long getUpdatedAt()
    {
      return updatedAt;
    }
    public boolean hasUpdatedAt() { return hasUpdatedAt; }
    private boolean hasUpdatedAt;
    public UserProfile3 setUpdatedAt(long value)
    {
      hasUpdatedAt = true;
      updatedAt = value;
      return this;
    }

    @Override
    public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException
    {
      if (hasName())
        output.writeString(1, getName());
      if (hasNickname())
        output.writeString(2, getNickname());
      if (hasEmail())
        output.writeString(3, getEmail());
      if (hasAge())
        output.writeInt32(4, getAge());
      if (hasLevel())
        output.writeInt32(5, getLevel());
      if (hasScore())
        output.writeInt32(6, getScore());
      if (hasRank())
        output.writeInt32(7, getRank());
      if (hasUpdatedAt())
        output.writeInt64(8, getUpdatedAt());
    }

    /**
     * -1 marks the size as not yet computed. Setters leave the cached value alone, so a size read
     * before later changes keeps the earlier number until getSerializedSize runs again.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getCachedSize()
    {
      // A profile with no fields set stores 0, which is not negative, so its size is computed only
      // once.
      if (memoizedSerializedSize < 0)
        getSerializedSize();

      return memoizedSerializedSize;
    }

    @Override
    public int getSerializedSize()
    {
      int size = 0;
      // Each term pairs with a write in writeTo that uses the same field number and encoding. A
      // mismatch makes the stored size differ from the bytes written.
      if (hasName())
        size += com.libs.proto.core.CodedOutput.computeStringSize(1, getName());
      if (hasNickname())
        size += com.libs.proto.core.CodedOutput.computeStringSize(2, getNickname());
      if (hasEmail())
        size += com.libs.proto.core.CodedOutput.computeStringSize(3, getEmail());
      if (hasAge())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(4, getAge());
      if (hasLevel())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(5, getLevel());
      if (hasScore())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(6, getScore());
      if (hasRank())
        size += com.libs.proto.core.CodedOutput.computeInt32Size(7, getRank());
      if (hasUpdatedAt())
        size += com.libs.proto.core.CodedOutput.computeInt64Size(8, getUpdatedAt());

      memoizedSerializedSize = size;
      return size;
    }

    public UserProfile3 mergeFrom(com.libs.proto.core.CodedInput input)
    {
      while (true)
      {
        int tag = input.readTag();
        // Tags are the field number times 8 plus the wire type. 10, 18 and 26 are fields 1 to 3
        // length-delimited, and 32 through 64 in steps of 8 are fields 4 to 8 as varints.
        switch (tag)
        {
          case 0: {
              return this;
            }
          default:
            // Other tags go to parseUnknownField, and a false result stops the loop with the
            // fields read so far kept.
            if (!parseUnknownField(input, tag)) return this;
            break;
          case 10:
            setName(input.readString());
            break;
          case 18:
            setNickname(input.readString());
            break;
          case 26:
            setEmail(input.readString());
            break;
          case 32:
            setAge(input.readInt32());
            break;
          case 40:
            setLevel(input.readInt32());
            break;
          case 48:
            setScore(input.readInt32());
            break;
          case 56:
            setRank(input.readInt32());
            break;
          case 64:
            // As the last case this needs no break: control leaves the switch and the loop reads
            // the next tag.
            setUpdatedAt(input.readInt64());
        }
      }
    }
}
