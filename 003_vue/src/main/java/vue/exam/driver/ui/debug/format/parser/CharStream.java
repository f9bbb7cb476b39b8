/*
 * Reads characters from a Reader into a circular char buffer and records the line and column of
 * each character in two parallel arrays. A tokenizer marks a token's start with beginToken, pulls
 * characters with readChar and pushes some back with backup. It then asks for the token text and
 * its begin and end positions. fillBuff refills the buffer, either wrapping to the front or
 * calling expandBuff to grow it, and keeps the current token from tokenStart to bufferPos intact.
 * Positions come from updateLineColumn, which runs once for each newly read character.
 */
package vue.exam.driver.ui.debug.format.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import vue.type.DebugSettings;

/**
 * Buffered character stream that records the line and column of every
 * character it reads.
 */
public class CharStream {
	public CharStream(Reader reader, int startColumn, int startLine, int buffSize) {
		this.reader = reader;
		line = startColumn;
		column = startLine - 1;

		bufferSize = buffSize;
		available = buffSize;
		buffer = new char[buffSize];
		bufferLines = new int[buffSize];
		bufferColumns = new int[buffSize];
	}

	public CharStream(Reader reader, int startLine, int startColumn) {
		this(reader, startLine, startColumn, 4096);
	}

	public CharStream(Reader reader) {
		this(reader, 1, 1, 4096);
	}

	/**
	 * Resets the position tracking and the buffer indices so a new reader starts from a clean
	 * state. The three arrays are reused when the requested size equals the current buffer length
	 * and reallocated otherwise. As in the constructor, the first int sets the line and the second
	 * the column.
	 */
	public void reInit(Reader reader, int startcolumn, int startLine, int buffSize) {
		this.reader = reader;
		line = startcolumn;
		column = startLine - 1;

		if ((buffer == null) || (buffSize != buffer.length)) {
			bufferSize = buffSize;
			available = buffSize;
			buffer = new char[buffSize];
			bufferLines = new int[buffSize];
			bufferColumns = new int[buffSize];
		}
		prevCharIsCR = false;
		prevCharIsLF = false;
		maxNextCharInd = (inBuf = tokenStart = 0);
		bufferPos = -1;
	}

	public void reInit(Reader reader, int startLine, int startColumn) {
		reInit(reader, startLine, startColumn, 4096);
	}

	public void reInit(Reader reader) {
		reInit(reader, 1, 1, 4096);
	}

	/**
	 * A null encoding makes InputStreamReader use the platform default charset. An unknown
	 * encoding name throws UnsupportedEncodingException before any state is set.
	 */
	public CharStream(InputStream stream, String encoding, int startColumn, int startline, int buffSize) throws UnsupportedEncodingException {
		this(encoding == null ? new InputStreamReader(stream) : new InputStreamReader(stream, encoding), startColumn, startline, buffSize);
	}

	public CharStream(InputStream stream, int startColumn, int startLine, int buffSize) {
		this(new InputStreamReader(stream), startColumn, startLine, buffSize);
	}

	public CharStream(InputStream stream, String encoding, int startColumn, int startLine) throws UnsupportedEncodingException {
		this(stream, encoding, startColumn, startLine, 4096);
	}

	public CharStream(InputStream stream, int startColumn, int startLine) {
		this(stream, startColumn, startLine, 4096);
	}

	public CharStream(InputStream stream, String encoding) throws UnsupportedEncodingException {
		this(stream, encoding, 1, 1, 4096);
	}

	public CharStream(InputStream stream) {
		this(stream, 1, 1, 4096);
	}

	/**
	 * Same encoding rule as the constructor: null selects the platform default charset.
	 */
	public void reInit(InputStream stream, String encoding, int startColumn, int startLine, int buffsize) throws UnsupportedEncodingException {
		reInit(encoding == null ? new InputStreamReader(stream) : new InputStreamReader(stream, encoding), startColumn, startLine, buffsize);
	}

