package com.dorratec.profile;

/**
 * ProfileView calls onClickChat for the message button and onClickSendGift for the gift
 * button.
 */
public interface OnBottomBtnClickListener
{

    public abstract void onClickSendGift();

    public abstract void onClickChat();
}
