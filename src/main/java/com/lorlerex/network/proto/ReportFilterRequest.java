/*
 * Carries two repeated lists, PageQuery entries as field 1 and FieldInfo entries as field 2, each
 * element encoded as its own length-delimited record. Both lists start as the shared immutable
 * empty list, and the add methods and mergeFrom swap in an ArrayList before the first element is
 * appended. writeTo and getSerializedSize walk both lists in the same order. getCachedSize reuses
 * the size that getSerializedSize last stored.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Report filter request (cmd 28).
 */
public final class ReportFilterRequest extends ProtoMessage {
    /**
     * Collections.emptyList() rejects add, so every path that appends must first replace it; the
     * isEmpty test is what triggers the replacement.
     */
    private List<PageQuery> pageQueries = Collections.emptyList();
    private List<FieldInfo> fieldInfos = Collections.emptyList();
    private int memoizedSize = -1;

    public ReportFilterRequest addPageQuery(PageQuery value) {
        // An empty list here is either the immutable default or an ArrayList that is already
        // empty; replacing either one loses nothing.
        if (this.pageQueries.isEmpty()) {
            this.pageQueries = new ArrayList<PageQuery>();
        }
        this.pageQueries.add(value);
        return this;
    }

    public ReportFilterRequest addFieldInfo(FieldInfo value) {
        if (this.fieldInfos.isEmpty()) {
            this.fieldInfos = new ArrayList<FieldInfo>();
        }
        this.fieldInfos.add(value);
        return this;
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // Output is grouped by field: input read in the order 1, 2, 1 is written back as 1, 1, 2,
        // with list order kept inside each field.
        for (PageQuery item : pageQueries) {
            output.writeMessage(1, item);
        }
        for (FieldInfo item : fieldInfos) {
            output.writeMessage(2, item);
        }
    }

    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (PageQuery item : pageQueries) {
            // Each element costs a tag, a length varint and its own size, so two PageQuery entries
            // of 4 bytes each add (1 + 1 + 4) * 2 = 12.
            size += CodedOutput.computeMessageSize(1, item);
        }
        for (FieldInfo item : fieldInfos) {
            size += CodedOutput.computeMessageSize(2, item);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    public ReportFilterRequest mergeFrom(CodedInput input) {
        for (;;) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 10: {
                // Each occurrence of tag 10 (field 1, length-delimited) appends a new element, so
                // repeated entries accumulate in arrival order.
                PageQuery message = new PageQuery();
                input.readMessage(message);
                if (pageQueries.isEmpty()) {
                    pageQueries = new ArrayList<PageQuery>();
                }
                pageQueries.add(message);
                break;
            }
            case 18: {
                FieldInfo message = new FieldInfo();
                input.readMessage(message);
                if (fieldInfos.isEmpty()) {
                    fieldInfos = new ArrayList<FieldInfo>();
                }
                fieldInfos.add(message);
                break;
            }
            default:
                // When parseUnknownField returns false, the lists are returned as filled so far.
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
