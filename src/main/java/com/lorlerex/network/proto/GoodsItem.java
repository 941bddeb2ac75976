/*
 * Models one goods entry with eleven fields: ints, strings, a single nested ImageInfo, and
 * repeated FieldInfo and ImageInfo lists, serialized through ProtoMessage. Each non-list field has
 * a has-flag that only its setter raises. writeTo and getSerializedSize emit exactly the flagged
 * fields plus every list element, in field-number order, and the two must stay in step so the
 * cached size matches the bytes written. mergeFrom decodes each tag back through the same setters
 * and add methods, so parsed items and hand-built items end up in the same state.
 */
package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

/**
 * Message
 * 商品数据结构
 */
public final class GoodsItem extends ProtoMessage {

	private int itemId = 0;
	/**
	 * Presence flag: a field set to its default, such as itemId 0, still counts as present and is
	 * written, while a field that was never set is skipped.
	 */
	private boolean hasItemId;
	
	
	private int quantity = 0;
	private boolean hasQuantity;
	
	// 商品标题
	private String title = "";
	private boolean hasTitle;
	
	// 商品图片
	private String imageUrl = "";
	private boolean hasImageUrl;
	
	// 商品标签信息
	private List<FieldInfo> tags = Collections.emptyList();
	
	private ImageInfo image = null;
	private boolean hasImage;
	
	private List<ImageInfo> images = Collections.emptyList();
	
	private String description = "";
	private boolean hasDescription;
	
	private int rank = 0;
	private boolean hasRank;

	private String orderId = "";
	private boolean hasOrderId;

	private int priceAmount = 0;
	private boolean hasPriceAmount;

	
	public int getItemId() {
		return itemId;
	}

	public boolean hasItemId() {
		return hasItemId;
	}

	public GoodsItem setItemId(int itemId) {
		hasItemId = true;
		this.itemId = itemId;
		return this;
	}

	public int getQuantity() {
		return quantity;
	}

	public boolean hasQuantity() {
		return hasQuantity;
	}

