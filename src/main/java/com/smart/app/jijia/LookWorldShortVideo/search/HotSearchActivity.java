/*
 * Runs the search screen: a text box with delayed suggestions, a hot-search list topped by a
 * search-history header, and opening of result pages through SearchNavigator. Typing goes through
 * textWatcher to onTextInput, which reschedules sugRunnable 500 ms later. That runnable fetches
 * suggestions on a new thread, and the reply is posted back to the main-thread handler, where it
 * is shown only if the box still holds the same text. When the server config enables it, the hot
 * list loads through SearchRepository into a MultiItemAdapter whose first header is the history
 * view, and errorView shows loading, failure and retry.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.LookWorldShortVideo.SerCfgManager;
import com.smart.app.jijia.market.video.activity.BaseActivity;
import com.smart.app.jijia.LookWorldShortVideo.network.BasePostService;
import com.smart.app.jijia.LookWorldShortVideo.network.NetException;
import com.smart.app.jijia.LookWorldShortVideo.network.EventReporter;
import com.smart.app.jijia.LookWorldShortVideo.search.api.SuggestWordsResponse;
import com.smart.app.jijia.LookWorldShortVideo.search.api.SuggestWordsService;
import com.smart.app.jijia.market.video.ui.CustomDialog;
import com.smart.app.jijia.LookWorldShortVideo.utils.CollectionUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.ViewStyleUtils;
import com.smart.app.jijia.LookWorldShortVideo.widget.CommonErrorView;
import com.smart.app.jijia.LookWorldShortVideo.widget.CustomRecyclerView;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.webview.R;
import com.smart.system.webview.utils.FnRunnable;

import java.util.List;

public class HotSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText searchEditText;
    private CommonErrorView errorView; // 热搜列表错误view
    private View searchBarView;
    private TextView searchButton;
    private View clearButton;

    private CustomRecyclerView hotRecyclerView; // 搜索热榜
    private MultiItemAdapter hotAdapter;

    private CustomRecyclerView sugRecyclerView;  // 搜索联想列表
    private SearchSugAdapter sugAdapter;

    /**
     * Comes from the optional intent extra "hot_info". When set, its title prefills the box and it
     * is the fallback target of the search button while the box is empty; the clear button sets it
     * back to null.
     */
    @Nullable
    private HotInfo hotInfo;

    private View headerView;
    private FlowLayout historyLayout;
    private ViewGroup historyContainer;

    /**
     * Main-looper handler: it delays sugRunnable and carries fetch results from the worker thread
     * back to the views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DebugLogUtil.debug("ActivitySearch", "onTextChanged " + s);
            HotSearchActivity.this.onTextInput(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * A single shared instance, so removeCallbacks in onTextInput can cancel the pending run. It
     * keeps the text it was scheduled with and drops a reply unless the box still holds exactly
     * that text, so a slow answer for "ab" cannot replace the list after the user has typed "abc".
     */
    private FnRunnable<String> sugRunnable = new FnRunnable<String>() {
        @Override
        public void call(@Nullable String arg) {
            final String input = arg;
            fetchSugWords(arg, new FnRunnable<List<SugWord>>() {
                @Override
                public void call(@Nullable List<SugWord> arg) {
                    if (input != null && input.equals(searchEditText.getText().toString())) {
                        updateSugList(arg);
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setStatusBarColor(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_hot_search);

        // "exec_search" has no effect unless "hot_info" is also present; without "hot_info" the
        // box starts empty.
        hotInfo = getIntent().getParcelableExtra("hot_info");
        boolean execSearch = getIntent().getBooleanExtra("exec_search", false);

        errorView = findViewById(R.id.error_layout);

        searchBarView = findViewById(R.id.titleStatusBar);
        searchButton = searchBarView.findViewById(R.id.btnSearch);
        clearButton = findViewById(R.id.ivClear);

        sugRecyclerView = findViewById(R.id.rvSug);
        sugRecyclerView.setBlockInput(true);

        hotRecyclerView = findViewById(R.id.rv_hotInfos);
        hotRecyclerView.setBlockInput(true);


        searchEditText = findViewById(R.id.et_search_words);

        // The text is set before textWatcher is added, so the prefilled title does not start a
        // suggestion fetch; select-all on focus lets the first keystroke replace it.
        if (hotInfo != null) {
            searchEditText.setText(hotInfo.getTitle());
            clearButton.setVisibility(View.VISIBLE);
            searchEditText.setSelectAllOnFocus(true);
        }
        searchEditText.addTextChangedListener(textWatcher);

        searchEditText.requestFocus();

        // Inflated with no parent. initSearchHistory gives it RecyclerView layout params and
        // initHotList adds it as the first header of the hot list, so it must exist before either
        // runs.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_item_search_history, null);
        historyLayout = headerView.findViewById(R.id.fl_history);
        historyContainer = headerView.findViewById(R.id.ll_history_container);


        ViewStyleUtils.setBorderBackground(searchBarView, 6, 5, Color.BLACK);
        ViewStyleUtils.setCornersBackground(searchButton, new float[]{0, 0, 12, 12, 12, 12, 0, 0}, Color.RED, Color.WHITE, Color.WHITE);

        // Order matters: the history chips are filled into headerView before the hot list adopts
        // it, and initSugList creates sugAdapter, which updateSugList needs once suggestions
        // arrive.
        initSearchHistory();
        initHotList();
        initSugList();

        // Opens the result page at once with source "home_search_box", without finishing this
        // screen.
        if (execSearch && hotInfo != null) {
            SearchNavigator.open(this, SearchNavigator.buildSearchUrl(hotInfo.getTitle()), "home_search_box");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DebugLogUtil.debug("ActivitySearch", "onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLogUtil.debug("ActivitySearch", "onPause");
    }


    @Override
    protected void onResume() {
        super.onResume();
        DebugLogUtil.debug("ActivitySearch", "onResume");
    }

    @Override
    public void onClick(View v) {
        // Clearing the box also runs onTextInput through the watcher, which hides the clear
        // button. hotInfo is dropped so that the search button no longer falls back to it.
        if (v.getId() == R.id.btnBack) {
            finish();
        } else if (v.getId() == R.id.ivClear) {
            searchEditText.setText(null);
            updateSugList(null);
            hotInfo = null;
        } else if (v.getId() == R.id.btnSearch) {
            // Typed text takes priority after trimming: "  cat " searches "cat". A box holding
            // only spaces falls through to the hotInfo link, and with no hotInfo the tap does
            // nothing.
            Editable editable = searchEditText.getText();
            if (!TextUtils.isEmpty(editable)) {
                String s = editable.toString().trim();
                if (s.length() > 0) {
                    SearchNavigator.open(this, SearchNavigator.buildSearchUrl(s), "input_word");
                    saveSearchHistory(s);
                    return;
                }
            }

            if (hotInfo != null) {
                SearchNavigator.open(this, hotInfo.getLink(), "input_word");
                saveSearchHistory(hotInfo.title);
            }
        } else if (v.getId() == R.id.error_layout) {
            loadHotList();
        } else if (v.getId() == R.id.tvClear) {
            showClearHistoryDialog();
        }
    }

    /**
     * Asks before wiping history. Only the confirm button reaches clearHistory; cancel or the back
     * key just closes the dialog.
     */
    private void showClearHistoryDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("是否清空搜索历史？");
        builder.setPositiveButtonDefault("确定", (dialog, which) -> onClearConfirmed(dialog, which));
        builder.setNegativeButtonDefault("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }


    /**
     * Null or empty hides the list and still passes the value to the adapter, which then holds no
     * rows.
     */
    @MainThread
    private void updateSugList(@Nullable List<SugWord> arg) {
        boolean empty = CollectionUtils.isEmpty(arg);

        sugRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        sugAdapter.setData(arg);
    }

    /**
     * Only stores the word in the repository; chips on screen are added only by initSearchHistory
     * during onCreate.
     */
    private void saveSearchHistory(final String word) {
        SearchRepository.getInstance().addHistory(word);
    }

    /**
     * Builds one history chip: 13 sp single-line text cut with an ellipsis past 180 dp, 5 dp
     * padding, and 8 dp top and left margins inside the flow layout. Showing historyContainer here
     * makes the section visible as soon as one word exists. Tapping the chip opens a search for
     * that word with source "history_word".
     */
    private void addHistoryView(String word) {
        historyContainer.setVisibility(View.VISIBLE);
        int dp8 = ViewStyleUtils.dp2px(this, 8);
        int hPadding = ViewStyleUtils.dp2px(this, 5);
        int vPadding = ViewStyleUtils.dp2px(this, 5);
        TextView textView = new TextView(this);
        textView.setText(word);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setMaxWidth(ViewStyleUtils.dp2px(this, 180));
        textView.setMaxLines(1);
        textView.setTextColor(Color.BLACK);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        ViewStyleUtils.setRoundBackground(textView, 4, 0xFFE2E2E2, Color.WHITE, Color.WHITE);
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp8, dp8, 0, 0);
        historyLayout.addView(textView, layoutParams);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchNavigator.open(HotSearchActivity.this, SearchNavigator.buildSearchUrl(word), "history_word");
            }
        });
    }

    /**
     * Hides the section, drops the chips and clears the stored list, so the screen and the
     * repository stay in step.
     */
    private void clearHistory() {
        historyContainer.setVisibility(View.GONE);
        historyLayout.removeAllViews();
        SearchRepository.getInstance().clearHistory();
    }

    /**
     * The header gets MATCH_PARENT width so that it spans the list as a RecyclerView row. Chips
     * are added in the order getHistoryList returns them, and an empty or null list adds none.
     */
    private void initSearchHistory() {
        List<String> historyList = SearchRepository.getInstance().getHistoryList();
        DebugLogUtil.debug("ActivitySearch", "initSearchHistoryView 搜索历史：" + historyList);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(layoutParams);
        headerView.findViewById(R.id.tvClear).setOnClickListener(this);

        if (!CollectionUtils.isEmpty(historyList)) {
            for (int i = 0; i < historyList.size(); i++) {
                addHistoryView(historyList.get(i));
            }
        }

    }

    /**
     * The config flag decides both whether the banner header is added and whether loading starts.
     * When the flag is off, the adapter shows only the history header.
     */
    private void initHotList() {
        boolean hotListEnable = SerCfgManager.getInstance().getConfig().getSearch().isHotListEnable();
        DebugLogUtil.debugFormat("ActivitySearch", "initRvHotInfos isHotListEnable[%s]", hotListEnable);

        SimpleItemDecoration decoration = new SimpleItemDecoration(getApplicationContext(), 1, 1,
                new int[]{
                        ViewStyleUtils.dp2px(this, 24) + ViewStyleUtils.sp2px(this, 17.0f),
                        ViewStyleUtils.dp2px(this, 12)
                });
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#d9d9d9")));
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        hotRecyclerView.addItemDecoration(decoration);
        hotRecyclerView.setItemAnimator(new DefaultItemAnimator());
        hotRecyclerView.setFlingRatio(0.5f);

        hotAdapter = new MultiItemAdapter(this);
        // Header keys follow insertion order, so history is at position 0 and the banner, when
        // added, at position 1.
        hotAdapter.addHeaderView(headerView);
        if (hotListEnable) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            int dp_10 = ViewStyleUtils.dp2px(this, 10);
            layoutParams.bottomMargin = dp_10;
            ImageView bannerView = new ImageView(this);
            bannerView.setImageResource(R.drawable.ic_search_result_banner);
            bannerView.setScaleType(ImageView.ScaleType.CENTER);

            bannerView.setLayoutParams(layoutParams);
            hotAdapter.addHeaderView(bannerView);
        }

        hotAdapter.setItemListener(new SearchItemListener<HotInfo>() {
            @Override
            public void onItemClick(View view, HotInfo arg, int pos) {
                SearchNavigator.open(HotSearchActivity.this, arg.getLink(), "hot_list");
            }
        });
        hotRecyclerView.setAdapter(hotAdapter);

        if (hotListEnable) {
            loadHotList();
        }
    }

    /**
     * The suggestion list stays hidden until updateSugList receives a non-empty list.
     */
    private void initSugList() {
        SimpleItemDecoration decoration = new SimpleItemDecoration(getApplicationContext(), 1, 1,
                new int[]{ViewStyleUtils.dp2px(this, 33), 0});
        decoration.setDrawable(new ColorDrawable(Color.parseColor("#d9d9d9")));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        sugAdapter = new SearchSugAdapter(this);

        sugRecyclerView.addItemDecoration(decoration);
        sugRecyclerView.setLayoutManager(linearLayoutManager);
        sugRecyclerView.setAdapter(sugAdapter);

        sugAdapter.setItemListener(new SearchItemListener<SugWord>() {
            @Override
            public void onItemClick(View view, SugWord arg, int pos) {
                // Hides and empties the list before leaving, then opens the word's link with
                // source "sug_word" and stores its text as history.
                sugRecyclerView.setVisibility(View.GONE);
                updateSugList(null);

                SearchNavigator.open(HotSearchActivity.this, arg.getLink(), "sug_word");
                saveSearchHistory(arg.getText());

                // The click URL is reported at most once per SugWord object, because the flag is
                // set before reporting and a second tap on the same object skips it.
                if (!TextUtils.isEmpty(arg.getClickEventUrl()) && !arg.hasReportedClick()) {
                    arg.setHasReportedClick(true);
                    EventReporter.getInstance().report(arg.getClickEventUrl(), null);
                }
            }

            @Override
            public void onItemExpose(View view, SugWord arg, int pos) {
                // SearchSugAdapter calls this on every bind, including rebinds while scrolling, so
                // the flag limits the exposure report to one per SugWord object.
                if (!TextUtils.isEmpty(arg.getShowEventUrl()) && !arg.hasReportedExp()) {
                    arg.setHasReportedExp(true);
                    EventReporter.getInstance().report(arg.getShowEventUrl(), null);
                }
            }
        });
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        clearHistory();
    }

    /**
     * Each keystroke cancels the pending fetch and schedules a new one 500 ms out, so typing "abc"
     * quickly sends one request for "abc" instead of three. Empty text sends no request and clears
     * the suggestions at once.
     */
    private void onTextInput(CharSequence s) {
        handler.removeCallbacks(sugRunnable);

        if (s.length() > 0) {
            handler.postDelayed(sugRunnable.setArg(s.toString()), 500);
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
            updateSugList(null);
        }

    }

    /**
     * loadHotInfos returns whether a load started, and only then is the loading page shown. The
     * callback treats a null or empty list as failure and shows a retry page, whose tap comes back
     * through the error_layout branch of onClick; a non-empty list fills the adapter and hides
     * errorView.
     */
    private void loadHotList() {
        if (SearchRepository.getInstance().loadHotInfos(new FnRunnable<List<HotInfo>>() {

            @Override
            public void call(@Nullable List<HotInfo> arg) {
                if (CollectionUtils.isEmpty(arg)) {
                    errorView.showLoadErrorPage("加载失败，点击页面重试", R.drawable.ic_no_net, HotSearchActivity.this);
                } else {
                    hotAdapter.setData(arg);
                    errorView.setVisibility(View.GONE);
                    errorView.setGone();
                }
            }
        })) {
            errorView.showLoadingPage();
        }
    }

    /**
     * Starts a new thread for each call so the request runs off the main thread. The callback is
     * posted to handler because updateSugList touches views.
     */
    private void fetchSugWords(String inputWord, FnRunnable<List<SugWord>> callback) {
        DebugLogUtil.debug("ActivitySearch", "getSearchSug inputWord:" + inputWord);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request sends a normalized form of the text, while the raw inputWord is
                // stored on each word. SearchSugAdapter highlights that raw text, and sugRunnable
                // compares the same raw text with the box.
                BasePostService<SuggestWordsResponse> service = new SuggestWordsService(CollectionUtils.normalizeInput(inputWord));
                try {
                    SuggestWordsResponse execute = service.execute();
                    if (execute != null && execute.getData() != null) {
                        List<SugWord> words = execute.getData().getWords();
                        if (!CollectionUtils.isEmpty(words)) {
                            for (SugWord word : words) {
                                word.setInputWord(inputWord);
                            }
                        }
                        callback.setArg(execute.getData().getWords());
                    }
                    // On NetException nothing is posted, so the list keeps its previous content.
                    handler.post(callback);
                } catch (NetException e) {
                    DebugLogUtil.debug("ActivitySearch", "getSearchSug NetException:" + e);
                }
            }
        });
        thread.start();
    }

}
