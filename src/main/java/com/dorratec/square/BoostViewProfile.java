/*
 * Drives one repeating MainHandler post with two flags: running, set by start and cleared by stop,
 * and paused, set by pause and cleared by hide. onDelayedCall reposts the task and advances
 * offset; after release nothing posts again.
 */
package com.dorratec.square;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.db.helper.SquareCardHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ValueUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Flip timer of the boost strip. While it runs, every FLIP_DELAY ms it posts the boost entry tile
 * (a card with no id) and the next four stored boost cards as a CardListEvent, so each cell of the
 * strip flips to a new card. pause() holds it
 * while the strip is off screen; hide() is called when the strip shows again and resumes it.
 */
public class BoostViewProfile {

	static final long FLIP_DELAY = 5000L;
	static final int CELLS = 5;

	private DelayedCallRunnable task = new DelayedCallRunnable(this);
	private boolean running = false;
	private boolean paused = false;
	private int offset = 0;

	public void start() {
		running = true;
		paused = false;
		schedule(0L);
	}

	public void pause() {
		paused = true;
		cancel();
	}

	public void hide() {
		if (running && paused) {
			paused = false;
			schedule(FLIP_DELAY);
		}
	}

	public void stop() {
		running = false;
		cancel();
	}

	public void release() {
		cancel();
		// With task null, schedule and cancel do nothing, so later start or hide calls cannot
		// post.
		task = null;
	}

	/**
	 * Takes the cards from offset on, wrapping round, so a list longer than the strip shows new
	 * cards each turn; e.g. 7 cards show the tile and 0-3, then the tile and 4,5,6,0.
	 */
	void onDelayedCall() {
		if (!running || paused) {
			return;
		}
		List<SquareCard> cards = SquareCardHelper.getInstance().loadBoostCards(-1);
		int size = ValueUtils.sizeOf(cards);
		List<SquareCard> shown = new ArrayList<SquareCard>();
		// A default SquareCard is the entry tile, always first, even when no boost cards are
		// stored.
		shown.add(new SquareCard());
		for (int i = 0; i < Math.min(CELLS - 1, size); i++) {
			shown.add(cards.get((offset + i) % size));
		}
		if (size > 0) {
			// Guarded to avoid a modulo by zero; with 3 cards, 0, 1 and 2 show, then offset
			// becomes (0+4)%3 = 1 and the next turn shows 1, 2, 0.
			offset = (offset + CELLS - 1) % size;
		}
		EventBus.getDefault().post(new CardListEvent(shown));
		schedule(FLIP_DELAY);
	}

	private void schedule(long delay) {
		if (task != null) {
			// Cancelling first keeps at most one flip pending, however often schedule is called.
			cancel();
			MainHandler.postDelayed(task, delay);
		}
	}

	private void cancel() {
		if (task != null) {
			MainHandler.getHandler().removeCallbacks(task);
		}
	}
}
