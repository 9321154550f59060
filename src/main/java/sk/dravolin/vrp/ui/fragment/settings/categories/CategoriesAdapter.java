/*
 * Shows the editable category list in a RecyclerView and applies swipe-to-delete, drag-to-reorder
 * and a single-step undo to the adapter's own working list. setCategories fills that list and
 * dismisses any pending undo snackbar; row clicks go to onClick, the reorder handle calls
 * startDrag, and SwipeDragCallback reports moves, swipes and selection changes through the
 * listener methods. Each removal or move renumbers order from 1 and sets the dragging flag, while
 * deleted originals collect in removedCategories until clearRemoved. Callers read getCategories
 * and getRemovedCategories to save the result.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.SwipeDragCallback;
import sk.dravolin.vrp.util2.CategoryCopierKt;

public final class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder>
    implements SwipeDragCallback.SwipeDragListener {

    private final RecyclerView recyclerView;
    private final Function1<CCategoryDto, Unit> onClick;
    private final Function1<RecyclerView.ViewHolder, Unit> startDrag;

    /**
     * Set to true by every delete or move so callers can tell the list changed; only setDragging
     * clears it.
     */
    private boolean dragging;
    /**
     * True while SwipeDragCallback has a row selected; reset on swipe and when the row view is
     * cleared.
     */
    private boolean selected;
    /**
     * Controls whether bound rows show the reorder and delete icons; a change shows only when rows
     * are rebound.
     */
    private boolean deletable;

    /**
     * Index and saved copy of the most recent deletion, read by restoreCategory; each delete
     * overwrites them, so only the latest one can be undone.
     */
    private Integer draggedPosition;
    private CCategoryDto draggedCategory;
    private List<CCategoryDto> categories;
    /**
     * Original objects of deleted categories in deletion order; created on the first delete and
     * dropped by clearRemoved.
     */
    private List<CCategoryDto> removedCategories;
    private Snackbar undoSnackbar;

    public CategoriesAdapter(final RecyclerView recyclerView, final Function1<? super CCategoryDto, Unit> onClick,
        final Function1<? super RecyclerView.ViewHolder, Unit> startDrag) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        Intrinsics.checkParameterIsNotNull(onClick, "onClick");
        Intrinsics.checkParameterIsNotNull(startDrag, "startDrag");
        this.recyclerView = recyclerView;
        this.onClick = (Function1<CCategoryDto, Unit>) onClick;
        this.startDrag = (Function1<RecyclerView.ViewHolder, Unit>) startDrag;
    }

    /**
     * Removes the row at position, records it for undo and shows a snackbar whose undo action
     * calls restoreCategory; does nothing when the list or the element is null.
     */
    private void deleteCategory(int position) {
        if (categories != null) {
            final CCategoryDto cCategoryDao = categories.get(position);
            if (cCategoryDao != null) {
                //keep a copy of the category so that undo can restore it
                final CCategoryDto cCategoryDaoCopy = new CCategoryDto();
                // Copies the five fields by hand, so the restored item is a new object with the
                // same id, name, color, order and short name.
                cCategoryDaoCopy.setId(cCategoryDao.getId());
                cCategoryDaoCopy.setName(cCategoryDao.getName());
                cCategoryDaoCopy.setColor(cCategoryDao.getColor());
                cCategoryDaoCopy.setOrder(cCategoryDao.getOrder());
                cCategoryDaoCopy.setShortName(cCategoryDao.getShortName());
                dragging = true;
                draggedCategory = cCategoryDaoCopy;
                draggedPosition = position;
                if (categories != null) {
                    categories.remove(position);
                }
                if (removedCategories == null) {
                    removedCategories = new ArrayList<>();
                }

                if (removedCategories != null) {
                    // The original object, not the copy, goes into the removed list; undo later
                    // drops the last entry of this list instead of searching for it.
                    removedCategories.add(cCategoryDao);
                }
                notifyItemRemoved(position);
                // Renumbers the remaining items so the orders close the gap left by the removal.
                updateOrder();
                undoSnackbar = Snackbar.make(recyclerView, R.string.snackbar_category_deleted, Snackbar.LENGTH_LONG);
                if(undoSnackbar != null) {
                    undoSnackbar.setAction(R.string.button_undo, v -> {
                        restoreCategory();
                    });
                }
                if (undoSnackbar != null) {
                    undoSnackbar.show();
                }
            }
        }
    }

    /**
     * Assigns 1-based orders by list position, e.g. three remaining items get 1, 2 and 3 whatever
     * their earlier values.
     */
    private void updateOrder() {
        if (categories == null) {
            return;
        }
        int order = 0;
        for (CCategoryDto cCategoryDao : categories) {
            cCategoryDao.setOrder(++order);
        }

    }

    /**
     * Reinserts the saved copy at its old index, pops the last removed entry, notifies the
     * insertion and renumbers, then clears the undo state so a second tap does nothing. A null
     * position is treated as -1, which skips the restore.
     */
    private void restoreCategory() {
        if (draggedCategory != null) {
            if ((draggedPosition != null ? draggedPosition : -1) >= 0) {
                if (categories != null) {
                    categories.add(draggedPosition, draggedCategory);
                }
                if (removedCategories != null) {
                    removedCategories.remove(removedCategories.size() - 1);
                }
                notifyItemInserted(draggedPosition);
                updateOrder();
                draggedCategory = null;
                draggedPosition = null;
            }
        }
    }

    /**
     * Forgets all recorded deletions; getRemovedCategories returns null until the next delete.
     */
    public void clearRemoved() {
        removedCategories = null;
    }

    /**
     * A swipe in either direction deletes the row; the direction is not used.
     */
    @Override public void onItemSwiped(int position, int direction) {
        selected = false;
        deleteCategory(position);
    }

    /**
     * Highlights the selected row by changing the background of its relativeLayoutCategory; the
     * action state is not used.
     */
    @Override public void onSelectedStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (viewHolder != null && viewHolder instanceof CategoryViewHolder) {
            final View view = viewHolder.itemView;
            ((RelativeLayout) view.findViewById(R.id.relativeLayoutCategory)).setBackgroundResource(R.color.color_selected);
            selected = true;
        }
    }

    /**
     * Restores the theme's selectableItemBackground on the row; if the context or theme is
     * missing, outValue.resourceId stays 0 and setBackgroundResource(0) removes the background.
     */
    @Override public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null && viewHolder instanceof CategoryViewHolder) {
            final TypedValue outValue = new TypedValue();
            if (recyclerView != null && recyclerView.getContext() != null && recyclerView.getContext().getTheme() != null) {
                recyclerView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            }
            final View view = viewHolder.itemView;
            ((RelativeLayout) view.findViewById(R.id.relativeLayoutCategory)).setBackgroundResource(outValue.resourceId);
            selected = false;
        }
    }

    /**
     * Refills the adapter's own ArrayList, reusing it when present, with the copyCategory result
     * for each input, so edits made here never change the caller's list object. The snackbar is
     * dismissed first so the undo offer ends with the old data.
     */
    public void setCategories(List<? extends CCategoryDto> categories) {
        if (undoSnackbar != null) {
            undoSnackbar.dismiss();
        }
        if (this.categories == null) {
            this.categories = new ArrayList<>(categories != null ? categories.size() : 1);
        } else if(this.categories != null){
            this.categories.clear();
        }
        if (categories != null) {
            for (CCategoryDto category : categories) {
                if (this.categories != null) {
                    this.categories.add(CategoryCopierKt.copyCategory(category));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override public int getItemCount() {
        return this.categories != null ? this.categories.size() : 0;
    }

    @Override public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categories, parent, false);
        return new CategoryViewHolder(root, this, onClick, startDrag);
    }

    @Override public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Passes the current deletable flag so every rebind reflects it.
        holder.bind(categories != null ? categories.get(position) : null, deletable);

    }


    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final CategoriesAdapter adapter;
        private final Function1<CCategoryDto, Unit> onClick;
        private final Function1<RecyclerView.ViewHolder, Unit> startDrag;

        public CategoryViewHolder(View view, CategoriesAdapter adapter, Function1<? super CCategoryDto, Unit> onClick,
            Function1<? super RecyclerView.ViewHolder, Unit> startDrag) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(adapter, "adapter");
            Intrinsics.checkParameterIsNotNull(onClick, "onClick");
            Intrinsics.checkParameterIsNotNull(startDrag, "startDrag");
            this.itemView = view;
            this.adapter = adapter;
            this.onClick = (Function1<CCategoryDto, Unit>) onClick;
            this.startDrag = (Function1<RecyclerView.ViewHolder, Unit>) startDrag;
        }

        /**
         * Sets the name and short name, tints the swatch and short-name text from the color's hex
         * codes or clears the swatch tint when there is no color. Listeners are reassigned on
         * every bind so they capture the category shown now.
         */
        public final void bind(final CCategoryDto category, boolean deletable) {
            ((AppCompatTextView) itemView.findViewById(R.id.textViewCategoryName)).setText(category != null ? category.getName() : null);
            ((AppCompatTextView) itemView.findViewById(R.id.textViewCategoryShortName)).setText(category != null ? category.getShortName() : null);

            if (category != null && category.getColor() != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so the hex codes must be in a form it accepts.
                itemView.findViewById(R.id.imageViewCategoryColor).getBackground()
                    .setColorFilter(Color.parseColor(category.getColor().getBackgroundHexCode()), PorterDuff.Mode.SRC_ATOP);
                ((AppCompatTextView) itemView.findViewById(R.id.textViewCategoryShortName))
                    .setTextColor(Color.parseColor(category.getColor().getFontHexCode()));
            } else {
                itemView.findViewById(R.id.imageViewCategoryColor).getBackground().clearColorFilter();
            }

            //reorder button
            itemView.findViewById(R.id.imageViewReorder).setVisibility(deletable ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.imageViewDelete).setVisibility(deletable ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.relativeLayoutCategory).setOnClickListener(v -> {
                if (AppUtils.isClickAllowed()) {
                    onClick.invoke(category);
                }
            });
            itemView.findViewById(R.id.imageViewDelete).setOnClickListener(v -> {
                if (AppUtils.isClickAllowed()) {
                    // Uses the holder's current adapter position instead of the index it was bound
                    // at, so a row moved since binding deletes the right item.
                    adapter.deleteCategory(CategoryViewHolder.this.getAdapterPosition());
                }
            });
            // Starts a drag as soon as the finger touches the handle; returning false leaves the
            // event unconsumed for other handlers.
            itemView.findViewById(R.id.imageViewReorder).setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startDrag.invoke(CategoryViewHolder.this);
                }
                return false;
            });
        }
    }

    /**
     * Moves one item by swapping it step by step, e.g. from 1 to 3 swaps (1,2) then (2,3), and
     * from 3 to 1 swaps (3,2) then (2,1), shifting the items in between by one. categories must be
     * non-null here because Collections.swap is called on it directly.
     */
    @Override public void onItemMoved(int fromPosition, int toPosition) {
        dragging = true;
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(categories, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i >= toPosition + 1; i--) {
                Collections.swap(categories, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        updateOrder();
    }

    public void setDragging(final boolean dragging) {
        this.dragging = dragging;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns the live working list, not a copy; changes made by the caller affect the displayed
     * rows.
     */
    public List<CCategoryDto> getCategories() {
        return categories;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public void setDeletable(final boolean deletable) {
        this.deletable = deletable;
    }

    /**
     * Null until the first delete and after clearRemoved.
     */
    public List<CCategoryDto> getRemovedCategories() {
        return removedCategories;
    }

}
