/*
 * Turns one ChatConversation2 session record and an optional SessionRecord user into the display
 * values of a group row: name, icon, relative time, summary and badge number. The constructor
 * works out every value once and the getters only return them. Session id "1" and state 6 get
 * fixed icons and names, the summary depends on whether the session is opened, and the badge
 * depends on the state and the top flag.
 */
package com.dorratec.chat.group;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dorratec.chat.ChatManager;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.ui.refreshableview.Item;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

public class GroupItem extends Item<ChatConversation2>
{
	public GroupItem(int type, SessionRecord user, ChatConversation2 details)
	{
		super(type, details);
		// With null details every field keeps its default: null texts, null icon and a badge of 0.
		if (details == null)
		{
			return;
		}
		lastTime = FormatUtils.formatRelativeDate(details.getUpdateTime().longValue());

		// Without a user an empty Profile is used, so profile is non-null whenever details are
		// given.
		if (user != null)
		{
			this.profile = new Profile(user);
		}
		else
		{
			this.profile = new Profile();
		}

		summary = null;

		// The id is compared as the string "1", not as a number.
		if (details.getSessionId().equals(String.valueOf(1)))// mixy news message
		{
			iconRes = R.drawable.chat_group_notification;
			name = ResourceHelper.getString(R.string.mixy_news_group);
		}
		else if (details.getState().intValue() == 6)// temporary
																							// session
		{
			// Temp-group rows show no time.
			lastTime = "";
			iconRes = R.drawable.chat_temp_group;
			name = ResourceHelper.getString(R.string.temp_group);
		}
		else
		{
			if (this.profile == null)
			{
				iconRes = null;
				name = ResourceHelper.getString(R.string.default_group_name);
			}
			else
			{
				name = this.profile.name;
			}
		}

		
		// Opened sessions show a draft, a failed-send notice or the last message; other sessions
		// show getOpenTips for their state.
		if (details.isOpened())
		{
			isDraft = true;
			if (!TextUtils.isEmpty(details.getDraft()))// has draft content
			{
			    String draft  = ResourceHelper.getString(R.string.message_group_draft);
			    SpannableStringBuilder draftToast = new SpannableStringBuilder(draft + ResourceHelper.getString(R.string.message_group_space) + details.getDraft());
			    // Only the draft label is coloured: with a 5-character label the span covers
			    // indices 0 to 5, leaving the space and the draft text in the default colour.
			    draftToast.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.red_warning)), 0, draft.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
				this.summary = draftToast;
			}
			// send msg or image fail
			else 
			{   
			    // A found message with status 2 gets the fail label; a null result or any other
			    // status falls back to the plain last message.
			    ChatConversation message = ChatManager.getInstance().findMessage(details);
			    
			    if (message != null && message.getStatus().intValue() == 2)
			    {
	                String fail  = ResourceHelper.getString(R.string.message_group_send_fail);
	                SpannableStringBuilder failToast = new SpannableStringBuilder(fail + ResourceHelper.getString(R.string.message_group_space) + details.getLastMessage());
	                VerticalImageSpan imageSpan = new VerticalImageSpan(ActivityStackManager.getInstance().getTopActivity(), R.drawable.chat_group_item_send_fail_icon);
	                // The image span covers the fail label's characters, so the label is drawn as
	                // the icon.
	                failToast.setSpan(imageSpan, 0, fail.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
	                this.summary = failToast;
			    }
			    else
			    {
				    this.summary = details.getLastMessage();
			    }
			}
		}
		else
		{
			isDraft = false;
			this.summary = getOpenTips(details.getState().intValue());
		}

		if (details.getState().intValue() == 6)// temporary
																							// session
		{
			// Temp-group rows use the unread count from ChatDaoHelper instead of this session's
			// own count.
			badgeNumber = ChatDaoHelper.getInstance().getUnreadCount();
		}
		else
		{
			// getTopFlag may be null, and the null check stops equals from being called on it; a
			// top flag of 1 sets the badge to exactly 1.
			if (details.getTopFlag() != null && details.getTopFlag().equals(1))
			{
				badgeNumber = 1;
			}
			else
			{
				badgeNumber = details.getUnreadCount();
			}
		}
	}
	
	/**
	 * Only state 4 has a tip; every other state gives an empty string, never null.
	 */
	public static String getOpenTips(int state)
	{
        String openTips= "";
        if (state == 4) { // millionaire group information
            openTips = ResourceHelper.getString(R.string.chat_group_can_not_open_millionaire_tips);
        }
        
        return openTips;
	}
	
	public boolean isVerified()
	{
		return profile == null ? false : profile.isPrivateFlag();
	}
	public String getLastTime()
	{
		return lastTime;
	}

	public CharSequence getSummary()
	{
		return summary;
	}

	public String getName()
	{
		return name;
	}

	public Profile getProfile()
	{
		return profile;
	}

	public Integer getIconRes()
	{
		return iconRes;
	}

	public int getBadgeNumber()
	{
		return badgeNumber;
	}

	public int getNewCount()
	{
		// Parses the session id, with 0 passed as the fallback.
		return FormatUtils.parseIntOrDefault(data.getSessionId(),
						0);
	}

	private boolean isDraft = true;
	private String lastTime;
	private CharSequence summary;
	private String name;
	private Profile profile;
	private Integer iconRes;
	private int badgeNumber;
}
