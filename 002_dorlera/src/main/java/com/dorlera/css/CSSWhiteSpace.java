package com.dorlera.css;

import com.dorlera.util.Validator;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyledDocument;

/**
 * JComponent Java-specific styling. Another "white-space" implementation.<br>
 * Only on and off. {@link Behavior#normal} means to collapse white space, {@link Behavior#pre} means to preserve
 * white space.
 */
public final class CSSWhiteSpace extends CSSPropertyBase<CSSWhiteSpace.Behavior> {
	/**
	 * Key matching in canHandle ignores case.
	 */
	public static final String								attributeKey		= "white-space";
	/**
	 * Holds the same normal value as normalInstance but is a separate object, because
	 * isUnspecified tests identity against this one; make() must keep returning it and
	 * make(Behavior.normal) must not.
	 */
	private static final CSSWhiteSpace						defaultInstance		= new CSSWhiteSpace();
	/**
	 * Single cached inheriting instance, read and replaced only inside the synchronized
	 * make(CSSWhiteSpace).
	 */
	private static CSSWhiteSpace							inheritInstance		= null;
	private static final CSSWhiteSpace						normalInstance		= new CSSWhiteSpace(Behavior.normal);

	// ---------- PUBLIC ENUMS ----------
	/**
	 * Currently, only "normal" and "pre" are supported.
	 * <table border="1">
	 * <tr>
	 * <td></td>
	 * <td>Consecutive white space</td>
	 * <td>New lines</td>
	 * </tr>
	 * <tr>
	 * <td>normal</td>
	 * <td>Collapsed</td>
	 * <td>Collapsed</td>
	 * </tr>
	 * <tr>
	 * <td>pre</td>
	 * <td>Preserved</td>
	 * <td>Preserved</td>
	 * </tr>
	 * </table>
	 */
	public enum Behavior {
		/**
		 * Sequences of white space are collapsed into a single space character.
		 */
		normal("normal"),
		/**
		 * Whitespace characters are unchanged.
		 */
		pre("pre");

		private final String	name;

		private Behavior(final String name) {
			this.name = name;
		}

		// ---------- PUBLIC METHODS ----------
		/**
		 * @param name
		 *        String
		 * @return boolean true iff the specified name is a member of this type
		 */
		public static boolean contains(final String name) {
			// Matches the CSS name ignoring case, so "PRE" is accepted; a null name matches
			// nothing and yields false.
			Behavior[] constants;
			int j;

			constants = values();
			for (j = 0; j < constants.length; ++j) {
				if (constants[j].name.equalsIgnoreCase(name)) {
					return true;
				}
			}

			return false;
		}

		// ---------- CLASS METHODS ----------
		public String getName() {
			return this.name;
		}

		@Override
		public String toString() {
			return this.name;
		}

		/**
		 * @param name
		 *        String
		 * @return The enum constant of this type with the specified name, if one can be found among the
		 *         enum constants of this type. The name is matched case insensitively with
		 *         {@link String#equalsIgnoreCase(String)}, if one cannot be found an IllegalArgumentException is thrown.
		 * @throws IllegalArgumentException
		 *         If this enum type has no constant with the specified name.
		 */
		public static Behavior valueOfName(final String name) {
			// Same matching as contains, so any name contains accepts resolves here without
			// throwing.
			Behavior[] constants;
			int j;

			constants = values();
			for (j = 0; j < constants.length; ++j) {
				if (constants[j].name.equalsIgnoreCase(name)) {
					return constants[j];
				}
			}

			throw new IllegalArgumentException("No enum const class " + Behavior.class.getName() + "." + name);
		}
	}

	// ---------- PUBLIC STATIC INNER CLASSES ----------
	public static class StatefulToken {
		// True if this is the first run of text.
		private boolean	isBeginning			= true;
		// True if we just started a new line with this run of text.
		private boolean	isBeginningOfLine	= false;
		// True if the last char was an end of line.
		private boolean	wasLastCharEndOfLine;
		// True if the last char was white space.
		private boolean	wasLastCharWhiteSpace;

