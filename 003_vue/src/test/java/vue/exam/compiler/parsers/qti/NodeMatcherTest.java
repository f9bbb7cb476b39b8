/*
 * Checks the node matchers that QTI parsing uses. The lookup matcher finds a LOOKUP target on a
 * node itself or one NESTED step down and resets its match when nothing is found. The
 * collection-type matcher accepts nodes whose type is in its list but keeps only the first node it
 * matched. The wildcard matcher accepts any node.
 */
package vue.exam.compiler.parsers.qti;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKey2;
import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;

class NodeMatcherTest
{
    @Test
    void lookupMatcherFindsTheNodeDirectlyOrOnTheNestedNode()
    {
        ContentNode target = new ContentNode(null, "target");
        ContentNode direct = new ContentNode(null, "direct");
        direct.set(ContentKey2.LOOKUP, target);
        NodeMatcher matcher = new ContentLookupMatcherFactory().create();
        // A node with a LOOKUP value matches, and the match is that value, not the node.
        assertTrue(matcher.matches(direct));
        assertSame(target, matcher.getMatch());

        ContentNode nested = new ContentNode(null, "nested");
        ContentNode outer = new ContentNode(null, "outer");
        nested.set(ContentKey2.LOOKUP, target);
        outer.set(ContentKey2.NESTED, nested);
        // When the node itself has no LOOKUP, the matcher looks at its NESTED node's LOOKUP.
        assertTrue(matcher.matches(outer));
        assertSame(target, matcher.getMatch());

        assertFalse(matcher.matches(new ContentNode(null, "none")));
        // A failed match clears the target left over from the earlier successful match.
        assertNull(matcher.getMatch());
        assertSame(QTIParserContext.TraversalDirection.TOP_TO_BOTTOM, matcher.getDirection());
    }

    @Test
    void collectionTypeMatcherKeepsTheFirstNodeOfAnAllowedType()
    {
        // no ContentKeyType constant can be built while the type strings are empty; the typeless
        // node stands in for a node of an allowed type
        CollectionTypeMatcher none = new CollectionTypeMatcher(Collections.<ContentKeyType>emptyList());
        // With no allowed types, nothing matches.
        assertFalse(none.matches(new ContentNode(null, "a")));
        CollectionTypeMatcher matcher = new CollectionTypeMatcher(Arrays.asList((ContentKeyType) null));
        ContentNode first = new ContentNode(null, "first");
        assertTrue(matcher.matches(first));
        assertTrue(matcher.matches(new ContentNode(null, "second")));
        // The second node also matches, but getMatch still returns the first.
        assertSame(first, matcher.getMatch());
        assertTrue(new WildcardMatcherFactory().create().matches(first));
    }
}
