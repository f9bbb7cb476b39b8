/*
 * Tests drive ContentNode and composite content behaviors directly. The first test checks how a
 * node stores values and links the child nodes set under its keys. The other tests build a
 * composite from small rule behaviors, evaluate a node that meets every rule, then break the rules
 * and count the results. The asserted counts match one result per broken rule.
 */
package vue.exam.core.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Iterator;

import org.junit.jupiter.api.Test;

import vue.exam.driver.control.providers.ArithmeticEvaluator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;

/**
 * Content nodes checked against the behaviors their node types are built from (ContentKeyType
 * itself cannot be initialised while its type strings are the empty hidden strings).
 */
class ContentBehaviorTest
{
    /** The behavior ContentKeyType gives SELECTION nodes. */
    private static final ContentBehavior SELECTION = new CompositeBehavior(new ContentBehavior[]
    { new SelectionBehavior(), new RequiredKeysBehavior(ContentKey2.REFERENCE_ID, ContentKey2.OPTIONS_SOURCE),
            new OptionalKeysBehavior(ContentKey2.MIN_SELECTED, ContentKey2.MAX_SELECTED),
            new RangeBehavior(ContentKey2.MIN_SELECTED, 0, Integer.MAX_VALUE),
            new RangeBehavior(ContentKey2.MAX_SELECTED, 1, Integer.MAX_VALUE),
            new OrderedKeysBehavior(ContentKey2.MIN_SELECTED, ContentKey2.MAX_SELECTED) });

    @Test
    void nodeHoldsValuesAndChildren()
    {
        ContentNode node = new ContentNode(null, "n1");
        ContentNode nested = new ContentNode(null, "n2");
        ContentNode[] entries = { new ContentNode(null, "e1"), new ContentNode(null, "e2") };
        node.set(ContentKey2.NAME, "name");
        node.set(ContentKey2.ENTRIES, entries);
        node.set(ContentKey2.NESTED, nested);
        assertEquals("name", node.getName());
        // Setting an array of nodes under a key makes the holding node the parent of each element
        // and records, on each element, the key it sits under.
        assertSame(node, entries[1].getParent());
        assertSame(ContentKey2.ENTRIES, entries[1].getKey());
        // The iterator yields the two ENTRIES elements in array order and then the NESTED node,
        // and the assertions fix that sequence.
        Iterator children = node.childIterator();
        assertSame(entries[0], children.next());
        assertSame(entries[1], children.next());
        assertSame(nested, children.next());
        assertFalse(children.hasNext());
        // Setting null clears the key, so get returns null rather than the earlier name.
        node.set(ContentKey2.NAME, null);
        assertEquals(null, node.get(ContentKey2.NAME));
    }

    @Test
    void badNodeGetsOneErrorPerBrokenRule()
    {
        ContentNode good = new ContentNode(null, "good");
        good.set(ContentKey2.REFERENCE_ID, "r");
        good.set(ContentKey2.OPTIONS_SOURCE, "o");
        good.set(ContentKey2.MIN_SELECTED, 1);
        good.set(ContentKey2.MAX_SELECTED, 2);
        // Both required keys are present, MIN_SELECTED 1 is at least 0, MAX_SELECTED 2 is at least
        // 1, and 1 is not above 2, so no result comes back.
        assertEquals(0, SELECTION.evaluate(good).length);
        // MAX_SELECTED is named by the optional-key, range and ordering rules while WIDTH is named
        // by none, so only MAX_SELECTED is accepted.
        assertTrue(SELECTION.accepts(ContentKey2.MAX_SELECTED));
        assertFalse(SELECTION.accepts(ContentKey2.WIDTH));

        ContentNode bad = new ContentNode(null, "bad");
        bad.set(ContentKey2.REFERENCE_ID, "r");
        bad.set(ContentKey2.MIN_SELECTED, 3);
        bad.set(ContentKey2.MAX_SELECTED, 0);
        // This overload also takes a ContentContext; MIN_SELECTED 3 passes its own range of 0
        // upward, so it is caught only by the ordering rule against MAX_SELECTED 0.
        ContentResult[] results = SELECTION.evaluate(bad, new ContentContext());
        // OPTIONS_SOURCE missing, MAX_SELECTED below 1, MIN_SELECTED above MAX_SELECTED
        assertEquals(3, results.length);
        for (ContentResult result : results)
            assertTrue(result.isError());
        // The three-argument form checks a single proposed value for one key, and a String where a
        // number belongs gives exactly one result.
        assertEquals(1, SELECTION.evaluate(bad, ContentKey2.MIN_SELECTED, "three").length);
    }

