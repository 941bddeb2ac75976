/*
 * Removes a deleted topic from every tab page of the owner TopicTabsPage. Each page is scanned in
 * order for the first item whose data key equals the event topic's key; that one item is removed
 * and the page is notified.
 */
package com.dorratec.topic;

import com.dorratec.callback.Callback;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class TopicRemoveHandler implements Callback {
    final TopicTabsPage owner;
    final TopicRemoveEvent event;
    TopicRemoveHandler(TopicTabsPage owner, TopicRemoveEvent event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void execute() {
        for(int i=0;i<owner.tabCount;i++) {
            List<DiscussListItem> pageItems = owner.pages.get(i);
            int its1 = ValueUtils.sizeOf(pageItems);
            for(int j=0;j<its1;j++) {
                DiscussListItem item = pageItems.get(j);
                if(event.topic.getKey().equals(item.data.getKey())) {
                    pageItems.remove(item);
                    owner.notifyPageChanged(i);
                    // Leaving at once keeps the loop from reading past the shortened list, since
                    // its1 was taken before the removal.
                    break;
                }
            }
        }
    }
}