		/**
		 * A fresh token reads as just after a line end, so isInLeadingWhiteSpace is false.
		 * isBeginningOfLine is still false, so in normal mode leading white space of the first run
		 * becomes one space unless setBeginning(true) or setBeginningOfLine(true) is called first.
		 */
		public StatefulToken() {
			super();

			this.wasLastCharWhiteSpace = false;
			this.wasLastCharEndOfLine = true;
		}

		// ---------- getters/setters ----------
		/**
		 * @return the isBeginning
		 */
		public boolean isBeginning() {
			return this.isBeginning;
		}

		/**
		 * @return the isBeginningOfLine
		 */
		public boolean isBeginningOfLine() {
			return this.isBeginningOfLine;
		}

		public boolean isInLeadingWhiteSpace() {
			// False right at the line break itself, since setBeginningOfLine(true) marks the last
			// char as an end of line.
			return this.wasLastCharWhiteSpace && this.isBeginningOfLine && !this.wasLastCharEndOfLine;
		}

		public boolean isInTrailingWhiteSpace() {
			return this.wasLastCharWhiteSpace && !this.isBeginningOfLine;
		}

		/**
		 * @return the wasLastCharEndOfLine
		 */
		public boolean isLastCharEndOfLine() {
			return this.wasLastCharEndOfLine;
		}

		/**
		 * @return the wasLastCharWhiteSpace
		 */
		public boolean isLastCharWhiteSpace() {
			return this.wasLastCharWhiteSpace;
		}

		/**
		 * @param isBeginning
		 *        the isBeginning to set
		 */
		public void setBeginning(final boolean isBeginning) {
			// Passing true resets the token to the start of the text; false only clears the flag
			// and keeps the line and character state.
			this.isBeginning = isBeginning;

			if (this.isBeginning) {
				this.isBeginningOfLine = true;
				this.wasLastCharWhiteSpace = false;
				this.wasLastCharEndOfLine = false;
			}
		}

		/**
		 * @param isBeginning
		 *        the isBeginningOfLine to set
		 */
		public void setBeginningOfLine(final boolean isBeginning) {
			// Passing true records that the last char was a line break and not plain white space;
			// false leaves the other flags untouched.
			this.isBeginningOfLine = isBeginning;

			if (this.isBeginningOfLine) {
				this.wasLastCharWhiteSpace = false;
				this.wasLastCharEndOfLine = true;
			}
		}
	}

	// ---------- PRIVATE CONSTRUCTORS ----------
	private CSSWhiteSpace() {
		super(CSSWhiteSpace.Behavior.normal);
	}

	private CSSWhiteSpace(final CSSWhiteSpace.Behavior value) {
		super(value);
	}

	private CSSWhiteSpace(final CSSWhiteSpace parent) {
		super(parent);
	}

	@Override
	public void addAttributesTo(final MutableAttributeSet set) {
		addAttributeTo(CSSWhiteSpace.attributeKey, set);
	}

	public static boolean canHandle(final String attributeKey) {
		return CSSWhiteSpace.attributeKey.equalsIgnoreCase(attributeKey);
	}

	@Override
	public CSSWhiteSpace getResolvedProperty() {
		return (CSSWhiteSpace) super.getResolvedProperty();
	}

	public static boolean hasLeading(final String runOfText) {
		if (runOfText == null) {
			return false;
		}
		if (runOfText.length() == 0) {
			return false;
		}

		return CSSWhiteSpace.isWhiteSpace(runOfText.charAt(0));
	}

	public static boolean hasLeading(final char[] source, final int fromIndex, final int toIndex) {
		int offset;
		int terminus;

		if (source == null) {
			return false;
		}

		// Indices are clamped into 0..length, and an empty or inverted range counts as no white
		// space. Example: range -3..2 on a length 5 array tests source[0].
		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex < 0 ?
				0 :
				toIndex;
		if (terminus > source.length) {
			terminus = source.length;
		}
		if (offset > source.length) {
			offset = source.length;
		}

		if (terminus <= offset) {
			return false;
		}

		return CSSWhiteSpace.isWhiteSpace(source[offset]);
	}

	public static boolean hasTrailing(final String runOfText) {
		if (runOfText == null) {
			return false;
		}
		if (runOfText.length() == 0) {
			return false;
		}

		return CSSWhiteSpace.isWhiteSpace(runOfText.charAt(runOfText.length() - 1));
	}

