/*
 * Shows up to nine images from one comma-separated URL string, in a grid of three rows of three
 * slots inflated from a layout. init looks up the slots and the containers for the second and
 * third rows. setImgUrl then chooses which rows and slots to show from the number of URLs, and
 * hands each URL in order to the xUtils image loader for the slot with the same index. Rows below
 * the last used one are GONE, while unused slots in the last used row stay as invisible
 * placeholders.
 */
package com.dalvarex.dakabao.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvarex.dakabao.R;

import org.xutils.x;

public class DongtaiImgView extends LinearLayout {

    /**
     * Slots numbered row by row: 1 to 3 in the first row, 4 to 6 in ll_img2, and 7 to 9 in
     * ll_img3.
     */
    ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5,
            iv_img6, iv_img7, iv_img8, iv_img9;
    /**
     * Containers for the second and third rows; the first row's container is never changed here.
     */
    LinearLayout ll_img2, ll_img3;

    public DongtaiImgView(Context context) {
        super(context);
        init();
    }

    public DongtaiImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DongtaiImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With attachToRoot set to true, the layout's children are added into this LinearLayout,
        // so lookups on the returned view find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_dongtai_img, this, true);
        iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) view.findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) view.findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) view.findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) view.findViewById(R.id.iv_img6);
        iv_img7 = (ImageView) view.findViewById(R.id.iv_img7);
        iv_img8 = (ImageView) view.findViewById(R.id.iv_img8);
        iv_img9 = (ImageView) view.findViewById(R.id.iv_img9);
        ll_img2 = (LinearLayout) view.findViewById(R.id.ll_img2);
        ll_img3 = (LinearLayout) view.findViewById(R.id.ll_img3);
    }

    //设置图片url，多个用逗号分隔
    public void setImgUrl(String imgUrl) {
        // Null or empty text changes nothing, so the view keeps whatever images and visibility an
        // earlier call set.
        if (!TextUtils.isEmpty(imgUrl)) {
            // split without a limit drops trailing empty parts, so "a,b," counts as two URLs,
            // while ",a" gives an empty first URL that is still bound.
            String[] split = imgUrl.split(",");
            int length = split.length;
            // Unused slots in a partly filled row are INVISIBLE rather than GONE, so they keep
            // their space and the shown images don't shift.
            // Full rows show all three slots: a recycled list row may still hide some of them
            // from the post it showed before.
            if (length > 3 && length <= 6) {
                // Four to six URLs show only the second row. For example, five URLs show slots 1
                // to 5 and leave slot 6 invisible.
                ll_img2.setVisibility(VISIBLE);
                ll_img3.setVisibility(GONE);
                iv_img1.setVisibility(VISIBLE);
                iv_img2.setVisibility(VISIBLE);
                iv_img3.setVisibility(VISIBLE);
                if (length == 4) {
                    iv_img4.setVisibility(VISIBLE);
                    iv_img5.setVisibility(INVISIBLE);
                    iv_img6.setVisibility(INVISIBLE);
                } else if (length == 5) {
                    iv_img4.setVisibility(VISIBLE);
                    iv_img5.setVisibility(VISIBLE);
                    iv_img6.setVisibility(INVISIBLE);
                } else if (length == 6) {
                    iv_img4.setVisibility(VISIBLE);
                    iv_img5.setVisibility(VISIBLE);
                    iv_img6.setVisibility(VISIBLE);
                }
            } else if (length > 6) {
                // Seven or more URLs show both lower rows with the first six slots visible. Eight
                // URLs, for example, show slots 1 to 8 and leave slot 9 invisible.
                ll_img2.setVisibility(VISIBLE);
                ll_img3.setVisibility(VISIBLE);
                iv_img1.setVisibility(VISIBLE);
                iv_img2.setVisibility(VISIBLE);
                iv_img3.setVisibility(VISIBLE);
                iv_img4.setVisibility(VISIBLE);
                iv_img5.setVisibility(VISIBLE);
                iv_img6.setVisibility(VISIBLE);
                if (length == 7) {
                    iv_img7.setVisibility(VISIBLE);
                    iv_img8.setVisibility(INVISIBLE);
                    iv_img9.setVisibility(INVISIBLE);
                } else if (length == 8) {
                    iv_img7.setVisibility(VISIBLE);
                    iv_img8.setVisibility(VISIBLE);
                    iv_img9.setVisibility(INVISIBLE);
                } else if (length == 9) {
                    iv_img7.setVisibility(VISIBLE);
                    iv_img8.setVisibility(VISIBLE);
                    iv_img9.setVisibility(VISIBLE);
                }
            } else if (length <= 3) {
                // One to three URLs hide both lower rows. Two URLs, for example, show slots 1 and
                // 2 and leave slot 3 invisible.
                ll_img2.setVisibility(GONE);
                ll_img3.setVisibility(GONE);
                if (length == 1) {
                    iv_img1.setVisibility(VISIBLE);
                    iv_img2.setVisibility(INVISIBLE);
                    iv_img3.setVisibility(INVISIBLE);
                } else if (length == 2) {
                    iv_img1.setVisibility(VISIBLE);
                    iv_img2.setVisibility(VISIBLE);
                    iv_img3.setVisibility(INVISIBLE);
                } else if (length == 3) {
                    iv_img1.setVisibility(VISIBLE);
                    iv_img2.setVisibility(VISIBLE);
                    iv_img3.setVisibility(VISIBLE);
                }
            }

            // Each index binds to its own slot, and indexes past 8 match no case, so at most the
            // first nine URLs are loaded.
            for (int i = 0; i < split.length; i++) {
                switch (i) {
                    case 0:
                        x.image().bind(iv_img1, split[0]);
                        break;
                    case 1:
                        x.image().bind(iv_img2, split[1]);
                        break;
                    case 2:
                        x.image().bind(iv_img3, split[2]);
                        break;
                    case 3:
                        x.image().bind(iv_img4, split[3]);
                        break;
                    case 4:
                        x.image().bind(iv_img5, split[4]);
                        break;
                    case 5:
                        x.image().bind(iv_img6, split[5]);
                        break;
                    case 6:
                        x.image().bind(iv_img7, split[6]);
                        break;
                    case 7:
                        x.image().bind(iv_img8, split[7]);
                        break;
                    case 8:
                        x.image().bind(iv_img9, split[8]);
                        break;
                }
            }
        }
    }
}
