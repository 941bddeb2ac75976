package com.dorratec.profilevisitor;

import com.dorratec.ui.tabs.PageView;

public interface ProfileVisitorView extends PageView
{
}
