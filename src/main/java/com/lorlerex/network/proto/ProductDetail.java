/*
 * Describes one product's detail record with eleven optional fields: int and unsigned counters,
 * two raw byte fields held as MsgBodyBytes, strings, and nested GoodsItem, ImageInfo and PriceInfo
 * messages. Every field pairs a value with a has-flag that only its setter raises. writeTo and
 * getSerializedSize include exactly the flagged fields in field-number order, and mergeFrom
 * decodes each tag back through the matching setter. parseFrom is the entry point for a whole byte
 * array: it builds a fresh instance and fills it from the data.
 */
package com.lorlerex.network.proto;

import java.io.IOException;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

/**Message 商品详情*/
public final class ProductDetail extends ProtoMessage{

	private int salesType=0;
	private boolean hasSalesType;
	/**
	 * Byte field 2 starts as MsgBodyBytes.EMPTY rather than null, and its setter rejects null, so
	 * getPriceType never returns null even when the field is unset.
	 */
	private MsgBodyBytes priceType=MsgBodyBytes.EMPTY;
	private boolean hasPriceType;
	// 分享信息
	private GoodsItem shareInfo=null;
	private boolean hasShareInfo;
	// 分享链接
	private ImageInfo shareLink=null;
	private boolean hasShareLink;
	private int count=0;
	private boolean hasCount;
	private int days=0;
	private boolean hasDays;
	/**
	 * Nested messages, like shareInfo and shareLink, start as null, so getPrice returns null until
	 * setPrice or a parsed field 7 supplies a value; check hasPrice first.
	 */
	private PriceInfo price =null;
	private boolean hasPrice;
	private MsgBodyBytes stockType=MsgBodyBytes.EMPTY;
	private boolean hasStockType;
	// 商品图片
	private String picUrl="";
	private boolean hasPicUrl;
	// 商品名称
	private String name="";
	private boolean hasName;
	// 商品使用次数
	private int times=0;
	private boolean hasTimes;


	public int getSalesType() {
		return salesType;
	}
	public boolean hasSalesType() {
		return hasSalesType;
	}
	public ProductDetail setSalesType(int salesType) {
		hasSalesType=true;
		this.salesType = salesType;
		return this;
	}
	
	public MsgBodyBytes getPriceType() {
		return priceType;
	}
	public boolean hasPriceType() {
		return hasPriceType;
	}
	/**
	 * Rejects null with NullPointerException, keeping priceType non-null; the flag and value
	 * change only after the check passes.
	 */
	public ProductDetail setPriceType(MsgBodyBytes priceType) {
		if (priceType == null) {
			throw new NullPointerException();
		}
		if (priceType==null) {
			return this;
		}
		hasPriceType=true;
		this.priceType = priceType;
		return this;
	}
	
	public GoodsItem getShareInfo() {
		return shareInfo;
	}
	public boolean hasShareInfo() {
		return hasShareInfo;
	}
	/**
	 * Keeps the given GoodsItem object itself; it is not copied.
	 */
	public ProductDetail setShareInfo(GoodsItem shareInfo) {
		if (shareInfo == null) {
			throw new NullPointerException();
		}
		hasShareInfo=true;
		this.shareInfo = shareInfo;
		return this;
	}
	
	public ImageInfo getShareLink() {
		return shareLink;
	}
	public boolean hasShareLink() {
		return hasShareLink;
	}
	public ProductDetail setShareLink(ImageInfo shareLink) {
		if (shareLink == null) {
			throw new NullPointerException();
		}
		hasShareLink=true;
		this.shareLink = shareLink;
		return this;
	}
	
	public int getCount() {
		return count;
	}
	public boolean hasCount() {
		return hasCount;
	}
	public ProductDetail setCount(int count) {
		hasCount=true;
		this.count = count;
		return this;
	}
	
	public int getDays() {
		return days;
	}
	public boolean hasDays() {
		return hasDays;
	}
	public ProductDetail setDays(int days) {
		hasDays=true;
		this.days = days;
		return this;
	}
	
	public boolean hasPrice() {
		return hasPrice;
	}
	public PriceInfo getPrice() {
		return price;
	}
	public ProductDetail setPrice(PriceInfo price) {
		if (price == null) {
			throw new NullPointerException();
		}
		hasPrice=true;
		this.price = price;
		return this;
	}
	
	public MsgBodyBytes getStockType() {
		return stockType;
	}
	public boolean hasStockType() {
		return hasStockType;
	}
	public ProductDetail setStockType(MsgBodyBytes stockType) {
		if (stockType == null) {
			throw new NullPointerException();
		}
		if(stockType==null){
			return this;
		}
		hasStockType=true;
		this.stockType = stockType;
		return this;
	}
	
	public String getPicUrl() {
		return picUrl;
	}
	public boolean hasPicUrl() {
		return hasPicUrl;
	}
	public ProductDetail setPicUrl(String picUrl) {
		if (picUrl == null) {
			throw new NullPointerException();
		}
		if (picUrl==null) {
			return this;
		}
		hasPicUrl=true;
		this.picUrl = picUrl;
		return this;
	}
	
	public String getName() {
		return name;
	}
	public boolean hasName() {
		return hasName;
	}
	public ProductDetail setName(String name) {
		if (name == null) {
			throw new NullPointerException();
		}
		if (name==null) {
			return this;
		}
		hasName=true;
		this.name = name;
		return this;
	}
	
