/*
 * Shows the earn-coins page: a CoinListView of up to three CoinItems built from the current
 * profile's fields. This activity receives selections and opens the selected item's description as
 * a web URL. Each item takes its name, selected flag, index and description from its own group of
 * field ids. The list is always ordered share, bookmark, video, whatever the index values are.
 * onTitleBarItemCenter finishes the page.
 */
package com.dorratec.coins;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.db.helper.UserProfileStore;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.Profile;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.FieldInfo;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class EranCoinsActivity extends BaseActivity implements CoinSelectListener
{
    private CoinListView earnView = null;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        // clearContent runs before the view is built; it returns null when the profile has no
        // field list.
        earnView = new CoinListView(this, clearContent(), this);
        setContentView(earnView);
        setTitleText(null, ResourceHelper.getString(R.string.earn_coins_page_title), ResourceHelper.getString(R.string.done));

        pageId = new PageIdBuilder().setPageId(30042).setCode(70).build();
        transitionType = 2;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        this.finish();
        return true;
    }

    /**
     * Name fields 345, 347 and 349 create the share, bookmark and video items when their values
     * are non-empty. The other fields for an item take effect only if its name field came earlier
     * in the list, since each one checks the item for null. For example, if 351 precedes 345, the
     * share index is skipped and keeps CoinItem's starting value.
     */
    private List<CoinItem> clearContent()
    {
        CoinItem videoItem = null;
        CoinItem bookmarkItem = null;
        CoinItem shareItem = null;
        List<CoinItem> list = null;

        List<FieldInfo> fields = UserSetting.getInstance().getCurrentProfile().getItems();
        if (fields != null)
        {
            for (FieldInfo field : fields)
            {
                switch (field.getId())
                {
                case 345:
                    // A later non-empty name field creates a fresh item, which drops anything set
                    // on the earlier one.
                    if (!TextUtils.isEmpty(field.getValue()))
                    {
                        shareItem = new CoinItem();
                        shareItem.name = field.getValue();
                    }
                    break;
                case 346:
                    if (shareItem != null)
                    {
                        // Field 346 holds the id of another profile field, and that field's value
                        // in the stored profile decides the flag. For example, "12" looks up field
                        // 12, and the item is selected only if that value is exactly "1".
                        // Unparseable text becomes id -1, and any value other than "1", including
                        // null, leaves the flag false.
                        int fieldId = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                        String value = Profile.findTypeValue(fieldId, UserProfileStore.getInstance().getProfile());
                        shareItem.selected = "1".equals(value);
                    }
                    break;
                case 347:
                    if (!TextUtils.isEmpty(field.getValue()))
                    {
                        bookmarkItem = new CoinItem();
                        bookmarkItem.name = field.getValue();
                    }
                    break;
                case 348:
                    if (bookmarkItem != null)
                    {
                        int fieldId = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                        String value = Profile.findTypeValue(fieldId, UserProfileStore.getInstance().getProfile());
                        bookmarkItem.selected = "1".equals(value);
                    }
                    break;
                case 349:
                    if (!TextUtils.isEmpty(field.getValue()))
                    {
                        videoItem = new CoinItem();
                        videoItem.name = field.getValue();
                    }
                    break;
                case 350:
                    if (videoItem != null)
                    {
                        int fieldId = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                        String value = Profile.findTypeValue(fieldId, UserProfileStore.getInstance().getProfile());
                        videoItem.selected = "1".equals(value);
                    }
                    break;
                case 351:
                    if (shareItem != null)
                    {
                        // Unparseable index text becomes -1.
                        shareItem.index = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                    }
                    break;
                case 352:
                    if (bookmarkItem != null)
                    {
                        bookmarkItem.index = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                    }
                    break;
                case 353:
                    if (videoItem != null)
                    {
                        videoItem.index = FormatUtils.parseIntOrDefault(field.getValue(), -1);
                    }
                    break;
                case 354:
                    if (shareItem != null)
                    {
                        // onCoinSelected opens this description as a web URL.
                        shareItem.description = field.getValue();
                    }
                    break;
                case 355:
                    if (bookmarkItem != null)
                    {
                        bookmarkItem.description = field.getValue();
                    }
                    break;
                case 356:
                    if (videoItem != null)
                    {
                        videoItem.description = field.getValue();
                    }
                    break;
                }
            }
            // A non-null field list always yields a list, which may be empty; a null field list
            // makes the method return null.
            list = new ArrayList<CoinItem>();

            if (shareItem != null)
                list.add(shareItem);
            if (bookmarkItem != null)
                list.add(bookmarkItem);
            if (videoItem != null)
                list.add(videoItem);
        }
        return list;
    }

    @Override
    public void onCoinSelected(CoinItem item)
    {
        PageNavigator.openWebUrl(item.description);
    }
}