	public void reInit(InputStream stream, int startColumn, int startLine, int buffSize) {
		reInit(new InputStreamReader(stream), startColumn, startLine, buffSize);
	}

	public void reInit(InputStream stream, String encoding) throws UnsupportedEncodingException {
		reInit(stream, encoding, 1, 1, 4096);
	}

	public void reInit(InputStream stream) {
		reInit(stream, 1, 1, 4096);
	}

	public void reInit(InputStream stream, String encoding, int startColumn, int startLine) throws UnsupportedEncodingException {
		reInit(stream, encoding, startColumn, startLine, 4096);
	}

	public void reInit(InputStream stream, int startColumn, int startLine) {
		reInit(stream, startColumn, startLine, 4096);
	}

	/**
	 * Tab width that updateLineColumn uses to round a tab's column up. It must not be zero, since
	 * the column is taken modulo this value.
	 */
	protected void setTabSize(int size) {
		this.tabSize = size;
	}

	protected int getTabSize(int i) {
		return this.tabSize;
	}

	/**
	 * Grows all three arrays by 2048 entries and moves the current token to slot 0. With
	 * wrapAround false the token lies in one piece from tokenStart to the old end. With wrapAround
	 * true it runs from tokenStart to the end and continues from 0 up to bufferPos, so both pieces
	 * are copied in order. Example: size 4096, tokenStart 4000 and bufferPos 50 with wrap copies
	 * 96 characters, then 50, and bufferPos becomes 146.
	 */
	protected void expandBuff(boolean wrapAround) {
		boolean controlFlag = ResponseConditionParser.controlFlag;
		char[] newBuffer = new char[this.bufferSize + 2048];
		int[] newLines = new int[this.bufferSize + 2048];
		int[] newColumns = new int[this.bufferSize + 2048];
		try {
			if (wrapAround) {
				System.arraycopy(this.buffer, this.tokenStart, newBuffer, 0, this.bufferSize - this.tokenStart);
				System.arraycopy(this.buffer, 0, newBuffer, this.bufferSize - this.tokenStart, this.bufferPos);
				this.buffer = newBuffer;

				System.arraycopy(this.bufferLines, this.tokenStart, newLines, 0, this.bufferSize - this.tokenStart);
				System.arraycopy(this.bufferLines, 0, newLines, this.bufferSize - this.tokenStart, this.bufferPos);
				this.bufferLines = newLines;

				System.arraycopy(this.bufferColumns, this.tokenStart, newColumns, 0, this.bufferSize - this.tokenStart);
				System.arraycopy(this.bufferColumns, 0, newColumns, this.bufferSize - this.tokenStart, this.bufferPos);
				this.bufferColumns = newColumns;

				this.maxNextCharInd = (this.bufferPos += this.bufferSize - this.tokenStart);

				if (controlFlag) {
					DebugSettings.toggled = (!DebugSettings.toggled);
				}
			}
			if (!wrapAround || controlFlag) {
				System.arraycopy(this.buffer, this.tokenStart, newBuffer, 0, this.bufferSize - this.tokenStart);
				this.buffer = newBuffer;

				System.arraycopy(this.bufferLines, this.tokenStart, newLines, 0, this.bufferSize - this.tokenStart);
				this.bufferLines = newLines;

				System.arraycopy(this.bufferColumns, this.tokenStart, newColumns, 0, this.bufferSize - this.tokenStart);
				this.bufferColumns = newColumns;
				this.maxNextCharInd = (this.bufferPos -= this.tokenStart);
			}
		} catch (Throwable t) {
			// Any copy failure is rethrown as an Error that carries only the original message.
			throw new Error(t.getMessage());
		}
		this.bufferSize += 2048;
		this.available = this.bufferSize;
		this.tokenStart = 0;
	}