    @Test
    void allowedValuesAndPatterns()
    {
        // OPERATOR allows only EQ and NEQ, and OPERATION allows every ArithmeticEvaluator.Operator
        // constant. The VALUE rule rejects a string that is not a well-formed regular expression.
        ContentBehavior keyPattern = new CompositeBehavior(new ContentBehavior[]
        { new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.EQ, RelationalOperator.NEQ),
                new AllowedValuesBehavior(ContentKey2.OPERATION, ArithmeticEvaluator.Operator.values()),
                new ValuePatternBehavior(ContentKey2.VALUE) });
        ContentNode node = new ContentNode(null, null);
        node.set(ContentKey2.OPERATOR, RelationalOperator.NEQ);
        // OPERATION is given the name "ADD" as a String rather than the constant, and the zero
        // count below shows it is still accepted.
        node.set(ContentKey2.OPERATION, "ADD");
        node.set(ContentKey2.VALUE, "[a-z]+");
        assertEquals(0, keyPattern.evaluate(node).length);
        // Each value now breaks its own rule: GT is outside the allowed pair, MODULO is not
        // accepted as an operator name, and "[a-z" leaves its character class open, giving three
        // results.
        node.set(ContentKey2.OPERATOR, RelationalOperator.GT);
        node.set(ContentKey2.OPERATION, "MODULO");
        node.set(ContentKey2.VALUE, "[a-z");
        assertEquals(3, keyPattern.evaluate(node).length);
    }

    @Test
    void keyRelationsAndLengths()
    {
        ContentBehavior rules = new CompositeBehavior(new ContentBehavior[]
        { new ExclusiveKeysBehavior(ContentKey2.ADJUSTMENT_SET, ContentKey2.ADJUSTMENT_ADD),
                new KeyDependencyBehavior(ContentKey2.LOWER_COUNT, ContentKey2.UPPER_COUNT),
                new DependentKeysBehavior(ContentKey2.WEIGHT_SOURCE, ContentKey2.WEIGHT),
                new MinimumLengthBehavior(2, ContentKey2.ENTRIES), new LengthLimitBehavior(3, ContentKey2.TERM_TEXT) });
        ContentNode node = new ContentNode(null, null);
        node.set(ContentKey2.ADJUSTMENT_SET, 1);
        node.set(ContentKey2.LOWER_COUNT, 1);
        node.set(ContentKey2.UPPER_COUNT, 4);
        // Only the array length matters to the minimum-length rule, so an array of two null
        // elements meets the minimum of 2.
        node.set(ContentKey2.ENTRIES, new ContentNode[2]);
        node.set(ContentKey2.TERM_TEXT, "abc");
        // Only one of the exclusive pair is set, LOWER_COUNT comes with UPPER_COUNT, neither
        // weight key is set, and ENTRIES and TERM_TEXT sit exactly at their limits of 2 and 3, so
        // nothing is reported.
        assertEquals(0, rules.evaluate(node).length);
        node.set(ContentKey2.ADJUSTMENT_ADD, 1);
        node.set(ContentKey2.UPPER_COUNT, null);
        node.set(ContentKey2.WEIGHT, 0.5d);
        node.set(ContentKey2.ENTRIES, new ContentNode[1]);
        node.set(ContentKey2.TERM_TEXT, "abcd");
        // There is one break per rule: both exclusive keys are set, LOWER_COUNT is without
        // UPPER_COUNT, WEIGHT is without WEIGHT_SOURCE, one entry is under the minimum of 2, and
        // four characters are over the limit of 3.
        assertEquals(5, rules.evaluate(node).length);
    }
}
