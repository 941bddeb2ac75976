/*
 * Inserts a newly added topic at the top of tab pages 0 and 2 of the owner TopicTabsPage, and also
 * page 1 when the topic's type is 2. For each page it adds the item first, then notifies the
 * change, then prunes empty pages.
 */
package com.dorratec.topic;

import com.dorratec.callback.Callback;

class TopicAddHandler implements Callback {
    final TopicTabsPage owner;
    final TopicAddEvent event;
    TopicAddHandler(TopicTabsPage owner, TopicAddEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void execute() {
        owner.pages.get(0).add(0,new DiscussListItem(0,owner.toPageIndex(0), event.topic));
        owner.pages.get(2).add(0,new DiscussListItem(0,owner.toPageIndex(2), event.topic));
        owner.notifyPageChanged(0);
        owner.notifyPageChanged(2);
        owner.removeEmptyPages(0);
        owner.removeEmptyPages(2);

        // event.topic and its type must be non-null here, as both are dereferenced.
        if(event.topic.getType().intValue() == 2) {
            owner.pages.get(1).add(0, new DiscussListItem(0, owner.toPageIndex(1), event.topic));
            owner.notifyPageChanged(1);
            owner.removeEmptyPages(1);
        }
    }
}