	/**
	 * Called by readChar once bufferPos has reached maxNextCharInd. When the readable region is
	 * used up, the labelled block decides where the next read may go without overwriting the token
	 * that starts at tokenStart. It then reads as many characters as fit between maxNextCharInd
	 * and available.
	 */
	protected void fillBuff() throws IOException {
		boolean controlFlag = ResponseConditionParser.controlFlag;
		if (this.maxNextCharInd == this.available) {
			// make room in the buffer before reading more characters
			adjust: {
				// At the physical end of the buffer there are three cases. If more than 2048 slots
				// lie before the token, reading wraps to slot 0 and may run up to tokenStart. If
				// no token is open (tokenStart is -1 inside beginToken), reading restarts at 0.
				// Otherwise the buffer grows.
				if (this.available == this.bufferSize) {
					if (this.tokenStart > 2048) {
						this.maxNextCharInd = (this.bufferPos = 0);
						this.available = this.tokenStart;
						if (!controlFlag) {
							break adjust;
						}
					}
					if (this.tokenStart < 0) {
						this.maxNextCharInd = (this.bufferPos = 0);
						if (!controlFlag) {
							break adjust;
						}
					}
					expandBuff(false);
					if (!controlFlag) {
						break adjust;
					}
				}
				// If the current token starts below the read limit, the old characters from the
				// limit to the end are no longer needed, so the limit moves back to the buffer
				// end. Otherwise the token itself is wrapped: the buffer grows and unwraps it when
				// fewer than 2048 slots lie between the limit and tokenStart, else reading stops
				// at tokenStart.
				if (this.available > this.tokenStart) {
					this.available = this.bufferSize;
					if (!controlFlag) {
						break adjust;
					}
				}
				if (this.tokenStart - this.available < 2048) {
					expandBuff(true);
					if (controlFlag)
						this.available = this.tokenStart;
				} else {
					this.available = this.tokenStart;
				}
			}
		}
		try {
			int i;
			// A return of -1 means end of input: the reader is closed, and the IOException goes
			// through the handler below like any other read failure.
			if ((i = this.reader.read(this.buffer, this.maxNextCharInd, this.available - this.maxNextCharInd)) == -1) {
				this.reader.close();
				throw new IOException();
			}
			this.maxNextCharInd += i;
		} catch (IOException e) {
			// Undoes the bufferPos advance made by readChar, and backup(0) wraps a position of -1
			// to the last slot. If this happens inside beginToken, tokenStart is pointed at the
			// same slot so the begin getters still index a valid slot.
			this.bufferPos -= 1;
			backup(0);
			if (this.tokenStart == -1) {
				this.tokenStart = this.bufferPos;
			}
			throw e;
		}
	}

	/**
	 * tokenStart is -1 while the first character is read, so fillBuff treats no buffered
	 * characters as part of a token and may restart at slot 0. The slot of that first character
	 * then becomes the token start.
	 */
	public char beginToken() throws IOException {
		this.tokenStart = -1;

		char c = readChar();
		this.tokenStart = this.bufferPos;

		return c;
	}

	/**
	 * A line break takes effect on the character after it: the character following LF, or
	 * following a CR not followed by LF, gets column 1 on the next line. CR LF counts as one break
	 * because the LF only sets prevCharIsLF. A tab raises the column to the next multiple of
	 * tabSize: with tabSize 8, a tab after column 2 is counted at 3, cut to 2 and raised to 8, so
	 * the next character is at column 9.
	 */
	protected void updateLineColumn(char c) {
		boolean controlFlag = ResponseConditionParser.controlFlag;
		this.column += 1;

		boolean afterLF = this.prevCharIsLF;
		if (afterLF) {
			this.prevCharIsLF = false;
			this.line += (this.column = 1);
		}
		if ((!afterLF || controlFlag) && this.prevCharIsCR) {
			this.prevCharIsCR = false;

			if (c == '\n') {
				this.prevCharIsLF = true;

				if (controlFlag)
					this.line += (this.column = 1);
			} else {
				this.line += (this.column = 1);
			}
		}
		switch (c) {
			case '\r':
				this.prevCharIsCR = true;
				if (!controlFlag) {
					break;
				}
				// fall through
			case '\n':
				this.prevCharIsLF = true;
				if (!controlFlag) {
					break;
				}
				// fall through
			case '\t':
				this.column -= 1;
				this.column += (this.tabSize - this.column % this.tabSize);
				break;
			default:
				break;
		}
		this.bufferLines[this.bufferPos] = this.line;
		this.bufferColumns[this.bufferPos] = this.column;
	}

