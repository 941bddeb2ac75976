package com.dorratec.chat.notification;

import com.dorratec.ui.tabs.PageView;

/**
 * 通知UI接口。
 * 
 */
public interface NotificationView extends PageView {
}
