/*
 * Wraps one stored ProfileVisitor record as a visitor list row, building a Profile from the
 * record's target when the record is present. Its getters turn that profile and record into what
 * VisitorAdapter binds: name, a one-line info, a description, the visit time, VIP and verified
 * icon resources, and the highlight and new flags. Icon getters return -1 when the row should show
 * no icon.
 */
package com.dorratec.profilevisitor;

import android.text.TextUtils;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

public class VisitorItem extends VisitorItemBase
{
	private Profile profile = null;

	public VisitorItem(int type, ProfileVisitor data)
	{
		super(type, data);
		if (data != null)
		{
			// Without data the profile stays null, so the profile-based getters are only for rows
			// built from a record.
			profile = new Profile(data.getRecord().getTarget());
		}
	}

	public String getName()
	{
		return profile.name;
	}

	/**
	 * Takes the first non-empty of occupation and education; if both are empty, it joins age and
	 * gender with " / ".
	 */
	public String getDisplayInfo()
	{
		String displayInfo = "";
		if (!TextUtils.isEmpty(profile.occupation))
		{
			displayInfo = profile.occupation;
		}
		else if (!TextUtils.isEmpty(profile.education))
		{
			displayInfo = profile.education;
		}
		else
		{
			String SEP = " / ";
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(profile.age))
			{
				builder.append(SEP).append(profile.age);
			}

			if (!TextUtils.isEmpty(profile.gender))
			{
				builder.append(SEP).append(profile.gender);
			}

			// Each part is written with the separator in front, so the first separator is cut off:
			// age "25" and gender "F" build " / 25 / F" and return "25 / F"; with neither, the
			// empty builder gives an empty string.
			displayInfo = builder.substring(builder.length() == 0 ? 0 : SEP.length());
		}
		return displayInfo;
	}

	/**
	 * The first non-empty value wins: introduction, then about my match (both use the about-me
	 * format), then hobbies, then languages, then the empty-info text. Lists are joined with "," and
	 * no space.
	 */
	public String getDescription()
	{
		String description = "";
		if (!TextUtils.isEmpty(profile.introduction))
		{
			description = ResourceHelper.getFormattedString(R.string.profile_visitor_page_item_about_me_info,
					profile.introduction);
		}
		else if (!TextUtils.isEmpty(profile.aboutMyMatch))
		{
			description = ResourceHelper.getFormattedString(R.string.profile_visitor_page_item_about_me_info,
					profile.aboutMyMatch);
		}
		else if (ValueUtils.isNotEmpty(profile.hobbies))
		{
			description = ResourceHelper.getFormattedString(R.string.profile_visitor_page_item_tag_info,
					TextUtils.join(",", profile.hobbies));
		}
		else if (ValueUtils.isNotEmpty(profile.languages))
		{
			description = ResourceHelper.getFormattedString(R.string.profile_visitor_page_item_brands_info,
					TextUtils.join(",", profile.languages));
		}
		else
		{
			description = ResourceHelper.getString(R.string.profile_visitor_page_item_empty_info);
		}
		return description;
	}

	public String getTimeText()
	{
		String text = FormatUtils.formatRelativeDate(data.getRecord().getStamp());
		return text;
	}

	public Profile getProfile()
	{
		return profile;
	}

	public int getVisitId()
	{
		// This value is what the adapter passes to the row view's avatar binding as its id.
		return data.getRecord().getValue();
	}

	public boolean isVip()
	{
		return profile.isPrivateFlag();
	}

	/**
	 * Uses the same private flag as isVip, so the crown appears exactly for rows drawn in the VIP
	 * name color.
	 */
	public int getVipIconRes()
	{
		int res = -1;
		if (profile.isPrivateFlag())
		{
			res = R.drawable.profile_visitor_vip;
		}

		return res;

	}

	public int getVerifyIconRes()
	{
		int res = -1;
		if (profile.isVipOrVerified(false))
		{
			res = R.drawable.profile_visitor_head_verified;
		}
		return res;
	}

	public boolean isHighlighted()
	{
		// Once ProfileManager reports basic info as complete, every row is highlighted; before
		// that, only rows whose record is unlocked are.
		boolean highlight = ProfileManager.getInstance().isBasicInfoComplete();
		if(!highlight)
		{
			highlight = data.getIsUnlocked();
		}
		return highlight;
	}

	public boolean isNew()
	{
		// The stored flag is cleared by VisitorManager's saveVisitor and saveVisitors, which set
		// it to false before writing.
		boolean isNew = data.getIsNew();
		return isNew;
	}

}
