/*
 * Shows one article's detail. onCreate builds the layout and starts requestDetail, which fetches
 * the article on a worker thread and hands the result to onDetailLoaded on the UI thread.
 * onDetailLoaded either shows an error page with a retry button or fills mItems with a header row,
 * paragraph rows, an optional folded block with a read-more row, and a feedback row. Taps on the
 * read-more and feedback rows reach onClick through views the adapter records when it creates
 * their holders. onResume and onPause accumulate mStayTime, and onDestroy reports it only when an
 * article was loaded.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.imgTxtDetail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.activity.BaseActivity;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.NotImmediateWorkerPool;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.UiThreadUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.thread.Worker;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.NewsCardPagerErrorView;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.t.b.MultiItem;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailCollapsibleRvBinding;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHeaderBinding;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailHtmltextBinding;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailReadMoreBinding;
import com.smart.system.infostream.network.Constants;
import com.smart.system.infostream.network.Service;
import com.smart.system.infostream.network.bean.ImgTxtDetailBean;
import com.smart.system.infostream.ui.imgTxtDetail.vh.CollapsibleViewHolder;
import com.smart.system.infostream.ui.imgTxtDetail.vh.HeaderViewHolder;
import com.smart.system.infostream.ui.imgTxtDetail.vh.ImgTxtViewHolder;
import com.smart.system.infostream.ui.imgTxtDetail.vh.ReadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文详情页：从详情接口 feed/detail.do 取文章，显示标题栏信息和按段落的 html 正文；
 * 段落较多时后面的折叠起来，点击"展开阅读全文"后显示；文末可以举报（feed/feedback.do），
 * 离开时上报停留时长（feed/report.do）。
 * 子类可重写 {@link #setContentView()} 提供外层布局，并在 {@link #addCustomContentView(View)} 中加入本页内容。
 */
