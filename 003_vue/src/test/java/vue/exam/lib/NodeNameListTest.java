package vue.exam.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import vue.exam.core.content.ContentKeyType;
import vue.exam.core.content.ContentNode;

class NodeNameListTest
{
    /**
     * The class initialiser decodes its empty hidden messages without failing, so a missing node
     * is refused. Listing the names of a node stops at ContentKeyType.NAME_LIST: ContentKeyType
     * cannot be initialised, because its first type string, a hidden string, is empty and so
     * matches the pattern a type string must not match (messages[4], empty too). Every job that
     * names a node type stops there; this is the one test of that stop.
     */
    @Test
    void missingNodeIsRefusedAndListingStopsAtTheNodeTypes()
    {
        assertThrows(IllegalArgumentException.class, () -> new NodeNameList(null));

        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
            () -> new NodeNameList(new ContentNode(null, "list")));
        IllegalArgumentException cause = assertInstanceOf(IllegalArgumentException.class, error.getCause());
        StackTraceElement thrower = cause.getStackTrace()[0];
        assertEquals(ContentKeyType.class.getName() + ".<init>", thrower.getClassName() + "." + thrower.getMethodName());
    }
}
