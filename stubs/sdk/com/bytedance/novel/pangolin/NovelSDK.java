// Stand-in for the Pangle novel SDK (not served here): its reading page, here a placeholder page.
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import adstub.Placeholder;

public final class NovelSDK {
    private NovelSDK() {}

    public static Fragment getNovelFragment() {
        return new NovelFragment();
    }

    public static class NovelFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return Placeholder.view(inflater.getContext(), "NOVEL");
        }
    }
}
