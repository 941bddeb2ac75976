/*
 * Runnable that carries a type and count from its creator and, when run, uses the type to choose
 * what to update. For types 3 and 1 it sets that tab's badge number.
 */
package com.dorratec.main;

/**
 * Shows a changed count on its tab: chats (type 3) on the message tab, moments (type 1) on the
 * moments tab; every other type feeds the me tab badge.
 */
class BadgeUpdateTask implements Runnable {
    final MainActivity activity;
    final int type;
    final int count;

    BadgeUpdateTask(MainActivity activity, int type, int count) {
        this.activity = activity;
        this.type = type;
        this.count = count;
    }

    @Override
    public void run() {
        switch (type) {
            case 3:
                activity.messageTab.setBadgeNum(count);
                break;
            case 1:
                activity.momentsTab.setBadgeNum(count);
                break;
            // Any type other than 3 or 1 ignores count and only calls invalidateRoot.
            default:
                activity.invalidateRoot();
                break;
        }
    }
}
