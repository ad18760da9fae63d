/*
 * Shows a lounge's photo or video thumbnails in a three-column grid backed by a
 * MootMediaDataSource for the given menu type. The adapter reads its count and items straight from
 * the data source, and this view registers as the data source's listener, so that every result,
 * success or failure, triggers notifyDataSetChanged. Loading starts once the view has been
 * created, and again on each refresh.
 */
package com.naver.plug.moot.ui.media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.naver.glink.android.sdk.PlugSdk;
import com.naver.glink.android.sdk.R;
import com.naver.plug.cafe.model.Menu;
import com.naver.plug.cafe.ui.parent.PlugFragmentView;
import com.naver.plug.core.api.PlugError;
import com.naver.plug.moot.api.response.MootResponses;

/**
 * Grid of the lounge's photos or videos. Showing the last item loads the next page.
 */
public class MootMediaGridView extends PlugFragmentView implements MootMediaDataSource.MediaListener {

    private static final int COLUMNS = 3;
    /**
     * Cell height in dp, turned into pixels for each new cell through PlugSdk's dimens helper.
     */
    private static final int ITEM_HEIGHT = 96;

    final MootMediaDataSource dataSource;
    final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return dataSource.getCount();
        }

        @Override
        public MootResponses.MootMediaResponse.Data getItem(int position) {
            return dataSource.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; only a new cell gets the fixed height, the full
            // column width and center-crop scaling.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(parent.getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        PlugSdk.dimens().dpToPx(ITEM_HEIGHT)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide shows the placeholder until the thumbnail arrives, and a load into a recycled
            // ImageView replaces that view's earlier load.
            Glide.with(parent.getContext()).load(getItem(position).thumbnailUrl)
                    .placeholder(R.drawable.pl_img_thumb_none).into(image);
            return image;
        }
    };

    public MootMediaGridView(Context context, Menu.Type menuType) {
        super(context);
        // The listener is registered at construction, so this view also receives results of loads
        // started elsewhere on the same data source.
        dataSource = new MootMediaDataSource(context, menuType);
        dataSource.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(adapter);
        return grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only after the superclass has handled the created grid.
        dataSource.reload();
    }

    @Override
    public void refresh() {
        dataSource.reload();
    }

    @Override
    public void onResult(MootResponses.MootMediaResponse response, PlugError error) {
        if (error != null) {
            showError(error);
        }
        // The grid is notified on error too, so it redraws with whatever the data source holds
        // after the failure.
        adapter.notifyDataSetChanged();
    }
}
