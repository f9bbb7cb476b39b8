package vue.exam.lib;

import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class NodeNameListTest
{
    @Test
    void missingNodeIsRefusedOnceTheMessagesDecode()
    {
        // the class initialiser decodes its empty hidden messages without failing; listing the names
        // itself stops at ContentKeyType.NAME_LIST, which cannot be initialised
        assertThrows(IllegalArgumentException.class, () -> new NodeNameList(null));
    }
}
