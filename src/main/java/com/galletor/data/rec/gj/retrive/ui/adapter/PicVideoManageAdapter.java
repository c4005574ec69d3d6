/*
 * A RecyclerView adapter for a picture and video grid that reads a Cursor instead of a list. The
 * item count is the cursor's row count while the cursor is open, and each bind moves the cursor to
 * its position and builds an Item from that row. Glide loads the Item's uri into a fixed-height
 * cell. Selections are kept in selectedItems, keyed by position; selectItem and toggleSelection
 * change it, and bindItem shows the checkbox for selected positions. Changing the cursor or the
 * selection does not refresh the views, so the caller must notify the adapter to rebind.
 */
package com.galletor.data.rec.gj.retrive.ui.adapter;

import app.res.IdIds;
import app.res.LayoutIds;
import util.DisplayUtils;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galletor.data.rec.gj.retrive.FastClickListener;
import com.zhihu.matisse.internal.entity.Item;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class PicVideoManageAdapter extends RecyclerView.Adapter<PicVideoManageAdapter.PicViewHolder> {

    /**
     * The context is held weakly so the adapter doesn't keep it alive; every bind reads it back
     * with get().
     */
    public WeakReference<Context> contextRef;

    /**
     * The cursor's position is shared: getItem, selectItem, toggleSelection and bindItem all move
     * it, so it ends up on the last position touched.
     */
    public Cursor cursor;

    public Callback callback;

    public int itemHeight;

    /**
     * Each entry is a snapshot Item taken when the position was selected, keyed by adapter
     * position.
     */
    public HashMap<Integer, Item> selectedItems = new HashMap<>();

    public PicVideoManageAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public final boolean isDataValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }

    /**
     * Returns null when the cursor is unset or closed; otherwise it reads the row at pos.
     */
    public Item getItem(int pos) {
        if (isDataValid(cursor)) {
            cursor.moveToPosition(pos);
            return Item.valueOf(cursor);
        } else {
            return null;
        }
    }

    /**
     * Unlike getItem, this reads the cursor without checking it, so it requires an open cursor;
     * selecting the same position again replaces its entry.
     */
    public void selectItem(int pos) {
        cursor.moveToPosition(pos);
        Item item = Item.valueOf(cursor);
        selectedItems.put(pos, item);
    }

    /**
     * Adds the position if absent and removes it if present, so toggling position 3 twice leaves
     * the selection unchanged.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.containsKey(pos)) {
            selectedItems.remove(pos);
        } else {
            cursor.moveToPosition(pos);
            Item item = Item.valueOf(cursor);
            selectedItems.put(pos, item);
        }
    }


    /**
     * Returns the live map itself, so clearing it or changing it afterwards affects the selection.
     */
    public HashMap getSelectedItems() {
        return selectedItems;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_pic_video, parent, false);
        return new PicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A closed or missing cursor reports 0 items, so the grid shows empty rather than reading
        // from the cursor.
        if (isDataValid(cursor)) {
            return cursor.getCount();
        } else return 0;
    }

    public void bindItem(PicViewHolder holder, int pos) {
        if (itemHeight == 0) {
            // Same sizing as the backup grid: a quarter of the width minus 64dp, plus 8dp,
            // computed once and then cached.
            itemHeight = (DisplayUtils.getScreenWidth(contextRef.get()) - DisplayUtils.dp2px(contextRef.get(), 64.0F)) / 4 + DisplayUtils.dp2px(contextRef.get(), 8.0F);
        }
        // The container is the item's root view, so its layout params are the grid's; the cast
        // requires a GridLayoutManager.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) PicViewHolder.getContainer(holder).getLayoutParams();
        lp.height = itemHeight;

        cursor.moveToPosition(pos);
        Item item = Item.valueOf(cursor);

        Glide.with(contextRef.get()).load(item.uri).into(PicViewHolder.getThumbnail(holder));

        // Visibility is decided only during binding, so a change to the selection shows up only
        // after the item is rebound.
        PicViewHolder.getCheckBox(holder).setVisibility(selectedItems.containsKey(pos) ? View.VISIBLE : View.GONE);

        // The position is stored on the container and read back by both listeners.
        PicViewHolder.getContainer(holder).setTag(pos);
        PicViewHolder.getContainer(holder).setOnClickListener(new FastClickListener() {
            @Override
            public void onDoClick(View v) {
                if (callback != null)
                    callback.onItemClick((Integer) v.getTag());
            }
        });

        PicViewHolder.getContainer(holder).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null)
                    callback.onItemLongClick((Integer) v.getTag());
                // Consuming the long press keeps the click listener from firing as well.
                return true;
            }
        });

    }

    /**
     * The item layout's root must be a ConstraintLayout, because the constructor casts the view to
     * one.
     */
    public static class PicViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;
        public ImageView thumbnail;
        public ImageView checkBox;

        public PicViewHolder(View view) {
            super(view);
            container = (ConstraintLayout) view;
            thumbnail = view.findViewById(IdIds.appIcon);
            checkBox = view.findViewById(IdIds.backup_checkbox);
        }

        public static ConstraintLayout getContainer(PicViewHolder holder) {
            return holder.container;
        }

        public static ImageView getCheckBox(PicViewHolder holder) {
            return holder.checkBox;
        }

        public static ImageView getThumbnail(PicViewHolder holder) {
            return holder.thumbnail;
        }
    }

    public interface Callback {
        public void onItemClick(int pos);

        public void onItemLongClick(int pos);
    }
}
