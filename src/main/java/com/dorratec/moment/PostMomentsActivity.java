/*
 * Composes and posts a new moment from an image path in the launch bundle and the text typed into
 * a MomentEditorView. Posting builds a MomentDraft, hands it to MomentsDataManager.sendDraft and
 * saves the Facebook choice. It can also share the same text and image to Facebook and Twitter
 * before the page closes. Cancel and back both show a confirm dialog whose ExitDialogClickListener
 * handles the discard. The editor is built in runEnterAnimation before setContentView, and
 * registerEvents later loads the image and shows the keyboard.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.SocialUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.BitmapUtils;
import com.spa.dorratec.R;

public class PostMomentsActivity extends BaseActivity
{
    
    MomentEditorView postView;
    
    private String imagePath;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        pageId = new PageIdBuilder().setPageId(30009)
                .setCode(14)
                .build();
        transitionType = 2;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            // This key is a literal, not KEY_BUNDLE_MOMENTS_ID; a missing bundle or key leaves
            // imagePath null.
            imagePath = bundle.getString("bundle_open_image_path", null);
        }
        runEnterAnimation();
        setContentView(postView);
        setTitleText(ResourceHelper.getString(R.string.cancel),
            ResourceHelper.getString(R.string.post_moment_title),
            ResourceHelper.getString(R.string.post));
    }
    
    @Override
    public boolean onTitleBarItemLeft(TitleBarItem btn)
    {
        createEnterListener();
        return true;
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        // The draft id is the uin followed by the current millis with no separator, so uin 12345
        // and millis 678 give "12345678".
        String text = "" + UserManager.getInstance().getUin()
                + System.currentTimeMillis();
        MomentDraft draft = new MomentDraft();
        // The typed text goes into remoteId and the image path into filePath; progress 0 and
        // status 3 are the values sendDraft receives.
        draft.remoteId = postView.getText();
        draft.filePath = imagePath;
        draft.itemId = text;
        draft.progress = 0;
        draft.status = 3;
        MomentsDataManager.getInstance().sendDraft(draft, false);
        // The Facebook choice is saved, so runEnterAnimation preselects it the next time the page
        // opens.
        UserSetting.getInstance().setSendFacebookMoment(
            postView.isFbSelected());
        if (postView.isFbSelected())
        {
            clearContent();
        }
        if (postView.isTwitterSelected())
        {
            invalidateRoot();
        }
        // The page finishes right after the shares start; their results go to InviteStatCallback.
        finish();
        return true;
    }
    
    private void runEnterAnimation()
    {
        postView = new MomentEditorView(this,
            new PhotoPreviewClickListener(PostMomentsActivity.this));
        if (UserSetting.getInstance().isSendFacebookMoment())
        {
            postView.setSelectFB(true);
        }
    }
    
    private void invalidateRoot()
    {
        // The image is decoded from imagePath separately for each share.
        SocialUtils.shareTwitterPhoto(this, postView.getText(),
            getResources().getString(R.string.vouched_view_invate_twitter_file_name),
            BitmapUtils.decodeBitmap(imagePath),
            new InviteStatCallback(PostMomentsActivity.this));
        // After the Twitter share starts, the Twitter adapter's show-dialog-when-a-provider-exists
        // setting is turned off.
        SocialUtils.getTwitterAdapter().setShowDialogOnHasProvider(false);
    }
    
    public void clearContent()
    {
        SocialUtils.shareFacebookPhoto(postView.getText(),
            BitmapUtils.decodeBitmap(imagePath), new InviteStatCallback(
                PostMomentsActivity.this));
    }
    
    @Override
    public void onBackPressed()
    {
        // Back never closes the page directly; it always asks through the dialog.
        createEnterListener();
    }
    
    void createEnterListener()
    {
        com.dorratec.utils.DialogFactory
                .createButtonDialog(this, -1,
                    R.string.post_moment_dialog_msg, R.string.cancel,
                    R.string.discard, new ExitDialogClickListener(this))
                .show();
    }
    
    @Override
    protected void registerEvents()
    {
        // The image and keyboard are set up before the base registration runs, whereas the other
        // pages call super first.
        setImage(imagePath);
        postView.showKeyboard();
        super.registerEvents();
    }
    
    private void setImage(String file)
    {
        postView.setBitmapImage(file);
    }
    
}
