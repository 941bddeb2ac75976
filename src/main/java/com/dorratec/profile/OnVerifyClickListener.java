/*
 * ProfileView passes this callback unchanged to its ProfileHeadView.
 */
package com.dorratec.profile;

public interface OnVerifyClickListener
{

    public abstract void onClickVerify();
}
