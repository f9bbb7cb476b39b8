/*
 * Tests the lexer for the condition language, which reads text through a character stream and
 * turns it into tokens with a kind, an image and start and end positions. tokenize keeps pulling
 * tokens until it reaches the end token of kind 0, and it keeps that token in the list too.
 */
package vue.exam.driver.ui.debug.format.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConditionTokenManagerTest {

    private static List<ParseNode> tokenize(String text) {
        ConditionTokenManager tokens = new ConditionTokenManager(new CharStream(new StringReader(text)));
        List<ParseNode> result = new ArrayList<ParseNode>();
        ParseNode token;
        do {
            // The token is added before the loop condition is checked, so every list ends with
            // kind 0.
            token = tokens.getNextToken();
            result.add(token);
        } while (token.kind != 0);
        return result;
    }

    @Test
    void tokenizesConditionIntoKindsImagesAndPositions() {
        List<ParseNode> tokens = tokenize("(AND item-1\n  \"a b\" ANDROID)");

        int[] kinds = new int[tokens.size()];
        for (int i = 0; i < kinds.length; i++) {
            kinds[i] = tokens.get(i).kind;
        }
        // "(", the keyword AND, a name, a quoted string, a name that only starts like AND, ")", end
        assertArrayEquals(new int[] { 6, 13, 26, 28, 26, 7, 0 }, kinds);
        assertEquals("item-1", tokens.get(2).image);
        assertEquals("\"a b\"", tokens.get(3).image);
        assertEquals("ANDROID", tokens.get(4).image);
        ParseNode string = tokens.get(3);
        assertEquals(2, string.startLine);
        assertEquals(3, string.startColumn);
        assertEquals(7, string.endColumn);
        // Non-ASCII letters inside a quoted string stay unchanged in the image.
        assertEquals("\"Grüße\"", tokenize("\"Grüße\"").get(0).image);
    }

    @Test
    void reportsCharacterThatStartsNoToken() {
        TokenMgrError error = assertThrows(TokenMgrError.class, () -> tokenize("(OR #)"));
        // In (OR #) the # follows the parenthesis, O, R and a space, so it sits at column 5.
        assertTrue(error.getMessage().contains("line 1, column 5"), error.getMessage());
        assertTrue(error.getMessage().contains("\"#\""), error.getMessage());
    }
}
