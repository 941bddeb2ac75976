/*
 * A place search view. Each text change calls searchPlace, which sends at most one request at a
 * time through RecommendManager. PlaceSearchCallback then clears the searching flag, searches
 * again if the text changed in the meantime, and shows the results. Keywords that returned nothing
 * are kept in failedPrefixes, so text starting with one of them skips the request and shows an
 * empty result directly. Results reach the list through MainHandler and RecommendListUpdater.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dorratec.recommend.cards.RecommendManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RomaingView extends FrameLayout {

    static final String TAG = RomaingView.class.getSimpleName();

    EditText inputView = null;
    ListView placesList = null;
    private SpaTextView cancelButton = null;
    /**
     * True while a request is running; searchPlace ignores calls until the callback clears it.
     */
    boolean searching = false;
    /**
     * Holds keywords whose search failed or returned no places.
     */
    Set<String> failedPrefixes = null;
    SpaTextView noResultText = null;

    public RomaingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public RomaingView(Context context) {
        this(context, null);
    }

    public RomaingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Created before the text watcher is attached, so the first edit already finds the set.
        failedPrefixes = new HashSet<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.romaing_view, this);

        inputView = (EditText) findViewById(R.id.romaing_view_input_view);
        placesList = (ListView) findViewById(R.id.romaing_view_places_list);
        cancelButton = (SpaTextView) findViewById(R.id.romaing_view_cancel_btn);
        noResultText = (SpaTextView) findViewById(R.id.romaing_view_no_result_text);
        noResultText.setVisibility(View.GONE);
        inputView.addTextChangedListener(new RomaingSearchWatcher(this));
        // The adapter starts with null data until the first results arrive.
        PlaceListAdapter adapter = new PlaceListAdapter(this, this.getContext(), null);
        placesList.setAdapter(adapter);
    }

    public ListView getListView() {
        return placesList;
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void searchPlace(String keyword) {
        // An empty keyword, or a call made during a running search, returns without showing
        // anything. The callback catches up with the latest text afterwards.
        if (!searching && !TextUtils.isEmpty(keyword)) {
            Logger2.log(RomaingView.TAG, "发起搜索:" + keyword);
            String key = inputView.getText().toString();
            boolean shouldSearch = true;
            for (String string : failedPrefixes) {
                // The prefix check reads the current input. After "ab" fails, typing "abc" shows
                // an empty result without a request.
                if (key.startsWith(string)) {
                    shouldSearch = false;
                    Logger2.log(RomaingView.TAG, "搜索的地名的前缀已经没有结果，直接显示没有结果");
                    break;
                }
            }
            if (shouldSearch) {
                searching = true;
                RecommendManager.getInstance().fetchRecommendDetail(keyword, new PlaceSearchCallback(this));
            } else {
                showResults((List) null);
            }
        }
    }

    void showResults(List<UserProfile> profile) {
        // Results are applied through a runnable posted to MainHandler rather than directly in
        // this call.
        MainHandler.post(new RecommendListUpdater(this, profile));
    }
}
