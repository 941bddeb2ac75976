/*
 * Toggles the sharing targets in the moment editor. Index 0 stands for the Facebook button and 1
 * for the Twitter button; these indexes are passed to startAuth and updateShareButton.
 */
package com.dorratec.moment;

import android.view.View;

import com.spa.dorratec.R;

class ShareButtonClickListener implements View.OnClickListener
{

    final MomentEditorView host;

    ShareButtonClickListener(final MomentEditorView momenteditorview)
    {
        super();
        host = momenteditorview;
    }

    @Override
    public void onClick(View view)
    {
        boolean flag = true;
        boolean flag1 = false;
        switch (view.getId())
        {
        case R.id.share_button_facebook:
            // Not selected yet: authorize first, otherwise unselect
            if (!host.selectFb)
            {
                host.startAuth(0);
                return;
            }
            // Reached only while the target is selected, so this always sets the flag to false
            // before the button is redrawn.
            host.selectFb = host.selectFb ? false : flag;
            host.updateShareButton(host.selectFb, 0);
            return;

        case R.id.share_button_twitter:
            if (!host.selectTwitter)
            {
                host.startAuth(1);
                return;
            }
            // As in the Facebook case, the flag is true here, so it becomes false.
            host.selectTwitter = !host.selectTwitter ? true : flag1;
            host.updateShareButton(host.selectTwitter, 1);
            return;

        default:
            // Other view ids are ignored.
            return;
        }
    }
}
