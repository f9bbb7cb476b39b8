/*
 * Holds per-scope values keyed by VueSystem.VUEStateMember and falls back along the parent chain
 * on lookup, while setState writes only to this scope.
 */
package vue.core.util;

import java.util.EnumMap;
import java.util.Map;

final class StateScope {
   private StateScope parent;
   private final Map<VueSystem.VUEStateMember, Object> state = new EnumMap<>(VueSystem.VUEStateMember.class);

   StateScope(StateScope parent) {
      this.parent = parent;
   }

   public synchronized Object getState(VueSystem.VUEStateMember property) {
      Object rtVal = null;
      // containsKey is checked rather than get, so a null stored here hides any parent value.
      if(this.state.containsKey(property)) {
         rtVal = this.state.get(property);
      } else if(this.parent != null) {
         rtVal = this.parent.getState(property);
      }

      return rtVal;
   }

   public synchronized void setState(VueSystem.VUEStateMember property, Object value) {
      this.state.put(property, value);
   }
}