	public static boolean hasTrailing(final char[] source, final int fromIndex, final int toIndex) {
		int offset;
		int terminus;

		if (source == null) {
			return false;
		}

		// Same clamping as hasLeading, but the last char of the range is tested, e.g. range 2..10
		// on a length 5 array tests source[4].
		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex < 0 ?
				0 :
				toIndex;
		if (terminus > source.length) {
			terminus = source.length;
		}
		if (offset > source.length) {
			offset = source.length;
		}

		if (terminus <= offset) {
			return false;
		}

		return CSSWhiteSpace.isWhiteSpace(source[terminus - 1]);
	}

	public static boolean isEndOfLine(final String runOfText) {
		if (runOfText == null) {
			return false;
		}
		if (runOfText.length() == 0) {
			return false;
		}

		return CSSWhiteSpace.isEndOfLine(runOfText.charAt(runOfText.length() - 1));
	}

	public static boolean isEndOfLine(final char source) {
		// Only '\n' and '\r' count, and each char of a "\r\n" pair counts on its own.
		return source == '\n' || source == '\r';
	}

	/**
	 * @return boolean true if the last char of the specified range is an end of line
	 */
	public static boolean isEndOfLine(final char[] chars, final int fromIndex, final int toIndex) {
		int offset;
		int terminus;

		if (chars == null) {
			return false;
		}
		if (chars.length == 0) {
			return false;
		}

		// Only the last char of the clamped range decides; an earlier line break in the range does
		// not count.
		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex < 0 ?
				0 :
				toIndex;
		if (terminus > chars.length) {
			terminus = chars.length;
		}
		if (offset > chars.length) {
			offset = chars.length;
		}

		if (terminus <= offset) {
			return false;
		}

		return CSSWhiteSpace.isEndOfLine(chars[terminus - 1]);
	}

	/**
	 * returns true if this instance is defaultInstance or is inherited
	 */
	public boolean isUnspecified() {
		// Inherited instances count as unspecified too, so a missing attribute and "inherit" are
		// reported the same way.
		return CSSWhiteSpace.defaultInstance == this || this.isInherited;
	}

	// ---------- STATIC METHODS ----------
	public static boolean isValid(final String attributeValue) {
		return CSSWhiteSpace.Behavior.contains(attributeValue);
	}

	/**
	 * @param source
	 *        char
	 * @return boolean true if the specified char is white space (space, tab, or end of line)
	 */
	public static boolean isWhiteSpace(final char source) {
		// Only space, tab, '\n' and '\r'; other chars that Character.isWhitespace accepts, such as
		// form feed, stay as text.
		return source == ' ' || source == '\t' || CSSWhiteSpace.isEndOfLine(source);
	}

	public static CSSWhiteSpace make() {
		return CSSWhiteSpace.defaultInstance;
	}

	public static CSSWhiteSpace make(final CSSWhiteSpace.Behavior value) {
		Validator.notNull("value", value);

		// normal returns the shared instance; pre falls through and allocates a new instance on
		// every call.
		switch (value) {
		case normal:
			return CSSWhiteSpace.normalInstance;
			// default -- not needed, default covered below
		}

		return new CSSWhiteSpace(value);
	}

	/**
	 * Optimized for instantiation speed. If the specified parent is the same as the previous parent specified,
	 * the same instance is returned.
	 *
	 * @param parent
	 *        CSSWhiteSpace
	 * @return CSSWhiteSpace
	 */
	synchronized public static CSSWhiteSpace make(final CSSWhiteSpace parent) {
		Validator.notNull("parent", parent);

		// One instance is cached and reused while the same parent object, compared by identity, is
		// passed. A different parent replaces it, and callers keep whatever instance they already
		// got.
		if (CSSWhiteSpace.inheritInstance == null) {
			CSSWhiteSpace.inheritInstance = new CSSWhiteSpace(parent);
		}

		if (CSSWhiteSpace.inheritInstance.parent != parent) {
			CSSWhiteSpace.inheritInstance = new CSSWhiteSpace(parent);
		}

		return CSSWhiteSpace.inheritInstance;
	}

