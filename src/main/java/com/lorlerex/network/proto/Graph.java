/*
 * Two repeated message fields, with PriceInfo entries at field 1 and DeviceInfo entries at field
 * 2. writeTo writes all of field 1 before any of field 2, and getSerializedSize sums the same
 * entries and caches the total. mergeFrom appends each parsed entry through addVertex or addEdge,
 * so each list keeps the order its tags appear in the input.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Graph extends ProtoMessage {

	/**
	 * Immutable empty list until addVertex installs an ArrayList on the first add, so add through
	 * addVertex rather than through getVertices().
	 */
	private List<PriceInfo> vertices = Collections.emptyList();
	public List<PriceInfo> getVertices() { return vertices; }
	public Graph addVertex(PriceInfo item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(vertices.isEmpty()){
			vertices = new ArrayList<PriceInfo>();
		}
		vertices.add(item); 
		return this; 
	}
	private List<DeviceInfo> edges = Collections.emptyList();
	public List<DeviceInfo> getEdges() { return edges; }
	public Graph addEdge(DeviceInfo item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(edges.isEmpty()){
			edges = new ArrayList<DeviceInfo>();
		}
		edges.add(item); 
		return this; 
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		for(PriceInfo item : getVertices()){
			output.writeMessage(1, item);
		}
		for(DeviceInfo item : getEdges()){
			output.writeMessage(2, item);
		}
	}
	/**
	 * Negative until first computed, and adding entries does not clear it.
	 */
	private int memoSize = -1;
	@Override
	public int getCachedSize() {
		if(memoSize < 0){
			getSerializedSize();
		}
		return memoSize;
	}
	@Override
	public int getSerializedSize() {
		int size = 0;
		for(PriceInfo item : getVertices()){
			size += CodedOutput.computeMessageSize(1, item);
		}
		for(DeviceInfo item : getEdges()){
			size += CodedOutput.computeMessageSize(2, item);
		}
		memoSize = size;
		return size;
	}
	
	public Graph mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			// Tag 10 is field 1 as a length-delimited message and tag 18 is field 2. Each builds a
			// fresh object, fills it from the nested bytes, then appends it.
			case 10:{
				PriceInfo item = new PriceInfo();
				input.readMessage(item);
				addVertex(item);
			}; continue;
			case 18:{
				DeviceInfo item = new DeviceInfo();
				input.readMessage(item);
				addEdge(item);
			}; continue;
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
