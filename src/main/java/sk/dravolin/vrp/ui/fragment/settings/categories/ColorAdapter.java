/*
 * Lists the available category colors as swatches in a RecyclerView and tracks which one the user
 * picked. setColors replaces the list, and a swatch tap calls selectColor, which stores the
 * choice, hides the hint view and rebinds every row so rows whose color id equals the selected id
 * show the selected image. getSelectedColor exposes the choice to the caller.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.graphics.Color;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import sk.pelrira.crp.client.responses.dto.CColorDto;
import sk.dravolin.vrp.R;

public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    /**
     * Kept by reference as given; the adapter never modifies it.
     */
    private List<? extends CColorDto> colors;
    private CColorDto selectedColor;
    private final TextView hintView;

    public ColorAdapter(TextView hintView) {
        this.hintView = hintView;
    }

    public final CColorDto getSelectedColor() {
        return selectedColor;
    }

    public final void setColors(List<? extends CColorDto> colors) {
        this.colors = colors;

        notifyDataSetChanged();
    }

    /**
     * Hides the hint once a color is chosen, and notifyDataSetChanged redraws all swatches so the
     * previous selection loses its marker.
     */
    public final void selectColor(CColorDto color) {
        this.selectedColor = color;
        if (this.hintView != null) {
            this.hintView.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ColorViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bind(this.colors != null ? this.colors.get(position) : null, this.selectedColor);
    }

    public int getItemCount() {
        return this.colors != null ? this.colors.size() : 0;
    }

    /**
     * Every holder gets a callback that routes taps back to selectColor on this adapter.
     */
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_color, parent, false);

        final Function1<CColorDto, Unit> onClick = (cColorDao) -> {
            ColorAdapter.this.selectColor(cColorDao);
            return Unit.INSTANCE;
        };
        final ColorViewHolder colorViewHolder = new ColorViewHolder(root, onClick);
        return colorViewHolder;
    }


    public static final class ColorViewHolder extends RecyclerView.ViewHolder {

        private final View itemView;
        private final Function1<CColorDto, Unit> onClick;

        public ColorViewHolder(View view, Function1<? super CColorDto, Unit> onClick) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            Intrinsics.checkParameterIsNotNull(onClick, "onClick");
            this.itemView = view;
            this.onClick = (Function1<CColorDto, Unit>) onClick;
        }

        /**
         * Re-binds the click listener to this row's color, tints the swatch with its background
         * hex code, and picks color_on or color_off by comparing ids with Intrinsics.areEqual,
         * which is null-safe, so two null ids count as a match.
         */
        public final void bind(final CColorDto color, final CColorDto selectedColor) {
            itemView.findViewById(R.id.relativeLayoutItemCategoryColor).setOnClickListener(view -> this.onClick.invoke(color));
            ((AppCompatImageButton) itemView.findViewById(R.id.imageButtonCategoryColor))
                .setColorFilter(Color.parseColor(color != null ? color.getBackgroundHexCode() : null));
            if (Intrinsics.areEqual((Object) (color != null ? color.getId() : null), (Object) (selectedColor != null ? selectedColor.getId() : null))) {
                ((AppCompatImageButton) itemView.findViewById(R.id.imageButtonCategoryColor)).setImageResource(R.drawable.color_on);
            } else {
                ((AppCompatImageButton) itemView.findViewById(R.id.imageButtonCategoryColor)).setImageResource(R.drawable.color_off);
            }
        }
    }

}