	/**
	 * Intended to deal with Swing AttributeSets as quickly as possible. Identical performance as
	 * {@link CSSWhiteSpace#make(CSSStyle, AttributeSet)} with null parent. However the client
	 * will get an instance for which {@link CSSWhiteSpace#isUnspecified()} returns true, if the attribute
	 * is missing or there is no parent. The calling client should then handle the NOT-FOUND or PARENT
	 * cases appropriately.
	 *
	 * @param set
	 *        AttributeSet
	 * @return CSSWhiteSpace
	 * @see CSSWhiteSpace#make(CSSStyle, AttributeSet)
	 */
	public static CSSWhiteSpace make(final AttributeSet set) {
		return CSSWhiteSpace.make(null, set);
	}

	/**
	 * Specified attributeValue contains definitions, not including "inherit".
	 * See {@link CSSWhiteSpace#make(CSSStyle, AttributeSet)}.
	 */
	public static CSSWhiteSpace make(final String attributeValue) {
		throwIfMissing(CSSWhiteSpace.attributeKey, attributeValue);
		// Validated before conversion, so valueOfName cannot throw here.
		throwIfInvalid(CSSWhiteSpace.attributeKey, attributeValue, CSSWhiteSpace.isValid(attributeValue));

		return CSSWhiteSpace.make(CSSWhiteSpace.Behavior.valueOfName(attributeValue));
	}

	/**
	 * "inherit" is a valid attribute value, parent will be used in that case.
	 * If attribute value is missing, the parent is used as well.
	 * If attribute value is unrecognized/invalid, an IllegalArgumentException is thrown.
	 *
	 * @param parent
	 *        CSSStyle possibly null.
	 * @param set
	 *        AttributeSet
	 * @return CSSWhiteSpace
	 */
	public static CSSWhiteSpace make(final CSSStyle parent, final AttributeSet set) {
		CSSWhiteSpace parentWhiteSpace;
		String attributeValue;

		Validator.notNull("set", set);

		// The attribute must hold a String; any other type fails the cast with ClassCastException.
		// A missing value is treated like "inherit", and with no parent the default instance
		// becomes the parent.
		attributeValue = (String) set.getAttribute(CSSWhiteSpace.attributeKey);
		if (attributeValue == null || "inherit".equalsIgnoreCase(attributeValue)) {
			parentWhiteSpace = parent == null ?
					CSSWhiteSpace.make() : // default instance
					parent.getWhiteSpace();

			return CSSWhiteSpace.make(parentWhiteSpace); // inherit instance
		}

		return CSSWhiteSpace.make(attributeValue);
	}

	public static StatefulToken makeStatefulToken() {
		return new StatefulToken();
	}

	/**
	 * Returns the index of the first '\n' or '\r' in the clamped range, or the range end when
	 * there is none; a null array gives 0. Example: "ab\ncd" from 0 to 5 gives 2.
	 */
	public static int nextEndOfLine(final char[] chars, final int fromIndex, final int toIndex) {
		int i;
		int offset;
		int terminus;

		if (chars == null) {
			return 0;
		}

		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex > chars.length ?
				chars.length :
				toIndex;
		if (terminus < 0) {
			terminus = 0;
		}

		if (offset >= terminus) {
			return terminus;
		}

		for (i = offset < 0 ?
		        0 :
		        offset; i < terminus; ++i) {
			if (CSSWhiteSpace.isEndOfLine(chars[i])) {
				return i;
			}
		}

		return i;
	}

	/**
	 * Same contract with the test inverted: the first char that is not white space, e.g. "  \tx"
	 * from 0 to 4 gives 3.
	 */
	public static int nextNonWhiteSpace(final char[] chars, final int fromIndex, final int toIndex) {
		int i;
		int offset;
		int terminus;

		if (chars == null) {
			return 0;
		}

		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex > chars.length ?
				chars.length :
				toIndex;
		if (terminus < 0) {
			terminus = 0;
		}

		if (offset >= terminus) {
			return terminus;
		}

		for (i = offset < 0 ?
		        0 :
		        offset; i < terminus; ++i) {
			if (!CSSWhiteSpace.isWhiteSpace(chars[i])) {
				return i;
			}
		}

		return i;
	}

