/*
 * UI helpers built on the BaseEngine context: cached asset typefaces, text measuring, a one-shot
 * layout hook via LayoutListener, touch and geometry checks, app store and share intents,
 * fullscreen toggling and navigation bar detection. The clickable-text methods find phrases in
 * content and attach a bold style plus a span that forwards taps to an OnSpanClickListener. They
 * also install LinkMovementMethod so those taps reach the spans. Typefaces and the font metrics
 * scratch object live in static fields shared by all callers.
 */
package com.lorlerex.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorlerex.R;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.ui.SpaTextView;

import java.io.File;
import java.util.List;

public class UiUtils {

	/**
	 * Each typeface getter loads its font from assets on the first call made after the engine has
	 * a context, then caches it for the process. Before a context exists it returns null and tries
	 * again on the next call.
	 */
	private static Typeface globerRegularTypeface;
	private static Typeface globerBoldTypeface;
	private static Typeface minionBoldTypeface;
	private static Typeface chaparralItalicTypeface;
	private static Typeface chaparralRegularTypeface;

	public static Typeface getGloberRegularTypeface() {
		if (globerRegularTypeface == null && BaseEngine.getInstance().getContext() != null) {
			globerRegularTypeface = Typeface.createFromAsset(BaseEngine.getInstance().getContext().getAssets(), "fonts/Fontfabric - GloberRegular.otf");
		}
		return globerRegularTypeface;
	}

	public static Typeface getGloberBoldTypeface() {
		if (globerBoldTypeface == null && BaseEngine.getInstance().getContext() != null) {
			globerBoldTypeface = Typeface.createFromAsset(BaseEngine.getInstance().getContext().getAssets(), "fonts/Glober Bold Free.otf");
		}
		return globerBoldTypeface;
	}

	public static Typeface getMinionBoldTypeface() {
		if (minionBoldTypeface == null && BaseEngine.getInstance().getContext() != null) {
			minionBoldTypeface = Typeface.createFromAsset(BaseEngine.getInstance().getContext().getAssets(), "fonts/MinionPro-BoldCn.otf");
		}
		return minionBoldTypeface;
	}

	public static Typeface getChaparralItalicTypeface() {
		if (chaparralItalicTypeface == null && BaseEngine.getInstance().getContext() != null) {
			chaparralItalicTypeface = Typeface.createFromAsset(BaseEngine.getInstance().getContext().getAssets(), "fonts/ChaparralPro-Italic.otf");
		}
		return chaparralItalicTypeface;
	}

	public static Typeface getChaparralRegularTypeface() {
		if (chaparralRegularTypeface == null && BaseEngine.getInstance().getContext() != null) {
			chaparralRegularTypeface = Typeface.createFromAsset(BaseEngine.getInstance().getContext().getAssets(), "fonts/ChaparralPro-Regular.otf");
		}
		return chaparralRegularTypeface;
	}

	/**
	 * Scratch metrics reused by every measureTextHeight call instead of allocating one per call.
	 */
	private static Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

	/** 测量文字高度 */
	public static int measureTextHeight(Paint paint, int textSize) {
		// This changes the caller's paint: text size and anti-aliasing stay set afterwards. Height
		// is descent minus ascent, and ascent is negative, so ascent -28 and descent 7 give 35.
		paint.setTextSize(textSize);
		paint.getFontMetricsInt(fontMetrics);
		paint.setAntiAlias(true);
		int result = (int) Math.ceil(((double) fontMetrics.descent) - ((double) fontMetrics.ascent));
		return result;
	}

	public static int getDefaultTextHeight(int fontSize) {
		// A fresh Paint keeps the measurement from touching any caller's paint.
		Paint paint = new Paint();
		int result = UiUtils.measureTextHeight(paint, fontSize);
		return result;
	}

	public static int measureTextWidth(String text, Paint paint, int textSize) {
		// Null or empty text gives 0. Otherwise the paint's size is restored after measuring, and
		// the width is truncated, so 52.7 becomes 52.
		int result;
		if (TextUtils.isEmpty(text)) {
			result = 0;
		} else {
			float oldSize = paint.getTextSize();
			paint.setTextSize(textSize);
			result = (int) paint.measureText(text);
			paint.setTextSize(oldSize);
		}
		return result;
	}

