/*
 * Lists the videos found on device storage in a two-column grid and guides the user through
 * granting storage access. Access means all-files access from Android R upward, and
 * WRITE_EXTERNAL_STORAGE below that. Without it, the empty view asks for a tap, which shows an
 * explanation and opens either the settings page or the runtime permission dialog. Both result
 * paths, onActivityResult and onRequestPermissionsResult, hide the explanation and call
 * refreshVideos, which queries on a worker thread and posts the list back to the main thread to
 * fill the adapter or show an empty message. onPause sets pendingResume so the next visible
 * onResume checks access again and reloads.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.activity.VideoPlayerActivity;
import com.smart.app.jijia.LookWorldShortVideo.ui.adapter.VideoMediaRvAdapter;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.app.jijia.LookWorldShortVideo.widget.SpacesItemDecoration;
import com.smart.system.commonlib.DisplayUtils;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.base.BaseFragment;
import com.smart.system.commonlib.media.VideoMedia;
import com.smart.system.commonlib.media.VideoMediaLoader;
import com.ssui.appupgrade.sdk.R;

import java.util.List;

public class VideoMediaFragment extends BaseFragment {

    /**
     * Shared by the runtime permission request and the settings-activity launch, so both result
     * callbacks test this same code.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS_ACCESS_FILE = 2001;

    /**
     * Inflated once and returned again on later onCreateView calls; the child views below are
     * looked up once and cached with it.
     */
    private View rootView;
    private FrameLayout tipsContainer;
    private View permissionTips;
    private RecyclerView recyclerView;
    private ViewGroup emptyView;
    private TextView emptyText;
    private VideoMediaRvAdapter adapter;

    /**
     * 是否处于待显示状态（true表示处于pause状态）
     */
    private boolean pendingResume = false;

    /**
     * Stops a second refresh from starting while a query is running; it is set and cleared on the
     * main thread, and cleared only when results arrive.
     */
    private boolean isRefreshing = false;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    // 需要动态申请的存储读写权限
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    public static VideoMediaFragment newInstance() {
        VideoMediaFragment fragment = new VideoMediaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 缓存根视图，只创建一次
        if (rootView == null) {
            // Inflated without a parent; the views found below stay bound to this cached root.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.video_media_fragment, null, false);
            tipsContainer = (FrameLayout)rootView.findViewById(R.id.flTipsContainer);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
            emptyView = (ViewGroup) rootView.findViewById(R.id.layoutEmptyView);
            emptyText = (TextView)rootView.findViewById(R.id.tvMsg);
            emptyView.setOnClickListener(emptyClickListener);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupRecyclerView returns early once an adapter exists, so a recreated view gets no
        // second decoration or adapter.
        setupRecyclerView();

        boolean hasGranted = hasStoragePermission();
        AppLogger.info(logTag, "onViewCreated granted:" + hasGranted);
        // The first load happens here; pendingResume stays false until the first pause, so the
        // first onResume does nothing.
        if (hasGranted) {
            refreshVideos();
        } else {
            updateViewState(false, "点击获取读取存储器权限");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pendingResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the user goes to the settings page and returns. onPause has set pendingResume,
        // so onResume reloads if access is now granted, or shows the tips again while the fragment
        // is still attached.
        if (pendingResume && getUserVisibleHint()) {
            pendingResume = false;
            boolean hasStoragePermission = hasStoragePermission();
            AppLogger.info(logTag,"setUserVisibleHint granted:" + hasStoragePermission);
            if (hasStoragePermission) {
                refreshVideos();
            } else {
                boolean isAdded = isAdded();
                boolean isDetached = isDetached();
                if (isAdded && (!isDetached)) {
                    showTipsIfDenied();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.infoFormat(logTag, "onRequestPermissionsResult requestCode[%d], permissions:%s, grantResults:%s", requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_ACCESS_FILE) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE given the order of
            // PERMISSIONS; an empty grantResults array is ignored.
            if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                hideRequestTips();
                refreshVideos();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.infoFormat(logTag, "onActivityResult requestCode[%d], resultCode[%d], %s", requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_ACCESS_FILE: {
                // resultCode is not inspected; the permission state is read again instead.
                boolean granted = hasStoragePermission();
                AppLogger.info(logTag, "onActivityResult granted:" + granted);
                if (granted) {
                    hideRequestTips();
                    refreshVideos();
                }
            }break;
        }
    }

    private void setupRecyclerView() {
        if (this.adapter != null) {
            return;
        }
        // Two columns, and the decoration is given the same span count of 2 plus 8 dp of spacing
        // converted to pixels.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 8), 2));
        VideoMediaRvAdapter adapter = new VideoMediaRvAdapter(getContext());
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
        adapter.setItemClickListener(new VideoMediaRvAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(View view, int position, VideoMedia videoMedia) {
                AppLogger.info(logTag, "onItemClick position:" + position + ", videoMedia:" + videoMedia);

                openVideo(videoMedia);
            }
        });
    }

    private void refreshVideos() {
        if (isRefreshing) {
            AppLogger.info(logTag,"refreshVideos mIsRefreshing return");
            return;
        }
        AppLogger.info(logTag,"refreshVideos ==start==");
        isRefreshing = true;
        loadVideos(new ResultCallback<List<VideoMedia>>(){

            @Override
            public void call(@Nullable List<VideoMedia> videoList) {
                AppLogger.info(logTag, "onViewCreated video list:" + videoList);
                // A non-empty list is shown in the grid; otherwise the empty view shows the
                // no-videos message.
                if (!CommonUtils.isEmpty(videoList)) {
                    updateViewState(true, null);
                    adapter.setData(videoList);
                } else {
                    updateViewState(false, "没有视频文件哦");

                }

                // Cleared only after the UI is updated, so a refresh requested during the query is
                // dropped, not queued.
                isRefreshing = false;
                AppLogger.info(logTag,"refreshVideos ==end==");
            }
        });

    }

    // 查询设备上的视频
    private void loadVideos(@NonNull final ResultCallback<List<VideoMedia>> callback) {
        // Each call starts a new thread, and posting through mainHandler keeps the adapter and
        // view updates on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VideoMedia> videoList = VideoMediaLoader.queryVideos(MyApplication.getInstance(), 0, 1000);

                mainHandler.post(callback.setArg(videoList));
            }
        }).start();
    }

    private void requestPermissions() {
        if (getActivity() == null) {
            return;
        }
        // On R and above, the tips and the settings page appear only when access is missing. Below
        // R, the tips are always shown and both permissions in PERMISSIONS are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasR = Environment.isExternalStorageManager();
            AppLogger.infoFormat(logTag, "requestPermissions %s",hasR);
            if (!hasR) {
                //去申请文件读取权限
                showRequestTips();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), REQUEST_CODE_ASK_PERMISSIONS_ACCESS_FILE);
            }
        } else {
            showRequestTips();
            // 低版本系统
            try {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, REQUEST_CODE_ASK_PERMISSIONS_ACCESS_FILE);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * The message text is set only in the empty case; null is passed as emptyTips only together
     * with hasData true.
     */
    private void updateViewState(boolean hasData, String emptyTips) {
        if (hasData) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyText.setText(emptyTips);
        }
    }

    /**
     * Below R only the write permission is checked.
     */
    private boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasR = Environment.isExternalStorageManager();
            return hasR;
        } else {
            int writePermission = ContextCompat.checkSelfPermission(MyApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void showRequestTips() {
        // The null check keeps the tips from being inflated twice. With attachToRoot true, inflate
        // returns tipsContainer, so the lookups below search the whole container.
        if (permissionTips == null) {
            AppLogger.info(logTag,"showReqPermissionTips");
            View tsView = LayoutInflater.from(getContext()).inflate(R.layout.file_request_access_tips_view, tipsContainer, true);
            permissionTips = tsView.findViewById(R.id.ll_tips_layout);
            //设置间距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) permissionTips.getLayoutParams();
            params.topMargin = DisplayUtils.dp2px(getContext(), 20);
            permissionTips.setLayoutParams(params);

            TextView titleTv = (TextView)tsView.findViewById(R.id.tvTitle);
            TextView contentTv = (TextView)tsView.findViewById(R.id.tvContent);
            titleTv.setText("手机存储权限使用说明");
            contentTv.setText("当您需要使用播放本地视频时，我们读取您设备上的本地视频媒体文件");
        }
    }

    /**
     * Reached only when access is missing. Below R the tips are shown without another check; on R
     * and above access is checked again first.
     */
    private void showTipsIfDenied() {
        if (getActivity() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            boolean hasR = Environment.isExternalStorageManager();
            AppLogger.infoFormat(logTag, "requestPermissions %s",hasR);
            if (!hasR) {
                showRequestTips();
            }
        } else {
            showRequestTips();
        }
    }

    private void hideRequestTips() {
        if (permissionTips != null) {
            AppLogger.info(logTag,"hideReqPermissionTips");
            // Clearing the reference lets the next showRequestTips inflate the tips again.
            tipsContainer.removeView(permissionTips);
            permissionTips = null;
        }
    }

    private void openVideo(VideoMedia videoMedia) {
        // Builds a file URI from the media path and opens the player with a video MIME type.
        Uri uri = Uri.parse("file://" + videoMedia.getPath());
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        intent.setDataAndType(uri, "video/*");
        intent.putExtra(Intent.EXTRA_TITLE, videoMedia.getTitle());
        intent.putExtra("android.intent.extra.finishOnCompletion", true);
        intent.putExtra("caller", "com.smart.app.jijia.new.LookWorldShortVideo");
        getActivity().startActivity(intent);
    }


    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When access is already granted, for example when the no-videos message is tapped,
            // the click does nothing.
            if (v == emptyView) {
                boolean granted = hasStoragePermission();
                AppLogger.infoFormat(logTag, "click granted[%s]", granted);
                if (!granted) {
                    requestPermissions();
                }
            }
        }
    };

}
