package ui.dialog;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * A utility class for splitting strings into substrings based on a given delimiter.
 */
public abstract class StringSplitUtil {

	/**
	 * Compiled once and shared; multiSpacePattern matches a run of one or more spaces.
	 */
	public static final Pattern spacePattern = Pattern.compile(" "), multiSpacePattern = Pattern.compile(" +"),
			commaPattern = Pattern.compile(",");

	/**
	 * Counts the number of occurrences of a character in a CharSequence.
	 *
	 * @param str
	 * 		The CharSequence to search in.
	 * @param ch
	 * 		The character to search for.
	 *
	 * @return The number of occurrences of the character in the CharSequence.
	 *
	 */
	public static final int countOccurrences(final CharSequence str, final char ch) {
		int count = 0;

		// Each search resumes one past the last hit, so each occurrence counts once; an empty
		// sequence gives 0.
		for (int ix = TextUtils.indexOf(str, ch, 0); ix != -1; ix = TextUtils.indexOf(str, ch, ix + 1)) {
			count++;
		}

		return count;
	}

	/**
	 * Splits the sequence at every occurrence of the delimiter and adds the parts,
	 * including empty ones, to the given list.
	 */
	public static final List splitInto(final CharSequence str, final char ch, final List result) {
		// The part count is the delimiter count plus one, so "a,,b" split on ',' gives "a", "",
		// "b".
		final int countChar = countOccurrences(str, ch) + 1;

		if (countChar == 0) {
			result.add(str);
		} else {
			int currentpos = 0;
			int subpos = 0;
			for (int i = 0; i < countChar - 1; i++) {

				subpos = TextUtils.indexOf(str, ch, currentpos);
				result.add(str.subSequence(currentpos, subpos));

				currentpos = subpos + 1;
			}
			// adding last item splitted
			result.add(str.subSequence(currentpos, str.length()));
		}
		// Returns the list passed in, with the parts appended after any existing entries.
		return result;
	}
}
