package com.dorlera.css;

import com.dorlera.css.exam.Recognizer;
import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * A simple List of {@link String}s. Adds useful methods for
 * manipulating String lists.
 */
public class DelimitedList extends ArrayList<String> {
	public DelimitedList() {
		super();
	}

	/**
	 * Initialize using the elements of the specified Collection.
	 *
	 * @param c
	 *        Collection
	 */
	public DelimitedList(final Collection<String> c) {
		super(c);
	}

	public DelimitedList(final int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * Keeps the destination's entries and order and appends only words not yet present; each
	 * contains call scans the list, so cost grows with both sizes.
	 */
	public static void parseWordsInto(final String source, final DelimitedList destination) {
		DelimitedList words;

		words = DelimitedList.parseWords(source);

		for (String word : words) {
			if (!destination.contains(word)) {
				destination.add(word);
			}
		}
	}

	/**
	 * Collapse each run of white space in the specified String into a single
	 * space, dropping leading and trailing white space.
	 *
	 * @param value
	 *        String, a value.
	 * @return String
	 */
	public static String normalize(final String value) {
		char[] chars;
		StringBuilder bfr;
		boolean hasWhitespace;

		if (value == null) {
			return null;
		}

		chars = value.toCharArray();
		bfr = new StringBuilder();
		hasWhitespace = false;

		// Character.isWhitespace decides, so any Unicode white space counts. A space is written
		// only between words, which drops leading and trailing white space: "  a \n b  " gives "a
		// b".
		for (char next : chars) {
			if (Character.isWhitespace(next)) {
				hasWhitespace = true;
			} else {
				if (hasWhitespace) {
					if (bfr.length() > 0) {
						bfr.append(' ');
					}

					hasWhitespace = false;
				}

				bfr.append(next);
			}
		}

		return bfr.toString();
	}

	/**
	 * Parse the input String using the default delimiters:
	 * delimiter = tab, quoteChar = none, strategy = none.
	 *
	 * @param input
	 *        the input String.
	 * @return DelimitedList, a List of Strings.
	 */
	public static DelimitedList parse(final String input) {
		return DelimitedList.parse(input, '\t', (char) 0, EscapeStrategy.NONE);
	}

	/**
	 * Parse the input String using the given delimiter and quote.
	 * The quote must bracket the delimited strings.
	 *
	 * @param input
	 *        the input String.
	 * @param delimiter
	 *        the delimiter.
	 * @param quoteChar
	 *        char either ', " or none
	 * @return DelimitedList, a List of Strings.
	 */
	public static DelimitedList parse(final String input, final char delimiter, final char quoteChar,
			final EscapeStrategy strategy) {
		// White space outside quotes is skipped only for a comma delimiter with a quote char set.
		final boolean ignoreWhitespace = delimiter == ',' && quoteChar != 0;

		return DelimitedList.parse(input, delimiter, quoteChar, strategy, ignoreWhitespace);
	}

	/**
	 * Parse the input String using the
	 * given delimiter and quote. The quote must bracket the delimited strings.
	 *
	 * @param input
	 *        the input String.
	 * @param delimiter
	 *        the delimiter.
	 * @param quoteChar
	 *        char either ', " or none
	 * @param strategy
	 *        EscapeStrategy required escape character strategy, not null.
	 * @param ignoreWhitespace
	 *        boolean if true white space is ignored outside of the quoteChar
	 * @return DelimitedList, a List of Strings.
	 */
	public static DelimitedList parse(final String input, final char delimiter, final char quoteChar,
			final EscapeStrategy strategy, final boolean ignoreWhitespace) {
		char nextChar;
		boolean quoted;
		DelimitedList result;
		String nextToken;
		int endEnclosure;
		int index;
		int length;

		Validator.notNull("input", input);
		Validator.notNull("strategy", strategy);

		index = 0;

		result = new DelimitedList();

		// Only ' or " enable quoting. Either char then opens a field, which must close with that
		// same char, whichever of the two was passed.
		quoted = quoteChar == Character.valueOf('\'') || quoteChar == Character.valueOf('"');

		length = input.length();

		nextToken = null;
		while (index < length) {
			//
			// If specified, eat any leading whitespace.
			//
			if (ignoreWhitespace && Character.isWhitespace(input.charAt(index))) {
				++index;
				continue;
			}

			//
			// Are we done with this delimited substring?
			//
			nextChar = input.charAt(index);
			if (!quoted || nextChar != '"' && nextChar != '\'') {
				// We did not find an opening quote.
				endEnclosure = strategy.indexOf(input, index, delimiter);
				if (endEnclosure < 0) {
					endEnclosure = length; // End of the input
				}

				// When the delimiter sits at index the field is empty, nextToken stays null and a
				// null entry is added; with plain commas "a,,b" gives a, null, b and "a," gives a,
				// null.
				if (endEnclosure > index) {
					// There is a delimited segment to add to the result.
					nextToken = input.substring(index, endEnclosure);
					index = endEnclosure;
				}

				// The token read at end of input is added after the loop, not here.
				if (index >= length) {
					// End of the input.
					break;
				}

				// Swallow the delimiter.
				++index;

				result.add(nextToken);
				nextToken = null;

				continue;
			}

			// We found an opening quote.
			endEnclosure = strategy.indexOf(input, index + 1, nextChar);
			if (endEnclosure < 0) {
				// No closing quote: the error column is one past the last char.
				throw new ParsingException("Quote missing", 1, length + 1);
			}
			try {
				nextToken = strategy.unescape(input.substring(index + 1, endEnclosure));
			} catch (ParsingException e) {
				// error in first column, so column is int into input + position of error in nextToken:
				e.setErrorLocation(1, index + 1 + e.getErrorColumn());

				throw e;
			}
			index = endEnclosure + 1;

			if (index >= length) {
				// End of the input.
				break;
			}

			//
			// Prepare for the next segment.
			//
			if (ignoreWhitespace) {
				// Skip up to the next token.
				while (Character.isWhitespace(input.charAt(index))) {
					++index;
					if (index >= length) {
						break;
					}
				}
				if (index >= length) {
					// End of the input.
					break;
				}
			}

			// After a quoted field the next char must be the delimiter, reported with a 1-based
			// column; with a zero delimiter the next field may follow directly.
			if (delimiter != 0) {
				if (input.charAt(index) != delimiter) {
					throw new ParsingException("Expected delimiter (" + delimiter + ")", 1, index + 1);
				}

				++index;
			}

			result.add(nextToken);
			nextToken = null;
		}

		// Always adds one final entry, so an empty input gives a list holding one null.
		result.add(nextToken);

		return result;
	}

	/**
	 * Break-up the specified String's white space and place individual words,
	 * stripped of all but letters and digits, into a list without duplicates.
	 *
	 * @param source
	 *        String, a value.
	 * @return DelimitedList a list of non-null String values.
	 */
	public static DelimitedList parseWords(final String source) {
		DelimitedList words;
		String[] split;
		String word;

		if (source == null || source.trim().equals("")) {
			return new DelimitedList();
		}

		words = new DelimitedList();
		// Splits on each single white space char, so runs of white space yield empty pieces, which
		// the empty check drops; words keep the order of first occurrence.
		split = source.split("\\s");

		for (String string : split) {
			// Strip all non alphanumeric characters from the word.
			word = DelimitedList.getLettersAndDigits(string);
			if (!word.equals("")) {
				if (!words.contains(word)) {
					words.add(word);
				}
			}
		}

		return words;
	}

	public boolean remove(final String o) {
		return super.remove(o);
	}

	public boolean removeNulls() {
		Vector<String> vectorWithNull;

		// removeAll with a collection holding null removes every null entry; a Vector accepts a
		// null element.
		vectorWithNull = new Vector<>(1);
		vectorWithNull.add(null);

		return removeAll(vectorWithNull);
	}

	/* (non-Javadoc)
	 * @see java.util.AbstractCollection#toString()
	 */
	@Override
	public String toString() {
		return toString("\t", (char) 0, false);
	}

	public String toString(final String delimiter, final char quoteChar, final boolean quoteNumerics) {
		int delimiterLength;
		boolean firstTime;
		StringBuilder bfr;
		int totalLength;

		delimiterLength = delimiter == null ?
				0 :
				delimiter.length();
		// Each quoted entry adds two quote chars, counted here for the capacity estimate only.
		if (quoteChar != 0) {
			delimiterLength += 2;
		}

		totalLength = 0;
		for (String next : this) {
			totalLength += next == null ? 0 : next.length() + delimiterLength;
		}
		// Adds one eighth as headroom: entries "ab" and "cd" with delimiter "," and a quote char
		// total 10, giving capacity 11.
		bfr = new StringBuilder(totalLength + (totalLength >> 3));

		firstTime = true;
		for (String next : this) {
			// The delimiter goes before every entry but the first, nulls included, so a null keeps
			// its position as an empty field: a, null, b with "," gives "a,,b".
			if (delimiter != null && !firstTime) {
				bfr.append(delimiter);
			}
			firstTime = false;

			if (next == null) {
				//
				// null
				//
				continue;
			}
			// Entries that Recognizer reports as numeric stay unquoted unless quoteNumerics is
			// set.
			if (!quoteNumerics && new Recognizer(next).isNumeric()) {
				//
				// Do not quote numerics.
				//
				bfr.append(next);
				continue;
			}
			if (quoteChar != 0) {
				//
				// Quote this entry on the left.
				//
				bfr.append(quoteChar);
			}
			bfr.append(next);
			if (quoteChar != 0) {
				//
				// Quote this entry on the right.
				//
				bfr.append(quoteChar);
			}
		}

		return bfr.toString();
	}

	/**
	 * Returns a String composed of <i>all</i> Character Points in the
	 * specified "source" that represent letter or digits.
	 * <p>
	 * Any chars that are supplemental are converted to code points.
	 * Then for every character (or code points if supplemental) the
	 * {@link Character#isLetterOrDigit(int)} method is called.
	 * If this returns true, the character (code point) is stored temporarily
	 * and eventually returned as a String.
	 *
	 * @param source
	 *        the specified String, not null.
	 * @return String either empty or not null
	 */
	private static String getLettersAndDigits(final String source) {
		final int[] chars;
		boolean append;
		int index, codePoint, result;

		// Sized by UTF-16 length; result grows no faster than index, so it stays within the array.
		chars = new int[source.length()];

		result = 0;

		for (index = 0; index < source.length();) {

			append = false;
			codePoint = source.codePointAt(index);

			if (Character.isLetterOrDigit(codePoint)) {
				append = true;
				chars[result] = codePoint;
			}

			if (Character.isSupplementaryCodePoint(codePoint)) {
				index += 2;
				if (append) {
					result += 1; // one code point, though it has two physical chars
				}
			} else {
				++index;
				if (append) {
					result += 1;
				}
			}
		}

		return new String(chars, 0, result);
	}
}
