/*
 * Holds one stored feature entry as raw block bytes plus a read flag, and keeps a parsed Block
 * alongside them. getBlock parses the bytes lazily and caches the result, and setBlock updates the
 * Block and the bytes together. setBlockData on its own leaves an already parsed Block in place.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.lorlerex.network.proto.Block;
// KEEP INCLUDES END

/**
 * Entity of MeFeatureDao, table ME_FEATURE. One feature entry of the me page.
 */
public class MeFeature {

    private Long id;
    private byte[] blockData;
    private Boolean read;

    // KEEP FIELDS - put your custom fields here
    private Block block;
    // KEEP FIELDS END

    public MeFeature() {
    }

    public MeFeature(Long id, byte[] blockData, Boolean read) {
        this.id = id;
        this.blockData = blockData;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getBlockData() {
        return blockData;
    }

    public void setBlockData(byte[] blockData) {
        this.blockData = blockData;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    // KEEP METHODS - put your custom methods here
    public Block getBlock() {
        // Parses only when nothing is cached and bytes exist. A failed parse returns null without
        // caching, so each later call tries again.
        if (block == null && blockData != null) {
            try {
                block = Block.parseFrom(blockData);
            } catch (Exception e) {
                return null;
            }
        }
        return block;
    }

    public void setBlock(Block block) {
        this.block = block;
        // Regenerates the bytes so the DAO stores what the new Block holds; null clears both.
        this.blockData = block == null ? null : block.toByteArray();
    }

    public boolean isRead() {
        // A null flag counts as unread.
        return read != null && read.booleanValue();
    }

    public boolean isNew() {
        return !isRead();
    }

    /** Features the user has not opened yet count in the badge. */
    public boolean isCountedInBadge() {
        return !isRead();
    }

    /** Features are the same when their blocks have the same type. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MeFeature)) {
            return false;
        }
        Block other = ((MeFeature) o).getBlock();
        // Compares only block types, so a feature whose block is missing or cannot be parsed
        // equals nothing.
        return getBlock() != null && other != null && getBlock().getType() == other.getType();
    }

    @Override
    public int hashCode() {
        // Uses the block type, so features that are equal under equals share a hash.
        return getBlock() == null ? 0 : getBlock().getType();
    }
    // KEEP METHODS END

}