	/**
	 * While inBuf is positive, characters pushed back by backup are returned again from the
	 * buffer, wrapping at bufferSize, and their stored positions are kept as they are. Otherwise
	 * bufferPos advances, fillBuff loads more input once it passes the data read so far, and the
	 * new character's position is recorded. End of input surfaces as IOException from fillBuff.
	 */
	public char readChar() throws IOException {
		if (this.inBuf > 0) {
			this.inBuf -= 1;
			if (++this.bufferPos == this.bufferSize) {
				this.bufferPos = 0;
			}
			return this.buffer[this.bufferPos];
		}
		if (++this.bufferPos >= this.maxNextCharInd) {
			fillBuff();
		}
		char c = this.buffer[this.bufferPos];
		updateLineColumn(c);
		return c;
	}

	/**
	 * The end and current getters read the slot of the last character returned by readChar.
	 */
	public int getEndColumn() {
		return this.bufferColumns[this.bufferPos];
	}

	public int getEndLine() {
		return this.bufferLines[this.bufferPos];
	}

	public int getCurrentColumn() {
		return this.bufferColumns[this.bufferPos];
	}

	public int getCurrentLine() {
		return this.bufferLines[this.bufferPos];
	}

	/**
	 * The begin getters read the slot at tokenStart, so they are meaningful only after beginToken
	 * has set it.
	 */
	public int getBeginColumn() {
		return this.bufferColumns[this.tokenStart];
	}

	public int getBeginLine() {
		return this.bufferLines[this.tokenStart];
	}

	/**
	 * bufferPos moves back by amount and wraps below zero to the end of the circular buffer, so
	 * the next readChar calls return those characters again. Example: size 4096, bufferPos 1 and
	 * amount 3 give bufferPos 4094.
	 */
	public void backup(int amount) {
		this.inBuf += amount;
		if ((this.bufferPos -= amount) < 0) {
			this.bufferPos += this.bufferSize;
		}
	}

	/**
	 * When bufferPos is below tokenStart the token wraps, so the buffer's tail is joined with its
	 * head. Example: size 10, tokenStart 8 and bufferPos 1 give slots 8, 9, 0 and 1.
	 */
	public String getImage() {
		if (this.bufferPos >= this.tokenStart) {
			return new String(this.buffer, this.tokenStart, this.bufferPos - this.tokenStart + 1);
		}
		return new String(this.buffer, this.tokenStart, this.bufferSize - this.tokenStart) + new String(this.buffer, 0, this.bufferPos + 1);
	}

	/**
	 * Returns the last len characters up to and including bufferPos. If at least len characters
	 * lie at or before bufferPos, they are copied in one piece; otherwise the missing front part
	 * comes from the end of the buffer. Example: size 10, bufferPos 1 and len 4 copy slots 8 and
	 * 9, then 0 and 1.
	 */
	public char[] getSuffix(int len) {
		boolean controlFlag = ResponseConditionParser.controlFlag;
		char[] ret = new char[len];
		if (this.bufferPos + 1 >= len) {
			System.arraycopy(this.buffer, this.bufferPos - len + 1, ret, 0, len);
			if (!controlFlag) {
				return ret;
			}
		}
		System.arraycopy(this.buffer, this.bufferSize - (len - this.bufferPos - 1), ret, 0, len - this.bufferPos - 1);

		System.arraycopy(this.buffer, 0, ret, len - this.bufferPos - 1, this.bufferPos + 1);

		return ret;
	}

