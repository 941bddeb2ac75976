/*
 * Renders several proto message types as compact brace-delimited strings for logging, such as
 * {name:'a',posX:3}. Each formatter appends only the fields the message reports as present and
 * writes a trailing comma after each. It then trims the last comma before closing the brace, and a
 * null message yields the text "null". formatProfile nests formatAddress for its meta field. Both
 * formatProfile and formatGoods pass their repeated FieldInfo entries to formatField, choosing the
 * field-name table through the type argument.
 */
package com.lorlerex.common;

import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.GoodsFieldNames;
import com.lorlerex.network.proto.GoodsItem;
import com.lorlerex.network.proto.ProfileFieldNames;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.proto.UserProfile;

public class ProtoFormatter {

    /**
     * type selects the name table for the id: 0 uses ProfileFieldNames, 1 uses GoodsFieldNames,
     * and any other value leaves the name empty, giving fieldType:, in the output.
     */
    public static String formatField(FieldInfo pb, int type) {
        String text = null;
        if (pb == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            if (pb.hasId()) {
                builder.append("fieldType:");
                if (type == 0) {
                    builder.append(ProfileFieldNames.fieldNameOf(pb.getId()));
                } else if (type == 1) {
                    builder.append(GoodsFieldNames.getFieldName(pb.getId()));
                }
                builder.append(",");
            }
            if (pb.hasValue()) {
                builder.append("fieldValue:'").append(pb.getValue()).append("',");
            }
            // Length above 1 means at least one entry was appended after the opening brace, so the
            // last char is its trailing comma; for example {fieldType:X,fieldValue:'v', becomes
            // {fieldType:X,fieldValue:'v'} and an empty message stays {}.
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            text = builder.toString();
        }
        return text;
    }

    public static String formatAddress(UserProfile address) {
        String text = null;
        if (address == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            if (address.hasName()) {
                // Text fields are wrapped in single quotes; posX, posY and posflag below are
                // appended unquoted.
                builder.append("name:'").append(address.getName()).append("',");
            }
            if (address.hasPosX()) {
                builder.append("posX:").append(address.getPosX()).append(",");
            }
            if (address.hasPosY()) {
                builder.append("posY:").append(address.getPosY()).append(",");
            }
            if (address.hasCountry()) {
                builder.append("country:'").append(address.getCountry()).append("',");
            }
            if (address.hasLocality()) {
                builder.append("locality:'").append(address.getLocality()).append("',");
            }
            if (address.hasSubLocality()) {
                builder.append("subLocality:'").append(address.getSubLocality()).append("',");
            }
            if (address.hasStreet()) {
                builder.append("street:'").append(address.getStreet()).append("',");
            }
            if (address.hasDoorcode()) {
                builder.append("doorcode:'").append(address.getDoorcode()).append("',");
            }
            if (address.hasPosflag()) {
                builder.append("posflag:").append(address.getPosflag()).append(",");
            }
            if (address.hasState()) {
                builder.append("state:'").append(address.getState()).append("',");
            }
            // Same trailing-comma trim as in formatField.
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            text = builder.toString();
        }
        return text;
    }

    public static String formatGoods(GoodsItem pb) {
        String text = null;
        if (pb == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{");

            // Output keys differ from accessor names: itemId is written as goodsId, imageUrl as
            // picUrl and quantity as salesType, and the title appears under both name and title.
            if (pb.hasItemId()) {
                builder.append("goodsId:").append(pb.getItemId()).append(",");
            }
            if (pb.hasTitle()) {
                builder.append("name:'").append(pb.getTitle()).append("',");
            }
            if (pb.hasImageUrl()) {
                builder.append("picUrl:'").append(pb.getImageUrl()).append("',");
            }
            if (pb.hasQuantity()) {
                builder.append("salesType:").append(pb.getQuantity()).append(",");
            }
            if (pb.hasTitle()) {
                builder.append("title:'").append(pb.getTitle()).append("',");
            }

            // Tags are listed as itemListList:[...] with a comma before every entry except the
            // first. Each is formatted with type 1, so ids resolve through GoodsFieldNames. The
            // list's own trailing comma is removed by the trim below when it is the last entry.
            if (pb.getTagsCount() > 0) {
                builder.append("itemListList:[");
                for (FieldInfo f : pb.getTagsList()) {
                    // The first entry is recognised by comparing against getTag(0) by reference,
                    // not by index.
                    if (f != pb.getTag(0))
                        builder.append(",");
                    builder.append(formatField(f, 1));
                }
                builder.append("],");
            }
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            text = builder.toString();
        }
        return text;
    }

    public static String formatAccount(TokenInfo pb) {
        String text = null;
        if (pb == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{");

            // Keys are renamed in the output: version is written as type and name as id.
            if (pb.hasUin()) {
                builder.append("uin:").append(pb.getUin()).append(",");
            }
            if (pb.hasVersion()) {
                builder.append("type:").append(pb.getVersion()).append(",");
            }
            if (pb.hasName()) {
                builder.append("id:'").append(pb.getName()).append("',");
            }
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            text = builder.toString();
        }
        return text;
    }

    public static String formatProfile(SessionRecord pb) {
        String text = null;
        if (pb == null) {
            text = "null";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("{");
            // Keys are renamed: title as name, body as headUrl and timestamp as mask.
            if (pb.hasTitle()) {
                builder.append("name:'").append(pb.getTitle()).append("',");
            }
            if (pb.hasBody()) {
                builder.append("headUrl:'").append(pb.getBody()).append("',");
            }
            if (pb.hasTimestamp()) {
                builder.append("mask:").append(pb.getTimestamp()).append(",");
            }
            if (pb.hasMeta()) {
                // The nested address is rendered by formatAddress and embedded without quotes, so
                // it keeps its own braces.
                builder.append("pos:").append(formatAddress(pb.getMeta())).append(",");
            }
            if (pb.getItemCount() > 0) {
                builder.append("itemListList:[");
                // Items use type 0, resolving ids through ProfileFieldNames; the comma handling
                // matches the tag list in formatGoods.
                for (FieldInfo f : pb.getItems()) {
                    if (f != pb.getItem(0))
                        builder.append(",");
                    builder.append(formatField(f, 0));
                }
                builder.append("],");
            }
            if (builder.length() > 1)
                builder.deleteCharAt(builder.length() - 1);
            builder.append("}");
            text = builder.toString();
        }
        return text;
    }

}