	private static float textScale = 0;
	private static DisplayMetrics displayMetrics = null;

	public static void addSafeGlobalLayoutListener(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
		// Registers only while the observer is alive; the listener is wrapped so it fires once,
		// after the view has a nonzero size.
		if (view.getViewTreeObserver().isAlive()) {
			view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(view, listener));
		}
	}

	/**
	 * 打开应用市场
	 */
	public static void openAppStorePage(Activity context, String appDetailUrl) {
		// The market link always uses this app's own package name; appDetailUrl is used only in
		// the browser fallback.
		String packageName = context.getPackageName();
		try {
			// getLaunchIntentForPackage returns null when the Play Store app is missing, so
			// setComponent throws and the catch opens the web page instead.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id=" + packageName));
			context.startActivity(intent);
		} catch (Exception e) {
			// An empty appDetailUrl falls back to the Play web details page for this package.
			String url = TextUtils.isEmpty(appDetailUrl) ? "http://play.google.com/store/apps/details?id=" + packageName : appDetailUrl;
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	}

	/**
	 * 打开应用市场
	 */
	public static void openAppStore(Activity context) {
		// Passes null, so the fallback is always the Play web page.
		openAppStorePage(context, null);
	}

	/**
	 * 判断触点是否在指定view的边界外
	 */
	public static boolean isTouchOutside(MotionEvent event, View view) {
		// Only ACTION_DOWN is checked; other actions and a null view return false. Raw screen
		// coordinates are compared with the view's screen rectangle, with edges counting as
		// inside. For example, a view at (100, 200) sized 50x40 spans y 200 to 240, so y 241 is
		// outside.
		boolean outside = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN && view != null) {
			float x = event.getRawX();
			float y = event.getRawY();

			int[] location = new int[2];
			view.getLocationOnScreen(location);
			if (y < location[1] || y > (location[1] + view.getHeight())) {
				outside = true;
			} else if (x < location[0] || x > (location[0] + view.getWidth())) {
				outside = true;
			}
		}
		return outside;
	}

	public static int[] getCenterOnScreen(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		location[0] = location[0] + view.getWidth() / 2;
		location[1] = location[1] + view.getHeight() / 2;

		return location;
	}

	public static void hideKeyboard(View searchText) {
		Context ctx = BaseEngine.getInstance().getContext();
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && searchText != null) {
			imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
		}
	}

	public static SpannableStringBuilder setClickableText(SpaTextView textView, String content, String clickableText, int textColor, OnSpanClickListener listener) {
		// Only the first occurrence is styled. The emptiness check matters because indexOf of an
		// empty string returns 0, which would give a zero-length span. Without a match the plain
		// text is set and null is returned.
		int index = content.indexOf(clickableText);
		SpannableStringBuilder spannableStringBuilder = null;
		if (index >= 0 && !TextUtils.isEmpty(clickableText)) {
			spannableStringBuilder = new SpannableStringBuilder(content);
			SingleClickSpan clickSpan = new SingleClickSpan(textColor, listener);
			// INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but not at its
			// end.
			spannableStringBuilder.setSpan(clickSpan, index, index + clickableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, index + clickableText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod is what dispatches taps to ClickableSpan.onClick.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(spannableStringBuilder);
		} else {
			textView.setText(content);
		}
		return spannableStringBuilder;
	}

	public static void setTwoClickableTexts(SpaTextView textView, String content, String cable1, String cable2, int textColor, OnSpanClickListener listener1,
											OnSpanClickListener cable2Listener) {
		// Each phrase is matched and styled on its own at its first occurrence. A missing one is
		// skipped while the other still becomes clickable, and the movement method is installed
		// either way.
		int index1 = content.indexOf(cable1);
		int index2 = content.indexOf(cable2);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		if (index1 >= 0 && !TextUtils.isEmpty(cable1)) {
			FirstClickSpan cableSpan1 = new FirstClickSpan(textColor, listener1);
			spannableStringBuilder.setSpan(cableSpan1, index1, index1 + cable1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), index1, index1 + cable1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		if (index2 >= 0 && !TextUtils.isEmpty(cable2)) {
			SecondClickSpan cableSpan2 = new SecondClickSpan(textColor, cable2Listener);
			spannableStringBuilder.setSpan(cableSpan2, index2, index2 + cable2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), index2, index2 + cable2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableStringBuilder);
	}

	public static void setClickableTexts(SpaTextView textView, String content, List<String> cables, int textColor, List<OnSpanClickListener> listeners) {
		// Phrases and listeners pair by index and are applied only when both lists are non-empty
		// and equally long; otherwise the content is shown with no spans. For example, two phrases
		// with one listener add nothing.
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
		boolean sizeMatch = ValueUtils.sizesMatch(cables, listeners) && ValueUtils.isNotEmpty(listeners);
		if (sizeMatch) {
			int count = cables.size();
			for (int i = 0; i < count; i++) {
				String cable = cables.get(i);
				// A phrase that is absent or empty is skipped without shifting the pairing of
				// later ones.
				int index = content.indexOf(cable);
				OnSpanClickListener listener = listeners.get(i);
				if (index >= 0 && !TextUtils.isEmpty(cable)) {
					ListClickSpan cableSpan1 = new ListClickSpan(textColor, listener);
					spannableStringBuilder.setSpan(cableSpan1, index, index + cable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), index, index + cable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}
		}
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableStringBuilder);
	}

	/**
	 * 获取分享的文件地址
	 */
	public static String getSharedText(Activity context, Intent intent) {
		// Only an ACTION_SEND intent carrying EXTRA_STREAM can give a result, namely the file path
		// FileUtils resolves from that Uri. Every other case, including a failed lookup, returns
		// null.
		if (intent == null) {
			return null;
		}

		final String shareText = null;
		final Bundle extras = intent.getExtras();
		if (extras == null) {
			return shareText;
		}

		boolean isSend = Intent.ACTION_SEND.equals(intent.getAction());
		if (isSend && extras.containsKey(Intent.EXTRA_STREAM)) {
			try {
				Uri localUri = extras.getParcelable(Intent.EXTRA_STREAM);
				return FileUtils.getFilePathFromUri(context, localUri);
			} catch (Exception e) {
				Logger2.log(e);
			}
		} else if (isSend && extras.containsKey(Intent.EXTRA_TEXT)) {
			return shareText;
		}
		return shareText;
	}

	public static void setFullscreen(boolean fullscreen, Window window) {
		// FLAG_FULLSCREEN is only written into the params object, so the final setAttributes is
		// what applies it. FLAG_LAYOUT_NO_LIMITS is toggled alongside to let the window extend
		// beyond the screen decorations.
		WindowManager.LayoutParams attrs = window.getAttributes();
		if (fullscreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		window.setAttributes(attrs);
	}

	/**
	 * 分享图片或者文字
	 * @param context		当前Activity
	 * @param text			文本内容
	 * @param filePath		图片地址
	 */
	public static void shareWithImagePath(Activity context, String title, String subject, String text, String filePath) {
        // Only an existing regular file becomes a file Uri; an empty path, a missing file or a
        // directory leads to a text-only share.
        Uri imagePath = null;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists() && file.isFile()) {
            	imagePath = Uri.fromFile(file);
            }
        }
		shareContent(context, title, subject, text, imagePath);
	}

	/**
	 * 分享图片或者文字
	 */
	public static void shareContent(Activity context, String title, String subject, String text, Uri fileUri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// With no file the share is plain text; otherwise it is typed image/png whatever the file
		// holds.
		if (fileUri == null) {
			intent.setType("text/plain");
        } else {
			intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.local_share_choosed_title)));
	}

	@SuppressLint("NewApi")
	public static boolean hasNavigationBar(WindowManager windowManager) {
		// Compares the full display size with the size left to the app, and any shortfall counts
		// as a navigation bar, for example real 1080x1920 against 1080x1794. Below API 17
		// getRealMetrics is unavailable, so the result is always false.
		boolean result = false;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			/**
			 * 获取包含虚拟导航键的屏幕宽高
			 */
			Display display = windowManager.getDefaultDisplay();
			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
	        display.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;

			/**
			 * 获取去掉虚拟导航键区域后的宽高
			 */
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            if (realWidth - displayWidth > 0 || realHeight - displayHeight > 0) {
                result = true;
            }
        }
        return result;
    }
}
//end
