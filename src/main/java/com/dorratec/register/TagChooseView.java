/*
 * Lays out one HobbyTag per given string in a ProfileHobbyItem and lets the user toggle them:
 * chosen tags get a white fill and light text, the rest a thin white outline and dark text. The
 * chosen set is the list passed in, not a copy, and is matched by tag text. Each click adds or
 * removes the text and restyles the clicked view, and getChooseTags returns that same list.
 */
package com.dorratec.register;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.ui.widget.HobbyTag;
import com.dorratec.ui.widget.OnHobbyTagClickListener;
import com.dorratec.ui.widget.ProfileHobbyItem;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;

/**
 * 选择标签
 */
public class TagChooseView extends LinearLayout implements OnHobbyTagClickListener {


    public TagChooseView(Context context, String[] data, ArrayList<String> chose) {
        super(context);

        // Null inputs become empty, so a null data array shows no tags and a null selection starts
        // empty.
        if (data == null) {
            data = new String[0];
        }
        if (chose == null) {
            chose = new ArrayList<String>();
        }

        allTags = data;
        chosenTags = chose;

        this.initViews();
    }

    private void initViews() {
        this.setOrientation(VERTICAL);
        LayoutInflater.from(this.getContext()).inflate(R.layout.tag_choose_view, this);
        hobbyItem = (ProfileHobbyItem) this.findViewById(R.id.hobby_choose_item);
        HobbyTag tag = null;

        for (String text : allTags) {
            tag = new HobbyTag(text);
            // A preset choice whose text is not in data has no tag on screen but stays in the
            // returned list.
            if (chosenTags.contains(tag.getText())) {
                tag.setTextColor(getResources().getColor(R.color.hobby_choose_light_text_color));
                tag.setBackground(selectedBackground());
            } else {
                tag.setTextColor(getResources().getColor(R.color.hobby_choose_dark_text_color));
                tag.setBackground(unselectedBackground());
            }


            hobbyItem.addTag(tag);
        }


        hobbyItem.setOnHobbyTagClickListener(this);
    }

    private GradientDrawable selectedBackground() {
        // Each call builds a new drawable, so no two tags share one instance.
        GradientDrawable result = new GradientDrawable();
        result.setShape(GradientDrawable.RECTANGLE);
        result.setColor(getResources().getColor(R.color.white));

        return result;
    }


    private GradientDrawable unselectedBackground() {
        GradientDrawable result = new GradientDrawable();
        result.setShape(GradientDrawable.RECTANGLE);
        // A white stroke as wide as the line_1dp dimension, with no fill set.
        result.setStroke(getResources().getDimensionPixelSize(R.dimen.line_1dp), getResources().getColor(R.color.white));

        return result;
    }

    /**
     * 获取标签列表
     */
    public ArrayList<String> getChooseTags() {
        return chosenTags;
    }


    @Override
    public void onHobbyTagClicked(View view, HobbyTag tag) {
        if (chosenTags == null) {
            chosenTags = new ArrayList<String>();
        }

        String text = tag.getText();
        if (chosenTags.contains(text)) {//去掉
            // The cast requires the clicked view to be a SpaTextView; a click on a chosen tag
            // resets its style and removes one matching entry.
            this.applyTagStyle((SpaTextView) view, false, tag);
            chosenTags.remove(text);
        } else {//新加上
            this.applyTagStyle((SpaTextView) view, true, tag);
            chosenTags.add(text);
        }
    }

    private void applyTagStyle(SpaTextView view, boolean check, HobbyTag tag) {
        if (check) {
            view.setBackgroundDrawable(selectedBackground());
            view.setTextColor(getResources().getColor(R.color.hobby_choose_light_text_color));
        } else {
            view.setBackgroundDrawable(unselectedBackground());
            view.setTextColor(getResources().getColor(R.color.hobby_choose_dark_text_color));
        }
    }


    private String[] allTags = null;
    private ArrayList<String> chosenTags = null;
    private ProfileHobbyItem hobbyItem = null;
}
