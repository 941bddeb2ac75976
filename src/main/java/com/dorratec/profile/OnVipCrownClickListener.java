/*
 * ProfileView passes this callback unchanged to its ProfileHeadView.
 */
package com.dorratec.profile;

public interface OnVipCrownClickListener
{

    public abstract void onClickVipCrown(boolean flag, String s);
}
