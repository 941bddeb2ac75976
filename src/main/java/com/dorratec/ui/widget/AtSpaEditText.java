/*
 * Adds a single @-mention to the front of a text input. insertAt writes the mention as "@name " at
 * the start and keeps its name and uin. AtMentionTextWatcher is attached at construction and feeds
 * typed characters into removeAtOnSpace, which drops the whole mention when the space ending it is
 * edited. Only one mention is tracked; a new insert replaces the old one.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class AtSpaEditText extends SpaEditText {

    private String atName = null;
    private String atUin = null;

    public AtSpaEditText(Context context) {
        this(context, null);
    }

    public AtSpaEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtSpaEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        inputText.addTextChangedListener(new AtMentionTextWatcher(this));
    }

    public String getAtName() {
        return !TextUtils.isEmpty(atName) ?
                atName.substring("@".length(), atName.length() - " ".length())
                : null;
    }

    public String getAtUin() {
        return atUin;
    }

    public static String formatAtName(String name) {
        return "@" + name + " ";
    }

    /**
     * The old mention is swapped in place only if the text still starts with it. Otherwise the new
     * mention is put in front of whatever is there.
     */
    public void insertAt(String name, String uin) {
        String lastAtName = atName;

        atName = formatAtName(name);
        atUin = uin;

        int cursor = 0;
        String text = inputText.getText().toString();
        String newText = "";

        int selectionStart = inputText.getSelectionStart();

        if (!TextUtils.isEmpty(lastAtName) && !TextUtils.isEmpty(text) && text.startsWith(lastAtName)) {
            String trailText = "";
            if (text.length() > lastAtName.length()) {
                trailText = text.substring(lastAtName.length(), text.length());
            }

            newText = atName + trailText;

            // If the cursor sat past the old mention, it shifts by the length difference. With old
            // "@Al " (4 characters), new "@Bobby " (7 characters) and cursor 6, the cursor becomes
            // 9. A cursor inside the old mention goes to the end of the new one.
            if (selectionStart > lastAtName.length()) {
                 cursor = selectionStart + atName.length() - lastAtName.length();
            } else {
                cursor = atName.length();
            }
        }  else {
            newText = atName + text;

            // The whole text moves right by the mention length, so the cursor moves with it.
            cursor = atName.length() + inputText.getSelectionStart();
        }

        inputText.setText(newText);
        inputText.requestFocus();
        inputText.setSelection(cursor);

        // The keyboard is raised only when no panel is showing, so an open panel is left in place.
        if (!isPanelShown()) {
            showKeyboard();
        }
    }

    void checkAtSymbol(String text, int cursorPos) {
        String newSymbol = String.valueOf(text.charAt(cursorPos));

        if ("@".equals(newSymbol)) {

        }
    }

    final void removeAtOnSpace(String text, int pos, TextWatcher tw) {
        String newSymbol = String.valueOf(text.charAt(pos));

        if (" ".equals(newSymbol)) {
            String sentence = text.subSequence(0, pos + 1).toString();
            int atPos = sentence.lastIndexOf("@");

            if (atPos >= 0) {
                String lastAtName = sentence.substring(atPos, sentence.length());
                if (lastAtName.equals(atName)) {
                    atName = null;
                    atUin = null;

                    // The watcher is detached around setText so that the rewrite does not feed
                    // back into this method. It must be re-added afterwards or mention tracking
                    // stops.
                    inputText.removeTextChangedListener(tw);

                    String trailText = text.length() > pos + 1 ? text.substring(pos + 1, text.length()) : "";
                    String newText = sentence.substring(0, atPos) + trailText;
                    inputText.setText(newText);

                    inputText.addTextChangedListener(tw);
                }
            }
        }
    }
}
