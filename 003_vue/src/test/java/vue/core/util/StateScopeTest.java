/*
 * Checks that a StateScope reads a member from its parent unless it holds that member itself, even
 * when it holds it as null.
 */
package vue.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import vue.core.util.VueSystem.VUEStateMember;

class StateScopeTest {
    @Test
    void aScopeFallsBackToItsParentUnlessItHoldsTheMemberItself() {
        StateScope parent = new StateScope(null);
        StateScope child = new StateScope(parent);
        parent.setState(VUEStateMember.FILE_ENCODING, "UTF-8");
        assertEquals("UTF-8", child.getState(VUEStateMember.FILE_ENCODING));
        // The explicit null hides the parent's UTF-8 from the child.
        child.setState(VUEStateMember.FILE_ENCODING, null);
        assertNull(child.getState(VUEStateMember.FILE_ENCODING));
        assertNull(parent.getState(VUEStateMember.SYSTEM_FILE_ENCODING));
    }
}
