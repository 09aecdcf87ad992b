/*
 * Job completion handler that resumes the stored waiter with the job's final state. If the job
 * completed exceptionally it gets a failure built from the cause; otherwise it gets the unwrapped
 * value.
 */
package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

public final class DeferredResumer extends JobSupport {
   public Waiter continuation;

   @Override
   public final boolean shouldHandleException() {
      return false;
   }

   @Override
   public final void handleException(Throwable cause) {
      Object state = this.getJob().getState();
      boolean failed = state instanceof CompletedExceptionally;
      Resumable target = this.continuation;
      if (failed) {
         target.resume(Checks.createFailure(((CompletedExceptionally) state).cause));
         return;
      }

      target.resume(MathUtils.unwrap(state));
   }
}
