package sk.dravolin.vrp.util.extensions

/**
 * @return Whether the text is not null and holds something other than whitespace
 */
fun CharSequence?.hasText(): Boolean = !isNullOrBlank()

/**
 * Removes the grouping separators (spaces, including the no-break space NumberFormatter groups with) from a
 * formatted number, so the number can be put into a decimal input field.
 */
fun String.stripGroupingSeparators(): String = filterNot { it.isWhitespace() }
