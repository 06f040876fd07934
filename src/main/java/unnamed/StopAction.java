/*
 * An action named "stop" that has no items and ignores updates; these methods never read rate.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class StopAction extends ActionBase implements Action {
   public Float rate;

   @Override
   public final String getCommandName() {
      return "stop";
   }

   @Override
   public final List getItems() {
      return Collections.EMPTY_LIST;
   }

   @Override
   public final void onUpdate(Update update) {
   }
}
