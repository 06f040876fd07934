/*
 * Serves as a zero-argument callable bound to a receiver, with behaviour chosen by variant.
 * Variants 0 and 1 invalidate a Refreshable's menu. Variant 2 measures and lays out a View again
 * at its current size and position. Variant 3 and any higher value set a StateHolder's onActive
 * flag before invalidating its menu. Every branch returns Unit.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ViewRefreshAction extends FunctionReferenceImpl implements Function0 {
   public final int variant;

   public ViewRefreshAction(int arity, Object receiver, Class owner, String name, String signature, int flags, int variant) {
      super(arity, receiver, owner, name, signature, flags);
      this.variant = variant;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0:
         Refreshable menuHost = (Refreshable)this.receiver;
         menuHost.invalidateMenu();
         return Unit.INSTANCE;
      case 1:
         Refreshable menuOwner = (Refreshable)this.receiver;
         menuOwner.invalidateMenu();
         return Unit.INSTANCE;
      case 2:
         View view = (View)this.receiver;
         // With EXACTLY the child cannot pick a different size.
         int widthSpec = View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY);
         int heightSpec = View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY);
         // The view is measured before layout; laying out with its own current bounds applies the
         // new measurement without moving the view.
         view.measure(widthSpec, heightSpec);
         view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
         return Unit.INSTANCE;
      case 3:
         StateHolder holder = (StateHolder)this.receiver;
         // The flag is set before invalidateMenu, so that call can already see it.
         holder.onActive = true;
         holder.invalidateMenu();
         return Unit.INSTANCE;
      default:
         StateHolder defaultHolder = (StateHolder)this.receiver;
         defaultHolder.onActive = true;
         defaultHolder.invalidateMenu();
         return Unit.INSTANCE;
      }
   }
}