	/**
	 * After this, any read or getter fails on the null arrays until reInit reallocates them, which
	 * it does whenever buffer is null.
	 */
	public void done() {
		this.buffer = null;
		this.bufferLines = null;
		this.bufferColumns = null;
	}

	public void adjustBeginLineColumn(int newLine, int newCol) {
		boolean controlFlag = ResponseConditionParser.controlFlag;

		int start = this.tokenStart;
		int len;
		// len counts the slots from tokenStart through bufferPos plus the inBuf pushed-back
		// characters; the else branch counts a wrapped token. Example: size 10, tokenStart 8,
		// bufferPos 1 and inBuf 0 give 4.
		if (this.bufferPos >= this.tokenStart) {
			len = this.bufferPos - this.tokenStart + this.inBuf + 1;
			if (controlFlag)
				len = this.bufferSize - this.tokenStart + this.bufferPos + 1 + this.inBuf;
		} else {
			len = this.bufferSize - this.tokenStart + this.bufferPos + 1 + this.inBuf;
		}
		int count = 0;
		int index = 0;
		int columnDiff = 0;
		int left;
		int right;
		// move the characters on the token's first line to the new position
		while (true) {
			if (count < len) {
				left = this.bufferLines[(index = start % this.bufferSize)];
				int nextIndex = ++start % this.bufferSize;
				right = this.bufferLines[nextIndex];
				if (controlFlag) {
					break;
				}
				if (left == right) {
					this.bufferLines[index] = newLine;
					int nextColDiff = columnDiff + this.bufferColumns[nextIndex] - this.bufferColumns[index];
					this.bufferColumns[index] = (newCol + columnDiff);
					columnDiff = nextColDiff;
					count++;
					continue;
				}
			}
			left = count;
			right = len;
			break;
		}
		if (left < right) {
			this.bufferLines[index] = (newLine++);
			this.bufferColumns[index] = (newCol + columnDiff);
			// renumber the lines of the remaining characters
			while (count++ < len) {
				if (controlFlag) {
					this.column = this.bufferColumns[index];
					return;
				}
				if (this.bufferLines[(index = start % this.bufferSize)] != this.bufferLines[(++start % this.bufferSize)])
					this.bufferLines[index] = (newLine++);
				else {
					this.bufferLines[index] = newLine;
				}
			}
		}
		// The stream's running line and column are taken from the last slot visited, so later
		// characters continue from the moved position.
		this.line = this.bufferLines[index];
		this.column = this.bufferColumns[index];
	}

	/**
	 * Current capacity of the three parallel arrays; expandBuff grows it by 2048.
	 */
	int bufferSize;
	/**
	 * Upper limit for the next read. It is below bufferSize while the buffer has wrapped, so
	 * reading stops before tokenStart.
	 */
	int available;
	/**
	 * Slot of the current token's first character, or -1 while beginToken is reading it.
	 */
	int tokenStart;
	/**
	 * Slot of the last character returned, or -1 before the first read.
	 */
	public int bufferPos = -1;

	protected int[] bufferLines;

	protected int[] bufferColumns;

	/**
	 * Running position of the last newly read character; column starts one below the first
	 * character's column.
	 */
	protected int column = 0;
	protected int line = 1;

	/**
	 * Set when the previous new character was CR or LF; the line break is applied when the next
	 * character arrives.
	 */
	protected boolean prevCharIsCR = false;
	protected boolean prevCharIsLF = false;

	protected Reader reader;

	protected char[] buffer;

	/**
	 * One past the last slot filled from the reader; readChar calls fillBuff when bufferPos
	 * reaches it.
	 */
	protected int maxNextCharInd = 0;

	/**
	 * Number of characters pushed back by backup and not yet reread.
	 */
	protected int inBuf = 0;

	protected int tabSize = 8;
	public static final boolean DEBUG_ENABLED = false;
}
