/*
 * Collects dialog settings in fields through chainable setters and applies them to a new
 * CustomDialog in create. The resource-id variants resolve strings through the Context given to
 * the constructor, then delegate to the CharSequence setters. Nothing is checked when a value is
 * set; null and empty values are passed on and ignored by the CustomDialog setters.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * a helper class for creating CustomDialog
 * 
 */
public class DialogBuilder {
	private CharSequence title = null;
	private CharSequence message = null;
	private String[] items = null;
	private DialogInterface.OnClickListener itemsListener = null;
	private CharSequence negativeText = null;
	private DialogInterface.OnClickListener negativeListener = null;
	private CharSequence positiveText = null;
	private DialogInterface.OnClickListener positiveListener = null;
	private View customView = null;

	private Context context = null;

	/**
	 * The context is used both to resolve string resources and to construct the dialog, so any Res
	 * setter or create needs it to be non-null.
	 */
	public DialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * set dialog title
	 */
	public DialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	/**
	 * set dialog title
	 */
	public DialogBuilder setTitleRes(int resId) {
		// Uses the context's resources here, whereas CustomDialog resolves ids through
		// ResourceHelper.
		return setTitle(context.getResources().getString(resId));
	}

	/**
	 * set dialog message（text）
	 */
	public DialogBuilder setMessage(CharSequence msg) {
		this.message = msg;
		return this;
	}

	/**
	 * set dialog message（text）
	 */
	public DialogBuilder setMessageRes(int resId) {
		return setMessage(context.getResources().getString(resId));
	}

	/**
	 * set positive button text & callback
	 */
	public DialogBuilder setPositiveButtonRes(int resId, final DialogInterface.OnClickListener listener) {
		return setPositiveButton(context.getResources().getString(resId), listener);
	}

	/**
	 * set positive button text & callback
	 */
	public DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	/**
	 * set negative button text & callback
	 */
	public DialogBuilder setNegativeButtonRes(int resId, final DialogInterface.OnClickListener listener) {
		return setNegativeButton(context.getResources().getString(resId), listener);
	}

	/**
	 * set negative button text & callback
	 */
	public DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	/**
	 * set customview as dialog content
	 */
	public DialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}

	/**
	 * create dialog
	 */
	public CustomDialog create() {
		// Each call builds a new dialog from the current fields, so one builder can produce
		// several dialogs. Content is applied in the order message, items, custom view, so a
		// non-null custom view replaces the message or list.
		CustomDialog dialog = new CustomDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setItems(items, itemsListener);
		dialog.setContent(customView);
		dialog.setPositiveButton(negativeText, negativeListener);
		dialog.setNegativeButton(positiveText, positiveListener);
		return dialog;
	}
}
