package com.welsatec.cloudwpfun.widget.wheelview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatec.cloudwpfun.databinding.ViewPaddingRecyclerWheelViewBinding;

/**
 * Adapter of a RecyclerWheelView. Empty padding rows above and below let the first and last
 * items reach the middle. When the wheel comes to rest, the row nearest its middle becomes the
 * selected one: rows are rebound as selected / not selected and onSelectedItemPosition is called.
 */
public abstract class RecyclerWheelViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PADDING = 1;
    private static final int PADDING_COUNT = 2;

    private int selectedPosition = 0;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectMiddle(recyclerView);
            }
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            int count = getWheelItemCount();
            if (count > 0) {
                if (selectedPosition >= count) {
                    selectedPosition = 0;
                }
                onSelectedItemPosition(selectedPosition);
            }
        }
    };

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindSelectedViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindNotSelectedViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getWheelItemCount();

    public abstract void onSelectedItemPosition(int position);

    private void selectMiddle(RecyclerView recyclerView) {
        float middle = recyclerView.getHeight() / 2f;
        View nearest = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - middle);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        if (nearest == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(nearest) - PADDING_COUNT;
        if (position >= 0 && position < getWheelItemCount() && position != selectedPosition) {
            selectedPosition = position;
            notifyItemRangeChanged(PADDING_COUNT, getWheelItemCount());
            onSelectedItemPosition(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        registerAdapterDataObserver(dataObserver);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        unregisterAdapterDataObserver(dataObserver);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        int count = getWheelItemCount();
        return count == 0 ? 0 : count + 2 * PADDING_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position < PADDING_COUNT || position >= PADDING_COUNT + getWheelItemCount() ? TYPE_PADDING : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PADDING) {
            View padding = ViewPaddingRecyclerWheelViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot();
            return new RecyclerView.ViewHolder(padding) {
            };
        }
        return onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PADDING) {
            return;
        }
        int itemPosition = position - PADDING_COUNT;
        if (itemPosition == selectedPosition) {
            onBindSelectedViewHolder(holder, itemPosition);
        } else {
            onBindNotSelectedViewHolder(holder, itemPosition);
        }
    }
}
