/*
 * Holds at most one listener of each kind, plus a list of child view ids. An adapter calls
 * bindListener for each holder. The lambdas read the listener fields and the holder's position
 * only when a click happens, so listeners set after binding still apply. Child ids must be added
 * before a holder is bound, because the loop only wires the ids present at that time. Clicks with
 * NO_POSITION, such as during a pending layout, are dropped.
 */
package com.fenteren.kilomeeting.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Click, long-click and child-click listeners for a RecyclerView adapter. The position handed on is
 * the holder's adapter position at the time of the click.
 */
public class BaseAdapterHelper {

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private final List<Integer> childClickViewIds = new ArrayList<>();

    public void bindListener(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A long click is consumed only when a listener exists, the position is valid and the
            // listener returns true. Otherwise it falls through to normal handling.
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(v, position);
        });
        for (int id : childClickViewIds) {
            View child = holder.itemView.findViewById(id);
            // Ids with no matching view in this item are skipped silently.
            if (child != null) {
                child.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition();
                    if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemChildClickListener.onClick(v, position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            // Duplicate ids are kept. The same child then gets its click listener set twice, and
            // the second replaces the first.
            childClickViewIds.add(id);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onClick(View v, int position);
    }
}
