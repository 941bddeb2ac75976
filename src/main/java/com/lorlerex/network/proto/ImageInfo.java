/*
 * Carries three optional strings, label, url and thumbUrl, as fields 1 to 3, each with a has-flag
 * raised only by its setter. writeTo and getSerializedSize include exactly the flagged fields, and
 * mergeFrom reads them back through the same setters, so an empty string that was set is still
 * written.
 */
package com.lorlerex.network.proto;

import java.io.IOException;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

public final class ImageInfo extends ProtoMessage{

	private String label="";
	private boolean hasLabel;
	
	private String url="";
	private boolean hasUrl;
	
	private String thumbUrl="";
	private boolean hasThumbUrl;

	public String getLabel() {
		return label;
	}

	public boolean hasLabel() {
		return hasLabel;
	}

	/**
	 * Throws NullPointerException on null before changing state, so a rejected call leaves both
	 * the value and its flag untouched.
	 */
	public ImageInfo setLabel(String label) {
		if (label == null) {
			throw new NullPointerException();
		}
		if (label==null) {
			return this;
		}
		hasLabel=true;
		this.label = label;
		return this;
	}

	public String getUrl() {
		return url;
	}

	public boolean hasUrl() {
		return hasUrl;
	}

	public ImageInfo setUrl(String url) {
		if (url == null) {
			throw new NullPointerException();
		}
		if (url==null) {
			return this;
		}
		hasUrl=true;
		this.url = url;
		return this;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public boolean hasThumbUrl() {
		return hasThumbUrl;
	}

	public ImageInfo setThumbUrl(String thumbUrl) {
		if (thumbUrl == null) {
			throw new NullPointerException();
		}
		if (thumbUrl==null) {
			return this;
		}
		hasThumbUrl=true;
		this.thumbUrl = thumbUrl;
		return this;
	}


	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if (hasLabel()) {
			output.writeString(1, getLabel());
		}
		if (hasUrl()) {
			output.writeString(2, getUrl());
		}
		if (hasThumbUrl()) {
			output.writeString(3, getThumbUrl());
		}
	}
	
	private int memoizedSize=-1;
	@Override
	public int getCachedSize() {
		// Measures once when the size has never been computed; after that, it returns the value
		// stored by the last getSerializedSize call.
		if(memoizedSize<0){
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		int size=0;
		if (hasLabel()) {
			size += CodedOutput.computeStringSize(1, getLabel());
		}
		if (hasUrl()) {
			size += CodedOutput.computeStringSize(2, getUrl());
		}
		if (hasThumbUrl()) {
			size += CodedOutput.computeStringSize(3, getThumbUrl());
		}
		memoizedSize=size;
		return memoizedSize;
	}

	public ImageInfo mergeFrom(CodedInput in) {
		for (;;) {
			int tag = in.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type, for
			// example 18 = 2*8+2; a repeated field overwrites the earlier value.
			case 10:{
				setLabel(in.readString());
				continue;
			}
			case 18:{
				setUrl(in.readString());
				continue;
			}
			case 26:{
				setThumbUrl(in.readString());
				continue;
			}
				default: {
					if (!parseUnknownField(in, tag)) {
				    	return this;
					}
				break;
				}
			}
		}
	}
	
}
