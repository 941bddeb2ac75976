/*
 * Handles a RegisterView submit by launching RegisterChoosedHeadActivity with the
 * RegisterActivity's profile.
 */
package com.dorratec.register;

class HeadNavigationListener implements RegisterSubmitListener {

    public HeadNavigationListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(RegisterView view) {
        //点击事件
        RegisterChoosedHeadActivity.launch(activity, activity.profile);
    }

    final RegisterActivity activity;
}
