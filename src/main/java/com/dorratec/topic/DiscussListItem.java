package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.ui.refreshableview.Item;

/**
 * Each item is a encapsulation of data to be shown in the topic list
 */
public class DiscussListItem extends Item<ForumTopic> {
    /**
     * The adapter reads this field: 1 defers to the data's type, 2 is editable, 3 is read-only.
     */
    public int type = 2;
    public DiscussListItem(int itemType, int type, ForumTopic data) {
        super(itemType, data);
        this.type = type;
    }
}