public class CustomImgTextDetailActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "CustomImgTextDetailActivity";

    /**
     * The item type constants are both the MultiItem types placed in mItems and the view types
     * that Adapter switches on, so the two must stay in step.
     */
    static final int ITEM_TYPE_HEADER = 1;
    /** 一段正文；CollapsibleViewHolder 只显示这种类型 */
    static final int ITEM_TYPE_IMG_TXT = 4;
    /**
     * Its MultiItem carries the list of hidden paragraph items as its data.
     */
    static final int ITEM_TYPE_COLLAPSIBLE = 5;
    static final int ITEM_TYPE_READ_MORE = 6;
    static final int ITEM_TYPE_FEEDBACK = 7;

    /** 段落多于这个数时，后面的段落折叠 */
    private static final int UNFOLD_COUNT = 3;
    /** report.do 的 rt：页面停留时长 */
    private static final int REPORT_TYPE_STAY_TIME = 4;
    /**
     * The tapped entry's text is sent as the feedback type, picked by the index the dialog
     * reports.
     */
    private static final String[] FEEDBACK_TYPES = {"内容低俗", "标题夸张", "内容不实", "广告过多", "其他"};

    /**
     * Parsed from the launching intent in onCreate; subclasses can read it.
     */
    protected DetailActivityIntentParams mIntentParams;

    /**
     * Set only by the default setContentView. A subclass that overrides setContentView but not
     * addCustomContentView leaves it null.
     */
    private FrameLayout mDefaultContentView;
    private NewsCardPagerErrorView mErrorView;
    private Adapter mAdapter;
    @Nullable
    private String mArticleId;
    @Nullable
    private ImgTxtDetailBean mDetail;
    /**
     * The live row list handed to the adapter. onDetailLoaded rebuilds it and unfold edits it in
     * place.
     */
    private final List<MultiItem<?>> mItems = new ArrayList<>();
    /**
     * Non-null only from the moment onDetailLoaded folds paragraphs until unfold moves them back
     * into mItems.
     */
    @Nullable
    private List<MultiItem<?>> mFoldedItems;
    /**
     * Captured when the adapter creates the holders for these rows, so onClick can identify a tap
     * by comparing view identity.
     */
    private View mReadMoreView;
    private View mFeedbackView;
    /**
     * mResumeTime is the elapsedRealtime of the last onResume, and mStayTime is the total
     * milliseconds spent between resumes and pauses.
     */
    private long mResumeTime;
    private long mStayTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null base news leaves mArticleId null; the request still runs with that null id.
        mIntentParams = new DetailActivityIntentParams(getIntent());
        InfoStreamNewsBean baseNews = mIntentParams.getBaseNews();
        mArticleId = baseNews != null ? baseNews.getId() : null;
        DebugLogUtil.d(TAG, "onCreate articleId:" + mArticleId + ", posId:" + mIntentParams.getPosId());

        // The outer layout must exist before addCustomContentView adds the content, and the error
        // view must be found before requestDetail shows the loading page.
        setContentView();
        View contentView = LayoutInflater.from(this).inflate(R.layout.smart_info_imgtxt_detail_content, null);
        addCustomContentView(contentView);

        mErrorView = (NewsCardPagerErrorView) contentView.findViewById(R.id.errorPage);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Adapter();
        mAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);

        // The first load starts at once; later loads come only from the retry button on the error
        // page.
        requestDetail();
    }

    /**
     * 页面外层布局，默认只有一个容器。子类重写时需要在 addCustomContentView 中加入内容
     */
    protected void setContentView() {
        mDefaultContentView = new FrameLayout(this);
        setContentView(mDefaultContentView);
    }

    /**
     * 把本页的内容（文章列表、加载页）加入外层布局
     */
    protected void addCustomContentView(View customView) {
        mDefaultContentView.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestDetail();
        }
    };

    /**
     * Shows the loading page, then runs the request on a worker. A thrown exception or a null body
     * both end as a null detail, which onDetailLoaded turns into an error page.
     */
    private void requestDetail() {
        mErrorView.showLoadingPage();
        // The id and scene are copied into finals on the UI thread so the worker does not read
        // activity fields.
        final String articleId = mArticleId;
        final String scene = String.valueOf(mIntentParams.getStartScene());
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                ImgTxtDetailBean detail = null;
                try {
                    JsonResult<ImgTxtDetailBean> result = Service.INSTANCE.getDetailContent(articleId, scene, Constants.getBaseQuery()).execute().body();
                    detail = result != null ? result.data : null;
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "requestDetail " + articleId + " " + e);
                }
                final ImgTxtDetailBean loaded = detail;
                // The result is posted back because onDetailLoaded touches views and mItems, which
                // belong to the UI thread.
                UiThreadUtil.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onDetailLoaded(loaded);
                    }
                });
            }
        });
    }

    private void onDetailLoaded(@Nullable ImgTxtDetailBean detail) {
        DebugLogUtil.d(TAG, "onDetailLoaded " + detail);
        // The response can arrive after the activity is finished; in that case nothing is touched.
        if (CommonUtils.activityIsDestroyed(this)) {
            return;
        }
        if (detail == null) {
            // A missing result is shown as a network error when there is no connection, and as a
            // load error otherwise; both pages retry through mRetryListener.
            if (!NetWorkUtils.isNetworkAvailable(getApplicationContext())) {
                mErrorView.showNetErrorPage(mRetryListener);
            } else {
                mErrorView.showLoadErrorPage(mRetryListener);
            }
            return;
        }
        mErrorView.setGone();
        // From here on, mDetail being non-null is what enables the feedback dialog and the
        // stay-time report.
        mDetail = detail;

        mItems.clear();
        mItems.add(new MultiItem<>(ITEM_TYPE_HEADER, detail));
        List<MultiItem<?>> paragraphs = new ArrayList<>();
        if (detail.getContent() != null) {
            for (ImgTxtDetailBean.NewsTextBean text : detail.getContent()) {
                paragraphs.add(new MultiItem<>(ITEM_TYPE_IMG_TXT, text));
            }
        }
        // For example, 5 paragraphs give header, p0, p1, p2, a collapsible row holding p3 and p4,
        // read-more, feedback. 3 paragraphs give header, p0, p1, p2, feedback.
        if (paragraphs.size() > UNFOLD_COUNT) {
            mItems.addAll(paragraphs.subList(0, UNFOLD_COUNT));
            // The sublist is copied because subList is only a view over paragraphs.
            mFoldedItems = new ArrayList<>(paragraphs.subList(UNFOLD_COUNT, paragraphs.size()));
            // The read-more row must follow the collapsible row directly, because unfold removes
            // the row after it.
            mItems.add(new MultiItem<>(ITEM_TYPE_COLLAPSIBLE, mFoldedItems));
            mItems.add(new MultiItem<>(ITEM_TYPE_READ_MORE, null));
        } else {
            mItems.addAll(paragraphs);
        }
        mItems.add(new MultiItem<>(ITEM_TYPE_FEEDBACK, null));
        mAdapter.setData(mItems);
    }

    /**
     * 展开折叠的段落：折叠区和"展开阅读全文"换成这些段落
     */
    private void unfold() {
        // A second tap after unfolding, or a tap when nothing was folded, does nothing.
        if (mFoldedItems == null) {
            return;
        }
        // Finds the collapsible row. With the 5-paragraph example it stops at index 4, then the
        // two removals drop the collapsible and read-more rows, and p3 and p4 are inserted at 4,
        // giving header, p0 to p4, feedback.
        int index = 0;
        while (index < mItems.size() && mItems.get(index).getItemType() != ITEM_TYPE_COLLAPSIBLE) {
            index++;
        }
        // The folded block and the read-more row below it.
        mItems.remove(index);
        mItems.remove(index);
        mItems.addAll(index, mFoldedItems);
        // Cleared so the folded items are not inserted a second time.
        mFoldedItems = null;
        mAdapter.setData(mItems);
    }

    private void showFeedbackDialog() {
        // The feedback row only exists after a successful load, and this guard also keeps
        // sendFeedback from reading a null mDetail.
        if (mDetail == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("举报")
                .setItems(FEEDBACK_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendFeedback(FEEDBACK_TYPES[which]);
                        Toast.makeText(getApplicationContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void sendFeedback(final String type) {
        // Everything the request needs is read on the UI thread before the worker starts. The
        // response is not checked, so a failure only shows up in the debug log.
        InfoStreamNewsBean baseNews = mIntentParams.getBaseNews();
        final String cpSrc = baseNews != null ? baseNews.getCpSrc() : null;
        final String articleId = mArticleId;
        final String author = mDetail.getAuthor();
        final String title = mDetail.getTitle();
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                try {
                    Service.INSTANCE.feedback(cpSrc, articleId, author, title, type, "", Constants.getBaseQuery()).execute();
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "sendFeedback " + e);
                }
            }
        });
    }

    private void reportStayTime() {
        final String articleId = mArticleId;
        // The total is read at call time, which is in onDestroy after onPause has added the last
        // visible span.
        final String stayTime = String.valueOf(mStayTime);
        DebugLogUtil.d(TAG, "reportStayTime articleId:" + articleId + ", stayTime:" + stayTime);
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                try {
                    Service.INSTANCE.report(REPORT_TYPE_STAY_TIME, null, articleId, stayTime, Constants.getBaseQuery()).execute();
                } catch (Exception e) {
                    DebugLogUtil.d(TAG, "reportStayTime " + e);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == mReadMoreView) {
            unfold();
        } else if (v == mFeedbackView) {
            showFeedbackDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each resume-to-pause span is added. For example, resumed at 10,000 ms and paused at
        // 25,000 ms adds 15,000 ms.
        mStayTime += SystemClock.elapsedRealtime() - mResumeTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an article that was shown is reported.
        if (mDetail != null) {
            reportStayTime();
        }
    }

    /**
     * Maps each item type to a holder; unknown types fall through to the paragraph holder.
     */
    private class Adapter extends BaseMultiItemAdapter {

        Adapter() {
            super(CustomImgTextDetailActivity.this);
        }

        @Override
        protected BaseViewHolder onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case ITEM_TYPE_HEADER:
                    return new HeaderViewHolder(mContext, SmartInfoImgtxtDetailHeaderBinding.inflate(layoutInflater, parent, false));
                case ITEM_TYPE_COLLAPSIBLE:
                    return new CollapsibleViewHolder(mContext, SmartInfoImgtxtDetailCollapsibleRvBinding.inflate(layoutInflater, parent, false));
                case ITEM_TYPE_READ_MORE: {
                    ReadMoreViewHolder holder = new ReadMoreViewHolder(mContext, SmartInfoImgtxtDetailReadMoreBinding.inflate(layoutInflater, parent, false));
                    // The click target is remembered here rather than in a bind step, so onClick
                    // matches the most recently created read-more view.
                    mReadMoreView = holder.itemView;
                    mReadMoreView.setOnClickListener(CustomImgTextDetailActivity.this);
                    return holder;
                }
                case ITEM_TYPE_FEEDBACK: {
                    TextView textView = new TextView(mContext);
                    textView.setText("举报");
                    textView.setTextColor(0xff999999);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                    textView.setGravity(Gravity.CENTER);
                    // 16 dp converted to pixels, for example 48 px at density 3.
                    int padding = (int) (16 * getResources().getDisplayMetrics().density);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setOnClickListener(CustomImgTextDetailActivity.this);
                    mFeedbackView = textView;
                    // A plain holder around the TextView; the row has no data to bind.
                    return new BaseViewHolder<Object>(mContext, textView);
                }
                case ITEM_TYPE_IMG_TXT:
                default:
                    return new ImgTxtViewHolder(mContext, SmartInfoImgtxtDetailHtmltextBinding.inflate(layoutInflater, parent, false));
            }
        }
    }
}
