/*
 * Tests check ConversionValidator's whole-node and single-field checks and RangeValidator's check
 * that no range starts after it ends. They also check DefaultNodeResolver's merge of source nodes
 * under a node's own values, and ContentKey2's names, codes, defaults and Java serialization.
 * Results are counted and checked for the fatal flag, not read for their messages.
 */
package vue.exam.core.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Field conversion and range validation, node resolution and the content keys they rest on.
 */
class ContentValidatorTest
{
    @Test
    void conversionReportsMissingKeysAnEmptyMapAndWrongFieldValues()
    {
        ConversionValidator validator = new ConversionValidator();
        ContentNode node = new ContentNode(null, "conversion");
        node.set(ContentKey2.MAP, Map.of("1.5", "low"));
        // CONVERSION and MAP_TYPE are missing
        ContentResult[] results = validator.validate(node, new ContentContext());
        // The two missing keys give two results, and the first of them is marked fatal.
        assertEquals(2, results.length);
        assertTrue(results[0].isFatal());
        // An empty map adds a third result on top of the two missing keys, so an empty MAP is
        // reported apart from an absent one.
        node.set(ContentKey2.MAP, new HashMap<Object, Object>());
        assertEquals(3, validator.validate(node, new ContentContext()).length);

        // validateField judges one proposed value for one key. An unknown map type name, a
        // non-numeric decimal place count and the value 2 for WIDTH each give exactly one result.
        assertEquals(1, validator.validateField(node, ContentKey2.MAP_TYPE, "unknown").length);
        assertEquals(1, validator.validateField(node, ContentKey2.DECIMAL_PLACES, "two").length);
        assertEquals(1, validator.validateField(node, ContentKey2.WIDTH, 2).length);
    }

    @Test
    void rangeStartingAfterItsEndIsReported()
    {
        RangeValidator validator = new RangeValidator();
        ContentNode node = new ContentNode(null, "ranges");
        // A node with no RANGES at all already yields one result from validate.
        assertEquals(1, validator.validate(node, new ContentContext()).length);
        // Of the three ranges only 5..2 starts after its end; 4..4, equal at both ends, passes, so
        // a single-point range is allowed.
        ContentNode[] ranges = { range(1, 3), range(5, 2), range(4, 4) };
        node.set(ContentKey2.RANGES, ranges);
        // checkRanges can be called on its own and reports the single bad range as fatal.
        ContentResult[] results = validator.checkRanges(node);
        assertEquals(1, results.length);
        assertTrue(results[0].isFatal());
    }

    /**
     * Builds a range node whose text form, such as "5..2", agrees with its numeric start and end.
     */
    private static ContentNode range(int start, int end)
    {
        ContentNode range = new ContentNode(null, null);
        range.set(ContentKey2.RANGE_TEXT, start + ".." + end);
        range.set(ContentKey2.RANGE_START, start);
        range.set(ContentKey2.RANGE_END, end);
        return range;
    }

    @Test
    void resolverMergesSourcesUnderTheNodesOwnValues()
    {
        DefaultNodeResolver resolver = new DefaultNodeResolver();
        ContentNode plain = new ContentNode(null, "plain");
        // A node without SOURCES resolves to the very same instance, not a copy.
        assertSame(plain, resolver.resolve(plain));

        ContentNode source = new ContentNode(null, "source");
        source.set(ContentKey2.WIDTH, 10);
        source.set(ContentKey2.HEIGHT, 20);
        ContentNode node = new ContentNode(null, "node");
        node.set(ContentKey2.SOURCES, new ContentNode[] { source });
        node.set(ContentKey2.HEIGHT, 30);
        // The source gives WIDTH 10 and HEIGHT 20, and the node's own HEIGHT 30 wins. The result
        // keeps the id "node", inherits WIDTH and no longer carries SOURCES.
        ContentNode resolved = resolver.resolve(node);
        assertEquals("node", resolved.getId());
        assertEquals(10, resolved.get(ContentKey2.WIDTH));
        assertEquals(30, resolved.get(ContentKey2.HEIGHT));
        assertEquals(null, resolved.get(ContentKey2.SOURCES));
    }

    @Test
    void keysAreDistinctAndSurviveSerialization() throws Exception
    {
        // Keys print as their constant names and carry numeric codes: KEY_366 has code 366, which
        // is below ADJUSTMENT_ADD's code, and SPLIT_ENABLED defaults to Boolean.FALSE.
        assertEquals("SPLIT_RATIO", ContentKey2.SPLIT_RATIO.toString());
        assertEquals(366, ContentKey2.KEY_366.getCode());
        assertTrue(ContentKey2.KEY_366.getCode() < ContentKey2.ADJUSTMENT_ADD.getCode());
        assertEquals(Boolean.FALSE, ContentKey2.SPLIT_ENABLED.getDefaultValue());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            out.writeObject(ContentKey2.WIDTH);
            out.writeObject(ContentKey2.KEY_042);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
        {
            // Deserialized keys come back as the same instances, so identity comparison of keys
            // still holds after a round trip.
            assertSame(ContentKey2.WIDTH, in.readObject());
            assertSame(ContentKey2.KEY_042, in.readObject());
        }
    }
}
