/*
 * Scrollable profile editor. It inflates the info items, fills them from the given profile, and
 * routes taps either to the navigation listener with a window id or to local dialogs for gender,
 * birthday, height, ethnicity and religion. The constructor keeps a clone of the profile plus the
 * current second and third heads. getSubmitProfile copies the items back into the profile and
 * returns null when nothing differs from that baseline. Dialog listeners in this package write
 * directly into the package-private items, the profile and heightPicker, and any open dialogs are
 * dismissed when the view leaves its window.
 */
package com.dorratec.profile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.dorratec.main.AppNavigator;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.widget.ImageItemListener;
import com.dorratec.ui.widget.MultipleImageView;
import com.dorratec.ui.widget.TwoSpinnerView;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.FormatUtils;
import com.dorratec.verify.VerifyStatusManager;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.DatePickerDialog;
import com.lorlerex.ui.DialogBuilder;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑个人信息的View
 * 
 */
public class ProfileEditView extends ScrollView implements
		OnViewClickListener, OnInfoItemClickListener, ImageItemListener {

	private ProfileEditInfoItem aboutMeItem = null;
	private ProfileEditInfoItem educationItem = null;
	private ProfileEditInfoItem aboutMyMatchItem = null;
	/**
	 * The package-private items are updated by the choice, gender, birthday and height listeners.
	 */
	ProfileEditInfoItem genderItem = null;
	ProfileEditInfoItem birthdayItem = null;
	private ProfileEditInfoItem occupationItem = null;
	ProfileEditInfoItem heightItem = null;
	ProfileEditInfoItem ethnicityItem = null;
	ProfileEditInfoItem religionItem = null;
	private ProfileEditInfoHobbyItem hobbyItem = null;
	private ProfileEditInfoHobbyItem languageItem = null;

	private OnInfoItemNavigationListener infoItemListener = null;
	/**
	 * Rebuilt on each showHeightPicker; HeightConfirmListener reads its left and right content.
	 */
	TwoSpinnerView heightPicker = null;
	/**
	 * Only the latest dialog is held. Showing another one replaces this reference, so
	 * onDetachedFromWindow dismisses just that one.
	 */
	private Dialog dialog = null;
	private MultipleImageView headImages;
	/**
	 * Edited in place by getSubmitProfile and by the birthday and height listeners.
	 */
	Profile profile = null;
	/**
	 * Baseline taken in the constructor, which isUnchanged compares against.
	 */
	private Profile originalProfile = null;
	/**
	 * The second head and third heads as they were at construction, compared with editSecondHead
	 * and editThirdHead.
	 */
	private String originalLocation = null;
	private List<String> originalHeadPaths = null;
	/**
	 * Filled by collectImagePaths from the head grid; both stay null until that first finds a
	 * path.
	 */
	private String editSecondHead = null;
	private ArrayList<String> editThirdHead = null;
	private DatePickerDialog birthdayPicker = null;
	/**
	 * A default id, replaced in the constructor before initViews passes it to the head grid.
	 */
	private PageId pageId = PageId.orDefault(null);

	/**
	 * Inflates the layout into this view and looks up every item. fillFields must run last because
	 * it uses each item and headImages.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.profile_edit_view,
				this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setBackgroundColor(ResourceHelper
				.getColor(R.color.profile_edit_bkg));
		setLayoutParams(params);

		headImages = (MultipleImageView) findViewById(R.id.profile_edit_head_layout);
		headImages.setPageId(pageId);
		headImages.setOnImageClickListener(this);

		aboutMeItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_about_me);
		aboutMyMatchItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_about_my_match);
		educationItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_education);
		genderItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_gender);
		birthdayItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_birthday);
		occupationItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_profession);
		heightItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_height);

		ethnicityItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_ethnicity);
		// The first entry of each option array is passed as that item's invalid content.
		ethnicityItem.setInvalidContent(getResources().getStringArray(
				R.array.ethnicityInEdit)[0]);
		religionItem = (ProfileEditInfoItem) findViewById(R.id.profile_edit_religion);
		religionItem.setInvalidContent(getResources().getStringArray(
				R.array.religionInEdit)[0]);
		hobbyItem = (ProfileEditInfoHobbyItem) findViewById(R.id.profile_edit_hobby);
		languageItem = (ProfileEditInfoHobbyItem) findViewById(R.id.profile_edit_language);
		fillFields();
	}

	/**
	 * Dismisses any open dialog and the birthday picker, so they do not stay on screen after the
	 * view is gone.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (birthdayPicker != null) {
			birthdayPicker.dismiss();
		}
	}

	/**
	 * profile, the baseline and the original heads must be set before initViews, because
	 * fillFields reads profile.
	 */
	public ProfileEditView(PageId pageId, Context context, Profile pro) {
		super(context);
		this.pageId = PageId.orDefault(pageId);
		profile = pro;
		// The clone is the reference point for isUnchanged, while profile itself is edited in
		// place later.
		originalProfile = (Profile) pro.clone();
		originalLocation = ProfileManager.getInstance().getSecondHead();
		originalHeadPaths = ProfileManager.getInstance().getThirdHeads();
		initViews();
	}

	/**
	 * 获取输入的最高学历
	 */
	public String getEducation() {
		return educationItem.getContent();
	}

	public void setEducation(final String education) {
		educationItem.setContent(education);
	}

	public void setAboutMe(final String aboutMe) {
		aboutMeItem.setContent(aboutMe);
	}

	public void setAboutMyMatch(final String aboutMyMatch) {
		aboutMyMatchItem.setContent(aboutMyMatch);
	}

	public void setOccupation(final String occupation) {
		occupationItem.setContent(occupation);
	}

	/**
	 * 获取自我介绍
	 */
	public String getAboutMe() {
		return aboutMeItem.getContent();
	}

	/**
	 * 获取“关于我的另一半”信息
	 */
	public String getAboutMyMatch() {
		return aboutMyMatchItem.getContent();
	}

	/**
	 * 获取输入的职业
	 */
	public String getOccupation() {
		return occupationItem.getContent();
	}

	/**
	 * Loads the grid from all stored heads and puts the profile's values into the items; gender is
	 * shown as text converted from its code.
	 */
	private void fillFields() {
		List<String> heads = ProfileManager.getInstance().getAllHeads();
		headImages.setImagePaths(heads);
		aboutMeItem.setContent(profile.introduction);
		aboutMyMatchItem.setContent(profile.aboutMyMatch);
		educationItem.setContent(profile.education);
		genderItem.setContent(Profile.codeToGender(profile.gender));
		// The birth date is shown with dashes, the form that showBirthdayPicker splits apart.
		birthdayItem.setContent(profile.getBirthDateText("-"));
		// Empty verified resets the verify status to -1 instead of applying
		// profile.flagBits.
		if (TextUtils.isEmpty(profile.verified)) {
			VerifyStatusManager.getInstance().setStatus(-1);
		} else {
			VerifyStatusManager.getInstance().updateStatus(profile.flagBits, true);
		}
		occupationItem.setContent(profile.occupation);
		// The height item shows feet and inches joined with a space; HeightConfirmListener writes
		// it back.
		heightItem.setContent(Profile.joinWithSpace(profile.getHeightFeet(),
				profile.getHeightInches()));
		ethnicityItem.setContent(profile.ethnicity);
		religionItem.setContent(profile.religion);
		hobbyItem.setHobbys(profile.hobbies, true);
		languageItem.setHobbys(profile.languages, true);
		// Hobby listeners are set here and again in setOnInfoItemClickListener.
		hobbyItem.setOnHobbyClickListener(this);
		languageItem.setOnHobbyClickListener(this);
	}

	public ArrayList<String> getAllHobbys() {
		return hobbyItem.getHobbys();
	}

	public ArrayList<String> getAllLanguages() {
		return languageItem.getHobbys();
	}

	/**
	 * Loading the chosen image can run out of memory; the error goes to AppNavigator instead of
	 * escaping this call.
	 */
	public void setCurrentChoooseUserHeadPath(String path) {
		try {
			headImages.setChooseImagePath(path);
		} catch (OutOfMemoryError e) {
			AppNavigator.getInstance().onOutOfMemory(e);
		}
	}

	/**
	 * Splits the grid's paths: index 0 becomes editSecondHead and later ones go to editThirdHead,
	 * stopping at the first empty path. For example [a, b, null, c] gives a and [b].
	 */
	private void collectImagePaths() {
		// With no paths, both fields keep their earlier values.
		if (headImages.getImagePaths().isEmpty() == false) {
			if (editThirdHead == null) {
				editThirdHead = new ArrayList<String>();
			}
			// Cleared so that repeated submits do not append the same paths twice.
			editThirdHead.clear();
			List<String> path = headImages.getImagePaths();
			int pathSize = path.size();
			for (int i = 0; i < pathSize; i++) {
				if (TextUtils.isEmpty(path.get(i))) {
					break;
				}
				if (i == 0) {
					editSecondHead = path.get(i);
				} else {
					editThirdHead.add(path.get(i));
				}
			}
		}
	}

	/**
	 * Copies each item back into profile and converts the gender text to a code. Birth date is not
	 * copied here because BirthdayDateSetListener already set it. Returns null when isUnchanged
	 * finds no difference, otherwise this same profile object.
	 */
	public Profile getSubmitProfile() {
		profile.introduction = aboutMeItem.getContent();
		profile.aboutMyMatch = aboutMyMatchItem.getContent();
		profile.occupation = occupationItem.getContent();
		profile.education = educationItem.getContent();
		profile.gender = Profile.genderToCode(genderItem.getContent());
		profile.ethnicity = ethnicityItem.getContent();
		profile.religion = religionItem.getContent();

		if (profile.languages != null) {
			profile.languages.clear();
		}
		profile.languages = languageItem.getHobbys();
		// Height takes the height item's text, the same value HeightConfirmListener sets.
		profile.height = heightItem.getContent();

		if (profile.hobbies != null) {
			profile.hobbies.clear();
		}
		profile.hobbies = hobbyItem.getHobbys();
		// Must run before isUnchanged, which compares editSecondHead and editThirdHead.
		collectImagePaths();

		return isUnchanged(profile) ? null : profile;
	}

	public String getEditSecondHead() {
		return editSecondHead;
	}

	public ArrayList<String> getEditThirdHead() {
		return editThirdHead;
	}

	/**
	 * Compares field by field with the baseline through the FormatUtils helpers, with lists going
	 * through listsEqual. Any single difference makes the result false.
	 */
	private boolean isUnchanged(final Profile pr) {
		return FormatUtils.equalsNullSafe(originalProfile.introduction, pr.introduction)
				&& FormatUtils.equalsNullSafe(originalProfile.aboutMyMatch, pr.aboutMyMatch)
				&& FormatUtils.equalsNullSafe(originalProfile.birthDate, pr.birthDate)
				&& FormatUtils.equalsNullSafe(originalProfile.occupation, pr.occupation)
				&& FormatUtils.equalsNullSafe(originalProfile.education, pr.education)
				&& FormatUtils.equalsNullSafe(originalProfile.gender, pr.gender)
				&& FormatUtils.equalsNullSafe(originalProfile.ethnicity, pr.ethnicity)
				&& FormatUtils.equalsNullSafe(originalProfile.religion, pr.religion)
				&& FormatUtils.equalsNullSafe(originalProfile.height, pr.height)
				&& FormatUtils.listsEqual(originalProfile.languages, pr.languages)
				&& FormatUtils.listsEqual(originalProfile.hobbies, pr.hobbies)
				&& FormatUtils.equalsNullSafe(originalLocation, editSecondHead)
				&& FormatUtils.listsEqual(originalHeadPaths, editThirdHead);
	}

	/**
	 * 获取新选择的本地头像路径
	 */
	public List<String> getNewLocalHeadPath() {
		// Returns the grid paths that are not among ProfileManager's stored heads; these are the
		// locally picked images that DeleteTempHeadsListener deletes.
		final List<String> head = ProfileManager.getInstance().getAllHeads();
		final List<String> allHeads = headImages.getImagePaths();
		List<String> paths = new ArrayList<String>();

		for (String url : allHeads) {
			// The loop stops at the first null, so later slots are ignored. For example grid [s1,
			// p2, null, p4] with s1 stored gives [p2].
			if (null == url) {
				break;
			}

			if (url != null && head.contains(url) == false) {
				paths.add(url);
			}
		}
		return paths;
	}

	/**
	 * The hobby and language items navigate with ids 7 and 11. Other views are ignored, as is any
	 * tap before a listener is set.
	 */
	@Override
	public void onViewClick(View v) {
		if (infoItemListener != null) {
			if (v == hobbyItem) {
				infoItemListener.onNavigate(7);
			} else if (v == languageItem) {
				infoItemListener.onNavigate(11);
			}
		}
	}

	/**
	 * Stores the navigation listener and registers this view on every item. Until this is called,
	 * taps do nothing, since each handler first checks infoItemListener.
	 */
	public void setOnInfoItemClickListener(
			OnInfoItemNavigationListener listener) {
		this.infoItemListener = listener;
		aboutMeItem.setOnContentClickListener(this);
		aboutMyMatchItem.setOnContentClickListener(this);
		educationItem.setOnContentClickListener(this);
		genderItem.setOnContentClickListener(this);
		birthdayItem.setOnContentClickListener(this);
		occupationItem.setOnContentClickListener(this);
		heightItem.setOnContentClickListener(this);
		ethnicityItem.setOnContentClickListener(this);
		religionItem.setOnContentClickListener(this);
		hobbyItem.setOnHobbyClickListener(this);
		languageItem.setOnHobbyClickListener(this);
	}

	/**
	 * Text items navigate with ids 2, 9, 10 and 4. Gender, ethnicity and religion open option
	 * dialogs with their array and choice type, and birthday and height open pickers. Even these
	 * local dialogs need infoItemListener to be set.
	 */
	@Override
	public void onInfoItemClick(ProfileEditInfoItem clickedItem) {
		if (infoItemListener != null) {
			if (clickedItem == aboutMeItem) {
				infoItemListener.onNavigate(2);
			} else if (clickedItem == aboutMyMatchItem) {
				infoItemListener.onNavigate(9);
			} else if (clickedItem == educationItem) {
				infoItemListener.onNavigate(10);
			} else if (clickedItem == genderItem) {
				showChoiceDialog(R.string.profile_edit_info_gender_title,
						R.array.gender,
						ProfileEditChoiceListener.CHOICE_TYPE_GENDER);
			} else if (clickedItem == birthdayItem) {
				showBirthdayPicker();
			} else if (clickedItem == occupationItem) {
				infoItemListener.onNavigate(4);
			} else if (clickedItem == heightItem) {
				showHeightPicker();
			} else if (clickedItem == ethnicityItem) {
				showChoiceDialog(R.string.profile_edit_info_ethnicity_title,
						R.array.ethnicityInEdit,
						ProfileEditChoiceListener.CHOICE_TYPE_ETHNICITY);
			} else if (clickedItem == religionItem) {
				showChoiceDialog(R.string.profile_edit_info_religion_title,
						R.array.religionInEdit,
						ProfileEditChoiceListener.CHOICE_TYPE_RELIGION);
			}
		}
	}

	/**
	 * The picker is created once and reused. Its date is preset from the item's text each time it
	 * opens.
	 */
	private void showBirthdayPicker() {
		if (birthdayPicker == null) {
			birthdayPicker = new DatePickerDialog(getContext(),
					new BirthdayDateSetListener(this));
		}
		// init the picker date if already set
		if (!TextUtils.isEmpty(birthdayItem.getContent())) {
			// Expects three numeric parts separated by dashes. For example "1990-03-05" gives
			// setDate(1990, 2, 5), with the month lowered by one to match BirthdayDateSetListener
			// adding one.
			String[] ss = birthdayItem.getContent().split("-");
			birthdayPicker.setDate(Integer.parseInt(ss[0]),
					Integer.parseInt(ss[1]) - 1, Integer.parseInt(ss[2]));
		}
		birthdayPicker.show();
	}

	/**
	 * The same array id fills the dialog and lets the listener turn the picked index back into its
	 * string.
	 */
	private void showChoiceDialog(int titleRes, int items, int choiceType) {
		dialog = DialogFactory
				.createOptionDialog(getContext(), titleRes, items,
						new ProfileEditChoiceListener(this, items, choiceType));
		dialog.show();
	}

	/**
	 * Called by ProfileEditChoiceListener when a different gender is picked; GenderConfirmListener
	 * then sets it on the gender item.
	 */
	final void showGenderChangeConfirm(final String content) {
		dialog = DialogFactory.createButtonDialog(
				getContext(),
				R.string.profile_edit_change_gender_dialog_title,
				R.string.profile_edit_change_gender_dialog_msg,
				R.string.capital_no,
				R.string.capital_yes,
				new GenderConfirmListener(this, content));

		dialog.show();
	}

	/**
	 * Builds a new picker each time, preset from the profile's feet and inches. The ok button runs
	 * HeightConfirmListener, and cancel has no listener.
	 */
	private void showHeightPicker() {
		heightPicker = new TwoSpinnerView(getContext(), R.array.height_ft,
				R.array.height_in);
		// The first feet entry is the left invalid content; the inches side has none.
		heightPicker.setLeftInvalidContent(getResources().getStringArray(
				R.array.height_ft)[0]);
		heightPicker.setRightInvalidContent(null);
		heightPicker.setLeftContent(profile.getHeightFeet());
		heightPicker.setRightContent(profile.getHeightInches());
		dialog = new DialogBuilder(getContext())
				.setTitleRes(R.string.profile_edit_info_height_title)
				.setCustomView(heightPicker)
				.setPositiveButtonRes(R.string.ok,
						new HeightConfirmListener(this))
				.setNegativeButtonRes(R.string.cancel, null).create();
		dialog.show();
	}

	/**
	 * A null list leaves the current hobbies in place; setAllLanguages treats languages the same
	 * way.
	 */
	public void setAllHobbies(List<String> hobbies) {
		if (hobbies != null)
			hobbyItem.setHobbys(hobbies, true);
	}

	public void setAllLanguages(ArrayList<String> languages) {
		if (languages != null)
			languageItem.setHobbys(languages, true);
	}

	public boolean isHeadGridAnimating() {
		return headImages.isAnimating();
	}

	/**
	 * Any head image tap navigates with id 0, whatever its position.
	 */
	@Override
	public void onImageSelected(BadgeImageView image, int position) {
		if (infoItemListener != null) {
			infoItemListener.onNavigate(0);
		}
	}
}