	/**
	 * First white space char, or the range end: "abc d" from 0 to 5 gives 3.
	 */
	public static int nextWhiteSpace(final char[] chars, final int fromIndex, final int toIndex) {
		int i;
		int offset;
		int terminus;

		if (chars == null) {
			return 0;
		}

		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		terminus = toIndex > chars.length ?
				chars.length :
				toIndex;
		if (terminus < 0) {
			terminus = 0;
		}

		if (offset >= terminus) {
			return terminus;
		}

		for (i = offset < 0 ?
		        0 :
		        offset; i < terminus; ++i) {
			if (CSSWhiteSpace.isWhiteSpace(chars[i])) {
				return i;
			}
		}

		return i;
	}

	/**
	 * Process the specified run of text from a possible sequence of runs, iteratively.
	 *
	 * @param runOfText
	 *        String, possibly empty, possibly null.
	 * @param behavior
	 *        CSSWhiteSpace.Behavior
	 * @param state
	 *        StatefulToken, possibly null. Maintains state between calls.
	 * @return String
	 */
	public static String process(final String runOfText, final CSSWhiteSpace.Behavior behavior,
			final StatefulToken state) {
		if (runOfText == null) {
			// With a token, a null run still clears isBeginning and returns an empty string.
			return CSSWhiteSpace.process(null, 0, 0, behavior, state);
		}

		return CSSWhiteSpace.process(runOfText.toCharArray(), 0, runOfText.length(), behavior, state);
	}

	/**
	 * Process the specified portion of the specified run of text.
	 *
	 * @param runOfText
	 *        char[], possibly empty, possibly null.
	 * @param fromIndex
	 *        int,
	 * @param toIndex
	 *        int
	 * @param behavior
	 *        CSSWhiteSpace.Behavior
	 * @param state
	 *        StatefulToken
	 * @return String
	 * @see CSSWhiteSpace#process(String, CSSWhiteSpace.Behavior, StatefulToken)
	 */
	public static String process(final char[] runOfText, final int fromIndex, final int toIndex,
			final CSSWhiteSpace.Behavior behavior, final StatefulToken state) {
		int endOfSpan;
		int length;
		int offset;
		int startOfSpan;
		int terminus;
		StringBuilder bfr;

		// Without a token the slice is returned unchanged in every mode and the indices are not
		// clamped, so they must lie within the array.
		if (state == null) {
			return runOfText == null ?
					"" :
					String.valueOf(runOfText, fromIndex, toIndex - fromIndex);
		}

		// Cleared before any early return, so even a null or empty run marks the text as started.
		state.setBeginning(false);

		if (runOfText == null) {
			return "";
		}

		offset = fromIndex < 0 ?
				0 :
				fromIndex;
		// Unlike the search helpers, a negative toIndex is not raised to 0; terminus stays below
		// offset and the run yields an empty string.
		terminus = toIndex;
		if (toIndex > runOfText.length) {
			terminus = runOfText.length;
		}
		if (offset > runOfText.length) {
			offset = runOfText.length;
		}

		if (offset >= terminus) {
			return "";
		}

		// A null behavior is handled like pre. The trailing white space and line end flags are
		// saved so the next run, trimTrailing and processDocument continue from here.
		// setBeginningOfLine runs last, so a run ending in a line break leaves
		// wasLastCharWhiteSpace false.
		if (behavior == null || behavior == CSSWhiteSpace.Behavior.pre) {
			//
			// "pre": whitespace characters are unchanged.
			//
			state.wasLastCharWhiteSpace = CSSWhiteSpace.hasTrailing(runOfText, offset, terminus);
			state.wasLastCharEndOfLine = CSSWhiteSpace.isEndOfLine(runOfText, offset, terminus);
			state.setBeginningOfLine(state.wasLastCharEndOfLine);

			return String.valueOf(runOfText, offset, terminus - offset);
		}

		//
		// "normal": Sequences of white space are collapsed into a single space character.
		//
		bfr = new StringBuilder(terminus - offset);

		// Each pass skips one white space span and copies the word after it; the update expression
		// equals the word end, so the loop always advances. Spacing carries across runs through
		// the token: runs "a  " then "  b" give "a " and "b", which join to "a b".
		for (endOfSpan = offset; endOfSpan < terminus; endOfSpan = startOfSpan + length) {
			// Find the next span of white space and collapse it to a single space character.
			startOfSpan = CSSWhiteSpace.nextNonWhiteSpace(runOfText, endOfSpan, terminus);
			if (startOfSpan > endOfSpan) {
				// We have some white space to collapse, unless it has already been collapsed.
				if (!state.wasLastCharWhiteSpace) {
					// Set even when no space is emitted at a line start, so white space continuing
					// into the next run is not turned into a space either.
					state.wasLastCharWhiteSpace = true;

					if (!state.isBeginningOfLine) {
						// need a space character to collapse white space...
						//
						// ...except for beginning of line situation.
						//
						bfr.append(' ');
					}
				}
			}

			// Records whether this white space span ends in a line break; an empty span gives
			// false. Line breaks themselves are collapsed like any other white space.
			state.wasLastCharEndOfLine = CSSWhiteSpace.isEndOfLine(runOfText, endOfSpan, startOfSpan);

			endOfSpan = CSSWhiteSpace.nextWhiteSpace(runOfText, startOfSpan, terminus);
			length = endOfSpan - startOfSpan;
			if (length > 0) {
				bfr.append(runOfText, startOfSpan, length);
				// Any copied word ends both the line start and the pending white space.
				state.isBeginningOfLine = false;
				state.wasLastCharWhiteSpace = false;
			}
		}

		return bfr.toString();
	}