	public GoodsItem setQuantity(int quantity) {
		hasQuantity = true;
		this.quantity = quantity;
		return this;
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTitle() {
		return hasTitle;
	}

	/**
	 * Rejects null with NullPointerException before touching the flag, so a failed call leaves
	 * title and hasTitle unchanged.
	 */
	public GoodsItem setTitle(String title) {
		if (title == null) {
			throw new NullPointerException();
		}
		if (title == null) {
			return this;
		}

		hasTitle = true;
		this.title = title;
		return this;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public boolean hasImageUrl() {
		return hasImageUrl;
	}

	public GoodsItem setImageUrl(String imageUrl) {
		if (imageUrl == null) {
			throw new NullPointerException();
		}
		if (imageUrl == null) {
			return this;
		}

		hasImageUrl = true;
		this.imageUrl = imageUrl;
		return this;
	}

	/**
	 * Returns the live list; until a tag is added it is the shared immutable empty list, so
	 * callers must go through addTag rather than adding to it directly.
	 */
	public List<FieldInfo> getTagsList() {
		return tags;
	}

	public int getTagsCount() {
		return tags.size();
	}

	public FieldInfo getTag(int index) {
		return tags.get(index);
	}

	/**
	 * Null tags are refused. The first add replaces the immutable empty list with an ArrayList,
	 * and later adds append in call order, which is the order writeTo emits them.
	 */
	public GoodsItem addTag(FieldInfo tag) {
		if (tag == null) {
			throw new NullPointerException();
		}

		if (tags.isEmpty()) {
			tags = new ArrayList<FieldInfo>();
		}

		tags.add(tag);
		return this;
	}
	
	public boolean hasImage() {
		return hasImage;
	}

	public ImageInfo getImage() {
		return image;
	}

	public GoodsItem setImage(ImageInfo image) {
		if (image == null) {
			throw new NullPointerException();
		}
		hasImage = true;
		this.image = image;
		return this;
	}

	public List<ImageInfo> getImagesList() {
		return images;
	}

	/**
	 * images follows the same lazy-list rule as tags and is written under field 7, separate from
	 * the single image at field 6.
	 */
	public GoodsItem addImage(ImageInfo image) {
		if (image == null) {
			throw new NullPointerException();
		}

		if (images.isEmpty()) {
			images = new ArrayList<ImageInfo>();
		}

		images.add(image);
		return this;
	}

	public String getDescription() {
		return description;
	}

	public boolean hasDescription() {
		return hasDescription;
	}

	public GoodsItem setDescription(String description) {
		if (description == null) {
			throw new NullPointerException();
		}
		hasDescription = true;
		this.description = description;
		return this;
	}

	public int getRank() {
		return rank;
	}

	public boolean hasRank() {
		return hasRank;
	}

	public GoodsItem setRank(int rank) {
		hasRank = true;
		this.rank = rank;
		return this;
	}

	public String getOrderId() {
		return orderId;
	}

	public boolean hasOrderId() {
		return hasOrderId;
	}

	public GoodsItem setOrderId(String orderId) {
		if (orderId == null) {
			throw new NullPointerException();
		}
		hasOrderId = true;
		this.orderId = orderId;
		return this;
	}

	public int getPriceAmount() {
		return priceAmount;
	}

	public boolean hasPriceAmount() {
		return hasPriceAmount;
	}

	public GoodsItem setPriceAmount(int priceAmount) {
		hasPriceAmount = true;
		this.priceAmount = priceAmount;
		return this;
	}

	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if (hasItemId()) {
			output.writeInt32(1, getItemId());
		}
		if (hasQuantity()) {
			output.writeInt32(2, getQuantity());
		}
		if (hasTitle()) {
			output.writeString(3, getTitle());
		}
		if (hasImageUrl()) {
			output.writeString(4, getImageUrl());
		}
		// Each tag is written as its own field-5 message, one per list element, so an empty list
		// writes nothing.
		for (FieldInfo field : getTagsList()) {
			output.writeMessage(5, field);
		}
		if (hasImage()) {
			output.writeMessage(6, getImage());
		}
		for (ImageInfo field : getImagesList()) {
			output.writeMessage(7, field);
		}
		if (hasDescription()) {
			output.writeString(8, getDescription());
		}
		// rank uses the unsigned 32-bit encoding here, in getSerializedSize and in mergeFrom;
		// changing only one of the three would make the size or the decoded value disagree.
		if (hasRank()) {
			output.writeUInt32(9, getRank());
		}
		if (hasOrderId()) {
			output.writeString(10, getOrderId());
		}
		if (hasPriceAmount()) {
			output.writeInt32(11, getPriceAmount());
		}
	}

	private int memoizedSize = -1;

	@Override
	public int getCachedSize() {
		// Computes the size once if it has never been measured; otherwise returns the value stored
		// by the latest getSerializedSize call.
		if (memoizedSize < 0) {
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;

		if (hasItemId()) {
			size += CodedOutput.computeInt32Size(1, getItemId());
		}
		if (hasQuantity()) {
			size += CodedOutput.computeInt32Size(2, getQuantity());
		}
		if (hasTitle()) {
			size += CodedOutput.computeStringSize(3, getTitle());
		}
		if (hasImageUrl()) {
			size += CodedOutput.computeStringSize(4, getImageUrl());
		}
		for (FieldInfo field : getTagsList()) {
			size += CodedOutput.computeMessageSize(5, field);
		}
		if (hasImage()) {
			size += CodedOutput.computeMessageSize(6, getImage());
		}
		for (ImageInfo field : getImagesList()) {
			size += CodedOutput.computeMessageSize(7, field);
		}
		if (hasDescription()) {
			size += CodedOutput.computeStringSize(8, getDescription());
		}
		if (hasRank()) {
			size += CodedOutput.computeUInt32Size(9, getRank());
		}
		if (hasOrderId()) {
			size += CodedOutput.computeStringSize(10, getOrderId());
		}
		if (hasPriceAmount()) {
			size += CodedOutput.computeInt32Size(11, getPriceAmount());
		}

		memoizedSize = size;
		return size;
	}


	public GoodsItem mergeFrom(CodedInput in) {
		for (;;) {
			int tag = in.readTag();
			// Case values are wire tags, equal to the field number times eight plus the wire type:
			// 8 is field 1 varint, 26 is field 3 length-delimited (3*8+2), and 88 is field 11
			// varint. readTag returning 0 ends the message.
			switch (tag) {
			case 0:
				return this;
			case 8: {
				setItemId(in.readInt32());
				continue;
			}
			case 16: {
				setQuantity(in.readInt32());
				continue;
			}
			case 26: {
				setTitle(in.readString());
				continue;
			}
			case 34: {
				setImageUrl(in.readString());
				continue;
			}
			case 42: {
				// Repeated field 5: each occurrence parses into a fresh FieldInfo and is appended,
				// so tags accumulate across the stream.
				FieldInfo object = new FieldInfo();
				in.readMessage(object);
				addTag(object);
				continue;
			}
			case 50: {
				// A second field-6 entry replaces the earlier image rather than merging into it.
				ImageInfo object = new ImageInfo();
				in.readMessage(object);
				setImage(object);
				continue;
			}
			case 58: {
				ImageInfo object = new ImageInfo();
				in.readMessage(object);
				addImage(object);
				continue;
			}
			case 66: {
				setDescription(in.readString());
				continue;
			}
			case 72: {
				setRank(in.readUInt32());
				continue;
			}
			case 82: {
				setOrderId(in.readString());
				continue;
			}
			case 88: {
				setPriceAmount(in.readInt32());
				continue;
			}

			default: {
				// When parseUnknownField returns false, parsing ends with the fields read so far.
				// Otherwise break leaves only the switch, and the loop reads the next tag.
				if (!parseUnknownField(in, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
