/*
 * Head image for one square card. bindCard stores the card, builds a Profile from its profile
 * data, binds it to the VIP head view with the uin parsed as an int, and sets a rounded
 * placeholder. The image path is the card's prio head path when non-empty, else the profile's head
 * URL. setPrioHeadPath writes a new path and reloads. bindCard must run before setPrioHeadPath or
 * getCurrentHeadPath, since both read the stored card and profile.
 */
package com.dorratec.square;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.profile.Profile;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class BoostHeadView extends VipHeadView {

    private SquareCard card = null;
    private Profile profile = null;
    private String uin = null;

    public BoostHeadView(Context context) {
        super(context);
    }

    public void setPrioHeadPath(String path) {
        card.setPrioHeadPath(path);
        clearImage();
    }

    public String getUin() {
        return uin;
    }

    public void bindCard(SquareCard card) {
        this.card = card;
        uin = card.getUin();
        profile = new Profile(card.getProfileData());
        // Integer.valueOf throws NumberFormatException when the uin is not a decimal int.
        bindProfile(profile, Integer.valueOf(card.getUin()).intValue(), 3, false);
        // Only private-flag profiles move the badge text to the top right with its dimension
        // margin. Other profiles leave those badge settings untouched here.
        if (profile.isPrivateFlag()) {
            setBadgeTextGravity(Gravity.TOP | Gravity.RIGHT);
            setBadgeTextTopMargin(ResourceHelper.getDimensionPixelSize(R.dimen.card_square_boost_layout_item_vip_icon_top_margin));
        }
        setImageViewHierarchy(ImageLoader.
                createRoundedPlaceholderHierarchy(
                        profile.isPrivateFlag(), getResources()).build());
        clearImage();
    }

    private void clearImage() {
    	// A non-empty prio head path wins; otherwise profile.headUrl is loaded.
    	final String path = !TextUtils.isEmpty(card.getPrioHeadPath()) ? card.getPrioHeadPath() : profile.headUrl;
    	ImageLoader.loadImage(getImageView(), path, 160);
    }
    
    public String getCurrentHeadPath() {
        return TextUtils.isEmpty(card.getPrioHeadPath()) ? profile.headUrl : card.getPrioHeadPath();
    }

    public SquareCard getSquareCard() {
        return card;
    }

}
