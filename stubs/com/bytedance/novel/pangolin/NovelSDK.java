// Stand-in for ByteDance's novel SDK: its novel fragment shows a plain text naming what it stands for (written from the project's callers).
package com.bytedance.novel.pangolin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();

    private NovelSDK() {
    }

    public Fragment getNovelFragment() {
        return new NovelFragment();
    }

    public static class NovelFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(inflater.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText("ByteDance novel channel (stand-in)");
            return tv;
        }
    }
}
