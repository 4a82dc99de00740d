/*
 * Shows a single image, given as a string in the fragment arguments, in a zoomable PhotoView
 * filled by Glide, and treats a tap on the image as a back press.
 */
package com.talravia.common.widget.photo;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.talravia.common.R;
import com.talravia.common.common.BaseFragment;
import uk.co.senab.photoview.PhotoView;

public class PhotoPreviewFragment extends BaseFragment
{
    private static final String IMAGE_KEY = "IMG";
    private String imageUrl;

    private PhotoView photoView;

    /**
     * Stores the image under IMAGE_KEY in the arguments bundle so that initData can read it back
     * once the fragment is recreated or attached.
     */
    public static PhotoPreviewFragment newInstance(String image)
    {
        PhotoPreviewFragment previewFragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(IMAGE_KEY, image);
        previewFragment.setArguments(bundle);
        return previewFragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_photopreview;
    }

    @Override
    protected void initData()
    {
        // photoView must already be set by initView before this runs, and arguments exist here
        // only if they were set, as newInstance does.
        imageUrl = getArguments().getString(IMAGE_KEY);
        Glide.with(this).load(imageUrl).into(photoView);

        photoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initView()
    {
        photoView = findView(R.id.pv_img);
    }
}
