/*
 * Builds a chat input bar as a vertical stack: a divider, a row with photo button, emoji button,
 * text field and a shared send/rose slot, then a panel container that starts hidden. onClick
 * handles every tap: the photo and emoji buttons switch between their panel and the soft keyboard,
 * attaching each panel to the container on first use and sliding it in when the other one is
 * showing. Photo picks arrive as PictureSelectedEvent through EventBus while the view is attached
 * and keep at most one selection, whose path goes to the InputStateListener from the library text.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.picture.choosepicture.PictureGridAdapter;
import com.dorratec.picture.choosepicture.PictureItem;
import com.dorratec.picture.choosepicture.PictureRecyclerView;
import com.dorratec.picture.choosepicture.PictureSelectedEvent;
import com.dorratec.ui.anim.HeightAnimation;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.libs.emoji.EmojiconTextView;
import com.rockerhieu.emojicon.emoji.People;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.spa.dorratec.R;
import com.viewpagerindicator.CirclePageIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class SpaEditText extends LinearLayout implements View.OnClickListener
{
	public EmojiconEditText inputText;
	public ImageView photoButton;

	public SpaTextView sendButton;
	
	protected ImageView roseButton;
	private LinearLayout inputBar;
	private FrameLayout panelContainer;
	LinearLayout photoPanel;
	LinearLayout emojiPanel;
	private ViewPager emojiPager;
	PictureRecyclerView photoGrid;
	private ImageView emojiButton;
	private SpaTextView photoLibraryText = null;
	private SpaTextView cancelText = null;
	/**
	 * onClick compares photoButton's drawable with this instance by reference to tell whether the
	 * photo panel is open, so setPhotoButtonActive must set these same objects.
	 */
	private Drawable keyboardIcon = ResourceHelper
			.getDrawable(R.drawable.input_bar_input_methed_normal);
	private Drawable photoIcon = ResourceHelper
			.getDrawable(R.drawable.input_bar_photo_normal);
	private Drawable emojiIcon = ResourceHelper
			.getDrawable(R.drawable.inputbar_emoji_normal);
	/**
	 * Likewise, emojiButton's drawable being this instance marks the emoji panel as open; onClick
	 * checks it by identity.
	 */
	private Drawable emojiPressedIcon = ResourceHelper
			.getDrawable(R.drawable.inputbar_emoji_press);

	/**
	 * Runs on the main looper; onClick posts message 3 to it 70 ms after opening either panel.
	 */
	Handler handler = new SpaEditTextHandler(this,
			Looper.getMainLooper());
	private InputStateListener listener = null;

	private boolean showRoseImage = false;	

	/**
	 * Fixed pixel height that the emoji panel is added with and that slideInEmojiPanel animates
	 * to, so that animation needs no prior layout.
	 */
	int emojiPanelHeight = ResourceHelper
			.getDimensionPixelSize(R.dimen.input_bar_emoji_height);	
	boolean pending = false;
	/**
	 * Holds at most one picture, since onEvent clears before adding; the same list object is
	 * handed to photoGrid in initPhotoPanel.
	 */
	private List<PictureItem> selectedPhotos = new ArrayList<PictureItem>();
	List<PictureItem> photoList=new ArrayList<PictureItem>();
	ReentrantLock lock=new ReentrantLock();
	/**
	 * A null listener turns off the three callbacks: onInputClosed and onInputChanged from the
	 * library text, and onInputFocused from a viewType 1 picture event.
	 */
	public void setSpaEditTextListener (InputStateListener listener)
	{
		this.listener=listener;
	}
	public SpaEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	public SpaEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SpaEditText(Context context)
	{
		super(context);
		init();
	}

	/**
	 * Views are added to this layout in the order divider, input bar, panel container, so panels
	 * open below the bar. The photo and emoji panels are only built here; onClick attaches them to
	 * the container when first needed.
	 */
	private void init()
	{
		setOrientation(LinearLayout.VERTICAL);
		addLineView();
		initInputBar();
		initPanelContainer();
		initPhotoPanel();
		initEmojiPanel();
		inputText.setOnClickListener(new SpaEditTextClickListener(this));
		// The field starts empty, so sending starts disabled; updateSendButton later derives this
		// from the text length.
		sendButton.setClickable(false);
		inputText.addTextChangedListener(new InputTextWatcher(this));
	}
	public void setShowRoseImageView (boolean show)
	{
		showRoseImage=show;
		updateSendButton();
	}

	/**
	 * The rose image replaces send only when enabled and the text is empty. Otherwise send is
	 * shown: clickable in the theme color with one or more characters, or greyed and unclickable
	 * when empty, so with rose off and no text the user sees a disabled send.
	 */
	final void updateSendButton()
	{
		if (showRoseImage && inputText.getText().length() == 0)
		{
			roseButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else
		{
			roseButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
			if (inputText.getText().length() > 0)
			{
				sendButton.setClickable(true);
				sendButton.setTextColor(getResources().getColor(R.color.theme_color));
			}else
			{
				sendButton.setTextColor(getResources().getColor(R.color.pressed_theme_color));
				sendButton.setClickable(false);
			}
		}
	}
	
	public void setOnRoseClickListener(View.OnClickListener listener)
	{
		roseButton.setOnClickListener(listener);
	}	

	private void addLineView()
	{
		View lineView = new View(getContext());
		lineView.setBackgroundColor(ResourceHelper
				.getColor(R.color.input_bar_line_color));
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		addView(lineView, lineParams);
	}

	/**
	 * The container starts GONE holding only a one-pixel top divider; hidePanels and showPanel
	 * toggle it as a whole.
	 */
	private void initPanelContainer()
	{
		panelContainer = new FrameLayout(getContext());		
		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		panelContainer.setVisibility(View.GONE);
		// line view
		View lineView = new View(getContext());
		lineView.setBackgroundColor(ResourceHelper
				.getColor(R.color.input_bar_line_color));
		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1, Gravity.TOP);
		panelContainer.addView(lineView, lineParams);
		addView(panelContainer, containerParams);
	}

	private void initInputBar()
	{
		inputBar = new LinearLayout(getContext());
		inputBar.setBackgroundColor(ResourceHelper
				.getColor(R.color.input_bar_bg_color));
		inputBar.setOrientation(LinearLayout.HORIZONTAL);
		int emojiPadding = ResourceHelper
				.getDimensionPixelSize(R.dimen.input_bar_emoji_padding);				
		//photo button
		photoButton = new ImageView(getContext());
		photoButton.setId(0);
		photoButton.setOnClickListener(this);
		photoButton.setPadding(emojiPadding, emojiPadding, emojiPadding, emojiPadding);
		photoButton.setImageDrawable(photoIcon);
		
		LinearLayout.LayoutParams photoParams = new LinearLayout.LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width_with_padding), 
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width_with_padding));
		// The sum is the emoji button's own bottom margin plus the bottom margin of the row that
		// holds it, so both buttons end equally high above the bar's bottom when that row sets the
		// bar's height.
		photoParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_emoji_margin_bottom)+
				   ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_margin_top);
		photoParams.gravity=Gravity.BOTTOM;
		photoParams.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.input_barphoto_margin_left);
		inputBar.addView(photoButton, photoParams);
		
		
		LinearLayout emojiEditLayout = new LinearLayout(getContext());		
		emojiEditLayout.setOrientation(LinearLayout.HORIZONTAL);		
		emojiButton = new ImageView(getContext());
		emojiButton.setPadding(emojiPadding, emojiPadding, emojiPadding, emojiPadding);
		emojiButton.setId(1);
			
		LinearLayout.LayoutParams emojiParams = new LinearLayout.LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width_with_padding), 
				ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width_with_padding));
		emojiParams.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_emoji_margin_bottom);
		emojiParams.gravity=Gravity.BOTTOM;
		emojiButton.setOnClickListener(this);
		// Sets the initial unpressed icon before the button is shown.
		setEmojiButtonActive(false);
		emojiEditLayout.addView(emojiButton,emojiParams);

		// initialize input view	
		inputText = new SpaEditTextInput(this,getContext());
		inputText.setEmojiconSize(ResourceHelper.getDimensionPixelSize(R.dimen.chat_conversation_send_input_emoji_size));
		inputText.setBackgroundDrawable(null);
		int editPadding = ResourceHelper
				.getDimensionPixelSize(R.dimen.input_bar_edittext_padding);
		// Padding is uneven: with editPadding 4 the field gets left 4, top 8, right 8, bottom 12.
		inputText.setPadding(editPadding,editPadding*2,editPadding*2, editPadding*3);
		inputText.setHint(ResourceHelper.getString(R.string.chat_input_text_hint));
		inputText.setHintTextColor(ResourceHelper.getColor(R.color.chat_conversation_input_hint_color));
		inputText.setTextColor(ResourceHelper.getColor(R.color.chat_conversation_input_text_color));
		inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper
				.getDimensionPixelSize(R.dimen.chat_conversation_send_input_text_size));
		inputText.setMinLines(1);		
		emojiEditLayout.addView(inputText,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		// Weight 1 lets the field row take the width left over after the photo button and send
		// slot.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);		
		layoutParams.gravity = Gravity.CENTER_VERTICAL;		
		layoutParams.leftMargin =ResourceHelper.getDimensionPixelSize(R.dimen.input_barphoto_margin_left);			
		layoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_margin_top);
		layoutParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_margin_top);
		layoutParams.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_margin_top);
		
		inputBar.addView(emojiEditLayout, layoutParams);
		//sendButton
		FrameLayout sendLayout=new FrameLayout(getContext());
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity=Gravity.BOTTOM;
		layoutParams.rightMargin=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_send_margin_left);
		// Send text and rose image overlap in this one slot; every branch of updateSendButton
		// leaves exactly one of them visible, and before its first call the rose is GONE.
		inputBar.addView(sendLayout, layoutParams);
		
		sendButton=new SpaTextView(getContext());
		sendButton.getPaint().setFakeBoldText(true);
		sendButton.setTextColor(ResourceHelper.getColor(R.color.theme_color));
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper
				.getDimensionPixelSize(R.dimen.chat_conversation_send_input_text_size));
		sendButton.setText(ResourceHelper.getString(R.string.send));
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
		frameParams.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_send_text_bottom_margin);
		sendLayout.addView(sendButton, frameParams);		
		roseButton=new ImageView(getContext());
		roseButton.setImageResource(R.drawable.chat_conversation_send_rose);
		roseButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		frameParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width_with_padding), Gravity.CENTER);
		frameParams.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_edit_rose_bottom_margin);
		sendLayout.addView(roseButton,frameParams);		
		roseButton.setVisibility(View.GONE);
		LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(inputBar, inputParams);
	}

	/**
	 * The icon is the photo button's mode: keyboard means the panel is open and the next tap
	 * returns to typing.
	 */
	public void setPhotoButtonActive(boolean active)
	{
		if (active)
		{
			photoButton.setImageDrawable(keyboardIcon);
		} else
		{
			photoButton.setImageDrawable(photoIcon);
		}
	}

	private void setEmojiButtonActive(boolean active)
	{
		if (active)
		{

			emojiButton.setImageDrawable(emojiPressedIcon);
		} else
		{
			emojiButton.setImageDrawable(emojiIcon);
		}
	}
	/**
	 * Resets both icons to inactive so the next tap on either button opens its panel rather than
	 * closing it.
	 */
	public void hidePanels()
	{
		panelContainer.setVisibility(View.GONE);		
		setEmojiButtonActive(false);
		setPhotoButtonActive(false);
	}
	
	public void showPanel()
	{
		panelContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * isShown also requires every ancestor to be visible and the view to be attached, so this may
	 * be false right after showPanel.
	 */
	public boolean isPanelShown()
	{
		return panelContainer.isShown();
	}
	/**
	 * Stacks a picture grid one item size tall, a library text that onEvent relabels as send while
	 * a photo is selected, a divider, and a cancel text; both texts report taps to onClick.
	 */
	private void initPhotoPanel()
	{
		photoPanel = new LinearLayout(getContext());
		photoPanel.setOrientation(LinearLayout.VERTICAL);
		photoPanel.setBackgroundColor(ResourceHelper.getColor(R.color.input_bar_emoji_bg));		
		photoGrid = new PictureRecyclerView(getContext(), false, false, new SpaEditTextPictureAdapter(this), selectedPhotos);		
		photoGrid.setBackgroundDrawable(null);
		photoPanel.addView(photoGrid, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,PictureGridAdapter.getItemSize()));
		
		photoLibraryText=new SpaTextView(getContext());		
		photoLibraryText.setOnClickListener(this);
		photoLibraryText.setGravity(Gravity.CENTER_HORIZONTAL);
		photoLibraryText.setText(R.string.spa_edit_text_photo_library);
		photoLibraryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_size));
		photoLibraryText.setTextColor(ResourceHelper.createColorStateList(R.color.theme_color,R.color.pressed_theme_color));
		photoLibraryText.setPadding(0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding),0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding));
		photoPanel.addView(photoLibraryText, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		View line=new View(getContext());
		line.setBackgroundResource(R.color.input_bar_line_color);
		photoPanel.addView(line,new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px)));
		cancelText=new SpaTextView(getContext());
		cancelText.setGravity(Gravity.CENTER_HORIZONTAL);
		cancelText.setOnClickListener(this);
		cancelText.setText(R.string.cancel);
		cancelText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_size));
		cancelText.setTextColor(ResourceHelper.createColorStateList(R.color.theme_color,R.color.pressed_theme_color));
		cancelText.setPadding(0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding),0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_picture_photo_library_text_x_padding));
		
		photoPanel.addView(cancelText, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	}

	private void initEmojiPanel()
	{
		emojiPanel = new LinearLayout(getContext());		
		emojiPanel.setBackgroundColor(ResourceHelper.getColor(R.color.input_bar_emoji_bg));		
		emojiPanel.setOrientation(LinearLayout.VERTICAL);
		emojiPager = new ViewPager(getContext());
		ViewPagerAdapter adapter = new ViewPagerAdapter();
		List<Emojicon> emojis = new ArrayList<Emojicon>();
		emojis.addAll(Arrays.asList(People.DATA));
		int numItems = emojis.size();
		int itemsPerPage = 35;
		// numPages uses the original count, and only full pages are built. Each page takes 34
		// emoji, then the backspace entry is inserted after them, shifting the rest right by one.
		// With 100 emoji, numPages is 100 / 35 = 2: page 0 is indices 0 to 33 plus backspace at
		// 34, and the shifted original 34 now sits at 35, so page 1's subList(35, 69) holds
		// originals 34 to 67 plus its backspace.
		int numPages = numItems / itemsPerPage;
		for (int i = 0; i < numPages; i++)
		{
			// the backspace item is inserted into the backing list as the last item of each page
			List<Emojicon> pageEmoji = emojis.subList(i * itemsPerPage,
					(i * itemsPerPage) + itemsPerPage - 1);
			pageEmoji.add(new Emojicon("spa_back"));
			adapter.views.add(createEmojiPage(pageEmoji));
		}
		emojiPager.setAdapter(adapter);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		layoutParams.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_margin);
		emojiPanel.addView(emojiPager, layoutParams);

		// Bound to emojiPager, so it follows that pager's current page.
		CirclePageIndicator indicator = new CirclePageIndicator(getContext());
		indicator.setPadding(0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_padding),0,0);
		indicator.setStrokeColor(ResourceHelper.getColor(R.color.input_bar_indicator_unselect));
		indicator.setFillColor(ResourceHelper.getColor(R.color.input_bar_indicator_select));
		indicator.setViewPager(emojiPager);		
		
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_height));
		layoutParams.topMargin =ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_margin);
		layoutParams.bottomMargin = (int) (ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_indicator_margin)*1.5);		
		emojiPanel.addView(indicator, layoutParams);		
	}

	/**
	 * Builds four equal-height rows: nine cells in each of the first three and eight in the last. contents must hold at least 35 entries,
	 * because the last row ends at index 35 (exclusive), which is where the backspace item sits.
	 */
	private LinearLayout createEmojiPage(List<Emojicon> contents)
	{
		LinearLayout page = new LinearLayout(getContext());
		page.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		LinearLayout line1 = new LinearLayout(getContext());		
		line1.setOrientation(LinearLayout.HORIZONTAL);
		page.addView(line1, layoutParams);
		
		LinearLayout line2 = new LinearLayout(getContext());
		line2.setOrientation(LinearLayout.HORIZONTAL);
		page.addView(line2, layoutParams);
		
		LinearLayout line3 = new LinearLayout(getContext());
		line3.setOrientation(LinearLayout.HORIZONTAL);
		page.addView(line3, layoutParams);
		
		LinearLayout line4 = new LinearLayout(getContext());
		line4.setOrientation(LinearLayout.HORIZONTAL);
		page.addView(line4, layoutParams);

		fillEmojiRow(line1, contents.subList(0, 9));
		fillEmojiRow(line2, contents.subList(9, 18));
		fillEmojiRow(line3, contents.subList(18, 27));
		fillEmojiRow(line4, contents.subList(27, 35));

		return page;
	}

	/**
	 * All cells share one LayoutParams with weight 1, splitting the row width evenly. The
	 * backspace entry shows an icon instead of text and also gets a long-click listener; every
	 * cell is tagged with its Emojicon, which onClick reads to choose backspace or input.
	 */
	private void fillEmojiRow(LinearLayout parent, List<Emojicon> contents)
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		layoutParams.gravity = Gravity.CENTER;
		for (Emojicon item : contents)
		{
			EmojiconTextView textView = new SpaEditTextPressableView(this,getContext());			
			int top=ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_padding);
			textView.setPadding(0, top, 0, top);
			textView.setEmojiconSize(ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width));
			textView.setGravity(Gravity.CENTER);
			if ("spa_back".equalsIgnoreCase(item.getEmoji()))
			{
				Drawable backIcon = ResourceHelper.getDrawable(R.drawable.orca_emoji_backspace_front_normal);
				int left = ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_back_left_margin);				
				// Bounds keep the icon one icon-width square but shifted right by the margin; with
				// margin 4 and width 30 they are (4, 0, 34, 30).
				backIcon.setBounds(left, 0,ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width)+left, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_icon_width));
				textView.setCompoundDrawables(backIcon,null,null,null);
				textView.setOnLongClickListener(new SpaEditTextLongClickListener(this));
			} else
			{
				textView.setText(item.getEmoji());
			}
			textView.setTag(item);
			textView.setOnClickListener(this);
			parent.addView(textView, layoutParams);
		}
	}
	public String getText()
	{
		return inputText.getText().toString();
	}
	/**
	 * Branch order matters: the last branch casts the tag to Emojicon without checking, so every
	 * non-emoji view handled here needs its own earlier branch.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == photoButton)
		{
			// The keyboard icon means the photo panel is open, so this tap returns to typing and
			// collapses the container.
			if (photoButton.getDrawable() == keyboardIcon)
			{
				showKeyboard();
				setPhotoButtonActive(false);
				panelContainer.setVisibility(View.GONE);				
			} else
			{
				// A null parent means the panel has not yet been added to the container; adding
				// only then avoids adding a view that already has a parent, which would throw.
				if (photoPanel.getParent() == null)
				{
					panelContainer.addView(photoPanel, new ViewGroup.LayoutParams(
							LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}
				// Switching from a visible emoji panel animates; otherwise the photo panel is
				// raised above the emoji panel and made visible directly while the emoji panel is
				// hidden.
				if (emojiPanel.getVisibility() == View.VISIBLE&& panelContainer.getVisibility() == View.VISIBLE)
				{

					slideInPhotoPanel();
				} else
				{
					photoPanel.bringToFront();
					photoPanel.setVisibility(View.VISIBLE);
					emojiPanel.setVisibility(View.GONE);
				}
				hideKeyboard();				
				handler.sendEmptyMessageDelayed(3, 70);
				setPhotoButtonActive(true);
			}			
			// Either photo branch leaves the emoji icon unpressed.
			setEmojiButtonActive(false);
		} else if (view == emojiButton)
		{
			setPhotoButtonActive(false);
			// The pressed icon means the emoji panel is open; the tap goes back to the keyboard
			// and collapses the container.
			if (emojiButton.getDrawable() == emojiPressedIcon)
			{
				setEmojiButtonActive(false);
				showKeyboard();
				panelContainer.setVisibility(View.GONE);
			} else
			{				
				if (emojiPanel.getParent() == null)
				{
					// Added with the same fixed emoji height resource that emojiPanelHeight, and
					// so slideInEmojiPanel, uses.
					panelContainer.addView(emojiPanel, new ViewGroup.LayoutParams(
							LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.input_bar_emoji_height)));
				}
				if (photoPanel.getVisibility() == View.VISIBLE&& panelContainer.getVisibility() == View.VISIBLE)
				{
					slideInEmojiPanel();
				} else
				{
					emojiPanel.bringToFront();
					emojiPanel.setVisibility(View.VISIBLE);
					photoPanel.setVisibility(View.GONE);
				}
				hideKeyboard();
				setEmojiButtonActive(true);
				handler.sendEmptyMessageDelayed(3, 70);
			}
		} else if (view==photoLibraryText)
		{
			// Without a selection the text is the library entry and reports onInputClosed; with
			// one it reports that photo's path, then resetSelection clears it and restores the
			// label. Nothing happens here when no listener is set.
			if (null!=listener)
			{
				if (TextUtils.isEmpty(getFirstSelectPath()))
				{
					listener.onInputClosed();
				}else
				{
					listener.onInputChanged(getFirstSelectPath());
					resetSelection();
				}
				
			}
		}else if (view==cancelText)
		{
			hidePanels();
		} else if ((view.getTag() instanceof Emojicon)
				&& "spa_back".equalsIgnoreCase(((Emojicon) view.getTag())
						.getEmoji()))
		{
			// Backspace cells carry a spa_back Emojicon tag; the match ignores case, as in
			// fillEmojiRow.
			EmojiconsFragment.backspace(inputText);
		} else
		{
			// Only emoji cells reach this branch, since they are the only other views with this
			// class as click listener, and each carries an Emojicon tag.
			EmojiconsFragment.input(inputText, (Emojicon)view
					.getTag());
		}
	}

	/**
	 * Runs a 250 ms HeightAnimation on this whole view, built with panel height plus input bar
	 * height, while the panel itself slides up from one panel height below. The panel's getHeight
	 * is 0 if it has not been laid out yet, such as just after its first attach, and then no slide
	 * offset is applied.
	 */
	void slideInPhotoPanel()
	{
		HeightAnimation animation = new HeightAnimation(this,
				photoPanel.getHeight() + inputBar.getHeight());		
		animation.setAnimationListener(new SpaEditTextFirstViewAnimListener(this));
		animation.setDuration(250);
		TranslateAnimation inputAnimation=new TranslateAnimation(0, 0, photoPanel.getHeight(), 0);		
		inputAnimation.setDuration(250);
		photoPanel.startAnimation(inputAnimation);
		startAnimation(animation);
	}

	/**
	 * Same as slideInPhotoPanel but with the fixed emojiPanelHeight, so the offset is right even
	 * before the emoji panel has been measured.
	 */
	void slideInEmojiPanel()
	{
		HeightAnimation animation = new HeightAnimation(this,
				emojiPanelHeight + inputBar.getHeight());		
		animation.setAnimationListener(new SpaEditTextSecondViewAnimListener(this));
		animation.setDuration(250);
		TranslateAnimation inputAnimation=new TranslateAnimation(0, 0, emojiPanelHeight, 0);		
		inputAnimation.setDuration(250);
		emojiPanel.startAnimation(inputAnimation);
		startAnimation(animation);
	}
	/**
	 * Asks for the soft keyboard on inputText and marks the emoji button inactive; panel
	 * visibility is left to the caller.
	 */
	public void showKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputText, 0);
		setEmojiButtonActive(false);
	}

	/**
	 * HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
	 */
	public void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputText.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Each time the window regains focus, both panels collapse and both buttons go back to
	 * inactive.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		if (hasWindowFocus)
		{
			hidePanels();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	/**
	 * Null when nothing is selected, which onClick treats like an empty path via
	 * TextUtils.isEmpty.
	 */
	private String getFirstSelectPath ()
	{
		PictureItem item= ValueUtils.firstOrNull(selectedPhotos);
		return null==item?null:item.data;
	}
	/**
	 * Used after a photo has been handed on: empties the selection, restores the library label and
	 * redraws the grid.
	 */
	private void resetSelection()
	{
		selectedPhotos.clear();
		photoLibraryText.setText(R.string.spa_edit_text_photo_library);
		photoGrid.refresh();
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Registered only while attached; onDetachedFromWindow unregisters, so a detached bar gets
		// no picture events.
		EventBus.getDefault().register(this);
	}
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * A viewType 1 item reports onInputFocused and leaves the selection alone. Any other item
	 * toggles: picking the selected one clears it and restores the library label; picking another
	 * replaces the selection and relabels the text as send, e.g. tapping A then B leaves only B.
	 */
	@Subscribe
	public void onEvent(PictureSelectedEvent event)
	{		
		if (event.item.viewType == 1)
		{
			if (null!=listener)
			{
				listener.onInputFocused();
			}
		}else
		{			
			if (selectedPhotos.contains(event.item))
			{				
				selectedPhotos.clear();				
				photoLibraryText.setText(R.string.spa_edit_text_photo_library);
			}else
			{
				photoLibraryText.setText(R.string.send);
				selectedPhotos.clear();
				selectedPhotos.add(event.item);
			}
			photoGrid.refresh();
		}
	}
	/**
	 * Submits SpaEditTextLoadTask to the shared RunnableExecutor and returns at once.
	 */
	public void loadPhotos()
	{		
		RunnableExecutor.getInstance().submit(
				new SpaEditTextLoadTask(this));
	}
}