	/**
	 * Acts only in normal mode and only while the token is at a line start. Leading spaces and
	 * tabs are removed one char at a time; each removal shifts the text, so index 0 is read again.
	 * A line break or any other char stops it, and a location error is rethrown as
	 * IllegalArgumentException.
	 */
	public static void processDocument(final StyledDocument styledDocument, final CSSWhiteSpace.Behavior behavior,
			final StatefulToken state) {
		String first;
		char firstChar;

		if (state == null) {
			return;
		}
		if (!state.isBeginningOfLine) {
			return;
		}

		if (behavior == null) {
			return;
		}
		if (behavior == CSSWhiteSpace.Behavior.pre) {
			return;
		}

		Validator.notNull("styledDocument", styledDocument);

		while (styledDocument.getLength() > 0) {
			try {
				first = styledDocument.getText(0, 1);
				firstChar = first.charAt(0);
				if (!CSSWhiteSpace.isWhiteSpace(firstChar) || CSSWhiteSpace.isEndOfLine(firstChar)) {
					break;
				}
				styledDocument.remove(0, 1);
			} catch (BadLocationException ex) {
				throw new IllegalArgumentException(ex);
			}
		}
	}

	public static void removeAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		set.removeAttribute(CSSWhiteSpace.attributeKey);
	}

	/**
	 * @param set
	 *        MutableAttributeSet
	 */
	public static void removeSwingAttributesFrom(final MutableAttributeSet set) {
		Validator.notNull("set", set);

		//
		// This property is NOT supported by Swing.
		//
	}

	/**
	 * @param doc
	 *        StyledDocument
	 * @param behavior
	 *        CSSWhiteSpace.Behavior
	 * @param state
	 *        StatefulToken
	 */
	public static void trimTrailing(final StyledDocument doc, final CSSWhiteSpace.Behavior behavior,
			final StatefulToken state) {
		int length;

		// Removes at most the single last char of the document, which in normal mode is the one
		// space a collapsed span produces. A pre or null behavior skips it.
		if (behavior == null || behavior == CSSWhiteSpace.Behavior.pre) {
			return;
		}
		if (state == null) {
			return;
		}
		if (!state.isLastCharWhiteSpace()) {
			return;
		}

		length = doc.getLength();
		if (length == 0) {
			return;
		}

		try {
			doc.remove(length - 1, 1);
		} catch (BadLocationException ex) {
			throw new IllegalArgumentException(ex);
		}

		// Cleared so that a second call does not remove a char that is not white space.
		state.wasLastCharWhiteSpace = false;

		return;
	}
}
