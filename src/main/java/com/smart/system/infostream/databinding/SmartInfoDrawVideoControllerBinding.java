/*
 * Gives typed access to the views of the smart_info_draw_video_controller layout, so callers read
 * fields instead of repeating findViewById. inflate attaches the layout to a parent and passes
 * that parent to bind. bind looks up each of the 25 child views by ID, and only when all of them
 * are found does it call the private constructor, which stores them in final fields. If any view
 * is missing, the caller gets a NullPointerException naming the missing ID instead of a
 * half-filled binding.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.module.draw.view.LocalRefreshTextView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.CustomFrameLayout;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public final class SmartInfoDrawVideoControllerBinding implements ViewBinding {
    /**
     * The view that bind searched; after inflate this is the caller's parent, not a view created
     * from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView adViewContainer;

    @NonNull
    public final FrameLayout area1;

    @NonNull
    public final FrameLayout barrageAdsContainer;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final LinearLayout btnFullScreen;

    @NonNull
    public final LinearLayout btnRelated;

    @NonNull
    public final Button btnUiDebug;

    @NonNull
    public final CircleImageView comBoxAvatar;

    @NonNull
    public final LinearLayout fl;

    @NonNull
    public final LinearLayout landscapeVpPanel;

    @NonNull
    public final ProgressBar loadingLandscape;

    @NonNull
    public final ProgressBar loadingPortrait;

    @NonNull
    public final LinearLayout portraitPlayTimeArea;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ImageView thumbLandscape;

    @NonNull
    public final ImageView thumbPortrait;

    @NonNull
    public final LinearLayout titlePanel;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final LocalRefreshTextView tvCurPlayTime;

    @NonNull
    public final LocalRefreshTextView tvCurPlayTime2;

    @NonNull
    public final ExpandableTextView tvTitle;

    @NonNull
    public final LocalRefreshTextView tvTotalTime;

    @NonNull
    public final LocalRefreshTextView tvTotalTime2;

    @NonNull
    public final CustomFrameLayout videoPlayerContainerLandscape;

    @NonNull
    public final FrameLayout videoPlayerContainerPortrait;

    /**
     * Private, so instances come only from bind. Several parameters share a type (four
     * LocalRefreshTextView, several LinearLayout and FrameLayout), so swapping two of them in the
     * call below would still compile but store the wrong view in a field.
     */
    private SmartInfoDrawVideoControllerBinding(@NonNull View rootView, @NonNull CardView adViewContainer,
            @NonNull FrameLayout area1, @NonNull FrameLayout barrageAdsContainer,
            @NonNull LinearLayout bottomPanel, @NonNull LinearLayout btnFullScreen,
            @NonNull LinearLayout btnRelated, @NonNull Button btnUiDebug,
            @NonNull CircleImageView comBoxAvatar, @NonNull LinearLayout fl,
            @NonNull LinearLayout landscapeVpPanel, @NonNull ProgressBar loadingLandscape,
            @NonNull ProgressBar loadingPortrait, @NonNull LinearLayout portraitPlayTimeArea,
            @NonNull SeekBar seekBar, @NonNull ImageView thumbLandscape, @NonNull ImageView thumbPortrait,
            @NonNull LinearLayout titlePanel, @NonNull TextView tvAuthor,
            @NonNull LocalRefreshTextView tvCurPlayTime, @NonNull LocalRefreshTextView tvCurPlayTime2,
            @NonNull ExpandableTextView tvTitle, @NonNull LocalRefreshTextView tvTotalTime,
            @NonNull LocalRefreshTextView tvTotalTime2, @NonNull CustomFrameLayout videoPlayerContainerLandscape,
            @NonNull FrameLayout videoPlayerContainerPortrait) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.area1 = area1;
        this.barrageAdsContainer = barrageAdsContainer;
        this.bottomPanel = bottomPanel;
        this.btnFullScreen = btnFullScreen;
        this.btnRelated = btnRelated;
        this.btnUiDebug = btnUiDebug;
        this.comBoxAvatar = comBoxAvatar;
        this.fl = fl;
        this.landscapeVpPanel = landscapeVpPanel;
        this.loadingLandscape = loadingLandscape;
        this.loadingPortrait = loadingPortrait;
        this.portraitPlayTimeArea = portraitPlayTimeArea;
        this.seekBar = seekBar;
        this.thumbLandscape = thumbLandscape;
        this.thumbPortrait = thumbPortrait;
        this.titlePanel = titlePanel;
        this.tvAuthor = tvAuthor;
        this.tvCurPlayTime = tvCurPlayTime;
        this.tvCurPlayTime2 = tvCurPlayTime2;
        this.tvTitle = tvTitle;
        this.tvTotalTime = tvTotalTime;
        this.tvTotalTime2 = tvTotalTime2;
        this.videoPlayerContainerLandscape = videoPlayerContainerLandscape;
        this.videoPlayerContainerPortrait = videoPlayerContainerPortrait;
    }

    /**
     * Returns the view given to bind, so after inflate it is the parent that the layout was added
     * to.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Unlike a binding that returns a detached layout, this one always attaches to parent, so the
     * caller cannot choose to add the views later.
     */
    @NonNull
    public static SmartInfoDrawVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails at once with the message "parent" when parent is null, before anything is
        // inflated.
        Objects.requireNonNull(parent, "parent");
        // Passing a non-null root makes LayoutInflater add the inflated views to parent as
        // children. Calling this twice on the same parent adds a second copy, and bind then gets
        // whichever match findViewById reaches first.
        inflater.inflate(R.layout.smart_info_draw_video_controller, parent);
        // The lookups run on parent, so they search both the newly added views and any children
        // parent already had.
        return bind(parent);
    }

    /**
     * findViewById searches rootView itself and all of its descendants, so each required view may
     * sit at any depth below rootView.
     */
    @NonNull
    public static SmartInfoDrawVideoControllerBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up; when a lookup fails it still holds that ID, and the code
        // after the labeled block turns it into the error message.
        int id;
        // A break out of this labeled block skips the return at its end and goes straight to the
        // throw. The label and the String declared after the block share the name missingId; Java
        // keeps labels in a separate namespace, so they do not clash.
        missingId: {
            // id is set before every lookup, so a failure reports the first missing view in this
            // order; views after it are never checked. For example, if area1 is missing, the
            // exception names area1 even when tvTitle is missing too.
            id = R.id.adViewContainer;
            // The cast only checks the view's class: a view with this ID but a different class
            // throws ClassCastException here rather than the NullPointerException below.
            CardView adViewContainer = (CardView) rootView.findViewById(id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.area1;
            FrameLayout area1 = (FrameLayout) rootView.findViewById(id);
            if (area1 == null) {
                break missingId;
            }

            id = R.id.barrageAdsContainer;
            FrameLayout barrageAdsContainer = (FrameLayout) rootView.findViewById(id);
            if (barrageAdsContainer == null) {
                break missingId;
            }

            id = R.id.bottomPanel;
            LinearLayout bottomPanel = (LinearLayout) rootView.findViewById(id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.btnFullScreen;
            LinearLayout btnFullScreen = (LinearLayout) rootView.findViewById(id);
            if (btnFullScreen == null) {
                break missingId;
            }

            id = R.id.btnRelated;
            LinearLayout btnRelated = (LinearLayout) rootView.findViewById(id);
            if (btnRelated == null) {
                break missingId;
            }

            id = R.id.btnUiDebug;
            Button btnUiDebug = (Button) rootView.findViewById(id);
            if (btnUiDebug == null) {
                break missingId;
            }

            id = R.id.comBoxAvatar;
            CircleImageView comBoxAvatar = (CircleImageView) rootView.findViewById(id);
            if (comBoxAvatar == null) {
                break missingId;
            }

            id = R.id.fl;
            LinearLayout fl = (LinearLayout) rootView.findViewById(id);
            if (fl == null) {
                break missingId;
            }

            id = R.id.landscapeVpPanel;
            LinearLayout landscapeVpPanel = (LinearLayout) rootView.findViewById(id);
            if (landscapeVpPanel == null) {
                break missingId;
            }

            id = R.id.loadingLandscape;
            ProgressBar loadingLandscape = (ProgressBar) rootView.findViewById(id);
            if (loadingLandscape == null) {
                break missingId;
            }

            id = R.id.loadingPortrait;
            ProgressBar loadingPortrait = (ProgressBar) rootView.findViewById(id);
            if (loadingPortrait == null) {
                break missingId;
            }

            id = R.id.portraitPlayTimeArea;
            LinearLayout portraitPlayTimeArea = (LinearLayout) rootView.findViewById(id);
            if (portraitPlayTimeArea == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = (SeekBar) rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.thumbLandscape;
            ImageView thumbLandscape = (ImageView) rootView.findViewById(id);
            if (thumbLandscape == null) {
                break missingId;
            }

            id = R.id.thumbPortrait;
            ImageView thumbPortrait = (ImageView) rootView.findViewById(id);
            if (thumbPortrait == null) {
                break missingId;
            }

            id = R.id.titlePanel;
            LinearLayout titlePanel = (LinearLayout) rootView.findViewById(id);
            if (titlePanel == null) {
                break missingId;
            }

            id = R.id.tvAuthor;
            TextView tvAuthor = (TextView) rootView.findViewById(id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tvCurPlayTime;
            LocalRefreshTextView tvCurPlayTime = (LocalRefreshTextView) rootView.findViewById(id);
            if (tvCurPlayTime == null) {
                break missingId;
            }

            id = R.id.tvCurPlayTime2;
            LocalRefreshTextView tvCurPlayTime2 = (LocalRefreshTextView) rootView.findViewById(id);
            if (tvCurPlayTime2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            ExpandableTextView tvTitle = (ExpandableTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalTime;
            LocalRefreshTextView tvTotalTime = (LocalRefreshTextView) rootView.findViewById(id);
            if (tvTotalTime == null) {
                break missingId;
            }

            id = R.id.tvTotalTime2;
            LocalRefreshTextView tvTotalTime2 = (LocalRefreshTextView) rootView.findViewById(id);
            if (tvTotalTime2 == null) {
                break missingId;
            }

            id = R.id.videoPlayerContainerLandscape;
            CustomFrameLayout videoPlayerContainerLandscape = (CustomFrameLayout) rootView.findViewById(id);
            if (videoPlayerContainerLandscape == null) {
                break missingId;
            }

            id = R.id.videoPlayerContainerPortrait;
            FrameLayout videoPlayerContainerPortrait = (FrameLayout) rootView.findViewById(id);
            if (videoPlayerContainerPortrait == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order exactly; the compiler
            // cannot catch two swapped views of the same type.
            return new SmartInfoDrawVideoControllerBinding(rootView, adViewContainer, area1,
                    barrageAdsContainer, bottomPanel, btnFullScreen, btnRelated, btnUiDebug,
                    comBoxAvatar, fl, landscapeVpPanel, loadingLandscape, loadingPortrait,
                    portraitPlayTimeArea, seekBar, thumbLandscape, thumbPortrait, titlePanel,
                    tvAuthor, tvCurPlayTime, tvCurPlayTime2, tvTitle, tvTotalTime, tvTotalTime2,
                    videoPlayerContainerLandscape, videoPlayerContainerPortrait);
        }
        // getResourceName gives the full name in the form package:id/entry. For example, a missing
        // seekBar produces a message that ends in ":id/seekBar".
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is a NullPointerException rather than a checked exception, so callers of
        // bind and inflate are not forced to handle it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