	public int getTimes() {
		return times;
	}
	public boolean hasTimes() {
		return hasTimes;
	}
	public ProductDetail setTimes(int times) {
		hasTimes=true;
		this.times = times;
		return this;
	}
	
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if (hasSalesType()) {
			output.writeInt32(1, getSalesType());
		}
		if (hasPriceType()) {
			// Fields 2 and 8 go out as raw bytes, and getSerializedSize must use computeBytesSize
			// with the same field numbers or the cached size will not match the output.
			output.writeBytes(2, getPriceType());
		}
		if (hasShareInfo()) {
			output.writeMessage(3, getShareInfo());
		}
		if (hasShareLink()) {
			output.writeMessage(4, getShareLink());
		}
		if (hasCount()) {
			output.writeInt32(5, getCount());
		}
		if (hasDays()) {
			output.writeInt32(6, getDays());
		}
		if (hasPrice()) {
			output.writeMessage(7, getPrice());
		}
		if (hasStockType()) {
			output.writeBytes(8, getStockType());
		}
		if (hasPicUrl()) {
			output.writeString(9, getPicUrl());
		}
		if (hasName()) {
			output.writeString(10, getName());
		}
		// times is written, sized and read as unsigned 32-bit, matching tag 88 = 11*8+0 in
		// mergeFrom.
		if (hasTimes()) {
			output.writeUInt32(11, getTimes());
		}
	}
	private int memoizedSize=-1;
	@Override
	public int getCachedSize() {
		// Measures once if never computed; otherwise returns the size stored by the latest
		// getSerializedSize call. The setters leave that stored value alone, so it reflects the
		// state at that call.
		if(memoizedSize<0){
			getSerializedSize();
		}
		return memoizedSize;
	}
	@Override
	public int getSerializedSize() {
		int size=0;
		if (hasSalesType()) {
			size += CodedOutput.computeInt32Size(1, getSalesType());
		}
		if (hasPriceType()) {
			size += CodedOutput.computeBytesSize(2, getPriceType());
		}
		if (hasShareInfo()) {
			size += CodedOutput.computeMessageSize(3, getShareInfo());
		}
		if (hasShareLink()) {
			size += CodedOutput.computeMessageSize(4, getShareLink());
		}
		if (hasCount()) {
			size += CodedOutput.computeInt32Size(5, getCount());
		}
		if (hasDays()) {
			size += CodedOutput.computeInt32Size(6, getDays());
		}
		if (hasPrice()) {
			size += CodedOutput.computeMessageSize(7, getPrice());
		}
		if (hasStockType()) {
			size += CodedOutput.computeBytesSize(8, getStockType());
		}
		if (hasPicUrl()) {
			size += CodedOutput.computeStringSize(9, getPicUrl());
		}
		if (hasName()) {
			size += CodedOutput.computeStringSize(10, getName());
		}
		if (hasTimes()) {
			size += CodedOutput.computeUInt32Size(11, getTimes());
		}
		memoizedSize=size;
		return size;
	}
	public ProductDetail mergeFrom(CodedInput in) {
		for(;;){
			int tag=in.readTag();
			// Case values are wire tags, equal to the field number times eight plus the wire type:
			// 8 is field 1 varint, 18 is field 2 length-delimited (2*8+2), and 58 is field 7
			// nested message (7*8+2).
			switch (tag) {
			case 0:
				return this;
			case 8:{
				setSalesType(in.readInt32());
				continue;
			}
			case 18:{
				setPriceType(in.readBytes());
				continue;
			}
			case 26:{
				// Each nested field parses into a new object and is then stored, so a repeated
				// field 3 replaces the previous shareInfo rather than merging with it.
				GoodsItem goodsItem=new GoodsItem();
				in.readMessage(goodsItem);
				setShareInfo(goodsItem);
				continue;
			}
			case 34:{
				ImageInfo imageInfo=new ImageInfo();
				in.readMessage(imageInfo);
				setShareLink(imageInfo);
				continue;
			}
			case 40:{
				setCount(in.readInt32());
				continue;
			}
			case 48:{
				setDays(in.readInt32());
				continue;
			}
			case 58:{
				PriceInfo priceInfo=new PriceInfo();
				in.readMessage(priceInfo);
				setPrice(priceInfo);
				continue;
			}
			// Tag 66 is field 8 (8*8+2); like field 2, it is read with readBytes into a
			// MsgBodyBytes.
			case 66:{
				setStockType(in.readBytes());
				continue;
			}
			case 74: {
				setPicUrl(in.readString());
				continue;
			}
			case 82:{
				setName(in.readString());
				continue;
			}
			case 88:{
				setTimes(in.readUInt32());
				continue;
			}
				default:{
					// When parseUnknownField returns false, parsing ends with whatever was read so
					// far. Otherwise break leaves only the switch, and the loop reads the next
					// tag.
					if(!parseUnknownField(in,tag)){
						return this;
					}
					break;
				}
			}
		}

	}
	/**
	 * Fills a new instance from data through the mergeFrom(byte[]) inherited from ProtoMessage and
	 * casts the result back to ProductDetail.
	 */
	public static ProductDetail parseFrom(byte[] data) {
		return (ProductDetail)new ProductDetail().mergeFrom(data);
	}

}
