/*
 * Orders the category-order keys that ServiceSorter groups services by: the -1 key for services
 * without a category goes either first or last, and every other key goes in ascending numeric
 * order.
 */
package sk.dravolin.vrp.service.filter;

import java.util.Comparator;

final class CategoryOrderComparator<T> implements Comparator<Integer> {
    final Boolean sortWithoutCategoryAtLast;

    CategoryOrderComparator(Boolean sortWithoutCategoryAtLast) {
        this.sortWithoutCategoryAtLast = sortWithoutCategoryAtLast;
    }

    // -1 marks the group of services without category
    @Override
    public final int compare(Integer a, Integer b) {
        boolean aWithoutCategory = a != null && a == -1;
        boolean bWithoutCategory = b != null && b == -1;
        if (aWithoutCategory && bWithoutCategory) {
            return 0;
        }
        // A null flag is treated like false, so the no-category group is placed first unless the
        // flag is exactly TRUE.
        boolean withoutCategoryLast = Boolean.TRUE.equals(this.sortWithoutCategoryAtLast);
        if (bWithoutCategory) {
            return withoutCategoryLast ? -1 : 1;
        }
        if (aWithoutCategory) {
            return withoutCategoryLast ? 1 : -1;
        }
        return Integer.compare(a, b);
    }
}
