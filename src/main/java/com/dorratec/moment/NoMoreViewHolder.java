/*
 * Holder for the "no more" footer; the adapter sets the text by casting itemView to SpaTextView.
 */
package com.dorratec.moment;

import android.support.v7.widget.RecyclerView;

import com.lorlerex.ui.SpaTextView;

class NoMoreViewHolder extends RecyclerView.ViewHolder {
    final MomentsAdapter adapter;

    public NoMoreViewHolder(MomentsAdapter adapter,SpaTextView view) {
        super(view);
        this.adapter = adapter;
    }
}
