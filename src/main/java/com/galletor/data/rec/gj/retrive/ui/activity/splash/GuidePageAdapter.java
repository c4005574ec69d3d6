/*
 * Feeds the splash guide pager one ImageView per drawable in PAGES, so the page count and order
 * follow that array.
 */
package com.galletor.data.rec.gj.retrive.ui.activity.splash;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galletor.data.rec.gj.R;

/** The three guide pages the splash screen shows before consent, one full-screen image each. */
class GuidePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        // The item view must fill the pager, hence MATCH_PARENT both ways; CENTER_CROP fills it
        // without distortion and cuts off what overflows.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed. The
        // holder keeps no extra fields, and binding reads the ImageView back from itemView.
        return new RecyclerView.ViewHolder(page) {
        };
    }

    /**
     * position runs from 0 to PAGES.length - 1, because getItemCount reports the array length.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(PAGES[position]);
    }

    @Override
    public int getItemCount() {
        return PAGES.length;
    }
}
