package sk.dravolin.vrp.ui.customview.categoryfilter;

import sk.pelrira.crp.client.responses.dto.CCategoryDto;

/**
 * Receives selection changes from the category filter: the favorites item or a category.
 */
public interface FilterListener {
	void onFavoriteToggled(boolean toggled );

	void onCategoryToggled(boolean toggled, CCategoryDto category);
}
