/*
 * Continuation frame for StateMachine.execute. On resume it stores the value, marks labelBits and
 * calls execute again, passing itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
   public Object result;
   public Object lastValue;
   public final StateMachine parent;
   public ErrorInfo state;
   public Frame owner;
   public Object first;
   public Object second;
   public int labelBits;

   public SuspendContinuation(StateMachine parent, ContinuationImpl completion) {
      super(completion);
      this.parent = parent;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.lastValue = value;
      // Setting the sign bit keeps the lower bits, so for example 2 becomes 0x80000002.
      this.labelBits |= Integer.MIN_VALUE;
      return this.parent.execute(null, this);
   }
}
