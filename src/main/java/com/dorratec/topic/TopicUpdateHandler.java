/*
 * Applies an updated topic to every tab page of the owner TopicTabsPage. On each page the first
 * item whose data key equals the event topic's key has its data replaced by the event's topic
 * object, and that page is notified; later matches on the same page are left as they are.
 */
package com.dorratec.topic;

import com.dorratec.callback.Callback;
import com.lorlerex.common.ValueUtils;

import java.util.List;

class TopicUpdateHandler implements Callback {
    final TopicTabsPage owner;
    final TopicUpdateEvent event;
    TopicUpdateHandler(TopicTabsPage owner, TopicUpdateEvent event) {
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
                    item.data = event.topic;
                    owner.notifyPageChanged(i);
                    break;
                }
            }
        }
    }
}
