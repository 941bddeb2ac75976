/*
 * Marks the view contract the moments presenter drives, adding nothing to PageView.
 */
package com.dorratec.profile.moments;

import com.dorratec.ui.tabs.PageView;

public interface MomentsView extends PageView
{
}
