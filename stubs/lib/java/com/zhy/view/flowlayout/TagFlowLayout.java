// Stand-in for the zhy flowlayout library's TagFlowLayout: one tag view per adapter item,
// at most one selected at a time (no published source used).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps at most one tag selected, since a click clears all others and toggles the clicked one,
 * while the library's TagFlowLayout reads max_select, whose default of -1 allows any number.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter adapter;
    private OnTagClickListener listener;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View view = adapter.getView(this, i, adapter.getItem(i));
            view.setOnClickListener(v -> {
                Set<Integer> next = new HashSet<>();
                if (!selected.contains(position)) next.add(position);
                select(next);
                if (listener != null) listener.onTagClick(view, position, this);
            });
            addView(view);
        }
        select(adapter.checked);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void select(Set<Integer> positions) {
        Set<Integer> next = new HashSet<>(positions);
        selected.clear();
        selected.addAll(next);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(selected.contains(i));
        }
    }
}
