// Stand-in for the Kuaishou ad SDK (not served here): the short-video content page, here a placeholder page reporting enter/resume/pause/leave.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import adstub.Placeholder;

public class KsContentPage {
    private static final ContentItem ITEM = new ContentItem();
    private PageListener pageListener;
    private final PageFragment fragment = new PageFragment();

    KsContentPage() {
        fragment.page = this;
    }

    public void setPageListener(PageListener listener) { pageListener = listener; }

    public void setVideoListener(VideoListener listener) {}

    public void setShareListener(KsShareListener listener) {}

    public Fragment getFragment() { return fragment; }

    public static class ContentItem {
        public String id = "placeholder";
        public int position;

        @Override
        public String toString() { return "ContentItem{" + id + "}"; }
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    public static class PageFragment extends Fragment {
        KsContentPage page;

        private PageListener listener() { return page == null ? null : page.pageListener; }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (listener() != null) listener().onPageEnter(ITEM);
            return Placeholder.view(inflater.getContext(), "CONTENT");
        }

        @Override
        public void onResume() { super.onResume(); if (listener() != null) listener().onPageResume(ITEM); }

        @Override
        public void onPause() { super.onPause(); if (listener() != null) listener().onPagePause(ITEM); }

        @Override
        public void onDestroyView() { super.onDestroyView(); if (listener() != null) listener().onPageLeave(ITEM); }
    }
}
