package unnamed;

public final class DeferredResumer extends ss {
   public ContinuationWaiter continuation;

   @Override
   public final boolean n() {
      return false;
   }

   @Override
   public final void o(Throwable cause) {
      // A jc state resumes the continuation with a failure built from its field a. Any other state
      // is unwrapped and resumed as a value.
      Object state = this.m().E();
      boolean failed = state instanceof jc;
      Resumable target = this.continuation;
      if (failed) {
         target.resume(Checks.createFailure(((jc) state).a));
         return;
      }

      target.resume(MathUtils.unwrap(state));
   }
}
