package com.dorratec.profile;

/**
 * ProfileView calls createEnterListener for the message button and invalidateRoot for the gift
 * button.
 */
public interface OnBottomBtnClickListener
{

    public abstract void invalidateRoot();

    public abstract void createEnterListener();
}
