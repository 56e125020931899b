package com.dalvarex.dakabao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvarex.dakabao.R;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 查看大图的单页
 * <p>
 * One page of ShowPictureActivity's pager: the picture at the given URL, scaled to the full width
 * of the screen. Tapping the picture closes the viewer, which has no other way back but the back
 * key.
 */
public class PicPopListFragment extends Fragment {

    private static final String KEY_URL = "url";

    private ImageView iv_img;

    /**
     * The picture keeps its aspect ratio and fills the width. The memory cache lets paging back
     * reuse a picture already loaded.
     */
    private ImageOptions options = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            .setFailureDrawableId(R.mipmap.no_picture)
            .build();

    /**
     * Used by the FragmentManager when it restores the pager; the URL then comes back from the
     * arguments.
     */
    public PicPopListFragment() {
    }

    public PicPopListFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_pop, container, false);
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        String url = getArguments() == null ? null : getArguments().getString(KEY_URL);
        x.image().bind(iv_img, url, options);
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        return view;
    }
}
