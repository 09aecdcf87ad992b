/*
 * Continuation for PrefsStore.runLoad. On resume it stores the result, sets the top bit of
 * resumeFlags and calls runLoad again, passing itself.
 */
package unnamed;

public final class ResumeState extends SafeDisposable {
   public final PrefsStore owner;
   public Object data;
   public int resumeFlags;
   public Object label;
   public FileItem2 fileItem;

   public ResumeState(PrefsStore owner, SafeDisposable completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.data = result;
      this.resumeFlags |= -2147483648;
      return this.owner.runLoad(null, null, this);
   }
}
