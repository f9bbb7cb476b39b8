/*
 * Splits a character stream into typed ParseNode tokens for a condition grammar with a single
 * lexical state. getNextToken skips a fixed set of leading characters, then startStringLiteral and
 * the chain of moveStringLiteralDfa methods match fixed keywords one character at a time, keeping
 * a bit mask of the literal kinds still possible. When that path fails or ends, control passes to
 * nfaMove, which matches names and double-quoted strings and may extend a literal into a longer
 * name. Each matcher records the best result in the shared fields matchedKind and matchedPos and
 * returns how many characters it read, so getNextToken can push back the excess and build the
 * token with createToken.
 */
package vue.exam.driver.ui.debug.format.parser;

import java.io.IOException;
import java.io.PrintStream;

public class ConditionTokenManager implements TokenManager {
	public void setOut(PrintStream out) {
		this.out = out;
	}

	public PrintStream out = System.out;

	/**
	 * Called when a keyword path ends after state + 1 characters, with the live literal bits in c.
	 * If any of those keywords is also a valid name prefix, it records kind 26 and returns NFA
	 * state 3 so the name can continue. At state 0 it records only the kind, leaving matchedPos at
	 * 0. Otherwise it returns -1, which nfaMove treats as a start state with no moves.
	 */
	private final int stopStringLiteralDfa(int state, long c) {
		if (state == 0) {
			if ((c & 0x3ffff00L) != 0L) {
				matchedKind = 26;
				return 3;
			}
			return -1;
		}
		if (state == 1) {
			if ((c & 0x3e1ef00L) != 0L) {
				// Keeps a literal already recorded at position 1 by moveStringLiteralDfa1 instead
				// of overwriting it with a name match at the same length.
				if (matchedPos != 1) {
					matchedKind = 26;
					matchedPos = 1;
				}
				return 3;
			}
			// These prefixes continue as a name without changing the recorded match, so a literal
			// already recorded keeps its kind unless nfaMove later finds a longer name.
			if ((c & 0x1e1000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 2) {
			if ((c & 0x3818f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 2;
				return 3;
			}
			if ((c & 0x746000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 3) {
			if ((c & 0x3818f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 3;
				return 3;
			}
			return -1;
		}
		if (state == 4) {
			if ((c & 0x3808f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 4;
				return 3;
			}
			if ((c & 0x10000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 5) {
			if ((c & 0x3008f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 5;
				return 3;
			}
			if ((c & 0x800000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 6) {
			if ((c & 0x3008f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 6;
				return 3;
			}
			return -1;
		}
		if (state == 7) {
			if ((c & 0x8f00L) != 0L) {
				matchedKind = 26;
				matchedPos = 7;
				return 3;
			}
			if ((c & 0x3000000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 8) {
			if ((c & 0x8e00L) != 0L) {
				matchedKind = 26;
				matchedPos = 8;
				return 3;
			}
			return -1;
		}
		if (state == 9) {
			if ((c & 0xc00L) != 0L) {
				matchedKind = 26;
				matchedPos = 9;
				return 3;
			}
			if ((c & 0x8000L) != 0L) {
				return 3;
			}
			return -1;
		}
		if (state == 10) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 10;
				return 3;
			}
			return -1;
		}
		if (state == 11) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 11;
				return 3;
			}
			return -1;
		}
		if (state == 12) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 12;
				return 3;
			}
			return -1;
		}
		if (state == 13) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 13;
				return 3;
			}
			return -1;
		}
		if (state == 14) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 14;
				return 3;
			}
			return -1;
		}
		if (state == 15) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 15;
				return 3;
			}
			return -1;
		}
		if (state == 16) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 16;
				return 3;
			}
			return -1;
		}
		if (state == 17) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 17;
				return 3;
			}
			return -1;
		}
		if (state == 18) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 18;
				return 3;
			}
			return -1;
		}
		if (state == 19) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 19;
				return 3;
			}
			return -1;
		}
		if (state == 20) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 20;
				return 3;
			}
			return -1;
		}
		if (state == 21) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 21;
				return 3;
			}
			return -1;
		}
		if (state == 22) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 22;
				return 3;
			}
			return -1;
		}
		if (state == 23) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 23;
				return 3;
			}
			return -1;
		}
		if (state == 24) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 24;
				return 3;
			}
			return -1;
		}
		if (state == 25) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 25;
				return 3;
			}
			return -1;
		}
		if (state == 26) {
			if ((c & 0x800L) != 0L) {
				matchedKind = 26;
				matchedPos = 26;
				return 3;
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Resumes matching in the NFA after the keyword path broke at position pos. The character that
	 * broke it is still in curChar and becomes the first input of the state chosen by
	 * stopStringLiteralDfa, counted from position pos + 1.
	 */
	private final int startNfaWithStop(int pos, long active0) {
		return nfaMove(stopStringLiteralDfa(pos, active0), pos + 1);
	}

	/**
	 * Records a finished literal of the given kind ending at pos and returns the count of
	 * characters read; e.g. stopAt(8, 8) returns 9. Nothing further is read, so no longer name can
	 * override this literal.
	 */
	private final int stopAt(int pos, int kind) {
		matchedKind = kind;
		matchedPos = pos;
		return pos + 1;
	}

	/**
	 * Records the literal, then reads one more character and hands it to NFA state 3, which
	 * continues a name. If the name grows, nfaMove overwrites matchedKind with 26 and a later
	 * matchedPos, so a keyword followed by more name characters lexes as one name. At end of input
	 * the literal stands and pos + 1 is returned.
	 */
	private final int stopAtAndRead(int pos, int kind, int nfaPos) {
		matchedKind = kind;
		matchedPos = pos;
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			return pos + 1;
		}
		return nfaMove(nfaPos, pos + 1);
	}

	/**
	 * Dispatches on the first character of a token. Each case seeds moveStringLiteralDfa1 with the
	 * bits of the literal kinds that start with that character; bit k stands for kind k, e.g. 0x20
	 * is kind 5. Two cases finish a one-character token at once, and any other character starts
	 * the NFA at state 0, position 0.
	 */
	private final int startStringLiteral() {
		switch (curChar) {
			case 13:
				// Kind 4 is recorded for this single character before testing for a following code
				// 10 (kind 5), so the character alone still yields a match.
				matchedKind = 4;
				return moveStringLiteralDfa1(0x20L);
			case 40:
				return stopAt(0, 6);
			case 41:
				return stopAt(0, 7);
			case 65:
				return moveStringLiteralDfa1(0x202000L);
			case 68:
				return moveStringLiteralDfa1(0x800000L);
			case 69:
				return moveStringLiteralDfa1(0x10000L);
			case 71:
				return moveStringLiteralDfa1(0x60000L);
			case 76:
				return moveStringLiteralDfa1(0x180000L);
			case 77:
				return moveStringLiteralDfa1(0x2000000L);
			case 78:
				return moveStringLiteralDfa1(0x4200L);
			case 79:
				return moveStringLiteralDfa1(0x1000L);
			case 80:
				return moveStringLiteralDfa1(0x100L);
			case 82:
				return moveStringLiteralDfa1(0xc00L);
			case 83:
				return moveStringLiteralDfa1(0x1400000L);
			case 85:
				return moveStringLiteralDfa1(0x8000L);
			default:
				return nfaMove(0, 0);
		}
	}

	/**
	 * Reads the second character. At end of input it keeps only a name match from
	 * stopStringLiteralDfa and reports 1 character read. A character with no case, or one whose
	 * literal is not live, falls through to startNfaWithStop so the input can still lex as a name.
	 */
	private final int moveStringLiteralDfa1(long active0) {
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(0, active0);
			return 1;
		}
		switch (curChar) {
			case 10:
				if ((active0 & 0x20L) != 0L) {
					return stopAt(1, 5);
				}
				break;
			case 68:
				return moveStringLiteralDfa2(active0, 0x200000L);
			case 69:
				return moveStringLiteralDfa2(active0, 0x400c00L);
			case 73:
				return moveStringLiteralDfa2(active0, 0x800000L);
			case 78:
				return moveStringLiteralDfa2(active0, 0xa000L);
			case 79:
				return moveStringLiteralDfa2(active0, 0x4200L);
			case 81:
				return moveStringLiteralDfa2(active0, 0x10000L);
			case 82:
				// Kind 12 is complete after two characters, so it is recorded and the NFA checks
				// whether a longer name follows.
				if ((active0 & 0x1000L) != 0L) {
					return stopAtAndRead(1, 12, 3);
				}
				return moveStringLiteralDfa2(active0, 0x100L);
			case 84:
				// Kinds 17 and 19 are complete here, but kinds 18 and 20 (bits 0x40000 and
				// 0x100000) extend them. The match is recorded and matching goes on; if the longer
				// literal fails, matchedPos 1 makes getNextToken push back the extra characters.
				if ((active0 & 0x20000L) != 0L) {
					matchedKind = 17;
					matchedPos = 1;
					{
						return moveStringLiteralDfa2(active0, 0x140000L);
					}
				}
				if ((active0 & 0x80000L) != 0L) {
					matchedKind = 19;
					matchedPos = 1;
				}
				return moveStringLiteralDfa2(active0, 0x140000L);
			case 85:
				return moveStringLiteralDfa2(active0, 0x3000000L);
		}
		return startNfaWithStop(0, active0);
	}

	/**
	 * Each moveStringLiteralDfaN step has this shape. old0 holds the live bits before the previous
	 * character, active0 the bits that character allowed, and their intersection is what survives.
	 * An empty result means the previous character ended every keyword, so the NFA resumes from
	 * position N - 2 with the old set. Otherwise the step reads the next character; at end of
	 * input it records only a name match and returns N as the count read.
	 */
	private final int moveStringLiteralDfa2(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(0, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(1, active0);
			return 2;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa3(active0, 0x8000L);
			case 66:
				return moveStringLiteralDfa3(active0, 0x1000000L);
			case 68:
				if ((active0 & 0x2000L) != 0L) {
					return stopAtAndRead(2, 13, 3);
				}
				if ((active0 & 0x200000L) != 0L) {
					return stopAtAndRead(2, 21, 3);
				}
				break;
			case 69:
				if ((active0 & 0x40000L) != 0L) {
					return stopAtAndRead(2, 18, 3);
				}
				if ((active0 & 0x100000L) != 0L) {
					return stopAtAndRead(2, 20, 3);
				}
				return moveStringLiteralDfa3(active0, 0x100L);
			case 76:
				return moveStringLiteralDfa3(active0, 0x2000000L);
			case 77:
				return moveStringLiteralDfa3(active0, 0xc00L);
			case 82:
				return moveStringLiteralDfa3(active0, 0x200L);
			case 84:
				if ((active0 & 0x4000L) != 0L) {
					return stopAtAndRead(2, 14, 3);
				}
				if ((active0 & 0x400000L) != 0L) {
					return stopAtAndRead(2, 22, 3);
				}
				break;
			case 85:
				return moveStringLiteralDfa3(active0, 0x10000L);
			case 86:
				return moveStringLiteralDfa3(active0, 0x800000L);
		}
		// No literal continues with this character, so stopStringLiteralDfa(1, ...) decides from
		// the two characters already matched whether the NFA goes on as a name.
		return startNfaWithStop(1, active0);
	}

	private final int moveStringLiteralDfa3(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(1, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(2, active0);
			return 3;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa4(active0, 0x10000L);
			case 73:
				return moveStringLiteralDfa4(active0, 0x800000L);
			case 77:
				return moveStringLiteralDfa4(active0, 0x200L);
			case 78:
				return moveStringLiteralDfa4(active0, 0x8000L);
			case 79:
				return moveStringLiteralDfa4(active0, 0xc00L);
			case 83:
				return moveStringLiteralDfa4(active0, 0x100L);
			case 84:
				return moveStringLiteralDfa4(active0, 0x3000000L);
		}
		return startNfaWithStop(2, active0);
	}

	private final int moveStringLiteralDfa4(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(2, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(3, active0);
			return 4;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa5(active0, 0x200L);
			case 68:
				return moveStringLiteralDfa5(active0, 0x800000L);
			case 69:
				return moveStringLiteralDfa5(active0, 0x100L);
			case 73:
				return moveStringLiteralDfa5(active0, 0x2000000L);
			case 76:
				if ((active0 & 0x10000L) != 0L) {
					return stopAtAndRead(4, 16, 3);
				}
				break;
			case 82:
				return moveStringLiteralDfa5(active0, 0x1000000L);
			case 83:
				return moveStringLiteralDfa5(active0, 0x8000L);
			case 86:
				return moveStringLiteralDfa5(active0, 0xc00L);
		}
		return startNfaWithStop(3, active0);
	}

	private final int moveStringLiteralDfa5(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(3, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(4, active0);
			return 5;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa6(active0, 0x1000000L);
			case 69:
				if ((active0 & 0x800000L) != 0L) {
					return stopAtAndRead(5, 23, 3);
				}
				return moveStringLiteralDfa6(active0, 0xc00L);
			case 76:
				return moveStringLiteralDfa6(active0, 0x200L);
			case 80:
				return moveStringLiteralDfa6(active0, 0x2000000L);
			case 82:
				return moveStringLiteralDfa6(active0, 0x100L);
			case 87:
				return moveStringLiteralDfa6(active0, 0x8000L);
		}
		return startNfaWithStop(4, active0);
	}

	private final int moveStringLiteralDfa6(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(4, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(5, active0);
			return 6;
		}
		switch (curChar) {
			case 67:
				return moveStringLiteralDfa7(active0, 0x1000000L);
			case 69:
				return moveStringLiteralDfa7(active0, 0x8000L);
			case 73:
				return moveStringLiteralDfa7(active0, 0x200L);
			case 76:
				return moveStringLiteralDfa7(active0, 0x2000000L);
			case 86:
				return moveStringLiteralDfa7(active0, 0x100L);
			case 95:
				return moveStringLiteralDfa7(active0, 0xc00L);
		}
		return startNfaWithStop(5, active0);
	}

	private final int moveStringLiteralDfa7(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(5, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(6, active0);
			return 7;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa8(active0, 0x400L);
			case 69:
				return moveStringLiteralDfa8(active0, 0x100L);
			case 76:
				return moveStringLiteralDfa8(active0, 0x800L);
			case 82:
				return moveStringLiteralDfa8(active0, 0x8000L);
			case 84:
				if ((active0 & 0x1000000L) != 0L) {
					return stopAtAndRead(7, 24, 3);
				}
				break;
			case 89:
				if ((active0 & 0x2000000L) != 0L) {
					return stopAtAndRead(7, 25, 3);
				}
				break;
			case 90:
				return moveStringLiteralDfa8(active0, 0x200L);
		}
		return startNfaWithStop(6, active0);
	}

	private final int moveStringLiteralDfa8(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(6, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(7, active0);
			return 8;
		}
		switch (curChar) {
			case 58:
				// Kind 8 ends with this character and is finished by stopAt, which reads nothing
				// further, so this token is never extended into a name.
				if ((active0 & 0x100L) != 0L) {
					return stopAt(8, 8);
				}
				break;
			case 69:
				return moveStringLiteralDfa9(active0, 0x8a00L);
			case 76:
				return moveStringLiteralDfa9(active0, 0x400L);
		}
		return startNfaWithStop(7, active0);
	}

	private final int moveStringLiteralDfa9(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(7, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(8, active0);
			return 9;
		}
		switch (curChar) {
			case 58:
				// Kind 9 finishes the same way as kind 8, without a name check.
				if ((active0 & 0x200L) != 0L) {
					return stopAt(9, 9);
				}
				break;
			case 65:
				return moveStringLiteralDfa10(active0, 0x800L);
			case 68:
				if ((active0 & 0x8000L) != 0L) {
					return stopAtAndRead(9, 15, 3);
				}
				break;
			case 76:
				return moveStringLiteralDfa10(active0, 0x400L);
		}
		return startNfaWithStop(8, active0);
	}

	private final int moveStringLiteralDfa10(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(8, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(9, active0);
			return 10;
		}
		switch (curChar) {
			case 58:
				if ((active0 & 0x400L) != 0L) {
					return stopAt(10, 10);
				}
				break;
			case 68:
				return moveStringLiteralDfa11(active0, 0x800L);
		}
		return startNfaWithStop(9, active0);
	}

	/**
	 * From here through moveStringLiteralDfa27 only kind 11 (bit 0x800) can be live. Each step
	 * accepts exactly one character, and any other falls back to the NFA with the prefix read so
	 * far.
	 */
	private final int moveStringLiteralDfa11(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(9, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(10, active0);
			return 11;
		}
		switch (curChar) {
			case 73:
				return moveStringLiteralDfa12(active0, 0x800L);
		}
		return startNfaWithStop(10, active0);
	}

	private final int moveStringLiteralDfa12(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(10, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(11, active0);
			return 12;
		}
		switch (curChar) {
			case 78:
				return moveStringLiteralDfa13(active0, 0x800L);
		}
		return startNfaWithStop(11, active0);
	}

	private final int moveStringLiteralDfa13(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(11, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(12, active0);
			return 13;
		}
		switch (curChar) {
			case 71:
				return moveStringLiteralDfa14(active0, 0x800L);
		}
		return startNfaWithStop(12, active0);
	}

	private final int moveStringLiteralDfa14(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(12, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(13, active0);
			return 14;
		}
		switch (curChar) {
			case 95:
				return moveStringLiteralDfa15(active0, 0x800L);
		}
		return startNfaWithStop(13, active0);
	}

	private final int moveStringLiteralDfa15(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(13, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(14, active0);
			return 15;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa16(active0, 0x800L);
		}
		return startNfaWithStop(14, active0);
	}

	private final int moveStringLiteralDfa16(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(14, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(15, active0);
			return 16;
		}
		switch (curChar) {
			case 78:
				return moveStringLiteralDfa17(active0, 0x800L);
		}
		return startNfaWithStop(15, active0);
	}

	private final int moveStringLiteralDfa17(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(15, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(16, active0);
			return 17;
		}
		switch (curChar) {
			case 68:
				return moveStringLiteralDfa18(active0, 0x800L);
		}
		return startNfaWithStop(16, active0);
	}

	private final int moveStringLiteralDfa18(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(16, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(17, active0);
			return 18;
		}
		switch (curChar) {
			case 95:
				return moveStringLiteralDfa19(active0, 0x800L);
		}
		return startNfaWithStop(17, active0);
	}

	private final int moveStringLiteralDfa19(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(17, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(18, active0);
			return 19;
		}
		switch (curChar) {
			case 84:
				return moveStringLiteralDfa20(active0, 0x800L);
		}
		return startNfaWithStop(18, active0);
	}

	private final int moveStringLiteralDfa20(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(18, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(19, active0);
			return 20;
		}
		switch (curChar) {
			case 82:
				return moveStringLiteralDfa21(active0, 0x800L);
		}
		return startNfaWithStop(19, active0);
	}

	private final int moveStringLiteralDfa21(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(19, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(20, active0);
			return 21;
		}
		switch (curChar) {
			case 65:
				return moveStringLiteralDfa22(active0, 0x800L);
		}
		return startNfaWithStop(20, active0);
	}

	private final int moveStringLiteralDfa22(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(20, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(21, active0);
			return 22;
		}
		switch (curChar) {
			case 73:
				return moveStringLiteralDfa23(active0, 0x800L);
		}
		return startNfaWithStop(21, active0);
	}

	private final int moveStringLiteralDfa23(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(21, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(22, active0);
			return 23;
		}
		switch (curChar) {
			case 76:
				return moveStringLiteralDfa24(active0, 0x800L);
		}
		return startNfaWithStop(22, active0);
	}

	private final int moveStringLiteralDfa24(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(22, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(23, active0);
			return 24;
		}
		switch (curChar) {
			case 73:
				return moveStringLiteralDfa25(active0, 0x800L);
		}
		return startNfaWithStop(23, active0);
	}

	private final int moveStringLiteralDfa25(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(23, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(24, active0);
			return 25;
		}
		switch (curChar) {
			case 78:
				return moveStringLiteralDfa26(active0, 0x800L);
		}
		return startNfaWithStop(24, active0);
	}

	private final int moveStringLiteralDfa26(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(24, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(25, active0);
			return 26;
		}
		switch (curChar) {
			case 71:
				return moveStringLiteralDfa27(active0, 0x800L);
		}
		return startNfaWithStop(25, active0);
	}

	private final int moveStringLiteralDfa27(long old0, long active0) {
		if (((active0 &= old0)) == 0L) return startNfaWithStop(25, old0);
		try {
			curChar = charStream.readChar();
		} catch (java.io.IOException ignored) {
			stopStringLiteralDfa(26, active0);
			return 27;
		}
		switch (curChar) {
			case 58:
				// Kind 11 completes after 28 characters via stopAt, so it returns 28 and is never
				// extended into a name.
				if ((active0 & 0x800L) != 0L) {
					return stopAt(27, 11);
				}
				break;
		}
		return startNfaWithStop(26, active0);
	}

	/**
	 * One bit per character code from 128 to 255 in four 64-bit words; every bit is set, so state
	 * 1 accepts each such code.
	 */
	static final long[] highCharMask = {0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL, 0xffffffffffffffffL};
	/**
	 * States entered together by addStateSequence: states 1 and 2.
	 */
	static final int[] stateSequence = {0x1, 0x2,};

	/**
	 * Adds a state to the next round's set at most once per round. stateRounds records, for each
	 * state, the last round in which it was added.
	 */
	private final void addStateUnique(int state) {
		if (stateRounds[state] != round) {
			stateSet[newStateCount++] = state;
			stateRounds[state] = round;
		}
	}

	/**
	 * Appends stateSequence[start] through stateSequence[size] inclusive; e.g. (0, 1) appends
	 * states 1 and 2.
	 */
	private final void addStateSequence(int start, int size) {
		do {
			stateSet[newStateCount++] = stateSequence[start];
		} while (start++ != size);
	}

	private final void addTwoStates(int state1, int state2) {
		addStateUnique(state1);
		addStateUnique(state2);
	}

	private final void addStateRange(int start, int size) {
		do {
			addStateUnique(stateSequence[start]);
		} while (start++ != size);
	}

	private final void addStatePair(int start) {
		addStateUnique(stateSequence[start]);
		addStateUnique(stateSequence[start + 1]);
	}

	// NFA: kind 26 for names of letters, digits, '-', '.' and '_'; kind 28 for double-quoted strings
	private final int nfaMove(int pos, int sp) {
		// pos is the start state (0 for a fresh token, 3 to continue a name, -1 for none), and sp
		// is the number of characters already consumed. stateSet holds two halves of four slots:
		// one half is read this round while the other collects next-round states. startsAt marks
		// the base of the half being read.
		int startState = pos;
		newStateCount = 4;
		stateSet[0] = startState;
		int startsAt = 0;
		int i = 1;
		// Smallest kind accepted on this character; 0x7fffffff means none, and lower kinds win
		// when several states accept.
		int kind = 0x7fffffff;
		while (true) {
			// round increments once per character so addStateUnique's markers expire. Before it
			// could wrap, resetRoundState restarts it just above the marker value it gives every
			// state.
			if (++round == Integer.MAX_VALUE) {
				resetRoundState();
			}
			// For codes below 64, bit curChar of l stands for the character, so each mask below
			// tests a set of accepted codes with one AND.
			if (this.curChar < 64) {
				long l = 1L << this.curChar;
				do {
					switch (stateSet[--i]) {
						case 0:
							if ((0x3ff600000000000L & l) != 0L) {
								if (kind > 26) {
									kind = 26;
								}
								addStateUnique(3);
							}
							if (this.curChar == 34) {
								addTwoStates(1, 2);
							}
							break;
						case 1:
							// State 1 is inside a string. Every code below 64 except 34, the code
							// that opens and closes it, keeps the string open and re-adds states 1
							// and 2, so the next character may either continue or close it.
							if ((~0x400000000L & l) != 0L) {
								addTwoStates(1, 2);
							}
							break;
						case 2:
							// State 2 closes the string: code 34 here yields kind 28. For example,
							// code 34 twice from state 0 is a complete two-character string.
							if (this.curChar == 34 && kind > 28) {
								kind = 28;
							}
							break;
						case 3:
							if ((0x3ff600000000000L & l) == 0L) {
								break;
							}
							if (kind > 26) {
								kind = 26;
							}
							addStateUnique(3);
							break;
						default:
							break;
					}
					if (i == startsAt) {
						break;
					}
				} while (true);
			} else if (this.curChar < 128) {
				// Codes 64 to 127 map to bits 0 to 63 of l. Names accept the codes in the mask,
				// and inside a string every code in this range keeps it open.
				long l = 1L << (this.curChar & 63);
				do {
					switch (stateSet[--i]) {
						case 0:
						case 3:
							if ((0x7fffffe87fffffeL & l) == 0L) {
								break;
							}
							if (kind > 26) {
								kind = 26;
							}
							addStateUnique(3);
							break;
						case 1:
							addStateSequence(0, 1);
							break;
						case 2:
							break;
						default:
							break;
					}
					if (i == startsAt) {
						break;
					}
				} while (true);
			} else {
				// For codes 128 and up only the low byte is used: its top two bits pick a word of
				// highCharMask and its low six bits the bit within it. For example, code 200 gives
				// word 3, bit 8. Only the string state accepts these codes.
				int i2 = (this.curChar & 0xff) >> 6;
				long l2 = 1L << (this.curChar & 077);
				do {
					switch (stateSet[--i]) {
						case 0:
							break;
						case 1:
							if ((highCharMask[i2] & l2) != 0L) {
								addStateSequence(0, 1);
							}
							break;
						case 2:
							break;
						case 3:
							break;
						default:
							break;
					}
					if (i == startsAt) {
						break;
					}
				} while (true);
			}
			// A match on this character moves the recorded end to sp, so the latest accepting
			// position wins and the NFA yields the longest match.
			if (kind != 0x7fffffff) {
				matchedKind = kind;
				matchedPos = sp;
				kind = 0x7fffffff;
			}
			++sp;
			// Swaps halves: i becomes the count of entries in the new half, newStateCount moves to
			// the old half's base, and startsAt to the new half's base. For example, when reading
			// from base 0, states added at slots 4 and 5 make i = 6 and startsAt = 4, so slots 5
			// and 4 are read next. If nothing was added, i equals the new startsAt and matching
			// stops.
			if ((i = newStateCount) == (startsAt = 4 - (newStateCount = startsAt))) {
				return sp;
			}
			try {
				curChar = charStream.readChar();
			} catch (java.io.IOException e) {
				// End of input ends the match. The count read so far is returned, and getNextToken
				// backs up past matchedPos.
				return sp;
			}
		}
	}

	/**
	 * Sets every state's marker to 0x80000000 and round one above it, so no state appears already
	 * added in the current round.
	 */
	private final void resetRoundState() {
		round = 0x80000001;
		for (int i = 4; i-- > 0; ) {
			stateRounds[i] = 0x80000000;
		}
	}

	/**
	 * Most recently read character, shared by all matching methods; each one reads the next
	 * character into it before moving on.
	 */
	protected char curChar;
	protected CharStream charStream;

	public ConditionTokenManager(CharStream stream) {
		charStream = stream;
	}

	public ConditionTokenManager(CharStream stream, int lexState) {
		this(stream);
		// Rejects any lexical state other than 0 by throwing TokenMgrError.
		SwitchTo(lexState);
	}

	/**
	 * Points the manager at a new stream and restores the default lexical state. resetRoundState
	 * clears the per-state markers so that no state appears added in the first round of the next
	 * match.
	 */
	public void reInit(CharStream stream) {
		newStateCount = 0;
		matchedPos = 0;
		curLexState = defaultLexState;
		charStream = stream;
		resetRoundState();
	}

	public void reInitWithLexState(CharStream stream, int lexState) {
		reInit(stream);
		SwitchTo(lexState);
	}

	public void SwitchTo(int lexState) {
		// Only lexical state 0 exists; any other value throws TokenMgrError with code 2 and the
		// rejected value in the message.
		if (lexState >= 1 || lexState < 0) {
			throw new TokenMgrError(messages[1] + lexState + messages[0], 2);
		} else {
			curLexState = lexState;
		}
	}

	/**
	 * Builds a ParseNode for matchedKind spanning the stream's current token. A non-null
	 * tokenImage entry supplies fixed text; otherwise the stream's matched image is used. It must
	 * run after getNextToken has backed the stream up to the match end, or the image and end
	 * position would include extra characters.
	 */
	protected ParseNode createToken() {
		ParseNode t;
		String curTokenImage;
		int beginLine;
		int endLine;
		int beginColumn;
		int endColumn;
		String im = tokenImage[matchedKind];
		curTokenImage = (im == null) ? charStream.getImage() : im;
		beginLine = charStream.getBeginLine();
		beginColumn = charStream.getBeginColumn();
		endLine = charStream.getCurrentLine();
		endColumn = charStream.getCurrentColumn();
		t = ParseNode.createNode(matchedKind);
		t.kind = matchedKind;
		t.image = curTokenImage;
		t.startLine = beginLine;
		t.startColumn = beginColumn;
		t.endLine = endLine;
		t.endColumn = endColumn;
		return t;
	}

	int curLexState = 0;
	int defaultLexState = 0;
	/**
	 * Next free slot in stateSet for states added during the current round.
	 */
	int newStateCount;
	int round;
	/**
	 * Zero-based index of the last character of the best match so far.
	 */
	int matchedPos;
	/**
	 * Kind of the best match so far; 0x7fffffff means nothing has matched.
	 */
	int matchedKind;

	/**
	 * Returns the next regular token, with the special tokens found before it chained through
	 * previous and next. Kinds in neither mask are dropped and matching restarts. If the stream
	 * ends before a token begins, it returns a kind 0 token; if no kind matches, it throws
	 * TokenMgrError at the current position.
	 */
	public ParseNode getNextToken() {
		int curPos = 0;
		ParseNode specialToken = null;
		ParseNode matchedToken;
		EOFLoop:
		while (true) {
			try {
				curChar = charStream.beginToken();
			} catch (java.io.IOException e) {
				matchedKind = 0;
				matchedToken = createToken();
				matchedToken.previous = specialToken;
				return matchedToken;
			}
			try {
				charStream.backup(0);
				// Skips leading characters whose codes are in the mask; each skipped one restarts
				// the token, so its text stays out of the image.
				while (curChar <= 32 && (0x100000600L & (1L << curChar)) != 0L) {
					curChar = charStream.beginToken();
				}
				SkipLoop:
				while (true) {
					matchedKind = 0x7fffffff;
					matchedPos = 0;
					curPos = startStringLiteral();
					if (matchedKind != 0x7fffffff) {
						break;
					} else {
						break EOFLoop;
					}
				}
				// Returns the characters read past the match. For example, matchedPos 2 and curPos
				// 5 mean three characters matched, so two are pushed back.
				if (matchedPos + 1 < curPos) charStream.backup(curPos - matchedPos - 1);
				// Kind k is bit k % 64 of word k / 64 in these tables, and every kind here fits in
				// word 0.
				if ((regularKinds[matchedKind >> 6] & (1L << (matchedKind & 63))) != 0L) {
					matchedToken = createToken();
					matchedToken.previous = specialToken;
					return matchedToken;
				} else if ((specialKinds[matchedKind >> 6] & (1L << (matchedKind & 63))) != 0L) {
					matchedToken = createToken();
					// The first special token heads the chain. Later ones are linked both ways,
					// and specialToken tracks the newest, which the next regular token receives as
					// previous.
					if (specialToken == null) specialToken = matchedToken;
					else {
						matchedToken.previous = specialToken;
						specialToken = (specialToken.next = matchedToken);
					}
				}
			} catch (java.io.IOException e1) {
			}
		}
		int error_line = charStream.getCurrentLine();
		int error_column = charStream.getCurrentColumn();
		String error_after = null;
		boolean EOFSeen = false;
		// Probes one character. If the stream is at its end, the reported column moves past the
		// last character, or to the next line after a line break. Otherwise the probe is undone.
		try {
			charStream.readChar();
			charStream.backup(1);
		} catch (java.io.IOException e1) {
			EOFSeen = true;
			error_after = curPos <= 1 ? "" : charStream.getImage();
			if (curChar == '\n' || curChar == '\r') {
				error_line++;
				error_column = 0;
			} else error_column++;
		}
		if (!EOFSeen) {
			charStream.backup(1);
			error_after = curPos <= 1 ? "" : charStream.getImage();
		}
		throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, 0);
	}

	/**
	 * Bit k set marks kind k as a token returned to the parser; e.g. bit 0 is the end-of-input
	 * kind and bit 26 is names.
	 */
	static final long[] regularKinds = {0x1ffff0c1L,};
	static final long[] skipKinds = {0xf3eL,};
	/**
	 * Kinds 9 to 11 become special tokens attached to the next regular token instead of being
	 * returned.
	 */
	static final long[] specialKinds = {0xe00L,};
	// xor chars

	private static char[] xorChars(String from) {
		// Copies the string into a new char array and XORs its character with 'y' only when the
		// array has exactly one character; any other length comes back unchanged.
		char[] input = from.toCharArray();
		char[] result = input;
		if (input.length != 1) return result;
		result[0] ^= 'y';
		return result;
	}

	// xor whole string

	private static String xorToString(char[] from) {
		// XORs each character in place with a key chosen by its index mod 5: 5, 126, 126, 6 and
		// 'y' for remainders 0 to 4, so index 7 uses 126. It returns the interned result, and the
		// loop runs once per character.
		char[] input = from;
		boolean first = true;
		int offset = 0;
		int length = input.length;
		for (; (first && length > 0) || offset < length; first = false) {
			char[] charArray = input;
			int index = offset;
			char found = charArray[index];
			int xorValue = 0;
			switch (offset % 5) {
				case 0:
					xorValue = 5;
					break;
				case 1:
					xorValue = 126;
					break;
				case 2:
					xorValue = 126;
					break;
				case 3:
					xorValue = 6;
					break;
				default:
					xorValue = 'y';
			}
			charArray[index] = (char) (found ^ xorValue);
			offset++;
		}
		return new String(input).intern();
	}

	/**
	 * Indexed by token kind. createToken uses a non-null entry as the token's text; a null entry
	 * makes it copy the matched input instead.
	 */
	public static final String[] tokenImage = {
			xorToString(xorChars("")),
			null,
			null,
			null,
			null,
			null,
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			null,
			null,
			null,
			null,
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			xorToString(xorChars("")),
			null,
			null,
			null,
	};
	/**
	 * One name per lexical state; only state 0 exists.
	 */
	public static final String[] lexStateNames = {xorToString(xorChars("")),};
	/**
	 * stateRounds[s] holds the round in which NFA state s (0 to 3) was last added.
	 */
	private final int[] stateRounds = new int[4];
	/**
	 * Two halves of four slots each, swapped by nfaMove after every character.
	 */
	private final int[] stateSet = new int[2 * 4];

	/**
	 * SwitchTo places the rejected state number between these two entries.
	 */
	private static final String[] messages = new String[]{xorToString(xorChars("")), xorToString(xorChars(""))};
}
