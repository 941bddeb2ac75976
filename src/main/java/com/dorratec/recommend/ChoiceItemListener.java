/*
 * Callback for ChoiceItem clicks; it receives the item after its check state has flipped.
 */
package com.dorratec.recommend;

public interface ChoiceItemListener {

    public void onChoiceClick(ChoiceItem item);
}
